package com.google.android.gms.fitness.data;

/**
 * Stand-in for Google Fit's Device (play-services-fitness is not served): the wearable or phone a
 * data source's readings come from.
 */
public final class Device {

    private final String manufacturer;
    private final String model;

    public Device(String manufacturer, String model) {
        this.manufacturer = manufacturer;
        this.model = model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }
}
