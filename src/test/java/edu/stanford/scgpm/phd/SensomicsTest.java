/*
 * Runs the watch flow under Robolectric with a SensomicsWatch object behind Robolectric's shadow
 * Bluetooth. watchInRange wires the GATT link and a scan result to the watch, chooseTheWatch logs
 * a participant in and reaches the connect screen, and pair taps through the scan list. Tests put
 * readings on the watch and drive collection by opening the dashboard. They read the results from
 * Realm records, the watch's count of readings it still stores, preferences, notifications and the
 * study server's upload folder. Every test calls watchInRange first, and forgetTheConnection tears
 * the singleton connection down before and after each one.
 */
package edu.stanford.scgpm.phd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.sensomics.mylibrary.service.BluetoothService;

import edu.stanford.scgpm.phd.model.SensomicsBlood;
import edu.stanford.scgpm.phd.model.SensomicsHeart;
import edu.stanford.scgpm.phd.model.SensomicsOxygen;
import edu.stanford.scgpm.phd.model.SensomicsRespiration;
import edu.stanford.scgpm.phd.model.SensomicsSleep;
import edu.stanford.scgpm.phd.model.SensomicsSteps;
import edu.stanford.scgpm.phd.model.SensomicsTemperature;
import edu.stanford.scgpm.phd.networks.sensomics.SensomicsConnect;
import edu.stanford.scgpm.phd.ui.sensomics.ConnectSensomicsFailureFragment;
import edu.stanford.scgpm.phd.ui.sensomics.ConnectSensomicsFragment;
import edu.stanford.scgpm.phd.ui.sensomics.ConnectSensomicsSuccessFragment;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;
import edu.stanford.scgpm.phd.utils.crypto_utils.RSAUtils;
import edu.stanford.scgpm.phd.utils.realm_utils.RealmUtils;

import io.realm.RealmObject;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.stream.Stream;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import studyserver.StudyServer;
import watch.SensomicsWatch;

/** The Sensomics watch, from a logged-in participant who chose it. */
@RunWith(RobolectricTestRunner.class)
public class SensomicsTest {
    private static final String ADDRESS = "C0:FF:EE:00:00:51";
    /**
     * Each test gets a new application, so the adapter and the system services below belong to
     * this test only.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    private final BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
    private BluetoothDevice device;
    /**
     * Set only by watchInRange and destroyed by forgetTheConnection. A new test instance starts
     * with it null, so the before-run never destroys anything.
     */
    private ServiceController<BluetoothService> service;

    @Before
    @After
    public void forgetTheConnection() throws Exception {
        // SensomicsConnect is a process-wide singleton; each test has a new application, so the
        // connection of the test before is stopped (its own API) and forgotten (no API does that),
        // and so is its 5 s timer, which the disconnection's broadcast starts again (a new process
        // has none; left running, it sends its asks to later tests' applications).
        SensomicsConnect connection = SensomicsConnect.getInstance();
        // Disconnecting comes before idling the looper. Idling delivers the disconnection's
        // broadcast, which starts the timer again; cancelling before the idle would leave that new
        // timer running.
        connection.disconnect(app);
        shadowOf(Looper.getMainLooper()).idle();
        Timer timer = ReflectionHelpers.getField(connection, "stepsTimer");
        // The timer is null when no connection ever started it.
        if (timer != null) timer.cancel();
        if (service != null) service.destroy();
        Field instance = SensomicsConnect.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static field makes the next getInstance build a connection bound to the
        // next test's application.
        instance.set(null, null);
    }

