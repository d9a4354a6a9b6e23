/*
 * Routes a click to one of three static handlers on ConnectGoogleFitFragment, chosen by the action
 * code fixed at construction: 0 opens app settings, 1 starts connecting, and any other value
 * skips.
 */
package edu.stanford.scgpm.phd.ui.google_fit;

import android.view.View;

public final class ConnectGoogleFitClickListener implements View.OnClickListener {

  public final int action;
  public final ConnectGoogleFitFragment fragment;

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0:
        ConnectGoogleFitFragment.onOpenSettingsClick(fragment, view);
        break;
      case 1:
        ConnectGoogleFitFragment.onConnectClick(fragment, view);
        break;
      default:
        ConnectGoogleFitFragment.onSkipClick(fragment, view);
    }
  }

  public ConnectGoogleFitClickListener(ConnectGoogleFitFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }
}
