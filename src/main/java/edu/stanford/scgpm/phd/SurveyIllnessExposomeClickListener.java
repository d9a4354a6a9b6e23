/*
 * Routes clicks to a static back or submit handler on a SurveyIllnessExposomeActivity, chosen by
 * the id fixed at construction.
 */
package edu.stanford.scgpm.phd;

import android.view.View;

public final class SurveyIllnessExposomeClickListener implements View.OnClickListener {
    public final int id;
    public final SurveyIllnessExposomeActivity activity;

    public SurveyIllnessExposomeClickListener(SurveyIllnessExposomeActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only id 0 means back; any other id submits.
        switch (this.id) {
            case 0:
                SurveyIllnessExposomeActivity.onBackClick(this.activity, view);
                return;
            default:
                SurveyIllnessExposomeActivity.onSubmitClick(this.activity, view);
                return;
        }
    }
}
