/*
 * Lets one OnCheckedChangeListener class serve several SettingFragment switches. classId is fixed
 * at construction and selects which static handler receives the fragment, the switch and its new
 * checked state.
 */
package edu.stanford.scgpm.phd.ui.setting;

import android.widget.CompoundButton;

// Forwards a switch change to the SettingFragment handler chosen by classId.
public final class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Chooses the handler and cannot change after construction.
     */
    public final int classId;
    public final SettingFragment fragment;

    public SettingCheckedListener(SettingFragment fragment, int classId) {
        this.classId = classId;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Ids 0 to 4 select the diary, follow-up and coaching toggles in the order listed. Every
        // other id, negatives included, falls through to the program module handler.
        switch (this.classId) {
            case 0:
                SettingFragment.onDiarySurveyReminderToggled(this.fragment, compoundButton, z);
                return;
            case 1:
                SettingFragment.onDiarySurveyNotificationToggled(this.fragment, compoundButton, z);
                return;
            case 2:
                SettingFragment.onFollowupSurveyNotificationToggled(this.fragment, compoundButton, z);
                return;
            case 3:
                SettingFragment.onFollowupSurveyReminderToggled(this.fragment, compoundButton, z);
                return;
            case 4:
                SettingFragment.onCoachingNotificationsToggled(this.fragment, compoundButton, z);
                return;
            default:
                SettingFragment.onProgramModuleToggled(this.fragment, compoundButton, z);
                return;
        }
    }
}
