/*
 * Handles a dialog button press by forwarding the two stored check boxes, the dialog and the
 * pressed button index to one of four fragments' add-to-calendar handlers. The fragment is stored
 * as a plain Fragment and cast only when the click arrives. A kind that does not match the
 * fragment's class therefore fails late, with a ClassCastException, rather than when the listener
 * is built.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.DialogInterface;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

public final class CheckBoxDialogClickListener implements DialogInterface.OnClickListener {
  public final Fragment fragment;
  public final CheckBox firstBox;
  public final CheckBox secondBox;
  public final int kind;

  public CheckBoxDialogClickListener(Fragment fragment, CheckBox checkBox, CheckBox checkBox2, int i) {
    this.kind = i;
    this.fragment = fragment;
    this.firstBox = checkBox;
    this.secondBox = checkBox2;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    // Kind 0 goes to AorticSurveyFragment, 1 to POIASurveyFragment and 2 to
    // ShinglesSurveyFragment. Every other value is routed to UCLAWeeklyTaskFragment, so an
    // unexpected kind still expects that class.
    switch (this.kind) {
      case 0:
        AorticSurveyFragment.onAddCalendarConfirmed((AorticSurveyFragment) fragment, firstBox, secondBox, dialogInterface, i);
        break;
      case 1:
        POIASurveyFragment.addSelectedWebinarsToCalendar((POIASurveyFragment) fragment, firstBox, secondBox, dialogInterface, i);
        break;
      case 2:
        ShinglesSurveyFragment.onAddCalendarConfirmed((ShinglesSurveyFragment) fragment, firstBox, secondBox, dialogInterface, i);
        break;
      default:
        UCLAWeeklyTaskFragment.onAddCalendarConfirmed((UCLAWeeklyTaskFragment) fragment, firstBox, secondBox, dialogInterface, i);
        break;
    }
  }
}
