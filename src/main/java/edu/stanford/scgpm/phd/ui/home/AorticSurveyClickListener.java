/*
 * Turns a view click into a call to one of three AorticSurveyFragment survey openers. The stored
 * text and the clicked view are passed along unchanged.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.view.View;

public final class AorticSurveyClickListener implements View.OnClickListener {
  public final AorticSurveyFragment fragment;
  public final String text;
  public final int kind;

  public AorticSurveyClickListener(AorticSurveyFragment fragment, String text, int kind) {
    this.kind = kind;
    this.fragment = fragment;
    this.text = text;
  }

  @Override
  public final void onClick(View view) {
    // Kind 0 opens the second survey and 1 opens the third. Any other value, such as 2 or -1,
    // falls through to the first survey.
    switch (this.kind) {
      case 0:
        AorticSurveyFragment.openSecondSurvey(fragment, text, view);
        break;
      case 1:
        AorticSurveyFragment.openThirdSurvey(fragment, text, view);
        break;
      default:
        AorticSurveyFragment.openFirstSurvey(fragment, text, view);
        break;
    }
  }
}
