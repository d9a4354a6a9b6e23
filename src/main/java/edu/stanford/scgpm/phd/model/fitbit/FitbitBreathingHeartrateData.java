/*
 * Collects four sleep-stage breathing-rate readings per date and renders them as text lines, four
 * per date. add stores the readings under the date key. getFormattedList walks the map, moves each
 * date by shiftDays through shiftDate, and writes "date<TAB>label-value" lines. Lines follow
 * HashMap order, not date order, and adding the same date again replaces its earlier readings.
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

public class FitbitBreathingHeartrateData extends FitbitActivityData {

    /**
     * Keys are date strings, expected as yyyy-MM-dd for shifting, so each key yields four output
     * lines. Three dates give twelve lines.
     */
    private final HashMap<String, List<Double>> dataMap;

    public FitbitBreathingHeartrateData() {
        dataMap = new HashMap();
        abbreviation = ActivityType.BREATHING_RATE.getAbbreviation();
    }

    public void add(String dateTime, Double deepSleep, Double remSleep, Double fullSleep, Double lightSleep) {
        // The stored order is deepSleep, remSleep, fullSleep, lightSleep. addBreathingRateEntry
        // reads the list by index 0 to 3, so both sides must agree on positions.
        Double[] entries = {deepSleep, remSleep, fullSleep, lightSleep};
        dataMap.put(dateTime, Arrays.asList(entries));
    }

    @Override
    public List<String> getFormattedList(int shiftDays) {
        final ArrayList<String> linesList = new ArrayList<>();
        dataMap.forEach((date, list) -> {
            formatBreathingRateEntry(this, shiftDays, linesList, date, list);
        });

        return linesList;
    }

    /**
     * Static entry point that forwards to the private writer of the given instance;
     * getFormattedList passes this.
     */
    public static void formatBreathingRateEntry(FitbitBreathingHeartrateData breathingHeartrate, int shiftDays, List linesList, String date, List<Double> list) {
        breathingHeartrate.addBreathingRateEntry(shiftDays, linesList, date, list);
    }

    private void addBreathingRateEntry(int shiftDays, List linesList, String date, List<Double> list) {
        // The date is shifted once and reused for all four lines. %.1f under Locale.US rounds to
        // one decimal and always uses a dot, so 14.26 prints as "14.3".
        String shiftedDate = shiftDate(date, shiftDays);
        linesList.add(String.format(Locale.US, "%1$s\tdeepSleep-%2$.1f\n", shiftedDate, list.get(0)));
        linesList.add(String.format(Locale.US, "%1$s\tremSleep-%2$.1f\n", shiftedDate, list.get(1)));
        linesList.add(String.format(Locale.US, "%1$s\tfullSleep-%2$.1f\n", shiftedDate, list.get(2)));
        linesList.add(String.format(Locale.US, "%1$s\tlightSleep-%2$.1f\n", shiftedDate, list.get(3)));
    }


    /**
     * Parses yyyy-MM-dd, adds shiftDays calendar days and reformats, so the 30th of a 31-day month
     * plus 3 lands on the 2nd of the next month; a negative shift moves back. A null or empty date
     * is returned as is, and a date that fails to parse is printed as a stack trace and returned
     * unshifted.
     */
    private String shiftDate(String date, Integer shiftDays) {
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

    /**
     * Counts dates, not output lines, which are four times as many.
     */
    public int size() {
        return dataMap.size();
    }
}
