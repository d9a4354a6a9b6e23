package edu.stanford.scgpm.phd.utils.realm_utils;

import E1.b_2;

import android.content.SharedPreferences;
import android.util.Base64;

import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import io.realm.D_2;
import io.realm.F_2;
import io.realm.G_2;
import io.realm.internal.r_2;
import io.realm.v_2;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * The 64-byte key is generated once. It is Base64-encoded, encrypted through the keystore, and
 * stored in SharedPreferences under REALM_KEY. Later calls decrypt it and reuse it.
 */
public class RealmUtils {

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

        // An empty stored value means no key exists yet.
        if (keyText.isEmpty() || keyText == "") {
            byte[] realmKey = newRealmKey();
            String encodedRealmKey = encodeToString(realmKey);
            String encKey = encryption.encrypt(encodedRealmKey);
            // apply() writes to disk asynchronously, but the in-memory preferences update at once,
            // so the next call in this process sees the key.
            saveEKeyToPrefs(encKey);
            return realmKey;
        } else {
            String dKey = encryption.decrypt(keyText);
            byte[] key = keyFromString(dKey);
            return key;
        }
    }

    private String encodeToString(byte[] realmKey) {
        return Base64.encodeToString(realmKey, Base64.DEFAULT);
    }

    private byte[] keyFromString(String key) {
        return Base64.decode(key, Base64.DEFAULT);
    }

    private byte[] newRealmKey() {
        // 64 bytes is the length getRealmInstance checks.
        byte[] key = new byte[64];
        new SecureRandom().nextBytes(key);
        return key;
    }

    public v_2 getRealmInstance(Boolean... fromAsset) {

        // Only the first argument counts, and no argument means false. A null first element throws
        // NullPointerException on unboxing.
        boolean isFromAsset = fromAsset.length >= 1 ? fromAsset[0].booleanValue() : false;
        G_2 config;
        // This branch never calls getRealmKey, so no key is created or read.
        if (isFromAsset) {
            F_2 builder = new F_2();
            builder.d = 2L;
            builder.e = true;
            config = builder.a();
        } else {
            F_2 builder = new F_2();
            builder.d = 2L;
            builder.e = true;
            byte[] realmKey = getRealmKey();
            // Realm requires a non-null 64-byte encryption key
            if (realmKey == null) {
                throw new IllegalArgumentException("A non-null key must be provided");
            }
            if (realmKey.length != 64) {
                throw new IllegalArgumentException(b_2.n(realmKey.length, "The provided key must be 64 bytes. Yours was: "));
            }
            // The copy keeps later changes to realmKey out of the configuration.
            builder.c = Arrays.copyOf(realmKey, realmKey.length);
            config = builder.a();
        }

        v_2 realm = (v_2) D_2.b(config.c, true).a(config, v_2.class, r_2.c);

        return realm;
    }
}
