package edu.stanford.scgpm.phd.google_fit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.FitStore;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.DashboardActivity;
import edu.stanford.scgpm.phd.HistoricalDataCollectionProgressActivity;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.WearableRun;
import edu.stanford.scgpm.phd.WearablesActivity;
import edu.stanford.scgpm.phd.algorithms.AlgorithmTest;
import edu.stanford.scgpm.phd.ui.google_fit.ConnectGoogleFitFragment;
import edu.stanford.scgpm.phd.ui.google_fit.ConnectGoogleFitSuccessFragment;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;
import edu.stanford.scgpm.phd.utils.crypto_utils.RSAUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import studyserver.StudyServer;

/** Google Fit: connecting, the historical pull and upload, and the worker. */
@RunWith(RobolectricTestRunner.class)
public class GoogleFitTest {
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    private static final SimpleDateFormat DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /** A fresh phone: no Google account signed in and nothing recorded by Fit yet; the app in a new process. */
    @Before
    public void freshPhone() {
        GoogleSignIn.signOut();
        FitStore.clear();
        AlgorithmTest.newProcess();
    }

    @Test
    public void connectingAsksPermissionsSignsInAndSubscribes() throws Exception {
        FragmentActivity setup = connect(R.id.bt_google_fit);

        assertEquals(ConnectGoogleFitSuccessFragment.class, shownFragment(setup).getClass());
        // Fit records each type only once the account has granted it
        assertEquals(Set.of(DataType.TYPE_STEP_COUNT_CUMULATIVE, DataType.TYPE_STEP_COUNT_DELTA, DataType.TYPE_HEART_RATE_BPM,
                DataType.TYPE_SLEEP_SEGMENT), store(setup).getSubscriptions());
        assertTrue(wearablePrefs().getBoolean("isGoogleFitGrantedAccess", false));
        assertTrue(wearablePrefs().getBoolean("hasGoogleFitAccessUpdated", false));
    }

    @Test
    public void refusedPermissionOffersTheSettingsLink() throws Exception {
        FragmentActivity setup = chooseGoogleFit(R.id.bt_google_fit);
        AppDriver.click(setup, R.id.bt_connect_google_fit);
        answerPermissions(setup, false);

        assertEquals(ConnectGoogleFitFragment.class, shownFragment(setup).getClass());
        assertEquals(View.GONE, setup.findViewById(R.id.progress_bar_holder).getVisibility());
        assertFalse(wearablePrefs().getBoolean("isGoogleFitGrantedAccess", false));
        TextView settings = setup.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Setting", settings.getText().toString());
        settings.performClick();
        Intent opened = shadowOf(setup).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals("package:edu.stanford.scgpm.phd", opened.getDataString());
    }

    @Test
    public void historicalPullUploadsStepsHeartRateAndSleep() throws Exception {
        // Oura goes through Google Fit
        FragmentActivity setup = connect(R.id.bt_oura);
        putFitData(setup);
        String studyStart = wearablePrefs().getString("googleFitLastSyncDateStep", null);
        Activity sync = syncHistory(setup);
        AppDriver.waitFor(() -> sync.findViewById(R.id.bt_next).getVisibility() == View.VISIBLE);

        // steps are read a day at a time, heart rate and sleep in 30-day windows
        List<Path> uploads = uploads();
        assertEquals(4, uploads.size());
        assertEquals(2, uploads.stream().filter(p -> p.getFileName().toString().contains("-st-")).count());
        Path sleep = uploads.stream().filter(p -> p.getFileName().toString().contains("-sl-")).findFirst().get();
        String record = new JSONObject(Files.readString(sleep)).getString("User_Data").split("\\*{26}")[0];
        String decrypted = RSAUtils.decryptString(Files.readString(serverAccount().resolve("data-key.pem")), record);
        assertTrue(decrypted, decrypted.endsWith("\tLight sleep-3600"));
        String today = DATE.format(new Date());
        for (String key : Arrays.asList("googleFitLastSyncDateStep", "googleFitLastSyncDateHeartRate", "googleFitRealTimeLastSyncDateSleep")) {
            assertEquals(key + " from " + studyStart, today, wearablePrefs().getString(key, null));
        }
    }

    @Test
    public void expiredStudyUploadsNothing() throws Exception {
        FragmentActivity setup = connect(R.id.bt_google_fit);
        putFitData(setup);
        // A participant of LASTING_CHANGE who connected Google Fit before the study expired on
        // 2023-12-21: no key of that study logs in now, so the study code its login stored is put back.
        appPrefs().edit().putString("study_code", "kgq9w").commit();
        String studyStart = wearablePrefs().getString("googleFitLastSyncDateStep", null);
        Activity sync = syncHistory(setup);
        AppDriver.waitFor(() -> sync.findViewById(R.id.bt_next).getVisibility() == View.VISIBLE);

        assertEquals(0, uploads().size());
        assertEquals(studyStart, wearablePrefs().getString("googleFitLastSyncDateStep", null));
    }

