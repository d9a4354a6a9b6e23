/*
 * Routes checkbox changes to one of three survey activities' static handlers, chosen by the
 * handlerIndex given at construction. Index 0 goes to SurveyActivitiesActivity and index 1 to
 * SurveyDiagnosisActivity. Every other value goes to SurveyVaccinationActivity. The stored
 * activity must match its index, or the cast throws ClassCastException on the first change.
 */
package edu.stanford.scgpm.phd;

import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

public final class SurveyCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final AppCompatActivity activity;
    public final int handlerIndex;

    public SurveyCheckChangeListener(AppCompatActivity activity, int handlerIndex) {
        this.handlerIndex = handlerIndex;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (handlerIndex) {
            case 0:
                SurveyActivitiesActivity.onBoxChecked((SurveyActivitiesActivity) activity, buttonView, isChecked);
                break;
            case 1:
                SurveyDiagnosisActivity.onBoxCheckedChanged((SurveyDiagnosisActivity) activity, buttonView, isChecked);
                break;
            // Any index other than 0 or 1, such as 2 or -1, lands here.
            default:
                SurveyVaccinationActivity.onCheckedChanged((SurveyVaccinationActivity) activity, buttonView, isChecked);
                break;
        }
    }
}
