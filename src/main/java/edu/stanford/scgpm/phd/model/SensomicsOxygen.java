/*
 * Persists one oxygen reading as a Realm object, pairing an int value with data type, day, hour
 * and timestamp strings and an uploaded flag. Each private field has a plain getter and setter.
 */
package edu.stanford.scgpm.phd.model;

import io.realm.RealmObject;

public class SensomicsOxygen extends RealmObject {

    private String dataType;
    private String daystamp;
    private String hourstamp;
    private String timestamp;
    private int oxygen;
    /**
     * Primitive, so it starts false on a new record.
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

    public int getOxygen() {
        return oxygen;
    }

    /**
     * Returns the boxed primitive, so the value is never null.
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

    public void setOxygen(int oxygen) {
        this.oxygen = oxygen;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

}
