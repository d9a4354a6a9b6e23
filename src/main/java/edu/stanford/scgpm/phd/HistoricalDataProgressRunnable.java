/*
 * Lets HistoricalDataCollectionProgressActivity schedule one of seven of its static steps as a
 * Runnable picked by index. The activity is held in a typed field, so no cast happens at run time.
 * The class does not choose a thread itself; whoever runs it decides where the step executes.
 */
package edu.stanford.scgpm.phd;

/** Runs the {@link HistoricalDataCollectionProgressActivity} task chosen by {@code which}. */
public final class HistoricalDataProgressRunnable implements Runnable {
    public final int which;
    public final HistoricalDataCollectionProgressActivity activity;

    public HistoricalDataProgressRunnable(HistoricalDataCollectionProgressActivity historicalDataCollectionProgressActivity, int which) {
        this.which = which;
        this.activity = historicalDataCollectionProgressActivity;
    }

    @Override
    public final void run() {
        // Indices 0 to 5 name specific steps, such as lambdaMarkSensomicsSyncCompleted3 at 4 and
        // lambdaMarkSensomicsSyncFailed10 at 5; 6 and every other value run lambdaNew6.
        switch (this.which) {
            case 0:
                HistoricalDataCollectionProgressActivity.lambdaCompleteSyncTasks2(this.activity);
                return;
            case 1:
                HistoricalDataCollectionProgressActivity.lambdaExecuteActionsFromQueue6(this.activity);
                return;
            case 2:
                HistoricalDataCollectionProgressActivity.lambdaNew4(this.activity);
                return;
            case 3:
                HistoricalDataCollectionProgressActivity.lambdaNew5(this.activity);
                return;
            case 4:
                HistoricalDataCollectionProgressActivity.lambdaMarkSensomicsSyncCompleted3(this.activity);
                return;
            case 5:
                HistoricalDataCollectionProgressActivity.lambdaMarkSensomicsSyncFailed10(this.activity);
                return;
            default:
                HistoricalDataCollectionProgressActivity.lambdaNew6(this.activity);
                return;
        }
    }
}
