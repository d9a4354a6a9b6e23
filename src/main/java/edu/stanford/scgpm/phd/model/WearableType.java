/*
 * Supported wearable sources, each carrying a fixed short string from getAbbreviation.
 */
package edu.stanford.scgpm.phd.model;

public enum WearableType {
    FITBIT("fitbit"),
    GOOGLE_FIT("googleFit");

    private String abbreviation;

    WearableType(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getAbbreviation() { return abbreviation; }
}
