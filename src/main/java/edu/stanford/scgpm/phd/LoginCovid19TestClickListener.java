/*
 * Captures a LoginCovid19TestActivity together with three buttons and a layout, so a click can be
 * handed to one of two static handlers that receive all of them plus the clicked view. Both
 * handlers get the same captured views in the same order.
 */
package edu.stanford.scgpm.phd;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/** Forwards a click to the {@link LoginCovid19TestActivity} handler chosen by {@code which}. */
public final class LoginCovid19TestClickListener implements View.OnClickListener {
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final LinearLayout layout;
    public final LoginCovid19TestActivity activity;
    public final int which;

    /**
     * Arguments reach the handlers in the order given here: button, button2, the layout, then
     * button3.
     */
    public LoginCovid19TestClickListener(LoginCovid19TestActivity loginCovid19TestActivity, Button button, Button button2, LinearLayout linearLayout, Button button3, int which) {
        this.which = which;
        this.activity = loginCovid19TestActivity;
        this.firstButton = button;
        this.secondButton = button2;
        this.layout = linearLayout;
        this.thirdButton = button3;
    }

    @Override
    public final void onClick(View view) {
        // 0 selects lambdaOnCreate4; any other value selects lambdaOnCreate5.
        switch (this.which) {
            case 0:
                LoginCovid19TestActivity.lambdaOnCreate4(this.activity, this.firstButton, this.secondButton, this.layout, this.thirdButton, view);
                return;
            default:
                LoginCovid19TestActivity.lambdaOnCreate5(this.activity, this.firstButton, this.secondButton, this.layout, this.thirdButton, view);
                return;
        }
    }
}
