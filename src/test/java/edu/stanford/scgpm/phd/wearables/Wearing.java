package edu.stanford.scgpm.phd.wearables;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.FitStore;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.ConnectedDevicesActivity;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.SelectPrimaryDeviceActivity;
import edu.stanford.scgpm.phd.WearablesActivity;
import studyserver.StudyServer;

/** A participant's way to the wearables screens, and the phone and Fit data around them. */
final class Wearing {
    private Wearing() {}

    static Context app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** The participants' study start: a week ago. */
    static final String START = java.time.LocalDate.now().minusDays(7).toString();

    /** A new participant of the study logs in and goes on from the welcome page to the wearables. */
    static WearablesActivity wearables(String studyCode) throws Exception {
        Activity welcome = AppDriver.loginParticipant(studyCode, START);
        AppDriver.tap(welcome, "Next");
        return AppDriver.next(welcome);
    }

    /** Picks these wearables and goes on with Next; returns the screen it opens. */
    static <T extends Activity> T pick(WearablesActivity wearables, int... buttons) {
        for (int button : buttons) AppDriver.click(wearables, button);
        AppDriver.click(wearables, R.id.bt_next);
        return AppDriver.next(wearables);
    }

    /**
     * The Google Fit step of the wizard as the participant takes it: the phone grants the runtime
     * permissions it asks for, the Google account consents, the Fit subscriptions are made.
     */
    static void connectGoogleFit(Activity wizard) {
        shadowOf((Application) app()).grantPermissions(Manifest.permission.BODY_SENSORS, Manifest.permission.ACTIVITY_RECOGNITION);
        AppDriver.click(wizard, R.id.bt_connect_google_fit);
        AppDriver.waitFor(() -> wizard.findViewById(R.id.bt_google_fit_connected_next) != null);
    }

    /** Chooses the device on this row of the list as the primary one; returns the screen Next opens. */
    static <T extends Activity> T choosePrimary(Activity select, int row) {
        ((RecyclerView) select.findViewById(R.id.devices)).getChildAt(row).performClick();
        AppDriver.settle();
        AppDriver.click(select, R.id.bt_next);
        return AppDriver.next(select);
    }

    /**
     * A new participant of the POIA study picks Google Fit (and these other wearables, the first
     * of them as primary) and connects it in the wizard; returns the wizard on Google Fit's
     * success screen.
     */
    static Activity googleFitConnected(int... others) throws Exception {
        int[] buttons = Arrays.copyOf(others, others.length + 1);
        buttons[others.length] = R.id.bt_google_fit;
        Activity next = pick(wearables("pbsjf"), buttons);
        if (next instanceof SelectPrimaryDeviceActivity) next = choosePrimary(next, 0);
        connectGoogleFit(next);
        return next;
    }

    /** The dashboard's Settings tab, then its wearable devices row. */
    static ConnectedDevicesActivity connectedDevices(Activity dashboard) {
        AppDriver.click(dashboard, R.id.settingsButton);
        AppDriver.click(dashboard, R.id.devicesClickView);
        return AppDriver.next(dashboard);
    }

    /** Heart-rate readings on the participant's Google Fit, one an hour over the day before. */
    static void fitReadingsYesterday() {
        FitnessOptions options = FitnessOptions.builder().addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_READ).build();
        FitStore store = FitStore.forAccount(GoogleSignIn.getAccountForExtension(app(), options));
        DataSource source = new DataSource.Builder().setDataType(DataType.TYPE_HEART_RATE_BPM).build();
        long start = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1);
        for (int hour = 0; hour < 24; hour++) {
            long at = start + TimeUnit.HOURS.toMillis(hour);
            store.insert(new DataPoint(source, at, at + 1000, TimeUnit.MILLISECONDS, 60f + hour));
        }
    }

    /** The phone's networks as ConnectivityManager lists them: Wi-Fi connected or not, mobile data off. */
    static void wifi(boolean connected) {
        ConnectivityManager manager = app().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", connected));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
    }

    // Robolectric's NetworkInfo lacks the type name a phone's has.
    private static NetworkInfo network(int type, String name, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    /** The app's preferences file of this name ("app", "wearable"). */
    static SharedPreferences prefs(String name) {
        return app().getSharedPreferences("edu.stanford.scgpm.phd." + name, Context.MODE_PRIVATE);
    }

    /** Whether the latest POIA participant's Google Fit data reached the study server. */
    static boolean googleFitUploaded() throws Exception {
        Path user;
        try (Stream<Path> users = Files.list(StudyServer.DEFAULT_DIR)) {
            user = users.filter(p -> p.getFileName().toString().matches("pbsjf\\d+")).max(Comparator.naturalOrder()).orElseThrow();
        }
        String[] files = user.resolve("sftp").resolve(user.getFileName()).resolve("Data").toFile().list();
        return Arrays.stream(files).anyMatch(name -> name.startsWith("WearableGF-"));
    }
}
