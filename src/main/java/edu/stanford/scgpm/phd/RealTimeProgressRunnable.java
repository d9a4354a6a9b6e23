/*
 * Runs one of three static tasks on the progress activity when run is called, with the action
 * number fixed at construction choosing which task.
 */
package edu.stanford.scgpm.phd;

public final class RealTimeProgressRunnable implements Runnable {
    public final int action;
    public final RealTimeDataCollectionProgressActivity activity;

    public RealTimeProgressRunnable(RealTimeDataCollectionProgressActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                RealTimeDataCollectionProgressActivity.runFirstTask(activity);
                break;
            case 1:
                RealTimeDataCollectionProgressActivity.runSecondTask(activity);
                break;
            // Any action other than 0 or 1, negative ones included, lands here, so an unknown
            // number still runs a task rather than doing nothing.
            default:
                RealTimeDataCollectionProgressActivity.runOtherTask(activity);
        }
    }
}
