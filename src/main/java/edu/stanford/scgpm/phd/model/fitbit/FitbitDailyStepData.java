/*
 * Holds one day's step counts keyed by time string, renders each as a "time<TAB>count" line, and
 * answers lookups for a single time. Like the daily heart-rate holder, it ignores shiftDays and
 * leaves date out of the lines. Output follows HashMap order.
 */
package edu.stanford.scgpm.phd.model.fitbit;

import edu.stanford.scgpm.phd.model.ActivityType;
import edu.stanford.scgpm.phd.model.StepData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FitbitDailyStepData extends FitbitActivityData implements StepData {

    public String date;
    private final HashMap<String, Integer> stepDataMap;

    public FitbitDailyStepData(String date) {
        this.date = date;
        this.stepDataMap = new HashMap<>();
        abbreviation = ActivityType.STEP_COUNT.getAbbreviation();
    }

    @Override
    public void add(String time, Integer value) {
        // A repeated time replaces the earlier count.
        stepDataMap.put(time, value);
    }

    @Override
    public String getDate() {
        return date;
    }

    @Override
    public List<String> getFormattedList(int shiftDays) {
        final ArrayList<String> linesList = new ArrayList<>();
        stepDataMap.forEach((time, value) -> {
            formatStepEntry(linesList, time, value);
        });
        return linesList;
    }

    public static void formatStepEntry(List linesList, String time, Integer value) {
        addStepEntry(linesList, time, value);
    }

    private static void addStepEntry(List linesList, String time, Integer value) {
        linesList.add(String.format(Locale.US, "%1$s\t%2$d\n", time, value));
    }

    @Override
    public int getStep(String time) {
        if (stepDataMap.containsKey(time)) {
            return stepDataMap.get(time);
        } else {
            return 0;
        }

    }

    public boolean isEmpty(){
        return stepDataMap.isEmpty();
    }

    public int size(){
        // Counts distinct times.
        return stepDataMap.size();
    }

    @Override
    public String toString(){
        // Prints the raw map in {time=count} form, not the formatted lines.
        return stepDataMap.toString();
    }

}
