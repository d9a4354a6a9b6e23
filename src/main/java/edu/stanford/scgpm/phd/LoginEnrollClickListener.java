/*
 * Gives each clickable view on the LoginEnrollFragment its own listener instance carrying an
 * index, and on click forwards the fragment and the clicked view to the matching static handler.
 * The fragment field is typed, so unlike the activity-based listeners no cast can fail here.
 */
package edu.stanford.scgpm.phd;

import android.view.View;

/** Forwards a click to the {@link LoginEnrollFragment} handler chosen by {@code which}. */
public final class LoginEnrollClickListener implements View.OnClickListener {
    public final int which;
    public final LoginEnrollFragment fragment;

    public LoginEnrollClickListener(LoginEnrollFragment loginEnrollFragment, int which) {
        this.which = which;
        this.fragment = loginEnrollFragment;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0 to 6 map by number to lambdaOnViewCreated0 through lambdaOnViewCreated6; 7 and
        // every other value, negatives included, go to lambdaOnViewCreated7, so an unmatched index
        // still triggers that handler.
        switch (this.which) {
            case 0:
                LoginEnrollFragment.lambdaOnViewCreated0(this.fragment, view);
                return;
            case 1:
                LoginEnrollFragment.lambdaOnViewCreated1(this.fragment, view);
                return;
            case 2:
                LoginEnrollFragment.lambdaOnViewCreated2(this.fragment, view);
                return;
            case 3:
                LoginEnrollFragment.lambdaOnViewCreated3(this.fragment, view);
                return;
            case 4:
                LoginEnrollFragment.lambdaOnViewCreated4(this.fragment, view);
                return;
            case 5:
                LoginEnrollFragment.lambdaOnViewCreated5(this.fragment, view);
                return;
            case 6:
                LoginEnrollFragment.lambdaOnViewCreated6(this.fragment, view);
                return;
            default:
                LoginEnrollFragment.lambdaOnViewCreated7(this.fragment, view);
                return;
        }
    }
}
