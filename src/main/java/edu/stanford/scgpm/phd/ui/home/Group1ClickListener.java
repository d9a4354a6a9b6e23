/*
 * Forwards a click to a static UCLAGroup1Fragment handler chosen by the constructor's mode, so one
 * listener class can serve more than one button.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.view.View;

public final class Group1ClickListener implements View.OnClickListener {
    public final int mode;
    public final UCLAGroup1Fragment fragment;

    public Group1ClickListener(UCLAGroup1Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                UCLAGroup1Fragment.invokeChangeMonth(this.fragment, view);
                break;
            // Only mode 0 changes the month; every other mode, such as 1 or -1, runs the sync
            // handler.
            default:
                UCLAGroup1Fragment.onSyncButtonClick(this.fragment, view);
                break;
        }
    }
}
