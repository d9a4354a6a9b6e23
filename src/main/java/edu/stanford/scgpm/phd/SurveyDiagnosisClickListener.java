/*
 * Routes a click to a static SurveyDiagnosisActivity handler chosen by the fixed id: 0 shows the
 * back dialog, 1 submits, and any other value shows the form layout.
 */
package edu.stanford.scgpm.phd;

import android.view.View;

public final class SurveyDiagnosisClickListener implements View.OnClickListener {
  public final int id;

  public final SurveyDiagnosisActivity surveyActivity;

  public SurveyDiagnosisClickListener(SurveyDiagnosisActivity surveyActivity, int id) {

    this.id = id;
    this.surveyActivity = surveyActivity;
  }

  @Override
  public final void onClick(View view) {
    switch (id) {
      case 0:
        SurveyDiagnosisActivity.showBackDialog(surveyActivity,view);
        break;
      case 1:
        SurveyDiagnosisActivity.onSubmitClicked(surveyActivity,view);
        break;
      // Negative ids also end up here.
      default:
        SurveyDiagnosisActivity.showFormLayout(surveyActivity,view);
    }
  }
}
