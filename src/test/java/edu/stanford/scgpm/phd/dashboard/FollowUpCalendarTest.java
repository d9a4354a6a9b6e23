package edu.stanford.scgpm.phd.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.DashboardActivity;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.SurveyActivitiesActivity;
import edu.stanford.scgpm.phd.SurveySymptomActivity;
import fitbitapi.FitbitApi;

/**
 * The follow-up calendar: each day coloured by the night signal's health alarms. The
 * class runs in a Robolectric sandbox of its own (a configuration no other test has): the night
 * signal is a process-wide singleton kept with the first caller's preferences, which in a shared
 * sandbox would be an earlier test's application's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "edu.stanford.scgpm.phd.dashboard.nightsignal")
public class FollowUpCalendarTest {
    /** The calendar cell of this day of the shown month. */
    private static int cellOf(GridView month, LocalDate day) {
        for (int i = 0; i < month.getChildCount(); i++) {
            TextView cell = month.getChildAt(i).findViewById(R.id.calendar_day_gridcell);
            if (cell.getText().toString().equals(String.valueOf(day.getDayOfMonth()))) return i;
        }
        throw new AssertionError("no day " + day);
    }

    private static int colour(GridView month, LocalDate day) {
        TextView cell = month.getChildAt(cellOf(month, day)).findViewById(R.id.calendar_day_gridcell);
        return shadowOf(cell.getBackground()).getCreatedFromResId();
    }

    @Test
    public void aNightWithARaisedRestingHeartRateAfterAnotherTurnsRed() throws Exception {
        // Eight nights at 60 bpm, then two at 66: the first raised night warns, the second alarms.
        String user = "fitbit-" + System.nanoTime();
        LocalDate today = LocalDate.now();
        LocalDate yesterday = today.minusDays(1);
        for (int daysAgo = 10; daysAgo >= 1; daysAgo--) {
            String day = today.minusDays(daysAgo).toString();
            FitbitApi.addReading(user, "heart", day + "T03:00:00", daysAgo > 2 ? 60 : 66);
            FitbitApi.addReading(user, "steps", day + "T12:00:00", 500);
        }
        DashboardActivity dashboard = Participant.withFitbit("gxezl", today.minusDays(10).toString(), user);
        // The pulls run the night signal, each saving the alarms; 10 s after the last save the
        // calendar reloads them in the background and shows them again: the clock moves on until
        // a reload has shown the night, and the reload in hand has shown its alarms.
        AppDriver.waitFor(() -> Participant.prefs("app").getString("HealthAlarms", "").contains(yesterday + " 00:00:00"));
        if (yesterday.getMonthValue() != today.getMonthValue()) AppDriver.click(dashboard, R.id.prevMonth);
        GridView month = dashboard.findViewById(R.id.gridview_calendar);
        AppDriver.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            AppDriver.settle();
            return colour(month, yesterday) == R.drawable.calendar_red_circle;
        });
        if (yesterday.getDayOfMonth() > 1) assertEquals(R.drawable.calendar_green_circle, colour(month, yesterday.minusDays(1)));

        int cell = cellOf(month, yesterday);
        month.performItemClick(month.getChildAt(cell), cell, cell);
        AppDriver.settle();
        assertEquals("Some changes are detected in your physiological pattern for this date.",
                ((TextView) dashboard.findViewById(R.id.indicatorTextView)).getText().toString());
        // The follow-up surveys open for that day.
        AppDriver.click(dashboard, R.id.bt_survey_symptoms);
        Intent survey = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SurveySymptomActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals(yesterday.toString(), survey.getStringExtra("surveyDate"));
        AppDriver.click(dashboard, R.id.bt_survey_activity);
        survey = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SurveyActivitiesActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals(yesterday.toString(), survey.getStringExtra("surveyDate"));
    }
}
