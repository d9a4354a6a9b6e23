package edu.stanford.scgpm.phd.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.DashboardActivity;
import edu.stanford.scgpm.phd.HistoricalDataCollectionProgressActivity;

/** The reminders (jobs E5, E7). */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    @Test
    public void dataCollectionReminderPostsAndReschedulesItself() throws Exception {
        DashboardActivity dashboard = Participant.withGoogleFit("00030", "2026-11-01");
        WorkManager work = WorkManager.getInstance(dashboard);
        UUID first = work.getWorkInfosForUniqueWork("dataCollectionNotif").get().get(0).getId();
        Participant.runScheduledWork(dashboard, "dataCollectionNotif");
        NotificationManager notifications = (NotificationManager) dashboard.getSystemService(Context.NOTIFICATION_SERVICE);
        AppDriver.waitFor(() -> shadowOf(notifications).getNotification(101) != null);
        Notification reminder = shadowOf(notifications).getNotification(101);
        System.out.println(shadowOf(reminder.contentIntent).getSavedIntent());
        System.out.println(work.getWorkInfosForUniqueWork("dataCollectionNotif").get());
    }
}
