/*
 * One entry of the list GarminService.getStepCount returns: the steps counted over an interval
 * given by a start time, its offset and a duration, all in seconds. Unlike the daily summary it
 * also has setters, and toString lists all four fields.
 */
package edu.stanford.scgpm.phd.networks.garmin;

class EpochSummary {
    int durationInSeconds;
    long startTimeInSeconds;
    int startTimeOffsetInSeconds;
    int steps;

    public EpochSummary() {}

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

    @Override
    public String toString() {
        // Fields come out in start, offset, duration, steps order with a tab between each, e.g.
        // startTimeInSeconds: 100, then startTimeOffsetInSeconds: -3600, and so on.
        return "startTimeInSeconds: " + startTimeInSeconds + "\t"
                + "startTimeOffsetInSeconds: " + startTimeOffsetInSeconds + "\t"
                + "durationInSeconds: " + durationInSeconds + "\t"
                + "steps: " + steps;
    }

    public void setDurationInSeconds(int durationInSeconds) {
        this.durationInSeconds = durationInSeconds;
    }

    public void setStartTimeInSeconds(long startTimeInSeconds) {
        this.startTimeInSeconds = startTimeInSeconds;
    }

    public void setStartTimeOffsetInSeconds(int startTimeOffsetInSeconds) {
        this.startTimeOffsetInSeconds = startTimeOffsetInSeconds;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

}
