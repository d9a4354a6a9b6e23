/*
 * Maps an index and an activity to one static computation, so a single Callable class can stand in
 * for several activity tasks. The caller builds it with the index and the matching activity, and
 * whoever runs it receives that handler's return value from call(). The pairing between index and
 * activity type is checked only when call() casts the activity.
 */
package edu.stanford.scgpm.phd;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.Callable;

/** Computes the result of the activity task chosen by {@code which}. */
public final class ActivityCallable implements Callable {
    /**
     * Held as the common base type; each case casts it to the activity its handler needs, so a
     * mismatched index and activity throws ClassCastException when call() runs, not at
     * construction.
     */
    public final AppCompatActivity activity;
    public final int which;

    public ActivityCallable(AppCompatActivity activity, int i) {
        this.which = i;
        this.activity = activity;
    }

    @Override
    public final Object call() {
        // Indices 0 to 7 pick a login or survey handler; every other value, negatives included,
        // reaches VisitClinicExposomeActivity.computeResult. For example, which = 3 casts to
        // SurveyCovidTestBaseActivity and returns what lambdaSetupForm24 returns.
        switch (this.which) {
            case 0:
                return LoginCovid19TestActivity.lambdaOnCreate3((LoginCovid19TestActivity) this.activity);
            case 1:
                return SurveyActivitiesActivity.lambdaSetupForm23((SurveyActivitiesActivity) this.activity);
            case 2:
                return SurveyAutismSymptomsActivity.lambdaSetupCalendarView19((SurveyAutismSymptomsActivity) this.activity);
            case 3:
                return SurveyCovidTestBaseActivity.lambdaSetupForm24((SurveyCovidTestBaseActivity) this.activity);
            case 4:
                return SurveyDiagnosisActivity.lambdaSetupForm23((SurveyDiagnosisActivity) this.activity);
            case 5:
                return SurveyMedicationActivity.lambdaSetupForm25((SurveyMedicationActivity) this.activity);
            case 6:
                return SurveySymptomActivity.lambdaSetupForm23((SurveySymptomActivity) this.activity);
            case 7:
                return SurveyTravelActivity.lambdaSetupForm25((SurveyTravelActivity) this.activity);
            default:
                return VisitClinicExposomeActivity.computeResult((VisitClinicExposomeActivity) this.activity);
        }
    }
}
