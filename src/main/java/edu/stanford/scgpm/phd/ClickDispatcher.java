/*
 * Routes a click to one of three static screen handlers, chosen by a kind code fixed at
 * construction, and passes along the stored FrameLayout and the clicked view.
 */
package edu.stanford.scgpm.phd;

import android.view.View;
import android.widget.FrameLayout;

public final class ClickDispatcher implements android.view.View.OnClickListener {
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SurveyCovidTestBaseActivity.onFrameClick(this.layout, view);
                break;
            case 1:
                SurveyCovidTestBaseActivity.onFrameViewClick(this.layout, view);
                break;
            // Any kind other than 0 or 1, negatives included, lands on the calendar handler.
            default:
                WearableDataCollectionStudyBaselineActivity.showCalendarClick(this.layout, view);
                break;
        }
    }
    public ClickDispatcher(FrameLayout _layout, int _kind) {
        this.kind = _kind;
        this.layout = _layout;
    }
    public final int kind;
    public final FrameLayout layout;
}
