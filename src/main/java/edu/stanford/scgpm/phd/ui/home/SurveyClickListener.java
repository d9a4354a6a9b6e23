/*
 * Sends a click to one of four static SurveyFragment handlers, for travel, symptoms, diagnosis or
 * COVID test, chosen by the mode given at construction.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.view.View;

public final class SurveyClickListener implements View.OnClickListener {
    public final int mode;
    public final SurveyFragment fragment;

    public SurveyClickListener(SurveyFragment surveyFragment, int mode) {
        this.mode = mode;
        this.fragment = surveyFragment;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                SurveyFragment.onTravelClick(this.fragment, view);
                break;
            case 1:
                SurveyFragment.onSymptomsClick(this.fragment, view);
                break;
            case 2:
                SurveyFragment.onDiagnosisClick(this.fragment, view);
                break;
            // Modes 0 to 2 map to named handlers; 3 and any other value, negatives included, reach
            // the COVID test handler.
            default:
                SurveyFragment.onCovidTestClick(this.fragment, view);
                break;
        }
    }
}
