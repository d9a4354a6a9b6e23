/*
 * Holds raw acceleration samples as one combined list plus separate X, Y and Z lists, with a time
 * text; toString prints all five fields.
 */
package app.sensor;

import java.util.ArrayList;

public final class MultiSeries {
    public ArrayList accelerationRawList;
    public String accelerationRawTime;
    public ArrayList accelerationRawXList;
    public ArrayList accelerationRawYList;
    public ArrayList accelerationRawZList;

    @Override
    public final String toString() {
        // A list left unset prints as null.
        return "SensAccelerationRawBean{accelerationRawTime='" + this.accelerationRawTime + "', accelerationRawList=" + this.accelerationRawList + ", accelerationRaWXList=" + this.accelerationRawXList + ", accelerationRaWYList=" + this.accelerationRawYList + ", accelerationRaWZList=" + this.accelerationRawZList + '}';
    }
}
