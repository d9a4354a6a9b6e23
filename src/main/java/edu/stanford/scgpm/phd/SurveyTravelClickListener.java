/*
 * Routes a click to one of three instance methods on the captured SurveyTravelActivity, chosen by
 * the fixed mode.
 */
package edu.stanford.scgpm.phd;

import android.view.View;

public final class SurveyTravelClickListener implements View.OnClickListener {
  public final SurveyTravelActivity activity;

  public final int mode;

  public SurveyTravelClickListener(SurveyTravelActivity activity, int mode) {
    this.activity = activity;
    this.mode = mode;
  }

  @Override
  public void onClick(View p0) {
    // Modes 0 and 1 match exactly; any other value reaches handleSubmitClick.
    switch (mode) {
      case 0: activity.showBackDialog(p0); break;
      case 1: activity.showCalendar(p0); break;
      default: activity.handleSubmitClick(p0); break;
    }
  }
}
