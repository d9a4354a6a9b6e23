/*
 * Opens the app's encrypted Realm database, and creates and keeps its 64-byte encryption key. On
 * first use the key is random and is saved in SharedPreferences as Base64 text that the
 * keystore-backed AES wrapper has encrypted. Later runs read it back and decrypt it, so the same
 * database file opens again. getRealmInstance builds a configuration at schema version 2 that
 * deletes the file whenever a migration would be needed, and returns the Realm for it.
 */
package edu.stanford.scgpm.phd.utils.realm_utils;

import android.content.SharedPreferences;
import android.util.Base64;

import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.security.SecureRandom;
import java.util.Arrays;

public class RealmUtils {

    /**
     * Preference entry holding the encrypted Realm key; clearing it makes the next open generate a
     * new key that does not match the existing file.
     */
    private static final String REALM_KEY = "REALM.KEY";

    private final SharedPreferences sharedPrefs;

    private final EncryptionKeystore encryption = new EncryptionKeystore();

    public RealmUtils(SharedPreferences preferences) {
        this.sharedPrefs = preferences;
    }

    private String getEKeyFromPrefs() {
        return sharedPrefs.getString(REALM_KEY, "");
    }

    private void saveEKeyToPrefs(String realmKey) {
        sharedPrefs.edit().putString(REALM_KEY, realmKey).apply();
    }

    private byte[] getRealmKey() {
        String keyText = getEKeyFromPrefs();

        // An empty value means no key has been saved yet, so one is generated and saved before it
        // is used.
        if (keyText.isEmpty() || keyText == "") {
            byte[] realmKey = newRealmKey();
            String encodedRealmKey = encodeToString(realmKey);
            String encKey = encryption.encrypt(encodedRealmKey);
            saveEKeyToPrefs(encKey);
            return realmKey;
        } else {
            // Reverses the save path: AES decrypt gives Base64 text, which keyFromString turns
            // back into the 64 raw bytes.
            String dKey = encryption.decrypt(keyText);
            return keyFromString(dKey);
        }
    }

    private String encodeToString(byte[] realmKey) {
        return Base64.encodeToString(realmKey, Base64.DEFAULT);
    }

    private byte[] keyFromString(String key) {
        return Base64.decode(key, Base64.DEFAULT);
    }

    private byte[] newRealmKey() {
        // Realm encryption needs exactly 64 bytes.
        byte[] key = new byte[64];
        new SecureRandom().nextBytes(key);
        return key;
    }

    public Realm getRealmInstance(Boolean... fromAsset) {

        // Only the first argument counts; calling with none means false.
        boolean isFromAsset = fromAsset.length >= 1 ? fromAsset[0].booleanValue() : false;
        RealmConfiguration config;
        // This branch names no asset file, so it opens the same encrypted default file and needs
        // the same key.
        if (isFromAsset) {
            RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
            builder.schemaVersion(2L);
            builder.deleteRealmIfMigrationNeeded();
            builder.encryptionKey(getRealmKey());
            config = builder.build();
        } else {
            RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
            builder.schemaVersion(2L);
            builder.deleteRealmIfMigrationNeeded();
            byte[] realmKey = getRealmKey();
            // Realm requires a non-null 64-byte encryption key
            if (realmKey == null) {
                throw new IllegalArgumentException("A non-null key must be provided");
            }
            if (realmKey.length != 64) {
                throw new IllegalArgumentException("The provided key must be 64 bytes. Yours was: " + realmKey.length);
            }
            // Hands Realm its own copy of the key array.
            builder.encryptionKey(Arrays.copyOf(realmKey, realmKey.length));
            config = builder.build();
        }

        // Opens or creates the default Realm file with this configuration; its key must match the
        // one the file was created with.
        return Realm.getInstance(config);
    }
}
