/*
 * Defers one of two SurveyCovidTestBaseActivity actions until run is called. Variant 0 calls
 * onSubmitResult with false, and any other variant calls runSubmitTask.
 */
package edu.stanford.scgpm.phd;

public final class SurveyCovidTestRunnable implements Runnable {
    public final int variant;
    public final SurveyCovidTestBaseActivity activity;

    public SurveyCovidTestRunnable(SurveyCovidTestBaseActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                SurveyCovidTestBaseActivity.onSubmitResult(this.activity, false);
                return;
            default:
                SurveyCovidTestBaseActivity.runSubmitTask(this.activity);
                return;
        }
    }
}
