/*
 * Runs the data collection reminder's scheduled work by hand through Participant.runScheduledWork,
 * then checks the notification it posts, the work it enqueues to replace itself and the screen the
 * notification's tap opens. The unique work name "dataCollectionNotif" links these steps: its
 * first WorkInfo is read before and after the run, and a changed id shows that a new request took
 * the place of the one that ran.
 */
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

/** The data collection reminder. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    @Test
    public void dataCollectionReminderPostsReschedulesItselfAndOpensTheDueSync() throws Exception {
        DashboardActivity dashboard = Participant.withGoogleFit("00030", "2026-11-01");
        WorkManager work = WorkManager.getInstance(dashboard);
        // The id before the run, to tell the rescheduled request from the one that is about to
        // run.
        UUID first = work.getWorkInfosForUniqueWork("dataCollectionNotif").get().get(0).getId();
        Participant.runScheduledWork(dashboard, "dataCollectionNotif");
        NotificationManager notifications = (NotificationManager) dashboard.getSystemService(Context.NOTIFICATION_SERVICE);
        // startWork hands the worker to WorkManager's executors, so the test polls for
        // notification 101 rather than reading it once.
        AppDriver.waitFor(() -> shadowOf(notifications).getNotification(101) != null);
        Notification reminder = shadowOf(notifications).getNotification(101);
        assertEquals("Please upload your wearable data, and complete daily survey today.",
                shadowOf(reminder).getContentText().toString());

        // The next reminder is already waiting.
        WorkInfo next = work.getWorkInfosForUniqueWork("dataCollectionNotif").get().get(0);
        // A new id under the same unique name means the reminder enqueued a successor, not that
        // the old request was left waiting.
        assertNotEquals(first, next.getId());
        assertEquals(WorkInfo.State.ENQUEUED, next.getState());

        // The participant's data since the study's start is still to come: the tap opens the historical sync.
        Participant.onWifi(dashboard);
        // send() fires the notification's PendingIntent as a tap would; AppDriver.next returns the
        // activity it started.
        reminder.contentIntent.send();
        assertEquals(HistoricalDataCollectionProgressActivity.class, AppDriver.next(dashboard).getClass());
    }
}
