/*
 * Routes a click to one of two static ConnectedDevicesActivity handlers, passing the Button
 * captured at construction and the clicked view.
 */
package edu.stanford.scgpm.phd;

import android.view.View;
import android.widget.Button;

public final class ConnectedDevicesButtonClickListener implements View.OnClickListener {
  public final Button button;

  public final int mode;

  public ConnectedDevicesButtonClickListener(Button button, int mode) {
    this.button = button;
    this.mode = mode;
  }

  @Override
  public void onClick(View view) {
    // Only mode 0 reaches the first handler; any other value goes to the second.
    switch (mode) {
      case 0: ConnectedDevicesActivity.handlePrimaryDeviceLayoutClick(button, view); break;
      default: ConnectedDevicesActivity.handleAddDeviceLayoutClick(button, view); break;
    }
  }
}
