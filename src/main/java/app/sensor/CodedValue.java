/*
 * Holds a blood oxygen value and its time text, and renders both through toString.
 */
package app.sensor;

public final class CodedValue {
    public int bloodOxygen;
    public String bloodOxygenTime;

    @Override
    public final String toString() {
        return "" + this.bloodOxygen + ", bloodOxygenTime=" + this.bloodOxygenTime + '}';
    }
}
