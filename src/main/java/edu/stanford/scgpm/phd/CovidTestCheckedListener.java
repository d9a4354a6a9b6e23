/*
 * Routes a compound button's checked-state change to one of the static handlers on
 * SurveyCovidTestBaseActivity, chosen by the integer listenerId fixed at construction. One class
 * can serve many checkboxes this way, with one instance per checkbox. Each handler gets the owning
 * activity as its first argument, followed by the button and its new state, so a static method can
 * act on that activity instance.
 */
package edu.stanford.scgpm.phd;

import android.widget.CompoundButton;

/**
 * Forwards checked-state changes to the survey activity handler selected by listenerId.
 */
public final class CovidTestCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Stays fixed once constructed, so a given listener forwards to the same handler for its whole
     * life.
     */
    public final int listenerId;
    public final SurveyCovidTestBaseActivity activity;

    /**
     * The argument order is activity then id. The scroll variant places the ScrollView between
     * them.
     */
    public CovidTestCheckedListener(SurveyCovidTestBaseActivity activity, int listenerId) {
        this.listenerId = listenerId;
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Ids 0 to 16 each name one handler. Every other value falls to onRecoveredNoChanged,
        // including 17 and above and negative numbers. A handler added without its own case before
        // the default is therefore silently treated as the recovered-no handler.
        switch (this.listenerId) {
            case 0:
                SurveyCovidTestBaseActivity.onSalivaAtHomeChanged(activity, compoundButton, isChecked);
                break;
            case 1:
                SurveyCovidTestBaseActivity.onHomeCheckChanged(activity, compoundButton, isChecked);
                break;
            case 2:
                SurveyCovidTestBaseActivity.onNasalAtHomeChanged(activity, compoundButton, isChecked);
                break;
            case 3:
                SurveyCovidTestBaseActivity.onHospitalCheckChanged(activity, compoundButton, isChecked);
                break;
            case 4:
                SurveyCovidTestBaseActivity.onAsymptomaticCheckChanged(activity, compoundButton, isChecked);
                break;
            case 5:
                SurveyCovidTestBaseActivity.onMildCheckChanged(activity, compoundButton, isChecked);
                break;
            case 6:
                SurveyCovidTestBaseActivity.onSevereCheckChanged(activity, compoundButton, isChecked);
                break;
            case 7:
                SurveyCovidTestBaseActivity.onModerateCheckChanged(activity, compoundButton, isChecked);
                break;
            case 8:
                SurveyCovidTestBaseActivity.onCriticalCheckChanged(activity, compoundButton, isChecked);
                break;
            case 9:
                SurveyCovidTestBaseActivity.onNasalSwabCheckChanged(activity, compoundButton, isChecked);
                break;
            case 10:
                SurveyCovidTestBaseActivity.onPage4OptionChecked24(activity, compoundButton, isChecked);
                break;
            case 11:
                SurveyCovidTestBaseActivity.onPage4OptionChecked25(activity, compoundButton, isChecked);
                break;
            case 12:
                SurveyCovidTestBaseActivity.onPage4OptionChecked26(activity, compoundButton, isChecked);
                break;
            case 13:
                SurveyCovidTestBaseActivity.onPage4OptionChecked27(activity, compoundButton, isChecked);
                break;
            case 14:
                SurveyCovidTestBaseActivity.onPage4OptionChecked28(activity, compoundButton, isChecked);
                break;
            case 15:
                SurveyCovidTestBaseActivity.onPage4OptionChecked29(activity, compoundButton, isChecked);
                break;
            case 16:
                SurveyCovidTestBaseActivity.onPage4OptionChecked30(activity, compoundButton, isChecked);
                break;
            default:
                SurveyCovidTestBaseActivity.onRecoveredNoChanged(activity, compoundButton, isChecked);
                break;
        }
    }
}