    /** The phone: Bluetooth on, the app's permissions granted, the watch advertising in range. */
    private SensomicsWatch watchInRange(int firmware) {
        // Grants the location and Bluetooth permissions up front, so no permission prompt stands
        // between a tap and the scan.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(adapter).setEnabled(true);
        // The firmware number decides whether pairing succeeds: the tests expect 15 to pair and 14
        // to be refused.
        SensomicsWatch watch = new SensomicsWatch(firmware);
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(SensomicsWatch.NAME);
        // Every connectGatt the app makes to this device is routed to the watch: its service is
        // made discoverable, its notify characteristic can notify, and the app's callback is
        // wrapped by watch.link.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt link = shadowOf(gatt);
            link.addDiscoverableService(watch.service);
            link.allowCharacteristicNotification(watch.notifyCharacteristic);
            link.setGattCallback(watch.link(gatt, link.getGattCallback()));
            // Completes the connection inside the interceptor; the dropped-connection test
            // replaces this interceptor with one that never connects.
            gatt.connect();
        });
        // Makes the scan find the watch once, with its advertisement bytes and a signal strength
        // of -50.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(watch.advertisement()), -50, 0));
        // Creates the library's Bluetooth service by hand.
        service = Robolectric.buildService(BluetoothService.class).create();
        // Makes the app's bindService to that component return the binder of the service created
        // above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothService.class), service.get().onBind(null));
        return watch;
    }

    /** A new participant of the fiber study picks the Sensomics watch: its connect screen. */
    private SetupWearableActivity chooseTheWatch() throws Exception {
        Activity welcome = AppDriver.loginParticipant("ulv2x", "2026-11-01");
        // The participant taps "Next" on the welcome screen to reach the wearables list.
        AppDriver.tap(welcome, "Next");
        WearablesActivity wearables = AppDriver.next(welcome);
        AppDriver.click(wearables, R.id.bt_sensomics);
        // Picking the watch and tapping next opens the setup screen for it.
        AppDriver.click(wearables, R.id.bt_next);
        return AppDriver.next(wearables);
    }

    /** Taps Connect, then the watch the scan lists; returns the fragment the setup shows then. */
    private Fragment pair(SetupWearableActivity setup) {
        AppDriver.click(setup, R.id.bt_connect_sensomics);
        ListView list = setup.findViewById(R.id.bluetooth_device_list);
        // The scan must list exactly the one watch, titled "S1".
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("S1", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // This tap on the row starts the connection.
        row.findViewById(R.id.tv_disconnect).performClick();
        // Waits until the connect fragment is replaced, whatever the outcome is; the caller checks
        // whether the success or the failure fragment took its place.
        AppDriver.waitFor(() -> !(frame(setup) instanceof ConnectSensomicsFragment));
        return frame(setup);
    }

    private static Fragment frame(SetupWearableActivity setup) {
        return setup.getSupportFragmentManager().findFragmentById(R.id.fragment_frame_connect_device);
    }

    /** After pairing, the phone's Bluetooth goes off (the link drops); the participant opens the app. */
    private ActivityController<DashboardActivity> pairThenBluetoothOff() throws Exception {
        pair(chooseTheWatch());
        shadowOf(adapter).setEnabled(false);
        // Bluetooth is turned off before the link drops, so the app sees the disconnection with
        // Bluetooth already off.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        AppDriver.settle();
        return openDashboard();
    }

    /** The participant opens the app again: the launcher routes to the dashboard. */
    private ActivityController<DashboardActivity> openDashboard() {
        MainActivity main = AppDriver.launch();
        // The dashboard is built from the intent that MainActivity started, and setup takes it
        // through create, start and resume.
        return Robolectric.buildActivity(DashboardActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private SharedPreferences vm() {
        return app.getSharedPreferences("edu.stanford.scgpm.phd.vm", Context.MODE_PRIVATE);
    }

    private <T extends RealmObject> List<T> stored(Class<T> type) {
        // Returns every stored record of the type, read through the same preferences the app hands
        // to RealmUtils.
        return new RealmUtils(vm()).getRealmInstance(true).where(type).findAll();
    }

    private boolean wearable(String key) {
        // Unset flags read as false.
        return app.getSharedPreferences("edu.stanford.scgpm.phd.wearable", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    @Test
    public void pairingTheWatchGrantsAccess() throws Exception {
        watchInRange(15);
        SetupWearableActivity setup = chooseTheWatch();
        // With firmware 15 the scan, connection and check succeed and the success fragment shows.
        assertTrue(pair(setup) instanceof ConnectSensomicsSuccessFragment);
        assertTrue(wearable("sensomicsGrantedAccess"));
    }

    @Test
    public void olderFirmwareIsRefusedAndBluetoothOffIsPrompted() throws Exception {
        watchInRange(14);
        SetupWearableActivity setup = chooseTheWatch();
        // Bluetooth is off when Connect is tapped, so the app prompts instead of scanning.
        shadowOf(adapter).setEnabled(false);
        AppDriver.click(setup, R.id.bt_connect_sensomics);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Bluetooth is turned off.", shadowOf(prompt).getTitle().toString());
        prompt.dismiss();
        shadowOf(adapter).setEnabled(true);
        // With Bluetooth back on, firmware 14 connects but is refused: the failure fragment shows
        // and no access flag is stored.
        assertTrue(pair(setup) instanceof ConnectSensomicsFailureFragment);
        assertFalse(wearable("sensomicsGrantedAccess"));
    }

    @Test
    public void theDashboardCollectsTheWatchsReadings() throws Exception {
        SensomicsWatch watch = watchInRange(15);
        pairThenBluetoothOff();
        // Opening the dashboard with Bluetooth off shows the same Bluetooth-off prompt.
        assertEquals("Bluetooth is turned off.", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());

        long now = System.currentTimeMillis() / 1000;
        // Readings are taken while the link is down, so only a reconnection from the dashboard can
        // collect them.
        watch.heartRate(now - 60, 72);
        watch.steps(now - 60, 1200, 50);
        watch.respirationAndTemperature(now - 60, 200, 10, 33.5);
        watch.oxygen(now - 60, 97);
        watch.bloodPressure(now - 60, 120, 80);
        // The first sleep phase runs from ten hours ago to nine and a half hours ago, so it lasts
        // 1800 s. False marks it light, and true marks the second, hour-long phase deep.
        watch.sleep(now - 10 * 3600, now - 9 * 3600 - 1800, false);
        watch.sleep(now - 9 * 3600, now - 8 * 3600, true);
        shadowOf(adapter).setEnabled(true);
        openDashboard();
        // Polls until a record of all seven types has arrived, since they arrive in no fixed
        // order.
        AppDriver.waitFor(() -> Stream.of(SensomicsHeart.class, SensomicsSteps.class, SensomicsTemperature.class, SensomicsRespiration.class,
                SensomicsOxygen.class, SensomicsBlood.class, SensomicsSleep.class).noneMatch(type -> stored(type).isEmpty()));
        assertEquals(72, stored(SensomicsHeart.class).get(0).getHeartRate());
        assertEquals(1200, stored(SensomicsSteps.class).get(0).getSteps());
        assertEquals(33.5, stored(SensomicsTemperature.class).get(0).getTemperature(), 0.001);
        // The raw respiration value given to the watch is stored as 37.
        assertEquals(37, stored(SensomicsRespiration.class).get(0).getRespirationRate());
        assertEquals(97, stored(SensomicsOxygen.class).get(0).getOxygen());
        assertEquals(120, stored(SensomicsBlood.class).get(0).getBloodHigh());
        // a record for each phase, none for the half hour between them
        assertEquals(2, stored(SensomicsSleep.class).size());
        assertEquals("light", stored(SensomicsSleep.class).get(0).getSleepType());
        assertEquals(1800, stored(SensomicsSleep.class).get(0).getDuration());
        assertEquals("deep", stored(SensomicsSleep.class).get(1).getSleepType());
        assertEquals(3600, stored(SensomicsSleep.class).get(1).getDuration());
    }

    @Test
    public void theWatchIsFoundAgainWhenBluetoothComesBack() throws Exception {
        SensomicsWatch watch = watchInRange(15);
        pair(chooseTheWatch());
        shadowOf(adapter).setEnabled(false);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        AppDriver.settle();
        // This is a real-time sleep, longer than the timer's 5 s period, so the timer fires at
        // least once while the adapter is off.
        Thread.sleep(6000); // the 5 s timer looks for the watch while Bluetooth is off
        shadowOf(adapter).setEnabled(true);
        watch.heartRate(System.currentTimeMillis() / 1000, 72);
        // Turning Bluetooth back on lets the timer find the watch again, and the reading arrives.
        AppDriver.waitFor(() -> !stored(SensomicsHeart.class).isEmpty());
        AppDriver.settle();
        // After settling there is still exactly one record, so the reconnection stored the reading
        // once.
        assertEquals(1, stored(SensomicsHeart.class).size());
    }

    @Test
    public void aDroppedConnectionLetsTheParticipantConnectAgain() throws Exception {
        watchInRange(15);
        SetupWearableActivity setup = chooseTheWatch();
        shadowOf(device).setGattConnectionInterceptor(gatt -> {}); // the watch doesn't answer
        AppDriver.click(setup, R.id.bt_connect_sensomics);
        ListView list = setup.findViewById(R.id.bluetooth_device_list);
        // Two attempts show that the screen recovers after a failure and again after a second one.
        for (int attempt = 0; attempt < 2; attempt++) {
            list.getAdapter().getView(0, null, list).findViewById(R.id.tv_disconnect).performClick();
            AppDriver.settle();
            // While an attempt is pending, Connect is disabled so a second attempt cannot start.
            assertFalse(setup.findViewById(R.id.bt_connect_sensomics).isEnabled());
            shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED);
            AppDriver.settle();
            // A failed disconnection returns to the connect fragment and re-enables Connect.
            assertTrue(frame(setup) instanceof ConnectSensomicsFragment);
            assertTrue(setup.findViewById(R.id.bt_connect_sensomics).isEnabled());
        }
    }

    @Test
    public void anExpiredStudyCollectsNothing() throws Exception {
        SensomicsWatch watch = watchInRange(15);
        ActivityController<DashboardActivity> dashboard = pairThenBluetoothOff();
        // Waiting for the reminder means the worker's first run has ended. If it ran after the
        // study code changed, it could reconnect and collect the reading.
        workerReminder(); // the worker's first run (it reconnects a watch in reach) is over
        dashboard.pause().stop();
        // Restored state: the participant had enrolled in the Lasting Change study, which expired
        // (2023-12-21) while the app stayed on the dashboard.
        app.getSharedPreferences("edu.stanford.scgpm.phd.app", Context.MODE_PRIVATE).edit().putString("study_code", "kgq9w").commit();
        watch.heartRate(System.currentTimeMillis() / 1000, 72);
        shadowOf(adapter).setEnabled(true);
        // On return to the foreground, the dashboard checks the study again and opens the expired
        // screen.
        dashboard.restart().start().resume();
        AppDriver.settle();
        assertEquals(StudyExpiredActivity.class.getName(), shadowOf(dashboard.get()).getNextStartedActivity().getComponent().getClassName());
        // The reading was never fetched: the watch still holds it and nothing reached Realm.
        assertEquals(1, watch.storedReadings());
        assertTrue(stored(SensomicsHeart.class).isEmpty());
    }

    @Test
    public void storedReadingsAreUploadedAndDeleted() throws Exception {
        SensomicsWatch watch = watchInRange(15);
        // Readings dated a day earlier are already on the watch before pairing, so pairing itself
        // collects them.
        long yesterday = System.currentTimeMillis() / 1000 - 86400;
        watch.heartRate(yesterday, 64);
        watch.oxygen(yesterday, 95);
        pair(chooseTheWatch());
        // Pairing stores them in Realm; opening the dashboard then uploads them and deletes the
        // records.
        AppDriver.waitFor(() -> stored(SensomicsHeart.class).size() == 1 && stored(SensomicsOxygen.class).size() == 1);
        openDashboard();
        AppDriver.waitFor(() -> stored(SensomicsHeart.class).isEmpty() && stored(SensomicsOxygen.class).isEmpty());

        String user = new EncryptionKeystore().decryptStr(vm().getString("encrypted.userId", ""));
        Path account = StudyServer.DEFAULT_DIR.resolve(user);
        // Uploads land in the account's sftp/<user>/Data folder, with names prefixed by the
        // decrypted user id and HR.
        File[] sent = account.resolve("sftp").resolve(user).resolve("Data").toFile()
                .listFiles((dir, name) -> name.startsWith("WearableSensomics-" + user + "-HR-"));
        assertEquals(1, sent.length);
        // The record is the JSON "User_Data" text up to the first run of asterisks; it decrypts
        // with the account's data-key.pem.
        String record = new JSONObject(Files.readString(sent[0].toPath())).getString("User_Data").split("\\*+")[0];
        // The expected time is formatted in the JVM's default time zone, the same one the app's
        // record uses.
        String time = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(yesterday * 1000));
        assertEquals(time + "\t64\t#realtime\n", RSAUtils.decryptString(Files.readString(account.resolve("data-key.pem")), record));
    }

    @Test
    public void theWorkerRemindsWhenTheWatchIsGone() throws Exception {
        watchInRange(15);
        pairThenBluetoothOff(); // the dashboard enqueues the worker; the watch is out of the phone's reach
        // With the watch out of reach, the worker's reminder text asks the participant to
        // reconnect.
        assertEquals("Sensomics watch is disconnected. Please reconnect to collect your health data.",
                shadowOf(workerReminder()).getContentText().toString());
    }

    /** Waits for the dashboard's worker to run: with the watch out of reach, it reminds 5 s later. */
    private Notification workerReminder() {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        AppDriver.waitFor(() -> {
            // Each poll advances the main looper's clock by 5 s, so the delayed reminder gets
            // posted without waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return shadowOf(notifications).getNotification(101) != null;
        });
        // Returns the notification the poll found, so callers can check its content.
        return shadowOf(notifications).getNotification(101);
    }

    @Test
    public void theFactoryResetReachesTheWatch() throws Exception {
        SensomicsWatch watch = watchInRange(15);
        pair(chooseTheWatch());
        DashboardActivity dashboard = openDashboard().get();
        AppDriver.click(dashboard, R.id.settingsButton);
        AppDriver.click(dashboard, R.id.devicesClickView);
        ConnectedDevicesActivity devices = AppDriver.next(dashboard);
        AppDriver.click(devices, R.id.bt_device);
        // Opens the reset confirmation; the reset itself runs on confirm.
        AppDriver.click(devices, R.id.bt_reset);
        // The app asks the watch for its readings every 5 s; a reading the watch takes after one
        // ask has ended (its steps gone to the app) is the reset's to erase before the next.
        watch.steps(System.currentTimeMillis() / 1000, 10, 1);
        // The watch's count dropping to zero shows that the app's ask took the step reading, so
        // the next ask is some 5 s away.
        AppDriver.waitFor(() -> watch.storedReadings() == 0);
        AppDriver.settle();
        watch.heartRate(System.currentTimeMillis() / 1000, 72);
        // The heart reading, taken after that ask, is still on the watch when the reset is
        // confirmed.
        AppDriver.click(devices, R.id.bt_reset_confirm);
        assertEquals(0, watch.storedReadings());
        // The reset erased it on the watch before any ask could fetch it, so Realm has no heart
        // record.
        assertTrue(stored(SensomicsHeart.class).isEmpty());
    }
}
