package edu.stanford.scgpm.phd;

import edu.stanford.scgpm.phd.ui.home.UpdateFragmentPB;

/** Passes {@code flag} to the handler chosen by {@code which}, with {@code target} as its receiver. */
public final class BooleanActivityRunnable implements Runnable {
    /**
     * Copied at construction, so later changes to the caller's variable are not seen.
     */
    public final boolean flag;
    /**
     * Untyped because the last handler takes an UpdateFragmentPB rather than an activity. Each
     * branch casts it, so a mismatched index fails only when run.
     */
    public final Object target;
    public final int which;

    public BooleanActivityRunnable(int i, Object obj, boolean z) {
        this.which = i;
        this.target = obj;
        this.flag = z;
    }

    @Override
    public final void run() {
        // Indices 0 to 13 are matched; any other value, including negatives, goes to
        // UpdateFragmentPB. Cases 6, 7, 9, 10, 11 and 12 reach differently named handlers than
        // runWithFlag but take the same boolean.
        switch (this.which) {
            case 0:
                LoginCovid19TestActivity.runWithFlag((LoginCovid19TestActivity) this.target, this.flag);
                return;
            case 1:
                SurveyActivitiesActivity.runWithFlag((SurveyActivitiesActivity) this.target, this.flag);
                return;
            case 2:
                SurveyAutismSymptomsActivity.runWithFlag((SurveyAutismSymptomsActivity) this.target, this.flag);
                return;
            case 3:
                SurveyCovidTestBaseActivity.runWithFlag((SurveyCovidTestBaseActivity) this.target, this.flag);
                return;
            case 4:
                SurveyDiagnosisActivity.runWithFlag((SurveyDiagnosisActivity) this.target, this.flag);
                return;
            case 5:
                SurveyExposomeActivity.runWithFlag((SurveyExposomeActivity) this.target, this.flag);
                return;
            case 6:
                SurveyExposomeMedicationActivity.lambdaUpdateSurveyData16((SurveyExposomeMedicationActivity) this.target, this.flag);
                return;
            case 7:
                SurveyIllnessExposomeActivity.lambdaSetupForm34((SurveyIllnessExposomeActivity) this.target, this.flag);
                return;
            case 8:
                SurveyMedicationActivity.runWithFlag((SurveyMedicationActivity) this.target, this.flag);
                return;
            case 9:
                SurveyStressedActivity.lambdaSetupForm36((SurveyStressedActivity) this.target, this.flag);
                return;
            case 10:
                SurveySymptomActivity.lambdaSetIsForm25((SurveySymptomActivity) this.target, this.flag);
                return;
            case 11:
                SurveyTravelActivity.lambdaSetupForm36((SurveyTravelActivity) this.target, this.flag);
                return;
            case 12:
                SurveyVaccinationActivity.lambdaSetupForm30((SurveyVaccinationActivity) this.target, this.flag);
                return;
            case 13:
                VisitClinicExposomeActivity.runWithFlag((VisitClinicExposomeActivity) this.target, this.flag);
                return;
            default:
                UpdateFragmentPB.lambdaOnViewCreated9((UpdateFragmentPB) this.target, this.flag);
                return;
        }
    }
}
