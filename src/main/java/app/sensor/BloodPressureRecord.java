/*
 * Plain holder for one blood pressure reading: high and low values with their time text, all
 * printed by toString.
 */
package app.sensor;

public final class BloodPressureRecord {
    public int bloodPressureHigh;
    public int bloodPressureLow;
    public String bloodTime;

    @Override
    public final String toString() {
        return "SensBloodPressureBean{bloodPressureHigh=" + this.bloodPressureHigh + ", bloodPressureLow=" + this.bloodPressureLow + ", bloodTime=" + this.bloodTime + '}';
    }
}
