package edu.stanford.scgpm.phd.ui.home;

import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import java.util.Calendar;

/**
 * Pre-draw callback for fragment types. Kind picks both the class the fragment is
 * cast to and its scroll-to-date handler.
 */
public final class CalendarPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final Fragment fragment;
  public final Calendar calendar;
  public final int kind;

  public CalendarPreDrawListener(Fragment fragment, Calendar calendar, int kind) {
    this.kind = kind;
    this.fragment = fragment;
    this.calendar = calendar;
  }

  @Override
  public final boolean onPreDraw() {
    // Kind must match the fragment's real class. A mismatch throws ClassCastException only when
    // the view is about to draw. The returned boolean goes back to the ViewTreeObserver, where
    // false cancels that draw.
    switch (this.kind) {
      case 0:
        return AorticSurveyFragment.scrollToDateAfterDraw((AorticSurveyFragment) fragment, calendar);
    }
    // Only kind 0 has a handler; any other kind lets the draw proceed.
    return true;
  }
}
