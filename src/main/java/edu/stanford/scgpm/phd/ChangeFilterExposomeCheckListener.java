/*
 * Routes a CompoundButton check-state change to one of three static handlers on
 * ChangeFilterExposomeActivity, chosen by a mode fixed at construction, so one listener class can
 * serve several checkboxes.
 */
package edu.stanford.scgpm.phd;

import android.widget.CompoundButton;

public final class ChangeFilterExposomeCheckListener implements CompoundButton.OnCheckedChangeListener {
  public final ChangeFilterExposomeActivity activity;

  public final int mode;

  public ChangeFilterExposomeCheckListener(ChangeFilterExposomeActivity activity, int mode) {
    this.activity = activity;
    this.mode = mode;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    // Modes 0 and 1 match exactly; every other value, such as 2 or -1, reaches the third handler.
    switch (mode) {
      case 0: ChangeFilterExposomeActivity.handleOption1Checked(activity, button, isChecked); break;
      case 1: ChangeFilterExposomeActivity.handleOption2Checked(activity, button, isChecked); break;
      default: ChangeFilterExposomeActivity.handleOption3Checked(activity, button, isChecked); break;
    }
  }
}
