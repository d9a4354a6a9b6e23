package edu.stanford.scgpm.phd.model;

import io.realm.RealmObject;

/**
 * Persists one temperature reading as a Realm object, with data type, day, hour and timestamp
 * strings and an uploaded flag. Each private field has a plain getter and setter.
 */
public class SensomicsTemperature extends RealmObject {

    private String dataType;
    private String daystamp;
    private String hourstamp;
    private String timestamp;
    /**
     * A float, unlike the int values in the other record classes, so fractional readings are kept.
     */
    private float temperature;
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

    public float getTemperature() {
        return temperature;
    }

    /**
     * Boxes the primitive flag, so it never returns null.
     */
    public Boolean getUploaded() {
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

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

}
