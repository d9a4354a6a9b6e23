/*
 * Checks what the login makes of each kind of key, opened the way tapping a .myphdkey file opens
 * it or pasted into the key field. Each test enrols an account on the study server, or damages a
 * key or an account, and opens the login. It then checks which screen opens next and what the "vm"
 * and "app" preferences hold. Keys come from Enrolment writing into StudyServer.DEFAULT_DIR, which
 * the app's login reads back through the servers that AppDriver starts.
 */
package edu.stanford.scgpm.phd;

import static edu.stanford.scgpm.phd.StartTest.decrypt;
import static edu.stanford.scgpm.phd.StartTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import studyserver.Enrolment;
import studyserver.StudyServer;

/** Logging in with a key: what the login makes of pasted text and of each kind of key file. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void startServers() throws Exception {
        // The servers must be up before each test, because every login asks the study server about
        // the key.
        AppDriver.startServers();
    }

    private static void waitForInvalidKeyText(LoginActivity login) {
        // The invalid-key text becoming visible is the only sign the login gives that it refused a
        // key.
        AppDriver.waitFor(() -> login.findViewById(R.id.invalid_login_credential_text).getVisibility() == View.VISIBLE);
    }

    @Test
    public void malformedKeyFileShowsTheInvalidKeyTextAndAPastedKeyLogsIn() throws Exception {
        // The file is made in the "target" directory, which must already exist, with the suffix
        // the app opens key files by.
        Path broken = Files.createTempFile(Path.of("target"), "broken", ".myphdkey");
        Files.writeString(broken, "not a login key\n");
        LoginActivity login = AppDriver.openKeyFile(broken.toFile());
        waitForInvalidKeyText(login);

        // The same screen recovers: after a rejected file, pasting a valid key into the field logs
        // in.
        String key = Enrolment.enrol(StudyServer.DEFAULT_DIR, "gxezl", "2026-11-01");
        ((EditText) login.findViewById(R.id.key)).setText(key);
        AppDriver.click(login, R.id.login_button);
        AppDriver.waitFor(() -> prefs("vm").getBoolean("isLoggedIn", false));
        assertEquals(WearableDataCollectionStudyEntryPageActivity.class, AppDriver.next(login).getClass());
        // The pasted key is kept encrypted under "keyInputText" and must decrypt to the exact text
        // pasted.
        assertEquals(key, decrypt(prefs("vm"), "keyInputText"));
        assertEquals("gxezl", prefs("app").getString("study_code", null));
    }

    @Test
    public void keyOfAnExpiredStudyGoesToStudyExpired() throws Exception {
        LoginActivity login = AppDriver.openKeyFile(AppDriver.enrol("kgq9w", "2023-06-01"));
        // The login finishing on its own means it handed off without the participant doing
        // anything.
        AppDriver.waitFor(login::isFinishing);
        assertEquals(StudyExpiredActivity.class, AppDriver.next(login).getClass());
        assertFalse(prefs("vm").getBoolean("isLoggedIn", false));
    }

    @Test
    public void version1KeyGetsTheOldCredentialDialog() throws Exception {
        String key = Enrolment.enrol(StudyServer.DEFAULT_DIR, "gxezl", "2026-11-01", 1);
        // The key file is named after the key's first line. The key text must therefore contain a
        // newline, or substring throws.
        File file = StudyServer.DEFAULT_DIR.resolve(key.substring(0, key.indexOf('\n')) + ".myphdkey").toFile();
        LoginActivity login = AppDriver.openKeyFile(file);
        AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.old_login_credential), shadowOf(dialog).getMessage().toString());
        // Accepting the old-key dialog opens study selection, with the participant still logged
        // out.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertEquals(StudiesSelectionActivity.class, AppDriver.next(login).getClass());
        assertFalse(prefs("vm").getBoolean("isLoggedIn", false));
    }

    @Test
    public void keyForAnAccountTheServerDoesNotHoldIsRefused() throws Exception {
        File key = AppDriver.enrol("gxezl", "2026-11-01");
        // Deleting the account folder, named like the key file without its suffix, leaves the key
        // on disk for an account the server no longer holds.
        try (Stream<Path> account = Files.walk(StudyServer.DEFAULT_DIR.resolve(key.getName().replace(".myphdkey", "")))) {
            // Reverse path order deletes children before their parent folders, which File.delete
            // needs because it removes only empty directories.
            account.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        LoginActivity login = AppDriver.openKeyFile(key);
        waitForInvalidKeyText(login);
        // A refused key opens no screen: the login stays put with the invalid-key text.
        assertNull(AppDriver.next(login));
        assertFalse(prefs("vm").getBoolean("isLoggedIn", false));
    }
}
