/*
 * Sends a click on a SurveyVaccinationActivity view to one of two static handlers, passing the
 * typed activity and the clicked view.
 */
package edu.stanford.scgpm.phd;

import android.view.View;

/** Forwards a click to the {@link SurveyVaccinationActivity} handler chosen by {@code which}. */
public final class SurveyVaccinationClickListener implements View.OnClickListener {
    public final int which;
    public final SurveyVaccinationActivity activity;

    public SurveyVaccinationClickListener(SurveyVaccinationActivity surveyVaccinationActivity, int which) {
        this.which = which;
        this.activity = surveyVaccinationActivity;
    }

    @Override
    public final void onClick(View view) {
        // 0 selects lambdaSetupSelectedDateButton6; any other value selects
        // lambdaSetupUseCurrentDate4.
        switch (this.which) {
            case 0:
                SurveyVaccinationActivity.lambdaSetupSelectedDateButton6(this.activity, view);
                return;
            default:
                SurveyVaccinationActivity.lambdaSetupUseCurrentDate4(this.activity, view);
                return;
        }
    }
}
