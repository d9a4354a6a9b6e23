/*
 * Runnable that picks one of three static HealthFragment data pulls by its integer type. Type 0
 * runs pullFitbitDailyDataNew and type 1 runs pullFitbitDailyData. Any other value runs
 * pullGoogleFitDailyData.
 */
package edu.stanford.scgpm.phd.ui.health;

public final class HealthFragmentRunner implements Runnable {
    public final HealthFragment fragment;
    public final int type;

    public HealthFragmentRunner(HealthFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                HealthFragment.pullFitbitDailyDataNew(fragment);
                break;
            case 1:
                HealthFragment.pullFitbitDailyData(fragment);
                break;
            default:
                HealthFragment.pullGoogleFitDailyData(fragment);
                break;
        }
    }
}
