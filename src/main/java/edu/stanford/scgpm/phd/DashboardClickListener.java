/*
 * Forwards a click to one of two static DashboardActivity handlers. Each handler receives the
 * activity, the NavController and both ImageButtons held here as arguments. The mode passed at
 * construction picks the handler and never changes afterwards.
 */
package edu.stanford.scgpm.phd;

import android.view.View;
import android.widget.ImageButton;

import androidx.navigation.NavController;

public final class DashboardClickListener implements View.OnClickListener {
  public final DashboardActivity activity;

  public final NavController navController;

  public final ImageButton firstButton;

  public final ImageButton secondButton;

  public final int mode;

  public DashboardClickListener(DashboardActivity activity, NavController navController,
      ImageButton firstButton, ImageButton secondButton, int mode) {
    this.activity = activity;
    this.navController = navController;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.mode = mode;
  }

  @Override
  public void onClick(View view) {
    // Mode 0 selects the first handler; every other value selects the second.
    switch (mode) {
      case 0: DashboardActivity.onDashboardTabClicked(activity, navController, firstButton, secondButton, view); break;
      default: DashboardActivity.onSettingsTabClicked(activity, navController, firstButton, secondButton, view); break;
    }
  }
}
