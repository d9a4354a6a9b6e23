/*
 * Holds a step count and a calorie value with their time text.
 */
package app.sensor;

public final class StepsRecord {
    public String kcalTime;
    public int kcal;
    public int step;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SensKcalStepBean{step=");
        sb.append(this.step);
        sb.append(", kcal=");
        sb.append(this.kcal);
        sb.append(", time='");
        // TextHelpers.appendAndClose finishes the text from kcalTime and the closing "'}".
        return com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.appendAndClose(sb, this.kcalTime, "'}");
    }
}
