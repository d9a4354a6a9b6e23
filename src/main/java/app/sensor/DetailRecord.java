/*
 * Holds one combined reading: respiration, tmod, blood pressure, temperature and time, along with
 * four lists of values. toString prints every field.
 */
package app.sensor;

import java.util.ArrayList;

public final class DetailRecord {
    public ArrayList bpList;
    public String temperature;
    public int bloodPressureHigh;
    public int bloodPressureLow;
    public ArrayList bpValueList;
    public String time;
    public int respiration;
    public int tmod;
    public ArrayList stListInt;
    public ArrayList stList;

    @Override
    public final String toString() {
        // Lists print through their own toString, and any field left unset prints as null.
        return "SensOneBtnBean{respiration=" + this.respiration + ", tmod=" + this.tmod + ", bloodPressureHigh=" + this.bloodPressureHigh + ", bloodPressureLow=" + this.bloodPressureLow + ", temperature='" + this.temperature + "', time='" + this.time + "', bpList=" + this.bpList + "" + this.bpValueList + ", stList=" + this.stList + ", stListInt=" + this.stListInt + '}';
    }
}
