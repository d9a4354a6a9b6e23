/*
 * Writes support data into files under the app's private "email_attachment" folder and builds an
 * e-mail share intent that attaches them. saveAttachments must run before getIntent: it writes an
 * analytics JSON file, plus a night-signal CSV and a health-alarms JSON file only when the study
 * type and the wearable access flag allow. getIntent then attaches whichever of the three files
 * exist and are non-empty. Files are overwritten on each save and never deleted here, so one
 * written by an earlier call is still attached when its saver is later skipped. getContactsEmail
 * separately maps a study type to the address to send to.
 */
package edu.stanford.scgpm.phd.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.networks.CalendarDateLockObj;
import edu.stanford.scgpm.phd.networks.sensomics.SensomicsConnect;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Save useful data for the user to disk and send it via email
 */
public class ContactEmail {
    private final SharedPreferences mAppSharedPreferences;
    private final SharedPreferences mWearableSharedPreferences;
    private final SharedPreferences mVMSharedPreferences;
    private final EncryptionKeystore mKeystore;
    private final VMDataService vmDataService;
    /**
     * Built once in the constructor from the data service and app preferences; saveHealthAlarms
     * reloads it before each write.
     */
    private final HealthAlarms mHealthAlarms;

    /**
     * Folder and file names are shared by the savers and getIntent, so both sides must stay in
     * step.
     */
    private final String ATTACHMENT_FILE_DIR = "email_attachment";
    private final String NIGHT_SIGNAL_FILE_NAME = "nightsignal.csv";
    private final String ANALYTICS_FILE_NAME = "analytics.json";
    private final String HEALTH_ALARMS_FILE_NAME = "health_alarms.json";

    public ContactEmail(SharedPreferences appSharedPreferences,
                        SharedPreferences wearableSharedPreferences,
                        SharedPreferences vmSharedPreferences,
                        EncryptionKeystore keystore,
                        VMDataService vmDataService) {
        mAppSharedPreferences = appSharedPreferences;
        mWearableSharedPreferences = wearableSharedPreferences;
        mVMSharedPreferences = vmSharedPreferences;
        mKeystore = keystore;
        this.vmDataService = vmDataService;

        mHealthAlarms = new HealthAlarms(vmDataService, mAppSharedPreferences);
    }

    /**
     * Maps each listed study type to its contact address; several types share the same address.
     */
    public static String getContactsEmail(StudyType studyType) {
        if (studyType != null) {
            switch (studyType) {
                case COVID_OLD:
                    return "contact03@mail.example";
                case COVID:
                    return "contact03@mail.example";
                case UPENN_STUDY:
                case KIDNEY_TRANSPLANT:
                    return "contact02@mail.example";
                case FIBER_STUDY:
                    return "contact07@mail.example";
                case HIIT_STUDY:
                    return "contact10@mail.example";
                case STREAM_CANCER:
                    return "contact21@mail.example";
                case UCLA_STUDY:
                    return "contact11@mail.example";
                case AORTIC_STUDY:
                    return "contact09@mail.example";
                case BENEFICIAL_EXPOSOME_STUDY:
                    return "contact16@mail.example";
                case HEALTH_DATA_STUDY:
                    return "contact13@mail.example";
                case CGM_STUDY:
                    return "contact10@mail.example";
                case BRAIN_DYNAMICS_LAB:
                    return "contact22@mail.example";
                case STIGMA_STUDY:
                    return "contact23@mail.example";
                case FAR_STUDY:
                    return "contact24@mail.example";
                case POIA_MI_STUDY:
                    return "contact08@mail.example";
                case SPINAL_STUDY:
                    return "contact19@mail.example";
                case EXPOSOME_STUDY:
                    return "contact05@mail.example";
                case NATURE_STUDY:
                    return "contact01@mail.example";
                case LUNGC_STUDY:
                    return "contact10@mail.example";
                case ADHD_STUDY:
                    return "contact15@mail.example";
                case DATA_COLLECTION:
                    return "contact04@mail.example";
                case LASTING_CHANGE_STUDY:
                    return "contact12@mail.example";
                case WHI_STAR:
                    return "contact20@mail.example";
                case GLUCOSE_STUDY:
                    return "contact14@mail.example";
                case SHINGLES_STUDY:
                    return "contact28@mail.example";
                case ALINKER_STUDY:
                    return "contact17@mail.example";
                case DCI_STUDY:
                    return "contact18@mail.example";
                case HEART_STUDY:
                    return "contact26@mail.example";
                case AVIATION_STUDY:
                    return "contact27@mail.example";
                case SYSTEMAATIC_STUDY:
                    return "contact25@mail.example";
                case AUTISM_STUDY:
                    return "contact06@mail.example";
                // Any study type not listed, including ones added to the enum later, falls to this
                // general address.
                default:
                    return "contact29@mail.example";
            }
        }
        // A null study type, for example when none is stored in settings, yields an empty string
        // rather than an address.
        return "";
    }

