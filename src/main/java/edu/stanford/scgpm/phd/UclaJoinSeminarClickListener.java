/*
 * Forwards a click on a UCLAJoinSeminarActivity view, with the typed activity and the clicked
 * view, to one of two static handlers fixed when the listener is built.
 */
package edu.stanford.scgpm.phd;

import android.view.View;

/** Forwards a click to the {@link UCLAJoinSeminarActivity} handler chosen by {@code which}. */
public final class UclaJoinSeminarClickListener implements View.OnClickListener {
    public final int which;
    public final UCLAJoinSeminarActivity activity;

    public UclaJoinSeminarClickListener(UCLAJoinSeminarActivity uCLAJoinSeminarActivity, int which) {
        this.which = which;
        this.activity = uCLAJoinSeminarActivity;
    }

    @Override
    public final void onClick(View view) {
        // 0 selects lambdaOnCreate0; any other value selects lambdaOnCreate1.
        switch (this.which) {
            case 0:
                UCLAJoinSeminarActivity.lambdaOnCreate0(this.activity, view);
                return;
            default:
                UCLAJoinSeminarActivity.lambdaOnCreate1(this.activity, view);
                return;
        }
    }
}
