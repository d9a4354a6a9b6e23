/*
 * Holds a raw GSR sample list, its time text and a count, and toString prints all three.
 */
package app.sensor;

import java.util.ArrayList;

public final class ScheduleEntry {
    public ArrayList gsrRawList;
    public String gsrRawTime;
    public int gsrRawCount;

    @Override
    public final String toString() {
        return "SensGsrRawBean{gsrRawTime='" + this.gsrRawTime + "', gsrRawList=" + this.gsrRawList + this.gsrRawCount + '}';
    }
}
