/*
 * Routes a CompoundButton check change to one of seven static handlers on SurveyExposomeActivity,
 * passing the activity, the button and the new checked state. Each instance gets an int at
 * construction, and that int picks the handler for every later change.
 */
package edu.stanford.scgpm.phd;

import android.widget.CompoundButton;

public final class SurveyExposomeCheckedListener implements CompoundButton.OnCheckedChangeListener {
  public SurveyExposomeCheckedListener(SurveyExposomeActivity surveyExposomeActivity, int _case) {
    this._case = _case;
    this.surveyExposomeActivity = surveyExposomeActivity;
  }

  private final int _case;

  private final SurveyExposomeActivity surveyExposomeActivity;

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    // Values 0 through 5 each run their handler and return; any other value, such as 6 or -1,
    // falls through to t.
    switch(_case){
    case 0:
      SurveyExposomeActivity.g(surveyExposomeActivity, compoundButton, isChecked);
      return;
    case 1:
      SurveyExposomeActivity.n(surveyExposomeActivity, compoundButton, isChecked);
      return;
    case 2:
      SurveyExposomeActivity.q(surveyExposomeActivity, compoundButton, isChecked);
      return;
    case 3:
      SurveyExposomeActivity.m(surveyExposomeActivity, compoundButton, isChecked);
      return;
    case 4:
      SurveyExposomeActivity.s(surveyExposomeActivity, compoundButton, isChecked);
      return;
    case 5:
      SurveyExposomeActivity.u(surveyExposomeActivity, compoundButton, isChecked);
      return;
    }
    SurveyExposomeActivity.t(surveyExposomeActivity, compoundButton, isChecked);
  }
}
