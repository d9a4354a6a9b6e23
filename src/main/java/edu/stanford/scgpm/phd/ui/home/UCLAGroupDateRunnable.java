/*
 * Runnable that hands a stored position and Calendar to UCLAGroup2Fragment. Type 0 calls
 * selectDateOnResume, and any other type calls dispatchScrollToDate. The Calendar is kept by
 * reference, so changes made to it before run are seen by the call.
 */
package edu.stanford.scgpm.phd.ui.home;

import java.util.Calendar;

public final class UCLAGroupDateRunnable implements Runnable {
    public final UCLAGroup2Fragment fragment;
    public final int position, type;
    public final Calendar calendar;

    public UCLAGroupDateRunnable(UCLAGroup2Fragment fragment, int position, Calendar calendar, int type) {
        this.type = type;
        this.fragment = fragment;
        this.position = position;
        this.calendar = calendar;
    }

    @Override
    public final void run() {
        if (type != 0) {
            UCLAGroup2Fragment.dispatchScrollToDate(fragment, position, this.calendar);
        } else {
            UCLAGroup2Fragment.selectDateOnResume(fragment, position, this.calendar);
        }
    }
}
