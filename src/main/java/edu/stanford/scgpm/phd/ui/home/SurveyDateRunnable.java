/*
 * Holds a SurveyFragment, an index and a Calendar so that a later run can hand them to one of two
 * static fragment methods, chosen by mode.
 */
package edu.stanford.scgpm.phd.ui.home;

import java.util.Calendar;

public final class SurveyDateRunnable implements Runnable {
    public final int mode;
    public final SurveyFragment fragment;
    public final int index;
    public final Calendar calendar;

    public SurveyDateRunnable(SurveyFragment surveyFragment, int i, Calendar calendar, int mode) {
        this.mode = mode;
        this.fragment = surveyFragment;
        this.index = i;
        this.calendar = calendar;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                SurveyFragment.restoreSelectionAndScroll(this.fragment, this.index, this.calendar);
                break;
            // Mode 0 restores the selection before scrolling; every other mode calls scrollToDate
            // instead.
            default:
                SurveyFragment.scrollToDate(this.fragment, this.index, this.calendar);
                break;
        }
    }
}
