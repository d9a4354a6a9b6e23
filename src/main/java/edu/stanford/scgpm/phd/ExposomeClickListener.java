/*
 * Routes clicks from several SamplesExposomeActivity views to that class's static handlers,
 * choosing one by the index given at construction.
 */
package edu.stanford.scgpm.phd;

import android.view.View;

public final class ExposomeClickListener implements View.OnClickListener {
    public final int index;


    public final SamplesExposomeActivity activity;

    public ExposomeClickListener(SamplesExposomeActivity activity, int i) {
        this.index = i;


        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Indexes 0, 1 and 2 pick the thanks-back, scan and back handlers, and any other value
        // falls through to the submit handler.
        switch (index) {
            case 0:
                SamplesExposomeActivity.handleThanksBackClick(activity, view);
                return;
            case 1:
                SamplesExposomeActivity.handleScanClick(activity, view);
                return;
            case 2:
                SamplesExposomeActivity.handleOurBackClick(activity, view);
                return;
            default:
                SamplesExposomeActivity.handleOurSubmitClick(activity, view);
                return;
        }
    }
}
