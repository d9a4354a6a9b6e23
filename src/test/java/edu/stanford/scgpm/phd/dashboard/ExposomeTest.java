/*
 * Drives the exposome study's dashboard for a participant who joined 46 days ago. It checks the To
 * do tab, the 9 pm reminder alarm and the notification it posts, the Overview tab's overdue list,
 * and the schedule screen with its edit path. The alarm is peeked and fired while the To do tab is
 * still shown. After each tab switch the main looper is idled before views are searched, so the
 * switched page has been built.
 */
package edu.stanford.scgpm.phd.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.DashboardActivity;
import edu.stanford.scgpm.phd.ExposomeTasksActivity;
import edu.stanford.scgpm.phd.JoinDateExposomeActivity;
import edu.stanford.scgpm.phd.LoginActivity;
import edu.stanford.scgpm.phd.R;

/** The exposome study's home: tasks every 15 days from the join date. */
@RunWith(RobolectricTestRunner.class)
public class ExposomeTest {
    @Test
    public void toDoOverdueScheduleAndTheNextDueDaysReminder() throws Exception {
        // Joined 46 days ago: tasks fell on that day, 15, 30 and 45 days later (yesterday); the next in 14 days.
        LocalDate joined = LocalDate.now().minusDays(46);
        // Dates are matched by their shown text, so rows are found in the same MM/dd/yyyy form the
        // screens use.
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("MM/dd/yyyy");
        DashboardActivity dashboard = Participant.withGoogleFit("00060", joined.toString());
        TabLayout tabs = dashboard.findViewById(R.id.tab_layout);
        assertEquals("To do", tabs.getTabAt(0).getText().toString());
        assertNotNull(AppDriver.find(dashboard.getWindow().getDecorView(), "IBDQ survey")); // an adult participant

        // The reminder: 9 pm of the next due day.
        AlarmManager alarms = (AlarmManager) dashboard.getSystemService(Context.ALARM_SERVICE);
        // Takes the earliest scheduled alarm, so the check holds only while the reminder is the
        // soonest alarm the dashboard sets.
        ShadowAlarmManager.ScheduledAlarm reminder = shadowOf(alarms).peekNextScheduledAlarm();
        LocalDateTime due = LocalDateTime.ofInstant(Instant.ofEpochMilli(reminder.getTriggerAtMs()), ZoneId.systemDefault());
        // Tasks fall 0, 15, 30, 45 and 60 days after joining. Day 45 is yesterday, so the next due
        // day is day 60, which is 14 days from now, at 21:00.
        assertEquals(joined.plusDays(60).atTime(21, 0), due);
        // Firing delivers the alarm's intent now instead of at its time; the settle lets the
        // receiver post the notification.
        shadowOf(alarms).fireAlarm(reminder); // the system, at that time
        AppDriver.settle();
        NotificationManager notifications = (NotificationManager) dashboard.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is looked up by its notification id, 102.
        Notification posted = shadowOf(notifications).getNotification(102);
        assertEquals("Crohn's Exposome Study", shadowOf(posted).getContentTitle().toString());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());

        tabs.getTabAt(1).select(); // Overview: what is overdue
        // A second of idle main-looper time lets the tab's page finish switching before its text
        // is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(AppDriver.find(dashboard.getWindow().getDecorView(), "Overdue surveys"));
        // The newest overdue day is day 45, yesterday. Its row is found by its date text, and the
        // survey button is a sibling in that row's parent.
        View overdue = AppDriver.find(dashboard.getWindow().getDecorView(), joined.plusDays(45).format(shown));
        assertNotNull(overdue);
        ((View) overdue.getParent()).findViewById(R.id.bt_survey).performClick(); // the survey opens for its own day
        // The survey gets the overdue day in ISO form, not today's date.
        assertEquals(joined.plusDays(45).toString(), shadowOf(dashboard).getNextStartedActivity().getStringExtra("surveyDate"));

        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppDriver.tap(dashboard, "View schedule");
        Activity schedule = AppDriver.next(dashboard);
        assertEquals(ExposomeTasksActivity.class, schedule.getClass());
        // The schedule's first row is the join date itself, day 0.
        assertEquals(joined.format(shown), ((TextView) ((androidx.recyclerview.widget.RecyclerView) schedule.findViewById(R.id.tasks))
                .getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
        AppDriver.tap(schedule, "Edit schedule");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        Intent edit = shadowOf(schedule).getNextStartedActivity();
        assertEquals(JoinDateExposomeActivity.class.getName(), edit.getComponent().getClassName());
        // The extra marks that the join-date screen was opened from the home page.
        assertTrue(edit.getBooleanExtra("exposomeFromHomepage", false));
    }
}
