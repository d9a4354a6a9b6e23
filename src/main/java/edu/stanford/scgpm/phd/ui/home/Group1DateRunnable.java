/*
 * Captures a UCLAGroup1Fragment, an index and a Calendar, then on run passes them to one of two
 * static fragment methods chosen by mode.
 */
package edu.stanford.scgpm.phd.ui.home;

import java.util.Calendar;

public final class Group1DateRunnable implements Runnable {
    public final int mode;
    public final UCLAGroup1Fragment fragment;
    public final int index;
    /**
     * The Calendar reference is kept, not copied, so changes made to it before run reach the call.
     */
    public final Calendar calendar;

    public Group1DateRunnable(UCLAGroup1Fragment fragment, int index, Calendar calendar, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.index = index;
        this.calendar = calendar;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                UCLAGroup1Fragment.invokeSnapToDate(this.fragment, this.index, this.calendar);
                break;
            // Any mode but 0 scrolls to the date position instead of snapping.
            default:
                UCLAGroup1Fragment.invokeScrollToDatePosition(this.fragment, this.index, this.calendar);
                break;
        }
    }
}
