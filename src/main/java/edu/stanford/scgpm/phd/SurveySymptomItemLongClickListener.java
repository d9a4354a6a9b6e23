/*
 * Forwards an item long click to one of two static SurveySymptomActivity methods chosen by mode.
 * It returns that method's boolean, which AdapterView treats as whether the long click was
 * consumed.
 */
package edu.stanford.scgpm.phd;

import android.view.View;
import android.widget.AdapterView;

public final class SurveySymptomItemLongClickListener implements AdapterView.OnItemLongClickListener {
  public final SurveySymptomActivity activity;

  public final int mode;

  public SurveySymptomItemLongClickListener(SurveySymptomActivity activity, int mode) {
    this.activity = activity;
    this.mode = mode;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
    // Mode 0 uses the first method; every other value uses the second.
    switch (mode) {
      case 0: return SurveySymptomActivity.removeSymptomItem(activity, p0, p1, p2, p3);
      default: return SurveySymptomActivity.removeMedicationItem(activity, p0, p1, p2, p3);
    }
  }
}
