package com.google.android.gms.fitness.data;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Fit's Bucket (play-services-fitness is not served): one time slice of an
 * aggregated read, with one data set per aggregated type.
 */
public final class Bucket {

    private final long startTimeMs;
    private final long endTimeMs;
    private final List<DataSet> dataSets;

    public Bucket(long startTimeMs, long endTimeMs, List<DataSet> dataSets) {
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.dataSets = dataSets;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startTimeMs, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endTimeMs, TimeUnit.MILLISECONDS);
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }
}
