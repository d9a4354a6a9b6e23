/*
 * Routes CalendarView date changes to one of three static handlers chosen by the variant given at
 * construction. The calendar, the held layout and the selected date are passed on unchanged.
 * Variant 0 goes to onRecoveryDateSelected and 1 to onOnsetDateSelected; any other value goes to
 * WearableDataCollectionStudyBaselineActivity.onCalendarDateSet.
 */
package edu.stanford.scgpm.phd;

import android.widget.CalendarView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public final class SurveyCovidTestDateListener implements CalendarView.OnDateChangeListener {
    public final int variant;
    public final AppCompatActivity activity;
    public final FrameLayout layout;

    public SurveyCovidTestDateListener(AppCompatActivity activity, FrameLayout layout, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.layout = layout;
    }

    @Override // android.widget.CalendarView.OnDateChangeListener
    public final void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {
        // The activity is cast in each case, so it must be the type that variant expects or a
        // ClassCastException is thrown. The month is zero-based, as CalendarView reports it.
        switch (this.variant) {
            case 0:
                SurveyCovidTestBaseActivity.onRecoveryDateSelected((SurveyCovidTestBaseActivity) this.activity, this.layout, calendarView, year, month, dayOfMonth);
                return;
            case 1:
                SurveyCovidTestBaseActivity.onOnsetDateSelected((SurveyCovidTestBaseActivity) this.activity, this.layout, calendarView, year, month, dayOfMonth);
                return;
            default:
                WearableDataCollectionStudyBaselineActivity.onCalendarDateSet((WearableDataCollectionStudyBaselineActivity) this.activity, this.layout, calendarView, year, month, dayOfMonth);
                return;
        }
    }
}
