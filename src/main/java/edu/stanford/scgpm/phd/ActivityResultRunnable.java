package edu.stanford.scgpm.phd;

import android.os.Handler;

import edu.stanford.scgpm.phd.model.realm.CollectSampleData;
import edu.stanford.scgpm.phd.model.realm.SurveyData;
import edu.stanford.scgpm.phd.model.realm.SurveyExposomeMedication;
import edu.stanford.scgpm.phd.model.realm.SurveyIllnessDiagnosis;
import edu.stanford.scgpm.phd.model.realm.SurveyStressed;
import edu.stanford.scgpm.phd.model.realm.SurveyVaccination;
import edu.stanford.scgpm.phd.networks.google_fit.ObservableGoogleFitPullResult;
import edu.stanford.scgpm.phd.networks.sensomics.ObservableSensomicsHistorySyncResult;
import edu.stanford.scgpm.phd.utils.IntegrityDetection;

/** Passes {@code argument} to the activity handler chosen by {@code which}. */
public final class ActivityResultRunnable implements Runnable {
    /**
     * Cast to the type the chosen branch expects, so a mismatched argument also fails only at run
     * time. A null argument passes the cast and reaches the handler as null.
     */
    public final Object argument;
    /**
     * Declared as the shared base type. Each branch casts it to one concrete activity, so pairing
     * an index with the wrong activity throws ClassCastException when run, not when constructed.
     */
    public final d.o_2 activity;
    public final int which;

    public ActivityResultRunnable(d.o_2 activity, Object obj, int i) {
        this.which = i;
        this.activity = activity;
        this.argument = obj;
    }

    @Override
    public final void run() {
        // Indices 0 to 11 are matched. Any other value is treated like 12 and goes to the
        // vaccination survey handler, so an out-of-range index is caught, if at all, only by the
        // casts.
        switch (this.which) {
            case 0:
                HistoricalDataCollectionProgressActivity.lambdaNew20((HistoricalDataCollectionProgressActivity) this.activity, (ObservableGoogleFitPullResult) this.argument);
                return;
            case 1:
                HistoricalDataCollectionProgressActivity.lambdaNew21((HistoricalDataCollectionProgressActivity) this.activity, (ObservableSensomicsHistorySyncResult) this.argument);
                return;
            case 2:
                MainActivity.lambdaShowNotGenuineDialog6((MainActivity) this.activity, (IntegrityDetection.Response) this.argument);
                return;
            case 3:
                PersonalBaselineThresholdActivity.lambdaProcessRequest14((PersonalBaselineThresholdActivity) this.activity, (Handler) this.argument);
                return;
            case 4:
                PersonalBaselineTimeWindowActivity.lambdaProcessRequest14((PersonalBaselineTimeWindowActivity) this.activity, (Handler) this.argument);
                return;
            case 5:
                RealTimeDataCollectionProgressActivity.lambdaNew24((RealTimeDataCollectionProgressActivity) this.activity, (ObservableGoogleFitPullResult) this.argument);
                return;
            case 6:
                RealTimeDataCollectionProgressActivity.lambdaNew25((RealTimeDataCollectionProgressActivity) this.activity, (ObservableSensomicsHistorySyncResult) this.argument);
                return;
            case 7:
                SamplesExposomeActivity.lambdaSetupSubmitAction20((SamplesExposomeActivity) this.activity, (CollectSampleData) this.argument);
                return;
            case 8:
                SurveyExposomeActivity.lambdaUpdateSurveyData14((SurveyExposomeActivity) this.activity, (SurveyData) this.argument);
                return;
            case 9:
                SurveyExposomeMedicationActivity.lambdaUpdateSurveyData14((SurveyExposomeMedicationActivity) this.activity, (SurveyExposomeMedication) this.argument);
                return;
            case 10:
                SurveyIllnessExposomeActivity.lambdaUpdateSurveyData14((SurveyIllnessExposomeActivity) this.activity, (SurveyIllnessDiagnosis) this.argument);
                return;
            case 11:
                SurveyStressedActivity.lambdaUpdateSurveyData14((SurveyStressedActivity) this.activity, (SurveyStressed) this.argument);
                return;
            default:
                SurveyVaccinationActivity.lambdaUpdateSurveyData14((SurveyVaccinationActivity) this.activity, (SurveyVaccination) this.argument);
                return;
        }
    }
}
