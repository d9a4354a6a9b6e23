/*
 * Forwards an AdapterView item click, with all four callback arguments passed through unchanged,
 * to one of two static SurveySymptomActivity methods chosen by the fixed mode.
 */
package edu.stanford.scgpm.phd;

import android.view.View;
import android.widget.AdapterView;

public final class SurveySymptomItemClickListener implements AdapterView.OnItemClickListener {
  public final SurveySymptomActivity activity;

  public final int mode;

  public SurveySymptomItemClickListener(SurveySymptomActivity activity, int mode) {
    this.activity = activity;
    this.mode = mode;
  }

  @Override
  public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
    // Mode 0 takes the first method; any other value takes the second.
    switch (mode) {
      case 0: SurveySymptomActivity.addSymptomFromSearch(activity, p0, p1, p2, p3); break;
      default: SurveySymptomActivity.addMedicationFromSearch(activity, p0, p1, p2, p3); break;
    }
  }
}
