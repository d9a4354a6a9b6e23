/*
 * Keeps the alarm color that each algorithm reported for one datetime. It converts that map to and
 * from a JSON object of algorithm names to color values. HealthAlarms creates one item per date
 * and second datetime token, fills it through add or load, and asks it for its worst color.
 */
package edu.stanford.scgpm.phd.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class HealthAlarmItem {
    static final String LOG_TAG = HealthAlarmItem.class.getSimpleName();
    private String datetime;
    /**
     * Maps an algorithm name to its color; a repeated algorithm overwrites the earlier entry.
     */
    private Map<String, AlarmColor> alg2Res;

    public HealthAlarmItem(String datetime){
        this.alg2Res = new HashMap<>();
        this.datetime = datetime;
    }

    public void add(String algorithm, AlarmColor result){
        alg2Res.put(algorithm, result);
    }

    /**
     * Maps "0", "1", "2" and "-1" to GREEN, YELLOW, RED and WHITE; any other string adds nothing.
     */
    public void add(String algorithm, String res){
        switch (res){
            case "0":
                add(algorithm, AlarmColor.GREEN);
                break;
            case "1":
                add(algorithm, AlarmColor.YELLOW);
                break;
            case "2":
                add(algorithm, AlarmColor.RED);
                break;
            case "-1":
                add(algorithm, AlarmColor.WHITE);
                break;
        }
    }

    public String getDatetime() {
        return datetime;
    }

    /**
     * Starts at WHITE, which the first color seen replaces. After that, a color replaces the
     * current one when its getVal is higher, e.g. GREEN then RED gives RED. With no entries the
     * result is WHITE.
     */
    public AlarmColor getWorstAlarmColor(){
        AlarmColor worstResult = AlarmColor.WHITE;
        for (AlarmColor result: alg2Res.values()){
            if (worstResult == AlarmColor.WHITE || worstResult.getVal() < result.getVal()){
                worstResult = result;
            }
        }
        return worstResult;
    }

    public boolean isEmpty(){
        return alg2Res.isEmpty();
    }

    /**
     * Each value is read as an int and used as an index into AlarmColor.values(), whose order
     * matches getVal, so 0 to 3 give GREEN to WHITE. A non-integer value is logged and its key
     * skipped, while an index outside 0 to 3 throws from the array lookup.
     */
    public void load(JSONObject algRes){
        Iterator<String> keys = algRes.keys();
        while (keys.hasNext()){
            String algorithm = keys.next();
            try {
                int alarmColorVal = algRes.getInt(algorithm);
                AlarmColor alarmColor = AlarmColor.values()[alarmColorVal];
                alg2Res.put(algorithm, alarmColor);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes getVal for each color, so WHITE is stored as 3, which load reads back as WHITE.
     */
    public JSONObject toJson(){
        JSONObject result = new JSONObject();
        for (Map.Entry<String, AlarmColor> alg2AlarmColor: alg2Res.entrySet()){
            String algorithm = alg2AlarmColor.getKey();
            int alarmColor = alg2AlarmColor.getValue().getVal();
            try {
                result.put(algorithm, alarmColor);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

}
