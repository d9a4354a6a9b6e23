/*
 * Routes checked-state changes from compound buttons to one of three static handlers on a
 * SurveyExposomeMedicationActivity. The handler is picked by the id given at construction, so one
 * listener class can serve several answer widgets, each with its own instance.
 */
package edu.stanford.scgpm.phd;

import android.widget.CompoundButton;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int id;
    public final SurveyExposomeMedicationActivity activity;

    public CheckedChangeDispatcher(SurveyExposomeMedicationActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Ids 0 and 1 pick the first and second handlers, and every other id, negatives included,
        // falls through to the third.
        switch (this.id) {
            case 0:
                SurveyExposomeMedicationActivity.onFirstAnswerChanged(this.activity, compoundButton, isChecked);
                return;
            case 1:
                SurveyExposomeMedicationActivity.onSecondAnswerChanged(this.activity, compoundButton, isChecked);
                return;
            default:
                SurveyExposomeMedicationActivity.onThirdAnswerChanged(this.activity, compoundButton, isChecked);
                return;
        }
    }
}
