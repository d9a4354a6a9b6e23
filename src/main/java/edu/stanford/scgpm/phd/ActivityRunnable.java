package edu.stanford.scgpm.phd;

/** Runs the activity task chosen by {@code which}. */
public final class ActivityRunnable implements Runnable {
    public final d.o_2 activity;
    public final int which;

    public ActivityRunnable(d.o_2 activity, int i) {
        this.which = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Indices 0 to 8 are matched. Any other value runs VisitClinicExposomeActivity.runTask,
        // casting activity to that type.
        switch (this.which) {
            case 0:
                MainActivity.lambdaShowGenuineDialog7((MainActivity) this.activity);
                return;
            case 1:
                PersonalBaselineThresholdActivity.lambdaProcessRequest13((PersonalBaselineThresholdActivity) this.activity);
                return;
            case 2:
                PersonalBaselineTimeWindowActivity.lambdaProcessRequest13((PersonalBaselineTimeWindowActivity) this.activity);
                return;
            case 3:
                SurveyActivitiesActivity.lambdaGetDataFromPeripheralDevice22((SurveyActivitiesActivity) this.activity);
                return;
            case 4:
                SurveyDiagnosisActivity.lambdaGetDataFromPeripheralDevice22((SurveyDiagnosisActivity) this.activity);
                return;
            case 5:
                // Cases 5, 6 and 8 call the same handlers as BooleanActivityRunnable cases 7, 9
                // and 12, with the flag fixed at false.
                SurveyIllnessExposomeActivity.lambdaSetupForm34((SurveyIllnessExposomeActivity) this.activity, false);
                return;
            case 6:
                SurveyStressedActivity.lambdaSetupForm36((SurveyStressedActivity) this.activity, false);
                return;
            case 7:
                SurveyTravelActivity.lambdaGetDataFromPeripheralDevice35((SurveyTravelActivity) this.activity);
                return;
            case 8:
                SurveyVaccinationActivity.lambdaSetupForm30((SurveyVaccinationActivity) this.activity, false);
                return;
            default:
                VisitClinicExposomeActivity.runTask((VisitClinicExposomeActivity) this.activity);
                return;
        }
    }
}
