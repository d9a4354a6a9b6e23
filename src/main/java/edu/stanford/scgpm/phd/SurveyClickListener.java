/*
 * Routes a click to one of three static SurveyCovidTestBaseActivity handlers, chosen by the action
 * code given at construction and passed the activity and clicked view.
 */
package edu.stanford.scgpm.phd;

import android.view.View;

public final class SurveyClickListener implements View.OnClickListener {
    public final int action;
    public final SurveyCovidTestBaseActivity activity;

    public SurveyClickListener(SurveyCovidTestBaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 opens the calendar and 1 submits; every other code, negative included, goes to
        // the result-button handler.
        switch (this.action) {
            case 0:
                SurveyCovidTestBaseActivity.onCalendarButtonClicked(this.activity, view);
                return;
            case 1:
                SurveyCovidTestBaseActivity.onSubmitClicked(this.activity, view);
                return;
            default:
                SurveyCovidTestBaseActivity.onResultButtonClicked(this.activity, view);
        }
    }
}
