package edu.stanford.scgpm.phd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.stanford.scgpm.phd.model.LoginCredentials;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.BeforeClass;
import org.junit.Test;

import studyserver.Enrolment;
import studyserver.StudyServer;

/** A login key is valid when the study server (on server.example:5222) holds its accounts. */
public class VMAuthServiceTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StudyServer.start(StudyServer.DEFAULT_DIR);
    }

    @Test
    public void keyForAnAccountTheServerHoldsIsValid() throws Exception {
        VMAuthService auth = new VMAuthService();
        LoginCredentials key = auth.parseLoginCredentials(Enrolment.enrol(StudyServer.DEFAULT_DIR, "gxezl", "2024-05-01").trim());
        assertEquals("server.example", key.mHostVM);
        assertEquals("gxezl", key.mStudyCode);
        assertTrue(auth.isValidVMCredential(key));
    }

    @Test
    public void keyForAnAccountTheServerDoesNotHoldIsRefused() throws Exception {
        VMAuthService auth = new VMAuthService();
        LoginCredentials key = auth.parseLoginCredentials(Enrolment.enrol(StudyServer.DEFAULT_DIR, "gxezl", "2024-05-01").trim());
        try (Stream<Path> account = Files.walk(StudyServer.DEFAULT_DIR.resolve(key.mUsername))) {
            account.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        assertFalse(auth.isValidVMCredential(key));
    }
}
