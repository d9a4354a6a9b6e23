/*
 * Dispatches a click to a static handler on UCLAWeeklyTaskFragment by action code: 0 navigates the
 * month, 1 handles the add-calendar tap, 2 opens a program module, 3 opens the diary survey, and
 * any other value opens the seminar join; each handler receives the fragment and the clicked view.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.view.View;

public final class UCLAWeeklyTaskClickListener implements
    View.OnClickListener {
  public final int action;
  public final UCLAWeeklyTaskFragment fragment;

  public UCLAWeeklyTaskClickListener(UCLAWeeklyTaskFragment fragment,
      int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    int i = this.action;
    if (i == 0) {
      UCLAWeeklyTaskFragment.navigateMonth(this.fragment, view);
    } else if (i == 1) {
      UCLAWeeklyTaskFragment.handleAddCalendarClick(this.fragment, view);
    } else if (i == 2) {
      UCLAWeeklyTaskFragment.openProgramModule(this.fragment, view);
    } else if (i == 3) {
      UCLAWeeklyTaskFragment.openDiarySurvey(this.fragment, view);
    } else {
      UCLAWeeklyTaskFragment.openJoinSeminar(this.fragment, view);
    }
  }
}
