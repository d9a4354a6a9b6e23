/*
 * Realm object holding one stress rating with a survey date and name. The constructor sets "", ""
 * and 0, and each getter and setter goes through realmGet$/realmSet$ accessors.
 */
package edu.stanford.scgpm.phd.model.realm;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class SurveyStressed extends RealmObject {
    /**
     * This is a boxed Integer; the setter accepts null or any value with no range check.
     */
    private Integer stress;
    private String surveyDate;
    private String surveyName;

    public SurveyStressed() {
        // Realm proxies need their internal state set up before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Name and date start as "" rather than null, so toString never prints "null" for them on
        // a fresh object.
        realmSet$surveyDate("");
        realmSet$surveyName("");
        realmSet$stress(Integer.valueOf(0));
    }

    /**
     * May return null if setStress(null) was called, so unboxing the result to int can throw.
     */
    public Integer getStress() {
        return realmGet$stress();
    }

    public String getSurveyDate() {
        return realmGet$surveyDate();
    }

    public String getSurveyName() {
        return realmGet$surveyName();
    }

    public Integer realmGet$stress() {
        return stress;
    }

    public String realmGet$surveyDate() {
        return surveyDate;
    }

    public String realmGet$surveyName() {
        return surveyName;
    }

    public void realmSet$stress(Integer stress) {
        this.stress = stress;
    }

    public void realmSet$surveyDate(String surveyDate) {
        this.surveyDate = surveyDate;
    }

    public void realmSet$surveyName(String surveyName) {
        this.surveyName = surveyName;
    }

    public void setStress(Integer stress) {
        realmSet$stress(stress);
    }

    public void setSurveyDate(String surveyDate) {
        realmSet$surveyDate(surveyDate);
    }

    public void setSurveyName(String surveyName) {
        realmSet$surveyName(surveyName);
    }

    @Override
    public String toString() {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("SurveyName ");
        String nameAndDateLabel = (new StringBuilder()).append(realmGet$surveyName()).append(",").append("SurveyDate ").toString();
        // With defaults the result is "SurveyName ,SurveyDate ,Stress 0". A null field prints as
        // "null".
        stringbuffer.append(nameAndDateLabel).append(realmGet$surveyDate()).append(",").append("Stress ").append(realmGet$stress());
        return stringbuffer.toString();
    }
}
