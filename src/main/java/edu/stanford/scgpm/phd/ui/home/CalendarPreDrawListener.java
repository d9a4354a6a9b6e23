package edu.stanford.scgpm.phd.ui.home;

import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import java.util.Calendar;

/**
 * Pre-draw callback shared by thirteen fragment types. Kind picks both the class the fragment is
 * cast to and its scroll-to-date handler.
 */
public final class CalendarPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final Fragment fragment;
  public final Calendar calendar;
  public final int kind;

  public CalendarPreDrawListener(Fragment fragment, Calendar calendar, int i) {
    this.kind = i;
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
      case 1:
        return BeneficialExposomeDailyTaskFragment.forwardScrollPreDraw((BeneficialExposomeDailyTaskFragment) fragment, calendar);
      case 2:
        return BeneficialExposomeWeeklyTaskFragment.onScrollPreDraw((BeneficialExposomeWeeklyTaskFragment) fragment, calendar);
      case 3:
        return ExposomeOverdueFragment.isScrollDone((ExposomeOverdueFragment) fragment, calendar);
      case 4:
        return ExposomeOverviewFragment.onPreDrawScrolled((ExposomeOverviewFragment) fragment, calendar);
      case 5:
        return ExposomeSurveysFragment.onScrollToDatePreDraw((ExposomeSurveysFragment) fragment, calendar);
      case 6:
        return POIASurveyFragment.scrollToDateOnPreDraw((POIASurveyFragment) fragment, calendar);
      case 7:
        return ShinglesSurveyFragment.scrollToDateOnPreDraw((ShinglesSurveyFragment) fragment, calendar);
      case 8:
        return SurveyFragment.runScrollToDateOnPreDraw((SurveyFragment) fragment, calendar);
      case 9:
        return UCLAFollowupFragment.scrollToDateOnPreDraw((UCLAFollowupFragment) fragment, calendar);
      case 10:
        return UCLAGroup1Fragment.invokeScrollToDateAfterDraw((UCLAGroup1Fragment) fragment, calendar);
      case 11:
        return UCLAGroup2Fragment.onPreDrawScroll((UCLAGroup2Fragment) fragment, calendar);
      // Kind 12, any larger value and any negative value all end up here.
      default:
        return UCLAWeeklyTaskFragment.onPreDrawScroll((UCLAWeeklyTaskFragment) fragment, calendar);
    }
  }
}
