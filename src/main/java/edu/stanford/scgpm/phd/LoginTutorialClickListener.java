package edu.stanford.scgpm.phd;

import android.view.View;

/** Forwards a click to the {@link LoginTutorialFragment} handler chosen by {@code which}. */
public final class LoginTutorialClickListener implements View.OnClickListener {
    public final int which;
    public final LoginTutorialFragment fragment;

    public LoginTutorialClickListener(LoginTutorialFragment loginTutorialFragment, int which) {
        this.which = which;
        this.fragment = loginTutorialFragment;
    }

    @Override
    public final void onClick(View view) {
        // Suffixes match the index only up to 3: index 4 calls lambdaOnViewCreated5, and this
        // switch never calls lambdaOnViewCreated4. Every value other than 0 to 4 calls
        // lambdaOnViewCreated6.
        switch (this.which) {
            case 0:
                LoginTutorialFragment.lambdaOnViewCreated0(this.fragment, view);
                return;
            case 1:
                LoginTutorialFragment.lambdaOnViewCreated1(this.fragment, view);
                return;
            case 2:
                LoginTutorialFragment.lambdaOnViewCreated2(this.fragment, view);
                return;
            case 3:
                LoginTutorialFragment.lambdaOnViewCreated3(this.fragment, view);
                return;
            case 4:
                LoginTutorialFragment.lambdaOnViewCreated5(this.fragment, view);
                return;
            default:
                LoginTutorialFragment.lambdaOnViewCreated6(this.fragment, view);
                return;
        }
    }
}
