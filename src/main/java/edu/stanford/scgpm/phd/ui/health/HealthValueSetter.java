/*
 * Observer that routes each observed value to one of eighteen static HealthFragment update
 * methods, chosen by the type fixed at construction. Type 0 expects an Integer step count, and
 * types 2, 4, 9 and 10 expect a Double. Every other type expects a String.
 */
package edu.stanford.scgpm.phd.ui.health;

import androidx.lifecycle.Observer;

public final class HealthValueSetter implements Observer {
    public final HealthFragment fragment;
    // Selects which HealthFragment update receives the observed value.
    public final int type;

    public HealthValueSetter(HealthFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * The raw Observer receives Object, so each branch casts. A value of the wrong class for the
     * chosen case throws ClassCastException, while null passes the cast and reaches the update
     * method.
     */
    @Override
    public final void onChanged(Object arg) {
        switch (type) {
            case 0:
                HealthFragment.updateStepsText(fragment, (Integer) arg);
                break;
            case 1:
                HealthFragment.updateStepsSyncText(fragment, (String) arg);
                break;
            case 2:
                HealthFragment.updateHeartRateText(fragment, (Double) arg);
                break;
            case 3:
                HealthFragment.updateHeartRateSyncText(fragment, (String) arg);
                break;
            case 4:
                HealthFragment.updateSleepText(fragment, (Double) arg);
                break;
            case 5:
                HealthFragment.updateSleepSyncText(fragment, (String) arg);
                break;
            case 6:
                HealthFragment.updateBloodText(fragment, (String) arg);
                break;
            case 7:
                HealthFragment.updateBloodSyncText(fragment, (String) arg);
                break;
            // From 8 on, a value and its sync text are no longer adjacent: VO2 max is 8 but its
            // sync text is 13, and skin temperature and HRV are 9 and 10 while their sync texts
            // are 11 and 12.
            case 8:
                HealthFragment.updateVo2MaxText(fragment, (String) arg);
                break;
            case 9:
                HealthFragment.updateSkinTempText(fragment, (Double) arg);
                break;
            case 10:
                HealthFragment.updateHrvText(fragment, (Double) arg);
                break;
            case 11:
                HealthFragment.updateSkinTempSyncText(fragment, (String) arg);
                break;
            case 12:
                HealthFragment.updateHrvSyncText(fragment, (String) arg);
                break;
            case 13:
                HealthFragment.updateVo2MaxSyncText(fragment, (String) arg);
                break;
            case 14:
                HealthFragment.updateRespirationText(fragment, (String) arg);
                break;
            case 15:
                HealthFragment.updateRespirationSyncText(fragment, (String) arg);
                break;
            case 16:
                HealthFragment.updateOxygenText(fragment, (String) arg);
                break;
            // Any type outside 0 to 16, such as 17 or a negative value, lands here and is treated
            // as oxygen sync text.
            default:
                HealthFragment.updateOxygenSyncText(fragment, (String) arg);
                break;
        }
    }
}
