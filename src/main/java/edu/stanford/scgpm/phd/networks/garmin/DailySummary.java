/*
 * One entry of the list GarminService.getHeartRate returns: a calendar date, a start time in
 * seconds with its offset, a duration, a step count and heart-rate samples keyed by string time
 * offset. Only getters are exposed, and no code here assigns the fields.
 */
package edu.stanford.scgpm.phd.networks.garmin;

import java.util.Map;

class DailySummary {
    int durationInSeconds;
    long startTimeInSeconds;
    int startTimeOffsetInSeconds;
    int steps;
    String calendarDate;
    Map<String, Integer> timeOffsetHeartRateSamples;

    public DailySummary() {}

    public int getDurationInSeconds() {
        return durationInSeconds;
    }

    public long getStartTimeInSeconds() {
        return startTimeInSeconds;
    }

    public int getStartTimeOffsetInSeconds() {
        return startTimeOffsetInSeconds;
    }

    public int getSteps() {
        return steps;
    }

    public String getCalendarDate() {
        return calendarDate;
    }

    public Map<String, Integer> getTimeOffsetHeartRateSamples() {
        return timeOffsetHeartRateSamples;
    }

}
