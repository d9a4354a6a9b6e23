/*
 * Links a dialog button to one of three static handlers on UCLAStudyWebViewActivity$3, handing
 * over the web view's pending JsResult with the dialog and button index.
 */
package edu.stanford.scgpm.phd;

import android.content.DialogInterface;
import android.webkit.JsResult;

/** Answers a web view JavaScript dialog through the handler chosen by {@code which}. */
public final class JsResultDialogListener implements DialogInterface.OnClickListener {
    /**
     * The listener holds no activity, only this result, which the chosen handler receives.
     */
    public final JsResult result;
    public final int which;

    public JsResultDialogListener(JsResult jsResult, int i) {
        this.which = i;
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // 0 selects lambdaOnJsConfirm2, 1 selects lambdaOnJsAlert1, and any other value selects
        // lambdaOnJsBeforeUnload0.
        switch (this.which) {
            case 0:
                UCLAStudyWebViewActivity$3.lambdaOnJsConfirm2(this.result, dialogInterface, i);
                return;
            case 1:
                UCLAStudyWebViewActivity$3.lambdaOnJsAlert1(this.result, dialogInterface, i);
                return;
            default:
                UCLAStudyWebViewActivity$3.lambdaOnJsBeforeUnload0(this.result, dialogInterface, i);
                return;
        }
    }
}
