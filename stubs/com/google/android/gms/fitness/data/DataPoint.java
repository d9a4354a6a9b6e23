package com.google.android.gms.fitness.data;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Fit's DataPoint (play-services-fitness is not served): one reading of its
 * source's data type over a time interval, with a value for each field of the type.
 */
public final class DataPoint {

    private final DataSource dataSource;
    private final long startTimeMs;
    private final long endTimeMs;
    private final Value[] values;

    /**
     * The values are given in the order of the data type's fields, e.g. a heart-rate point takes
     * one float (bpm), a heart-rate summary three (average, max, min).
     */
    public DataPoint(DataSource dataSource, long startTime, long endTime, TimeUnit timeUnit, Number... values) {
        List<Field> fields = dataSource.getDataType().getFields();
        if (values.length != fields.size()) {
            throw new IllegalArgumentException(dataSource.getDataType().getName() + " has " + fields.size() + " fields");
        }
        this.dataSource = dataSource;
        this.startTimeMs = timeUnit.toMillis(startTime);
        this.endTimeMs = timeUnit.toMillis(endTime);
        this.values = new Value[values.length];
        for (int i = 0; i < values.length; i++) {
            this.values[i] = new Value(fields.get(i).getFormat(), values[i]);
        }
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startTimeMs, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endTimeMs, TimeUnit.MILLISECONDS);
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public Value getValue(Field field) {
        return values[getDataType().getFields().indexOf(field)];
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    /** Points here are not re-derived, so their original source is their source. */
    public DataSource getOriginalDataSource() {
        return dataSource;
    }
}
