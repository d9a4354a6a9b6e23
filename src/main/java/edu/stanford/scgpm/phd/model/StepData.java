/*
 * Declares storing a step count under a timestamp string, reading a count back by timestamp, and
 * returning a date string.
 */
package edu.stanford.scgpm.phd.model;

public interface StepData {

    void add(String timeStamp, Integer stepCount);
    int getStep(String timeStamp);
    String getDate();
}
