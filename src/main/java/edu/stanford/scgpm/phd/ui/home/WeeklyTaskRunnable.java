/*
 * Bundles a fragment, a position, a calendar and a kind code so that a deferred call can be queued
 * as a Runnable.
 */
package edu.stanford.scgpm.phd.ui.home;

import java.util.Calendar;

public final class WeeklyTaskRunnable implements Runnable {
  public final int kind;

  public final UCLAWeeklyTaskFragment fragment;

  public final int position;

  public final Calendar calendar;

  public WeeklyTaskRunnable(UCLAWeeklyTaskFragment fragment, int position, Calendar calendar, int kind) {
    this.kind = kind;
    this.fragment = fragment;
    this.position = position;
    this.calendar = calendar;
  }

  @Override
  public final void run() {
    // Kind 0 restores the selection. Any other value scrolls to the date position. Both use the
    // stored arguments.
    switch (this.kind) {
      case 0:
        UCLAWeeklyTaskFragment.restoreSelection(this.fragment, this.position, this.calendar);
        return;
      default:
        UCLAWeeklyTaskFragment.scrollToDatePosition(this.fragment, this.position, this.calendar);
        return;
    }
  }
}
