package edu.stanford.scgpm.phd.algorithms;

import static edu.stanford.scgpm.phd.WearableRun.await;
import static edu.stanford.scgpm.phd.WearableRun.prefs;
import static edu.stanford.scgpm.phd.WearableRun.uploads;
import static edu.stanford.scgpm.phd.WearableRun.vm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.PersonalBaselineAlgorithmActivity;
import edu.stanford.scgpm.phd.PersonalBaselineLearnMoreActivity;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.WearablesActivity;
import edu.stanford.scgpm.phd.model.ActivityType;
import edu.stanford.scgpm.phd.model.AlarmColor;
import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.model.fitbit.FitbitDailyHeartRateData;
import edu.stanford.scgpm.phd.model.fitbit.FitbitDailyStepData;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitNightSignal;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitPersonalBaseline;
import edu.stanford.scgpm.phd.networks.google_fit.GoogleFitNightSignal;
import edu.stanford.scgpm.phd.networks.google_fit.GoogleFitPersonalBaseline;
import edu.stanford.scgpm.phd.ui.fitbit.ConnectFitbitSuccessFragment;
import edu.stanford.scgpm.phd.ui.home.UpdateFragment;
import edu.stanford.scgpm.phd.utils.NightSignalDataWriter;
import edu.stanford.scgpm.phd.utils.PersonalBaseline;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;
import edu.stanford.scgpm.phd.utils.crypto_utils.RSAUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import fitbitapi.FitbitApi;
import studyserver.StudyServer;

/** The health algorithms from the start, on the nights a participant's Fitbit recorded; then their rules. */
@RunWith(RobolectricTestRunner.class)
public class AlgorithmTest {
    private static final LocalDate TODAY = LocalDate.now();

    @Before
    public void freshProcess() {
        newProcess();
    }

