/*
 * Runnable that, on run, calls one of two static SurveySymptomActivity methods on the captured
 * activity, chosen by mode.
 */
package edu.stanford.scgpm.phd;

public final class SurveySymptomTask implements Runnable {
  public final SurveySymptomActivity activity;

  public final int mode;

  public SurveySymptomTask(SurveySymptomActivity activity, int mode) {
    this.activity = activity;
    this.mode = mode;
  }

  @Override
  public void run() {
    // Mode 0 calls submitInBackground; any other mode passes false to onSubmitResult.
    switch (mode) {
      case 0: SurveySymptomActivity.submitInBackground(activity); break;
      default: SurveySymptomActivity.onSubmitResult(activity, false); break;
    }
  }
}
