/*
 * Turns an input fraction into an output using a table of evenly spaced samples. Inputs at or
 * above 1 return 1, and inputs at or below 0 return 0. Any other input passes its two neighbouring
 * samples and the position between them to TextHelpers.a.
 */
package R;

import android.view.animation.Interpolator;

import com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers;

public abstract class LookupInterpolator implements Interpolator {

    /**
     * Values used for interpolation.
     */
    public final float[] values;

    /**
     * Size of the step between two values.
     */
    public final float step;

    public LookupInterpolator(float[] values) {
        this.values = values;
        this.step = 1f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float value) {
        if (value >= 1f) {
            return 1f;
        }
        if (value <= 0f) {
            return 0f;
        }

        // For 5 values the step is 0.25, so an input of 0.6 gives idx 2 and t = (0.6 - 0.5) / 0.25
        // = 0.4. The min keeps idx + 1 inside the array.
        final int idx = Math.min((int) (value * (values.length - 1)), values.length - 2);
        final float t = (value - idx * step) / step;
        final float v1 = values[idx];
        final float v2 = values[idx + 1];

        return TextHelpers.a(v2, v1, t, v1);
    }
}
