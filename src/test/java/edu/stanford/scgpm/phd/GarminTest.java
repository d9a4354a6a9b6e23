package edu.stanford.scgpm.phd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.net.Uri;

import edu.stanford.scgpm.phd.ui.setup.ConnectGarminFailureFragment;
import edu.stanford.scgpm.phd.ui.setup.ConnectGarminSuccessFragment;

import java.io.File;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garminapi.GarminApi;

/** Garmin: connect over OAuth 1.0a in the browser, backfill, pull, upload. */
@RunWith(RobolectricTestRunner.class)
public class GarminTest {
    @Test
    public void connectShowsSuccessForAConfirmedTokenAndFailureForARefusedOne() throws Exception {
        // the second time, Garmin refuses the request token, used once
        WearableRun.callbackTwice(consent(WearableRun.choose("auams", 3, R.id.bt_garmin), UUID.randomUUID().toString()),
                ConnectGarminSuccessFragment.class, ConnectGarminFailureFragment.class);
        assertTrue(WearableRun.prefs("wearable").getBoolean("isGarminGrantedAccess", false));
    }

    @Test
    public void dashboardEnqueuesTheWorkerThatAsksGarminToBackfillTheStudyDays() throws Exception {
        connect(UUID.randomUUID().toString());
        assertEquals(DashboardActivity.class, AppDriver.next(AppDriver.launch()).getClass());
        // the worker's retriever asks for the days since the study start, then waits five minutes
        // for Garmin to upload them (its thread outlives the test)
        WearableRun.await(() -> WearableRun.prefs("wearable").getString("garminBackfillSummaryDateHeartRate", "")
                .equals(LocalDate.now().toString()));
        assertTrue(WearableRun.prefs("wearable").getLong("garminBackfillRequestTimeHeartRate", 0) > 0);
    }

    @Test
    public void workerPullsWhatGarminUploadedAfterTheBackfill() throws Exception {
        String user = UUID.randomUUID().toString();
        long day = LocalDate.now().minusDays(2).toEpochSecond(LocalTime.NOON, ZoneOffset.UTC);
        SetupWearableActivity connected = connect(user);
        // setup ends on the sync screen, whose Garmin retriever notes the study start
        AppDriver.click(connected, R.id.bt_next);
        AppDriver.next(connected);
        // restores the state that the first run leaves (see the test above) once Garmin's
        // five-minute wait is over: the backfill was asked six minutes ago, up to today
        SharedPreferences.Editor backfilled = WearableRun.prefs("wearable").edit();
        for (String type : new String[]{"HeartRate", "Sleep", "Step"}) {
            backfilled.putString("garminBackfillSummaryDate" + type, LocalDate.now().toString())
                    .putLong("garminBackfillRequestTime" + type, System.currentTimeMillis() - 6 * 60_000);
        }
        backfilled.commit();
        // what Garmin has uploaded since
        GarminApi.addEpoch(user, day, 0, 900, 321);
        GarminApi.addHeartRate(user, day + 60, 0, 66);
        GarminApi.addSleep(user, "deep", day - 3600, day - 1800, 0);
        assertEquals(DashboardActivity.class, AppDriver.next(AppDriver.launch()).getClass());
        String uid = WearableRun.vm("userId");
        for (String type : new String[]{"HeartRate", "Sleep", "Step"}) {
            WearableRun.await(() -> WearableRun.prefs("wearable").getString("garminLastSyncDate" + type, "").equals(LocalDate.now().toString()));
        }
        assertEquals(1, WearableRun.uploads("GarminData-" + uid + "-hr-").size());
        assertEquals(1, WearableRun.uploads("GarminData-" + uid + "-sl-").size());
        File steps = WearableRun.uploads("GarminData-" + uid + "-st-").get(0);
        assertEquals("12:00:00\t900\t321\n", WearableRun.data(steps));
        assertEquals(LocalDate.now().minusDays(2).toString(), WearableRun.decrypt(steps, "Data_Date"));
    }

    static SetupWearableActivity connect(String user) throws Exception {
        SetupWearableActivity connected = WearableRun.browserOpens(consent(WearableRun.choose("auams", 3, R.id.bt_garmin), user));
        AppDriver.waitFor(() -> WearableRun.shown(connected) instanceof ConnectGarminSuccessFragment);
        return connected;
    }

    /** The participant confirms on Garmin's page that the app opened: the callback the browser opens. */
    static String consent(SetupWearableActivity setup, String user) {
        AppDriver.click(setup, R.id.bt_connect_garmin);
        Uri page = WearableRun.browserPage(setup);
        String token = page.getQueryParameter("oauth_token");
        return page.getQueryParameter("oauth_callback") + "?oauth_token=" + token + "&oauth_verifier=" + GarminApi.confirm(token, user);
    }
}
