/*
 * Observer that hands each observed value, with the view stored at construction, to one of four
 * HealthFragment view updates chosen by type. Types 0 (heart rate), 1 (sleep) and 2 (sleep time)
 * take a Double. Any other type updates steps with an Integer.
 */
package edu.stanford.scgpm.phd.ui.health;

import android.view.View;

import androidx.lifecycle.Observer;

public final class HealthViewValueSetter implements Observer {
    public final HealthFragment fragment;
    public final View view;
    // Selects which HealthFragment view update receives the observed value.
    public final int type;

    public HealthViewValueSetter(HealthFragment fragment, View view, int type) {
        this.type = type;
        this.fragment = fragment;
        this.view = view;
    }

    /**
     * A value of the wrong class throws ClassCastException, while null passes the cast unchanged.
     */
    @Override
    public final void onChanged(Object arg) {
        switch (type) {
            case 0:
                HealthFragment.updateHeartRateViews(fragment, view, (Double) arg);
                break;
            case 1:
                HealthFragment.updateSleepViews(fragment, view, (Double) arg);
                break;
            case 2:
                HealthFragment.updateSleepTimeViews(fragment, view, (Double) arg);
                break;
            default:
                HealthFragment.updateStepViews(fragment, view, (Integer) arg);
                break;
        }
    }
}
