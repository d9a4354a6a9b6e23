/*
 * Exercises the Settings devices screen after a completed first sync. ouraThroughGoogleFitSynced
 * builds a POIA participant with Oura as primary and Google Fit as a second device, lets the
 * historical sync finish and relaunches the app to the dashboard. From there the tests read the
 * primary and other-device rows, add a device through the wearables screen opened with
 * FROM_SETTINGS, and change the primary through SelectPrimaryDeviceActivity. They also use the
 * options panel to open the change-primary screen and to send a factory reset to the watch. Rows
 * are compared as header plus body text, using row.
 */
package edu.stanford.scgpm.phd.wearables;

import static edu.stanford.scgpm.phd.wearables.Wearing.connectedDevices;
import static edu.stanford.scgpm.phd.wearables.Wearing.googleFitConnected;
import static edu.stanford.scgpm.phd.wearables.Wearing.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.ConnectedDevicesActivity;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.SelectPrimaryDeviceActivity;
import edu.stanford.scgpm.phd.WearablesActivity;

/** The connected devices from Settings: last syncs, adding one, the primary, options. */
@RunWith(RobolectricTestRunner.class)
public class ConnectedDevicesTest {
    @Test
    public void theListShowsLastSyncsAddsADeviceAndChangesThePrimary() throws Exception {
        Activity dashboard = ouraThroughGoogleFitSynced();
        ConnectedDevicesActivity devices = connectedDevices(dashboard);
        // The body is expected to hold today's date in the US-locale "MMM dd, yyyy" form, because
        // the sync ran moments earlier in this test.
        String synced = "Synced: " + new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(new Date());
        assertEquals("Oura " + synced, row(devices.findViewById(R.id.primary)));
        RecyclerView others = devices.findViewById(R.id.other_devices);
        // The non-primary device, Google Fit, is the first row of the other-devices list and shows
        // the same sync date.
        assertEquals("Google Fit " + synced, row(others.getChildAt(0)));

        AppDriver.click(devices, R.id.bt_adddevice);
        WearablesActivity wearables = AppDriver.next(devices);
        // Coming from Settings, the wearables screen is started with FROM_SETTINGS set to true.
        assertTrue(wearables.getIntent().getBooleanExtra("FROM_SETTINGS", false));
        AppDriver.click(wearables, R.id.bt_fitbit);
        AppDriver.click(wearables, R.id.bt_next);
        SelectPrimaryDeviceActivity withFitbit = AppDriver.next(wearables);
        // Three rows: the new Fitbit pick joins the two devices already set up.
        assertEquals(3, ((RecyclerView) withFitbit.findViewById(R.id.devices)).getChildCount());

        // The devices screen is opened again from the dashboard, so the list is read fresh rather
        // than from the screen used above.
        devices = connectedDevices(dashboard);
        others = devices.findViewById(R.id.other_devices);
        // Tapping a whole row of the other-devices list opens the primary-device chooser, where
        // Google Fit is row 1.
        others.getChildAt(0).performClick();
        SelectPrimaryDeviceActivity select = AppDriver.next(devices);
        RecyclerView choices = select.findViewById(R.id.devices);
        assertEquals("Google Fit", ((TextView) choices.getChildAt(1).findViewById(R.id.tv_header)).getText().toString());
        Wearing.choosePrimary(select, 1);
        // After the choice, the chooser finishes instead of going on to setup. The devices screen
        // opened again then shows Google Fit as primary.
        assertTrue(select.isFinishing());
        assertEquals("Google Fit " + synced, row(connectedDevices(dashboard).findViewById(R.id.primary)));
    }

