/*
 * Holds a raw PPG sample list and its time text, both printed by toString.
 */
package app.sensor;

import java.util.ArrayList;

public final class ValueSeries {
    public ArrayList ppgRawList;
    public String ppgRawTime;

    @Override
    public final String toString() {
        return "SensPPGRawBean{ppgRawTime=" + this.ppgRawTime + ", ppgRawList=" + this.ppgRawList + '}';
    }
}
