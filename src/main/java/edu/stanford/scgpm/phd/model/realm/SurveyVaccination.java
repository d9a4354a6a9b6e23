/*
 * Holds one survey's vaccination answers as a Realm object, with Yes/No flags for flu, COVID,
 * seven numbered COVID doses and an "other" entry, plus free-text dates and, for each numbered
 * dose, a provider. Every value is a String, and nothing here parses or checks the dates. Public
 * getters and setters delegate to realmGet$/realmSet$ accessors, which read and write the private
 * fields. getValue and setValue let callers reach the ten flags by a "chk_" key, turning
 * "Yes"/"No" into a boolean and back.
 */
package edu.stanford.scgpm.phd.model.realm;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * An instance built with new is unmanaged and keeps its state in the fields below. Realm's managed
 * proxies subclass this type, which is why the constructor checks for RealmObjectProxy.
 */
public class SurveyVaccination extends RealmObject {

    /**
     * vaccinationDate is kept apart from the per-kind dates and is the only date toString prints.
     * covid, flu and other hold "Yes" or "No" once the constructor or setValue has written them.
     */
    private String vaccinationDate,
            covid, covidDose1Date, covidDose2Date,covidDose3Date,covidDose4Date,covidDose5Date,covidDose6Date,covidDose7Date,
            flu, fluDate,
            other, otherDate;
    /**
     * doseN is the Yes/No flag for COVID dose N. It sits beside providerDoseN and covidDoseNDate
     * for N from 1 to 7, and only their names link the three.
     */
    private String dose1, providerDose1,
            dose2, providerDose2,
            dose3, providerDose3,
            dose4, providerDose4,
            dose5, providerDose5,
            dose6, providerDose6,
            dose7, providerDose7;

    /**
     * Gives each of the 27 fields a non-null default. A fresh instance can therefore be passed to
     * getValue with any key without a NullPointerException.
     */
    public SurveyVaccination() {
        // Managed proxies need their Realm context set up before any field is written
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        // Dates and providers default to the empty string rather than null.
        realmSet$vaccinationDate("");
        realmSet$covidDose1Date("");
        realmSet$covidDose2Date("");
        realmSet$fluDate("");
        realmSet$otherDate("");

        // Flags default to "No", so getValue returns false for every key on a fresh instance until
        // "Yes" is stored.
        realmSet$covid("No");
        realmSet$dose1("No");
        realmSet$dose2("No");
        realmSet$dose3("No");
        realmSet$flu("No");
        realmSet$other("No");

        realmSet$providerDose1("");
        realmSet$providerDose2("");
        realmSet$providerDose3("");
        realmSet$covidDose3Date("");

        // Doses 4 to 7 get the same defaults as doses 1 to 3, each set as a group of flag,
        // provider and date.
        realmSet$dose4("No");
        realmSet$providerDose4("");
        realmSet$covidDose4Date("");

        realmSet$dose5("No");
        realmSet$providerDose5("");
        realmSet$covidDose5Date("");

        realmSet$dose6("No");
        realmSet$providerDose6("");
        realmSet$covidDose6Date("");

        realmSet$dose7("No");
        realmSet$providerDose7("");
        realmSet$covidDose7Date("");
    }

    /**
     * Each public getter reads through its realmGet$ accessor instead of the field. A subclass
     * that overrides that accessor, as a Realm proxy does, therefore supplies the value.
     */
    public String getCovid() {
        return realmGet$covid();
    }

    public String getCovidDose1Date() {
        return realmGet$covidDose1Date();
    }

    public String getCovidDose2Date() {
        return realmGet$covidDose2Date();
    }

    public String getCovidDose3Date() { return realmGet$covidDose3Date(); }

    public String getCovidDose4Date() { return realmGet$covidDose4Date(); }

    public String getCovidDose5Date() { return realmGet$covidDose5Date(); }

    public String getCovidDose6Date() { return realmGet$covidDose6Date(); }

