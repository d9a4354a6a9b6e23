package edu.stanford.scgpm.phd.model;

import io.realm.RealmObject;

/**
 * Persists one step count as a Realm object, with data type, day, hour and timestamp strings and
 * an uploaded flag. Each private field has a plain getter and setter.
 */
public class SensomicsSteps extends RealmObject {

    private String dataType;
    private String daystamp;
    private String hourstamp;
    private String timestamp;

    private int steps;
    /**
     * A boxed Boolean, unlike the primitive flag in sibling classes, so it starts null and
     * getUploaded can return null. Unboxing that null into a boolean throws NullPointerException.
     */
    private Boolean uploaded;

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

    public int getSteps() {
        return steps;
    }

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

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setUploaded(Boolean uploaded) {
        this.uploaded = uploaded;
    }

}
