package edu.stanford.scgpm.phd;

import android.widget.CompoundButton;

/**
 * One listener class serves three survey screens, chosen by handlerIndex.
 */
public final class SurveyCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final d.o_2 activity;
    public final int handlerIndex;

    public SurveyCheckChangeListener(d.o_2 activity, int handlerIndex) {
        this.handlerIndex = handlerIndex;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 0 goes to SurveyActivitiesActivity, 1 to SurveyDiagnosisActivity, and every other value,
        // negatives included, to SurveyVaccinationActivity. The activity must match its index or
        // the cast throws.
        switch (handlerIndex) {
            case 0:
                SurveyActivitiesActivity.onBoxChecked((SurveyActivitiesActivity) activity, buttonView, isChecked);
                break;
            case 1:
                SurveyDiagnosisActivity.onBoxCheckedChanged((SurveyDiagnosisActivity) activity, buttonView, isChecked);
                break;
            default:
                SurveyVaccinationActivity.onCheckedChanged((SurveyVaccinationActivity) activity, buttonView, isChecked);
                break;
        }
    }
}
