/*
 * Holds a heart rate value, its time text and a list of values, all printed by toString.
 */
package app.sensor;

import java.util.ArrayList;

public final class HeartRateRecord {
    public ArrayList hrList;
    public String hrTime;
    public int heartRate;

    @Override
    public final String toString() {
        return "SensHRBean{heartRate=" + this.heartRate + ", hrTime='" + this.hrTime + "', hrList=" + this.hrList + '}';
    }
}
