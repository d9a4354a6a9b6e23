package edu.stanford.scgpm.phd.model.google_fit;

import edu.stanford.scgpm.phd.model.StepData;

import java.util.HashMap;

/**
 * Represents daily step data for an individual
 */
public class GoogleFitDailyStepData implements StepData {

    public String date;

    // Step counts keyed by their time
    private final HashMap<String, Integer> stepDataMap;

    public GoogleFitDailyStepData(String date) {
        this.date = date;
        stepDataMap = new HashMap<>();
    }

    /**
     * A repeated time key replaces the earlier count for that time.
     */
    @Override
    public void add(String time, Integer stepCount) {
        stepDataMap.put(time, stepCount);
    }

    @Override
    public String getDate() {
        return date;
    }

    /**
     * The time must already have been added. For an unknown time the null Integer is unboxed and
     * throws NullPointerException.
     */
    @Override
    public int getStep(String time) {
        return stepDataMap.get(time);
    }

    public boolean isEmpty() {
        return stepDataMap.isEmpty();
    }

    public int size() {
        return stepDataMap.size();
    }
}
