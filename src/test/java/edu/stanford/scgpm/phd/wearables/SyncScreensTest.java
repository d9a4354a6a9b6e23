/*
 * Runs the sync screens against the study server's directory and a Fit store seeded by
 * Wearing.fitReadingsYesterday. historicalSync sets the network, connects Google Fit in the wizard
 * for a POIA participant, seeds a day of heart-rate readings and taps on to the historical sync.
 * googleFitUploaded then looks in the server's files for a Google Fit upload. The tests cover a
 * sync with Wi-Fi, one without a network, a manual sync started from Settings, and the
 * notification permission step that follows the historical sync.
 */
package edu.stanford.scgpm.phd.wearables;

import static edu.stanford.scgpm.phd.wearables.Wearing.googleFitConnected;
import static edu.stanford.scgpm.phd.wearables.Wearing.googleFitUploaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ProgressBar;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.DashboardActivity;
import edu.stanford.scgpm.phd.DataCollectionNotificationActivity;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.RealTimeDataCollectionProgressActivity;

/** The sync screens: the first, historical sync; a sync from Settings; notifications. */
@RunWith(RobolectricTestRunner.class)
public class SyncScreensTest {
    @Test
    public void theHistoricalSyncPullsTheGrantedDevicesWithProgress() throws Exception {
        Activity sync = historicalSync(true);
        ProgressBar progress = sync.findViewById(R.id.pb_sync_progress);
        // A positive max shows the sync has counted its work by the time the screen is up.
        assertTrue(progress.getMax() > 0);
        AppDriver.waitFor(() -> sync.findViewById(R.id.bt_next).getVisibility() == View.VISIBLE);
        // Progress ends equal to its max once Next appears.
        assertEquals(progress.getMax(), progress.getProgress());
        assertTrue(googleFitUploaded());
        AppDriver.click(sync, R.id.bt_next);
        assertEquals(DataCollectionNotificationActivity.class, AppDriver.next(sync).getClass());
    }

    @Test
    public void withoutANetworkTheHistoricalSyncPullsNothingAndLetsTheParticipantGoOn() throws Exception {
        Activity sync = historicalSync(false);
        // Offline, Next is visible at once, so the participant waits on no sync.
        assertEquals(View.VISIBLE, sync.findViewById(R.id.bt_next).getVisibility());
        // Pending work is allowed to run before the check that no Google Fit file reached the
        // server.
        AppDriver.settle();
        assertFalse(googleFitUploaded());
    }

    @Test
    public void syncNowInSettingsRunsTheRealTimeSyncThenGoesBackToTheDashboard() throws Exception {
        Wearing.wifi(true);
        // The wizard is left on Google Fit's success screen, and the app is relaunched instead, so
        // it opens on the dashboard.
        googleFitConnected();
        Wearing.fitReadingsYesterday();
        Activity dashboard = AppDriver.next(AppDriver.launch());
        AppDriver.click(dashboard, R.id.settingsButton);
        AppDriver.click(dashboard, R.id.syncClickView);
        Activity sync = AppDriver.next(dashboard);
        assertEquals(RealTimeDataCollectionProgressActivity.class, sync.getClass());
        // The Settings path marks the sync as manual through isManual, and its Next leads back to
        // the dashboard rather than to the notification step.
        assertTrue(sync.getIntent().getBooleanExtra("isManual", false));
        AppDriver.waitFor(() -> sync.findViewById(R.id.bt_next).getVisibility() == View.VISIBLE);
        assertTrue(googleFitUploaded());
        AppDriver.click(sync, R.id.bt_next);
        assertEquals(DashboardActivity.class, AppDriver.next(sync).getClass());
    }

    @Test
    public void theNotificationStepAsksForThePermissionThenOpensTheDashboard() throws Exception {
        Activity sync = historicalSync(false);
        AppDriver.click(sync, R.id.bt_next);
        Activity notifications = AppDriver.next(sync);
        // With the permission not yet granted, Next asks for POST_NOTIFICATIONS instead of moving
        // on.
        AppDriver.tap(notifications, "Next");
        ShadowActivity.PermissionsRequest request = shadowOf(notifications).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.POST_NOTIFICATIONS), Arrays.asList(request.requestedPermissions));
        // The system's dialog: the participant declines; the app goes on all the same.
        shadowOf(notifications).getNextStartedActivity();
        // The denial is delivered by calling the callback directly, as the system dialog would.
        notifications.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(DashboardActivity.class, AppDriver.next(notifications).getClass());

        // Once granted, Next opens the dashboard without asking.
        shadowOf((Application) Wearing.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppDriver.tap(notifications, "Next");
        // After the grant, the same tap opens the dashboard with no request in between.
        assertEquals(DashboardActivity.class, AppDriver.next(notifications).getClass());
    }

    /** A participant with readings on Google Fit connects it in the wizard, on Wi-Fi or offline; the sync screen opens. */
    static Activity historicalSync(boolean wifi) throws Exception {
        Wearing.wifi(wifi);
        Activity wizard = googleFitConnected();
        Wearing.fitReadingsYesterday();
        // Continuing from Google Fit's success screen opens the historical sync screen, which is
        // returned here.
        AppDriver.click(wizard, R.id.bt_google_fit_connected_next);
        return AppDriver.next(wizard);
    }
}
