/*
 * Wraps one Garmin retriever task for an activity type as a Callable; kind, fixed at construction,
 * chooses between the pull-and-send task and the backfill task.
 */
package edu.stanford.scgpm.phd.networks.garmin;

import edu.stanford.scgpm.phd.model.ActivityType;

import java.util.concurrent.Callable;

public final class GarminDataCallable implements Callable<Object> {
    public final int kind;
    public final GarminDataRetriever retriever;
    public final ActivityType activityType;

    public GarminDataCallable(GarminDataRetriever garminDataRetriever, ActivityType activityType, int kind) {
        this.kind = kind;
        this.retriever = garminDataRetriever;
        this.activityType = activityType;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                return this.retriever.pullAndSendWorkerTask(this.activityType);
            // Every kind other than 0, negative included, runs the backfill task.
            default:
                return this.retriever.backfillWorkerTask(this.activityType);
        }
    }
}
