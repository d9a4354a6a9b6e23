package edu.stanford.scgpm.phd.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.work.WorkManager;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.DashboardActivity;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.StudiesSelectionActivity;
import edu.stanford.scgpm.phd.StudyExpiredActivity;
import edu.stanford.scgpm.phd.ui.health.HealthFragment;
import edu.stanford.scgpm.phd.ui.home.HomeParentFragment;
import edu.stanford.scgpm.phd.ui.setting.SettingFragment;

/** The dashboard. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Test
    public void tabsSwitchDestinationsAndTheWorkersAreEnqueued() throws Exception {
        DashboardActivity dashboard = Participant.withGoogleFit("00030", "2026-11-01");
        assertTrue(Participant.shown(dashboard) instanceof HomeParentFragment);
        AppDriver.click(dashboard, R.id.dashboardButton);
        assertTrue(Participant.shown(dashboard) instanceof HealthFragment);
        AppDriver.click(dashboard, R.id.settingsButton);
        assertTrue(Participant.shown(dashboard) instanceof SettingFragment);
        AppDriver.click(dashboard, R.id.homeButton);
        assertTrue(Participant.shown(dashboard) instanceof HomeParentFragment);

        WorkManager work = WorkManager.getInstance(dashboard);
        for (String name : new String[]{"Fitbit Data Collection", "Garmin Data Collection", "Google Data Collection", "dataCollectionNotif"}) {
            assertEquals(name, 1, work.getWorkInfosForUniqueWork(name).get().size());
        }
        assertTrue(work.getWorkInfosForUniqueWork("Sensomics File Upload").get().isEmpty());
    }

    @Test
    public void anExpiredStudyGoesToTheExpiredScreenWhichLogsOut() throws Exception {
        ActivityController<DashboardActivity> dashboard = Participant.openedWithGoogleFit("00030", "2026-11-01");
        // The Google Fit pull that the dashboard started is over first: its last-sync dates are written.
        AppDriver.waitFor(() -> Participant.prefs("wearable").getAll().keySet().containsAll(Set.of(
                "googleFitLastSyncDateStepDone", "googleFitLastSyncDateStep", "googleFitRealTimeLastSyncDateStep")));
        // Restores a state reached only over time: the participant logged in to the Lasting
        // Change study (kgq9w) before it expired on 2023-12-21, so it stands as their study now.
        Participant.prefs("app").edit().putString("study_code", "kgq9w").commit();
        dashboard.pause().resume();
        Activity expired = AppDriver.next(dashboard.get());
        assertEquals(StudyExpiredActivity.class, expired.getClass());
        assertTrue(dashboard.get().isFinishing());
        String body = ((TextView) expired.findViewById(R.id.tv_body)).getText().toString();
        assertTrue(body, body.contains("December 21, 2023"));

        AppDriver.click(expired, R.id.bt_studies);
        assertEquals(StudiesSelectionActivity.class, AppDriver.next(expired).getClass());
        assertFalse(Participant.prefs("vm").getBoolean("isLoggedIn", true));
        assertTrue(Participant.prefs("wearable").getAll().toString(), Participant.prefs("wearable").getAll().isEmpty());
    }

    private static DialogFragment popup(DashboardActivity dashboard) {
        return (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("Popup Fragment");
    }

    @Test
    public void rateAppPopupFollowsTheFirstAlarmCalendarAndComesBackAfter30Days() throws Exception {
        DashboardActivity dashboard = Participant.withGoogleFit("gxezl", "2026-11-01");
        assertNull(popup(dashboard));
        // The follow-up calendar has been shown: the next opening of the app asks for a rating.
        AppDriver.waitFor(() -> Participant.prefs("app").contains("alarm_calendar_first_shown"));
        dashboard = Participant.reopen().get();
        View shown = popup(dashboard).requireView();
        assertEquals("Rate MyPHD", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        shown.findViewById(R.id.tv_no).performClick(); // Later
        AppDriver.settle();
        assertNull(popup(dashboard));
        assertNull(popup(Participant.reopen().get()));

        // Restores a state reached over time: the popup was last shown 31 days ago.
        Participant.prefs("app").edit().putString("rate_app_last_shown", LocalDate.now().minusDays(31).toString()).commit();
        dashboard = Participant.reopen().get();
        popup(dashboard).requireView().findViewById(R.id.tv_yes).performClick(); // Rate now
        AppDriver.settle();
        Intent store = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=edu.stanford.scgpm.phd"), store.getData());
        Participant.prefs("app").edit().putString("rate_app_last_shown", LocalDate.now().minusDays(31).toString()).commit();
        assertNull(popup(Participant.reopen().get()));
    }

    @Test
    public void theRatePopupShownWhenThePhoneIsTurnedCloses() throws Exception {
        Participant.withGoogleFit("00030", "2026-11-01");
        // Restores a state reached over time: the app has shown a follow-up calendar, so it asks for a rating.
        Participant.prefs("app").edit().putString("alarm_calendar_first_shown", "2026-11-01").commit();
        ActivityController<DashboardActivity> dashboard = Participant.reopen();
        assertEquals("Rate MyPHD", ((TextView) popup(dashboard.get()).requireView().findViewById(R.id.tv_title)).getText().toString());
        // The phone is turned: the dashboard is made again, and the popup it showed closes.
        dashboard.recreate();
        AppDriver.settle();
        assertTrue(Participant.shown(dashboard.get()) instanceof HomeParentFragment);
        assertNull(popup(dashboard.get()));
    }

    @Test
    public void algorithmCsvIsWrittenWhereThePickerSays() throws Exception {
        DashboardActivity dashboard = Participant.withFitbit("gxezl", "2026-11-01", "fitbit-" + System.nanoTime());
        AppDriver.click(dashboard, R.id.settingsButton);
        AppDriver.tap(dashboard, "Export algorithm data (CSV)");
        ShadowActivity.IntentForResult picker = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        assertEquals("text/csv", picker.intent.getType());
        assertEquals("algorithm", picker.intent.getStringExtra(Intent.EXTRA_TITLE));
        // The document picker: the participant chooses where the file goes.
        File chosen = File.createTempFile("algorithm", ".csv");
        shadowOf(dashboard).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        AppDriver.settle();
        String csv = new String(Files.readAllBytes(chosen.toPath()));
        assertTrue(csv, csv.startsWith("date,value,state\n"));
    }

    private static boolean bluetoothAlertShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                && "Bluetooth is turned off.".contentEquals(shadowOf((android.app.AlertDialog) dialog).getTitle());
    }

    @Test
    public void bluetoothOffIsShownAndTheWatchLogoutStopsItsReconfiguring() throws Exception {
        ActivityController<DashboardActivity> dashboard = Participant.openedWithGoogleFit("00030", "2026-11-01");
        // The Google Fit pull that the dashboard started is over first: its last-sync dates are written.
        AppDriver.waitFor(() -> Participant.prefs("wearable").getAll().keySet().containsAll(Set.of(
                "googleFitLastSyncDateStepDone", "googleFitLastSyncDateStep", "googleFitRealTimeLastSyncDateStep")));
        // Restores the grant the watch's setup writes (connecting the watch is the watch area's job).
        Participant.prefs("wearable").edit().putBoolean("sensomicsGrantedAccess", true).commit();
        BluetoothAdapter bluetooth = ((BluetoothManager) dashboard.get().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(bluetooth).setEnabled(false);
        dashboard.pause().resume();
        AppDriver.settle();
        assertTrue(bluetoothAlertShown());
        ShadowDialog.getLatestDialog().dismiss();

        // Disconnecting the watch in the settings tells the dashboard it is logging out of it.
        AppDriver.click(dashboard.get(), R.id.settingsButton);
        AppDriver.tap(dashboard.get(), "Disconnect");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertFalse(Participant.prefs("wearable").contains("sensomicsGrantedAccess"));
        // The watch connected again (its setup's grant restored): this dashboard leaves it alone.
        Participant.prefs("wearable").edit().putBoolean("sensomicsGrantedAccess", true).commit();
        dashboard.pause().resume();
        AppDriver.settle();
        assertFalse(bluetoothAlertShown());
    }
}
