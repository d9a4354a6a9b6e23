/*
 * Describes one connected-device row: its icon, title, last-sync text, whether it is the primary
 * device, and the click handler that disconnects it. Every field except isPrimary can be replaced
 * after construction.
 */
package edu.stanford.scgpm.phd.model;

import android.graphics.drawable.Drawable;

import edu.stanford.scgpm.phd.ui.setting.DisconnectDeviceOnClick;

public class DeviceItem {

    public DeviceItem(Drawable image, String title, String lastSync, boolean isPrimary, DisconnectDeviceOnClick disconnectDeviceOnClick) {
        mImage = image;
        mTitle = title;
        mLastSync = lastSync;
        this.isPrimary = isPrimary;
        this.disconnectDeviceOnClick = disconnectDeviceOnClick;
    }

    private Drawable mImage;

    private String mTitle;

    /**
     * Fixed at construction with no setter, so changing which device is primary means building a
     * new item.
     */
    private final boolean isPrimary;

    /**
     * Handler supplied by the owner of the row; the item only stores it and hands it back.
     */
    private DisconnectDeviceOnClick disconnectDeviceOnClick;

    private String mLastSync;

    public DisconnectDeviceOnClick getDisconnectDeviceOnClick() {
        return disconnectDeviceOnClick;
    }

    public Drawable getImage() {
        return mImage;
    }

    public String getLastSync() {
        return mLastSync;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isPrimary() {
        return isPrimary;
    }

    public void setDisconnectDeviceOnClick(DisconnectDeviceOnClick disconnectDeviceOnClick) {
        this.disconnectDeviceOnClick = disconnectDeviceOnClick;
    }

    public void setImage(Drawable mImage) {
        this.mImage = mImage;
    }

    public void setLastSync(String lastSync) {
        mLastSync = lastSync;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
