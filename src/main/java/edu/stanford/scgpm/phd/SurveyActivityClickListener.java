/*
 * Routes clicks from SurveyAutismSymptomsActivity to its static handlers, so one listener class
 * serves several views. caseIndex picks the handler, which receives the stored activity and the
 * clicked view. Indexes 0 to 3 select four specific handlers; any other index falls through to
 * onSubmitClick.
 */
package edu.stanford.scgpm.phd;

import android.view.View;

public final class SurveyActivityClickListener implements View.OnClickListener {
  public final int caseIndex;

  public final SurveyAutismSymptomsActivity activity;

  public SurveyActivityClickListener(SurveyAutismSymptomsActivity activity, int i) {
    this.caseIndex = i;
    this.activity = activity;
  }

  public final void onClick(View view) {
    switch (this.caseIndex) {
      case 0:
        SurveyAutismSymptomsActivity.onBackConfirmDialog(this.activity, view);
        return;
      case 1:
        SurveyAutismSymptomsActivity.onCalendarIconClick(this.activity, view);
        return;
      case 2:
        SurveyAutismSymptomsActivity.onSubmitButtonClick(this.activity, view);
        return;
      case 3:
        SurveyAutismSymptomsActivity.onBackClick(this.activity, view);
        return;
      default:
        SurveyAutismSymptomsActivity.onSubmitClick(this.activity, view);
        return;
    }
  }
}
