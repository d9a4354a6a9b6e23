package edu.stanford.scgpm.phd;

import android.content.DialogInterface;

import edu.stanford.scgpm.phd.ui.home.AorticSurveyFragment;
import edu.stanford.scgpm.phd.ui.home.POIASurveyFragment;
import edu.stanford.scgpm.phd.ui.home.ShinglesSurveyFragment;
import edu.stanford.scgpm.phd.ui.home.UCLAWeeklyTaskFragment;

/**
 * One dialog button listener shared by many survey screens. dialogAction picks which screen's
 * static onDialogClick gets the dialog and the pressed button index.
 */
public final class SurveyDialogClickListener implements DialogInterface.OnClickListener {
    public final int dialogAction;

    public SurveyDialogClickListener(int dialogAction) {
        this.dialogAction = dialogAction;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The mapping depends only on position, so renumbering a case sends clicks to another
        // screen without any error. Negatives and values of 15 and above all reach
        // UCLAWeeklyTaskFragment.
        switch (dialogAction) {
            case 0:
                PersonalBaselineThresholdActivity.onDialogClick(dialog, which);
                break;
            case 1:
                PersonalBaselineTimeWindowActivity.onDialogClick(dialog, which);
                break;
            case 2:
                SamplesExposomeActivity.onDialogClick(dialog, which);
                break;
            case 3:
                SurveyActivitiesActivity.onDialogClick(dialog, which);
                break;
            case 4:
                SurveyCovidTestActivity.onDialogClick(dialog, which);
                break;
            case 5:
                SurveyDiagnosisActivity.onDialogClick(dialog, which);
                break;
            case 6:
                SurveyExposomeActivity.onDialogClick(dialog, which);
                break;
            case 7:
                SurveyMedicationActivity.onDialogClick(dialog, which);
                break;
            case 8:
                SurveyStressedActivity.onDialogClick(dialog, which);
                break;
            case 9:
                SurveyTravelActivity.onDialogClick(dialog, which);
                break;
            case 10:
                SurveyVaccinationActivity.onDialogClick(dialog, which);
                break;
            case 11:
                VisitClinicExposomeActivity.onDialogClick(dialog, which);
                break;
            case 12:
                AorticSurveyFragment.onDialogClick(dialog, which);
                break;
            case 13:
                POIASurveyFragment.onDialogClick(dialog, which);
                break;
            case 14:
                ShinglesSurveyFragment.onDialogClick(dialog, which);
                break;
            default:
                UCLAWeeklyTaskFragment.onDialogClick(dialog, which);
        }
    }
}
