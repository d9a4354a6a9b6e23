/*
 * Click listener that passes the clicked view to UCLAGroup2Fragment. Type 0 calls
 * onMonthButtonClick, and any other type calls openDiarySurvey.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.view.View;

public final class UCLAGroupClickListener implements View.OnClickListener {
    public final UCLAGroup2Fragment fragment;
    public final int type;

    public UCLAGroupClickListener(UCLAGroup2Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                UCLAGroup2Fragment.onMonthButtonClick(fragment, view);
                break;
            // Every nonzero type, not only 1, opens the diary survey.
            default:
                UCLAGroup2Fragment.openDiarySurvey(fragment, view);
                break;
        }
    }
}
