package edu.stanford.scgpm.phd;

import android.view.View;

/** Forwards a click to the handler chosen by {@code which}, with {@code target} as its receiver. */
public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Fixed for the life of the listener.
     */
    public final int which;
    /**
     * Untyped because the branches expect different activities. The cast happens on click, so a
     * wrong pairing throws ClassCastException only then.
     */
    public final Object target;

    public ActivityClickListener(Object target, int which) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Only the indices the activities pass are matched; any other value does nothing.
        switch (this.which) {
            case 1:
                ChangeFilterExposomeActivity.handleChangeFilterClick((ChangeFilterExposomeActivity) this.target, view);
                return;
            case 4:
                PersonalBaselineLearnMoreActivity.goBack((PersonalBaselineLearnMoreActivity) this.target, view);
                return;
            case 5:
                PersonalBaselineThresholdActivity.callFinishActivity((PersonalBaselineThresholdActivity) this.target, view);
                return;
            case 6:
                PersonalBaselineTimeWindowActivity.callFinishActivity((PersonalBaselineTimeWindowActivity) this.target, view);
                return;
            case 7:
                PlayVideoActivity.callGoBack((PlayVideoActivity) this.target, view);
                return;
            case 8:
                RealTimeDataCollectionProgressActivity.openDashboard((RealTimeDataCollectionProgressActivity) this.target, view);
                return;
            case 9:
                ((StudiesSelectionSurveyActivity) this.target).onBackClicked(view);
                return;
            case 10:
                StudyExpiredActivity.clearStudyAndLogout((StudyExpiredActivity) this.target, view);
                return;
        }
    }
}
