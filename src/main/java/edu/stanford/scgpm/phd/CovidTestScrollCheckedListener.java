/*
 * Routes a checked-state change to one of three static handlers on SurveyCovidTestBaseActivity,
 * chosen by listenerId. It also passes along the ScrollView captured at construction, so the
 * handler can act on the page's scroll position or content together with the button.
 */
package edu.stanford.scgpm.phd;

import android.widget.CompoundButton;
import android.widget.ScrollView;

/**
 * Forwards checked-state changes, together with the page's scroll view, to the survey activity
 * handler selected by listenerId.
 */
public final class CovidTestScrollCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int listenerId;
    public final SurveyCovidTestBaseActivity activity;
    public final ScrollView scrollView;

    public CovidTestScrollCheckedListener(SurveyCovidTestBaseActivity activity, ScrollView scrollView, int listenerId) {
        this.listenerId = listenerId;
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only ids 0 and 1 are matched explicitly. Any other id reaches onNasalSwabChecked.
        switch (this.listenerId) {
            case 0:
                SurveyCovidTestBaseActivity.onSalivaChecked(activity, scrollView, compoundButton, isChecked);
                return;
            case 1:
                SurveyCovidTestBaseActivity.onAntibodyChecked(activity, scrollView, compoundButton, isChecked);
                return;
            default:
                SurveyCovidTestBaseActivity.onNasalSwabChecked(activity, scrollView, compoundButton, isChecked);
                return;
        }
    }
}
