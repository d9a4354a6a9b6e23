package edu.stanford.scgpm.phd.ui.home;

import edu.stanford.scgpm.phd.model.HealthAlarms;

import java.util.concurrent.Callable;

/**
 * Raw Callable, so call() returns Object and callers must cast the result. Kinds 0 to 4 pick a
 * survey fragment's loader, and any other value uses UpdateFragmentPB's.
 */
public final class HealthAlarmsCallable implements Callable {
  public final boolean flag;
  public final HealthAlarms alarms;
  public final int kind;

  public HealthAlarmsCallable(boolean z, HealthAlarms healthAlarms, int i) {
    this.kind = i;
    this.flag = z;
    this.alarms = healthAlarms;
  }

  @Override // java.util.concurrent.Callable
  public final Object call() {
    switch (this.kind) {
      case 0:
        return AorticSurveyFragment.loadAlarmsIfNeeded(flag, alarms);
      case 1:
        return POIASurveyFragment.loadAlarmsIfNeeded(flag, alarms);
      case 2:
        return ShinglesSurveyFragment.loadAlarmsIfNeeded(flag, alarms);
      case 3:
        return UCLAFollowupFragment.loadAlarmsIfNeeded(flag, alarms);
      case 4:
        return UCLAWeeklyTaskFragment.loadAlarmsIfNeeded(flag, alarms);
      default:
        return UpdateFragmentPB.loadAlarmsIfEnabled(flag, alarms);
    }
  }
}
