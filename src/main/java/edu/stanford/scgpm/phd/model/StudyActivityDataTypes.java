/*
 * Turns a chosen set of activity types into eight flags, then derives from them a Fitbit
 * permission scope string and a weighted count of enabled types. The flags are final, so an
 * instance never changes after construction. The no-argument constructor enables every type.
 */
package edu.stanford.scgpm.phd.model;

import java.util.EnumSet;
import java.util.HashSet;

public class StudyActivityDataTypes {

    private final boolean breathing_rate;
    private final boolean heartrate;
    private final boolean step;
    private final boolean hrv;
    private final boolean sleep;
    private final boolean spo2;
    private final boolean temperature;
    private final boolean vo2max;

    public StudyActivityDataTypes(){
        breathing_rate = true;
        heartrate = true;
        step = true;
        hrv = true;
        sleep = true;
        spo2 = true;
        temperature = true;
        vo2max = true;
    }

    /**
     * Each flag is true only if its type is in the set, and temperature is true if either skin or
     * core temperature is present. A null set throws NullPointerException.
     */
    public StudyActivityDataTypes(EnumSet<ActivityType> activityTypes){
        this.breathing_rate = activityTypes.contains(ActivityType.BREATHING_RATE);
        this.heartrate = activityTypes.contains(ActivityType.HEART_RATE);
        this.step = activityTypes.contains(ActivityType.STEP_COUNT);
        this.hrv = activityTypes.contains(ActivityType.HRV);
        this.sleep = activityTypes.contains(ActivityType.SLEEP);
        this.spo2 = activityTypes.contains(ActivityType.SPO2);
        this.temperature = activityTypes.contains(ActivityType.SKIN_TEMPERATURE) || activityTypes.contains(ActivityType.CORE_TEMPERATURE);
        this.vo2max = activityTypes.contains(ActivityType.VO2_MAX);
    }

    /**
     * Scopes go into a HashSet, so having both heartrate and hrv adds heartrate only once, and the
     * join order is unspecified. Joining with %20, an encoded space, gives heartrate%20activity or
     * activity%20heartrate when only heart rate and steps are set. With no flags set, the result
     * is an empty string.
     */
    public String getFitbitPermissionScope(){
        HashSet<String> scopes = new HashSet<>();
        if (breathing_rate){
            scopes.add("respiratory_rate");
        }
        // HRV data is covered by the heartrate scope
        if (heartrate || hrv) {
            scopes.add("heartrate");
        }
        if (step){
            scopes.add("activity");
        }
        if (sleep){
            scopes.add("sleep");
        }
        if (spo2){
            scopes.add("oxygen_saturation");
        }
        if (temperature){
            scopes.add("temperature");
        }
        if (vo2max){
            scopes.add("cardio_fitness");
        }
        return String.join("%20", scopes);
    }

    /**
     * The heart rate and step flags add nothing, temperature adds 2 and the other five add 1 each,
     * so the all-true default yields 7.
     */
    public int getNumRangeDataTypes(){
        int count = 0;
        if (breathing_rate){
            count += 1;
        }
        if (hrv){
            count += 1;
        }
        if (sleep){
            count += 1;
        }
        if (spo2){
            count += 1;
        }
        if (temperature){
            count += 2;
        }
        if (vo2max){
            count += 1;
        }
        return count;
    }

    public boolean isBreathingRate() {
        return breathing_rate;
    }

    public boolean isHeartrate() {
        return heartrate;
    }

    public boolean isHrv() {
        return hrv;
    }

    public boolean isSleep() {
        return sleep;
    }

    public boolean isSpo2() {
        return spo2;
    }

    public boolean isStep() {
        return step;
    }

    public boolean isTemperature() {
        return temperature;
    }

    public boolean isVo2max() {
        return vo2max;
    }
}
