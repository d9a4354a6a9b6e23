/*
 * One click listener class serves several views of SurveyActivitiesActivity, and caseIndex, fixed
 * at construction, chooses the handler: 0 opens the back dialog, 1 opens the calendar, and any
 * other value submits.
 */
package edu.stanford.scgpm.phd;

import android.view.View;

public final class SurveyActivitiesClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final SurveyActivitiesActivity activity;

    public SurveyActivitiesClickListener(SurveyActivitiesActivity activityClass, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activityClass;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                SurveyActivitiesActivity.showBackDialog(this.activity, view);
                return;
            case 1:
                SurveyActivitiesActivity.showCalendar(this.activity, view);
                return;
            // Catches every index except 0 and 1, so for example 2 or -1 both submit.
            default:
                SurveyActivitiesActivity.onSubmitClick(this.activity, view);
                return;
        }
    }
}
