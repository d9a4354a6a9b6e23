/*
 * Collects four heart-rate-variability readings per timestamp and renders them as labelled text
 * lines. add stores rmssd, coverage, hf and lf in that order, and addHrvEntry reads them back by
 * index 0 to 3, so the two must keep the same positions. getFormattedList moves each timestamp by
 * shiftDays days and keeps its time of day. Lines come out in HashMap order.
 */
package edu.stanford.scgpm.phd.model.fitbit;

import edu.stanford.scgpm.phd.model.ActivityType;
import org.apache.commons.lang3.time.FastDateFormat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FitbitHrvData  extends FitbitActivityData {

    /**
     * Keys are timestamp strings, expected as yyyy-MM-dd'T'HH:mm:ss for shifting; a repeated
     * timestamp replaces the earlier list.
     */
    private final HashMap<String, List<Double>> dataMap;

    public FitbitHrvData() {
        dataMap = new HashMap();
        abbreviation = ActivityType.HRV.getAbbreviation();
    }

    public void add(String dateTime, Double rmssd, Double coverage, Double hf, Double lf) {
        Double[] entries = {rmssd, coverage, hf, lf};
        // Arrays.asList gives a fixed-size list backed by the array.
        dataMap.put(dateTime, Arrays.asList(entries));
    }

    @Override
    public List<String> getFormattedList(int shiftDays) {
        final ArrayList<String> linesList = new ArrayList<>();
        dataMap.forEach((date, list) -> {
            formatHrvEntry(this, shiftDays, linesList, date, list);
        });

        return linesList;
    }

    public static void formatHrvEntry(FitbitHrvData hrv, int shiftDays, List linesList, String date, List<Double> list) {
        hrv.addHrvEntry(shiftDays, linesList, date, list);
    }

    private void addHrvEntry(int shiftDays, List linesList, String date, List<Double> list) {
        // The timestamp is shifted once and reused for all four lines; each value is rounded to
        // one decimal with a dot, so 42.37 prints as "42.4".
        String shiftedDate = shiftDate(date, shiftDays);
        linesList.add(String.format(Locale.US, "%1$s\trmssd-%2$.1f\n", shiftedDate, list.get(0)));
        linesList.add(String.format(Locale.US, "%1$s\tcoverage-%2$.1f\n", shiftedDate, list.get(1)));
        linesList.add(String.format(Locale.US, "%1$s\thf-%2$.1f\n", shiftedDate, list.get(2)));
        linesList.add(String.format(Locale.US, "%1$s\tlf-%2$.1f\n", shiftedDate, list.get(3)));
    }


    private String shiftDate(String date, Integer shiftDays) {
        // This pattern includes the time of day, so shifting by 2 changes only the date part and
        // keeps the time. A null or empty value, or one that fails to parse, comes back unchanged;
        // a parse failure also prints a stack trace.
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
        // Counts timestamps, not output lines, which are four times as many.
        return dataMap.size();
    }
}