    /** The app in a new process: the algorithms are singletons of the app's process, set up again. */
    public static void newProcess() {
        for (Class<?> singleton : new Class<?>[]{FitbitNightSignal.class, FitbitPersonalBaseline.class, GoogleFitNightSignal.class,
                GoogleFitPersonalBaseline.class, NightSignalDataWriter.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
    }

    @Test
    public void nightSignalAlertsOnTheFollowUpCalendarAndTheStudyServer() throws Exception {
        String user = UUID.randomUUID().toString();
        // a night's resting rate against the median of the nights before: +3 warns (state 1), +4
        // after a warning is yellow (4), +4 again red (5); the third night was not worn
        nights(user, 60, 60, 0, 60, 60, 60, 60, 60, 63, 64, 64, 60);
        // a walk at 4 am and a rate after 7 am are not resting
        FitbitApi.addReading(user, "steps", TODAY.minusDays(8) + "T04:00:00", 30);
        FitbitApi.addReading(user, "heart", TODAY.minusDays(8) + "T04:00:30", 110);
        FitbitApi.addReading(user, "heart", TODAY.minusDays(8) + "T09:00:00", 110);
        connectFitbit("gxezl", 14, user);
        // the next start opens the dashboard, whose worker pulls the nights and runs the night signal
        AppDriver.next(AppDriver.launch());
        await(() -> alarm(TODAY.minusDays(1), "night signal") != null);

        assertEquals(60, new JSONObject(prefs("app").getString("fitbitNightSignalData", "")).getInt(String.valueOf(TODAY.minusDays(10).toEpochDay())));
        assertEquals(Integer.valueOf(1), state("fitbitNightSignalData", TODAY.minusDays(4)));
        assertEquals(Integer.valueOf(4), state("fitbitNightSignalData", TODAY.minusDays(3)));
        assertEquals(Integer.valueOf(5), state("fitbitNightSignalData", TODAY.minusDays(2)));
        assertEquals(Integer.valueOf(0), state("fitbitNightSignalData", TODAY.minusDays(1)));
        // the alert file: a line a day, the day shifted by the key's date shift, encrypted with its data key
        int shift = new EncryptionKeystore().decryptInt(prefs("vm").getString("encrypted.cval", null));
        List<String> lines = new ArrayList<>();
        for (File alert : uploads("AlertFitbit-" + vm("userId") + "-NS-")) {
            for (String line : new JSONObject(Files.readString(alert.toPath())).getString("User_Data").split("\\*{26}")) {
                lines.add(RSAUtils.decryptString(Files.readString(account().resolve("data-key.pem")), line));
            }
        }
        assertTrue(lines.contains("Fitbit\t" + TODAY.minusDays(2).plusDays(shift) + "\t\t\t\tRED\tNS\t"));
        assertTrue(lines.contains("Fitbit\t" + TODAY.minusDays(3).plusDays(shift) + "\t\t\t\tYELLOW\tNS\t"));

        // the next start shows them on the follow-up calendar
        Activity dashboard = AppDriver.next(AppDriver.launch());
        UpdateFragment calendar = find(((FragmentActivity) dashboard).getSupportFragmentManager(), UpdateFragment.class);
        AppDriver.waitFor(() -> calendar.requireView().findViewById(R.id.loadingContainer).getVisibility() == View.GONE);
        assertEquals("Some changes are detected in your physiological pattern for this date.", tapDay(calendar, TODAY.minusDays(2)));
        assertTrue(tapDay(calendar, TODAY.minusDays(3)).startsWith("A few changes are detected"));
    }

    @Test
    public void personalBaselineCountsDeviationsOverItsWindowAndSendsThemToTheStudyServer() throws Exception {
        String user = UUID.randomUUID().toString();
        // +6 over the baseline of the night window (00-06) for four nights and the one not worn between
        // them; the baseline is the median of the sorted nights, so two low nights early leave it at 60
        nights(user, 60, 54, 54, 60, 60, 66, 66, 0, 66, 66, 60, 60);
        connectFitbit("00100", 14, user);
        AppDriver.next(AppDriver.launch());
        await(() -> alarm(TODAY.minusDays(1), "PB") != null);

        // the deviations counted (the night not worn is the mean of its neighbours); red past the duration threshold (3)
        for (int daysAgo = 7; daysAgo >= 1; daysAgo--) {
            assertEquals("day -" + daysAgo, new int[]{1, 2, 3, 4, 5, 0, 0}[7 - daysAgo], (int) state("fitbitPBData", TODAY.minusDays(daysAgo)));
            assertEquals("day -" + daysAgo, daysAgo == 4 || daysAgo == 3 ? AlarmColor.RED : AlarmColor.GREEN, alarm(TODAY.minusDays(daysAgo), "PB"));
        }
        // the night not worn is kept at that mean for the later medians
        assertEquals(66, json(prefs("app").getString("fitbitPBData", "{}")).getInt(TODAY.minusDays(5) + "_0"));
        // a PB line for each day, encrypted for the study: its shifted day, value, the thresholds (deviation, duration) and the window
        String dataKey = Files.readString(StudyServer.DEFAULT_DIR.resolve(vm("VMUsername")).resolve("data-key.pem"));
        List<String> lines = new ArrayList<>();
        for (File file : uploads("WearableFitbit-" + vm("userId") + "-userAlertdata-")) {
            lines.add(RSAUtils.decryptString(dataKey, new JSONObject(Files.readString(file.toPath())).getString("User_Data").split("\\*{26}")[0]));
        }
        assertTrue(lines.contains(TODAY.minusDays(5).plusDays(Integer.parseInt(vm("cval"))) + "\t66\tPB\t3\t3\t0\t1\t"));

        // the next start (a new process) shows the stored states again
        newProcess();
        AppDriver.next(AppDriver.launch());
        await(() -> alarm(TODAY.minusDays(4), "PB") != null);
        assertEquals(AlarmColor.RED, alarm(TODAY.minusDays(4), "PB"));
        assertEquals(AlarmColor.GREEN, alarm(TODAY.minusDays(5), "PB"));
    }

    @Test
    public void tuningThePersonalBaselineSavesEachSettingAndRerunsIt() throws Exception {
        String user = UUID.randomUUID().toString();
        nights(user, 60, 60, 66, 66, 60);
        // the evenings (18-24): flat, then up on the last two
        for (int i = 1; i <= 5; i++) {
            FitbitApi.addReading(user, "heart", TODAY.minusDays(i) + "T20:00:00", i <= 2 ? 76 : 70);
        }
        connectFitbit("00100", 7, user);
        Activity dashboard = AppDriver.next(AppDriver.launch());
        await(() -> alarm(TODAY.minusDays(1), "PB") != null);
        assertEquals(AlarmColor.GREEN, alarm(TODAY.minusDays(2), "PB"));

        // the home tab's Personalize
        AppDriver.click(dashboard, R.id.tv_personalize);
        PersonalBaselineAlgorithmActivity algorithm = AppDriver.next(dashboard);
        AppDriver.click(algorithm, R.id.bt_duration_threshold);
        Activity duration = AppDriver.next(algorithm);
        ((SeekBar) duration.findViewById(R.id.seekbar)).setProgress(0);
        assertEquals("1", ((TextView) duration.findViewById(R.id.tv_value)).getText().toString());
        confirm(duration, "Done");
        assertEquals(1, prefs("wearable").getInt("personal_baseline_duration", 0));
        // two deviating nights are now past the duration
        assertEquals(AlarmColor.RED, alarm(TODAY.minusDays(2), "PB"));
        // back on the algorithm screen
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(algorithm);
        assertTrue(((TextView) algorithm.findViewById(R.id.tv_duration_threshold)).getText().toString().startsWith("Duration threshold: 1"));

        AppDriver.click(algorithm, R.id.bt_time_window);
        Activity window = AppDriver.next(algorithm);
        AppDriver.click(window, R.id.bt_evening);
        confirm(window, "Done");
        assertEquals(3, prefs("wearable").getInt("personal_baseline_timewindow", 0));
        // rerun over the evenings: the last evening is the second one up
        assertEquals(AlarmColor.GREEN, alarm(TODAY.minusDays(2), "PB"));
        assertEquals(AlarmColor.RED, alarm(TODAY.minusDays(1), "PB"));

        AppDriver.click(dashboard, R.id.learnMore);
        Activity learnMore = AppDriver.next(dashboard);
        assertEquals(PersonalBaselineLearnMoreActivity.class, learnMore.getClass());
        AppDriver.click(learnMore, R.id.tv_back);
        assertTrue(learnMore.isFinishing());
    }

    @Test
    public void nightSignalThresholdsAndGapFilling() throws Exception {
        HealthAlarms alarms = new HealthAlarms(null, prefs("app"));
        NightSignalDataWriter nightSignal = new NightSignalDataWriter(prefs("app"), prefs("wearable"), null, alarms);
        LocalDate start = TODAY.minusDays(30);
        // nine nights at 60; +2 is nothing, +4 from nothing ramps up (green), +3 after it is reinforced (yellow)
        int[] rates = {60, 60, 60, 60, 60, 60, 60, 60, 60, 62, 64, 63};
        for (int i = 0; i < rates.length; i++) {
            nightSignal.runAlgorithm(start.plusDays(i).toString(), rates[i]);
        }
        assertEquals(Integer.valueOf(0), state("fitbitNightSignalData", start.plusDays(9)));
        assertEquals(Integer.valueOf(2), state("fitbitNightSignalData", start.plusDays(10)));
        assertEquals(Integer.valueOf(3), state("fitbitNightSignalData", start.plusDays(11)));
        assertEquals(AlarmColor.YELLOW, alarms.getAlarmColorOnDate(start.plusDays(11).toString()));
        // two nights missing stay missing; one is the mean of the nights around it
        nightSignal.runAlgorithm(start.plusDays(14).toString(), 62);
        nightSignal.runAlgorithm(start.plusDays(16).toString(), 60);
        JSONObject values = json(prefs("app").getString("fitbitNightSignalData", ""));
        assertFalse(values.has(String.valueOf(start.plusDays(13).toEpochDay())));
        assertEquals(61, values.getInt(String.valueOf(start.plusDays(15).toEpochDay())));

        // the next start shows the stored states in their colours
        newProcess();
        HealthAlarms shown = new HealthAlarms(null, prefs("app"));
        NightSignalDataWriter.getInstance(prefs("app"), prefs("wearable"), null, shown);
        assertEquals(AlarmColor.YELLOW, shown.getAlarmColorOnDate(start.plusDays(11).toString()));
        assertEquals(AlarmColor.GREEN, shown.getAlarmColorOnDate(start.plusDays(10).toString()));
    }

    @Test
    public void personalBaselineTakesTheChosenWindowAndCountsOnlyUnbrokenDeviations() {
        prefs("app").edit().putString("study_code", "00100").commit();
        prefs("wearable").edit().putInt("personal_baseline_timewindow", 1).commit();
        HealthAlarms alarms = new HealthAlarms(null, prefs("app"));
        PersonalBaseline baseline = new PersonalBaseline(prefs("app"), prefs("wearable"), null, alarms) {
            {
                keyName = "fitbitPBData";
            }

            @Override
            public void loadInitialDataForAlgorithm() {
            }
        };
        LocalDate start = TODAY.minusDays(30);
        // the mornings (06-12): a baseline of 80, +4 for two days, two days not worn, +4 for four days
        int[] mornings = {80, 80, 80, 80, 80, 80, 80, 84, 84, 0, 0, 84, 84, 84, 84, 80};
        for (int i = 0; i < mornings.length; i++) {
            String day = start.plusDays(i).toString();
            FitbitDailyHeartRateData heartRate = new FitbitDailyHeartRateData(day);
            heartRate.add("02:00:00", 60);
            if (mornings[i] > 0) heartRate.add("08:00:00", mornings[i]);
            baseline.setData(ActivityType.HEART_RATE, heartRate);
            baseline.setData(ActivityType.STEP_COUNT, new FitbitDailyStepData(day));
        }
        baseline.runAlgorithm();

        assertEquals(Integer.valueOf(2), state("fitbitPBData", start.plusDays(8)));
        // the count starts again after the two days missing; red once past the duration (3)
        assertEquals(Integer.valueOf(1), state("fitbitPBData", start.plusDays(11)));
        assertEquals(Integer.valueOf(4), state("fitbitPBData", start.plusDays(14)));
        assertEquals(AlarmColor.RED, alarms.getAlarmColorOnDate(start.plusDays(14).toString()));
        assertEquals(AlarmColor.GREEN, alarms.getAlarmColorOnDate(start.plusDays(15).toString()));
    }

    /** Taps Done on a tuning screen and "Yes" on the question; waits while the algorithm reruns and the screen closes. */
    private static void confirm(Activity screen, String done) {
        AppDriver.tap(screen, done);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(screen::isFinishing);
    }

    /** Readings of the user's Fitbit on the nights before today, the last one yesterday: each night's rate (0: not worn). */
    static void nights(String user, int... rates) {
        for (int i = 0; i < rates.length; i++) {
            if (rates[i] == 0) continue;
            LocalDate day = TODAY.minusDays(rates.length - i);
            FitbitApi.addReading(user, "heart", day + "T02:00:00", rates[i] - 1);
            FitbitApi.addReading(user, "heart", day + "T03:00:00", rates[i] + 1);
        }
    }

    /** A new participant of the study (started daysAgo) logs in, picks Fitbit and consents on Fitbit's page as user. */
    public static FragmentActivity connectFitbit(String study, int daysAgo, String user) throws Exception {
        AppDriver.loginParticipant(study, TODAY.minusDays(daysAgo).toString());
        Activity wearables = AppDriver.next(AppDriver.launch());
        if (!(wearables instanceof WearablesActivity)) {
            // the personal baseline study's onboarding comes first
            AppDriver.tap(wearables, "Skip");
            wearables = AppDriver.next(wearables);
        }
        AppDriver.click(wearables, R.id.bt_fitbit);
        AppDriver.click(wearables, R.id.bt_next);
        FragmentActivity setup = AppDriver.next(wearables);
        AppDriver.click(setup, R.id.bt_connect_fitbit);
        Intent browser = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        Uri page = browser.getData();
        String code = FitbitApi.authorize(page.getQueryParameter("client_id"), page.getQueryParameter("redirect_uri"), page.getQueryParameter("scope"), user);
        // the browser opens the app's callback
        Intent callback = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getQueryParameter("redirect_uri") + "?code=" + code))
                .addCategory(Intent.CATEGORY_BROWSABLE).setClassName(setup, setup.getClass().getName());
        FragmentActivity connected = Robolectric.buildActivity(setup.getClass(), callback).setup().get();
        AppDriver.waitFor(() -> connected.getSupportFragmentManager().findFragmentById(R.id.fragment_frame_connect_device) instanceof ConnectFitbitSuccessFragment);
        return connected;
    }

