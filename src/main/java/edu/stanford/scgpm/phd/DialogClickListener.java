package edu.stanford.scgpm.phd;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

/** Forwards a dialog click to the handler chosen by {@code which}, with {@code target} as its receiver. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    /**
     * Untyped because case 0 takes a JsPromptResult while all other cases take an activity. The
     * cast at click time throws ClassCastException on a mismatch.
     */
    public final Object target;

    public DialogClickListener(Object obj, int i) {
        this.which = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Indices 0 to 15 are matched; any other value goes to VisitClinicExposomeActivity. Only
        // case 0 receives a prompt result instead of an activity, so for that index target is
        // never an activity.
        switch (this.which) {
            case 0:
                UCLAStudyWebViewActivity$3.lambdaOnJsPrompt3((JsPromptResult) this.target, dialogInterface, i);
                return;
            case 1:
                DashboardActivity.lambdaBackPressed1((DashboardActivity) this.target, dialogInterface, i);
                return;
            case 2:
                ExposomeTasksActivity.lambdaBackPressed1((ExposomeTasksActivity) this.target, dialogInterface, i);
                return;
            case 3:
                PersonalBaselineThresholdActivity.lambdaSaveDataAndBackPressed3((PersonalBaselineThresholdActivity) this.target, dialogInterface, i);
                return;
            case 4:
                PersonalBaselineTimeWindowActivity.lambdaOnSupportNavigateUp11((PersonalBaselineTimeWindowActivity) this.target, dialogInterface, i);
                return;
            case 5:
                SamplesExposomeActivity.lambdaBackPressed21((SamplesExposomeActivity) this.target, dialogInterface, i);
                return;
            case 6:
                SurveyActivitiesActivity.lambdaBackPressed21((SurveyActivitiesActivity) this.target, dialogInterface, i);
                return;
            case 7:
                SurveyCovidTestActivity.lambdaSetupBackPressHandling8((SurveyCovidTestActivity) this.target, dialogInterface, i);
                return;
            case 8:
                SurveyDiagnosisActivity.lambdaBackPressed21((SurveyDiagnosisActivity) this.target, dialogInterface, i);
                return;
            case 9:
                SurveyExposomeActivity.lambdaBackPressed19((SurveyExposomeActivity) this.target, dialogInterface, i);
                return;
            case 10:
                SurveyIllnessExposomeActivity.lambdaBackPressed20((SurveyIllnessExposomeActivity) this.target, dialogInterface, i);
                return;
            case 11:
                SurveyMedicationActivity.onDialogButtonClick((SurveyMedicationActivity) this.target, dialogInterface, i);
                return;
            case 12:
                SurveyStressedActivity.lambdaBackPressed20((SurveyStressedActivity) this.target, dialogInterface, i);
                return;
            case 13:
                SurveySymptomActivity.lambdaBackPressed21((SurveySymptomActivity) this.target, dialogInterface, i);
                return;
            case 14:
                SurveyTravelActivity.lambdaBackPressed20((SurveyTravelActivity) this.target, dialogInterface, i);
                return;
            case 15:
                SurveyVaccinationActivity.lambdaBackPressed20((SurveyVaccinationActivity) this.target, dialogInterface, i);
                return;
            default:
                VisitClinicExposomeActivity.lambdaBackPressed20((VisitClinicExposomeActivity) this.target, dialogInterface, i);
                return;
        }
    }
}
