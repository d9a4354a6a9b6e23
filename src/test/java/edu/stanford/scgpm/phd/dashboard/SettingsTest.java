/*
 * Drives the settings tab of a participant set up through Participant and checks what each row
 * changes: the stored reminder frequency and the rescheduled reminder, logout's cancelled work and
 * cleared preferences, adding and then disconnecting Fitbit, the screen the sync row opens, the
 * email share of attachments, and which reminder switches a UCLA group sees. Each test enters the
 * tab through settings(), which clicks the tab button and returns the same activity, so it can
 * wrap the call that builds the dashboard. Results are read from shared preferences through
 * Participant.prefs, from WorkManager and its database, and from the starts Robolectric records.
 */
package edu.stanford.scgpm.phd.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.ConnectedDevicesActivity;
import edu.stanford.scgpm.phd.DashboardActivity;
import edu.stanford.scgpm.phd.HistoricalDataCollectionProgressActivity;
import edu.stanford.scgpm.phd.LoginActivity;
import edu.stanford.scgpm.phd.MainActivity;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.RealTimeDataCollectionProgressActivity;
import edu.stanford.scgpm.phd.WearablesActivity;

/** The settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Returns the dashboard it was given, so the call chains onto the one that builds it.
     */
    private static DashboardActivity settings(DashboardActivity dashboard) {
        AppDriver.click(dashboard, R.id.settingsButton);
        return dashboard;
    }

    /**
     * Consumes the next recorded start, so two calls read two different starts; when nothing was
     * started the shadow returns null and getComponent throws NullPointerException.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void reminderFrequencyIsStoredAndTheReminderRescheduled() throws Exception {
        DashboardActivity dashboard = settings(Participant.withGoogleFit("00030", "2026-11-01"));
        RadioGroup frequency = dashboard.findViewById(R.id.rg_select_duration);
        // Child index 3 of the radio group; the preference stores that same index, not a number of
        // days.
        frequency.getChildAt(3).performClick(); // every 7 days
        AppDriver.settle();
        assertEquals(3, Participant.prefs("app").getInt("convenient_duration_index", -1));

        WorkInfo reminder = WorkManager.getInstance(dashboard).getWorkInfosForUniqueWork("dataCollectionNotif").get().get(0);
        // Reads the stored WorkSpec on a thread of its own and waits for it, taking initialDelay,
        // the delay in milliseconds the reminder was enqueued with.
        long delay = Executors.newSingleThreadExecutor().submit(() -> WorkManagerImpl.getInstance(dashboard)
                .getWorkDatabase().workSpecDao().getWorkSpec(reminder.getId().toString()).initialDelay).get();
        // The expected due moment is seven days ahead at 20:00 local time; at 09:30 now it falls a
        // week later at 20:00, so the delay is seven days plus ten and a half hours.
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DATE, 7);
        due.set(Calendar.HOUR_OF_DAY, 20);
        due.set(Calendar.MINUTE, 0);
        // Seconds and milliseconds stay those of now, and the one-minute tolerance absorbs them
        // together with the time between scheduling and this line.
        long expected = due.getTimeInMillis() - System.currentTimeMillis();
        assertTrue(delay + " vs " + expected, Math.abs(delay - expected) < 60_000);
    }

    @Test
    public void logoutCancelsTheWorkClearsTheGrantsAndOpensTheLogin() throws Exception {
        DashboardActivity dashboard = settings(Participant.withGoogleFit("00030", "2026-11-01"));
        AppDriver.click(dashboard, R.id.logout_button);
        // Logout asks for confirmation first; the positive button confirms it.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();

        assertEquals(LoginActivity.class.getName(), started(dashboard));
        assertTrue(dashboard.isFinishing());
        // The reminder's unique work is still listed, now cancelled.
        assertEquals(WorkInfo.State.CANCELLED,
                WorkManager.getInstance(dashboard).getWorkInfosForUniqueWork("dataCollectionNotif").get().get(0).getState());
        // Logout clears selectively: the logged-in flag and the encrypted start date go, the
        // encrypted username stays, the wearable file is emptied and the study code in the app
        // file remains.
        assertFalse(Participant.prefs("vm").getBoolean("isLoggedIn", true));
        assertFalse(Participant.prefs("vm").contains("encrypted.studyDateStartString"));
        assertTrue(Participant.prefs("vm").contains("encrypted.VMUsername"));
        assertTrue(Participant.prefs("wearable").getAll().isEmpty());
        assertEquals("00030", Participant.prefs("app").getString("study_code", null));

        // The next start stays on the welcome screen: it opens no screen of the app.
        MainActivity main = AppDriver.launch();
        // Drains every recorded start; each must lack a component, so no screen of the app was
        // started.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertEquals(null, started.getComponent());
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.get_started_button).getVisibility());
    }

    @Test
    public void addingFitbitAndDisconnectingItLeavesGoogleFit() throws Exception {
        DashboardActivity dashboard = settings(Participant.withGoogleFit("00030", "2026-11-01"));
        AppDriver.click(dashboard, R.id.devicesClickView);
        assertEquals(ConnectedDevicesActivity.class.getName(), started(dashboard));
        AppDriver.click(dashboard, R.id.addDeviceButton);
        Activity wearables = AppDriver.next(dashboard);
        assertEquals(WearablesActivity.class, wearables.getClass());
        AppDriver.click(wearables, R.id.bt_fitbit);
        AppDriver.click(wearables, R.id.bt_next);
        Activity primary = AppDriver.next(wearables); // two devices now: which one is primary
        RecyclerView choices = primary.findViewById(R.id.devices);
        // The first row's device button picks the primary device, and settling applies the choice
        // before Next is clicked.
        choices.getChildAt(0).findViewById(R.id.bt_device).performClick();
        AppDriver.settle();
        AppDriver.click(primary, R.id.bt_next);
        // Made unique with System.nanoTime, so it matches no Fitbit user created by another test.
        String fitbitUser = "fitbit-" + System.nanoTime();
        Participant.connectFitbit(AppDriver.next(primary), fitbitUser);
        SharedPreferences wearable = Participant.prefs("wearable");
        assertTrue(wearable.getBoolean("isFitbitGrantedAccess", false));

        // A reopened dashboard builds its device list from the preferences after Fitbit was
        // connected.
        dashboard = settings(Participant.reopen().get());
        ListView devices = dashboard.findViewById(R.id.lv_devices);
        assertEquals(2, devices.getAdapter().getCount());
        devices.getChildAt(0).findViewById(R.id.tv_disconnect).performClick(); // Fitbit's row
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        // Disconnecting removes Fitbit's grant, token and sync date, while Google Fit's grant and
        // sync date remain and the list drops to one row.
        assertFalse(wearable.contains("isFitbitGrantedAccess"));
        assertFalse(wearable.contains("encrypted.fitbitAccessToken"));
        assertFalse(wearable.contains("fitbitLastSyncDateStep"));
        assertTrue(wearable.getBoolean("isGoogleFitGrantedAccess", false));
        assertTrue(wearable.contains("googleFitLastSyncDateStep"));
        assertEquals(1, devices.getAdapter().getCount());
    }

    @Test
    public void syncNowOpensTheRealTimeSyncOrTheWatchsHistory() throws Exception {
        DashboardActivity dashboard = settings(Participant.withGoogleFit("00030", "2026-11-01"));
        // Hidden for this study; PersonalBaselineTest clicks this row for its own study.
        assertEquals(View.GONE, dashboard.findViewById(R.id.algorithmClickView).getVisibility());
        AppDriver.click(dashboard, R.id.syncClickView);
        Intent sync = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(RealTimeDataCollectionProgressActivity.class.getName(), sync.getComponent().getClassName());
        // The extra marks the sync as started from settings by hand.
        assertTrue(sync.getBooleanExtra("isManual", false));

        // With the watch (its setup's grant restored: connecting it is the watch area's job) the
        // sync reads its history.
        Participant.prefs("wearable").edit().putBoolean("sensomicsGrantedAccess", true).commit();
        // Home and back again brings the settings up anew after the preference changed.
        AppDriver.click(dashboard, R.id.homeButton);
        settings(dashboard);
        AppDriver.click(dashboard, R.id.syncClickView);
        assertEquals(HistoricalDataCollectionProgressActivity.class.getName(), started(dashboard));
    }

    @Test
    public void contactingTheTeamSharesTheAttachmentsByEmail() throws Exception {
        // Unique per run, so the Fitbit user is fresh for this test.
        String user = "fitbit-" + System.nanoTime();
        DashboardActivity dashboard = settings(Participant.withFitbit("gxezl", "2026-11-01", user));
        View contacts = dashboard.findViewById(R.id.contactsView);
        assertEquals(View.GONE, contacts.getVisibility());
        // The contacts panel opens on the first click and closes on the second.
        AppDriver.click(dashboard, R.id.contactsClickView);
        assertEquals(View.VISIBLE, contacts.getVisibility());
        AppDriver.tap(dashboard, "contact03@mail.example");
        // peekNextStartedActivity leaves the start in place, so getNextStartedActivity can still
        // take it after the wait.
        AppDriver.waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        // The started intent is a chooser; the email itself travels in its EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, email.getAction());
        assertEquals("contact03@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        ArrayList<Uri> files = email.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        System.out.println(files);
        // Every attachment must use the app's FileProvider authority and open through the content
        // resolver.
        for (Uri file : files) {
            assertEquals("edu.stanford.scgpm.phd.fileprovider", file.getAuthority());
            assertNotNull(dashboard.getContentResolver().openInputStream(file));
        }
        AppDriver.click(dashboard, R.id.contactsClickView);
        assertEquals(View.GONE, contacts.getVisibility());
    }

    private static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void uclaGroupThreeHasTheModuleWebinarAndDiaryReminders() throws Exception {
        // The sixth character of a UCLA participant's id is the group: 2 puts them in group 3.
        DashboardActivity dashboard = settings(Participant.withGoogleFit("mdc5s2", "2026-11-01"));
        // The reminder switches sit in a panel that stays hidden until the reminders row is
        // clicked.
        View panel = dashboard.findViewById(R.id.ucla_notifications_panel);
        assertEquals(View.GONE, panel.getVisibility());
        AppDriver.click(dashboard, R.id.remindersClickView);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, visibility(dashboard, R.id.sw_program_module));
        assertEquals(View.VISIBLE, visibility(dashboard, R.id.sw_live_webinar));
        assertEquals(View.VISIBLE, visibility(dashboard, R.id.sw_diary_survey));
        // The follow-up survey switch stays hidden for group 3.
        assertEquals(View.GONE, visibility(dashboard, R.id.sw_followup_survey));
        AppDriver.click(dashboard, R.id.remindersClickView);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void uclaGroupTwoKeepsOnlyTheDiaryReminder() throws Exception {
        // A 3 as the id's sixth character puts the participant in group 2.
        DashboardActivity dashboard = settings(Participant.withGoogleFit("mdc5s3", "2026-11-01"));
        assertEquals(View.GONE, visibility(dashboard, R.id.sw_program_module));
        assertEquals(View.GONE, visibility(dashboard, R.id.sw_live_webinar));
        assertEquals(View.VISIBLE, visibility(dashboard, R.id.sw_diary_survey));
        assertEquals(View.GONE, visibility(dashboard, R.id.sw_followup_survey));
    }
}
