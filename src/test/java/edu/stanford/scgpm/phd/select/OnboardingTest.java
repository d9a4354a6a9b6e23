package edu.stanford.scgpm.phd.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import edu.stanford.scgpm.phd.*;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;
import edu.stanford.scgpm.phd.utils.crypto_utils.RSAUtils;
import studyserver.StudyServer;

/** The screens between the login and the wearables, and the expired study. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private static final String TODAY = LocalDate.now().toString();

    private static SharedPreferences prefs(Activity activity, String name) {
        return activity.getSharedPreferences("edu.stanford.scgpm.phd." + name, Context.MODE_PRIVATE);
    }

    /** Taps Next on the study's welcome page: returns the screen it opens. */
    private static Activity welcomeNext(String studyCode) throws Exception {
        Activity welcome = AppDriver.loginParticipant(studyCode, TODAY);
        AppDriver.tap(welcome, "Next");
        return AppDriver.next(welcome);
    }

    /** On the wearables screen picks Fitbit, then skips connecting it: returns the screen after the setup. */
    private static Activity skipWearable(Activity wearables) {
        AppDriver.click(wearables, R.id.bt_fitbit);
        AppDriver.click(wearables, R.id.bt_next);
        Activity setup = AppDriver.next(wearables);
        AppDriver.click(setup, R.id.tv_skip_auth);
        return AppDriver.next(setup);
    }

    /** Opens the screen's calendar and taps the day: returns the date the screen then shows as picked. */
    private static String pick(Activity screen, LocalDate day) throws Exception {
        AppDriver.click(screen, R.id.ib_calendar);
        Taps.pickDay(screen.findViewById(R.id.calendar), day);
        return ((TextView) screen.findViewById(R.id.tv_date_selected)).getText().toString();
    }

    /**
     * Starts the app of a participant of this study who logged in back when its key still logged
     * in (no key of it does now): restores the state their login left, then launches the app.
     * Returns the screen the start routes to.
     */
    private static Activity startLoggedIn(String studyCode) throws Exception {
        AppDriver.startServers();
        Activity main = AppDriver.launch();
        prefs(main, "vm").edit().putBoolean("isLoggedIn", true).putInt("loginKeyVersion", 2).commit();
        prefs(main, "app").edit().putString("study_code", studyCode).commit();
        return AppDriver.next(AppDriver.launch());
    }

    /** Kidney study: answers the screening (transplanted: bt_yes, household member: bt_no; an adult): returns the screen it opens. */
    private static Activity screening(int transplanted) throws Exception {
        Activity join = welcomeNext("00045");
        AppDriver.tap(join, "Next");
        Activity category = AppDriver.next(join);
        AppDriver.click(category, transplanted);
        AppDriver.click(category, R.id.bt_next);
        Activity adult = AppDriver.next(category);
        AppDriver.click(adult, R.id.bt_yes);
        AppDriver.click(adult, R.id.bt_next);
        return AppDriver.next(adult);
    }

    @Test
    public void loginScreenPlaysTheHelpVideo() throws Exception {
        AppDriver.startServers();
        LoginActivity login = AppDriver.openKeyFile(AppDriver.enrol("ulv2x", TODAY));
        AppDriver.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(login).getNextStartedActivity();
        AppDriver.click(login, R.id.help);
        HelpActivity help = AppDriver.next(login);
        AppDriver.settle();
        assertEquals("NiGmcc9nvcE", StudySelectionTest.player(help).getVideoId());
    }

    @Test
    public void welcomePageNextGoesToEachStudysFirstStep() throws Exception {
        assertEquals(StudiesSetupExposomeActivity.class, welcomeNext("00060").getClass());
        assertEquals(KidneyTransplantStudyJoinActivity.class, welcomeNext("00045").getClass());
        assertEquals(OnboardingPersonalBaselineActivity.class, welcomeNext("00100").getClass());
        assertEquals(WearablesActivity.class, welcomeNext("ulv2x").getClass());
    }

    @Test
    public void transplantedAdultChecksTheAnswersBeforeTheWearables() throws Exception {
        Activity check = screening(R.id.bt_yes);
        assertEquals(KidneyTransplantStudyCheckAnswersActivity.class, check.getClass());
        String answers = ((TextView) check.findViewById(R.id.tv_body)).getText().toString();
        assertEquals(check.getString(R.string.chop_yes_patient) + "\n" + check.getString(R.string.chop_yes_adult), answers);
        AppDriver.tap(check, "Next");
        assertEquals(WearablesActivity.class, AppDriver.next(check).getClass());
    }

    @Test
    public void householdMemberGoesToTheWearablesAndTheStudyStartsAHundredDaysBack() throws Exception {
        Activity upenn = skipWearable(screening(R.id.bt_no));
        assertEquals(UpennStudyEntryPageActivity.class, upenn.getClass());
        AppDriver.tap(upenn, "Next");
        assertEquals(HistoricalDataCollectionProgressActivity.class.getName(), shadowOf(upenn).getNextStartedActivity().getComponent().getClassName());
        String start = prefs(upenn, "vm").getString("encrypted.studyDateStartString", null);
        assertEquals(LocalDate.now().minusDays(100).toString(), new EncryptionKeystore().decryptStr(start));
    }

    @Test
    public void exposomeParticipantPicksTheJoinDateWhichIsSentToTheStudyServer() throws Exception {
        AppDriver.startServers();
        File key = AppDriver.enrol("00060", TODAY);
        LoginActivity login = AppDriver.openKeyFile(key);
        Activity[] welcome = {null};
        AppDriver.waitFor(() -> (welcome[0] = AppDriver.next(login)) != null);
        AppDriver.tap(welcome[0], "Next");
        Activity type = AppDriver.next(welcome[0]);
        AppDriver.tap(type, "No");
        AppDriver.tap(type, "Yes");
        assertEquals(type.getString(R.string.kid), prefs(type, "app").getString("exposome_participant_type", null));
        Activity joinDate = AppDriver.next(type);

        assertEquals("", pick(joinDate, LocalDate.now().plusDays(1)));
        LocalDate joined = LocalDate.now().minusDays(3);
        assertEquals(joined.toString(), pick(joinDate, joined));
        AppDriver.click(joinDate, R.id.bt_next);

        String user = key.getName().replace(".myphdkey", "");
        Path account = StudyServer.DEFAULT_DIR.resolve(user);
        File[] uploads = account.resolve("sftp").resolve(user).resolve("Data").toFile().listFiles((dir, name) -> name.startsWith("Survey-"));
        assertEquals(1, uploads.length);
        JSONObject upload = new JSONObject(Files.readString(uploads[0].toPath()));
        String dataKey = Files.readString(account.resolve("data-key.pem"));
        assertEquals("JoinDate", RSAUtils.decryptString(dataKey, upload.getString("Survey_Name")));
        String[] fields = Files.readString(key.toPath()).split("\\*{9}");
        int shift = Integer.parseInt(fields[8].trim());
        assertEquals(joined.plusDays(shift).toString(), RSAUtils.decryptString(dataKey, upload.getString("exposomeStudyStartDate")));

        Activity onboarding = AppDriver.next(joinDate);
        assertEquals(OnboardingExposomeActivity.class, onboarding.getClass());
    }

    @Test
    public void onboardingCarouselsEndAtTheWearables() throws Exception {
        Activity onboarding = welcomeNext("00100");
        TextView step = onboarding.findViewById(R.id.tv_step);
        assertEquals(onboarding.getString(R.string.step1), step.getText().toString());
        AppDriver.tap(onboarding, "Next");
        AppDriver.tap(onboarding, "Next");
        assertEquals(onboarding.getString(R.string.pb_onboarding_step3), ((TextView) onboarding.findViewById(R.id.tv_desc)).getText().toString());
        AppDriver.tap(onboarding, "Next");
        assertEquals(WearablesActivity.class, AppDriver.next(onboarding).getClass());
        AppDriver.tap(onboarding, "Next");  // back from the wearables screen
        assertEquals(WearablesActivity.class, AppDriver.next(onboarding).getClass());
        assertEquals(WearablesActivity.class, AppDriver.next(AppDriver.launch()).getClass());
    }

    @Test
    public void covidOldParticipantIsLoggedOutIntoTheReconsentScreen() throws Exception {
        // A participant of the old COVID study who logged in before its 2022-11-29 cut-off.
        Activity reconsent = startLoggedIn("00000");
        assertEquals(Covid19StudyReconsentActivity.class, reconsent.getClass());
        assertFalse(prefs(reconsent, "vm").getBoolean("isLoggedIn", true));
        AppDriver.click(reconsent, R.id.bt_copy);
        ClipboardManager clipboard = (ClipboardManager) reconsent.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("study.contact@research.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        AppDriver.tap(reconsent, "How do I log in?");
        assertEquals("NiGmcc9nvcE", StudySelectionTest.player((androidx.appcompat.app.AppCompatActivity) reconsent).getVideoId());
        assertEquals(Covid19StudyReconsentActivity.class, AppDriver.next(AppDriver.launch()).getClass());
    }

    @Test
    public void covidBaselineDateLiesBetween2020AndAMonthAgo() throws Exception {
        Activity baseline = skipWearable(welcomeNext("gxezl"));
        assertEquals(WearableDataCollectionStudyBaselineActivity.class, baseline.getClass());
        assertEquals("", pick(baseline, LocalDate.now().minusDays(10)));
        LocalDate start = LocalDate.now().minusMonths(2);
        assertEquals(start.toString(), pick(baseline, start));
        AppDriver.click(baseline, R.id.bt_submit);
        assertEquals(HistoricalDataCollectionProgressActivity.class.getName(), shadowOf(baseline).getNextStartedActivity().getComponent().getClassName());
        assertEquals(start.toString(), new EncryptionKeystore().decryptStr(prefs(baseline, "vm").getString("encrypted.studyDateStartString", null)));
    }

    @Test
    public void covidOldKeyIsRefusedAtLogin() throws Exception {
        AppDriver.startServers();
        LoginActivity login = AppDriver.openKeyFile(AppDriver.enrol("00000", "2022-01-10"));
        AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.old_login_credential), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertEquals(StudiesSelectionActivity.class, AppDriver.next(login).getClass());
        assertFalse(prefs(login, "vm").getBoolean("isLoggedIn", false));
    }

    @Test
    public void expiredStudyShowsItsEndAndSendsTheParticipantBackToTheCatalogue() throws Exception {
        // A Lasting Change participant who logged in before the study expired on 2023-12-21.
        Activity expired = startLoggedIn("kgq9w");
        assertEquals(StudyExpiredActivity.class, expired.getClass());
        assertTrue(((TextView) expired.findViewById(R.id.tv_body)).getText().toString().contains("December 21, 2023"));
        AppDriver.click(expired, R.id.bt_studies);
        assertFalse(prefs(expired, "vm").getBoolean("isLoggedIn", true));
        assertEquals(StudiesSelectionActivity.class, AppDriver.next(expired).getClass());
        assertTrue(expired.isFinishing());
    }

    @Test
    public void expiredStudysKeyLeadsToTheExpiredScreen() throws Exception {
        AppDriver.startServers();
        LoginActivity login = AppDriver.openKeyFile(AppDriver.enrol("kgq9w", "2023-06-01"));
        Activity[] expired = {null};
        AppDriver.waitFor(() -> (expired[0] = AppDriver.next(login)) != null);
        assertEquals(StudyExpiredActivity.class, expired[0].getClass());
        assertTrue(((TextView) expired[0].findViewById(R.id.tv_body)).getText().toString().contains("December 21, 2023"));
        assertFalse(prefs(login, "vm").getBoolean("isLoggedIn", false));
    }
}
