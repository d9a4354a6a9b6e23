/*
 * Forwards a view click to one of two static handlers on BeneficialExposomeDailyTaskFragment,
 * chosen by kind.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.view.View;

public final class DailyTaskClickListener implements View.OnClickListener {
  public final BeneficialExposomeDailyTaskFragment fragment;
  public final int kind;

  public DailyTaskClickListener(BeneficialExposomeDailyTaskFragment beneficialExposomeDailyTaskFragment, int i) {
    this.kind = i;
    this.fragment = beneficialExposomeDailyTaskFragment;
  }

  @Override
  public final void onClick(View view) {
    // Kind 0 changes the month. Any other value reaches the survey handler, so a mistyped kind
    // still triggers a survey click.
    switch (this.kind) {
      case 0:
        BeneficialExposomeDailyTaskFragment.forwardChangeMonth(fragment, view);
        break;
      default:
        BeneficialExposomeDailyTaskFragment.forwardSurveyClick(fragment, view);
        break;
    }
  }
}
