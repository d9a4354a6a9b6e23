package edu.stanford.scgpm.phd;

import android.content.DialogInterface;

/** Forwards a dialog click to the handler chosen by {@code which}, with {@code target} as its receiver. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    /**
     * Untyped because the cases take different activities. The cast at click time throws
     * ClassCastException on a mismatch.
     */
    public final Object target;

    public DialogClickListener(Object target, int which) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        // Only the indices the activities pass are matched; any other value does nothing.
        switch (this.which) {
            case 1:
                DashboardActivity.onUpdateGoogleFitClicked((DashboardActivity) this.target, dialogInterface, button);
                return;
            case 2:
                ExposomeTasksActivity.onEditScheduleConfirmed((ExposomeTasksActivity) this.target, dialogInterface, button);
                return;
            case 3:
                PersonalBaselineThresholdActivity.callConfirmDoneAndUpdate((PersonalBaselineThresholdActivity) this.target, dialogInterface, button);
                return;
            case 4:
                PersonalBaselineTimeWindowActivity.callConfirmNextAndUpdate((PersonalBaselineTimeWindowActivity) this.target, dialogInterface, button);
                return;
            case 10:
                SurveyIllnessExposomeActivity.onBackConfirmed((SurveyIllnessExposomeActivity) this.target, dialogInterface, button);
                return;
        }
    }
}
