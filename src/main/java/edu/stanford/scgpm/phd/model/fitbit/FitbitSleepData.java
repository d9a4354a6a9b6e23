/*
 * Collects sleep-stage segments keyed by their start timestamp and renders each as a
 * "timestamp<TAB>stage-seconds" line. add pairs the stage with its duration under that timestamp.
 * getFormattedList walks the map in HashMap order, shifts each timestamp by shiftDays days and
 * writes one line per segment. Two segments with the same timestamp keep only the later one.
 */
package edu.stanford.scgpm.phd.model.fitbit;

import android.util.Pair;

import edu.stanford.scgpm.phd.model.ActivityType;
import org.apache.commons.lang3.time.FastDateFormat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FitbitSleepData extends FitbitActivityData {

    /**
     * Keys are timestamp strings, expected as yyyy-MM-dd'T'HH:mm:ss for shifting; values are
     * android.util.Pair holding stage and duration in seconds.
     */
    private final HashMap<String, Pair<String, Integer>> sleepDataMap;

    public FitbitSleepData() {
        sleepDataMap = new HashMap<>();
        abbreviation = ActivityType.SLEEP.getAbbreviation();
    }

    public void add(String datetime, String stage, int durationSeconds) {
        sleepDataMap.put(datetime, new Pair<>(stage, durationSeconds));
    }

    @Override
    public List<String> getFormattedList(int shiftDays) {
        final ArrayList<String> linesList = new ArrayList<>();
        sleepDataMap.forEach((key, value) -> {
            formatSleepEntry(this, shiftDays, linesList, key, value);
        });
        return linesList;
    }

    public static void formatSleepEntry(FitbitSleepData fitbitSleepData, int shiftDays, List linesList, String key, Pair value) {
        fitbitSleepData.addSleepEntry(shiftDays, linesList, key, value);
    }

    private void addSleepEntry(int shiftDays, List linesList, String key, Pair value) {
        // String concatenation joins the pair's parts with a hyphen, so stage s with 300 seconds
        // prints as "s-300".
        linesList.add(String.format(Locale.US, "%1$s\t%2$s\n", shiftDate(key, shiftDays), value.first + "-" + value.second));
    }

    private String shiftDate(String date, Integer shiftDays) {
        // The time of day survives the shift; only the date part moves by shiftDays days. A null
        // or empty key comes back as is. An unparseable key prints a stack trace and comes back
        // unchanged.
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
        return sleepDataMap.isEmpty();
    }

    public int size() {
        // Counts segments, one per distinct timestamp.
        return sleepDataMap.size();
    }
}
