package edu.stanford.scgpm.phd;

import android.view.View;
import android.widget.TextView;

import edu.stanford.scgpm.phd.utils.TimesAdapter;

/** Forwards a click to the handler chosen by {@code which}, with {@code target} as its receiver. */
public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Fixed for the life of the listener.
     */
    public final int which;
    /**
     * Untyped because the branches expect different receivers: activities, a TimesAdapter, a View
     * and a TextView. The cast happens on click, so a wrong pairing throws ClassCastException only
     * then.
     */
    public final Object target;

    public ActivityClickListener(Object obj, int i) {
        this.which = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0 to 17 are matched. Any other value goes to lambdaOnOptionsItemSelected10 and
        // casts target to UCLAStudyWebViewActivity.
        switch (this.which) {
            case 0:
                HistoricalDataCollectionProgressActivity$1.lambdaExecuteActionsFromQueue3((HistoricalDataCollectionProgressActivity$1) this.target, view);
                return;
            case 1:
                ChangeFilterExposomeActivity.lambdaInitLayout4((ChangeFilterExposomeActivity) this.target, view);
                return;
            case 2:
                HistoricalDataCollectionProgressActivity.lambdaOnButtonClick((HistoricalDataCollectionProgressActivity) this.target, view);
                return;
            case 3:
                JoinDateExposomeActivity.lambdaNavigateInitLayout2((JoinDateExposomeActivity) this.target, view);
                return;
            case 4:
                PersonalBaselineLearnMoreActivity.lambdaOnCreate1((PersonalBaselineLearnMoreActivity) this.target, view);
                return;
            case 5:
                PersonalBaselineThresholdActivity.lambdaSetupButton4((PersonalBaselineThresholdActivity) this.target, view);
                return;
            case 6:
                PersonalBaselineTimeWindowActivity.lambdaSetupButton4((PersonalBaselineTimeWindowActivity) this.target, view);
                return;
            case 7:
                PlayVideoActivity.lambdaInitLayout4((PlayVideoActivity) this.target, view);
                return;
            case 8:
                RealTimeDataCollectionProgressActivity.lambdaNew1((RealTimeDataCollectionProgressActivity) this.target, view);
                return;
            case 9:
                ((StudiesSelectionSurveyActivity) this.target).onBackClicked(view);
                return;
            case 10:
                StudyExpiredActivity.lambdaInitLayout2((StudyExpiredActivity) this.target, view);
                return;
            case 11:
                StudyOverviewActivity.lambdaNavigateInitLayout2((StudyOverviewActivity) this.target, view);
                return;
            case 12:
                SurveyAutismSymptomsActivity.lambdaOnCreate2((TimesAdapter) this.target, view);
                return;
            case 13:
                SurveyCovidTestActivity.lambdaOnCreate6((SurveyCovidTestActivity) this.target, view);
                return;
            case 14:
                SurveyVaccinationActivity.lambdaBindVaccinationActivity1((View) this.target, view);
                return;
            case 15:
                UCLADiarySurveyActivity.lambdaOnCreate1((UCLADiarySurveyActivity) this.target, view);
                return;
            case 16:
                UCLAProgramModuleActivity.lambdaOnCreate0((UCLAProgramModuleActivity) this.target, view);
                return;
            case 17:
                UCLAStudyWebViewActivity.onTextViewClicked((TextView) this.target, view);
                return;
            default:
                UCLAStudyWebViewActivity.lambdaOnOptionsItemSelected10((UCLAStudyWebViewActivity) this.target, view);
                return;
        }
    }
}
