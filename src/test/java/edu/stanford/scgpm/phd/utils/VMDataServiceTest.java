package edu.stanford.scgpm.phd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import edu.stanford.scgpm.phd.model.LoginCredentials;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;
import edu.stanford.scgpm.phd.utils.crypto_utils.RSAUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import studyserver.Enrolment;
import studyserver.StudyServer;

/** Uploads land on the study server under <user>/Data/, their fields encrypted with the key's data key. */
@RunWith(RobolectricTestRunner.class)
public class VMDataServiceTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StudyServer.start(StudyServer.DEFAULT_DIR);
    }

    @Test
    public void integrityReportLandsEncryptedInTheUsersDataFolder() throws Exception {
        LoginCredentials key = new VMAuthService().parseLoginCredentials(
                Enrolment.enrol(StudyServer.DEFAULT_DIR, "gxezl", "2024-05-01").trim());
        // the vm preferences as LoginActivity.saveLoginCredential writes them
        EncryptionKeystore keystore = new EncryptionKeystore();
        SharedPreferences vm = ApplicationProvider.getApplicationContext()
                .getSharedPreferences("edu.stanford.scgpm.phd.vm", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = vm.edit();
        Map.of("VMUsername", key.mUsername, "SftpAuthPassphrase", key.mPassword, "dataEncryptKey", key.mDataEncryptKey,
                "SftpAuthPublicKey", key.mCpPublicKey, "SftpAuthPrivateKey", key.mCpPrivateKey, "userId", key.mId1,
                "HostVM", key.mHostVM, "port", String.valueOf(key.mPort))
                .forEach((name, value) -> editor.putString("encrypted." + name, keystore.encryptStr(value)));
        editor.commit();

        assertTrue(new VMDataService(vm, keystore).sendIntegrityCheckResultToVM("Root detected"));

        Path account = StudyServer.DEFAULT_DIR.resolve(key.mUsername);
        File[] uploads = account.resolve("sftp").resolve(key.mUsername).resolve("Data").toFile().listFiles();
        assertEquals(1, uploads.length);
        assertTrue(uploads[0].getName().matches("App-Integrity-Check-" + key.mId1 + "-\\d+\\.json"));
        JSONObject upload = new JSONObject(Files.readString(uploads[0].toPath()));
        assertEquals(key.mId1, upload.getString("User_ID"));
        assertEquals("Root detected", RSAUtils.decryptString(Files.readString(account.resolve("data-key.pem")), upload.getString("Error_Msg")));
    }
}
