/*
 * One dialog button listener class for SurveyAutismSymptomsActivity: caseIndex 0 calls
 * onExitConfirmed, and any other value calls onQuestionExitConfirmed, passing on the dialog and
 * the button that was pressed.
 */
package edu.stanford.scgpm.phd;

import android.content.DialogInterface;

public final class SurveyAutismSymptomsDialogListener implements DialogInterface.OnClickListener {
    public final int caseIndex;
    public final SurveyAutismSymptomsActivity activity;

    public SurveyAutismSymptomsDialogListener(SurveyAutismSymptomsActivity activityClass, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activityClass;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (caseIndex) {
            case 0:
                SurveyAutismSymptomsActivity.onExitConfirmed(this.activity, dialogInterface, i);
                return;
            // Every index other than 0 falls here, so 1, 2 or -1 all call onQuestionExitConfirmed.
            default:
                SurveyAutismSymptomsActivity.onQuestionExitConfirmed(this.activity, dialogInterface, i);
                return;
        }
    }
}
