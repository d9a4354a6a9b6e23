/*
 * Persists one sleep entry as a Realm object. It holds a sleep type, an int unique day-time stamp,
 * a history marker kept as text, day, hour and full time stamp strings, an int duration and an
 * uploaded flag. Unlike the other record classes it has no data type field, and it uses camel-case
 * stamp names such as dayStamp.
 */
package edu.stanford.scgpm.phd.model;

import io.realm.RealmObject;

public class SensomicsSleep extends RealmObject {

    private String sleepType;
    /**
     * An int, so it holds values only up to 2147483647.
     */
    private int uniqueDayTimeStamp;
    /**
     * Kept as a String rather than a boolean, and starts null on a new record.
     */
    private String isHistory;
    private String dayStamp;
    private String hourStamp;
    private String timeStamp;
    private int duration;
    private boolean uploaded;

    public String getSleepType() {
        return sleepType;
    }

    public int getUniqueDayTimeStamp() {
        return uniqueDayTimeStamp;
    }

    public String getIsHistory() {
        return isHistory;
    }

    public String getDayStamp() {
        return dayStamp;
    }

    public String getHourStamp() {
        return hourStamp;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public int getDuration() {
        return duration;
    }

    public boolean getUploaded() {
        return uploaded;
    }

    public void setSleepType(String sleepType) {
        this.sleepType = sleepType;
    }

    public void setUniqueDayTimeStamp(int uniqueDayTimeStamp) {
        this.uniqueDayTimeStamp = uniqueDayTimeStamp;
    }

    public void setIsHistory(String isHistory) {
        this.isHistory = isHistory;
    }

    public void setDayStamp(String dayStamp) {
        this.dayStamp = dayStamp;
    }

    public void setHourStamp(String hourStamp) {
        this.hourStamp = hourStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }
}
