package com.google.android.gms.vision;

/**
 * Stand-in for Vision's Frame (play-services-vision: its detectors run in Google Play services).
 * The camera is a device, so a frame carries what its picture shows as text: the value of the
 * barcode in view, or null when none is.
 */
public class Frame {

    private final String barcodeShown;

    public Frame(String barcodeShown) {
        this.barcodeShown = barcodeShown;
    }

    public String getBarcodeShown() {
        return barcodeShown;
    }
}
