/*
 * Collects one blood-oxygen reading per timestamp and renders each as a "timestamp<TAB>value" line
 * with one decimal. add fills the map. getFormattedList walks it in HashMap order and shifts each
 * timestamp by shiftDays days through shiftDate. Adding the same timestamp again replaces the
 * earlier reading.
 */
package edu.stanford.scgpm.phd.model.fitbit;

import edu.stanford.scgpm.phd.model.ActivityType;
import org.apache.commons.lang3.time.FastDateFormat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FitbitSpO2Data extends FitbitActivityData {

    /**
     * Keys are timestamp strings, expected as yyyy-MM-dd'T'HH:mm:ss for shifting.
     */
    private final HashMap<String, Double> dataMap;

    public FitbitSpO2Data() {
        dataMap = new HashMap();
        abbreviation = ActivityType.SPO2.getAbbreviation();
    }

    public void add(String dateTime, Double o2Value) {
        dataMap.put(dateTime, o2Value);
    }

    @Override
    public List<String> getFormattedList(int shiftDays) {
        final ArrayList<String> linesList = new ArrayList<>();
        dataMap.forEach((date, o2Value) -> {
            formatSpO2Entry(this, shiftDays, linesList, date, o2Value);
        });

        return linesList;
    }

    public static void formatSpO2Entry(FitbitSpO2Data fitbitSpO2Data, int shiftDays, List linesList, String date, Double o2Value) {
        fitbitSpO2Data.addSpO2Entry(shiftDays, linesList, date, o2Value);
    }

    private void addSpO2Entry(int shiftDays, List linesList, String date, Double o2Value) {
        String shiftedDate = shiftDate(date, shiftDays);
        // %.1f under Locale.US rounds to one decimal with a dot, so 96.44 prints as "96.4".
        linesList.add(String.format(Locale.US, "%1$s\t%2$.1f\n", shiftedDate, o2Value));
    }

    private String shiftDate(String date, Integer shiftDays) {
        // The pattern carries the time of day, which the shift keeps; only the date part moves. A
        // null or empty key is returned as is; an unparseable one prints a stack trace and is
        // returned unchanged.
        FastDateFormat formatter = FastDateFormat.getInstance("yyyy-MM-dd'T'HH:mm:ss");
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
