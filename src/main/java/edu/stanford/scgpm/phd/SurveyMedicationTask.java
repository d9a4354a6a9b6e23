/*
 * Runnable that, when run, calls one of two static SurveyMedicationActivity methods on the
 * captured activity; the mode set at construction chooses which.
 */
package edu.stanford.scgpm.phd;

public final class SurveyMedicationTask implements Runnable {
  public final SurveyMedicationActivity activity;

  public final int mode;

  public SurveyMedicationTask(SurveyMedicationActivity activity, int mode) {
    this.activity = activity;
    this.mode = mode;
  }

  @Override
  public void run() {
    // Mode 0 passes false to onSubmitResult; any other mode calls runSubmitSurvey.
    switch (mode) {
      case 0: SurveyMedicationActivity.onSubmitResult(activity, false); break;
      default: SurveyMedicationActivity.runSubmitSurvey(activity); break;
    }
  }
}
