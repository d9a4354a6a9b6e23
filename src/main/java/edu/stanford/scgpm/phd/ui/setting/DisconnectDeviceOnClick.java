/*
 * Callback that DeviceListAdapter runs once the user confirms disconnecting a device.
 */
package edu.stanford.scgpm.phd.ui.setting;

public interface DisconnectDeviceOnClick {
    void execute();
}