    @Test
    public void deviceOptionsChangeThePrimaryAndResetTheWatch() throws Exception {
        Activity dashboard = ouraThroughGoogleFitSynced();
        // The watch's own connect flow (Bluetooth pairing) is the Sensomics tests'; its
        // grant is restored here as that flow leaves it.
        prefs("wearable").edit().putBoolean("sensomicsGrantedAccess", true).apply();
        ConnectedDevicesActivity devices = connectedDevices(dashboard);
        // The options panel sits inside the devices screen. Its pages are looked up through this
        // view after each tap, and they are gone once the panel closes.
        View options = devices.findViewById(R.id.options_fragment);

        // Tapping the bt_device inside a row opens the options panel for that device, whereas the
        // first test's tap on a whole row opened the chooser.
        devices.findViewById(R.id.primary).findViewById(R.id.bt_device).performClick();
        // Settles pending UI work so the panel's page is in place before its header is read.
        AppDriver.settle();
        assertEquals("Manage connected device", ((TextView) options.findViewById(R.id.tv_header)).getText().toString());
        assertEquals("Oura", ((TextView) options.findViewById(R.id.primary).findViewById(R.id.tv_header)).getText().toString());
        AppDriver.click(devices, R.id.bt_change_primary);
        // Change primary starts SelectPrimaryDeviceActivity with FROM_SETTINGS set. The test
        // inspects only the intent; it does not open that screen.
        Intent change = shadowOf(devices).getNextStartedActivity();
        assertEquals(SelectPrimaryDeviceActivity.class.getName(), change.getComponent().getClassName());
        assertTrue(change.getBooleanExtra("FROM_SETTINGS", false));
        AppDriver.click(devices, R.id.tv_close);
        // Closing removes the panel's first page from the options view.
        assertNull(options.findViewById(R.id.page1));

        RecyclerView others = devices.findViewById(R.id.other_devices);
        // With the watch's access granted, Sensomics now heads the other-devices list. trim drops
        // the joining space, so the body here is blank.
        assertEquals("Sensomics", row(others.getChildAt(0)).trim());
        others.getChildAt(0).findViewById(R.id.bt_device).performClick();
        AppDriver.settle();
        AppDriver.click(devices, R.id.bt_reset);
        assertEquals("Reset to factory settings", ((TextView) options.findViewById(R.id.tv_header)).getText().toString());
        // Confirming the reset sends the command to the watch as a broadcast. The test takes the
        // first broadcast with the send-data action and checks its byte payload exactly.
        AppDriver.click(devices, R.id.bt_reset_confirm);
        Intent command = shadowOf((Application) Wearing.app()).getBroadcastIntents().stream()
                .filter(i -> "com.wakeup.ourtoken.ACTION_SEND_DATA_TO_BLE".equals(i.getAction())).findFirst().orElseThrow();
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x01}, command.getByteArrayExtra("com.wakeup.ourtoken.EXTRA_SEND_DATA_TO_BLE"));
        // After the command, the panel's second page is gone as well.
        assertNull(options.findViewById(R.id.page2));
    }

    /**
     * A POIA participant who wears an Oura ring (its data reaches the app through Google Fit),
     * chosen as primary, connects Google Fit in the wizard and takes the first sync; returns the
     * dashboard the app's next start opens.
     */
    static Activity ouraThroughGoogleFitSynced() throws Exception {
        // Wi-Fi is on so that the historical sync can pull the Fit data and upload it.
        Wearing.wifi(true);
        // Oura is passed before Google Fit, and googleFitConnected chooses row 0 as primary, which
        // makes Oura the primary.
        Activity wizard = googleFitConnected(R.id.bt_oura);
        assertEquals("Oura", prefs("wearable").getString("PRIMARY_DEVICE", null));
        AppDriver.click(wizard, R.id.bt_google_fit_connected_next);
        Activity sync = AppDriver.next(wizard);
        // Next becomes visible only once the sync screen has finished.
        AppDriver.waitFor(() -> sync.findViewById(R.id.bt_next).getVisibility() == View.VISIBLE);
        // launch restarts the app; now that setup is done, the screen it opens passes straight on
        // to the dashboard.
        return AppDriver.next(AppDriver.launch());
    }

    static String row(View item) {
        // Joins a row's header and body with one space; for example, "Oura" and "Synced: ..." give
        // "Oura Synced: ...".
        return ((TextView) item.findViewById(R.id.tv_header)).getText() + " " + ((TextView) item.findViewById(R.id.tv_body)).getText();
    }
}
