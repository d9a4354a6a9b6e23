package com.google.android.gms.vision.barcode;

/**
 * Stand-in for Vision's Barcode (play-services-vision: its detectors run in Google Play
 * services): a detected code's value.
 */
public class Barcode {

    public static final int ALL_FORMATS = 0;

    public String rawValue;
    public String displayValue;

    public Barcode(String value) {
        this.rawValue = value;
        this.displayValue = value;
    }
}
