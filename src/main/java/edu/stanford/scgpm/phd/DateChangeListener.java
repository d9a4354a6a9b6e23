/*
 * Routes a CalendarView day selection to one of ten activities' static handlers, passing the
 * calendar and the date values it reported without change. The activity is stored as
 * AppCompatActivity and cast per case, so the index and activity type must match when the listener
 * is built, or the first date change throws ClassCastException.
 */
package edu.stanford.scgpm.phd;

import android.widget.CalendarView;

import androidx.appcompat.app.AppCompatActivity;

/** Forwards a calendar date change to the activity handler chosen by {@code which}. */
public final class DateChangeListener implements CalendarView.OnDateChangeListener {
    public final int which;
    public final AppCompatActivity activity;

    public DateChangeListener(AppCompatActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onSelectedDayChange(CalendarView calendarView, int i, int i2, int i3) {
        // Indices 0 to 8 are explicit; any other value reaches SurveyTravelActivity.lambdaNew18,
        // so both 9 and an out-of-range 12 cast the activity to SurveyTravelActivity.
        switch (this.which) {
            case 0:
                JoinDateExposomeActivity.lambdaSetupInputField1((JoinDateExposomeActivity) this.activity, calendarView, i, i2, i3);
                return;
            case 1:
                SurveyActivitiesActivity.lambdaNew18((SurveyActivitiesActivity) this.activity, calendarView, i, i2, i3);
                return;
            case 2:
                SurveyAutismSymptomsActivity.lambdaSetupCalendarView21((SurveyAutismSymptomsActivity) this.activity, calendarView, i, i2, i3);
                return;
            case 3:
                SurveyCovidTestBaseActivity.lambdaSetupCalendarView21((SurveyCovidTestBaseActivity) this.activity, calendarView, i, i2, i3);
                return;
            case 4:
                SurveyDiagnosisActivity.lambdaNew18((SurveyDiagnosisActivity) this.activity, calendarView, i, i2, i3);
                return;
            case 5:
                SurveyExposomeActivity.lambdaSetupCalendarView16((SurveyExposomeActivity) this.activity, calendarView, i, i2, i3);
                return;
            case 6:
                SurveyMedicationActivity.lambdaNew18((SurveyMedicationActivity) this.activity, calendarView, i, i2, i3);
                return;
            case 7:
                SurveyStressedActivity.lambdaSetupCalendarView18((SurveyStressedActivity) this.activity, calendarView, i, i2, i3);
                return;
            case 8:
                SurveySymptomActivity.lambdaNew18((SurveySymptomActivity) this.activity, calendarView, i, i2, i3);
                return;
            default:
                SurveyTravelActivity.lambdaNew18((SurveyTravelActivity) this.activity, calendarView, i, i2, i3);
                return;
        }
    }
}
