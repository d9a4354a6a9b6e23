/*
 * Drives the app under Robolectric through Fitbit setup, the historical pull, the real-time pull
 * and the dashboard, against FitbitApi. Each test gives FitbitApi readings for a fresh random user
 * id, connects through consent and connect, and follows the screens with AppDriver. It then polls
 * with WearableRun.await until the background work settles. Results are checked three ways: the
 * request counter on the progress screen, the upload files named by the decrypted user id and a
 * type, and the dates and flags kept in the "wearable" preferences.
 */
package edu.stanford.scgpm.phd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import androidx.work.WorkManager;

import edu.stanford.scgpm.phd.ui.fitbit.ConnectFitbitFailureFragment;
import edu.stanford.scgpm.phd.ui.fitbit.ConnectFitbitSuccessFragment;

import java.io.File;
import java.time.LocalDate;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fitbitapi.FitbitApi;

/** Fitbit: connect in the browser, pull every day since the study start, upload. */
@RunWith(RobolectricTestRunner.class)
public class FitbitTest {
    /**
     * Opens the same consent callback twice. The first time shows the success fragment and sets
     * the granted flag; the second shows the failure fragment.
     */
    @Test
    public void connectShowsSuccessForAGrantedCodeAndFailureForARefusedOne() throws Exception {
        // the second time, Fitbit refuses the code, used once
        WearableRun.callbackTwice(consent(WearableRun.choose("auams", 35, R.id.bt_fitbit), UUID.randomUUID().toString(), ""),
                ConnectFitbitSuccessFragment.class, ConnectFitbitFailureFragment.class);
        // The refused second callback does not clear the grant that the first one stored.
        assertTrue(WearableRun.prefs("wearable").getBoolean("isFitbitGrantedAccess", false));
    }

    @Test
    public void historicalPullUploadsEachTypeSinceTheStudyStartAndRealTimeOnlyTheNewDays() throws Exception {
        // The study started 35 days ago, so the pull spans 36 days, today included. Steps get one
        // reading on the study-start day and one two days before today; every other type gets a
        // reading on the third study day.
        String user = UUID.randomUUID().toString();
        LocalDate start = LocalDate.now().minusDays(35);
        String day = start.plusDays(2).toString();
        FitbitApi.addReading(user, "steps", start + "T08:00:00", 500);
        FitbitApi.addReading(user, "steps", start.plusDays(33) + "T09:00:00", 700);
        FitbitApi.addReading(user, "heart", day + "T08:00:00", 61);
        FitbitApi.addReading(user, "restingHeartRate", day, 55);
        FitbitApi.addReading(user, "sleep", start.plusDays(1) + "T23:00:00", "light", 3600);
        FitbitApi.addReading(user, "br", day, 14, 15, 14.5, 14.2);
        FitbitApi.addReading(user, "hrv", day + "T03:00:00", 40, 0.9, 200, 300);
        FitbitApi.addReading(user, "spo2", day + "T03:00:00", 96);
        FitbitApi.addReading(user, "tempSkin", day, -0.3);
        FitbitApi.addReading(user, "tempCore", day + "T03:00:00", 36.6);
        FitbitApi.addReading(user, "cardioScore", day, "44-48");
        SetupWearableActivity connected = connect(user);
        AppDriver.click(connected, R.id.bt_fitbit_connected_next);
        HistoricalDataCollectionProgressActivity progress = AppDriver.next(connected);
        // The next button turning visible marks the end of the historical pull; every check below
        // relies on that point.
        WearableRun.await(() -> progress.findViewById(R.id.bt_next).getVisibility() == View.VISIBLE);

        // a request a day for steps and heart rate, a 30-day window for each other type
        assertEquals(2 * 36 + 7 * 2, progress.mFitbitRequestCounter.getNumDataCollectionRequest());
        String uid = WearableRun.vm("userId");
        // Every type's upload prefix, built from the decrypted user id, must have at least one
        // file.
        for (String type : new String[]{"st", "hr", "hr-rest", "sl", "sl-eff", "br", "heartvar", "spo2", "skinTemp", "coreTemp", "vo2"}) {
            assertFalse(type, WearableRun.uploads("WearableFitbit-" + uid + "-" + type + "-").isEmpty());
        }
        List<File> steps = WearableRun.uploads("WearableFitbit-" + uid + "-st-");
        // There is one step file for each of the two days that have a step reading.
        assertEquals(2, steps.size());
        for (String type : new String[]{"Step", "HeartRate", "Sleep", "BR", "HRV", "SPO2", "SkinTemp", "CoreTemp", "VO2"}) {
            // After the historical pull, each type's last-sync date is today.
            assertEquals(type, LocalDate.now().toString(), WearableRun.prefs("wearable").getString("fitbitLastSyncDate" + type, ""));
        }
        // A null comparator sorts the files by File's natural path-name order. The first file must
        // then hold only the study-start reading.
        steps.sort(null);
        assertEquals("08:00:00\t500\n", WearableRun.data(steps.get(0)));

        // the next start: the dashboard's worker pulls in real time
        FitbitApi.addReading(user, "steps", LocalDate.now().minusDays(1) + "T07:00:00", 40);
        // Yesterday's step reading is added before the relaunch, so only the real-time pull can
        // upload it. The launcher goes straight to the dashboard, whose worker does that pull.
        assertEquals(DashboardActivity.class, AppDriver.next(AppDriver.launch()).getClass());
        // two days for steps and heart rate, a window for sleep (its real-time date follows the
        // historical one), two windows since the study start for the others (theirs start there)
        WearableRun.await(() -> progress.mFitbitRequestCounter.getNumDataCollectionRequest() == 86 + 2 * 2 + 1 + 6 * 2);
        // Waits until the real-time pull adds two more step files, for four in all.
        WearableRun.await(() -> WearableRun.uploads("WearableFitbit-" + uid + "-st-").size() == 4);
        List<File> realTime = WearableRun.uploads("WearableFitbit-" + uid + "-st-");
        realTime.sort(null);
        // After sorting, the last of the four files holds yesterday's 40-step reading.
        assertEquals("07:00:00\t40\n", WearableRun.data(realTime.get(3)));
        // The real-time sync date of a windowed type moves to today.
        assertEquals(LocalDate.now().toString(), WearableRun.prefs("wearable").getString("fitbitRealTimeLastSyncDateBR", ""));
    }

