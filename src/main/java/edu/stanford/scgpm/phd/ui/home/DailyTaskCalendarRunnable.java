/*
 * Packages a BeneficialExposomeDailyTaskFragment, a position and a date so that a forwarding
 * scroll call can run later as a Runnable.
 */
package edu.stanford.scgpm.phd.ui.home;

import java.util.Calendar;

public final class DailyTaskCalendarRunnable implements Runnable {
  public final BeneficialExposomeDailyTaskFragment fragment;
  public final int position;
  public final Calendar calendar;
  public final int kind;

  public DailyTaskCalendarRunnable(BeneficialExposomeDailyTaskFragment fragment, int i, Calendar calendar, int i2) {
    this.kind = i2;
    this.fragment = fragment;
    this.position = i;
    this.calendar = calendar;
  }

  @Override
  public final void run() {
    // Kind 0 forwards the scroll-to-date layout step. Every other kind forwards the resume-scroll
    // step. Both get the same position and calendar.
    switch (this.kind) {
      case 0:
        BeneficialExposomeDailyTaskFragment.forwardScrollToDateLayout(fragment, position, calendar);
        break;
      default:
        BeneficialExposomeDailyTaskFragment.forwardResumeScroll(fragment, position, this.calendar);
        break;
    }
  }
}
