/*
 * Adapts a dialog button click into a call on one of two static handlers for a
 * LoginActivity.ValidateCrendentialsTask, forwarding the dialog and the clicked button index
 * unchanged.
 */
package edu.stanford.scgpm.phd;

import android.content.DialogInterface;

/** Forwards a dialog click to the credentials task handler chosen by {@code which}. */
public final class CredentialsValidationDialogListener implements DialogInterface.OnClickListener {
    public final int which;
    public final LoginActivity.ValidateCrendentialsTask task;

    public CredentialsValidationDialogListener(LoginActivity.ValidateCrendentialsTask validateCrendentialsTask, int which) {
        this.which = which;
        this.task = validateCrendentialsTask;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Index 0 selects lambdaOnPostExecute2; any other value, not only 1, selects
        // lambdaOnPostExecute1.
        switch (this.which) {
            case 0:
                LoginActivity.ValidateCrendentialsTask.lambdaOnPostExecute2(this.task, dialogInterface, i);
                return;
            default:
                LoginActivity.ValidateCrendentialsTask.lambdaOnPostExecute1(this.task, dialogInterface, i);
                return;
        }
    }
}
