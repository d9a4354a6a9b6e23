/*
 * Stores one sample-collection record for Realm: the survey name and date, the sample type, a
 * code, and three monitor-status flags. Every public getter and setter goes through a matching
 * realmGet$ or realmSet$ accessor, and those accessors are the only code that touches the fields.
 * The constructor fills each field with a default, so a newly built record never holds null.
 * toString prints the four text fields, not the flags.
 */
package edu.stanford.scgpm.phd.model.realm;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class CollectSampleData extends RealmObject {

    /**
     * The code field backs the bar-code getter and setter; no method uses the name code in its
     * public API.
     */
    private String  surveyName;
    private String  surveyDate;
    private String  sampleType;
    private String  code;
    private Boolean monitorStatusWearing;
    private Boolean monitorStatusNearby;
    private Boolean monitorStatusOther;

    /**
     * When Realm builds this object as a proxy, its object context is injected first, so the
     * default writes below go through the proxy's accessors.
     */
    public CollectSampleData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Text fields start as empty strings rather than null, so readers such as toString get ""
        // for any field that was never set.
        realmSet$surveyDate("");
        realmSet$surveyName("");
        realmSet$code("");
        realmSet$sampleType("");
        // All three monitor flags start as Boolean.FALSE. Because they are boxed Booleans, a
        // setter can still store null later, and a caller that unboxes such a value would throw.
        Boolean notSet = Boolean.FALSE;
        realmSet$monitorStatusWearing(notSet);
        realmSet$monitorStatusNearby(notSet);
        realmSet$monitorStatusOther(notSet);
    }

    /**
     * Reads the code field; the bar-code name exists only at the public getter and setter.
     */
    public String getBarCode() {
        return realmGet$code();
    }

    public Boolean getMonitorStatusNearby() {
        return realmGet$monitorStatusNearby();
    }

    public Boolean getMonitorStatusOther() {
        return realmGet$monitorStatusOther();
    }

    public Boolean getMonitorStatusWearing() {
        return realmGet$monitorStatusWearing();
    }

    public String getSampleType() {
        return realmGet$sampleType();
    }

    public String getSurveyDate() {
        return realmGet$surveyDate();
    }

    public String getSurveyName() {
        return realmGet$surveyName();
    }

    /**
     * The realmGet$ and realmSet$ pairs below are plain field reads and writes, and the public
     * getters and setters delegate to them, so any change to how a field is stored belongs here.
     */
    public String realmGet$code() {
        return code;
    }

    public Boolean realmGet$monitorStatusNearby() {
        return monitorStatusNearby;
    }

    public Boolean realmGet$monitorStatusOther() {
        return monitorStatusOther;
    }

    public Boolean realmGet$monitorStatusWearing() {
        return monitorStatusWearing;
    }

    public String realmGet$sampleType() {
        return sampleType;
    }

    public String realmGet$surveyDate() {
        return surveyDate;
    }

    public String realmGet$surveyName() {
        return surveyName;
    }

    public void realmSet$code(String code) {
        this.code = code;
    }

    public void realmSet$monitorStatusNearby(Boolean monitorStatusNearby) {
        this.monitorStatusNearby = monitorStatusNearby;
    }

    public void realmSet$monitorStatusOther(Boolean monitorStatusOther) {
        this.monitorStatusOther = monitorStatusOther;
    }

    public void realmSet$monitorStatusWearing(Boolean monitorStatusWearing) {
        this.monitorStatusWearing = monitorStatusWearing;
    }

    public void realmSet$sampleType(String sampleType) {
        this.sampleType = sampleType;
    }

    public void realmSet$surveyDate(String surveyDate) {
        this.surveyDate = surveyDate;
    }

    public void realmSet$surveyName(String surveyName) {
        this.surveyName = surveyName;
    }

    /**
     * Writes the code field, which getBarCode and toString (as "Code") then report.
     */
    public void setBarCode(String code) {
        realmSet$code(code);
    }

    public void setMonitorStatusNearby(Boolean status) {
        realmSet$monitorStatusNearby(status);
    }

    public void setMonitorStatusOther(Boolean status) {
        realmSet$monitorStatusOther(status);
    }

    public void setMonitorStatusWearing(Boolean status) {
        realmSet$monitorStatusWearing(status);
    }

    public void setSampleType(String type) {
        realmSet$sampleType(type);
    }

    public void setSurveyDate(String date) {
        realmSet$surveyDate(date);
    }

    public void setSurveyName(String name) {
        realmSet$surveyName(name);
    }

    /**
     * Produces text like "SurveyName S,SurveyDate D,SampleType T,Code C". There is no space after
     * each comma, and the three monitor flags are left out.
     */
    @Override
    public String toString() {

        StringBuffer info = new StringBuffer();
        // A field set to null appears as the word "null", because the buffer's append writes null
        // that way.
        info.append("SurveyName ")
            .append(realmGet$surveyName())
            .append(",SurveyDate ")
            .append(realmGet$surveyDate())
            .append(",SampleType ")
            .append(realmGet$sampleType())
            .append(",Code ")
            .append(realmGet$code());

        return info.toString();
    }
}
