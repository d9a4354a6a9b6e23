/*
 * Shares one Runnable type for deferred scroll-to-date calls across three fragment classes. The
 * fragment is held as a plain Fragment and cast inside run(), so the kind must match its class.
 */
package edu.stanford.scgpm.phd.ui.home;

import androidx.fragment.app.Fragment;

import java.util.Calendar;

public final class FragmentCalendarRunnable implements Runnable {
  public final Fragment fragment;
  public final int position;
  public final Calendar calendar;
  public final int kind;

  public FragmentCalendarRunnable(Fragment fragment, int i, Calendar calendar, int i2) {
    this.kind = i2;
    this.fragment = fragment;
    this.position = i;
    this.calendar = calendar;
  }

  @Override
  public final void run() {
    // Kind 0 expects ExposomeOverdueFragment, 1 expects ExposomeOverviewFragment, and any other
    // value expects UCLAFollowupFragment. A mismatch throws ClassCastException when the runnable
    // runs, not when it is built.
    switch (this.kind) {
      case 0:
        ExposomeOverdueFragment.scrollToDatePosition((ExposomeOverdueFragment) fragment, position, calendar);
        break;
      case 1:
        ExposomeOverviewFragment.scrollToDateDeferred((ExposomeOverviewFragment) fragment, position, calendar);
        break;
      default:
        UCLAFollowupFragment.scrollToDatePosition((UCLAFollowupFragment) fragment, position, calendar);
        break;
    }
  }
}
