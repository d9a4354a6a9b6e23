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
        // Indices follow the order in which the fragment declares its click handlers. Every value
        // other than 0 to 4 calls onCloseClick.
        switch (this.which) {
            case 0:
                LoginTutorialFragment.onStartTutorialClick(this.fragment, view);
                return;
            case 1:
                LoginTutorialFragment.onNextClick(this.fragment, view);
                return;
            case 2:
                LoginTutorialFragment.onEmailClick(this.fragment, view);
                return;
            case 3:
                LoginTutorialFragment.onCredentialClick(this.fragment, view);
                return;
            case 4:
                LoginTutorialFragment.onBackClick(this.fragment, view);
                return;
            default:
                LoginTutorialFragment.onCloseClick(this.fragment, view);
                return;
        }
    }
}
