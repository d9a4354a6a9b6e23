/*
 * Routes clicks on ExposomeSurveysFragment controls to its static openers: the filter change,
 * microsampling, clinic visit and seven survey screens. One listener class serves every control,
 * with kind chosen per control.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.view.View;

public final class ExposomeSurveysClickListener implements View.OnClickListener {
  public final ExposomeSurveysFragment fragment;
  public final int kind;

  public ExposomeSurveysClickListener(ExposomeSurveysFragment exposomeSurveysFragment, int i) {
    this.kind = i;
    this.fragment = exposomeSurveysFragment;
  }

  @Override
  public final void onClick(View view) {
    // Kinds 0 to 2 open the filter, microsampling and clinic visit. Kinds 3 to 8 open the IBDQ,
    // Impact III, CDAI, medication, vaccination and sick surveys. Any other value opens the stress
    // survey.
    switch (this.kind) {
      case 0:
        ExposomeSurveysFragment.openChangeFilter(fragment, view);
        break;
      case 1:
        ExposomeSurveysFragment.openMicrosampling(fragment, view);
        break;
      case 2:
        ExposomeSurveysFragment.openVisitClinic(fragment, view);
        break;
      case 3:
        ExposomeSurveysFragment.openIbdqSurvey(fragment, view);
        break;
      case 4:
        ExposomeSurveysFragment.openImpactIIISurvey(fragment, view);
        break;
      case 5:
        ExposomeSurveysFragment.openCdaiSurvey(fragment, view);
        break;
      case 6:
        ExposomeSurveysFragment.openMedicationSurvey(fragment, view);
        break;
      case 7:
        ExposomeSurveysFragment.openVaccinationSurvey(fragment, view);
        break;
      case 8:
        ExposomeSurveysFragment.openSickSurvey(fragment, view);
        break;
      default:
        ExposomeSurveysFragment.openStressSurvey(fragment, view);
        break;
    }
  }
}