    @Test
    public void failedUploadStillOffersNext() throws Exception {
        FragmentActivity setup = connect(R.id.bt_google_fit);
        putFitData(setup);
        // the study server refuses the participant's account (the study closed it for a while)
        Files.move(serverAccount().resolve("authorized_keys"), serverAccount().resolve("authorized_keys.closed"));
        Activity sync = syncHistory(setup);
        TextView failure = sync.findViewById(R.id.syncFailureTextView);
        AppDriver.waitFor(() -> failure.getVisibility() == View.VISIBLE);

        assertEquals("Sync failed for some of your data.", failure.getText().toString());
        // Google Fit is the only source, so its failure must not leave the participant on this screen
        assertEquals(View.VISIBLE, sync.findViewById(R.id.bt_next).getVisibility());
        assertEquals(0, uploads().size());
    }

    @Test
    public void dashboardRunsTheGoogleFitWorker() throws Exception {
        FragmentActivity setup = connect(R.id.bt_google_fit);
        putFitData(setup);
        // the participant leaves setup here; the next start opens the dashboard
        assertEquals(DashboardActivity.class, AppDriver.next(AppDriver.launch()).getClass());
        // a first run collects the history: each type is done once all of it is sent
        AppDriver.waitFor(() -> Stream.of("Step", "HeartRate", "Sleep").allMatch(type -> wearablePrefs().getBoolean("googleFitLastSyncDate" + type + "Done", false)));

        assertEquals(DATE.format(new Date()), wearablePrefs().getString("googleFitLastSyncDateHeartRate", null));
        assertEquals(4, uploads().size());
        for (Path upload : uploads()) {
            assertEquals("wm", new JSONObject(Files.readString(upload)).getString("Call_Source"));
        }
    }

    /** The night signal and the personal baseline on Google Fit: the worker's pull hands its last night to the night signal and the personal baseline. */
    @Test
    public void pulledNightsReachTheNightSignalAndThePersonalBaseline() throws Exception {
        FragmentActivity setup = connect("00100", 16, R.id.bt_google_fit);
        DataSource steps = new DataSource.Builder().setDataType(DataType.TYPE_STEP_COUNT_DELTA).build();
        DataSource heartRate = new DataSource.Builder().setDataType(DataType.TYPE_HEART_RATE_BPM).build();
        // 13 nights with two resting readings each, and a walk every afternoon
        for (int daysAgo = 13; daysAgo >= 1; daysAgo--) {
            long night = midnight(daysAgo);
            store(setup).insert(new DataPoint(heartRate, night + TimeUnit.HOURS.toMillis(2), night + TimeUnit.HOURS.toMillis(2) + 1000, TimeUnit.MILLISECONDS, 52f),
                    new DataPoint(heartRate, night + TimeUnit.MINUTES.toMillis(210), night + TimeUnit.MINUTES.toMillis(210) + 1000, TimeUnit.MILLISECONDS, 56f));
            store(setup).insert(new DataPoint(steps, night + TimeUnit.HOURS.toMillis(17), night + TimeUnit.HOURS.toMillis(17) + 60_000, TimeUnit.MILLISECONDS, 950));
        }
        AppDriver.next(AppDriver.launch());
        String lastNight = DATE.format(new Date(midnight(1)));
        WearableRun.await(() -> AlgorithmTest.json(appPrefs().getString("googlefitPBDataSTATE", "{}")).has(lastNight)
                && !WearableRun.uploads("AlertGF-").isEmpty());

        // the night's resting rate: the mean of its two readings
        assertEquals(54, AlgorithmTest.json(appPrefs().getString("googlefitNightSignalData", "{}")).getInt(String.valueOf(LocalDate.parse(lastNight).toEpochDay())));
        assertEquals(0, AlgorithmTest.json(appPrefs().getString("googlefitNightSignalDataSTATE", "{}")).getInt(lastNight));
        String alert = new JSONObject(Files.readString(WearableRun.uploads("AlertGF-").get(0).toPath())).getString("User_Data").split("\\*{26}")[0];
        assertTrue(RSAUtils.decryptString(Files.readString(serverAccount().resolve("data-key.pem")), alert).endsWith("\tGREEN\tNS\t"));
        assertEquals(54, AlgorithmTest.json(appPrefs().getString("googlefitPBData", "{}")).getInt(lastNight + "_0"));
    }

    @Test
    public void grantBeforeTheUpdateFlagAsksToReconnect() throws Exception {
        connect(R.id.bt_google_fit);
        // An install that connected Google Fit before hasGoogleFitAccessUpdated existed has the
        // grant without that flag.
        wearablePrefs().edit().remove("hasGoogleFitAccessUpdated").commit();
        Activity dashboard = AppDriver.next(AppDriver.launch());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Require Google Fit Connection Update", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();

        assertFalse(wearablePrefs().getBoolean("isGoogleFitGrantedAccess", true));
        assertEquals(WearablesActivity.class, AppDriver.next(dashboard).getClass());
    }

