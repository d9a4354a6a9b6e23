/*
 * Holds one day's heart rate readings in a map from a time string to a beats value, with the day
 * fixed at construction. Readings come in through add and are read back through the map getter or
 * the size and empty checks.
 */
package edu.stanford.scgpm.phd.model.google_fit;

import edu.stanford.scgpm.phd.model.HeartRateData;

import java.util.HashMap;

/**
 * Represents daily heart rate data for an individual
 */
public class GoogleFitDailyHeartRateData implements HeartRateData {

    public String date;

    // Heart rate values keyed by their time
    private final HashMap<String, Integer> hrDataMap;

    /**
     * Returns the live map rather than a copy, so a caller who edits it changes this object's
     * readings.
     */
    @Override
    public HashMap<String, Integer> getHrDataMap() {
        return this.hrDataMap;
    }

    public GoogleFitDailyHeartRateData(String date) {
        this.date = date;
        hrDataMap = new HashMap<>();
    }

    /**
     * Adding a time that is already present replaces its earlier value, so the map holds at most
     * one reading per time.
     */
    @Override
    public void add(String time, int heartRate) {
        hrDataMap.put(time, heartRate);
    }

    @Override
    public String getDate() {
        return date;
    }

    public boolean isEmpty() {
        return hrDataMap.isEmpty();
    }

    public int size() {
        return hrDataMap.size();
    }
}
