/*
 * Holds one medication survey answer as a Realm object: three "Yes"/"No" flags, a date and a name,
 * plus two lists of MedicationData for medications started and stopped. Every public getter and
 * setter goes through a realmGet$/realmSet$ accessor that reads or writes the field. The
 * constructor sets its defaults the same way, after the proxy context is injected. toString builds
 * a one-line summary and lists a medication group only when its flag is exactly "Yes".
 */
package edu.stanford.scgpm.phd.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Iterator;
import java.util.List;

public class SurveyExposomeMedication extends RealmObject {
    /**
     * These are the public flag values. The constructor and toString below use the same text
     * written as literals, not these constants.
     */
    public static final String NO = "No";
    public static final String YES = "Yes";
    /**
     * Medications started. This stays null until a setter runs, and toString reads it only when
     * takingNewMed is "Yes".
     */
    private RealmList newMedData;
    private String nothingChanged;
    private RealmList stoppedMedData;
    private String stoppedTakingMed;
    private String surveyDate;
    private String surveyName;
    private String takingNewMed;

    /**
     * Stores the given list reference as is, null included, and does not clear the list stored
     * before.
     */
    public void setNewMedData(RealmList newMedData) {
        realmSet$newMedData(newMedData);
    }

    /**
     * Reuses the stored list when there is one by emptying and refilling it. Afterwards it holds
     * exactly the items of list in order, and old entries are dropped rather than merged.
     */
    public void setStoppedMedData(List<MedicationData> list) {
        if (realmGet$stoppedMedData() == null)
            realmSet$stoppedMedData(new RealmList());
        else
            realmGet$stoppedMedData().clear();
        realmGet$stoppedMedData().addAll(list);
    }

    public void setNewMedData(List<MedicationData> list) {
        if (realmGet$newMedData() == null)
            realmSet$newMedData(new RealmList());
        else
            realmGet$newMedData().clear();
        realmGet$newMedData().addAll(list);
    }

    public void setStoppedMedData(RealmList stoppedMedData) {
        realmSet$stoppedMedData(stoppedMedData);
    }

    /**
     * Defaults are date "" and "No" for all three flags. surveyName and both lists stay null.
     */
    public SurveyExposomeMedication() {
        // Realm proxies need their internal state set up before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$surveyDate("");
        realmSet$nothingChanged("No");
        realmSet$takingNewMed("No");
        realmSet$stoppedTakingMed("No");
    }

    public RealmList<MedicationData> getNewMedData() {
        return realmGet$newMedData();
    }

    public String getNothingChanged() {
        return realmGet$nothingChanged();
    }

    public RealmList<MedicationData> getStoppedMedData() {
        return realmGet$stoppedMedData();
    }

    public String getStoppedTakingMed() {
        return realmGet$stoppedTakingMed();
    }

    public String getSurveyDate() {
        return realmGet$surveyDate();
    }

    public String getSurveyName() {
        return realmGet$surveyName();
    }

    public String getTakingNewMed() {
        return realmGet$takingNewMed();
    }

    public RealmList realmGet$newMedData() {
        return newMedData;
    }

    public String realmGet$nothingChanged() {
        return nothingChanged;
    }

    public RealmList realmGet$stoppedMedData() {
        return stoppedMedData;
    }

    public String realmGet$stoppedTakingMed() {
        return stoppedTakingMed;
    }

    public String realmGet$surveyDate() {
        return surveyDate;
    }

    public String realmGet$surveyName() {
        return surveyName;
    }

    public String realmGet$takingNewMed() {
        return takingNewMed;
    }

    public void realmSet$newMedData(RealmList newMedData) {
        this.newMedData = newMedData;
    }

    public void realmSet$nothingChanged(String nothingChanged) {
        this.nothingChanged = nothingChanged;
    }

    public void realmSet$stoppedMedData(RealmList stoppedMedData) {
        this.stoppedMedData = stoppedMedData;
    }

    public void realmSet$stoppedTakingMed(String stoppedTakingMed) {
        this.stoppedTakingMed = stoppedTakingMed;
    }

    public void realmSet$surveyDate(String surveyDate) {
        this.surveyDate = surveyDate;
    }

    public void realmSet$surveyName(String surveyName) {
        this.surveyName = surveyName;
    }

    public void realmSet$takingNewMed(String takingNewMed) {
        this.takingNewMed = takingNewMed;
    }

    public void setNothingChanged(String nothingChanged) {
        realmSet$nothingChanged(nothingChanged);
    }

    public void setStoppedTakingMed(String stoppedTakingMed) {
        realmSet$stoppedTakingMed(stoppedTakingMed);
    }

    public void setSurveyDate(String surveyDate) {
        realmSet$surveyDate(surveyDate);
    }

    public void setSurveyName(String surveyName) {
        realmSet$surveyName(surveyName);
    }

    public void setTakingNewMed(String takingNewMed) {
        realmSet$takingNewMed(takingNewMed);
    }

    @Override
    public String toString() {
        StringBuilder stringbuilder = new StringBuilder();
        String surveyDate = realmGet$surveyDate();
        String nothingChanged = realmGet$nothingChanged();
        String takingNewMed = realmGet$takingNewMed();
        String stoppedTakingMed = realmGet$stoppedTakingMed();
        // Appends the header. With defaults it reads "Medication Survey, surveyDate
        // nothingChanged No takingNew No StoppedTaking No.", with two spaces where the empty date
        // sits.
        stringbuilder.append((new StringBuilder()).append((new StringBuilder()).append((new StringBuilder()).append((new StringBuilder()).append("Medication Survey,").append(" surveyDate ").toString()).append(surveyDate).toString()).append(" ").toString()).append("nothingChanged ").toString()).append(nothingChanged).append(" ").append("takingNew ").append(takingNewMed).append(" ").append("StoppedTaking ").append(stoppedTakingMed).append(".").toString();
        // equals is called on the flag, so takingNewMed must not be null here. The match is
        // case-sensitive, so "yes" skips the section. The section follows the period with no
        // space.
        if(takingNewMed.equals("Yes") && realmGet$newMedData() != null) {
            stringbuilder.append("add: ");
            for(Iterator iterator1 = realmGet$newMedData().iterator(); iterator1.hasNext();) {
                MedicationData medicationData = (MedicationData)iterator1.next();
                // Each medication adds "name:count, ", where count is its number of dates. One
                // medication "A" with 2 dates gives "add: A:2, ", and the trailing separator is
                // kept.
                stringbuilder.append((new StringBuilder()).append(medicationData.getMedication()).append(":").append(medicationData.getDates().size()).append(", ").toString());
            }
        }
        // The same rule applies to stopped medications: stoppedTakingMed must be non-null and
        // exactly "Yes".
        if(stoppedTakingMed.equals("Yes") && realmGet$stoppedMedData() != null) {
            stringbuilder.append("stop: ");
            for(Iterator iterator = realmGet$stoppedMedData().iterator(); iterator.hasNext();) {
                MedicationData medicationdata = (MedicationData)iterator.next();
                stringbuilder.append(medicationdata.getMedication()).append(":")
                        .append((new StringBuilder()).append(medicationdata.getDates().size()).append(", ").toString());
            }
        }
        return stringbuilder.toString();
    }
}
