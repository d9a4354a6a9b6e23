/*
 * Preference change listener that, for any type other than 0, forwards each change to
 * DefaultHomeFragment.updateSensomicsStatusIcon with the target cast to ImageView. For type 0 it
 * ignores every change.
 */
package edu.stanford.scgpm.phd.ui.health;

import android.content.SharedPreferences;
import android.widget.ImageView;

import edu.stanford.scgpm.phd.ui.home.DefaultHomeFragment;

public final class HealthPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final int type;
    // The ImageView of DefaultHomeFragment for any type but 0, which has no handler.
    public final Object target;

    public HealthPreferenceListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (type != 0) {
            // The cast throws ClassCastException if a nonzero type was built with a target that is
            // not an ImageView.
            DefaultHomeFragment.updateSensomicsStatusIcon((ImageView) target, preferences, key);
        }
    }
}
