/*
 * Upgrades the app's stored preferences in numbered steps, tracked by the integer
 * sharedpref_version in the main app prefs file. Each step runs only when the stored version is
 * below its number, so a fresh install at version 0 runs all four, one already at 4 runs none, and
 * afterwards the version is set to 4 with apply. Step one re-stores plain vm values under
 * "encrypted."-prefixed keys through EncryptionKeystore and moves tokens and flags from
 * fitbitSharedPrefs to wearableSharedPrefs under new names. Step two resets the sleep sync date to
 * the start date from Dates, and steps three and four derive a numeric study code and copy it into
 * the main file. Each step checks for its keys first, so absent data is simply skipped.
 */
package edu.stanford.scgpm.phd.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import java.util.HashMap;
import java.util.Map;

public class Migration {

    private final Context mContext;
    private final EncryptionKeystore mKeystore;
    private final Dates mDates;

    /**
     * Dates supplies the start date used by step two; the keystore does all encryption and
     * decryption.
     */
    public Migration(Context context, final Dates dates) {
        this.mContext = context;
        this.mKeystore = new EncryptionKeystore();
        this.mDates = dates;
    }

    /**
     * Each step writes with commit, which blocks until stored, and the lint check against that is
     * suppressed; only the final version bump uses apply.
     */
    @SuppressLint("ApplySharedPref")
    public void migrate() {
        /**
         * Shared Pref Version 1
         */
        SharedPreferences sharedPrefs = mContext.getSharedPreferences("edu.stanford.scgpm.phd.app", Context.MODE_PRIVATE);
        SharedPreferences vmSharedPrefs = mContext.getSharedPreferences("edu.stanford.scgpm.phd.vm", Context.MODE_PRIVATE);
        SharedPreferences fitbitSharedPrefs = mContext.getSharedPreferences("edu.stanford.scgpm.phd.fitbit", Context.MODE_PRIVATE);
        SharedPreferences wearableSharedPrefs = mContext.getSharedPreferences("edu.stanford.scgpm.phd.wearable", Context.MODE_PRIVATE);

        // Use numbered versions of your app to handle the migrations.
        if (sharedPrefs.getInt("sharedpref_version", 0) < 1) {
            // Migrate encrypted shared preferences - vm encrypted values
            Map<String, String> vmKeys = new HashMap<String, String>(){{
                put("VMUsername", "encrypted.VMUsername");
                put("dataEncryptKey", "encrypted.dataEncryptKey");
                put("notifDecryptKey", "encrypted.notifDecryptKey");
                put("SftpAuthPublicKey", "encrypted.SftpAuthPublicKey");
                put("SftpAuthPrivateKey", "encrypted.SftpAuthPrivateKey");
                put("SftpAuthPassphrase", "encrypted.SftpAuthPassphrase");
                put("userId", "encrypted.userId");
                put("userId2", "encrypted.userId2");
                put("cval", "encrypted.cval");
                put("cval2", "encrypted.cval2");
                put("HostVM", "encrypted.HostVM");
                put("port", "encrypted.port");
                put("studyDateStartString", "encrypted.studyDateStartString");
                put("keyInputText", "encrypted.keyInputText");
            }};
            // For each old plain key present, the value is encrypted into its new key only if that
            // key doesn't exist yet, and the old key is removed either way, so rerunning after a
            // partial run neither encrypts twice nor keeps the plain copy.
            SharedPreferences.Editor editor = vmSharedPrefs.edit();
            for (Map.Entry<String, String> entry : vmKeys.entrySet()) {
                String oldKey = entry.getKey();
                String newKey = entry.getValue();
                if (vmSharedPrefs.contains(oldKey)) {
                    if (!vmSharedPrefs.contains(newKey)) { //not yet converted
                        if (oldKey.equals("port")) {
                            // port is stored as an int, defaulting to 22, and goes through
                            // encryptInt; every other key here is read as a string.
                            int defaultVal = 22;
                            int oldVal = vmSharedPrefs.getInt(oldKey, defaultVal);
                            editor.putString(newKey, mKeystore.encryptInt(oldVal));
                        } else {
                            String defaultVal = "";
                            String oldVal = vmSharedPrefs.getString(oldKey, defaultVal);
                            editor.putString(newKey, mKeystore.encryptStr(oldVal));
                        }
                    }
                    // Remove the old setting.
                    editor.remove(oldKey);
                }
            }
            // Apply changes
            editor.commit();

            // Migrate encrypted shared preferences - fitbit encrypted values
            SharedPreferences.Editor editorFitbit = fitbitSharedPrefs.edit();
            SharedPreferences.Editor editorWearable = wearableSharedPrefs.edit();
            // These three keys are deleted without being carried over.
            editorFitbit.remove("fitbitAuthorizationCode");
            editorFitbit.remove("clientId");
            editorFitbit.remove("secretId");

            Map<String, String> fitbitKeys = new HashMap<String, String>(){{
                put("fitbitAccessToken", "encrypted.fitbitAccessToken");
                put("fitbitRefreshToken", "encrypted.fitbitRefreshToken");
            }};

            for (Map.Entry<String, String> entry : fitbitKeys.entrySet()) {
                String oldKey = entry.getKey();
                String newKey = entry.getValue();
                if (fitbitSharedPrefs.contains(oldKey)) {
                    // Encrypted tokens go to wearableSharedPrefs while the plain copies are
                    // removed from fitbitSharedPrefs.
                    if (!wearableSharedPrefs.contains(newKey)) { //not yet converted
                        String defaultVal = "";
                        String oldVal = fitbitSharedPrefs.getString(oldKey, defaultVal);
                        editorWearable.putString(newKey, mKeystore.encryptStr(oldVal));
                    }
                    // Remove the old setting.
                    editorFitbit.remove(oldKey);
                }
            }
            // Apply changes
            editorWearable.commit();
            // The same editors keep collecting changes after these commits; the later moves and
            // removals are stored by the commit calls at the end of step one.
            editorFitbit.commit();

            // Non-encrypted values for fitbit to shardprefs
            Map<String, String> fitbitKeys2 = new HashMap<String, String>(){{
                put("is_fitbit_granted_access", "isFitbitGrantedAccess");
                put("fitbitConnectFromSetup", "fitbitConnectFromSetup");
            }};
            // These booleans are copied under new names without encryption, defaulting to false.
            for (Map.Entry<String, String> entry : fitbitKeys2.entrySet()) {
                String oldKey = entry.getKey();
                String newKey = entry.getValue();
                if (fitbitSharedPrefs.contains(oldKey)) {
                    if (!wearableSharedPrefs.contains(newKey)) { //not yet converted
                        boolean defaultVal = false;
                        boolean oldVal = fitbitSharedPrefs.getBoolean(oldKey, defaultVal);
                        editorWearable.putBoolean(newKey, oldVal);
                    }
                    editorFitbit.remove(oldKey);
                }
            }
            // Fitbit expire time in MilliSeconds
            if (fitbitSharedPrefs.contains("fitbitExpireTimeInMilliseconds")) {
                // The expiry time is copied unconditionally, overwriting any value already in
                // wearableSharedPrefs, unlike the keyed loops above.
                long oldVal = fitbitSharedPrefs.getLong("fitbitExpireTimeInMilliseconds", 0);
                editorWearable.putLong("fitbitExpireTimeInMilliseconds", oldVal);
                editorFitbit.remove("fitbitExpireTimeInMilliseconds");
            }
            // Fitbit study start date
            if (fitbitSharedPrefs.contains("fitbit_study_start_date")) {
                String oldVal = fitbitSharedPrefs.getString("fitbit_study_start_date", "");
                // Renamed to fitbitStudyStartDate in the new file.
                editorWearable.putString("fitbitStudyStartDate", oldVal);
                editorFitbit.remove("fitbit_study_start_date");
            }
            // LAST_SYNC values
            Map<String, String> vmKeys2 = new HashMap<String, String>(){{
                put("lastSyncDateHeartRate", "fitbitLastSyncDateHeartRate");
                put("lastSyncDateSleep", "fitbitLastSyncDateSleep");
                put("lastSyncDateStep", "fitbitLastSyncDateStep");
            }};
            for (Map.Entry<String, String> entry : vmKeys2.entrySet()) {
                String oldKey = entry.getKey();
                String newKey = entry.getValue();
                // Sync dates are read from the vm file but written to wearableSharedPrefs; their
                // removal goes through the vm editor, committed at the end of step one.
                if (vmSharedPrefs.contains(oldKey)) {
                    if (!wearableSharedPrefs.contains(newKey)) { //not yet converted
                        String oldVal = vmSharedPrefs.getString(oldKey, "");
                        editorWearable.putString(newKey, oldVal);
                    }
                    // Remove the old setting.
                    editor.remove(oldKey);
                }
            }
            // Apply changes
            editorWearable.commit();
            editorFitbit.commit();
            editor.commit();
        }

        if (sharedPrefs.getInt("sharedpref_version", 0) < 2) {
            String defaultSleepDate = mDates.getStartDateString();
            // Reset an existing sleep sync date to the study start date
            if (wearableSharedPrefs.contains("fitbitLastSyncDateSleep")) {
                SharedPreferences.Editor editorWearable = wearableSharedPrefs.edit();
                editorWearable.putString("fitbitLastSyncDateSleep", defaultSleepDate);
                editorWearable.commit();
            }
        }

        if (sharedPrefs.getInt("sharedpref_version", 0) < 3) {
            // Migrate to add Study Code
            if (vmSharedPrefs.contains("encrypted.VMUsername") &&
                !vmSharedPrefs.contains("encrypted.study_code")) {
                // Runs only when a username is stored and no study code is; the decrypted
                // username's first five characters become the code if all are digits, and length >
                // 4 keeps substring(0, 5) in range. E.g. a username starting 12345 yields 12345,
                // one starting 1234a yields nothing.
                String fullUsername = mKeystore.decryptStr(
                                vmSharedPrefs.getString("encrypted.VMUsername", ""));
                if (fullUsername != null && fullUsername.length() > 4) {
                    //Test for number format
                    String studyCode = fullUsername.substring(0, 5);
                    if (studyCode.matches("\\d+")) {
                        final SharedPreferences.Editor editor = vmSharedPrefs.edit();
                        editor.putString("encrypted.study_code", mKeystore.encryptStr(studyCode));
                        editor.commit();
                    }
                }
            }
        }

        if (sharedPrefs.getInt("sharedpref_version", 0) < 4) {
            // Copies the decrypted study code, unencrypted, into the main file under study_code,
            // only when it is all digits and that key is not there yet; a failed check leaves both
            // files unchanged.
            if (vmSharedPrefs.contains("encrypted.study_code") &&
                !sharedPrefs.contains("study_code")) {
                String studyCodeStr = mKeystore.decryptStr(
                        vmSharedPrefs.getString("encrypted.study_code", ""));
                if (studyCodeStr != null && studyCodeStr.matches("\\d+")) {
                    final SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putString("study_code", studyCodeStr);
                    editor.commit();
                }
            }
        }

        // New migrations should go above this line.
        // Update the shared preferences with the latest version.
        sharedPrefs.edit().putInt("sharedpref_version", 4).apply();
    }

}
