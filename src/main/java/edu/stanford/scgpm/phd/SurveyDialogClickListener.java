package edu.stanford.scgpm.phd;

import android.content.DialogInterface;

/**
 * One dialog button listener shared by many survey screens. dialogAction picks which screen's
 * static handler gets the dialog and the pressed button index.
 */
public final class SurveyDialogClickListener implements DialogInterface.OnClickListener {
    public final int dialogAction;

    public SurveyDialogClickListener(int dialogAction) {
        this.dialogAction = dialogAction;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The mapping depends only on position, so renumbering a case sends clicks to another
        // screen without any error. Other values do nothing.
        switch (dialogAction) {
            case 0:
                PersonalBaselineThresholdActivity.callIgnoreDoneDialog(dialog, which);
                break;
            case 1:
                PersonalBaselineTimeWindowActivity.callIgnoreNextDialog(dialog, which);
                break;
        }
    }
}
