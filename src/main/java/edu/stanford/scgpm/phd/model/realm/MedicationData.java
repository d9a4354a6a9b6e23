/*
 * Stores one medication entry for Realm: a name, a list of date strings and a multi-select flag,
 * plus a list of Calendar values built from those strings on request. The dates can be set from a
 * list or from one space-separated string. fixCalDates must run, or setCalDates be called, before
 * getCalDates returns anything but null.
 */
package edu.stanford.scgpm.phd.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import org.apache.commons.lang3.time.FastDateFormat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MedicationData extends RealmObject {
    private static final String LOG_TAG = "MedicationData";

    private RealmList<String> dates;
    private String          medication;
    private boolean         multiSelect;
    /**
     * Filled only by fixCalDates or setCalDates, never by the Realm accessors, and null until one
     * of them runs.
     */
    private List<Calendar>  calDates;

    public void setDates(RealmList<String> value) {
        realmSet$dates(value);
    }

    /**
     * Sets the dates from a single space-separated string
     * @param stringDates the dates to be saved
     */
    public void setDates(String stringDates) {

        // Splitting on a single space means "a  b" (two spaces) yields "a", "", "b". Trailing
        // spaces add nothing, because String.split drops trailing empty strings.
        String splitString = " ";

        RealmList<String> realmList = new RealmList<>();

        realmList.addAll(Arrays.asList(stringDates.split(splitString)));

        setDates(realmList);
    }

    public MedicationData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Rebuilds calDates from scratch on each call. Each string in the dates list is parsed as
     * MM/dd/yyyy into its own new Calendar. A string that fails to parse is skipped, so calDates
     * can be shorter than dates. The dates list must not be null, or the loop throws.
     */
    public void fixCalDates() {

        calDates = new ArrayList<>();

        for(String datesString : realmGet$dates()) {

            Calendar date = Calendar.getInstance();

            try {
                // The parsed Date replaces the time of a Calendar that Calendar.getInstance set to
                // the current moment in the default time zone.
                date.setTime(FastDateFormat.getInstance("MM/dd/yyyy").parse(datesString));
                calDates.add(date);

            } catch(ParseException e) {
            }
        }
    }

    public List<Calendar> getCalDates() {
        return calDates;
    }

    public List<String> getDates() {
        return realmGet$dates();
    }

    public String getMedication() {
        return realmGet$medication();
    }

    public Boolean isMultiSelect() {
        return realmGet$multiSelect();
    }

    /**
     * True only when the medication name is non-null and non-empty and the dates list is non-null
     * with at least one entry. It does not check whether the date strings parse.
     */
    public boolean isValidData() {
        return (realmGet$medication() != null && !realmGet$medication().isEmpty()) && (realmGet$dates() != null && !realmGet$dates().isEmpty());
    }

    public RealmList<String> realmGet$dates() {

        return dates;
    }

    public String realmGet$medication() {
        return medication;
    }

    public boolean realmGet$multiSelect() {
        return multiSelect;
    }

    public void realmSet$dates(RealmList<String> dates) {
        this.dates = dates;
    }

    public void realmSet$medication(String medication) {
        this.medication = medication;
    }

    public void realmSet$multiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setCalDates(List<Calendar> dates) {
        calDates = dates;
    }

    public void setMedication(String med) {
        realmSet$medication(med);
    }

    /**
     * The Boolean is unboxed for the primitive field, so passing null throws NullPointerException.
     */
    public void setMultiSelect(Boolean flag) {
        realmSet$multiSelect(flag);
    }
}
