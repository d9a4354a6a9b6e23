/*
 * Holds an AorticSurveyFragment, a list position and a date so that one of two static scroll
 * helpers on that fragment can run later as a Runnable. The kind value chosen at construction
 * decides which helper runs.
 */
package edu.stanford.scgpm.phd.ui.home;

import java.util.Calendar;

public final class AorticSurveyCalendarRunnable implements Runnable {
  public final AorticSurveyFragment fragment;
  public final int position;
  public final Calendar calendar;
  public final int kind;

  public AorticSurveyCalendarRunnable(AorticSurveyFragment fragment, int position, Calendar calendar, int kind) {
    this.kind = kind;
    this.fragment = fragment;
    this.position = position;
    this.calendar = calendar;
  }

  @Override
  public final void run() {
    // Kind 0 adjusts the scroll to the date. Any other value, including a negative one, resumes
    // scrolling after layout. Both helpers receive the same position and calendar.
    switch (this.kind) {
      case 0:
        AorticSurveyFragment.adjustScrollToDate(fragment, position, calendar);
        break;
      default:
        AorticSurveyFragment.resumeScrollAfterLayout(fragment, position, this.calendar);
        break;
    }
  }
}
