package com.google.android.gms.fitness.data;

/**
 * Stand-in for Google Fit's DataSource (play-services-fitness is not served): where readings of a
 * data type come from, with the device when one is known. Type, stream and package name are
 * accepted and not kept: reads here are by data type, so a derived stream such as
 * "estimated_steps" merges every source of its type, as Fit's does.
 */
public final class DataSource {

    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private DataType dataType;
    private Device device;

    public DataType getDataType() {
        return dataType;
    }

    public Device getDevice() {
        return device;
    }

    public static final class Builder {

        private final DataSource dataSource = new DataSource();

        public Builder setDataType(DataType dataType) {
            dataSource.dataType = dataType;
            return this;
        }

        public Builder setDevice(Device device) {
            dataSource.device = device;
            return this;
        }

        public Builder setType(int type) {
            return this;
        }

        public Builder setStreamName(String streamName) {
            return this;
        }

        public Builder setAppPackageName(String packageName) {
            return this;
        }

        public DataSource build() {
            return dataSource;
        }
    }
}