    public String getCovidDose7Date() { return realmGet$covidDose7Date(); }

    public String getDose1() {
        return realmGet$dose1();
    }

    public String getDose2() { return realmGet$dose2(); }

    public String getDose3() {
        return realmGet$dose3();
    }

    public String getDose4() { return realmGet$dose4(); }

    public String getDose5() { return realmGet$dose5(); }

    public String getDose6() { return realmGet$dose6(); }

    public String getDose7() { return realmGet$dose7(); }

    public String getFlu() {
        return realmGet$flu();
    }

    public String getFluDate() {
        return realmGet$fluDate();
    }

    public String getOther() {
        return realmGet$other();
    }

    public String getOtherDate() {
        return realmGet$otherDate();
    }

    public String getProviderDose1() {
        return realmGet$providerDose1();
    }

    public String getProviderDose2() {
        return realmGet$providerDose2();
    }

    public String getProviderDose3() { return realmGet$providerDose3();
    }

    public String getProviderDose4() { return realmGet$providerDose4();
    }

    public String getProviderDose5() { return realmGet$providerDose5();
    }

    public String getProviderDose6() { return realmGet$providerDose6();
    }

    public String getProviderDose7() { return realmGet$providerDose7();
    }

    public String getVaccinationDate() {
        return realmGet$vaccinationDate();
    }

    /**
     * Maps a checkbox-style key to its flag and returns true only when the stored text equals
     * "Yes" exactly, so "yes" or "Y" read as false. For example, after setValue("chk_dose4", true)
     * the call getValue("chk_dose4") finds "Yes" and returns true. Dates and providers have no
     * key.
     */
    public boolean getValue(String vaccinationMedicationType) {
        // Switching on a null key throws NullPointerException. A flag set to null through its
        // setter also makes its key throw, since equals is called on the stored value.
        switch (vaccinationMedicationType) {
            case "chk_flu":
                return getFlu().equals("Yes");
            case "chk_covid":
                return getCovid().equals("Yes");
            case "chk_dose1":
                return getDose1().equals("Yes");
            case "chk_dose2":
                return getDose2().equals("Yes");
            case "chk_dose3":
                return getDose3().equals("Yes");
            case "chk_dose4":
                return getDose4().equals("Yes");
            case "chk_dose5":
                return getDose5().equals("Yes");
            case "chk_dose6":
                return getDose6().equals("Yes");
            case "chk_dose7":
                return getDose7().equals("Yes");
            case "chk_other":
                return getOther().equals("Yes");
            // Unrecognised keys, including any meant for dates or providers, read as false instead
            // of failing.
            default:
                return false;
        }

    }

    /**
     * The realmGet$ accessors return the raw field, so on an unmanaged instance they are the
     * storage reads behind every getter.
     */
    public String realmGet$covid() { return covid; }

    public String realmGet$covidDose1Date() { return covidDose1Date; }

    public String realmGet$covidDose2Date() { return covidDose2Date; }

    public String realmGet$covidDose3Date() { return covidDose3Date; }

    public String realmGet$covidDose4Date() { return covidDose4Date; }

    public String realmGet$covidDose5Date() { return covidDose5Date; }

    public String realmGet$covidDose6Date() { return covidDose6Date; }

    public String realmGet$covidDose7Date() { return covidDose7Date; }

    public String realmGet$dose1() { return dose1; }

    public String realmGet$dose2() { return dose2; }

    public String realmGet$dose3() { return dose3; }

    public String realmGet$dose4() { return dose4; }

    public String realmGet$dose5() { return dose5; }

    public String realmGet$dose6() { return dose6; }

    public String realmGet$dose7() { return dose7; }

    public String realmGet$flu() { return flu; }

    public String realmGet$fluDate() { return fluDate; }

    public String realmGet$other() { return other; }

    public String realmGet$otherDate() { return otherDate; }

    public String realmGet$providerDose1() { return providerDose1; }

