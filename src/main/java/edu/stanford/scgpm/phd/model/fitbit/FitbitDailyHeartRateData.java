/*
 * Holds one day's heart-rate samples keyed by time string and renders each as a "time<TAB>value"
 * line. add fills the map and getHrDataMap hands out that same map. getFormattedList writes the
 * map in HashMap order. No date shifting happens here: shiftDays is ignored and date never appears
 * in the lines.
 */
package edu.stanford.scgpm.phd.model.fitbit;

import edu.stanford.scgpm.phd.model.ActivityType;
import edu.stanford.scgpm.phd.model.HeartRateData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FitbitDailyHeartRateData extends FitbitActivityData implements HeartRateData {

    public String date;
    private final HashMap<String, Integer> hrDataMap;

    @Override
    public HashMap<String, Integer> getHrDataMap() {
        return hrDataMap;
    }

    public FitbitDailyHeartRateData(String date) {
        this.date = date;
        this.hrDataMap = new HashMap<>();
        abbreviation = ActivityType.HEART_RATE.getAbbreviation();
    }

    @Override
    public void add(String time, int value) {
        // A repeated time replaces the earlier value.
        hrDataMap.put(time, value);
    }

    @Override
    public String getDate() {
        return date;
    }

    @Override
    public List<String> getFormattedList(int shiftDays) {
        final ArrayList<String> linesList = new ArrayList<>();
        hrDataMap.forEach((time, value) -> {
            formatHeartRateEntry(linesList, time, value);
        });

        return linesList;
    }

    public static void formatHeartRateEntry(List linesList, String time, Integer value) {
        addHeartRateEntry(linesList, time, value);
    }

    private static void addHeartRateEntry(List linesList, String time, Integer value) {
        // %d under Locale.US writes the integer without grouping, so a value of 72 gives
        // "<time>\t72\n".
        linesList.add(String.format(Locale.US, "%1$s\t%2$d\n", time, value));
    }

    public boolean isEmpty(){
        return hrDataMap.isEmpty();
    }

    public int size(){
        return hrDataMap.size();
    }

}
