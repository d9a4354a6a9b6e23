/*
 * Packs a ScrollView and a target view into a Runnable so that a SettingFragment scroll action can
 * run later. classId 0 scrolls to the bottom of the view, and any other id scrolls the settings to
 * the bottom.
 */
package edu.stanford.scgpm.phd.ui.setting;

import android.view.View;
import android.widget.ScrollView;

// Runs the SettingFragment scroll action chosen by classId.
public final class SettingScrollRunnable implements Runnable {
    public final int classId;
    public final ScrollView scrollView;
    public final View view;

    public SettingScrollRunnable(ScrollView scrollView, View view, int classId) {
        this.classId = classId;
        this.scrollView = scrollView;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 0:
                SettingFragment.scrollToBottomOfView(this.scrollView, this.view);
                return;
            default:
                SettingFragment.scrollSettingsToBottom(this.scrollView, this.view);
                return;
        }
    }
}
