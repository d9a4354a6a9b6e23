/*
 * Groups the app's client keys and secrets as constants in a class that cannot be instantiated.
 * The Google API key is held as four private parts and is only exposed joined.
 */
package edu.stanford.scgpm.phd;

public final class Config {
    public static final String FITBIT_AUTH_CLIENT_ID = "YOUR_FITBIT_CLIENT_ID";
    public static final String FITBIT_AUTH_SECRET_ID = "YOUR_FITBIT_CLIENT_SECRET";
    public static final String GARMIN_CONSUMER_KEY = "YOUR_GARMIN_CONSUMER_KEY";
    public static final String GARMIN_CONSUMER_SECRET = "YOUR_GARMIN_CONSUMER_SECRET";
    private static final String GOOGLE_API_KEY_PART1 = "YOUR_GOOGLE_API_KEY_PART1";
    private static final String GOOGLE_API_KEY_PART2 = "YOUR_GOOGLE_API_KEY_PART2";
    private static final String GOOGLE_API_KEY_PART3 = "YOUR_GOOGLE_API_KEY_PART3";
    private static final String GOOGLE_API_KEY_PART4 = "YOUR_GOOGLE_API_KEY_PART4";

    private Config() {
    }

    public static String getGoogleApiKey() {
        // Joins the four parts in order 1 to 4 with no separator, so reordering or editing any
        // part changes the resulting key.
        return GOOGLE_API_KEY_PART1 + GOOGLE_API_KEY_PART2 + GOOGLE_API_KEY_PART3 + GOOGLE_API_KEY_PART4;
    }
}
