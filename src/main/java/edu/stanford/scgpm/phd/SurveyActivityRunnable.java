/*
 * Runnable that forwards to SurveyAutismSymptomsActivity: index 0 calls runSubmitTask, while any
 * other index calls onSubmitResult with false.
 */
package edu.stanford.scgpm.phd;

public final class SurveyActivityRunnable implements Runnable {
  public final int caseIndex;

  public final SurveyAutismSymptomsActivity activity;

  public SurveyActivityRunnable(SurveyAutismSymptomsActivity activity, int i) {
    this.caseIndex = i;
    this.activity = activity;
  }

  public final void run() {
    switch (this.caseIndex) {
      case 0:
        SurveyAutismSymptomsActivity.runSubmitTask(this.activity);
        return;
      default:
        SurveyAutismSymptomsActivity.onSubmitResult(this.activity, false);
        return;
    }
  }
}
