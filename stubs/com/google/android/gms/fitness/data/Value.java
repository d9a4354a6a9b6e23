package com.google.android.gms.fitness.data;

/**
 * Stand-in for Google Fit's Value (play-services-fitness is not served): one field's value, read
 * in the field's own format only, as in Fit.
 */
public final class Value {

    private final int format;
    private final Number value;

    Value(int format, Number value) {
        this.format = format;
        this.value = value;
    }

    public int asInt() {
        if (format != Field.FORMAT_INT32) {
            throw new IllegalStateException("Value is not in int format");
        }
        return value.intValue();
    }

    public float asFloat() {
        if (format != Field.FORMAT_FLOAT) {
            throw new IllegalStateException("Value is not in float format");
        }
        return value.floatValue();
    }
}
