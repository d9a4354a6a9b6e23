package edu.stanford.scgpm.phd;

import android.view.View;

/**
 * One listener class serves several views. The action value picks the handler, and any value other
 * than 0, 1 or 2 goes to openTimeWindow.
 */
public final class PersonalBaselineClickListener implements View.OnClickListener {
    public final int action;
    public final PersonalBaselineAlgorithmActivity activity;

    public PersonalBaselineClickListener(PersonalBaselineAlgorithmActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                PersonalBaselineAlgorithmActivity.goBack(activity, v);
                break;
            case 1:
                PersonalBaselineAlgorithmActivity.openDurationThreshold(activity, v);
                break;
            case 2:
                PersonalBaselineAlgorithmActivity.openDeviationThreshold(activity, v);
                break;
            default:
                PersonalBaselineAlgorithmActivity.openTimeWindow(activity, v);
        }
    }
}
