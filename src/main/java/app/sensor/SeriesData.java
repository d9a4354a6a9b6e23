/*
 * Holds raw gyroscope samples as one combined list plus X, Y and Z lists, with a time text;
 * toString appends all four lists after the time.
 */
package app.sensor;

import java.util.ArrayList;

public final class SeriesData {
    public String gyroRawTime;
    public ArrayList gyroRawList;
    public ArrayList gyroRawXList;
    public ArrayList gyroRawYList;
    public ArrayList gyroRawZList;

    @Override
    public final String toString() {
        return "SensGyroRawBean{gyroRawTime='" + this.gyroRawTime + "', gyroRawList=" + this.gyroRawList + this.gyroRawXList + this.gyroRawYList + this.gyroRawZList;
    }
}
