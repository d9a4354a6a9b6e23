/*
 * Sends a click to one of two static handlers on ConnectedDevicesActivity.DeviceViewHolder. The
 * holder captured at construction is passed along, so the handler gets the holder this listener
 * was built for.
 */
package edu.stanford.scgpm.phd;

import android.view.View;

public final class DeviceViewHolderClickListener implements View.OnClickListener {
  public final ConnectedDevicesActivity.DeviceViewHolder holder;

  public final int mode;

  public DeviceViewHolderClickListener(ConnectedDevicesActivity.DeviceViewHolder holder, int mode) {
    this.holder = holder;
    this.mode = mode;
  }

  @Override
  public void onClick(View view) {
    // Mode 0 goes to the first handler; any other value goes to the second.
    switch (mode) {
      case 0: ConnectedDevicesActivity.DeviceViewHolder.handleDeviceButton(holder, view); break;
      default: ConnectedDevicesActivity.DeviceViewHolder.handleRootClickChangePrimary(holder, view); break;
    }
  }
}
