package edu.stanford.scgpm.phd;

import androidx.fragment.app.Fragment;

import edu.stanford.scgpm.phd.model.realm.CollectSampleData;
import edu.stanford.scgpm.phd.ui.home.AorticSurveyFragment;

import java.util.Calendar;

/**
 * One Runnable serves several screens. target and data are untyped, so the action value alone
 * decides how run casts them.
 */
public final class CalendarActionRunnable implements Runnable {
    public final int action;
    public final boolean flag;
    public final Object target;
    public final Object data;

    /**
     * This constructor always sets action to 0, which no handler takes. That is the only path
     * that carries CollectSampleData instead of a Calendar.
     */
    public CalendarActionRunnable(SamplesExposomeActivity target, boolean flag, CollectSampleData data) {
        this.action = 0;
        this.target = target;
        this.flag = flag;
        this.data = data;
    }

    /**
     * Only action 1 (AorticSurveyFragment) has a handler; any other value does nothing.
     */
    public CalendarActionRunnable(Fragment target, Calendar data, boolean flag, int action) {
        this.action = action;
        this.target = target;
        this.data = data;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (action) {
            case 1:
                AorticSurveyFragment.applyLoadedHealthAlarms((AorticSurveyFragment) target, (java.util.Calendar) data, flag);
                break;
        }
    }
}
