package edu.stanford.scgpm.phd;

import androidx.fragment.app.Fragment;

import edu.stanford.scgpm.phd.model.realm.CollectSampleData;
import edu.stanford.scgpm.phd.ui.home.AorticSurveyFragment;
import edu.stanford.scgpm.phd.ui.home.POIASurveyFragment;
import edu.stanford.scgpm.phd.ui.home.ShinglesSurveyFragment;
import edu.stanford.scgpm.phd.ui.home.UCLAFollowupFragment;
import edu.stanford.scgpm.phd.ui.home.UCLAWeeklyTaskFragment;
import edu.stanford.scgpm.phd.ui.home.UpdateFragment;
import edu.stanford.scgpm.phd.ui.home.UpdateFragmentPB;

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
     * This constructor always sets action to 0. That is the only path that carries
     * CollectSampleData instead of a Calendar.
     */
    public CalendarActionRunnable(SamplesExposomeActivity target, boolean flag, CollectSampleData data) {
        this.action = 0;
        this.target = target;
        this.flag = flag;
        this.data = data;
    }

    /**
     * Passing 0 here makes run cast the Fragment to SamplesExposomeActivity, which throws. Values
     * above 6, and negatives, go to UpdateFragmentPB.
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
            case 0:
                SamplesExposomeActivity.applySampleData((SamplesExposomeActivity) target, flag, (CollectSampleData) data);
                break;
            case 1:
                AorticSurveyFragment.applyCalendar((AorticSurveyFragment) target, (java.util.Calendar) data, flag);
                break;
            case 2:
                POIASurveyFragment.applyCalendar((POIASurveyFragment) target, (java.util.Calendar) data, flag);
                break;
            case 3:
                ShinglesSurveyFragment.applyCalendar((ShinglesSurveyFragment) target, (java.util.Calendar) data, flag);
                break;
            case 4:
                UCLAFollowupFragment.applyCalendar((UCLAFollowupFragment) target, (java.util.Calendar) data, flag);
                break;
            case 5:
                UCLAWeeklyTaskFragment.applyCalendar((UCLAWeeklyTaskFragment) target, (java.util.Calendar) data, flag);
                break;
            case 6:
                UpdateFragment.applyCalendar((UpdateFragment) target, (java.util.Calendar) data, flag);
                break;
            default:
                UpdateFragmentPB.applyCalendar((UpdateFragmentPB) target, (java.util.Calendar) data, flag);
                break;
        }
    }
}
