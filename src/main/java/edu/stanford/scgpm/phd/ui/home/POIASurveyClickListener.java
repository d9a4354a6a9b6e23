/*
 * Routes a click on a POIASurveyFragment control to one of its two static handlers.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.view.View;

public final class POIASurveyClickListener implements View.OnClickListener {
  public final POIASurveyFragment fragment;
  public final int kind;

  public POIASurveyClickListener(POIASurveyFragment pOIASurveyFragment, int i) {
    this.kind = i;
    this.fragment = pOIASurveyFragment;
  }

  @Override
  public final void onClick(View view) {
    // Kind 0 opens the study web view. Every other value is treated as a month arrow click.
    switch (this.kind) {
      case 0:
        POIASurveyFragment.openStudyWebView(fragment, view);
        break;
      default:
        POIASurveyFragment.onMonthArrowClick(fragment, view);
        break;
    }
  }
}
