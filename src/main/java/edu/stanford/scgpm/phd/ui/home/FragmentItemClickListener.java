/*
 * Sends an AdapterView item click, with its view, position and id, to the click handler of one of
 * seven fragment classes. The kind picks the target. The fragment is cast on each click, so it
 * must be an instance of the class that kind names.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

public final class FragmentItemClickListener implements AdapterView.OnItemClickListener {
  public final Fragment fragment;
  public final int kind;

  public FragmentItemClickListener(Fragment fragment, int i) {
    this.kind = i;
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
    // Kinds 0 and 1 target the daily and weekly Beneficial Exposome fragments. Kinds 2 to 4 target
    // UCLAFollowupFragment, UCLAGroup1Fragment and UCLAGroup2Fragment. Kind 5 targets
    // UpdateFragment, and any other value targets UpdateFragmentPB.
    switch (this.kind) {
      case 0:
        BeneficialExposomeDailyTaskFragment.handleCalendarItemClick((BeneficialExposomeDailyTaskFragment) fragment, adapterView, view, i, j);
        break;
      case 1:
        BeneficialExposomeWeeklyTaskFragment.onGridItemClick((BeneficialExposomeWeeklyTaskFragment) fragment, adapterView, view, i, j);
        break;
      case 2:
        UCLAFollowupFragment.onCalendarItemClick((UCLAFollowupFragment) fragment, adapterView, view, i, j);
        break;
      case 3:
        UCLAGroup1Fragment.onCalendarItemClick((UCLAGroup1Fragment) fragment, adapterView, view, i, j);
        break;
      case 4:
        UCLAGroup2Fragment.dispatchGridItemClick((UCLAGroup2Fragment) fragment, adapterView, view, i, j);
        break;
      case 5:
        UpdateFragment.onCalendarItemClick((UpdateFragment) fragment, adapterView, view, i, j);
        break;
      default:
        UpdateFragmentPB.onCalendarItemClick((UpdateFragmentPB) fragment, adapterView, view, i, j);
        break;
    }
  }
}
