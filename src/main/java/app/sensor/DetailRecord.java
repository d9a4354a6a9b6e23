package app.sensor;

import java.util.ArrayList;

public final class DetailRecord {
    public ArrayList bpList;
    public String bloodPressureTime;
    public int bloodPressureHigh;
    public int bloodPressureLow;
    public ArrayList bpValueList;
    public String oneTime;
    public int heartRate;
    public int heartRateExtra;
    public ArrayList stListInt;
    public ArrayList stList;

    @Override
    public final String toString() {
        return "SensOneBtnBean{heartRate=" + this.heartRate + "" + this.heartRateExtra + ", bloodPressureHigh=" + this.bloodPressureHigh + ", bloodPressureLow=" + this.bloodPressureLow + "" + this.bloodPressureTime + "', oneTime='" + this.oneTime + "', bpList=" + this.bpList + "" + this.bpValueList + ", stList=" + this.stList + ", stListInt=" + this.stListInt + '}';
    }
}
