package edu.stanford.scgpm.phd;

import androidx.appcompat.app.AppCompatActivity;

/** Runs the activity task chosen by {@code which}. */
public final class ActivityRunnable implements Runnable {
    public final AppCompatActivity activity;
    public final int which;

    public ActivityRunnable(AppCompatActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Only the indices the activities pass are matched; any other value does nothing.
        switch (this.which) {
            case 1:
                PersonalBaselineThresholdActivity.callFinishLoading((PersonalBaselineThresholdActivity) this.activity);
                return;
            case 2:
                PersonalBaselineTimeWindowActivity.callFinishLoading((PersonalBaselineTimeWindowActivity) this.activity);
                return;
            case 5:
                // The same handler as BooleanActivityRunnable case 7, with the flag fixed at false.
                SurveyIllnessExposomeActivity.onSubmitResult((SurveyIllnessExposomeActivity) this.activity, false);
                return;
        }
    }
}
