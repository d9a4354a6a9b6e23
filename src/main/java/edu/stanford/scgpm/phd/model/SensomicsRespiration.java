package edu.stanford.scgpm.phd.model;

import io.realm.RealmObject;

/**
 * Persists one respiration rate reading as a Realm object, with data type, day, hour and timestamp
 * strings and an uploaded flag. Each private field has a plain getter and setter.
 */
public class SensomicsRespiration extends RealmObject {

    private String dataType;
    private String daystamp;
    private String hourstamp;
    private String timestamp;

    private int respirationRate;
    /**
     * Primitive boolean, so new records start as not uploaded.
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

    public int getRespirationRate() {
        return respirationRate;
    }

    /**
     * Uses the is prefix and a primitive return, whereas several sibling record classes use
     * getUploaded and return Boolean.
     */
    public boolean isUploaded() {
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

    public void setRespirationRate(int respirationRate) {
        this.respirationRate = respirationRate;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

}
