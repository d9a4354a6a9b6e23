/*
 * Keeps a resting heart-rate baseline per user and turns it into daily GREEN or RED alarms. The
 * four-band calculateAvgRestingHeartRate stores each day's six-hour band averages in algorithmData
 * under "<yyyy-MM-dd>_<band>". runAlgorithm then walks from a given day through today for the band
 * in timeWindow. For each day it fills gaps, takes the median of all values so far and counts
 * consecutive days at or above median plus deviationThreshold, turning RED once that count exceeds
 * durationThreshold. Counts go to algorithmState, reports go to the data service and the alarm
 * colours go to healthAlarms. reRunAlgorithm replays every stored day with settings re-read from
 * preferences, and loadAlarms recolours from stored counts alone.
 */
package edu.stanford.scgpm.phd.utils;

import android.content.SharedPreferences;

import edu.stanford.scgpm.phd.model.AlarmColor;
import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.model.HeartRateData;
import edu.stanford.scgpm.phd.model.StepData;
import edu.stanford.scgpm.phd.model.StudyType;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class PersonalBaseline extends Algorithm {
    private static final String ALGORITHM_NAME = "PB";
    /**
     * Number of consecutive deviating days that must be exceeded before a day turns RED; with 3,
     * the fourth such day is RED.
     */
    protected int durationThreshold = 3;
    /**
     * Amount above the running median, in heart-rate units, at which a day counts as deviating.
     */
    protected int deviationThreshold = 3;
    /**
     * Selects which six-hour band drives the algorithm: 0 is hours 0–6, 1 is 6–12, 2 is 12–18, 3
     * is 18–24.
     */
    protected int timeWindow = 0;
    private static final String LAST_SYNC_DATE = "pb_last_sync_date";

    /**
     * Keys end in "_<band>", and bands are single digits, so testing the string's end picks out
     * one band's keys.
     */
    private boolean matchesLoadAlarmsWindow(String t) {
        return t.endsWith(String.valueOf(this.timeWindow));
    }

    /**
     * Same band test, used when replaying stored days.
     */
    private boolean matchesReRunWindow(String t) {
        return t.endsWith(String.valueOf(this.timeWindow));
    }

    /**
     * Orders keys by their leading yyyy-MM-dd only. A key whose first ten characters are not an
     * ISO date throws DateTimeParseException and aborts the sort.
     */
    private static int compareReRunDates(String t, String u) {
        LocalDate d1 = LocalDate.parse(t.substring(0, 10));
        LocalDate d2 = LocalDate.parse(u.substring(0, 10));
        return d1.compareTo(d2);
    }

    private boolean matchesRunWindow(String t) {
        return t.endsWith(String.valueOf(this.timeWindow));
    }

    /**
     * Same chronological order. runAlgorithm relies on it for the early break when it collects
     * earlier days.
     */
    private static int compareRunDates(String t, String u) {
        LocalDate d1 = LocalDate.parse(t.substring(0, 10));
        LocalDate d2 = LocalDate.parse(u.substring(0, 10));
        return d1.compareTo(d2);
    }

    public void reRunAlgorithm() {
        // The settings are re-read before the null check, so they are updated even when there is
        // no data to replay.
        this.timeWindow = this.wearableSharedPreferences.getInt("personal_baseline_timewindow", this.timeWindow);
        this.durationThreshold = this.wearableSharedPreferences.getInt("personal_baseline_duration", this.durationThreshold);
        this.deviationThreshold = this.wearableSharedPreferences.getInt("personal_baseline_deviation", this.deviationThreshold);
        if (null == this.algorithmData) {
            return;
        }

        // The list is a snapshot, so keys that runAlgorithm adds while filling gaps are not
        // replayed by this loop.
        List<String> dateWithWindowSizes = new ArrayList<>(this.algorithmData.keySet()).stream().filter((t) -> {
            return this.matchesReRunWindow(t);
        }).collect(Collectors.toList());
        // Replays earliest first. Each run walks forward to today, so later days are recomputed
        // repeatedly and the last run's counts and colours stand.
        dateWithWindowSizes.sort((t, u) -> compareReRunDates(t, u));
        Iterator<String> iterator = dateWithWindowSizes.iterator();

        while(iterator.hasNext()) {
            String dateWithWindowSize = iterator.next();
            String date = dateWithWindowSize.substring(0, 10);
            this.runAlgorithm(date, this.algorithmData.get(dateWithWindowSize));
        }
        // The calendar shows the alarms saved
        if (null != this.healthAlarms) this.healthAlarms.save();
    }

    /**
     * Expects date as yyyy-MM-dd and a non-null algorithmData. If date is after today, the forward
     * walk does nothing beyond any fill of the day before, and the data is still saved.
     */
    @Override
    public void runAlgorithm(String date, Integer value) {
        LocalDate day = LocalDate.parse(date);
        LocalDate dayBefore = day.minusDays(1L);
        // Keys here are "<yyyy-MM-dd>_<window>".
        Integer prevValue = this.algorithmData.get(dayBefore + "_" + this.timeWindow);
        LocalDate otherDay;
        Integer dayValue;
        if (null == prevValue) {
            // The previous day is missing: fill it from the day before and this value
            otherDay = day.minusDays(2L);
            dayValue = this.algorithmData.get(otherDay + "_" + this.timeWindow);
            if (null != dayValue) {
                // For example, if the day two back holds 70 and value is 74, then 72 is stored for
                // the day before. The recursive run for that day finds its own previous day
                // present, so it recurses no further, and it walks through today before this call
                // continues.
                prevValue = (value + dayValue) / 2;
                this.algorithmData.put(dayBefore + "_" + this.timeWindow, prevValue);
                this.runAlgorithm(dayBefore.toString(), prevValue);
            }
        }

        // vals gathers this band's values for every day strictly before date, in date order. The
        // loop below seeds each median with this history.
        List<Integer> vals = new ArrayList<>();
        List<String> keys = new ArrayList<>(this.algorithmData.keySet()).stream().filter((t) -> {
            return this.matchesRunWindow(t);
        }).collect(Collectors.toList());
        keys.sort((t, u) -> compareRunDates(t, u));
        Iterator<String> iterator = keys.iterator();

        while(iterator.hasNext()) {
            String key = iterator.next();
            otherDay = LocalDate.parse(key.substring(0, 10));
            // The break is valid only because keys were sorted by date just above.
            if (otherDay.toEpochDay() >= LocalDate.parse(date).toEpochDay()) {
                break;
            }

            vals.add(this.algorithmData.get(key));
        }

        // From here prevValue follows the last processed day's value, starting with the value
        // passed in.
        prevValue = value;

        // Walks from date up to and including today. A gap is filled only when the neighbours on
        // both sides exist; after that the fill stops, because prevValue becomes null.
        for(dayValue = prevValue; !day.isAfter(LocalDate.now()); day = day.plusDays(1L)) {
            // A missing day gets the average of the previous and the next day
            if (null == dayValue && null != prevValue) {
                otherDay = day.plusDays(1L);
                dayValue = this.algorithmData.get(otherDay + "_" + this.timeWindow);
                if (null != dayValue) {
                    // For example, a previous value of 70 and a next-day value of 76 give 73,
                    // which is then stored as if it had been measured.
                    dayValue = (dayValue + prevValue) / 2;
                }

                if (null != dayValue) {
                    this.algorithmData.put(day + "_" + this.timeWindow, dayValue);
                }
            }

            prevValue = dayValue;
            if (null != dayValue) {
                // vals keeps growing as the walk advances, so each day's median covers all earlier
                // days plus that day itself. For example, history 60, 61, 62 and today 70 sort to
                // 60, 61, 62, 70, giving a median of 62.
                vals.add(dayValue);
                Integer[] array = vals.toArray(new Integer[0]);
                Arrays.sort(array);
                dayBefore = day.minusDays(1L);
                // The copy is sorted, so with 3 values the median is index 1. With 4 values it is
                // the average of indices 1 and 2, rounded, for example 70 and 73 give 72.
                int mid = array.length / 2;
                int median;
                if (array.length % 2 == 1) {
                    median = array[mid];
                } else {
                    int lower = array[mid - 1];
                    median = (int)Math.round((double)(lower + array[mid]) / 2.0D);
                }

                // Deviation counts are keyed by the bare date with no band suffix. A day with no
                // stored count for the day before starts from 0.
                Integer previousDeviationCount = this.algorithmState.get(dayBefore.toString());
                if (null == previousDeviationCount) {
                    previousDeviationCount = 0;
                }

                Integer currentDeviationCount = 0;
                AlarmColor alarm = AlarmColor.GREEN;
                // With a median of 62 and deviationThreshold 3, a value of 65 deviates and 64 does
                // not. Any non-deviating day resets the count to 0 and stays GREEN.
                if (dayValue >= median + this.deviationThreshold) {
                    currentDeviationCount = previousDeviationCount + 1;
                    if (currentDeviationCount > this.durationThreshold) {
                        alarm = AlarmColor.RED;
                    }
                }

                // The stored count feeds the next day's lookup and later loadAlarms calls.
                this.algorithmState.put(day.toString(), currentDeviationCount);
                if (null != this.dataService) {
                    this.dataService.sendPersonalBaselineDatatoVM(this.deviceName, day.toString(), dayValue, median, currentDeviationCount, alarm.toString(), this.timeWindow, this.deviationThreshold, this.durationThreshold);
                }
                if (null != this.healthAlarms) {
                    this.healthAlarms.setItem(day + " 00:00:00", ALGORITHM_NAME, alarm);
                }
            }

            // Loads the next day's value. A null here triggers the gap fill on the next pass,
            // provided this day had a value.
            dayValue = this.algorithmData.get(day.plusDays(1L) + "_" + this.timeWindow);
        }

        // Errors while saving are discarded; the in-memory updates remain.
        try {
            this.saveAlgorithmData();
        } catch (Exception e) {
        }

    }

    /**
     * Stores the four six-hour band averages that have readings under "<date>_0" to "<date>_3" and
     * returns the band of the chosen time window.
     */
    @Override
    public int calculateAvgRestingHeartRate(HeartRateData heartRateData, StepData stepData) {
        int midnightHrAvg = this.calculateAvgRestingHeartRate(heartRateData, stepData, 0, 6);
        int morningHrAvg = this.calculateAvgRestingHeartRate(heartRateData, stepData, 6, 12);
        int noonHrAvg = this.calculateAvgRestingHeartRate(heartRateData, stepData, 12, 18);
        int nightHrAvg = this.calculateAvgRestingHeartRate(heartRateData, stepData, 18, 24);
        this.algorithmData.put(stepData.getDate() + "_0", midnightHrAvg);
        this.algorithmData.put(stepData.getDate() + "_1", morningHrAvg);
        this.algorithmData.put(stepData.getDate() + "_2", noonHrAvg);
        this.algorithmData.put(stepData.getDate() + "_3", nightHrAvg);
        // This removal runs over the whole map, so a band with no readings leaves no key at all.
        // runAlgorithm later treats such a day as a gap.
        this.algorithmData.values().removeIf(v -> v == INVALID_DATA);
        return this.algorithmData.getOrDefault(stepData.getDate() + "_" + this.timeWindow, INVALID_DATA);
    }

    @Override
    public int calculateAvgRestingHeartRate(HeartRateData heartRateData, StepData stepData, int startHour, int endHour) {
        Map<String, Integer> hrDataMap = heartRateData.getHrDataMap();
        if (null != hrDataMap && null != stepData) {
            boolean avgCalculated = false;
            double totalIntervalHr = 0.0D;
            int intervalAvgHr = 0;
            Iterator<String> iterator = hrDataMap.keySet().iterator();

            while (iterator.hasNext()) {
                String timestamp = iterator.next();

                try {
                    // The hour comes from the first two characters of each key. A key that does
                    // not start with a number throws, and the catch below skips it.
                    int hour = Integer.parseInt(timestamp.substring(0, 2));
                    if (hour >= startHour && hour < endHour) {
                        // Every key in the band adds to the divisor, including a key whose heart
                        // rate is null. Bands are start-inclusive and end-exclusive, so hour 6
                        // belongs to 6–12, not 0–6.
                        ++totalIntervalHr;
                        avgCalculated = true;
                        Integer heartRate = hrDataMap.get(timestamp);
                        if (null != heartRate) {
                            intervalAvgHr += heartRate;
                        }
                    }
                } catch (Exception e) {
                }
            }

            if (avgCalculated) {
                // For example, two readings in the band of 72 and 79 sum to 151, and 151 / 2 =
                // 75.5 rounds to 76.
                intervalAvgHr = (int) Math.round((double) intervalAvgHr / totalIntervalHr);
            } else {
                // INVALID_DATA marks a band with no readings, and also a null map or null step data.
                intervalAvgHr = INVALID_DATA;
            }

            return intervalAvgHr;
        } else {
            return INVALID_DATA;
        }
    }

    @Override
    public void loadAlarms() {
        if (null != this.algorithmState) {
            // Iterates over a snapshot of the dates. The colour depends only on the stored count
            // and the current durationThreshold, so changing that setting recolours past days.
            List<String> dates = new ArrayList<>(this.algorithmState.keySet());
            Iterator<String> iterator = dates.iterator();

            while(iterator.hasNext()) {
                String dateKey = iterator.next();
                Integer deviationCount = this.algorithmState.get(dateKey);
                // A missing count or -1 is shown with the colour for a count of 0; RED past the duration.
                if (null == deviationCount || -1 == deviationCount) {
                    deviationCount = 0;
                }

                this.healthAlarms.setItem(dateKey.substring(0, 10) + " 00:00:00", this.algorithmName, deviationCount > this.durationThreshold ? AlarmColor.RED : AlarmColor.GREEN);
            }

        }
    }

    //subclasses of PersonalBaseline must implement this function
    @Override
    public abstract void loadInitialDataForAlgorithm();

    /**
     * Field defaults (window 0, duration 3, deviation 3) apply only when the preference is absent.
     * The algorithm is enabled only when the study type setting is PERSONAL_BASELINE_STUDY.
     */
    public PersonalBaseline(SharedPreferences sharedPreferences, SharedPreferences wearableSharedPreferences, VMDataService dataService, HealthAlarms healthAlarms) {
        super(sharedPreferences, wearableSharedPreferences, dataService, healthAlarms);
        this.algorithmName = ALGORITHM_NAME;
        this.timeWindow = wearableSharedPreferences.getInt("personal_baseline_timewindow", this.timeWindow);
        this.durationThreshold = wearableSharedPreferences.getInt("personal_baseline_duration", this.durationThreshold);
        this.deviationThreshold = wearableSharedPreferences.getInt("personal_baseline_deviation", this.deviationThreshold);
        this.enabled = StudyType.getStudyTypeFromSetting(sharedPreferences) == StudyType.PERSONAL_BASELINE_STUDY;
    }
}
