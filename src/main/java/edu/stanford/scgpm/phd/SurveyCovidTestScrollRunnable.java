/*
 * Defers a call to one of the SurveyCovidTestBaseActivity scroll handlers until run is called,
 * choosing by variant. Variant 0 goes to the antibody handler, 1 to the saliva handler and any
 * other value to the nasal handler. The activity and ScrollView captured at construction are
 * passed through unchanged.
 */
package edu.stanford.scgpm.phd;

import android.widget.ScrollView;

public final class SurveyCovidTestScrollRunnable implements Runnable {
    public final int variant;
    public final SurveyCovidTestBaseActivity activity;
    public final ScrollView scrollView;

    public SurveyCovidTestScrollRunnable(SurveyCovidTestBaseActivity activity, ScrollView scrollView, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                SurveyCovidTestBaseActivity.scrollAntibodyResultToBottom(this.activity, this.scrollView);
                return;
            case 1:
                SurveyCovidTestBaseActivity.scrollSalivaResultToBottom(this.activity, this.scrollView);
                return;
            default:
                SurveyCovidTestBaseActivity.scrollNasalResultToBottom(this.activity, this.scrollView);
                return;
        }
    }
}
