/*
 * Lets an ExposomeSurveysFragment position-and-date action run later as a Runnable. The kind picks
 * between selecting a calendar position and scrolling to it.
 */
package edu.stanford.scgpm.phd.ui.home;

import java.util.Calendar;

public final class ExposomeSurveysCalendarRunnable implements Runnable {
  public final ExposomeSurveysFragment fragment;
  public final int position;
  public final Calendar calendar;
  public final int kind;

  public ExposomeSurveysCalendarRunnable(ExposomeSurveysFragment exposomeSurveysFragment, int i, Calendar calendar, int i2) {
    this.kind = i2;
    this.fragment = exposomeSurveysFragment;
    this.position = i;
    this.calendar = calendar;
  }

  @Override
  public final void run() {
    // Kind 0 selects the calendar position. Every other value scrolls to the date position. Both
    // calls get the position and calendar captured at construction.
    switch (this.kind) {
      case 0:
        ExposomeSurveysFragment.selectCalendarPosition(fragment, position, calendar);
        break;
      default:
        ExposomeSurveysFragment.scrollToDatePosition(fragment, position, this.calendar);
        break;
    }
  }
}