    @Test
    public void dashboardEnqueuesTheWorkerThatPullsTheHistory() throws Exception {
        // The only reading is a heart reading 20 days old. The dashboard is launched straight
        // after connecting, with no progress screen, so only the worker can pull it.
        String user = UUID.randomUUID().toString();
        FitbitApi.addReading(user, "heart", LocalDate.now().minusDays(20) + "T08:00:00", 72);
        connect(user);
        assertEquals(DashboardActivity.class, AppDriver.next(AppDriver.launch()).getClass());
        String uid = WearableRun.vm("userId");
        // The worker sets this done flag once the heart-rate history is pulled. The upload is read
        // only after that.
        WearableRun.await(() -> WearableRun.prefs("wearable").getBoolean("fitbitLastSyncDateHeartRateDone", false));
        assertEquals("08:00:00\t72\n", WearableRun.data(WearableRun.uploads("WearableFitbit-" + uid + "-hr-").get(0)));
    }

    @Test
    public void aStudyThatHasExpiredUploadsNothing() throws Exception {
        // A reading 20 days old means a pull that ran would have something to upload.
        String user = UUID.randomUUID().toString();
        FitbitApi.addReading(user, "steps", LocalDate.now().minusDays(20) + "T08:00:00", 500);
        SetupWearableActivity connected = connect(user);
        // restores a participant whose study has expired since: one who logged in to
        // LASTING_CHANGE (expired 2023-12-21) and connected before then
        WearableRun.prefs("app").edit().putString("study_code", "kgq9w").commit();
        // The study code is overwritten before the progress screen starts, so the pull sees the
        // expired study from its first step.
        AppDriver.click(connected, R.id.bt_fitbit_connected_next);
        HistoricalDataCollectionProgressActivity progress = AppDriver.next(connected);
        WearableRun.await(() -> progress.findViewById(R.id.bt_next).getVisibility() == View.VISIBLE);
        // No file is uploaded under any user's prefix.
        assertTrue(WearableRun.uploads("WearableFitbit-").isEmpty());
        // Zero requests: the expiry check stops the pull before it asks FitbitApi for anything.
        assertEquals(0, progress.mFitbitRequestCounter.getNumDataCollectionRequest());
    }

