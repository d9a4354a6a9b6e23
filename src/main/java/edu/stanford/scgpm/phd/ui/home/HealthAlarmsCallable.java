package edu.stanford.scgpm.phd.ui.home;

import edu.stanford.scgpm.phd.model.HealthAlarms;

import java.util.concurrent.Callable;

/**
 * Raw Callable, so call() returns Object and callers must cast the result. Kind 0 picks
 * AorticSurveyFragment's loader.
 */
public final class HealthAlarmsCallable implements Callable {
  public final boolean shouldLoad;
  public final HealthAlarms alarms;
  public final int kind;

  public HealthAlarmsCallable(boolean shouldLoad, HealthAlarms healthAlarms, int kind) {
    this.kind = kind;
    this.shouldLoad = shouldLoad;
    this.alarms = healthAlarms;
  }

  @Override // java.util.concurrent.Callable
  public final Object call() {
    switch (this.kind) {
      case 0:
        return AorticSurveyFragment.loadAlarmsIfNeeded(shouldLoad, alarms);
    }
    // Only kind 0 has a loader; like it, any other kind returns no value.
    return null;
  }
}
