package edu.stanford.scgpm.phd;

import java.nio.file.spi.FileSystemProvider;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Loads the JVM's installed file-system providers before the first test, on surefire's thread.
 * Robolectric's native runtime opens its assets through a zip file system the first time it runs
 * on a machine, in a sandbox thread; listing the providers there would instantiate sshd-sftp's
 * provider (the study server stand-in's library), whose SSHD loads its security registrars through
 * that thread's class loader and fails, and the JDK then refuses every later listing.
 */
public class FileSystemProvidersFirst extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        FileSystemProvider.installedProviders();
    }
}
