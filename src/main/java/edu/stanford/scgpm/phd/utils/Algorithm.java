package edu.stanford.scgpm.phd.utils;

import android.content.SharedPreferences;
import android.util.Log;

import edu.stanford.scgpm.phd.model.ActivityType;
import edu.stanford.scgpm.phd.model.AlarmColor;
import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.model.HeartRateData;
import edu.stanford.scgpm.phd.model.StepData;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the health algorithms. The value and the state of each day are kept as JSON objects in
 * the app preferences under keyName and keyName + "STATE". The wearable pulls hand each day's
 * steps and heart rate to setData; runAlgorithm() turns every complete day into one value for
 * runAlgorithm(date, value).
 */
public abstract class Algorithm {
    protected static final int INVALID_DATA = -1;
    private static final String STATE = "STATE";
    protected Map<String, Integer> algorithmData = new HashMap<>();
    protected Map<String, Integer> algorithmState = new HashMap<>();
    protected String algorithmName;
    protected String keyName;
    protected String deviceName;
    protected boolean enabled = true;
    protected SharedPreferences sharedPreferences;
    protected SharedPreferences wearableSharedPreferences;
    protected VMDataService dataService;
    protected HealthAlarms healthAlarms;
    private final Map<String, StepData> cachedStepData = new ConcurrentHashMap<>();
    private final Map<String, HeartRateData> cachedHeartRateData = new ConcurrentHashMap<>();

    public Algorithm(SharedPreferences sharedPreferences, SharedPreferences wearableSharedPreferences,
                     VMDataService dataService, HealthAlarms healthAlarms) {
        this.sharedPreferences = sharedPreferences;
        this.wearableSharedPreferences = wearableSharedPreferences;
        this.dataService = dataService;
        this.healthAlarms = healthAlarms;
    }

    public abstract void loadInitialDataForAlgorithm();

    public abstract void loadAlarms();

    public abstract void runAlgorithm(String date, Integer value);

    public abstract int calculateAvgRestingHeartRate(HeartRateData heartRateData, StepData stepData);

    /**
     * Reads the stored days. With none stored yet the subclass loads its initial data; otherwise
     * the stored states are shown again as alarms.
     */
    public void initData() {
        algorithmData = readMap(keyName);
        algorithmState = readMap(keyName + STATE);
        if (isEmpty()) {
            loadInitialDataForAlgorithm();
        } else {
            loadAlarms();
        }
    }

    private Map<String, Integer> readMap(String key) {
        Map<String, Integer> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(sharedPreferences.getString(key, "{}"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String day = keys.next();
                map.put(day, json.getInt(day));
            }
        } catch (JSONException e) {
            Log.d(Algorithm.class.toString(), "readMap()", e);
        }
        return map;
    }

    public boolean isEmpty() {
        return algorithmData.isEmpty();
    }

    public void saveAlgorithmData() {
        sharedPreferences.edit()
                .putString(keyName, new JSONObject(algorithmData).toString())
                .putString(keyName + STATE, new JSONObject(algorithmState).toString())
                .apply();
    }

    /**
     * One line per stored value, oldest first: day, value, state (empty when the day has none).
     * Epoch-day keys are written as yyyy-MM-dd.
     */
    public String toCSV() {
        StringBuilder csv = new StringBuilder("date,value,state\n");
        for (Map.Entry<String, Integer> entry : new TreeMap<>(algorithmData).entrySet()) {
            String key = entry.getKey();
            String date = key.contains("-") ? key : LocalDate.ofEpochDay(Long.parseLong(key)).toString();
            Integer state = algorithmState.get(date.substring(0, 10));
            csv.append(date).append(',').append(entry.getValue()).append(',').append(state == null ? "" : state).append('\n');
        }
        return csv.toString();
    }

    /**
     * State 5 and above is RED, 3 and 4 are YELLOW, anything lower is GREEN.
     */
    public AlarmColor convertStateToColor(Integer state) {
        return state >= 5 ? AlarmColor.RED : state >= 3 ? AlarmColor.YELLOW : AlarmColor.GREEN;
    }

    /**
     * Keeps the day's steps or heart rate until runAlgorithm(). A disabled algorithm keeps nothing.
     */
    public void setData(ActivityType activityType, Object data) {
        if (!enabled) {
            return;
        }
        if (activityType == ActivityType.STEP_COUNT && data instanceof StepData) {
            cachedStepData.put(((StepData) data).getDate(), (StepData) data);
        } else if (activityType == ActivityType.HEART_RATE && data instanceof HeartRateData) {
            cachedHeartRateData.put(((HeartRateData) data).getDate(), (HeartRateData) data);
        }
    }

    /**
     * Runs the kept days oldest first, because each day's state depends on the day before. A day
     * without steps, or without a value, stays kept for a later pass.
     */
    public synchronized void runAlgorithm() {
        for (String date : new TreeSet<>(cachedHeartRateData.keySet())) {
            StepData stepData = cachedStepData.get(date);
            int value = stepData == null ? INVALID_DATA : calculateAvgRestingHeartRate(cachedHeartRateData.get(date), stepData);
            if (value != INVALID_DATA) {
                runAlgorithm(date, value);
                cachedHeartRateData.remove(date);
                cachedStepData.remove(date);
            }
        }
        if (healthAlarms != null) {
            healthAlarms.save();
        }
    }

    /**
     * Rounded mean of the readings from startHour up to endHour taken in a minute without steps;
     * INVALID_DATA when there is none. Times are "HH:mm:ss" and steps are kept per minute.
     */
    public int calculateAvgRestingHeartRate(HeartRateData heartRateData, StepData stepData, int startHour, int endHour) {
        int sum = 0;
        int count = 0;
        for (Map.Entry<String, Integer> reading : heartRateData.getHrDataMap().entrySet()) {
            String time = reading.getKey();
            int hour = Integer.parseInt(time.substring(0, 2));
            if (hour >= startHour && hour < endHour && stepData.getStep(time.substring(0, 6) + "00") == 0) {
                sum += reading.getValue();
                count++;
            }
        }
        return count == 0 ? INVALID_DATA : Math.round((float) sum / count);
    }
}