    @Test
    public void healthDashboardShowsTodaysReadings() throws Exception {
        String user = UUID.randomUUID().toString();
        // Both readings are dated today, the day the health dashboard shows.
        FitbitApi.addReading(user, "heart", LocalDate.now() + "T08:00:00", 64);
        FitbitApi.addReading(user, "steps", LocalDate.now() + "T08:00:00", 1234);
        connect(user);
        Activity dashboard = AppDriver.next(AppDriver.launch());
        AppDriver.click(dashboard, R.id.dashboardButton);
        // The heart reading shows with one decimal, so 64 appears as "64.0 BPM". The steps text is
        // checked only after the heart text has appeared.
        WearableRun.await(() -> AppDriver.describe(dashboard).contains("64.0 BPM"));
        assertTrue(AppDriver.describe(dashboard).contains("1234 steps"));
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedBeforeThePull() throws Exception {
        String user = UUID.randomUUID().toString();
        FitbitApi.addReading(user, "steps", LocalDate.now().minusDays(20) + "T08:00:00", 500);
        SetupWearableActivity connected = connect(user);
        // The token is read before the expiry is forced, so the check below can tell whether it
        // was replaced.
        String token = WearableRun.prefs("wearable").getString("encrypted.fitbitAccessToken", "");
        // restores the participant eight hours on, when the access token has expired
        WearableRun.prefs("wearable").edit().putLong("fitbitExpireTimeInMilliseconds", System.currentTimeMillis() - 1).commit();
        AppDriver.click(connected, R.id.bt_fitbit_connected_next);
        HistoricalDataCollectionProgressActivity progress = AppDriver.next(connected);
        WearableRun.await(() -> progress.findViewById(R.id.bt_next).getVisibility() == View.VISIBLE);
        // A changed encrypted token shows that the refresh ran and stored the new one.
        assertNotEquals(token, WearableRun.prefs("wearable").getString("encrypted.fitbitAccessToken", ""));
        // The pull still went through after the refresh: the one step reading gives one file.
        assertEquals(1, WearableRun.uploads("WearableFitbit-" + WearableRun.vm("userId") + "-st-").size());
    }

    @Test
    public void aScopeTheParticipantDidNotGrantSendsThemBackToFitbit() throws Exception {
        // the participant unticks heart rate on Fitbit's consent page
        SetupWearableActivity connected = WearableRun.browserOpens(consent(WearableRun.choose("auams", 35, R.id.bt_fitbit),
                UUID.randomUUID().toString(), "heartrate"));
        // Setup shows the success fragment even though a scope is missing.
        AppDriver.waitFor(() -> WearableRun.shown(connected) instanceof ConnectFitbitSuccessFragment);
        Activity dashboard = AppDriver.next(AppDriver.launch());
        // On the next launch, the dashboard sends the participant back to Fitbit's authorize page
        // instead of starting collection.
        assertEquals("/oauth2/authorize", WearableRun.browserPage(dashboard).getPath());
        // No unique work named "Fitbit Data Collection" was enqueued.
        assertTrue(WorkManager.getInstance(dashboard).getWorkInfosForUniqueWork("Fitbit Data Collection").get().isEmpty());
    }

    /** The participant consents on Fitbit's page that the app opened: the callback the browser opens. */
    static String consent(SetupWearableActivity setup, String user, String untickedScope) {
        // Tapping connect opens the authorize page. Its client_id, redirect_uri and scope
        // parameters are then read back from the browser intent.
        AppDriver.click(setup, R.id.bt_connect_fitbit);
        Uri page = WearableRun.browserPage(setup);
        // String.replace removes every occurrence of untickedScope from the scope; an empty
        // untickedScope leaves it unchanged. FitbitApi then issues a one-use code for user with
        // that scope.
        String code = FitbitApi.authorize(page.getQueryParameter("client_id"), page.getQueryParameter("redirect_uri"),
                page.getQueryParameter("scope").replace(untickedScope, ""), user);
        // The code is appended with "?", so this assumes redirect_uri carries no query of its own.
        return page.getQueryParameter("redirect_uri") + "?code=" + code;
    }

    /** A participant of a study started 35 days ago picks Fitbit and connects as user. */
    static SetupWearableActivity connect(String user) throws Exception {
        // Uses study "auams", started 35 days before today, with Fitbit picked on the wearables
        // screen.
        SetupWearableActivity connected = WearableRun.browserOpens(consent(WearableRun.choose("auams", 35, R.id.bt_fitbit), user, ""));
        // Connecting finishes only once the success fragment is shown; a refused callback would
        // time out here.
        AppDriver.waitFor(() -> WearableRun.shown(connected) instanceof ConnectFitbitSuccessFragment);
        return connected;
    }
}
