/*
 * Routes a click to one of two static handlers on SelectPrimaryDeviceActivity.DeviceViewHolder,
 * chosen by the index fixed at construction.
 */
package edu.stanford.scgpm.phd;

import android.view.View;

public final class DeviceButtonClickListener implements View.OnClickListener {
    public final int index;


    public final SelectPrimaryDeviceActivity.DeviceViewHolder holder;

    public DeviceButtonClickListener(SelectPrimaryDeviceActivity.DeviceViewHolder deviceViewHolder, int i) {
        this.index = i;


        this.holder = deviceViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 means the device button; any other value, not only 1, goes to the item-click
        // handler.
        switch (index) {
            case 0:
                SelectPrimaryDeviceActivity.DeviceViewHolder.handleDeviceButtonClick(holder, view);
                return;
            default:
                SelectPrimaryDeviceActivity.DeviceViewHolder.handleItemClick(holder, view);
                return;
        }
    }
}
