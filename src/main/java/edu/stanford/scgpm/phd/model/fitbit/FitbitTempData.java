/*
 * Collects one temperature value per date and renders each as a "date<TAB>value" line with three
 * decimals, the date moved by shiftDays. The label comes from the constructor instead of a fixed
 * value, so separate instances can hold differently labelled temperature series. Lines follow
 * HashMap order.
 */
package edu.stanford.scgpm.phd.model.fitbit;

import org.apache.commons.lang3.time.FastDateFormat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FitbitTempData extends FitbitActivityData {

    /**
     * Keys are date strings in yyyy-MM-dd form.
     */
    private final HashMap<String, Double> dataMap;

    public FitbitTempData(String abbreviation) {
        dataMap = new HashMap();

        // The caller's label replaces the "missing" default; passing null makes getAbbreviation
        // return null.
        this.abbreviation = abbreviation;
    }

    /**
     * Any Double is stored per date key. Duplicate dates overwrite.
     */
    public void add(String date, Double tempValue) {
        dataMap.put(date, tempValue);
    }

    @Override
    public List<String> getFormattedList(int shiftDays) {
        final ArrayList<String> linesList = new ArrayList<>();
        dataMap.forEach((date, tempValue) -> {
            FitbitTempData.formatTempEntry(this, shiftDays, linesList, date, tempValue);
        });

        return linesList;
    }

    public static void formatTempEntry(FitbitTempData fitbitTempData, int shiftDays, List linesList, String date, Double tempValue) {
        fitbitTempData.addTempEntry(shiftDays, linesList, date, tempValue);
    }

    private void addTempEntry(int shiftDays, List linesList, String date, Double tempValue) {
        String shiftedDate = shiftDate(date, shiftDays);
        // %.3f under Locale.US keeps three decimals with a dot, so 0.12345 prints as "0.123" and
        // -1.5 as "-1.500".
        linesList.add(String.format(Locale.US, "%1$s\t%2$.3f\n", shiftedDate, tempValue));
    }

    private String shiftDate(String date, Integer shiftDays) {
        // Parses yyyy-MM-dd, adds shiftDays days with Calendar and reformats. A null or empty date
        // comes back as is, and a parse failure prints a stack trace and returns the date
        // unshifted.
        FastDateFormat formatter = FastDateFormat.getInstance("yyyy-MM-dd");
        if (date != null && !date.isEmpty() && shiftDays != null) {
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(formatter.parse(date));
                calendar.add(Calendar.DAY_OF_MONTH, shiftDays);
                return formatter.format(calendar.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public boolean isEmpty() {
        return dataMap.isEmpty();
    }

    public int size() {
        return dataMap.size();
    }

}
