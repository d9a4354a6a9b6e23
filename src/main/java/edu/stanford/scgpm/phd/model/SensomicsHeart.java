/*
 * Persists one heart rate reading as a Realm object, with a data type label, day, hour and full
 * timestamp strings kept as text, and an uploaded flag. Each private field has a plain getter and
 * setter.
 */
package edu.stanford.scgpm.phd.model;

import io.realm.RealmObject;

public class SensomicsHeart extends RealmObject {

    private String dataType;
    private String daystamp;
    private String hourstamp;
    private String timestamp;
    /**
     * Stored as an int, so fractional rates cannot be kept.
     */
    private int heartRate;
    /**
     * Starts false on a new record until setUploaded(true) is called.
     */
    private boolean uploaded;

    public String getDataType() {
        return dataType;
    }

    public String getDaystamp() {
        return daystamp;
    }

    public String getHourstamp() {
        return hourstamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public boolean getUploaded() {
        return uploaded;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDaystamp(String daystamp) {
        this.daystamp = daystamp;
    }

    public void setHourstamp(String hourstamp) {
        this.hourstamp = hourstamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

}
