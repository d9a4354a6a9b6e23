package edu.stanford.scgpm.phd.model;

/**
 * Four named parts of the day, declared in order from night to evening.
 */
public enum TimeWindow {
    NIGHT,
    MORNING,
    AFTERNOON,
    EVENING
}
