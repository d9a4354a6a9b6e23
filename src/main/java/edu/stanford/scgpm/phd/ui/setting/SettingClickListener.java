/*
 * Lets one OnClickListener class route clicks to five SettingFragment actions. The classId given
 * at construction picks the static handler, which receives the fragment and the clicked view.
 */
package edu.stanford.scgpm.phd.ui.setting;

import android.view.View;

// Forwards a click to the SettingFragment handler chosen by classId.
public final class SettingClickListener implements View.OnClickListener {
    public final int classId;
    public final SettingFragment fragment;

    public SettingClickListener(SettingFragment fragment, int classId) {
        this.classId = classId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 to 3 select logout, connected devices, wearables and historical data collection.
        // Any other id opens the personal baseline screen.
        switch (this.classId) {
            case 0:
                SettingFragment.showLogoutDialog(this.fragment, view);
                return;
            case 1:
                SettingFragment.openConnectedDevices(this.fragment, view);
                return;
            case 2:
                SettingFragment.openWearables(this.fragment, view);
                return;
            case 3:
                SettingFragment.openHistoricalDataCollection(this.fragment, view);
                return;
            default:
                SettingFragment.openPersonalBaseline(this.fragment, view);
                return;
        }
    }
}