    public String realmGet$providerDose2() { return providerDose2; }

    public String realmGet$providerDose3() { return providerDose3; }

    public String realmGet$providerDose4() { return providerDose4; }

    public String realmGet$providerDose5() { return providerDose5; }

    public String realmGet$providerDose6() { return providerDose6; }

    public String realmGet$providerDose7() { return providerDose7; }

    public String realmGet$vaccinationDate() { return vaccinationDate; }

    /**
     * The realmSet$ accessors store the argument as given, with no check. Null or any text, such
     * as "yes", is accepted and later read by getValue as not "Yes".
     */
    public void realmSet$covid(String covid) { this.covid = covid; }

    public void realmSet$covidDose1Date(String covidDose1Date) { this.covidDose1Date = covidDose1Date; }

    public void realmSet$covidDose2Date(String covidDose2Date) { this.covidDose2Date = covidDose2Date; }

    public void realmSet$covidDose3Date(String covidDose3Date) { this.covidDose3Date = covidDose3Date; }

    public void realmSet$covidDose4Date(String covidDose4Date) { this.covidDose4Date = covidDose4Date; }

    public void realmSet$covidDose5Date(String covidDose5Date) { this.covidDose5Date = covidDose5Date; }

    public void realmSet$covidDose6Date(String covidDose6Date) { this.covidDose6Date = covidDose6Date; }

    public void realmSet$covidDose7Date(String covidDose7Date) { this.covidDose7Date = covidDose7Date; }

    public void realmSet$dose1(String dose1) { this.dose1 = dose1; }

    public void realmSet$dose2(String dose2) { this.dose2 = dose2; }

    public void realmSet$dose3(String dose3) { this.dose3 = dose3; }

    public void realmSet$dose4(String dose4) { this.dose4 = dose4; }

    public void realmSet$dose5(String dose5) { this.dose5 = dose5; }

    public void realmSet$dose6(String dose6) { this.dose6 = dose6; }

    public void realmSet$dose7(String dose7) { this.dose7 = dose7; }

    public void realmSet$flu(String flu) { this.flu = flu; }

    public void realmSet$fluDate(String fluDate) { this.fluDate = fluDate; }

    public void realmSet$other(String other) { this.other = other; }

    public void realmSet$otherDate(String otherDate) { this.otherDate = otherDate; }

    public void realmSet$providerDose1(String providerDose1) { this.providerDose1 = providerDose1; }

    public void realmSet$providerDose2(String providerDose2) { this.providerDose2 = providerDose2; }

    public void realmSet$providerDose3(String providerDose3) { this.providerDose3 = providerDose3; }

    public void realmSet$providerDose4(String providerDose4) { this.providerDose4 = providerDose4; }

    public void realmSet$providerDose5(String providerDose5) { this.providerDose5 = providerDose5; }

    public void realmSet$providerDose6(String providerDose6) { this.providerDose6 = providerDose6; }

    public void realmSet$providerDose7(String providerDose7) { this.providerDose7 = providerDose7; }

    public void realmSet$vaccinationDate(String vaccinationDate) { this.vaccinationDate = vaccinationDate; }

    /**
     * Setters delegate to realmSet$, so writes take the same path as the constructor's defaults.
     * On a managed object, Realm requires such writes to happen inside a write transaction.
     */
    public void setCovid(String covid) {
        realmSet$covid(covid);
    }

    public void setCovidDose1Date(String covidDose1Date) {
        realmSet$covidDose1Date(covidDose1Date);
    }

    public void setCovidDose2Date(String covidDose2Date) {
        realmSet$covidDose2Date(covidDose2Date);
    }

    public void setCovidDose3Date(String covidDose3Date) {
        realmSet$covidDose3Date(covidDose3Date); }

    public void setCovidDose4Date(String covidDose4Date) {
        realmSet$covidDose4Date(covidDose4Date); }

