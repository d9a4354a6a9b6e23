package edu.stanford.scgpm.phd;

import android.view.View;

/** Forwards a click to the {@link VisitClinicExposomeActivity} handler chosen by {@code which}. */
public final class VisitClinicClickListener implements View.OnClickListener {
    public final int which;
    public final VisitClinicExposomeActivity activity;

    public VisitClinicClickListener(VisitClinicExposomeActivity visitClinicExposomeActivity, int which) {
        this.which = which;
        this.activity = visitClinicExposomeActivity;
    }

    @Override
    public final void onClick(View view) {
        // Values 0 to 2 call the handler with the matching suffix. Every other value, not just 3,
        // calls lambdaOnClick3.
        switch (this.which) {
            case 0:
                VisitClinicExposomeActivity.lambdaOnClick0(this.activity, view);
                return;
            case 1:
                VisitClinicExposomeActivity.lambdaOnClick1(this.activity, view);
                return;
            case 2:
                VisitClinicExposomeActivity.lambdaOnClick2(this.activity, view);
                return;
            default:
                VisitClinicExposomeActivity.lambdaOnClick3(this.activity, view);
                return;
        }
    }
}
