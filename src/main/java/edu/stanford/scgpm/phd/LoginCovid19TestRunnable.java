/*
 * Defers one of two LoginCovid19TestActivity steps behind a Runnable: index 0 calls runWithFlag
 * and any other value calls runTask.
 */
package edu.stanford.scgpm.phd;

/** Runs the {@link LoginCovid19TestActivity} task chosen by {@code which}. */
public final class LoginCovid19TestRunnable implements Runnable {
    public final int which;
    public final LoginCovid19TestActivity activity;

    public LoginCovid19TestRunnable(LoginCovid19TestActivity loginCovid19TestActivity, int which) {
        this.which = which;
        this.activity = loginCovid19TestActivity;
    }

    @Override
    public final void run() {
        switch (this.which) {
            case 0:
                // The flag is a constant here, so this Runnable never passes true to runWithFlag.
                LoginCovid19TestActivity.runWithFlag(this.activity, false);
                return;
            default:
                LoginCovid19TestActivity.runTask(this.activity);
                return;
        }
    }
}
