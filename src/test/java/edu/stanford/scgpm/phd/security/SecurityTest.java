package edu.stanford.scgpm.phd.security;

import static edu.stanford.scgpm.phd.WearableRun.await;
import static edu.stanford.scgpm.phd.WearableRun.prefs;
import static edu.stanford.scgpm.phd.WearableRun.uploads;
import static edu.stanford.scgpm.phd.WearableRun.vm;
import static edu.stanford.scgpm.phd.algorithms.AlgorithmTest.account;
import static edu.stanford.scgpm.phd.algorithms.AlgorithmTest.connectFitbit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;

import androidx.test.core.app.ApplicationProvider;

import com.scottyab.rootbeer.RootBeer;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.WearablesActivity;
import edu.stanford.scgpm.phd.algorithms.AlgorithmTest;
import edu.stanford.scgpm.phd.model.LoginCredentials;
import edu.stanford.scgpm.phd.utils.VMAuthService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;
import edu.stanford.scgpm.phd.utils.crypto_utils.RSAUtils;

import java.io.File;
import java.nio.file.Files;
import java.security.PublicKey;
import java.time.LocalDate;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import fitbitapi.FitbitApi;
import studyserver.Enrolment;
import studyserver.StudyServer;

/** The integrity check's SafetyNet path, the app's encryption and the uploads' date shift, on an unrooted phone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SecurityTest.PhoneWithoutSu.class, instrumentedPackages = "com.scottyab.rootbeer")
public class SecurityTest {
    private static final LocalDate TODAY = LocalDate.now();

    /**
     * An unrooted phone: RootBeer looks for a su binary on the phone's file system and PATH, which
     * under Robolectric are the host's (it has /usr/bin/su); the phone has none.
     */
    @Implements(RootBeer.class)
    public static class PhoneWithoutSu {
        @Implementation
        protected boolean checkForBinary(String filename) {
            return false;
        }

        @Implementation
        protected boolean checkSuExists() {
            return false;
        }
    }

    @Test
    public void safetyNetAttestationPassesTheStartAndOutdatedPlayServicesAreReported() throws Exception {
        AppDriver.loginParticipant("ulv2x", TODAY.minusDays(3).toString());
        playServices(240_913_000);
        // SafetyNet attests, the study's verifier accepts: the start goes on, nothing is reported
        assertEquals(WearablesActivity.class, AppDriver.next(AppDriver.launch()).getClass());
        assertTrue(uploads("App-Integrity-Check-").isEmpty());

        // a phone whose Play services are older than 13.0 cannot attest: reported, and the start goes on
        playServices(12_451_000);
        assertEquals(WearablesActivity.class, AppDriver.next(AppDriver.launch()).getClass());
        List<File> reports = uploads("App-Integrity-Check-" + vm("userId") + "-");
        assertEquals(1, reports.size());
        assertEquals("Google Play Service version is lower than v13. SafetyNet root check is not available.",
                RSAUtils.decryptString(Files.readString(account().resolve("data-key.pem")),
                        new JSONObject(Files.readString(reports.get(0).toPath())).getString("Error_Msg")));
    }

    @Test
    public void rsaCarriesOneKeyBlockAndGivesNothingForWhatItCannotRead() throws Exception {
        String keyFile = Enrolment.enrol(StudyServer.DEFAULT_DIR, "ulv2x", TODAY.toString());
        LoginCredentials key = new VMAuthService().parseLoginCredentials(keyFile.trim());
        String privateKey = Files.readString(StudyServer.DEFAULT_DIR.resolve(key.mUsername).resolve("data-key.pem"));
        PublicKey publicKey = RSAUtils.getPublicKey(key.mDataEncryptKey);
        String payload = "0123456789".repeat(60);
        // one block holds the key's size less 11 bytes: a longer payload is not encrypted, but cut to the block
        assertNull(RSAUtils.encryptData(payload, publicKey));
        String block = RSAUtils.truncateStringByKeySize(payload, publicKey);
        assertEquals(RSAUtils.getPublicKeySize(publicKey) / 8 - 11, block.length());
        assertEquals(block, RSAUtils.decryptString(privateKey, RSAUtils.encryptData(block, publicKey)));

        assertNull(RSAUtils.encryptString(key.mDataEncryptKey, ""));
        assertNull(RSAUtils.decryptString(privateKey, ""));
        assertNull(RSAUtils.decryptString(privateKey, Base64.encodeToString(new byte[publicKey.getEncoded().length], Base64.NO_WRAP)));
        assertThrows(IllegalStateException.class, () -> RSAUtils.getPrivateKey("-----BEGIN RSA PRIVATE KEY-----\nAAAA\n-----END RSA PRIVATE KEY-----"));
    }

    @Test
    public void theRealmKeyIsKeptEncryptedAndOpensTheSurveysAgainOnTheNextStart() throws Exception {
        connectFitbit("gxezl", 35, UUID.randomUUID().toString());
        Activity home = AppDriver.next(AppDriver.launch());
        AppDriver.click(home, R.id.bt_survey_activity);
        Activity survey = AppDriver.next(home);
        AppDriver.click(survey, R.id.chk_exercise);
        AppDriver.click(survey, R.id.bt_submit);
        await(survey::isFinishing);
        String stored = prefs("vm").getString("REALM.KEY", "");
        assertEquals(64, Base64.decode(new EncryptionKeystore().decryptStr(stored), Base64.DEFAULT).length);

        AlgorithmTest.newProcess();
        home = AppDriver.next(AppDriver.launch());
        AppDriver.click(home, R.id.bt_survey_activity);
        assertTrue(((CheckBox) AppDriver.next(home).findViewById(R.id.chk_exercise)).isChecked());
        assertEquals(stored, prefs("vm").getString("REALM.KEY", ""));
    }

    @Test
    public void uploadsShiftTheirDatesByTheKeysShiftAndCarryNoisyTimes() throws Exception {
        String user = UUID.randomUUID().toString();
        FitbitApi.addReading(user, "heart", TODAY.minusDays(3) + "T08:00:00", 61);
        Activity connected = connectFitbit("xplml", 5, user);
        long from = System.currentTimeMillis();
        AppDriver.click(connected, R.id.bt_fitbit_connected_next);
        Activity sync = AppDriver.next(connected);
        await(() -> sync.findViewById(R.id.bt_next).getVisibility() == View.VISIBLE);
        long to = System.currentTimeMillis();

        File upload = uploads("WearableFitbit-" + vm("userId") + "-hr-").get(0);
        int shift = new EncryptionKeystore().decryptInt(prefs("vm").getString("encrypted.cval", null));
        assertEquals(TODAY.minusDays(3).plusDays(shift).toString(), RSAUtils.decryptString(Files.readString(account().resolve("data-key.pem")),
                new JSONObject(Files.readString(upload.toPath())).getString("Data_Date")));
        // named by the time less the noise the login set, in microseconds
        long noise = prefs("app").getLong("timeNoiseKey", 0);
        long time = Long.parseLong(upload.getName().replaceAll(".*-(\\d+)\\.json", "$1"));
        assertTrue(noise > 0 && time >= (from - noise) * 1000 && time <= (to - noise) * 1000);
    }

    /** Google Play services at this version on the phone. */
    private static void playServices(long version) {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        gms.setLongVersionCode(version);
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).installPackage(gms);
    }
}
