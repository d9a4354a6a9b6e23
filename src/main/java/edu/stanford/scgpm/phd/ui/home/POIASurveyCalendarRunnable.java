/*
 * Holds a POIASurveyFragment, a position and a date so that a scroll or selection-restore step can
 * run later as a Runnable.
 */
package edu.stanford.scgpm.phd.ui.home;

import java.util.Calendar;

public final class POIASurveyCalendarRunnable implements Runnable {
  public final POIASurveyFragment fragment;
  public final int position;
  public final Calendar calendar;
  public final int kind;

  public POIASurveyCalendarRunnable(POIASurveyFragment pOIASurveyFragment, int i, Calendar calendar, int i2) {
    this.kind = i2;
    this.fragment = pOIASurveyFragment;
    this.position = i;
    this.calendar = calendar;
  }

  @Override
  public final void run() {
    // Kind 0 scrolls to the date once ready. Any other value restores the snapped selection, using
    // the same position and calendar.
    switch (this.kind) {
      case 0:
        POIASurveyFragment.scrollToDateWhenReady(fragment, position, calendar);
        break;
      default:
        POIASurveyFragment.restoreSnappedSelection(fragment, position, this.calendar);
        break;
    }
  }
}
