/*
 * Bundles an activity, one untyped argument and an index so a single Runnable class can deliver
 * that argument to one of several activity handlers when run. Both the activity and the argument
 * are cast inside run(), so the caller must pair the index with the matching activity and argument
 * types. The matched cases cover the two baseline reruns, two progress updates and two survey
 * submissions.
 */
package edu.stanford.scgpm.phd;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import edu.stanford.scgpm.phd.model.realm.SurveyExposomeMedication;
import edu.stanford.scgpm.phd.model.realm.SurveyIllnessDiagnosis;
import edu.stanford.scgpm.phd.networks.google_fit.ObservableGoogleFitPullResult;
import edu.stanford.scgpm.phd.networks.sensomics.ObservableSensomicsHistorySyncResult;

/** Passes {@code argument} to the activity handler chosen by {@code which}. */
public final class ActivityResultRunnable implements Runnable {
    /**
     * Untyped because the cases expect a Handler, a progress result or a survey record; a wrong
     * type throws ClassCastException only in run().
     */
    public final Object argument;
    public final AppCompatActivity activity;
    public final int which;

    public ActivityResultRunnable(AppCompatActivity activity, Object argument, int which) {
        this.which = which;
        this.activity = activity;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Only the indices the activities pass are matched; any other value does nothing.
        switch (this.which) {
            // Cases 3 and 4 hand the same Handler-typed argument to the matching baseline
            // activity, so they differ only in which activity receives it.
            case 3:
                PersonalBaselineThresholdActivity.callRerunAlgorithmThenPost((PersonalBaselineThresholdActivity) this.activity, (Handler) this.argument);
                return;
            case 4:
                PersonalBaselineTimeWindowActivity.callRerunAlgorithmThenPost((PersonalBaselineTimeWindowActivity) this.activity, (Handler) this.argument);
                return;
            // Cases 5 and 6 both go to RealTimeDataCollectionProgressActivity but cast to
            // different result types, Google Fit and Sensomics, so swapping the index for a given
            // argument fails at the cast.
            case 5:
                RealTimeDataCollectionProgressActivity.onGoogleFitProgressIncrease((RealTimeDataCollectionProgressActivity) this.activity, (ObservableGoogleFitPullResult) this.argument);
                return;
            case 6:
                RealTimeDataCollectionProgressActivity.onSensomicsProgressIncrease((RealTimeDataCollectionProgressActivity) this.activity, (ObservableSensomicsHistorySyncResult) this.argument);
                return;
            // Cases 9 and 10 submit a survey record; indices 7 and 8, like 0 to 2, are not matched
            // and run nothing.
            case 9:
                SurveyExposomeMedicationActivity.submitMedication((SurveyExposomeMedicationActivity) this.activity, (SurveyExposomeMedication) this.argument);
                return;
            case 10:
                SurveyIllnessExposomeActivity.submitDiagnosis((SurveyIllnessExposomeActivity) this.activity, (SurveyIllnessDiagnosis) this.argument);
                return;
        }
    }
}
