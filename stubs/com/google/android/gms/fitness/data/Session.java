package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Fit's Session (play-services-fitness is not served): a time interval of one
 * activity, e.g. "sleep"; its data are the data points that lie inside it.
 */
public final class Session {

    private final long startTimeMs;
    private final long endTimeMs;
    private final String activity;

    public Session(long startTime, long endTime, TimeUnit timeUnit, String activity) {
        this.startTimeMs = timeUnit.toMillis(startTime);
        this.endTimeMs = timeUnit.toMillis(endTime);
        this.activity = activity;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startTimeMs, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endTimeMs, TimeUnit.MILLISECONDS);
    }

    public String getActivity() {
        return activity;
    }
}
