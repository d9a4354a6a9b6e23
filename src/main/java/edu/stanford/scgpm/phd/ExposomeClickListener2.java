/*
 * Routes a view click to one of three static click handlers on SurveyExposomeActivity, chosen by
 * the index fixed at construction, so one listener class can serve several views of the same
 * activity.
 */
package edu.stanford.scgpm.phd;

import android.view.View;

public final class ExposomeClickListener2 implements View.OnClickListener {
  public final int index;

  public final SurveyExposomeActivity activity;

  public ExposomeClickListener2(SurveyExposomeActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // Index 0 picks the first handler and 1 the second; any other value, including 2 or a negative
    // number, falls to the third.
    switch (index) {
      case 0:
        SurveyExposomeActivity.onClickFirst(activity, v);
        return;
      case 1:
        SurveyExposomeActivity.onClickSecond(activity, v);
        return;
      default:
        SurveyExposomeActivity.onClickThird(activity, v);
        return;
    }
  }
}
