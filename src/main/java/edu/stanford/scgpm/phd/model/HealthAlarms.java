/*
 * Stores health alarm colors in a two-level map, keyed first by the date token and then by the
 * second token of a space-separated datetime; each entry holds a HealthAlarmItem of per-algorithm
 * colors. setItem fills the map, and getAlarmColorOnDate reduces a date to its worst color. save
 * writes the whole map as JSON into shared preferences under one key, then sends a message to the
 * registered Handler. load reads that JSON back and merges it into the map. Any datetime passed in
 * must contain a space, because both tokens are read by index.
 */
package edu.stanford.scgpm.phd.model;

import android.content.SharedPreferences;
import android.os.Handler;

import edu.stanford.scgpm.phd.utils.VMDataService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthAlarms {
    private static final String LOG_TAG = HealthAlarms.class.getSimpleName();
    private final SharedPreferences appSharedPref;
    private final String SharedprefKey = "HealthAlarms";
    /**
     * Maps the date token, then the second datetime token, to the item for that datetime.
     */
    private final Map<String, Map<String, HealthAlarmItem>> healthAlarmMap;
    /**
     * Static, so the last Handler set by any instance is the one every save notifies.
     */
    private static Handler mHandler = null;

    public HealthAlarms(VMDataService data_service, SharedPreferences appSharedPref){
        this.healthAlarmMap = new HashMap<>();
        this.appSharedPref = appSharedPref;
    }

    /**
     * Same reduction as HealthAlarmItem.getWorstAlarmColor, applied to each item's own worst
     * color; a date with no map gives WHITE.
     */
    private AlarmColor getWorstAlarmColorOfDay(String date) {
        AlarmColor worstAlarmColor = AlarmColor.WHITE;
        Map<String, HealthAlarmItem> healthAlarmItemMap = healthAlarmMap.get(date);
        if (healthAlarmItemMap == null) {
            return AlarmColor.WHITE;
        }
        for (HealthAlarmItem healthAlarmItem: healthAlarmItemMap.values()) {
            AlarmColor tmpAlarmColor = healthAlarmItem.getWorstAlarmColor();
            if (worstAlarmColor == AlarmColor.WHITE || worstAlarmColor.getVal() < tmpAlarmColor.getVal()) {
                worstAlarmColor = tmpAlarmColor;
            }
        }
        return worstAlarmColor;
    }

    /**
     * Does nothing when the key is absent. Each JSON key is a datetime split on spaces into a date
     * and a second token, and its value must be an object; other values are skipped. Entries merge
     * into what is already in memory rather than replacing it. A string that does not parse as
     * JSON is logged and nothing is loaded.
     */
    private void loadFromLocal(){
        if (!appSharedPref.contains(SharedprefKey)) return;
        String data = appSharedPref.getString(SharedprefKey, "");
        try {
            JSONObject healthAlarmJson = new JSONObject(data);
            Iterator<String> keys = healthAlarmJson.keys();
            while (keys.hasNext()) {
                String datetime = keys.next();
                // A key without a space makes the index 1 lookup throw, and the JSONException
                // handler does not catch that.
                String date = datetime.split(" ")[0];
                String algorithm = datetime.split(" ")[1];
                if (healthAlarmJson.get(datetime) instanceof JSONObject) {
                    if (!healthAlarmMap.containsKey(date)) {
                        healthAlarmMap.put(date, new HashMap<>());
                    }
                    Map<String, HealthAlarmItem> healthAlarmItemMap = healthAlarmMap.get(date);
                    if (healthAlarmItemMap == null) continue;

                    if (!healthAlarmItemMap.containsKey(algorithm)) {
                        healthAlarmItemMap.put(algorithm, new HealthAlarmItem(datetime));
                    }
                    HealthAlarmItem healthAlarmItem = healthAlarmItemMap.get(algorithm);
                    if (healthAlarmItem == null) continue;

                    healthAlarmItem.load((JSONObject) healthAlarmJson.get(datetime));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the item for datetime, creating the date map and the item as needed, so repeated
     * calls with the same datetime reuse one item. For example, "d x" gives
     * healthAlarmMap["d"]["x"], an item whose datetime is "d x".
     */
    private HealthAlarmItem loadHealthAlarmItem(String datetime) {
        String date = datetime.split(" ")[0];
        String algorithm = datetime.split(" ")[1];
        if (!healthAlarmMap.containsKey(date)) {
            healthAlarmMap.put(date, new HashMap<>());
        }
        Map<String, HealthAlarmItem> healthAlarmItemMap = healthAlarmMap.get(date);
        if (healthAlarmItemMap == null) return null;
        if (!healthAlarmItemMap.containsKey(algorithm)) {
            healthAlarmItemMap.put(algorithm, new HealthAlarmItem(datetime));
        }
        return healthAlarmItemMap.get(algorithm);
    }

    /**
     * Keys are each item's full datetime, the same form loadFromLocal splits, so saved data
     * reloads into the same places.
     */
    private JSONObject toJson(){
        JSONObject healthAlarmJson = new JSONObject();
        for(Map<String, HealthAlarmItem> healthAlarmItemMap: healthAlarmMap.values()){
            for(HealthAlarmItem healthAlarmItem: healthAlarmItemMap.values()){
                try {
                    healthAlarmJson.put(healthAlarmItem.getDatetime(), healthAlarmItem.toJson());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return healthAlarmJson;
    }

    public AlarmColor getAlarmColorOnDate(String date){
        if (!healthAlarmMap.containsKey(date)) return AlarmColor.WHITE;
        return getWorstAlarmColorOfDay(date);
    }

    /**
     * True when there are no dates, or when no item holds any algorithm result.
     */
    public boolean isEmpty(){
        if (healthAlarmMap.isEmpty()) return true;
        for (Map<String, HealthAlarmItem> healthAlarmItemMap: healthAlarmMap.values()) {
            for (HealthAlarmItem healthAlarmItem: healthAlarmItemMap.values()) {
                if (!healthAlarmItem.isEmpty()) return false;
            }
        }
        return true;
    }

    public void load(){
        loadFromLocal();
    }

    /**
     * Returns without writing when isEmpty, so an empty in-memory state never overwrites stored
     * alarms. apply writes asynchronously, and the message with what 0 is sent right after.
     */
    public synchronized void save(){
        if (isEmpty()) return;
        SharedPreferences.Editor editor = appSharedPref.edit();
        editor.putString(SharedprefKey, toString()).apply();
        if (mHandler != null) {
            mHandler.sendEmptyMessage(0);
        }
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * The algorithm argument keys the color inside the item, separately from the second datetime
     * token that picks the item. For example, setItem("d x", "alg", RED) stores RED under "alg" in
     * item "d x".
     */
    public void setItem(String datetime, String algorithm, AlarmColor alarmColor) {
        HealthAlarmItem healthAlarmItem = loadHealthAlarmItem(datetime);
        healthAlarmItem.add(algorithm, alarmColor);
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

}
