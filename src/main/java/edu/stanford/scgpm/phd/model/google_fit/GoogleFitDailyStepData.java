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
     * Google Fit holds only the minutes that had steps, so a time not added counts 0 steps.
     */
    @Override
    public int getStep(String time) {
        return stepDataMap.getOrDefault(time, 0);
    }

    public boolean isEmpty() {
        return stepDataMap.isEmpty();
    }

    public int size() {
        return stepDataMap.size();
    }
}
