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
        // Values 0 to 2 call the clinic, microsampling and back handlers. Every other value, not
        // just 3, calls continueClick.
        switch (this.which) {
            case 0:
                this.activity.visitClinicClick(view);
                return;
            case 1:
                this.activity.microsamplingClick(view);
                return;
            case 2:
                this.activity.backClick(view);
                return;
            default:
                this.activity.continueClick(view);
                return;
        }
    }
}
