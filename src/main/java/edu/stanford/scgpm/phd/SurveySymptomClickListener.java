/*
 * Dispatches clicks from SurveySymptomActivity views to thirteen static methods on that activity,
 * one per mode value fixed at construction. Each method receives the captured activity and the
 * clicked view.
 */
package edu.stanford.scgpm.phd;

import android.view.View;

public final class SurveySymptomClickListener implements View.OnClickListener {
  public final SurveySymptomActivity activity;

  public final int mode;

  public SurveySymptomClickListener(SurveySymptomActivity activity, int mode) {
    this.activity = activity;
    this.mode = mode;
  }

  @Override
  public void onClick(View p0) {
    // Modes 0 through 11 each match exactly one case. Mode 12 and every other unmatched value,
    // negatives included, fall to the default. A new case therefore needs a number not already
    // matched, and only unmatched numbers currently reach selectMedicationNo.
    switch (mode) {
      case 0: SurveySymptomActivity.selectMenstrualCycleYes(activity, p0); break;
      case 1: SurveySymptomActivity.selectMenstrualCycleNo(activity, p0); break;
      case 2: SurveySymptomActivity.showCalendar(activity, p0); break;
      case 3: SurveySymptomActivity.selectGenerallyHealthy(activity, p0); break;
      case 4: SurveySymptomActivity.selectOvertired(activity, p0); break;
      case 5: SurveySymptomActivity.selectCurrentlyIll(activity, p0); break;
      case 6: SurveySymptomActivity.selectExperiencingSymptoms(activity, p0); break;
      case 7: SurveySymptomActivity.showBackDialog(activity, p0); break;
      case 8: SurveySymptomActivity.selectOther(activity, p0); break;
      case 9: SurveySymptomActivity.selectRecoverIllness(activity, p0); break;
      case 10: SurveySymptomActivity.submitIfDateSelected(activity, p0); break;
      case 11: SurveySymptomActivity.selectMedicationYes(activity, p0); break;
      default: SurveySymptomActivity.selectMedicationNo(activity, p0); break;
    }
  }
}