    /**
     * Get prepared e-mail Intent with attached files
     */
    public Intent getIntent(Context context, String emailAddress) {
        // ACTION_SEND_MULTIPLE is used because EXTRA_STREAM below carries a list of URIs, which
        // ACTION_SEND does not take.
        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The RFC 822 message type limits the chooser to apps that handle e-mail messages.
        emailIntent.setType("message/rfc822");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
        emailIntent.putExtra(Intent.EXTRA_CC, new String[]{"contact01@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Question about MyPHD");

        ArrayList<Uri> uris = new ArrayList<Uri>();

        File attachmentsDir = new File(context.getFilesDir(), ATTACHMENT_FILE_DIR);
        // With no attachments folder, the intent is still returned with an empty attachment list.
        if (attachmentsDir.exists()) {
            // Attachments are added in this fixed order, analytics first.
            String[] files = {ANALYTICS_FILE_NAME, NIGHT_SIGNAL_FILE_NAME, HEALTH_ALARMS_FILE_NAME};
            for (String fileName : files) {
                File file = new File(attachmentsDir, fileName);
                // Empty files are skipped, so a writer that produced no data adds no blank
                // attachment.
                if (file.exists() && file.length() > 0) {
                    try {
                        // A content URI is used instead of a file path because other apps cannot
                        // read this app's private files. The authority must match a FileProvider
                        // declared for the app, or getUriForFile throws and that file is skipped.
                        Uri contentUri = FileProvider.getUriForFile(context, "edu.stanford.scgpm.phd.fileprovider", file);
                        uris.add(contentUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Only the app the user picks gets read access to the attachments, and only for as long
        // as it handles this intent; the platform carries the streams over to the clip data.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Set even when empty, so the receiving app always gets a list.
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        return emailIntent;
    }

    /**
     * Save user analytics file, CSV file with Night Signal sleep data and health alarms file
     */
    public void saveAttachments(Context context) {
        // Each saver writes only its own file, and the two gated savers catch all exceptions, so
        // their failures do not stop later files from being written.
        saveUserAnalytics(context);
        saveNightSignal(context);
        saveHealthAlarms(context);
    }

    private void saveHealthAlarms(Context context) {
        try {
            StudyType studyType = StudyType.getStudyTypeFromSetting(mAppSharedPreferences);
            // Health alarms are only exported for a COVID study type and only when the wearable
            // access flag is set; otherwise no file is written.
            if (!StudyType.isCovidStudy(studyType)
                    || !mWearableSharedPreferences.getBoolean("isFitbitGrantedAccess", false)) {
                return;
            }

            File attachmentsDir = new File(context.getFilesDir(), ATTACHMENT_FILE_DIR);
            if (!attachmentsDir.exists()) {
                // mkdir creates only the last folder level; its parent is the app files directory.
                attachmentsDir.mkdir();
            }

            // Reloads before serializing so the file reflects the alarms stored now, not those
            // from construction time.
            mHealthAlarms.load();

            String jsonString = mHealthAlarms.toString();

            File file = new File(attachmentsDir, HEALTH_ALARMS_FILE_NAME);
            // FileWriter without the append flag truncates the file, so each save replaces the
            // previous content.
            FileWriter out = new FileWriter(file);
            out.append(jsonString);
            out.flush();
            out.close();
        } catch (Exception e) {
        }
    }

    /**
     * Night-signal data is exported only for algorithm study types with the wearable access flag
     * set; the check sits outside the try, but returning early writes nothing either way.
     */
    private void saveNightSignal(Context context) {
        StudyType studyType = StudyType.getStudyTypeFromSetting(mAppSharedPreferences);
        if (!StudyType.isAlgorithmStudy(studyType)
                || !mWearableSharedPreferences.getBoolean("isFitbitGrantedAccess", false)) {
            return;
        }

        try {
            File attachmentsDir = new File(context.getFilesDir(), ATTACHMENT_FILE_DIR);
            if (!attachmentsDir.exists()) {
                attachmentsDir.mkdir();
            }

            // The last two factory arguments are passed as null; only the two preference sets feed
            // the CSV here.
            NightSignalDataWriter nightSignalDataWriter = NightSignalDataWriter.getInstance(mAppSharedPreferences, mWearableSharedPreferences, null, null);
            String csv = nightSignalDataWriter.toCSV();

            File file = new File(attachmentsDir, NIGHT_SIGNAL_FILE_NAME);
            FileWriter out = new FileWriter(file);
            out.append(csv);
            out.flush();
            out.close();
        } catch (Exception e) {
        }
    }

    private void saveUserAnalytics(Context context) {
        JSONObject jsonObj = new JSONObject();
        try {
            //1 UserID
            //2 Date ("yyyy-MM-dd") Format calendar yyyy-MM-dd
            //3 Study ID
            //4 Platform  "Android" or "IOS"
            //5* App Version major.minor.revision
            //6* OS Version major.minor.revision
            //7* App launch counter
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar calendar = Calendar.getInstance();
            // Keeps today's date and resets hour, minute and second to zero before formatting as
            // yyyy-MM-dd.
            calendar.set(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                    0, 0, 0);
            String date;
            // Formatting runs while holding the shared lock object, so it cannot overlap other
            // code that also synchronizes on CalendarDateLockObj.INSTANCE.
            synchronized (CalendarDateLockObj.INSTANCE) {
                date = dateFormat.format(calendar.getTime());
            }
            String userId = "N/A";
            // Without a stored encrypted user id, "N/A" is written; otherwise the stored value is
            // decrypted through the keystore.
            if (mVMSharedPreferences.contains("encrypted.userId")) {
                String userIdEOnDisk =
                        mVMSharedPreferences.getString("encrypted.userId", "");
                userId = mKeystore.decryptStr(userIdEOnDisk);
            }
            jsonObj.put("User_ID", userId);
            jsonObj.put("Data_Date", date);

            StudyType study = StudyType.getStudyTypeFromSetting(mAppSharedPreferences);
            // No study type stored gives "N/A" instead of a code.
            String studyName = study != null ? study.getCode() : "N/A";

            jsonObj.put("Study_ID", studyName);
            jsonObj.put("OS", "Android");
            jsonObj.put("App_Version", "10.3.49");
            jsonObj.put("OS_Version", Build.VERSION.SDK_INT);
            jsonObj.put("AppLaunch_Counter", mAppSharedPreferences.getInt("app_launch_counter", 0));

        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException in the core fields returns without writing, so any analytics file
            // from an earlier save stays in place.
            return;
        }
        //Device list and permissions
        {
            try {
                //Create list of devices
                String devicesList = null;
                // Order here sets the order of names in Devices_List.
                String[] keys = {
                        "isFitbitGrantedAccess",
                        "isGoogleFitGrantedAccess",
                        "sensomicsGrantedAccess",
                        "isGarminGrantedAccess",
                };
                for (String key : keys) {
                    if (mWearableSharedPreferences.getBoolean(key, false)) {
                        // strip the "is" prefix, where present, and the "GrantedAccess" suffix
                        String device = key.substring(key.startsWith("is") ? 2 : 0, key.indexOf("GrantedAccess"));
                        // Joins names with ", ", so two granted devices give "A, B". When none is
                        // granted, Devices_List is left out entirely.
                        if (devicesList != null) {
                            device = devicesList + ", " + device;

                        }
                        devicesList = device;
                    }
                }
                if (devicesList != null) {
                    jsonObj.put("Devices_List", devicesList);
                }
            } catch (Exception e) {
            }

            //Add Fitbit last data sync values
            if (mWearableSharedPreferences.getBoolean("isFitbitGrantedAccess", false)) {
                //Bulk Sync
                putWearableDateToJson(jsonObj, "Last_Sync_FB_SL",
                        "fitbitLastSyncDateSleep");
                putWearableDateToJson(jsonObj, "Last_Sync_FB_HR",
                        "fitbitLastSyncDateHeartRate");
                putWearableDateToJson(jsonObj, "Last_Sync_FB_ST",
                        "fitbitLastSyncDateStep");

                putWearableDateToJson(jsonObj, "Last_Sync_FB_VO2",
                        "fitbitLastSyncDateVO2");
                putWearableDateToJson(jsonObj, "Last_Sync_FB_BR",
                        "fitbitLastSyncDateBR");
                putWearableDateToJson(jsonObj, "Last_Sync_FB_HRV",
                        "fitbitLastSyncDateHRV");
                putWearableDateToJson(jsonObj, "Last_Sync_FB_SPO2",
                        "fitbitLastSyncDateSPO2");
                putWearableDateToJson(jsonObj, "Last_Sync_FB_TEMP",
                        "fitbitLastSyncDateSkinTemp");

                putWearableDateToJson(jsonObj, "Last_Sync_FB_HR",
                        "fitbitLastSyncDateHeartRate");
                putWearableDateToJson(jsonObj, "Last_Sync_FB_ST",
                        "fitbitLastSyncDateStep");

                //Real Time Sync
                putWearableDateToJson(jsonObj, "Last_Sync_FB_Real_Time_SL",
                        "fitbitRealTimeLastSyncDateSleep");
                putWearableDateToJson(jsonObj, "Last_Sync_FB_Real_Time_HR",
                        "fitbitRealTimeLastSyncDateHeartRate");
                putWearableDateToJson(jsonObj, "Last_Sync_FB_Real_Time_ST",
                        "fitbitRealTimeLastSyncDateStep");

                putWearableDateToJson(jsonObj, "Last_Sync_FB_Real_Time_VO2",
                        "fitbitRealTimeLastSyncDateVO2");
                putWearableDateToJson(jsonObj, "Last_Sync_FB_Real_Time_BR",
                        "fitbitRealTimeLastSyncDateBR");
                putWearableDateToJson(jsonObj, "Last_Sync_FB_Real_Time_HRV",
                        "fitbitRealTimeLastSyncDateHRV");
                putWearableDateToJson(jsonObj, "Last_Sync_FB_Real_Time_SPO2",
                        "fitbitRealTimeLastSyncDateSPO2");
                putWearableDateToJson(jsonObj, "Last_Sync_FB_Real_Time_TEMP",
                        "fitbitRealTimeLastSyncDateSkinTemp");
            }
            //Add Google Fit last data sync values
            if (mWearableSharedPreferences.getBoolean(
                    "isGoogleFitGrantedAccess", false)) {
                //Bulk Sync
                putWearableDateToJson(jsonObj, "Last_Sync_GF_SL",
                        "googleFitLastSyncDateSleep");
                putWearableDateToJson(jsonObj, "Last_Sync_GF_HR",
                        "googleFitLastSyncDateHeartRate");
                putWearableDateToJson(jsonObj, "Last_Sync_GF_ST",
                        "googleFitLastSyncDateStep");

                //Real Time Sync
                putWearableDateToJson(jsonObj, "Last_Sync_GF_Real_Time_SL",
                        "googleFitRealTimeLastSyncDateSleep");
                putWearableDateToJson(jsonObj, "Last_Sync_GF_Real_Time_HR",
                        "googleFitRealTimeLastSyncDateHeartRate");
                putWearableDateToJson(jsonObj, "Last_Sync_GF_Real_Time_ST",
                        "googleFitRealTimeLastSyncDateStep");
            }
            //Add Sensomics last sync date
            if (mWearableSharedPreferences.getBoolean("sensomicsGrantedAccess", false)) {
                try {
                    SensomicsConnect sensomicsConnect = SensomicsConnect.getInstance();
                    // The value comes from the connection singleton; any failure there is ignored
                    // and the field is omitted.
                    jsonObj.put("receivedSleepDataFromDevice", sensomicsConnect.getReceivedSleepData());
                } catch (Exception e) {

                }

                try {
                    putWearableDateToJson(jsonObj, "Last_Sync_Sens", "sensomicsLastSyncDate");

                    putWearableDateToJson(jsonObj, "Last_Sync_Sens_SL", "SENSOMICS_LAST_SLEEP_SYNC");
                    putWearableDateToJson(jsonObj, "Last_Sync_Sens_HR", "SENSOMICS_LAST_HEART_RATE_SYNC");
                    putWearableDateToJson(jsonObj, "Last_Sync_Sens_ST", "SENSOMICS_LAST_STEPS_SYNC");
                    putWearableDateToJson(jsonObj, "Last_Sync_Sens_BP", "SENSOMICS_LAST_BLOOD_SYNC");
                    putWearableDateToJson(jsonObj, "Last_Sync_Sens_SPO2", "SENSOMICS_LAST_OXYGEN_SYNC");
                    putWearableDateToJson(jsonObj, "Last_Sync_Sens_BR", "SENSOMICS_LAST_RESP_SYNC");
                    putWearableDateToJson(jsonObj, "Last_Sync_Sens_TEMP", "SENSOMICS_LAST_SKIN_TEMP_SYNC");

                } catch (Exception e) {
                }
            }
            try {
                //Add Fitbit permissions list
                //We provide permissions list only if Fitbit connected
                if (mWearableSharedPreferences.contains("fitbitScope")) {
                    jsonObj.put("Permissions_List_Fitbit",
                            mWearableSharedPreferences.getString("fitbitScope", ""));
                }
                // Writing is inside this try, so a JSONException from the permissions field skips
                // writing the analytics file.
                writeJsonOnInternalStorage(context, jsonObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies one stored date string into the JSON under a new name, and only when the preference
     * key exists.
     */
    private void putWearableDateToJson(JSONObject jsonObj, String key, String sharedPrefKey) {
        if (mWearableSharedPreferences.contains(sharedPrefKey)) {
            // The fallback is never used because contains was checked first; a stored value always
            // wins.
            String date = mWearableSharedPreferences.getString(sharedPrefKey, "1111-11-11");
            try {
                // A later put with the same JSON key replaces the earlier value.
                jsonObj.put(key, date);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void writeJsonOnInternalStorage(Context context, JSONObject json) {
        File attachmentsDir = new File(context.getFilesDir(), ATTACHMENT_FILE_DIR);

        if (!attachmentsDir.exists()) {
            attachmentsDir.mkdir();
        }

        File file = new File(attachmentsDir, ANALYTICS_FILE_NAME);
        try {
            FileWriter out = new FileWriter(file);
            // toString(2) pretty-prints with a two-space indent so the attachment is readable;
            // FileWriter replaces any earlier file.
            out.write(json.toString(2));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