    /** A new participant of the POIA-MI study picks this wearable and gets to its setup. */
    private static FragmentActivity chooseGoogleFit(int wearable) throws Exception {
        return chooseGoogleFit("pbsjf", 3, wearable);
    }

    /** A new participant of the study (started daysAgo) picks this wearable and gets to its setup. */
    private static FragmentActivity chooseGoogleFit(String study, int daysAgo, int wearable) throws Exception {
        AppDriver.loginParticipant(study, DATE.format(new Date(midnight(daysAgo))));
        Activity wearables = AppDriver.next(AppDriver.launch());
        if (!(wearables instanceof WearablesActivity)) {
            // the personal baseline study's onboarding comes first
            AppDriver.tap(wearables, "Skip");
            wearables = AppDriver.next(wearables);
        }
        AppDriver.click(wearables, wearable);
        AppDriver.click(wearables, R.id.bt_next);
        return AppDriver.next(wearables);
    }

    /** Connects Google Fit, the user allowing the permissions the app asks for. */
    private static FragmentActivity connect(int wearable) throws Exception {
        return connect("pbsjf", 3, wearable);
    }

    private static FragmentActivity connect(String study, int daysAgo, int wearable) throws Exception {
        FragmentActivity setup = chooseGoogleFit(study, daysAgo, wearable);
        AppDriver.click(setup, R.id.bt_connect_google_fit);
        answerPermissions(setup, true);
        return setup;
    }

    /** The system's permission dialog: the user allows all, or refuses the first. */
    private static void answerPermissions(Activity activity, boolean allow) {
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        if (allow) {
            shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(asked);
        } else {
            results[0] = PackageManager.PERMISSION_DENIED;
            shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Arrays.copyOfRange(asked, 1, asked.length));
        }
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, results);
        AppDriver.settle();
    }

    /** The success screen's Next ends setup on the phone's Wi-Fi and opens the historical sync. */
    private static Activity syncHistory(FragmentActivity setup) {
        // Android names its networks; Robolectric's carry no type name
        for (NetworkInfo info : setup.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        AppDriver.click(setup, R.id.bt_google_fit_connected_next);
        Activity sync = AppDriver.next(setup);
        assertEquals(HistoricalDataCollectionProgressActivity.class, sync.getClass());
        return sync;
    }

    /** What Fit recorded from the phone: steps on the last two days, heart rate, and a night's sleep. */
    private static void putFitData(Context context) {
        long time = midnight(2) + TimeUnit.HOURS.toMillis(10);
        FitStore store = store(context);
        DataSource steps = new DataSource.Builder().setDataType(DataType.TYPE_STEP_COUNT_DELTA).build();
        DataSource heartRate = new DataSource.Builder().setDataType(DataType.TYPE_HEART_RATE_BPM).build();
        DataSource sleep = new DataSource.Builder().setDataType(DataType.TYPE_SLEEP_SEGMENT).build();
        store.insert(new DataPoint(steps, time, time + 60_000, TimeUnit.MILLISECONDS, 120),
                new DataPoint(steps, time + DAY, time + DAY + 60_000, TimeUnit.MILLISECONDS, 80),
                new DataPoint(heartRate, time, time + 1000, TimeUnit.MILLISECONDS, 72f),
                new DataPoint(sleep, time - 3_600_000, time, TimeUnit.MILLISECONDS, 4));
        store.insert(new Session(time - 3_600_000, time, TimeUnit.MILLISECONDS, "sleep"));
    }

    private static FitStore store(Context context) {
        return FitStore.forAccount(GoogleSignIn.getAccountForExtension(context, FitnessOptions.builder().build()));
    }

    private static long midnight(int daysAgo) {
        try {
            return DATE.parse(DATE.format(new Date(System.currentTimeMillis() - daysAgo * DAY))).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Google Fit files of the logged-in participant on the study server. */
    private static List<Path> uploads() {
        Path data = serverAccount().resolve("sftp").resolve(serverAccount().getFileName()).resolve("Data");
        if (!Files.isDirectory(data)) return List.of();
        try (Stream<Path> files = Files.list(data)) {
            return files.filter(p -> p.getFileName().toString().startsWith("WearableGF-")).collect(Collectors.toList());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Path serverAccount() {
        SharedPreferences vm = ApplicationProvider.getApplicationContext().getSharedPreferences("edu.stanford.scgpm.phd.vm", Context.MODE_PRIVATE);
        return StudyServer.DEFAULT_DIR.resolve(new EncryptionKeystore().decryptStr(vm.getString("encrypted.VMUsername", "")));
    }

    private static SharedPreferences wearablePrefs() {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("edu.stanford.scgpm.phd.wearable", Context.MODE_PRIVATE);
    }

    private static SharedPreferences appPrefs() {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("edu.stanford.scgpm.phd.app", Context.MODE_PRIVATE);
    }

    private static Fragment shownFragment(FragmentActivity setup) {
        return setup.getSupportFragmentManager().findFragmentById(R.id.fragment_frame_connect_device);
    }
}
