/*
 * Lets a ShinglesSurveyFragment calendar step run later as a Runnable, carrying the position and
 * date captured at construction.
 */
package edu.stanford.scgpm.phd.ui.home;

import java.util.Calendar;

public final class ShinglesSurveyCalendarRunnable implements Runnable {
  public final ShinglesSurveyFragment fragment;
  public final int position;
  public final Calendar calendar;
  public final int kind;

  public ShinglesSurveyCalendarRunnable(ShinglesSurveyFragment shinglesSurveyFragment, int i, Calendar calendar, int i2) {
    this.kind = i2;
    this.fragment = shinglesSurveyFragment;
    this.position = i;
    this.calendar = calendar;
  }

  @Override
  public final void run() {
    // Returning from each case has the same effect as break here. Kind 0 selects the calendar
    // position, and any other value scrolls to the date position.
    switch (this.kind) {
      case 0:
        ShinglesSurveyFragment.selectCalendarPosition(fragment, position, this.calendar);
        return;
      default:
        ShinglesSurveyFragment.scrollToDatePosition(fragment, position, this.calendar);
        return;
    }
  }
}
