package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Fit's SessionReadRequest (play-services-fitness is not served): a time
 * interval, the data types to return for each session, and whether sleep sessions and sessions of
 * other apps are included.
 */
public final class SessionReadRequest {

    private final List<DataType> dataTypes = new ArrayList<>();
    private long startTimeMs;
    private long endTimeMs;
    private boolean sleepSessions;
    private boolean allApps;

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startTimeMs, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endTimeMs, TimeUnit.MILLISECONDS);
    }

    public boolean includesSleepSessions() {
        return sleepSessions;
    }

    public boolean readsSessionsFromAllApps() {
        return allApps;
    }

    public static final class Builder {

        private final SessionReadRequest request = new SessionReadRequest();

        public Builder read(DataType dataType) {
            request.dataTypes.add(dataType);
            return this;
        }

        public Builder setTimeInterval(long start, long end, TimeUnit timeUnit) {
            request.startTimeMs = timeUnit.toMillis(start);
            request.endTimeMs = timeUnit.toMillis(end);
            return this;
        }

        public Builder includeSleepSessions() {
            request.sleepSessions = true;
            return this;
        }

        public Builder readSessionsFromAllApps() {
            request.allApps = true;
            return this;
        }

        /** The store here is the device and the server at once. */
        public Builder enableServerQueries() {
            return this;
        }

        public SessionReadRequest build() {
            return request;
        }
    }
}
