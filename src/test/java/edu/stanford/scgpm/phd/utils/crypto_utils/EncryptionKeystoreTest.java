/*
 * Encrypts a credential with EncryptionKeystore, checks that the result differs from the plain
 * text and decrypts back to it, then gives decryptStr a Base64 value that cannot be AES
 * ciphertext: the one-argument form returns null and the two-argument form returns the fallback it
 * was given.
 */
package edu.stanford.scgpm.phd.utils.crypto_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stored credentials go through the device keystore's AES key (stubs/java.security installs it). */
@RunWith(RobolectricTestRunner.class)
public class EncryptionKeystoreTest {
    @Test
    public void credentialRoundTripsAndAnUndecryptableValueGivesTheFallback() {
        EncryptionKeystore keystore = new EncryptionKeystore();
        String encrypted = keystore.encryptStr("s3cret-login");
        assertNotEquals("s3cret-login", encrypted);
        assertEquals("s3cret-login", keystore.decryptStr(encrypted));

        String notCiphertext = "bm90IGVuY3J5cHRlZA=="; // 13 bytes, not a whole AES block
        assertNull(keystore.decryptStr(notCiphertext));
        assertEquals("none", keystore.decryptStr(notCiphertext, "none"));
    }
}
