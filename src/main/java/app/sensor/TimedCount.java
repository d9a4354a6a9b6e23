/*
 * Holds an ECG use status value and its time text, both printed by toString.
 */
package app.sensor;

public final class TimedCount {
    public String ecgUseStatusTime;
    public int ecgUserStatus;

    @Override
    public final String toString() {
        return "EcgUseStatusSensBean{ecgUseStatusTime=" + this.ecgUseStatusTime + ", ecgUserStatus=" + this.ecgUserStatus + '}';
    }
}
