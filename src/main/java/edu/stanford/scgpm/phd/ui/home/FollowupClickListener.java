/*
 * Routes a click to one of three static UCLAFollowupFragment handlers. The handler is chosen by
 * the mode fixed at construction, so one listener class serves the next, back and skip buttons.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.view.View;

public final class FollowupClickListener implements View.OnClickListener {
    public final int mode;
    public final UCLAFollowupFragment fragment;

    public FollowupClickListener(UCLAFollowupFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                UCLAFollowupFragment.onNextClick(this.fragment, view);
                break;
            case 1:
                UCLAFollowupFragment.onBackClick(this.fragment, view);
                break;
            // Any mode other than 0 or 1, negatives included, runs the skip handler.
            default:
                UCLAFollowupFragment.onSkipClick(this.fragment, view);
                break;
        }
    }
}