    /** Taps the day on the calendar (its month shown first); returns what the screen says of it. */
    private static String tapDay(UpdateFragment fragment, LocalDate day) {
        GridView grid = fragment.requireView().findViewById(R.id.gridview_calendar);
        while (((Pair<Calendar, ?>) grid.getAdapter().getItem(15)).first.get(Calendar.MONTH) != day.getMonthValue() - 1) {
            fragment.requireView().findViewById(R.id.prevMonth).performClick();
            AppDriver.settle();
        }
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Calendar cell = ((Pair<Calendar, ?>) grid.getAdapter().getItem(i)).first;
            if (cell.get(Calendar.MONTH) == day.getMonthValue() - 1 && cell.get(Calendar.DAY_OF_MONTH) == day.getDayOfMonth()) {
                grid.performItemClick(null, i, i);
            }
        }
        return ((TextView) fragment.requireView().findViewById(R.id.indicatorTextView)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return (T) fragment;
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** The state an algorithm (its preference key) stored for the day; null if none. */
    static Integer state(String key, LocalDate day) {
        JSONObject states = json(prefs("app").getString(key + "STATE", "{}"));
        return states.has(day.toString()) ? states.optInt(day.toString()) : null;
    }

    /** The colour the algorithm gave the day in the alarms the calendar shows; null if none. */
    static AlarmColor alarm(LocalDate day, String algorithm) {
        JSONObject item = json(prefs("app").getString("HealthAlarms", "{}")).optJSONObject(day + " 00:00:00");
        return item == null || !item.has(algorithm) ? null : AlarmColor.values()[item.optInt(algorithm)];
    }

    public static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Path account() {
        return StudyServer.DEFAULT_DIR.resolve(vm("VMUsername"));
    }
}
