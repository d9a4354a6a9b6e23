/*
 * One checked-change listener class serves many checkboxes and choice buttons of
 * SurveyAutismSymptomsActivity. The caseIndex given to the constructor fixes which static handler
 * of the activity each instance calls, and the button and its new checked state are passed on
 * unchanged. Indexes 0 to 14 each have their own handler, and any other value falls to
 * onCheckboxChangedF. Both fields are final, so a listener's target and handler cannot change
 * after construction.
 */
package edu.stanford.scgpm.phd;

import android.widget.CompoundButton;

public final class SurveyAutismSymptomsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int caseIndex;
    public final SurveyAutismSymptomsActivity activity;

    public SurveyAutismSymptomsCheckedListener(SurveyAutismSymptomsActivity activityClass, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activityClass;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The index is the only link between a button and its handler, so changing a number here
        // changes which handler every listener built with that index calls; for example, 9 calls
        // onSkipIntroToggled.
        switch (caseIndex) {
            case 0:
                SurveyAutismSymptomsActivity.onCheckboxChangedC(this.activity, compoundButton, z);
                return;
            case 1:
                SurveyAutismSymptomsActivity.onCheckboxChangedB(this.activity, compoundButton, z);
                return;
            case 2:
                SurveyAutismSymptomsActivity.onCheckboxToggled(this.activity, compoundButton, z);
                return;
            case 3:
                SurveyAutismSymptomsActivity.onCheckboxChangedE(this.activity, compoundButton, z);
                return;
            case 4:
                SurveyAutismSymptomsActivity.onCheckboxChanged(this.activity, compoundButton, z);
                return;
            case 5:
                SurveyAutismSymptomsActivity.onMultiChoiceToggled(this.activity, compoundButton, z);
                return;
            case 6:
                SurveyAutismSymptomsActivity.onSingleChoiceSelected(this.activity, compoundButton, z);
                return;
            case 7:
                SurveyAutismSymptomsActivity.onSingleChoiceToggled(this.activity, compoundButton, z);
                return;
            case 8:
                SurveyAutismSymptomsActivity.onSingleChoiceChangedD(this.activity, compoundButton, z);
                return;
            case 9:
                SurveyAutismSymptomsActivity.onSkipIntroToggled(this.activity, compoundButton, z);
                return;
            case 10:
                SurveyAutismSymptomsActivity.onSingleChoiceChangedC(this.activity, compoundButton, z);
                return;
            case 11:
                SurveyAutismSymptomsActivity.onSingleChoiceChanged(this.activity, compoundButton, z);
                return;
            case 12:
                SurveyAutismSymptomsActivity.onSingleChoiceChangedB(this.activity, compoundButton, z);
                return;
            case 13:
                SurveyAutismSymptomsActivity.onSingleChoiceSelectedC(this.activity, compoundButton, z);
                return;
            case 14:
                SurveyAutismSymptomsActivity.onCheckboxChangedD(this.activity, compoundButton, z);
                return;
            // Covers index 15 and any other value outside 0 to 14, including negative ones, so a
            // mistyped index still calls onCheckboxChangedF instead of failing.
            default:
                SurveyAutismSymptomsActivity.onCheckboxChangedF(this.activity, compoundButton, z);
                return;
        }
    }
}