    public void setCovidDose5Date(String covidDose5Date) {
        realmSet$covidDose5Date(covidDose5Date); }

    public void setCovidDose6Date(String covidDose6Date) {
        realmSet$covidDose6Date(covidDose6Date); }

    public void setCovidDose7Date(String covidDose7Date) {
        realmSet$covidDose7Date(covidDose7Date); }

    public void setDose1(String dose1) {
        realmSet$dose1(dose1);
    }

    public void setDose2(String dose2) { realmSet$dose2(dose2); }

    public void setDose3(String dose3) {
        realmSet$dose3(dose3);
    }

    public void setDose4(String dose4) { realmSet$dose4(dose4); }

    public void setDose5(String dose5) { realmSet$dose5(dose5); }

    public void setDose6(String dose6) { realmSet$dose6(dose6); }

    public void setDose7(String dose7) { realmSet$dose7(dose7); }

    public void setFlu(String flu) {
        realmSet$flu(flu);
    }

    public void setFluDate(String fluDate) {
        realmSet$fluDate(fluDate);
    }

    public void setOther(String other) {
        realmSet$other(other);
    }

    public void setOtherDate(String otherDate) {
        realmSet$otherDate(otherDate);
    }

    public void setProviderDose1(String providerDose1) {
        realmSet$providerDose1(providerDose1);
    }

    public void setProviderDose2(String providerDose2) {
        realmSet$providerDose2(providerDose2);
    }

    public void setProviderDose3(String providerDose3) { realmSet$providerDose3(providerDose3); }

    public void setProviderDose4(String providerDose4) { realmSet$providerDose4(providerDose4); }

    public void setProviderDose5(String providerDose5) { realmSet$providerDose5(providerDose5); }

    public void setProviderDose6(String providerDose6) { realmSet$providerDose6(providerDose6); }

    public void setProviderDose7(String providerDose7) { realmSet$providerDose7(providerDose7); }

    public void setVaccinationDate(String vaccinationDate) {
        realmSet$vaccinationDate(vaccinationDate);
    }

    /**
     * Inverse of getValue for the same ten keys: true is stored as "Yes" and false as "No". So
     * setValue(key, b) followed by getValue(key) returns b.
     */
    public void setValue(String vaccinationMedicationType, boolean vaccinationValue) {
        String newValue = vaccinationValue ? "Yes" : "No";

        // There is no default branch, so an unknown key does nothing and leaves every field
        // unchanged. A null key throws NullPointerException.
        switch (vaccinationMedicationType) {
            case "chk_flu":
                setFlu(newValue);
                break;
            case "chk_covid":
                setCovid(newValue);
                break;
            case "chk_dose1":
                setDose1(newValue);
                break;
            case "chk_dose2":
                setDose2(newValue);
                break;
            case "chk_dose3":
                setDose3((newValue));
                break;
            case "chk_dose4":
                setDose4((newValue));
                break;
            case "chk_dose5":
                setDose5((newValue));
                break;
            case "chk_dose6":
                setDose6((newValue));
                break;
            case "chk_dose7":
                setDose7((newValue));
                break;
            case "chk_other":
                setOther(newValue);
                break;
        }

    }

    @Override
    public String toString() {
        // Prints only the general date and the covid, dose1, dose2, flu and other flags. Doses 3
        // to 7, providers and the per-kind dates are left out. A fresh instance gives
        // "Vaccination_Date , Vaccination_Covid No, Vaccination_Dose1 No, Vaccination_Dose2 No,
        // Vaccination_Flu No, Vaccination_Other No".
        return "Vaccination_Date " + realmGet$vaccinationDate() +
                ", Vaccination_Covid " + realmGet$covid() +
                ", Vaccination_Dose1 " + realmGet$dose1() +
                ", Vaccination_Dose2 " + realmGet$dose2() +
                ", Vaccination_Flu " + realmGet$flu() +
                ", Vaccination_Other " + realmGet$other();
    }

}
