package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Fit's DataReadRequest (play-services-fitness is not served): the types to
 * read raw, the types to aggregate into time buckets, and the time range.
 */
public final class DataReadRequest {

    private final List<DataType> dataTypes = new ArrayList<>();
    private final List<DataType> aggregatedDataTypes = new ArrayList<>();
    private long startTimeMs;
    private long endTimeMs;
    private long bucketDurationMs;

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public List<DataType> getAggregatedDataTypes() {
        return aggregatedDataTypes;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startTimeMs, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endTimeMs, TimeUnit.MILLISECONDS);
    }

    public long getBucketDuration(TimeUnit timeUnit) {
        return timeUnit.convert(bucketDurationMs, TimeUnit.MILLISECONDS);
    }

    public static final class Builder {

        private final DataReadRequest request = new DataReadRequest();

        public Builder read(DataType dataType) {
            request.dataTypes.add(dataType);
            return this;
        }

        public Builder aggregate(DataType dataType) {
            request.aggregatedDataTypes.add(dataType);
            return this;
        }

        public Builder aggregate(DataSource dataSource) {
            return aggregate(dataSource.getDataType());
        }

        public Builder bucketByTime(int duration, TimeUnit timeUnit) {
            request.bucketDurationMs = timeUnit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit timeUnit) {
            request.startTimeMs = timeUnit.toMillis(start);
            request.endTimeMs = timeUnit.toMillis(end);
            return this;
        }

        /** The store here is the device and the server at once. */
        public Builder enableServerQueries() {
            return this;
        }

        /**
         * This build does no checks, unlike Fit's, which throws when the time range, the data
         * types or, for aggregation, the bucketing are missing; here an unset bucket duration
         * stays zero, so the store returns no buckets.
         */
        public DataReadRequest build() {
            return request;
        }
    }
}
