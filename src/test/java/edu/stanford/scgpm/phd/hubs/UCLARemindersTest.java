package edu.stanford.scgpm.phd.hubs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;

import androidx.test.core.app.ApplicationProvider;

import edu.stanford.scgpm.phd.utils.UCLAUtil;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * UCLA reminders. The cohort's study weeks count from its first login date, which the
 * login stores as 2023-09-01: the reminders fall in autumn 2023. The phone's clock is set then for
 * the classes that read it for the reminders (UCLAUtil, NotificationUtil, NotificationPublisher).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"edu.stanford.scgpm.phd.utils.UCLAUtil", "edu.stanford.scgpm.phd.utils.Notification"})
public class UCLARemindersTest {
    static long at(String localDateTime) {
        return LocalDateTime.parse(localDateTime).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The alarms set, by notification id: the time each is due. */
    private static Map<Integer, ScheduledAlarm> alarms() {
        AlarmManager manager = (AlarmManager) ApplicationProvider.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Map<Integer, ScheduledAlarm> byId = new TreeMap<>();
        for (ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            byId.put(((ShadowPendingIntent) shadowOf(alarm.operation)).getSavedIntent().getIntExtra("notificationId", 0), alarm);
        }
        return byId;
    }

    /** The phone's clock reaches the alarm's time and the system delivers its broadcast. */
    private static void deliver(ScheduledAlarm alarm) {
        SystemClock.setCurrentTimeMillis(alarm.getTriggerAtMs());
        AlarmManager manager = (AlarmManager) ApplicationProvider.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        shadowOf(manager).fireAlarm(alarm);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void remindersAreSetForTheStudyWeekAndRescheduledWeeklyUntilWeek12() throws Exception {
        SystemClock.setCurrentTimeMillis(at("2023-09-20T08:00"));  // in study week 2
        Hubs.myStudies("mdc5s", 4);  // group 3: program module, diary and coaching reminders
        Map<Integer, ScheduledAlarm> alarms = alarms();
        assertEquals(Set.of(1000, 1001, 1002, 1005), alarms.keySet());
        assertEquals(at("2023-09-22T09:00"), alarms.get(1000).getTriggerAtMs());  // week 3's program module
        assertEquals(at("2023-09-22T19:00"), alarms.get(1005).getTriggerAtMs());  // week 3's diary
        assertEquals(at("2023-09-23T17:00"), alarms.get(1001).getTriggerAtMs());  // an hour before coaching session 1
        assertEquals(at("2023-09-23T11:00"), alarms.get(1002).getTriggerAtMs());  // an hour before session 2

        // alarms reach a new process of the app (Android ends it in between): UCLAUtil's study
        // state, the first login date among it, is gone then
        UCLAUtil.setFirstLoginDate(null);
        NotificationManager notifications = (NotificationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        deliver(alarms.get(1000));
        assertEquals("This week's program module is ready.", shadowOf(shadowOf(notifications).getNotification(1000)).getContentText());
        assertEquals(at("2023-09-29T09:00"), alarms().get(1000).getTriggerAtMs());
        deliver(alarms.get(1002));
        assertEquals("Your live coaching session starts in one hour.", shadowOf(shadowOf(notifications).getNotification(1002)).getContentText());
        assertEquals(at("2023-09-30T11:00"), alarms().get(1002).getTriggerAtMs());
        assertEquals(at("2023-09-23T17:00"), alarms().get(1001).getTriggerAtMs());

        int weeks = 1;
        long last = 0;
        while (alarms().containsKey(1000)) {
            last = alarms().get(1000).getTriggerAtMs();
            deliver(alarms().get(1000));
            weeks++;
        }
        assertEquals(9, weeks);  // weeks 3 to 11: none for week 12
        assertEquals(at("2023-11-17T09:00"), last);
    }
}
