package edu.stanford.scgpm.phd.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Iterator;
import java.util.List;

public class SurveyExposomeMedication extends RealmObject {
    /**
     * The three flags hold exactly these strings, and toString compares against the literal "Yes".
     */
    public static final String NO = "No";
    public static final String YES = "Yes";
    private RealmList newMedData;
    private String nothingChanged;
    private RealmList stoppedMedData;
    private String stoppedTakingMed;
    private String surveyDate;
    private String surveyName;
    private String takingNewMed;

    public void setNewMedData(RealmList newMedData) {
        realmSet$newMedData(newMedData);
    }

    /**
     * Refills the existing collection in place when there is one, so references taken earlier from
     * getStoppedMedData see the new entries. An empty list leaves an empty collection, not null.
     */
    public void setStoppedMedData(List<MedicationData> list) {
        if (realmGet$stoppedMedData() == null)
            realmSet$stoppedMedData(new RealmList());
        else
            realmGet$stoppedMedData().clear();
        realmGet$stoppedMedData().addAll(list);
    }

    /**
     * Same in-place refill as setStoppedMedData(List), applied to newMedData.
     */
    public void setNewMedData(List<MedicationData> list) {
        if (realmGet$newMedData() == null)
            realmSet$newMedData(new RealmList());
        else
            realmGet$newMedData().clear();
        realmGet$newMedData().addAll(list);
    }

    /**
     * Replaces the stored reference as given, including null, unlike the List overload.
     */
    public void setStoppedMedData(RealmList stoppedMedData) {
        realmSet$stoppedMedData(stoppedMedData);
    }

    /**
     * surveyName and both medication collections start as null, and toString checks the
     * collections for null before iterating.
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

    public void realmSet$newMedData(RealmList k_2) {
        newMedData = k_2;
    }

    public void realmSet$nothingChanged(String s) {
        nothingChanged = s;
    }

    public void realmSet$stoppedMedData(RealmList k_2) {
        stoppedMedData = k_2;
    }

    public void realmSet$stoppedTakingMed(String s) {
        stoppedTakingMed = s;
    }

    public void realmSet$surveyDate(String s) {
        surveyDate = s;
    }

    public void realmSet$surveyName(String s) {
        surveyName = s;
    }

    public void realmSet$takingNewMed(String s) {
        takingNewMed = s;
    }

    public void setNothingChanged(String s) {
        realmSet$nothingChanged(s);
    }

    public void setStoppedTakingMed(String s) {
        realmSet$stoppedTakingMed(s);
    }

    public void setSurveyDate(String s) {
        realmSet$surveyDate(s);
    }

    public void setSurveyName(String s) {
        realmSet$surveyName(s);
    }

    public void setTakingNewMed(String s) {
        realmSet$takingNewMed(s);
    }

    @Override
    public String toString() {
        StringBuilder stringbuilder = new StringBuilder();
        String s = realmGet$surveyDate();
        String s1 = realmGet$nothingChanged();
        String s2 = realmGet$takingNewMed();
        String s3 = realmGet$stoppedTakingMed();
        // With default values this yields "Medication Survey, surveyDate  nothingChanged No
        // takingNew No StoppedTaking No." (two spaces from the empty date). Any "add: " or "stop:
        // " section follows the period with no space.
        stringbuilder.append((new StringBuilder()).append((new StringBuilder()).append((new StringBuilder()).append((new StringBuilder()).append("Medication Survey,").append(" surveyDate ").toString()).append(s).toString()).append(" ").toString()).append("nothingChanged ").toString()).append(s1).append(" ").append("takingNew ").append(s2).append(" ").append("StoppedTaking ").append(s3).append(".").toString();
        // Details follow only when the flag is exactly "Yes" (case-sensitive) and the list is set.
        // The flag must not be null here; the constructor starts it at "No".
        if(s2.equals("Yes") && realmGet$newMedData() != null) {
            stringbuilder.append("add: ");
            for(Iterator iterator1 = realmGet$newMedData().iterator(); iterator1.hasNext();) {
                MedicationData mm = (MedicationData)iterator1.next();
                // One entry per medication: the name, a colon, the number of dates, then ", ". A
                // medication "A" with 2 dates gives "A:2, ", and the last entry keeps its trailing
                // separator.
                stringbuilder.append((new StringBuilder()).append(mm.getMedication()).append(":").append(mm.getDates().size()).append(", ").toString());
            }
        }
        if(s3.equals("Yes") && realmGet$stoppedMedData() != null) {
            stringbuilder.append("stop: ");
            for(Iterator iterator = realmGet$stoppedMedData().iterator(); iterator.hasNext();) {
                MedicationData medicationdata = (MedicationData)iterator.next();
                StringBuilder stringbuilder1 = stringbuilder.append(medicationdata.getMedication()).append(":");
                String s4 = (new StringBuilder()).append(medicationdata.getDates().size()).append(", ").toString();
                stringbuilder1.append(s4);
            }
        }
        return stringbuilder.toString();
    }
}
