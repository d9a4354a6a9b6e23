/*
 * Turns cached daily step and heart-rate records into one average resting heart rate per day, then
 * grades each day against the median of earlier days to give a state number and a green, yellow or
 * red alarm. setData fills two date-keyed caches, and runAlgorithm() drains them in date order on
 * a single worker thread, calling runAlgorithm(date, value) for each day that yields a valid
 * average. That call walks from the given day up to today, reading and writing the algorithmData
 * and algorithmState maps from Algorithm, so each day's state builds on the previous day's.
 * Results go to HealthAlarms, the saved algorithm data and the VM data service, while loadAlarms
 * rebuilds alarms from stored states alone.
 */
package edu.stanford.scgpm.phd.utils;

import android.content.SharedPreferences;
import android.util.Log;

import edu.stanford.scgpm.phd.LoginActivity;
import edu.stanford.scgpm.phd.model.ActivityType;
import edu.stanford.scgpm.phd.model.AlarmColor;
import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.model.HeartRateData;
import edu.stanford.scgpm.phd.model.StepData;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class NightSignal extends Algorithm {
    private static final String ALGORITHM_NAME= "night signal";
    /**
     * Appended to keyName to form the preferences key that holds the date of the last cache drain.
     */
    private static final String LAST_SYNC_DATE= "algorithm_last_sync_date";
    private static final String STATE= "STATE";
    protected final SharedPreferences sharedPreferences;
    private final VMDataService dataService;
    protected final HealthAlarms healthAlarms;
    /**
     * Returned by calculateAvgRestingHeartRate when a day gives no usable average; such a day
     * stays in both caches.
     */
    protected static final int INVALID_DATA= -1;
    /**
     * Work submitted through this executor runs one task at a time, on a thread other than the
     * caller's.
     */
    private final ExecutorService executor= Executors.newSingleThreadExecutor();
    /**
     * Keyed by the record's getDate() string, so a later record for the same date replaces the
     * earlier one. Entries leave only when their day yields a valid average.
     */
    private final HashMap<String, StepData> cachedStepData= new HashMap<>();
    private final HashMap<String, HeartRateData> cachedHeartRateData= new HashMap<>();
    /**
     * Compared with primaryDevice before each alarm write; nothing in this class assigns it.
     */
    protected String primaryDeviceName;
    private String primaryDevice;

    public NightSignal(SharedPreferences sharedPreferences,
                       SharedPreferences vmSharedPreferences, VMDataService vmDataService,
                       HealthAlarms healthAlarms) {
        super(sharedPreferences, vmSharedPreferences, vmDataService, healthAlarms);
        this.sharedPreferences= sharedPreferences;
        this.dataService= vmDataService;
        this.healthAlarms= healthAlarms;
        algorithmName= ALGORITHM_NAME;
        // An empty PRIMARY_DEVICE lets this instance write alarms. Otherwise it writes them only
        // when the value equals primaryDeviceName. The wearable preferences hold it.
        primaryDevice= vmSharedPreferences.getString("PRIMARY_DEVICE", "");
    }

    @Override
    public abstract void loadInitialDataForAlgorithm();

    //Note: Parameter date must be in form YYYY-MM-dd
    @Override
    public void runAlgorithm(String date, Integer avgRestingHR) {
        Log.d(NightSignal.class.toString(), "runAlgorithm(), date:" + date + ", now:" + LocalDateTime.now());
        // LocalDate.parse throws on any other format, and the exception is not caught in this
        // method.
        LocalDate toDate= LocalDate.parse(date);
        String dateStr= toDate.toString();
        // Data keys are epoch-day numbers as strings, while algorithmState keys are ISO date
        // strings, so the two maps are looked up differently.
        algorithmData.put(String.valueOf(toDate.toEpochDay()), avgRestingHR);
        LocalDate yesterday= toDate.minusDays(1);
        if ( algorithmData.get(String.valueOf(yesterday.toEpochDay())) == null ) {
            //If no data for previous day, data for that day can be its average resting heart rate for the day before and the day after
            LocalDate twoDaysAgoDate= toDate.minusDays(2);
            Integer twoDaysAgoValue= algorithmData.get(String.valueOf(twoDaysAgoDate.toEpochDay()));
            Log.d(NightSignal.class.toString(), "runAlgorithm(), dateOfTwoDaysAgo:" + twoDaysAgoDate.toString());
            if ( twoDaysAgoValue != null ) {
                // Integer division truncates: today 81 and two days ago 70 give yesterday
                // (81+70)/2 = 75. The recursive call stores 75 and runs the whole loop from
                // yesterday through today, so today is graded there and then again by this call.
                Integer yesterdayValue= (avgRestingHR + twoDaysAgoValue)/2;
                Log.d(NightSignal.class.toString(), "runAlgorithm(), data for " + date + " is not incomplete, calling recursively to complete it.");
                //Call to complete previous day
                runAlgorithm(yesterday.toString(), yesterdayValue);
            }
        }

        //Get sorted values older than our current value's day
        ArrayList<Integer> last7DaysValues= new ArrayList<>();
        ArrayList<String> keys= new ArrayList<>(algorithmData.keySet());
        // Sorting by date lets the loop stop at the first key not before toDate. The list then
        // holds every stored earlier day, however many, not a fixed count.
        keys.sort((keyA, keyB) -> LocalDate.ofEpochDay(Long.parseLong(keyA)).compareTo(LocalDate.ofEpochDay(Long.parseLong(keyB))));
        for ( String epochDayStr : keys ) {
            long epochDay= Long.parseLong(epochDayStr);
            if ( epochDay < toDate.toEpochDay() ) { //This epoch day is previous to what we're looking at
                last7DaysValues.add(algorithmData.get(epochDayStr));
            } else
                break;
        }

        //States may depend on past day states, hence we start with the earliest day and go up to today
        HashMap<String, String> alarms= new HashMap<>();
        Integer daysValue= avgRestingHR;
        Integer lastValidDataPoint= daysValue;
        // Walks one day at a time up to and including today; a date after today skips the loop and
        // leaves alarms empty.
        while ( !toDate.isAfter(LocalDate.now()) ) {
            // Fills a missing day only from both neighbours: day 4 at 70, day 5 missing, day 6 at
            // 74 stores 72 for day 5.
            if (daysValue == null && lastValidDataPoint != null) {
                //If no value, average the last valid value with the value of the day after, if there is one
                LocalDate dayAfter= toDate.plusDays(1);
                Integer valueDayAfter= algorithmData.get(String.valueOf(dayAfter.toEpochDay()));
                if (valueDayAfter != null)
                    daysValue= (lastValidDataPoint + valueDayAfter) / 2;
                if ( daysValue != null ) {
                    algorithmData.put(String.valueOf(toDate.toEpochDay()), daysValue);
                }
            }
            // A day left null sets this to null, so in a gap of two or more days none is filled.
            lastValidDataPoint= daysValue;
            //Skip days without a value
            if (daysValue == null) {
                toDate= toDate.plusDays(1);
                dateStr= toDate.toString();
                daysValue= algorithmData.get(String.valueOf(toDate.toEpochDay()));
                continue;
            }
            // The day's own value joins the history before the median is taken and stays there for
            // the later days of this walk.
            last7DaysValues.add(daysValue);
            //Don't sort the last 7 days values, as this modifies it
            Integer[] _last7Days= last7DaysValues.toArray(new Integer[0]);
            Arrays.sort(_last7Days);

            //Get relevant values...
            LocalDate yesterday1= toDate.minusDays(1);
            // State of the previous calendar day, or 0 when none is stored, such as after a
            // skipped day.
            Integer lastState= algorithmState.get(yesterday1.toString());
            if ( lastState == null )
                lastState= 0;
            Integer state= 0;
            AlarmColor color= AlarmColor.GREEN;
            int _last7DaysMedian;
            if ( _last7Days.length % 2 == 1 ) {
                //Integer Division still returns int even if result is fraction, i.e. 7/2 = 3.5 returns 3
                int mid= _last7Days.length/2;
                _last7DaysMedian= _last7Days[mid];
            } else {
                //Length is even, return avg of two middle indexes
                int mid= _last7Days.length/2;
                // Example: sorted 70, 71, 73, 76 gives (71+73)/2.0 = 72.0, rounded to 72.
                _last7DaysMedian= (int)Math.round((_last7Days[mid-1] + _last7Days[mid]) / 2.0);
            }

            //Now comes the meat of the Algorithm
            //Get trend, upswing or downswing
            if (daysValue.intValue() >= (_last7DaysMedian + 4) ) {

                //You've hit a modest upswing
                if ( lastState == 0 ) {
                    //Ramping up
                    state=2;
                }
                else if ( lastState == 1 ) {
                    //Upswing reinforced
                    state=4;
                    color= AlarmColor.YELLOW;
                }
                else {
                    //Continuing Upswing
                    state=5;
                    color= AlarmColor.RED;
                }
            }
            else if (daysValue.intValue() >= (_last7DaysMedian + 3)) {

                //Slight increase in heart rate, keep tabs on it
                if ( lastState == 0 ) {
                    //Slight warning
                    state=1;
                }
                else {
                    //Reinforced or maintained
                    state= 3;
                    color= AlarmColor.YELLOW;
                }
            }

            // Every graded day stores its state, green ones included, so the next day's lastState
            // lookup finds it.
            algorithmState.put(dateStr, state);
            alarms.put(dateStr, color.toString());
            // The alarm is written only when healthAlarms exists and PRIMARY_DEVICE is empty or
            // matches this instance; states and the alarms map are updated either way.
            if ( healthAlarms != null && ( primaryDevice.equals("") || primaryDevice.equals(primaryDeviceName) ) ) {
                healthAlarms.setItem(dateStr + " 00:00:00", ALGORITHM_NAME, color);
            }

            toDate= toDate.plusDays(1);
            dateStr= toDate.toString();
            daysValue= algorithmData.get(String.valueOf(toDate.toEpochDay()));
        }

        // Send or save failures are only logged. The in-memory data and states are already updated
        // at this point, and they are saved before the send, so a failed send cannot skip saving.
        try {
            saveAlgorithmData();
            // Nothing is sent when no day was graded, for example when every day up to today
            // lacked a value.
            if ( dataService != null && ! alarms.isEmpty() )
                dataService.sendUserAlertDataToVM(deviceName, alarms);
            Log.d(NightSignal.class.toString(), "runAlgorithm(), Complete at:" + LocalDateTime.now());

        } catch (Exception e) {
            Log.d(NightSignal.class.toString(), "runAlgorithm()", e);
        }
    }

    @Override
    public void runAlgorithm() {
        // Under test the work runs inline on the caller's thread instead of the executor.
        if (LoginActivity.isRunningTest()) {
            runAlgorithmInternal();
        } else {
            // Waiting on get() keeps this call blocking until the drain finishes, and callers from
            // several threads queue behind each other on the single worker.
            Future<?> future = executor.submit(this::runAlgorithmInternal);
            try {
                future.get(); //sync
            } catch (ExecutionException | InterruptedException e) {
                Log.d(NightSignal.class.toString(), "runAlgorithm()", e);
            }
        }
    }

    //For debugging
    private void loadTestData() {
        LocalDate day1= LocalDate.parse("2023-06-01");
        algorithmData.put(String.valueOf(day1.toEpochDay()), 73);
        algorithmState.put(day1.toString(), 0);
        healthAlarms.setItem(day1.toString() + " 00:00:00", ALGORITHM_NAME, AlarmColor.GREEN);
        LocalDate day2= day1.plusDays(1);
        algorithmData.put(String.valueOf(day2.toEpochDay()), 71);
        algorithmState.put(day2.toString(), 0);
        healthAlarms.setItem(day2.toString() + " 00:00:00", ALGORITHM_NAME, AlarmColor.GREEN);
        LocalDate day3= day2.plusDays(1);
        algorithmData.put(String.valueOf(day3.toEpochDay()), 71);
        algorithmState.put(day3.toString(), 0);
        healthAlarms.setItem(day3.toString() + " 00:00:00", ALGORITHM_NAME, AlarmColor.GREEN);
        LocalDate day4= day3.plusDays(3);
        algorithmData.put(String.valueOf(day4.toEpochDay()), 71);
        algorithmState.put(day4.toString(), 0);
        healthAlarms.setItem(day4.toString() + " 00:00:00", ALGORITHM_NAME, AlarmColor.GREEN);
        LocalDate day5= day4.plusDays(1);
        algorithmData.put(String.valueOf(day5.toEpochDay()), 72);
        algorithmState.put(day5.toString(), 0);
        healthAlarms.setItem(day5.toString() + " 00:00:00", ALGORITHM_NAME, AlarmColor.GREEN);
        LocalDate day6= day5.plusDays(1);
        algorithmData.put(String.valueOf(day6.toEpochDay()), 75);
        algorithmState.put(day6.toString(), 0);
        healthAlarms.setItem(day6.toString() + " 00:00:00", ALGORITHM_NAME, AlarmColor.GREEN);
        LocalDate day7= day6.plusDays(1);
        algorithmData.put(String.valueOf(day7.toEpochDay()), 74);
        algorithmState.put(day7.toString(), 1);
        healthAlarms.setItem(day7.toString() + " 00:00:00", ALGORITHM_NAME, AlarmColor.GREEN);
        LocalDate day8= day7.plusDays(1);
        algorithmData.put(String.valueOf(day8.toEpochDay()), 73);
        algorithmState.put(day8.toString(), 0);
        healthAlarms.setItem(day8.toString() + " 00:00:00", ALGORITHM_NAME, AlarmColor.GREEN);
        healthAlarms.save();
    }

    private void runAlgorithmInternal() {
        try {
            //Sort keys so calculations are done in order
            ArrayList<String> keys = new ArrayList<>(cachedHeartRateData.keySet());
            // Cache keys go through LocalDate.parse, so they must be ISO dates; older days go
            // first so each state can build on the one before.
            keys.sort((dateA, dateB) -> LocalDate.parse(dateA).compareTo(LocalDate.parse(dateB)));
            for (String key : keys) {
                HeartRateData heartRateData = cachedHeartRateData.get(key);
                StepData stepData = cachedStepData.get(key);
                // A date with only one kind of record stays cached until the other kind arrives in
                // a later setData call.
                if (stepData == null || heartRateData == null) //Skip dates missing step or heart rate data
                {
                    continue;
                }
                int result = calculateAvgRestingHeartRate(heartRateData, stepData);
                if ( result != INVALID_DATA ) {
                    // stepData's date equals the cache key, since both caches are keyed by
                    // getDate().
                    runAlgorithm(stepData.getDate(), result);
                    cachedHeartRateData.remove(key);
                    cachedStepData.remove(key);
                }
            }
            // The sync date is written whenever any cached date was seen, even if none gave a
            // valid average.
            if ( ! keys.isEmpty() ) {
                sharedPreferences.edit().putString(keyName + LAST_SYNC_DATE, LocalDate.now().toString()).apply();
            }
            // Alarms set during the drain are saved once here rather than after each day.
            if (healthAlarms != null)
                healthAlarms.save();
        }  catch (Throwable t) {
            // Any error, parse failures included, ends the drain with only a log entry; days not
            // yet processed stay cached.
            Log.d(NightSignal.class.toString(), "runAlgorithmInternal()", t);
        }
    }

    @Override
    public int calculateAvgRestingHeartRate(HeartRateData hrData, StepData stepData) {
        return calculateAvgRestingHeartRate(hrData, stepData, 0, 7);
    }

    @Override
    public void setData(ActivityType activityType, Object data) {
        // A record whose type does not match its ActivityType is ignored without a log entry.
        if ( activityType == ActivityType.STEP_COUNT &&
                data instanceof StepData ) {
            StepData stepData= (StepData) data;
            Log.d(NightSignal.class.toString(), "setData(), for:" + stepData.getDate());
            Log.d(NightSignal.class.toString(), "setData(), data:" + stepData.toString());
            cachedStepData.put(stepData.getDate(), stepData);
        } else if ( activityType == ActivityType.HEART_RATE &&
                data instanceof HeartRateData ) {
            HeartRateData heartRateData= (HeartRateData) data;
            Log.d(NightSignal.class.toString(), "setData(), for:" + heartRateData.getDate());
            Log.d(NightSignal.class.toString(), "setData(), data:" + heartRateData.getHrDataMap());
            cachedHeartRateData.put(heartRateData.getDate(), heartRateData);
        }
    }

    @Override
    public void loadAlarms() {
        if ( algorithmState == null )
            return;
        // Copying the keys first lets the loop read states without iterating the live key set.
        ArrayList<String> keys= new ArrayList<>(algorithmState.keySet());
        for ( String date : keys ) {
            Integer state= algorithmState.get(date);
            if (state == null)
                state= 0;
            // Same device check as in runAlgorithm, so a non-primary instance only saves alarms
            // without adding any.
            if ( healthAlarms != null && ( primaryDevice.equals("") || primaryDevice.equals(primaryDeviceName) ) )
                healthAlarms.setItem(date + " 00:00:00", ALGORITHM_NAME, convertStateToColor(state));
        }
        if (healthAlarms != null)
            healthAlarms.save();
    }
}
