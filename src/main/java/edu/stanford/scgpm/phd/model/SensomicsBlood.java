/*
 * Persists one pair of high and low blood readings as a Realm object, along with a data type
 * label, day, hour and full timestamp strings, and an uploaded flag. Each private field has a
 * plain getter and setter.
 */
package edu.stanford.scgpm.phd.model;

import io.realm.RealmObject;

public class SensomicsBlood extends RealmObject {

    private String dataType;
    private String daystamp;
    private String hourstamp;
    private String timestamp;

    private int bloodHigh;
    private int bloodLow;
    /**
     * Because this is a primitive, new records start as not uploaded (false).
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

    public int getBloodHigh() {
        return bloodHigh;
    }

    public int getBloodLow() {
        return bloodLow;
    }

    /**
     * Boxes the primitive field, so the result is never null.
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

    public void setBloodHigh(int bloodHigh) {
        this.bloodHigh = bloodHigh;
    }

    public void setBloodLow(int bloodLow) {
        this.bloodLow = bloodLow;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }
}
