/*
 * Holds a battery level and its time text.
 */
package app.sensor;

public final class TextReading {
    public int battery;
    public String batteryTime;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SensBatteryBean{Battery=");
        sb.append(this.battery);
        sb.append(", batteryTime='");
        // TextHelpers.appendAndClose finishes the text from batteryTime and the closing "'}".
        return com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.appendAndClose(sb, this.batteryTime, "'}");
    }
}
