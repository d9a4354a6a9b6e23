package edu.stanford.scgpm.phd.model;

import java.util.Map;

/**
 *  HeartRateData contains a list of time point to heart rate mapping
 **/
public interface HeartRateData {
    /**
     * Records one heart rate reading under its time point string.
     */
    void add(String dateTime, int hr);

    String getDate();

    Map<String, Integer> getHrDataMap();
}
