/*
 * Holds a wear status value and its time text, both shown by toString.
 */
package app.sensor;

public final class Reading {
    public int wearStatus;
    public String wearStatusTime;

    @Override
    public final String toString() {
        return "WearStatusSensBean{wearStatus=" + this.wearStatus + ", wearStatusTime=" + this.wearStatusTime + '}';
    }
}
