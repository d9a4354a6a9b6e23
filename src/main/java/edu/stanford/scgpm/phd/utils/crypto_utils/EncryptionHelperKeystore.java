/*
 * Encrypts and decrypts strings with AES in CBC mode, using a secret key held in the Android
 * keystore, and moves ciphertext as Base64 text. Both directions call getKey first. On first use
 * getKey creates the key under a fixed alias, so encrypt and decrypt share one key across calls
 * and app runs. Each call builds a fresh Cipher with the same constant IV, so decrypt can rebuild
 * the IV instead of reading it from the data, and equal plaintexts encrypt to equal output.
 */
package edu.stanford.scgpm.phd.utils.crypto_utils;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

public class EncryptionHelperKeystore implements EncryptionHelper {

    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    /**
     * Alias under which the AES key lives in the keystore; changing it makes getKey create a new
     * key, and text stored under the old key no longer decrypts.
     */
    public static final String KEY = "QijJ!_encrpt_KeY";
    /**
     * Must match the block mode and padding that getKey allows for the key, or cipher.init rejects
     * the key.
     */
    private static final String AES_MODE = "AES/CBC/PKCS7Padding";
    /**
     * Its bytes are the IV for both directions; AES needs exactly 16, which this 16-character
     * ASCII string gives.
     */
    private static final String FIXED_IV = "GejqRs48P0cm6445";

    @Override
    public String decrypt(String encText) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException,
            CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance(AES_MODE);
        IvParameterSpec iv = new IvParameterSpec(FIXED_IV.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, getKey(), iv);
        // Reverses encrypt's Base64 step before the AES step; a different key or altered text
        // makes doFinal throw BadPaddingException or IllegalBlockSizeException to the caller.
        byte[] decryptedBytes = cipher.doFinal(Base64.decode(encText, Base64.DEFAULT));

        // Uses the platform default charset, matching getBytes() in encrypt, so text round-trips.
        return new String(decryptedBytes);
    }

    @Override
    public String encrypt(String text) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException,
            CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance(AES_MODE);
        IvParameterSpec iv = new IvParameterSpec(FIXED_IV.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, getKey(), iv);
        // PKCS7 pads to the next multiple of 16 bytes, so 5 bytes of text give 16 ciphertext bytes
        // and exactly 16 bytes give 32.
        byte[] encryptedBytes = cipher.doFinal(text.getBytes());
        // DEFAULT wraps lines every 76 characters and ends with a newline.
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
    }

    private Key getKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {

        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        // The Android keystore is initialised with a null parameter; there is no file stream or
        // password.
        keyStore.load(null);
        // The key is generated only when the alias is absent, so later calls and later runs reuse
        // it.
        if (!keyStore.containsAlias(KEY)) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", ANDROID_KEY_STORE);
            // Turning off randomized encryption lets cipher.init in encrypt accept the supplied
            // constant IV; with it on, encryption with a caller-supplied IV is refused.
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY, KeyProperties.PURPOSE_ENCRYPT |
                    KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setRandomizedEncryptionRequired(false)
                    .build());

            keyGenerator.generateKey();
        }

        // Keystore entries here have no password, hence null.
        return keyStore.getKey(KEY, null);
    }
}
