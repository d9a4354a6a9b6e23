/*
 * Holds a BeneficialExposomeWeeklyTaskFragment, a position and a date so that a scroll or
 * selection-restore step can run later as a Runnable.
 */
package edu.stanford.scgpm.phd.ui.home;

import java.util.Calendar;

public final class WeeklyTaskCalendarRunnable implements Runnable {
  public final BeneficialExposomeWeeklyTaskFragment fragment;
  public final int position;
  public final Calendar calendar;
  public final int kind;

  public WeeklyTaskCalendarRunnable(BeneficialExposomeWeeklyTaskFragment beneficialExposomeWeeklyTaskFragment, int i, Calendar calendar, int i2) {
    this.kind = i2;
    this.fragment = beneficialExposomeWeeklyTaskFragment;
    this.position = i;
    this.calendar = calendar;
  }

  @Override
  public final void run() {
    // Kind 0 scrolls to the date position. Any other value, including a negative one, restores the
    // selection instead. Both steps get the same captured position and calendar.
    switch (this.kind) {
      case 0:
        BeneficialExposomeWeeklyTaskFragment.scrollToDatePosition(fragment, position, calendar);
        break;
      default:
        BeneficialExposomeWeeklyTaskFragment.restoreSelection(fragment, position, this.calendar);
        break;
    }
  }
}
