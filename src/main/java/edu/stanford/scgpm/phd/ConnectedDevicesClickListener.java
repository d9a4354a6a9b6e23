/*
 * Forwards a click, together with the captured activity, to one of two static
 * ConnectedDevicesActivity handlers chosen by the constructor's mode.
 */
package edu.stanford.scgpm.phd;

import android.view.View;

public final class ConnectedDevicesClickListener implements View.OnClickListener {
  public final ConnectedDevicesActivity activity;

  public final int mode;

  public ConnectedDevicesClickListener(ConnectedDevicesActivity activity, int mode) {
    this.activity = activity;
    this.mode = mode;
  }

  @Override
  public void onClick(View view) {
    // Mode 0 picks the first handler; any other value, not just 1, picks the second.
    switch (mode) {
      case 0: ConnectedDevicesActivity.handleBackClicked(activity, view); break;
      default: ConnectedDevicesActivity.handleAddDeviceClicked(activity, view); break;
    }
  }
}
