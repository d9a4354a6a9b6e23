/*
 * One entry of the list GarminService.getSleep returns; sleepLevelsMap maps string keys to
 * interval lists, and each interval's length is its end minus its start in seconds.
 */
package edu.stanford.scgpm.phd.networks.garmin;

import java.util.List;
import java.util.Map;

public class SleepSummary {
    int durationInSeconds;
    long startTimeInSeconds;
    int startTimeOffsetInSeconds;

    public class SleepDuration {
        long startTimeInSeconds;
        long endTimeInSeconds;

        public long getDurationInSeconds() {
            return endTimeInSeconds - startTimeInSeconds;
        }
    }

    Map<String, List<SleepDuration>> sleepLevelsMap;
    String calendarDate;
}
