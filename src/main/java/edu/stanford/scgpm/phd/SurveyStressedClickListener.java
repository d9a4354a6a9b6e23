/*
 * Dispatches a click to one of three static SurveyStressedActivity methods, passing the captured
 * activity and the clicked view; the mode fixed at construction chooses the method.
 */
package edu.stanford.scgpm.phd;

import android.view.View;

public final class SurveyStressedClickListener implements View.OnClickListener {
  public final SurveyStressedActivity activity;

  public final int mode;

  public SurveyStressedClickListener(SurveyStressedActivity activity, int mode) {
    this.activity = activity;
    this.mode = mode;
  }

  @Override
  public void onClick(View p0) {
    // Modes 0 and 1 match exactly; every other value reaches invokeSubmitSurvey.
    switch (mode) {
      case 0: SurveyStressedActivity.invokeBackClick(activity, p0); break;
      case 1: SurveyStressedActivity.invokeShowCalendar(activity, p0); break;
      default: SurveyStressedActivity.invokeSubmitSurvey(activity, p0); break;
    }
  }
}
