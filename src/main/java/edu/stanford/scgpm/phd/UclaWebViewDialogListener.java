/*
 * Turns a dialog button press into a call on one of two static UCLAStudyWebViewActivity handlers,
 * passing the activity, the dialog and the pressed button index unchanged.
 */
package edu.stanford.scgpm.phd;

import android.content.DialogInterface;

/** Forwards a dialog click to the {@link UCLAStudyWebViewActivity} handler chosen by {@code which}. */
public final class UclaWebViewDialogListener implements DialogInterface.OnClickListener {
    public final int which;
    public final UCLAStudyWebViewActivity activity;

    public UclaWebViewDialogListener(UCLAStudyWebViewActivity uCLAStudyWebViewActivity, int which) {
        this.which = which;
        this.activity = uCLAStudyWebViewActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // 0 selects lambdaOnLongPress9 and any other value lambdaOnLongPress8, so the numbers in
        // the names run opposite to the index.
        switch (this.which) {
            case 0:
                UCLAStudyWebViewActivity.lambdaOnLongPress9(this.activity, dialogInterface, i);
                return;
            default:
                UCLAStudyWebViewActivity.lambdaOnLongPress8(this.activity, dialogInterface, i);
                return;
        }
    }
}
