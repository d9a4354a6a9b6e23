/*
 * Dispatches a click to one of three static SurveyMedicationActivity methods, each given the
 * captured activity and the clicked view, chosen by the fixed mode.
 */
package edu.stanford.scgpm.phd;

import android.view.View;

public final class SurveyMedicationClickListener implements View.OnClickListener {
  public final SurveyMedicationActivity activity;

  public final int mode;

  public SurveyMedicationClickListener(SurveyMedicationActivity activity, int mode) {
    this.activity = activity;
    this.mode = mode;
  }

  @Override
  public void onClick(View p0) {
    // Modes 0 and 1 match exactly; any other value, for example 2 or 7, reaches the third method.
    switch (mode) {
      case 0: SurveyMedicationActivity.forwardShowBackDialog(activity, p0); break;
      case 1: SurveyMedicationActivity.forwardShowCalendar(activity, p0); break;
      default: SurveyMedicationActivity.forwardSubmitSurvey(activity, p0); break;
    }
  }
}
