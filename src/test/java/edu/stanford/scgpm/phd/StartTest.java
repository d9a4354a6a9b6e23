/*
 * Robolectric tests that launch MainActivity through AppDriver and check where each start routes,
 * using a local study server. They also check what the start uploads and how it migrates stored
 * values. Each test first sets up state by logging in a participant or seeding preferences, then
 * launches, because the launcher decides the route from what is already stored. Login values live
 * in the "vm" preference file, encrypted under an "encrypted." prefix, and are read back with
 * EncryptionKeystore. The last test seeds plain values the way an older install kept them and
 * checks that one launch re-encrypts them and logs out.
 */
package edu.stanford.scgpm.phd;

import static android.Manifest.permission.ACTIVITY_RECOGNITION;
import static android.Manifest.permission.BODY_SENSORS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import edu.stanford.scgpm.phd.model.LoginCredentials;
import edu.stanford.scgpm.phd.utils.VMAuthService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;
import edu.stanford.scgpm.phd.utils.crypto_utils.RSAUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import studyserver.Enrolment;
import studyserver.StudyServer;

/** The start: the launcher routes new and logged-in participants. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The prefix makes prefs("vm") open "edu.stanford.scgpm.phd.vm", the same file the app itself
     * writes.
     */
    static SharedPreferences prefs(String file) {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("edu.stanford.scgpm.phd." + file, Context.MODE_PRIVATE);
    }

    /**
     * The login stores values only under "encrypted." plus the name, so reading the bare name
     * would find nothing.
     */
    static String decrypt(SharedPreferences prefs, String name) {
        return new EncryptionKeystore().decryptStr(prefs.getString("encrypted." + name, null));
    }

    @Test
    public void newUserGetsStartedIntoTheStudyCatalogue() throws Exception {
        // Nobody logs in here, so the launch takes the new-user route.
        AppDriver.startServers();
        MainActivity main = AppDriver.launch();
        AppDriver.click(main, R.id.get_started_button);
        // Reads the intent the shadow recorded for the click; StudiesSelectionActivity is started
        // but not built.
        assertEquals(StudiesSelectionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keyFileLogsInAndTheNextStartReportsTheRootedDeviceAndGoesToTheWearables() throws Exception {
        // Takes a study code and a study start date, and returns the screen shown after login.
        Activity welcome = AppDriver.loginParticipant("ulv2x", "2026-11-01");
        assertEquals(WearableDataCollectionStudyEntryPageActivity.class, welcome.getClass());
        String user = decrypt(prefs("vm"), "VMUsername");
        // The assertion requires the stored username to begin with the study code.
        assertTrue(user.startsWith("ulv2x"));

        // A second launch, now with login state stored, routes on; AppDriver.next returns the
        // activity that launch started.
        Activity routed = AppDriver.next(AppDriver.launch());
        assertNotNull(routed);
        assertEquals(WearablesActivity.class, routed.getClass());
        // RootBeer finds this host rooted: the start reported it to the study server, encrypted with the key's data key
        Path account = StudyServer.DEFAULT_DIR.resolve(user);
        // The participant's sftp Data folder under the server's account directory.
        File[] uploads = account.resolve("sftp").resolve(user).resolve("Data").toFile().listFiles();
        // Exactly one file is expected, so this start must upload nothing besides the integrity
        // report.
        assertEquals(1, uploads.length);
        assertTrue(uploads[0].getName().matches("App-Integrity-Check-" + user + "-\\d+\\.json"));
        JSONObject report = new JSONObject(Files.readString(uploads[0].toPath()));
        assertEquals(user, report.getString("User_ID"));
        // The message only decrypts with the server-held data-key.pem, which shows the app
        // encrypted it with that key's data key.
        assertEquals("RootBeer check failed. The device is rooted.",
                RSAUtils.decryptString(Files.readString(account.resolve("data-key.pem")), report.getString("Error_Msg")));
    }

    @Test
    public void participantWithAWearableGoesToTheDashboard() throws Exception {
        AppDriver.loginParticipant("gxezl", "2026-11-01");
        // restores a participant who connected Google Fit (the wearables area's setup writes this
        // flag once the participant granted the permissions Google Fit asks for)
        prefs("wearable").edit().putBoolean("isGoogleFitGrantedAccess", true).commit();
        // The flag and both runtime permissions are in place before launch, as after a completed
        // Google Fit setup.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(BODY_SENSORS, ACTIVITY_RECOGNITION);
        assertEquals(DashboardActivity.class, AppDriver.next(AppDriver.launch()).getClass());
    }

    @Test
    public void participantWhoseStudyExpiredAfterLoginGoesToStudyExpired() throws Exception {
        AppDriver.loginParticipant("ulv2x", "2026-11-01");
        // restores a LASTING_CHANGE participant who logged in before the study expired on 2023-12-21
        // (login refuses its keys now): the study code the login stored
        prefs("app").edit().putString("study_code", "kgq9w").commit();
        // The stored study code, not the one used at login, decides that the study has expired.
        assertEquals(StudyExpiredActivity.class, AppDriver.next(AppDriver.launch()).getClass());
    }

    @Test
    public void olderInstallIsMigratedAndItsVersion1LoginLoggedOut() throws Exception {
        AppDriver.startServers();
        // The final argument 1 enrols a version-1 key; trim strips whitespace around the key text
        // before parsing.
        LoginCredentials key = new VMAuthService().parseLoginCredentials(Enrolment.enrol(StudyServer.DEFAULT_DIR, "00030", "2026-11-01", 1).trim());
        // restores an install that logged in with a version-1 key under an older app version: plain vm values
        SharedPreferences.Editor old = prefs("vm").edit().putBoolean("isLoggedIn", true).putInt("port", key.mPort);
        Map.of("VMUsername", key.mUsername, "SftpAuthPassphrase", key.mPassword, "dataEncryptKey", key.mDataEncryptKey,
                "SftpAuthPublicKey", key.mCpPublicKey, "SftpAuthPrivateKey", key.mCpPrivateKey, "userId", key.mId1,
                "HostVM", key.mHostVM, "studyDateStartString", key.mStudyStartDateString).forEach(old::putString);
        // commit writes synchronously, so the launch below sees the seeded values.
        old.commit();

        MainActivity main = AppDriver.launch();
        SharedPreferences vm = prefs("vm");
        // After migration the plain entry is gone and only its encrypted copy remains.
        assertFalse(vm.contains("VMUsername"));
        assertEquals(key.mUsername, decrypt(vm, "VMUsername"));
        assertEquals(Integer.valueOf(key.mPort), new EncryptionKeystore().decryptInt(vm.getString("encrypted.port", null)));
        // The default 0 would mean the key is absent; 4 shows the migration recorded its version.
        assertEquals(4, prefs("app").getInt("sharedpref_version", 0));
        // No study code was seeded, so this value comes from the migration.
        assertEquals("00030", prefs("app").getString("study_code", null));
        assertEquals(main.getString(R.string.old_login_credential), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The default true means this passes only if isLoggedIn was actually written as false.
        assertFalse(vm.getBoolean("isLoggedIn", true));
    }
}
