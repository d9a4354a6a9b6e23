/*
 * Builds encrypted JSON reports of survey answers, sample collections, baseline and alert values,
 * an access token and integrity-check errors, uploads them over SFTP, and separately downloads a
 * per-user alarm file. Each send method reads its inputs from SharedPreferences through the
 * keystore, shifts dates by a stored day offset with getModifyDateStr where the payload has dates,
 * RSA-encrypts most values with the stored data key, and passes [name, JSON] pairs to
 * sendDataToVM. sendDataToVM runs SFTPSendCallable on a new single-thread executor and blocks on
 * the result; the callable uploads the pairs in order over one session and stops at the first
 * failure. fetchAlarmData runs FetchAlarmCallable the same way with a second credential set. The
 * preferences and keystore are the only shared state, and this code only reads them.
 */
package edu.stanford.scgpm.phd.utils;

import android.content.SharedPreferences;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import org.apache.commons.lang3.time.FastDateFormat;

import edu.stanford.scgpm.phd.model.FetchAlarmResponse;
import edu.stanford.scgpm.phd.model.SurveyMedication;
import edu.stanford.scgpm.phd.model.SurveyTravel;
import edu.stanford.scgpm.phd.model.realm.CollectSampleData;
import edu.stanford.scgpm.phd.model.realm.MedicationData;
import edu.stanford.scgpm.phd.model.realm.SurveyActivities;
import edu.stanford.scgpm.phd.model.realm.SurveyAutismSymptoms;
import edu.stanford.scgpm.phd.model.realm.SurveyCovidTest;
import edu.stanford.scgpm.phd.model.realm.SurveyData;
import edu.stanford.scgpm.phd.model.realm.SurveyExposomeMedication;
import edu.stanford.scgpm.phd.model.realm.SurveyIllnessDiagnosis;
import edu.stanford.scgpm.phd.model.realm.SurveyStressed;
import edu.stanford.scgpm.phd.model.realm.SurveySymptoms;
import edu.stanford.scgpm.phd.model.realm.SurveyVaccination;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;
import edu.stanford.scgpm.phd.utils.crypto_utils.RSAUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public send methods are synchronous from the caller's view: each builds its payload, waits
 * for the upload, and reports the outcome as a boolean or a response object.
 */
public class VMDataService {
    private static final String TAG = VMDataService.class.getCanonicalName();
    /**
     * FastDateFormat is immutable and thread-safe, so this single instance can serve calls from
     * any thread. It parses and prints yyyy-MM-dd in the default time zone and locale, and it is
     * the format the two-argument getModifyDateStr applies.
     */
    private final FastDateFormat dateFormat = FastDateFormat.getInstance("yyyy-MM-dd");
    /**
     * Decrypts the values stored under the "encrypted." keys: decryptStr for strings, decryptInt
     * for the day offset and ports. The send methods treat a null result as a missing value and
     * abandon the send.
     */
    private final EncryptionKeystore mKeystore;
    /**
     * Holds every input this class reads, each stored encrypted: user id, RSA data key, day
     * offset, SFTP credentials, host names and ports. contains() checks guard each group of keys
     * before anything is decrypted.
     */
    private final SharedPreferences mVMSharedPreferences;

    /**
     * Both collaborators are kept as given and shared with the inner callables, which read them on
     * the executor thread. Nothing is validated here, so a missing preference only shows up when a
     * send or fetch runs.
     */
    public VMDataService(SharedPreferences VMSharedPreferences, EncryptionKeystore keystore) {

        mVMSharedPreferences = VMSharedPreferences;
        mKeystore = keystore;
    }

    /**
     * Reads the stream line by line with the platform default charset and rejoins the lines with
     * '\n', so CRLF endings become LF and the result ends with a newline even when the input did
     * not; for example "a\r\nb" becomes "a\nb\n". An IOException mid-read is printed and the text
     * read so far is returned. The stream is closed here in every case, so callers must not reuse
     * it.
     */
    private String convertStreamToString(InputStream is) {

        String line;
        StringBuilder total = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(is));

        try {
            while ((line = br.readLine()) != null) {
                total.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the remote download stream even when reading fails
            // partway.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return total.toString();
    }

    /**
     * Shifts using the shared yyyy-MM-dd dateFormat; the three-argument overload handles the null,
     * empty and unparsable cases.
     */
    public String getModifyDateStr(String dateStr, Integer cval) {

        return getModifyDateStr(dateStr, cval, dateFormat);
    }

    // Shifts the date by cval days; returns the input unchanged when it cannot be parsed
    public String getModifyDateStr(String dateStr, Integer cval, FastDateFormat formatter) {

        // A missing date or offset passes through untouched, so a null date stays null in the
        // output instead of raising an exception.
        if (dateStr == null || dateStr.isEmpty() || cval == null) {
            return dateStr;
        }

        // Calendar.add rolls over months and years: a cval of 1 applied to the last day of a month
        // yields the first day of the next month, and a negative cval moves the date backwards by
        // that many days.
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(formatter.parse(dateStr));
            c.add(Calendar.DATE, cval);
            // The result is printed with the same formatter that parsed it, so the output keeps
            // that formatter's pattern.
            return formatter.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return dateStr;
        }
    }

    /**
     * Builds a yyyy-MM-dd string from a one-based month. Only year, month and day are set; the
     * time of day keeps the current value, which the day-only pattern drops.
     */
    private String formatDate(int year, int monthOfYear, int dayOfMonth) {

        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so monthOfYear 12 becomes 11, which is December.
        // Calendar is lenient by default, so day 32 of month 1 rolls into the following month
        // instead of failing.
        c.set(year, monthOfYear - 1, dayOfMonth);
        // Locale.US keeps the printed digits ASCII whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return format.format(c.getTime());
    }

    /**
     * Downloads the alarm file named after this user through FetchAlarmCallable and returns its
     * contents or an error code. The caller blocks until the download finishes or fails.
     */
    public FetchAlarmResponse fetchAlarmData() {

        FetchAlarmResponse response = new FetchAlarmResponse();

        // Only two keys are checked here. The callable checks the full set of second-credential
        // keys and the user id itself, and reports any missing one with MISSING_KEY and a message
        // listing which are present.
        if (!mVMSharedPreferences.contains("encrypted.notifDecryptKey") ||
                !mVMSharedPreferences.contains("encrypted.SftpAuthPublicKey2")) {
            response.setErrorCode(FetchAlarmResponse.Error.MISSING_KEY);
            response.setErrorMsg("Has decrypt key: " + mVMSharedPreferences.contains("encrypted.notifDecryptKey") +
                    ". Has public key2: " + mVMSharedPreferences.contains("encrypted.SftpAuthPublicKey2"));

            return response;
        }

        // A new single-thread executor per call runs the SSH work off the calling thread;
        // futureTask.get() then waits for it, so the method stays synchronous for the caller.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        try {
            FetchAlarmCallable callable = new FetchAlarmCallable();
            FutureTask<FetchAlarmResponse> futureTask = new FutureTask<>(callable);
            executorService.submit(futureTask);
            // On success the callable's own response object replaces the local one, so error codes
            // set inside the callable (MISSING_KEY, FILE_NOT_FOUNT, EXCEPTION) reach the caller.
            response = futureTask.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            // Here get() threw, so response is still the empty object created above and only the
            // exception message is reported.
            response.setErrorCode(FetchAlarmResponse.Error.EXCEPTION);
            response.setErrorMsg(e.getMessage());
        } finally {
            // Shutdown lets the single worker thread end once its task is done; without it every
            // call would leave a thread alive.
            executorService.shutdown();
        }

        return response;
    }

    /**
     * Uploads the user's access token RSA-encrypted with the data key, together with the user's
     * SFTP public key in plain text, as one FitbitTok- file. Returns false for a null or empty
     * token, missing or undecryptable preferences, a JSON error, or a failed upload.
     */
    public boolean sendAccessTokenToVM(String userToken) {

        if (userToken == null || userToken.isEmpty()) {
            return false;
        }
        if (!mVMSharedPreferences.contains("encrypted.userId") ||
                !mVMSharedPreferences.contains("encrypted.dataEncryptKey") ||
                !mVMSharedPreferences.contains("encrypted.SftpAuthPublicKey")) {
            return false;
        }

        // A null from decryptStr for any of these three values makes the method return false
        // below, before any connection is made.
        String userId = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.userId", null));
        String strPublicKey = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.dataEncryptKey", null));
        String SftpAuthPublicKey = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.SftpAuthPublicKey", null));

        if (userId == null || strPublicKey == null || SftpAuthPublicKey == null) {
            return false;
        }

        // The stored dataEncryptKey string is turned into a PublicKey; its size decides below
        // whether the token is split into pieces.
        PublicKey key = RSAUtils.getPublicKey(strPublicKey);

        JSONObject fileJSON = new JSONObject();
        try {
            fileJSON.put("Data_Source", "Android");
            fileJSON.put("User_ID", userId);
            fileJSON.put("App_Version", "10.3.49");
            fileJSON.put("User_PublicKey", SftpAuthPublicKey);

            // With a 1024-bit key the token is encrypted in pieces of at most 117 characters, each
            // stored under its own key Access_Token_Partition1, Access_Token_Partition2 and so on.
            // Any other key size encrypts the whole token into User_Data.
            if (RSAUtils.getPublicKeySize(key) == 1024) {
                int count = 1;
                int maxChunkSize = 117;

                // Worked example: a 300-character token gives i = 0, 117, 234, so Partition1 and
                // Partition2 hold 117 characters each and Partition3 holds the last 66; Math.min
                // keeps the final substring inside the string.
                for (int i = 0; i < userToken.length(); i = i + maxChunkSize) {
                    fileJSON.put(String.format(Locale.US, "Access_Token_Partition%d", count), RSAUtils.encryptData(userToken.substring(i, Math.min(userToken.length(), i + maxChunkSize)), key));
                    count++;
                }
            } else {
                fileJSON.put("User_Data", RSAUtils.encryptData(userToken, key));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }


        // The timestamp part is currentTimeMillis multiplied by 1000; for example a clock value of
        // 5000 ms puts 5000000 in the name.
        String fileName = "FitbitTok-" + userId + "-" + System.currentTimeMillis() * 1000 + ".json";
        SFTPSendResponse response = sendDataToVM(fileJSON.toString(), fileName);
        return response.isSuccessful();
    }

    /**
     * Wraps one upload in the pair layout SFTPSendCallable requires: index 0 is the remote file
     * name and index 1 is the JSON text.
     */
    private SFTPSendResponse sendDataToVM(String fileData, String fileName) {
        List<String> filePathToData = new ArrayList<>();
        List<List<String>> filesPathToData = new ArrayList<>();
        filePathToData.add(fileName);
        filePathToData.add(fileData);
        filesPathToData.add(filePathToData);

        return sendDataToVM(filesPathToData);
    }

    /**
     * Uploads each [fileName, fileData] pair in list order over one SFTP session by running
     * SFTPSendCallable on a fresh single-thread executor and waiting for it. If the wait is
     * interrupted or the task throws, the default response is returned: not successful, zero files
     * sent.
     */
    public SFTPSendResponse sendDataToVM(List<List<String>> filesPathToData) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        SFTPSendResponse response = new SFTPSendResponse();

        try {
            SFTPSendCallable callable = new SFTPSendCallable(filesPathToData);
            FutureTask<SFTPSendResponse> futureTask = new FutureTask<>(callable);
            executorService.submit(futureTask);
            response = futureTask.get();
            // Returning from inside try still runs the finally block, so the executor is shut down
            // on both the success and failure paths.
            return response;
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            executorService.shutdown();
        }

        return response;
    }

    /**
     * Sends one sample-collection record: the collection date shifted by the stored day offset,
     * the survey name, and either the sample type or, when there is none, a monitor status.
     */
    public boolean sendCollectSampleDataToVM(CollectSampleData data) {
        if (!mVMSharedPreferences.contains("encrypted.userId") ||
                !mVMSharedPreferences.contains("encrypted.dataEncryptKey") ||
                !mVMSharedPreferences.contains("encrypted.cval")) {
            return false;
        }

        String userId = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.userId", null));
        String strPublicKey = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.dataEncryptKey", null));
        // cval is the per-user day offset added to each date before encryption. Like the id and
        // key it must decrypt to a non-null value, or the send is abandoned.
        Integer cval = mKeystore.decryptInt(mVMSharedPreferences.getString("encrypted.cval", null));

        if (userId == null || strPublicKey == null || cval == null) {
            return false;
        }

        PublicKey key = RSAUtils.getPublicKey(strPublicKey);

        JSONObject fileJSON = new JSONObject();
        try {
            fileJSON.put("Data_Source", "Android");
            fileJSON.put("User_ID", userId);
            fileJSON.put("App_Version", "10.3.49");
            // getModifyDateStr returns the date unchanged when it cannot be parsed, so an
            // unparsable date is still sent, just not shifted.
            fileJSON.put("Collection_Date", RSAUtils.encryptData(getModifyDateStr(data.getSurveyDate(), cval), key));
            fileJSON.put("Name", RSAUtils.encryptData(data.getSurveyName(), key));

            // A non-empty sample type wins. Monitor_Status is written only when the sample type is
            // null or empty, so the two keys never appear together.
            if (data.getSampleType() != null && !data.getSampleType().isEmpty()) {
                fileJSON.put("Sample_Type", RSAUtils.encryptData(data.getSampleType(), key));
            } else {
                // Wearing is tested before nearby, so when both flags are set the status is
                // "wearing"; with neither set it is "other".
                if (data.getMonitorStatusWearing()) {
                    fileJSON.put("Monitor_Status", RSAUtils.encryptData("wearing", key));
                } else if (data.getMonitorStatusNearby()) {
                    fileJSON.put("Monitor_Status", RSAUtils.encryptData("nearby", key));
                } else {
                    fileJSON.put("Monitor_Status", RSAUtils.encryptData("other", key));
                }
            }

            //Add mailing_label_code when a bar code is present
            if (data.getBarCode() != null) {
                fileJSON.put("mailing_label_code", RSAUtils.encryptData(data.getBarCode(), key));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        String fileName = "Survey-" + userId + "-" + System.currentTimeMillis() * 1000 + ".json";
        SFTPSendResponse response = sendDataToVM(fileJSON.toString(), fileName);
        return response.isSuccessful();
    }

    /**
     * Reports an integrity-check failure message, encrypted, in an App-Integrity-Check- file. It
     * needs the SFTP public key rather than the day offset, because no date is sent.
     */
    public boolean sendIntegrityCheckResultToVM(String errorMsg) {

        if (errorMsg == null || errorMsg.isEmpty()) {
            return false;
        }

        if (!mVMSharedPreferences.contains("encrypted.userId") ||
                !mVMSharedPreferences.contains("encrypted.dataEncryptKey") ||
                !mVMSharedPreferences.contains("encrypted.SftpAuthPublicKey")) {
            return false;
        }

        String userId = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.userId", null));
        String strPublicKey = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.dataEncryptKey", null));
        String SftpAuthPublicKey = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.SftpAuthPublicKey", null));

        if (userId == null || strPublicKey == null || SftpAuthPublicKey == null) {
            return false;
        }

        PublicKey key = RSAUtils.getPublicKey(strPublicKey);

        JSONObject fileJSON = new JSONObject();
        try {
            fileJSON.put("Data_Source", "Android");
            fileJSON.put("User_ID", userId);
            fileJSON.put("App_Version", "10.3.49");
            fileJSON.put("User_PublicKey", SftpAuthPublicKey);
            // The message is first shortened to a length RSAUtils derives from the key, then
            // encrypted as a single Error_Msg field.
            fileJSON.put("Error_Msg", RSAUtils.encryptData(RSAUtils.truncateStringByKeySize(errorMsg, key), key));

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        String fileName = "App-Integrity-Check-" + userId + "-" + System.currentTimeMillis() * 1000 + ".json";
        SFTPSendResponse response = sendDataToVM(fileJSON.toString(), fileName);
        return response.isSuccessful();
    }

    /**
     * Sends one personal-baseline reading as a single tab-separated record that is RSA-encrypted
     * as a whole and placed in User_Data. The file name starts with header and contains
     * -userAlertdata-.
     */
    public boolean sendPersonalBaselineDatatoVM(String header, String date, int value,
                                                int median, int deviationCount, String alarm,
                                                int timeWindow, int deviationThreshold, int durationThreshold)

    {

        if (!mVMSharedPreferences.contains("encrypted.userId") ||
                !mVMSharedPreferences.contains("encrypted.dataEncryptKey") ||
                !mVMSharedPreferences.contains("encrypted.cval")) {
            return false;
        }

        String userId = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.userId", null));
        String strPublicKey = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.dataEncryptKey", null));
        Integer cval = mKeystore.decryptInt(mVMSharedPreferences.getString("encrypted.cval", null));

        if (userId == null || strPublicKey == null || cval == null) {
            return false;
        }

        PublicKey key = RSAUtils.getPublicKey(strPublicKey);

        // The timestamp is taken once, before the payload is built, and is used only in the file
        // name.
        long timestamp = System.currentTimeMillis() * 1000;
        JSONObject fileJSON = new JSONObject();
        // Record fields, in order: shifted date, value, the literal PB, deviationThreshold,
        // durationThreshold, timeWindow, the literal 1, then a trailing tab. For example, value
        // 72, thresholds 2 and 3 and window 7 give <date>\t72\tPB\t2\t3\t7\t1\t. The run of
        // asterisks after the ciphertext is the same terminator that sendUserAlertDataToVM places
        // after each encrypted line.
        String userData = RSAUtils.encryptData(getModifyDateStr(date, cval) + "\t" + value + "\t" + "PB" + "\t" + deviationThreshold + "\t" + durationThreshold + "\t" + timeWindow + "\t1" + "\t", key) + "**************************";

        try {
            fileJSON.put("Data_Source", "Android");
            fileJSON.put("User_ID", userId);
            fileJSON.put("App_Version", "10.3.49");
            fileJSON.put("User_Data", userData);

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        String fileName = header + "-" + userId + "-userAlertdata-" + timestamp + ".json";
        SFTPSendResponse response = sendDataToVM(fileJSON.toString(), fileName);
        return response.isSuccessful();
    }

    /**
     * Sends the activity-status survey as one Survey- file: the shifted date plus each activity
     * answer, each value encrypted separately under its own ActivityStatus_ key.
     */
    public boolean sendSurveyActivityResultToVM(SurveyActivities data) {
        if (!mVMSharedPreferences.contains("encrypted.userId") ||
                !mVMSharedPreferences.contains("encrypted.dataEncryptKey") ||
                !mVMSharedPreferences.contains("encrypted.cval")) {
            return false;
        }

        String userId = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.userId", null));
        String strPublicKey = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.dataEncryptKey", null));
        Integer cval = mKeystore.decryptInt(mVMSharedPreferences.getString("encrypted.cval", null));

        if (userId == null || strPublicKey == null || cval == null) {
            return false;
        }

        PublicKey key = RSAUtils.getPublicKey(strPublicKey);

        JSONObject fileJSON = new JSONObject();
        try {
            fileJSON.put("Data_Source", "Android");
            fileJSON.put("User_ID", userId);
            fileJSON.put("App_Version", "10.3.49");
            // Each field is its own RSA ciphertext, so answers can be decrypted independently; the
            // JSON keys themselves are sent in plain text.
            fileJSON.put("ActivityStatus_Date", RSAUtils.encryptData(getModifyDateStr(data.getActivitiesDate(), cval), key));
            fileJSON.put("ActivityStatus_None", RSAUtils.encryptData(data.getNone(), key));
            fileJSON.put("ActivityStatus_FeelingIll", RSAUtils.encryptData(data.getFeelingIll(), key));
            fileJSON.put("ActivityStatus_Travel", RSAUtils.encryptData(data.getTravel(), key));
            fileJSON.put("ActivityStatus_AirTravel", RSAUtils.encryptData(data.getAirTravel(), key));
            fileJSON.put("ActivityStatus_OtherTravel", RSAUtils.encryptData(data.getOtherTravel(), key));
            fileJSON.put("ActivityStatus_Fatigue", RSAUtils.encryptData(data.getFatigue(), key));
            fileJSON.put("ActivityStatus_PoorSleep", RSAUtils.encryptData(data.getPoorSleep(), key));
            fileJSON.put("ActivityStatus_Stress", RSAUtils.encryptData(data.getStress(), key));
            fileJSON.put("ActivityStatus_ElevatedStress", RSAUtils.encryptData(data.getElevatedStress(), key));
            fileJSON.put("ActivityStatus_WorkStress", RSAUtils.encryptData(data.getWorkStress(), key));
            fileJSON.put("ActivityStatus_HomeStress", RSAUtils.encryptData(data.getHomeStress(), key));
            fileJSON.put("ActivityStatus_OtherStress", RSAUtils.encryptData(data.getOtherStress(), key));
            fileJSON.put("ActivityStatus_ChangeMood", RSAUtils.encryptData(data.getChangeMood(), key));
            fileJSON.put("ActivityStatus_Menstruation", RSAUtils.encryptData(data.getMenstruation(), key));
            fileJSON.put("ActivityStatus_IntenseExercise", RSAUtils.encryptData(data.getIntenseExercise(), key));
            fileJSON.put("ActivityStatus_SocialGathering", RSAUtils.encryptData(data.getSocialGathering(), key));
            fileJSON.put("ActivityStatus_AlcholDrugConsumption", RSAUtils.encryptData(data.getAlcoholDrugConsumption(), key));
            fileJSON.put("ActivityStatus_Food_LargeMeal", RSAUtils.encryptData(data.getFood(), key));
            fileJSON.put("ActivityStatus_Entertainment", RSAUtils.encryptData(data.getEntertainment(), key));
            fileJSON.put("ActivityStatus_Injury", RSAUtils.encryptData(data.getInjury(), key));
            fileJSON.put("ActivityStatus_AltitudeChange", RSAUtils.encryptData(data.getAltitudeChange(), key));
            fileJSON.put("ActivityStatus_Other", RSAUtils.encryptData(data.getOther(), key));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        String fileName = "Survey-" + userId + "-" + System.currentTimeMillis() * 1000 + ".json";
        SFTPSendResponse response = sendDataToVM(fileJSON.toString(), fileName);
        return response.isSuccessful();
    }

    /**
     * Flattens a question/answer structure into one Survey- file. Each question's QuestionKeys
     * become JSON keys holding encrypted answers, and "Yes" answers flagged for time collection
     * also get an encrypted <key>_Times field.
     */
    public boolean sendSurveyAutismSymptomsResultToVM(SurveyAutismSymptoms data) {
        if (!mVMSharedPreferences.contains("encrypted.userId") ||
                !mVMSharedPreferences.contains("encrypted.dataEncryptKey") ||
                !mVMSharedPreferences.contains("encrypted.cval")) {
            return false;
        }

        String userId = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.userId", null));
        String strPublicKey = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.dataEncryptKey", null));
        Integer cval = mKeystore.decryptInt(mVMSharedPreferences.getString("encrypted.cval", null));

        if (userId == null || strPublicKey == null || cval == null) {
            return false;
        }

        PublicKey key = RSAUtils.getPublicKey(strPublicKey);

        JSONObject fileJSON = new JSONObject();
        try {
            fileJSON.put("Data_Source", "Android");
            fileJSON.put("User_ID", userId);
            fileJSON.put("App_Version", "10.3.49");
            fileJSON.put("Symptom_Date", RSAUtils.encryptData(getModifyDateStr(data.getSymptomDate(), cval), key));

            // Expected shapes: questions is an array of objects that have QuestionKeys and,
            // optionally, CollectTime. answers maps the question index as a string ("0", "1", ...)
            // to an array parallel to QuestionKeys. times maps a string index to an array of time
            // strings.
            JSONArray questions = data.getQuestions();
            JSONObject answersJSONObj = data.getAnswers();
            JSONObject timesJSONObj = data.getTimes();

            for (int i = 0; i < questions.length(); i++) {
                JSONObject question = questions.optJSONObject(i);
                JSONArray questionKeyJSONArr = question.getJSONArray("QuestionKeys");
                // getJSONArray throws JSONException when the answers for question i are missing,
                // which ends the whole method with false. An answer array shorter than
                // QuestionKeys fails the same way at getString(j).
                JSONArray answerArr = answersJSONObj.getJSONArray(i + "");
                JSONArray collectTime = question.optJSONArray("CollectTime");
                for (int j = 0; j < questionKeyJSONArr.length(); j++) {
                    String qkey = questionKeyJSONArr.getString(j);
                    String answer = answerArr.getString(j);
                    fileJSON.put(qkey, RSAUtils.encryptData(answer, key));
                    // Times are attached only when CollectTime[j] is true and the answer is
                    // exactly "Yes"; a missing CollectTime array or entry counts as false through
                    // optBoolean. The time list is looked up under the string form of j, the key's
                    // position within its question.
                    if (collectTime != null && collectTime.optBoolean(j) && answer.equals("Yes")) {
                        JSONArray timeArr = timesJSONObj.optJSONArray(j + "");
                        if (timeArr != null) {

                            //Need to strip array brackets
                            String timeStr = timeArr.toString();
                            // Brackets and quotes are removed from the JSON text, so
                            // ["08:00","12:30"] becomes 08:00,12:30. An empty array [] becomes an
                            // empty string, which is still encrypted and sent.
                            if(timeStr.length() >= 2){
                                timeStr = timeStr.substring(1, timeStr.length() - 1);
                                timeStr = timeStr.replace("\"", "");
                                fileJSON.put(qkey + "_Times", RSAUtils.encryptData(timeStr, key));
                            }
                        }
                    }
                }
            }
            // Writing Symptom_Date again after the loop makes it override any question key of the
            // same name.
            fileJSON.put("Symptom_Date", RSAUtils.encryptData(getModifyDateStr(data.getSymptomDate(), cval), key));
        } catch (JSONException e) {
            // A malformed structure makes the method return false before anything is uploaded.
            return false;
        }

        String fileName = "Survey-" + userId + "-" + System.currentTimeMillis() * 1000 + ".json";
        SFTPSendResponse response = sendDataToVM(fileJSON.toString(), fileName);
        return response.isSuccessful();
    }

    /**
     * Sends one COVID test report as a Survey- file; which extra fields appear depends on the
     * location flags and the recovery state, as traced below.
     */
    public boolean sendSurveyCovidResultToVM(SurveyCovidTest data) {
        if (!mVMSharedPreferences.contains("encrypted.userId") ||
                !mVMSharedPreferences.contains("encrypted.dataEncryptKey") ||
                !mVMSharedPreferences.contains("encrypted.cval")) {
            return false;
        }

        String userId = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.userId", null));
        String strPublicKey = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.dataEncryptKey", null));
        Integer cval = mKeystore.decryptInt(mVMSharedPreferences.getString("encrypted.cval", null));

        if (userId == null || strPublicKey == null || cval == null) {
            return false;
        }

        PublicKey key = RSAUtils.getPublicKey(strPublicKey);

        JSONObject fileJSON = new JSONObject();
        try {
            fileJSON.put("Data_Source", "Android");
            fileJSON.put("User_ID", userId);
            fileJSON.put("App_Version", "10.3.49");

            fileJSON.put("COVID19Test_Date", RSAUtils.encryptData(getModifyDateStr(data.getCovidTestDate(), cval), key));
            fileJSON.put("COVID19Test_Nasal_Res", RSAUtils.encryptData(data.getTestNasalResult(), key));
            fileJSON.put("COVID19Test_Saliva_Res", RSAUtils.encryptData(data.getTestSalivaResult(), key));
            fileJSON.put("COVID19Test_Antibody_Res", RSAUtils.encryptData(data.getTestAntibodyResult(), key));
            // Booleans are sent as encrypted "Yes" or "No" strings rather than as JSON booleans.
            fileJSON.put("COVID19Test_Nasal_AtHome", RSAUtils.encryptData(data.getTestNasalAtHome() ? "Yes" : "No", key));
            fileJSON.put("COVID19Test_Saliva_AtHome", RSAUtils.encryptData(data.getTestSalivaAtHome() ? "Yes" : "No", key));

            // The flags are tested in the order home, hospital, asymptomatic, so the first true
            // one names the location. With none set, the Treatment_Location key is left out.
            if (data.isAtHome()) {
                fileJSON.put("COVID19Test_Treatment_Location", RSAUtils.encryptData("Home", key));
            } else if (data.isAtHospital()) {
                fileJSON.put("COVID19Test_Treatment_Location", RSAUtils.encryptData("Hospital", key));
            } else if (data.isAsymptomatic()) {
                fileJSON.put("COVID19Test_Treatment_Location", RSAUtils.encryptData("Asympomatic", key));
            }

            // Onset, stage, recovery and long-term symptom fields are sent only when the
            // asymptomatic flag is false and the home or hospital flag is true. For example,
            // home=true with asymptomatic=true sends location Home but none of these fields.
            if (!data.isAsymptomatic()) {
                if (data.isAtHospital() || data.isAtHome()) {
                    fileJSON.put("COVID19Test_Symptom_Onset_Day", RSAUtils.encryptData(getModifyDateStr(data.getOnsetDate(), cval), key));
                    fileJSON.put("COVID19Test_Illness_Stage", RSAUtils.encryptData(data.getSymptomType(), key));
                    // The recovery day is added only when the person has recovered; otherwise
                    // Recovery is "No" and no day key is written.
                    if (data.isRecovered()) {
                        fileJSON.put("COVID19Test_Recovery", RSAUtils.encryptData("Yes", key));
                        fileJSON.put("COVID19Test_Recovery_Day", RSAUtils.encryptData(getModifyDateStr(data.getRecoveredDate(), cval), key));
                    } else {
                        fileJSON.put("COVID19Test_Recovery", RSAUtils.encryptData("No", key));
                    }
                    fileJSON.put("COVID19Test_Symptom_None", RSAUtils.encryptData(data.isNoLongHaulerSymptom() ? "Yes" : "No", key));
                    fileJSON.put("COVID19Test_Symptom_Brain_Fog", RSAUtils.encryptData(data.isBrainFog() ? "Yes" : "No", key));
                    fileJSON.put("COVID19Test_Symptom_Difficulty_Concentrating", RSAUtils.encryptData(data.isDifficultyConsentrating() ? "Yes" : "No", key));
                    fileJSON.put("COVID19Test_Symptom_Memory_Challenges", RSAUtils.encryptData(data.isMemoryChallenges() ? "Yes" : "No", key));
                    fileJSON.put("COVID19Test_Symptom_Neuropathy", RSAUtils.encryptData(data.isNeuropathy() ? "Yes" : "No", key));
                    fileJSON.put("COVID19Test_Symptom_Calf_Cramps", RSAUtils.encryptData(data.isCalfCramps() ? "Yes" : "No", key));
                    fileJSON.put("COVID19Test_Symptom_Lethargy", RSAUtils.encryptData(data.isLethargy() ? "Yes" : "No", key));
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        String fileName = "Survey-" + userId + "-" + System.currentTimeMillis() * 1000 + ".json";
        SFTPSendResponse response = sendDataToVM(fileJSON.toString(), fileName);
        return response.isSuccessful();
    }

    /**
     * Builds one Survey- file per medication per date, for both new and stopped medications, plus
     * one file when nothing changed, and uploads them all in one SFTP session. Returns the batch's
     * isSuccessful flag.
     */
    public boolean sendSurveyExposomeMedicationResultToVM(SurveyExposomeMedication data) {
        if (!mVMSharedPreferences.contains("encrypted.userId") ||
                !mVMSharedPreferences.contains("encrypted.dataEncryptKey") ||
                !mVMSharedPreferences.contains("encrypted.cval")) {
            return false;
        }

        String userId = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.userId", null));
        String strPublicKey = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.dataEncryptKey", null));
        Integer cval = mKeystore.decryptInt(mVMSharedPreferences.getString("encrypted.cval", null));

        if (userId == null || strPublicKey == null || cval == null) {
            return false;
        }

        PublicKey key = RSAUtils.getPublicKey(strPublicKey);
        List<String> filePathToData;
        List<List<String>> filesPathToData = new ArrayList<>();
        try {

            if (data.getNewMedData() != null) {
                for (MedicationData medData : data.getNewMedData()) {
                    for (String date : medData.getDates()) {
                        // Adding the current list size to the timestamp keeps names within the
                        // batch distinct when several are built in the same millisecond. With
                        // clock value T ms, the first three names end in T*1000, T*1000+1 and
                        // T*1000+2.
                        String fileName = "Survey-" + userId + "-" + (System.currentTimeMillis() * 1000 + filesPathToData.size()) + ".json";
                        JSONObject fileJSON = new JSONObject();
                        fileJSON.put("Data_Source", "Android");
                        fileJSON.put("User_ID", userId);
                        fileJSON.put("App_Version", "10.3.49");
                        // Each medication date goes through Dates.convertDateFormat before being
                        // shifted by cval, whereas the nothing-changed file below shifts the
                        // survey date directly.
                        fileJSON.put("MedicationsSurvey_Date", RSAUtils.encryptData(getModifyDateStr(Dates.convertDateFormat(date), cval), key));
                        fileJSON.put("Medications_New", RSAUtils.encryptData(medData.getMedication(), key));

                        // Arrays.asList gives a fixed two-element list, matching the pair size
                        // SFTPSendCallable checks for.
                        filePathToData = Arrays.asList(fileName, fileJSON.toString());
                        filesPathToData.add(filePathToData);
                    }
                }
            }

            if (data.getStoppedMedData() != null) {
                for (MedicationData medData : data.getStoppedMedData()) {
                    for (String date : medData.getDates()) {
                        String fileName = "Survey-" + userId + "-" + (System.currentTimeMillis() * 1000 + filesPathToData.size()) + ".json";
                        JSONObject fileJSON = new JSONObject();
                        fileJSON.put("Data_Source", "Android");
                        fileJSON.put("User_ID", userId);
                        fileJSON.put("App_Version", "10.3.49");
                        fileJSON.put("MedicationsSurvey_Date", RSAUtils.encryptData(getModifyDateStr(Dates.convertDateFormat(date), cval), key));
                        fileJSON.put("Medications_Stopped", RSAUtils.encryptData(medData.getMedication(), key));

                        filePathToData = Arrays.asList(fileName, fileJSON.toString());
                        filesPathToData.add(filePathToData);
                    }
                }
            }

            // Comparing through "Yes".equals makes a null answer count as not set.
            if ("Yes".equals(data.getNothingChanged())) {
                String fileName = "Survey-" + userId + "-" + (System.currentTimeMillis() * 1000 + filesPathToData.size()) + ".json";
                JSONObject fileJSON = new JSONObject();
                fileJSON.put("Data_Source", "Android");
                fileJSON.put("User_ID", userId);
                fileJSON.put("App_Version", "10.3.49");
                fileJSON.put("MedicationsSurvey_Date", RSAUtils.encryptData(getModifyDateStr(data.getSurveyDate(), cval), key));
                fileJSON.put("Medications_NothingChanged", RSAUtils.encryptData("Yes", key));

                filePathToData = Arrays.asList(fileName, fileJSON.toString());
                filesPathToData.add(filePathToData);
            }

        } catch (JSONException e) {
            return false;
        }


        // If no file was built the list is empty; the callable then still connects, uploads
        // nothing and reports success.
        return sendDataToVM(filesPathToData).isSuccessful;
    }

    /**
     * Sends the illness-diagnosis survey as one Survey- file: the shifted diagnosis date plus each
     * Diag_ answer, encrypted separately.
     */
    public boolean sendSurveyIllnessResultToVM(SurveyIllnessDiagnosis data) {
        if (!mVMSharedPreferences.contains("encrypted.userId") ||
                !mVMSharedPreferences.contains("encrypted.dataEncryptKey") ||
                !mVMSharedPreferences.contains("encrypted.cval")) {
            return false;
        }

        String userId = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.userId", null));
        String strPublicKey = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.dataEncryptKey", null));
        Integer cval = mKeystore.decryptInt(mVMSharedPreferences.getString("encrypted.cval", null));

        if (userId == null || strPublicKey == null || cval == null) {
            return false;
        }

        PublicKey key = RSAUtils.getPublicKey(strPublicKey);

        JSONObject fileJSON = new JSONObject();
        try {
            fileJSON.put("Data_Source", "Android");
            fileJSON.put("User_ID", userId);
            fileJSON.put("App_Version", "10.3.49");
            fileJSON.put("Diag_Date", RSAUtils.encryptData(getModifyDateStr(data.getDiagnosisDate(), cval), key));
            fileJSON.put("Diag_Influenza", RSAUtils.encryptData(data.getInfluenza(), key));
            fileJSON.put("Diag_Influenza_A", RSAUtils.encryptData(data.getInfluenzaA(), key));
            fileJSON.put("Diag_Influenza_A_H1", RSAUtils.encryptData(data.getInfluenzaA_H1(), key));
            fileJSON.put("Diag_Influenza_A_H3", RSAUtils.encryptData(data.getInfluenzaA_H3(), key));
            fileJSON.put("Diag_Influenza_A_2009_H1N1", RSAUtils.encryptData(data.getInfluenzaA_2009_H1N1(), key));
            fileJSON.put("Diag_Influenza_B", RSAUtils.encryptData(data.getInfluenzaB(), key));
            fileJSON.put("Diag_Coronavirus", RSAUtils.encryptData(data.getCoronavirus(), key));
            fileJSON.put("Diag_DontKnow", RSAUtils.encryptData(data.getDontKnow(), key));
            fileJSON.put("Diag_RSV", RSAUtils.encryptData(data.getRsv(), key));
            fileJSON.put("Diag_Rhinovirus", RSAUtils.encryptData(data.getRhinovirus(), key));
            fileJSON.put("Diag_Enterovirus", RSAUtils.encryptData(data.getEnterovirus(), key));
            fileJSON.put("Diag_Adenovirus", RSAUtils.encryptData(data.getAdenovirus(), key));
            fileJSON.put("Diag_ChlamydiaPneumoniae", RSAUtils.encryptData(data.getChlamydiaPneumoniae(), key));
            fileJSON.put("Diag_MycoplasmaPneumoniae", RSAUtils.encryptData(data.getMycoplasmaPneumoniae(), key));
            fileJSON.put("Diag_Parainfluenza", RSAUtils.encryptData(data.getParaInfluenza(), key));
            fileJSON.put("Diag_HumanMetapneumovirus", RSAUtils.encryptData(data.getHumanMetapneumovirus(), key));
            fileJSON.put("Diag_CrohnsFlare", RSAUtils.encryptData(data.getCrohnsFlare(), key));
            fileJSON.put("Diag_Other", RSAUtils.encryptData(data.getOther(), key));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        String fileName = "Survey-" + userId + "-" + System.currentTimeMillis() * 1000 + ".json";
        SFTPSendResponse response = sendDataToVM(fileJSON.toString(), fileName);
        return response.isSuccessful();
    }

    /**
     * Sends the medication survey as one Survey- file: the shifted survey date, the medication
     * answer and the medication list, each encrypted separately.
     */
    public boolean sendSurveyMedicationResultToVM(SurveyMedication data) {
        if (!mVMSharedPreferences.contains("encrypted.userId") ||
                !mVMSharedPreferences.contains("encrypted.dataEncryptKey") ||
                !mVMSharedPreferences.contains("encrypted.cval")) {
            return false;
        }

        String userId = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.userId", null));
        String strPublicKey = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.dataEncryptKey", null));
        Integer cval = mKeystore.decryptInt(mVMSharedPreferences.getString("encrypted.cval", null));

        if (userId == null || strPublicKey == null || cval == null) {
            return false;
        }

        PublicKey key = RSAUtils.getPublicKey(strPublicKey);

        JSONObject fileJSON = new JSONObject();
        try {
            fileJSON.put("Data_Source", "Android");
            fileJSON.put("User_ID", userId);
            fileJSON.put("App_Version", "10.3.49");
            fileJSON.put("Survey_Date", RSAUtils.encryptData(getModifyDateStr(data.getSurveyDate(), cval), key));
            fileJSON.put("Symptom_Medication", RSAUtils.encryptData(data.getMedication(), key));
            fileJSON.put("Symptom_MedicationList", RSAUtils.encryptData(data.getMedicationList(), key));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        String fileName = "Survey-" + userId + "-" + System.currentTimeMillis() * 1000 + ".json";
        SFTPSendResponse response = sendDataToVM(fileJSON.toString(), fileName);
        return response.isSuccessful();
    }

    /**
     * Sends the stress survey. The stress value is turned into its string form by concatenation
     * with "" before encryption.
     */
    public boolean sendSurveyStress(SurveyStressed data) {
        if (!mVMSharedPreferences.contains("encrypted.userId") ||
                !mVMSharedPreferences.contains("encrypted.dataEncryptKey") ||
                !mVMSharedPreferences.contains("encrypted.cval")) {
            return false;
        }

        String userId = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.userId", null));
        String strPublicKey = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.dataEncryptKey", null));
        Integer cval = mKeystore.decryptInt(mVMSharedPreferences.getString("encrypted.cval", null));

        if (userId == null || strPublicKey == null || cval == null) {
            return false;
        }

        PublicKey key = RSAUtils.getPublicKey(strPublicKey);

        JSONObject fileJSON = new JSONObject();
        try {
            fileJSON.put("Data_Source", "Android");
            fileJSON.put("User_ID", userId);
            fileJSON.put("App_Version", "10.3.49");
            fileJSON.put("Stress_Date", RSAUtils.encryptData(getModifyDateStr(data.getSurveyDate(), cval), key));
            fileJSON.put("Stress_Level_Res", RSAUtils.encryptData(data.getStress() + "", key));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        String fileName = "Survey-" + userId + "-" + System.currentTimeMillis() * 1000 + ".json";
        SFTPSendResponse response = sendDataToVM(fileJSON.toString(), fileName);
        return response.isSuccessful();
    }

    /**
     * Sends the symptom survey as one Survey- file with the shifted date and each answer encrypted
     * under its own Symptom_ or How_YouFeel key.
     */
    public boolean sendSurveySymptomsResultToVM(SurveySymptoms data) {
        if (!mVMSharedPreferences.contains("encrypted.userId") ||
                !mVMSharedPreferences.contains("encrypted.dataEncryptKey") ||
                !mVMSharedPreferences.contains("encrypted.cval")) {
            return false;
        }

        String userId = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.userId", null));
        String strPublicKey = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.dataEncryptKey", null));
        Integer cval = mKeystore.decryptInt(mVMSharedPreferences.getString("encrypted.cval", null));

        if (userId == null || strPublicKey == null || cval == null) {
            return false;
        }

        PublicKey key = RSAUtils.getPublicKey(strPublicKey);

        JSONObject fileJSON = new JSONObject();
        try {
            fileJSON.put("Data_Source", "Android");
            fileJSON.put("User_ID", userId);
            fileJSON.put("App_Version", "10.3.49");
            fileJSON.put("Symptom_Date", RSAUtils.encryptData(getModifyDateStr(data.getSymptomDate(), cval), key));
            fileJSON.put("How_YouFeel", RSAUtils.encryptData(data.getHowYouFeel(), key));
            fileJSON.put("Symptom_None", RSAUtils.encryptData(data.getNone(), key));
            fileJSON.put("Symptom_AchePain", RSAUtils.encryptData(data.getAchePainRating(), key));
            fileJSON.put("Symptom_Cough", RSAUtils.encryptData(data.getCoughRating(), key));
            fileJSON.put("Symptom_Diarrhea", RSAUtils.encryptData(data.getDiarrheaRating(), key));
            fileJSON.put("Symptom_Fatigue", RSAUtils.encryptData(data.getFatigueRating(), key));
            fileJSON.put("Symptom_Fever", RSAUtils.encryptData(data.getFeverRating(), key));
            fileJSON.put("Symptom_Headache", RSAUtils.encryptData(data.getHeadacheRating(), key));
            fileJSON.put("Symptom_RunnyNose", RSAUtils.encryptData(data.getRunnyNoseRating(), key));
            fileJSON.put("Symptom_ShortBreath", RSAUtils.encryptData(data.getShortBreathRating(), key));
            fileJSON.put("Symptom_SoreThroat", RSAUtils.encryptData(data.getSoreThroatRating(), key));
            fileJSON.put("Symptom_LossSmell", RSAUtils.encryptData(data.getLossSmellRating(), key));
            fileJSON.put("Symptom_LossTaste", RSAUtils.encryptData(data.getLossTasteRating(), key));
            fileJSON.put("Symptom_Temperature", RSAUtils.encryptData(data.getTemperatureValue(), key));
            fileJSON.put("Symptom_OthersList", RSAUtils.encryptData(data.getOthersList(), key));
            fileJSON.put("Symptom_Medication", RSAUtils.encryptData(data.getMedication(), key));
            fileJSON.put("Symptom_MedicationList", RSAUtils.encryptData(data.getMedicationList(), key));
            fileJSON.put("Symptom_Menst_Cycle", RSAUtils.encryptData(data.getMenstrualCycle(), key));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        String fileName = "Survey-" + userId + "-" + System.currentTimeMillis() * 1000 + ".json";
        SFTPSendResponse response = sendDataToVM(fileJSON.toString(), fileName);
        return response.isSuccessful();
    }

    /**
     * Sends only the shifted travel date, encrypted, as a Survey- file.
     */
    public boolean sendTravelResultToVM(SurveyTravel data) {
        if (!mVMSharedPreferences.contains("encrypted.userId") ||
                !mVMSharedPreferences.contains("encrypted.dataEncryptKey") ||
                !mVMSharedPreferences.contains("encrypted.cval")) {
            return false;
        }

        String userId = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.userId", null));
        String strPublicKey = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.dataEncryptKey", null));
        Integer cval = mKeystore.decryptInt(mVMSharedPreferences.getString("encrypted.cval", null));

        if (userId == null || strPublicKey == null || cval == null) {
            return false;
        }

        PublicKey key = RSAUtils.getPublicKey(strPublicKey);

        JSONObject fileJSON = new JSONObject();
        try {
            fileJSON.put("Data_Source", "Android");
            fileJSON.put("User_ID", userId);
            fileJSON.put("App_Version", "10.3.49");
            fileJSON.put("Travel_Date", RSAUtils.encryptData(getModifyDateStr(data.getTravelDate(), cval), key));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        String fileName = "Survey-" + userId + "-" + System.currentTimeMillis() * 1000 + ".json";
        SFTPSendResponse response = sendDataToVM(fileJSON.toString(), fileName);
        return response.isSuccessful();
    }

    /**
     * Generic survey sender: the date goes under the key the survey object supplies, and answers
     * are paired with questions by position.
     */
    public boolean sendSurveyDataToVM(SurveyData data) {
        if (!mVMSharedPreferences.contains("encrypted.userId") ||
                !mVMSharedPreferences.contains("encrypted.dataEncryptKey") ||
                !mVMSharedPreferences.contains("encrypted.cval")) {
            return false;
        }

        String userId = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.userId", null));
        String strPublicKey = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.dataEncryptKey", null));
        Integer cval = mKeystore.decryptInt(mVMSharedPreferences.getString("encrypted.cval", null));

        if (userId == null || strPublicKey == null || cval == null) {
            return false;
        }

        PublicKey key = RSAUtils.getPublicKey(strPublicKey);

        JSONObject fileJSON = new JSONObject();
        try {
            fileJSON.put("Data_Source", "Android");
            fileJSON.put("User_ID", userId);
            fileJSON.put("App_Version", "10.3.49");
            fileJSON.put(data.getSurveyDateKey(), RSAUtils.encryptData(getModifyDateStr(data.getSurveyDate(), cval), key));
            fileJSON.put("Survey_Name", RSAUtils.encryptData(data.getSurveyName(), key));

            String[] answers = data.getAnswersArray();
            String[] questions = data.getQuestionsArray();

            // questions and answers are parallel arrays, with answers[i] stored under
            // questions[i], so questions needs at least as many entries as answers. A null answers
            // array sends only the date and name; String.valueOf turns a null answer into the text
            // "null".
            for (int index = 0; answers != null && index < answers.length; index++) {
                fileJSON.put(questions[index], RSAUtils.encryptData(String.valueOf(answers[index]), key));
            }

        } catch (JSONException e) {
            return false;
        }

        String fileName = "Survey-" + userId + "-" + System.currentTimeMillis() * 1000 + ".json";
        SFTPSendResponse response = sendDataToVM(fileJSON.toString(), fileName);
        return response.isSuccessful();
    }

    /**
     * Each map key becomes a plain JSON key and its value is encrypted. No date is added or
     * shifted, so any date in the map is sent as given.
     */
    public boolean sendSurveyDataToVM(HashMap<String, String> map) {
        if (!mVMSharedPreferences.contains("encrypted.userId") ||
                !mVMSharedPreferences.contains("encrypted.dataEncryptKey") ||
                !mVMSharedPreferences.contains("encrypted.cval")) {
            return false;
        }

        String userId = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.userId", null));
        String strPublicKey = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.dataEncryptKey", null));
        Integer cval = mKeystore.decryptInt(mVMSharedPreferences.getString("encrypted.cval", null));

        if (userId == null || strPublicKey == null || cval == null) {
            return false;
        }

        PublicKey key = RSAUtils.getPublicKey(strPublicKey);

        JSONObject fileJSON = new JSONObject();
        try {
            fileJSON.put("Data_Source", "Android");
            fileJSON.put("User_ID", userId);
            fileJSON.put("App_Version", "10.3.49");

            // HashMap iteration order is unspecified, but JSON object keys carry no order, so the
            // resulting file is equivalent either way.
            for (String question : map.keySet()) {
                fileJSON.put(question, RSAUtils.encryptData(map.get(question), key));
            }

        } catch (JSONException e) {
            return false;
        }

        String fileName = "Survey-" + userId + "-" + System.currentTimeMillis() * 1000 + ".json";
        SFTPSendResponse response = sendDataToVM(fileJSON.toString(), fileName);
        return response.isSuccessful();
    }

    /**
     * Packs a date-to-value map into one file of encrypted tab-separated lines, one per entry,
     * each followed by a run of asterisks, all joined into the single User_Data string.
     */
    public boolean sendUserAlertDataToVM(String header, Map<String, String> map) {

        if (!mVMSharedPreferences.contains("encrypted.userId") ||
                !mVMSharedPreferences.contains("encrypted.dataEncryptKey") ||
                !mVMSharedPreferences.contains("encrypted.cval")) {
            return false;
        }

        String userId = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.userId", null));
        String strPublicKey = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.dataEncryptKey", null));
        Integer cval = mKeystore.decryptInt(mVMSharedPreferences.getString("encrypted.cval", null));

        if (userId == null || strPublicKey == null || cval == null) {
            return false;
        }

        PublicKey key = RSAUtils.getPublicKey(strPublicKey);

        long timestamp = System.currentTimeMillis() * 1000;

        JSONObject fileJSON = new JSONObject();
        StringBuilder builder = new StringBuilder();
        for (String date : map.keySet()) {
            String value = map.get(date);

            // Reassigning date after the lookup keeps map.get on the original key while the record
            // carries the shifted date.
            date = getModifyDateStr(date, cval);
            // Line layout: header, shifted date, three empty fields, value, NS, trailing tab. For
            // example, header X and value 64 give X\t<date>\t\t\t\t64\tNS\t.
            String line = String.format(Locale.US, "%1$s\t%2$s\t\t\t\t%3$s\t%4$s\t", header, date, value, "NS");
            // Each line is encrypted on its own and followed by the asterisk run. An empty map
            // yields an empty User_Data, and the file is still sent.
            builder.append(RSAUtils.encryptData(line, key));
            builder.append("**************************");
        }

        try {
            fileJSON.put("Data_Source", "Android");
            fileJSON.put("User_ID", userId);
            fileJSON.put("App_Version", "10.3.49");
            fileJSON.put("User_Data", builder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        // The file name repeats header and the NS tag that appears in each line.
        String fileName = "Alert" + header + "-" + userId + "-" + "NS" + "-" + timestamp + ".json";
        SFTPSendResponse response = sendDataToVM(fileJSON.toString(), fileName);
        return response.isSuccessful();
    }

    /**
     * Builds one file for each COVID dose answered "Yes" (doses 1 to 7), plus one for a flu date
     * and one for an other-vaccine date when those are non-empty, and uploads them together in one
     * session.
     */
    public boolean sendSurveyVaccinationResultToVM(SurveyVaccination data) {

        if (!mVMSharedPreferences.contains("encrypted.userId") ||
                !mVMSharedPreferences.contains("encrypted.dataEncryptKey") ||
                !mVMSharedPreferences.contains("encrypted.cval")) {
            return false;
        }

        String userId = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.userId", null));
        String strPublicKey = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.dataEncryptKey", null));
        Integer cval = mKeystore.decryptInt(mVMSharedPreferences.getString("encrypted.cval", null));

        if (userId == null || strPublicKey == null || cval == null) {
            return false;
        }

        PublicKey key = RSAUtils.getPublicKey(strPublicKey);
        List<String> filePathToData;
        List<List<String>> filesPathToData = new ArrayList<>();
        try {
            if ("Yes".equals(data.getDose1())) {
                // The -doseN suffix keeps names distinct when several files share the same
                // millisecond timestamp; the flu and other files use -flu and -other.
                String fileName = "Survey-" + userId + "-" + System.currentTimeMillis() * 1000 + "-dose1.json";
                JSONObject fileJSON = new JSONObject();
                fileJSON.put("Data_Source", "Android");
                fileJSON.put("User_ID", userId);
                fileJSON.put("App_Version", "10.3.49");
                // Each dose file repeats the overall Covid19Vaccine answer alongside its own dose
                // date and provider.
                fileJSON.put("VaccinationReport_Covid19Vaccine", RSAUtils.encryptData(data.getCovid(), key));
                fileJSON.put("VaccinationReport_DateDose1", RSAUtils.encryptData(getModifyDateStr(data.getCovidDose1Date(), cval), key));
                fileJSON.put("VaccinationReport_Covid19VaccineCompanyDose1", RSAUtils.encryptData(data.getProviderDose1(), key));

                filePathToData = Arrays.asList(fileName, fileJSON.toString());
                filesPathToData.add(filePathToData);
            }
            if ("Yes".equals(data.getDose2())) {
                String fileName = "Survey-" + userId + "-" + System.currentTimeMillis() * 1000 + "-dose2.json";
                JSONObject fileJSON = new JSONObject();
                fileJSON.put("Data_Source", "Android");
                fileJSON.put("User_ID", userId);
                fileJSON.put("App_Version", "10.3.49");
                fileJSON.put("VaccinationReport_Covid19Vaccine", RSAUtils.encryptData(data.getCovid(), key));
                fileJSON.put("VaccinationReport_DateDose2", RSAUtils.encryptData(getModifyDateStr(data.getCovidDose2Date(), cval), key));
                fileJSON.put("VaccinationReport_Covid19VaccineCompanyDose2", RSAUtils.encryptData(data.getProviderDose2(), key));

                filePathToData = Arrays.asList(fileName, fileJSON.toString());
                filesPathToData.add(filePathToData);
            }
            if ("Yes".equals(data.getDose3())) {
                String fileName = "Survey-" + userId + "-" + System.currentTimeMillis() * 1000 + "-dose3.json";
                JSONObject fileJSON = new JSONObject();
                fileJSON.put("Data_Source", "Android");
                fileJSON.put("User_ID", userId);
                fileJSON.put("App_Version", "10.3.49");
                fileJSON.put("VaccinationReport_Covid19Vaccine", RSAUtils.encryptData(data.getCovid(), key));
                fileJSON.put("VaccinationReport_DateDose3", RSAUtils.encryptData(getModifyDateStr(data.getCovidDose3Date(), cval), key));
                fileJSON.put("VaccinationReport_Covid19VaccineCompanyDose3", RSAUtils.encryptData(data.getProviderDose3(), key));

                filePathToData = Arrays.asList(fileName, fileJSON.toString());
                filesPathToData.add(filePathToData);
            }
            if ("Yes".equals(data.getDose4())) {
                String fileName = "Survey-" + userId + "-" + System.currentTimeMillis() * 1000 + "-dose4.json";
                JSONObject fileJSON = new JSONObject();
                fileJSON.put("Data_Source", "Android");
                fileJSON.put("User_ID", userId);
                fileJSON.put("App_Version", "10.3.49");
                fileJSON.put("VaccinationReport_Covid19Vaccine", RSAUtils.encryptData(data.getCovid(), key));
                fileJSON.put("VaccinationReport_DateDose4", RSAUtils.encryptData(getModifyDateStr(data.getCovidDose4Date(), cval), key));
                fileJSON.put("VaccinationReport_Covid19VaccineCompanyDose4", RSAUtils.encryptData(data.getProviderDose4(), key));

                filePathToData = Arrays.asList(fileName, fileJSON.toString());
                filesPathToData.add(filePathToData);
            }
            if ("Yes".equals(data.getDose5())) {
                String fileName = "Survey-" + userId + "-" + System.currentTimeMillis() * 1000 + "-dose5.json";
                JSONObject fileJSON = new JSONObject();
                fileJSON.put("Data_Source", "Android");
                fileJSON.put("User_ID", userId);
                fileJSON.put("App_Version", "10.3.49");
                fileJSON.put("VaccinationReport_Covid19Vaccine", RSAUtils.encryptData(data.getCovid(), key));
                fileJSON.put("VaccinationReport_DateDose5", RSAUtils.encryptData(getModifyDateStr(data.getCovidDose5Date(), cval), key));
                fileJSON.put("VaccinationReport_Covid19VaccineCompanyDose5", RSAUtils.encryptData(data.getProviderDose5(), key));

                filePathToData = Arrays.asList(fileName, fileJSON.toString());
                filesPathToData.add(filePathToData);
            }
            if ("Yes".equals(data.getDose6())) {
                String fileName = "Survey-" + userId + "-" + System.currentTimeMillis() * 1000 + "-dose6.json";
                JSONObject fileJSON = new JSONObject();
                fileJSON.put("Data_Source", "Android");
                fileJSON.put("User_ID", userId);
                fileJSON.put("App_Version", "10.3.49");
                fileJSON.put("VaccinationReport_Covid19Vaccine", RSAUtils.encryptData(data.getCovid(), key));
                fileJSON.put("VaccinationReport_DateDose6", RSAUtils.encryptData(getModifyDateStr(data.getCovidDose6Date(), cval), key));
                fileJSON.put("VaccinationReport_Covid19VaccineCompanyDose6", RSAUtils.encryptData(data.getProviderDose6(), key));

                filePathToData = Arrays.asList(fileName, fileJSON.toString());
                filesPathToData.add(filePathToData);
            }
            if ("Yes".equals(data.getDose7())) {
                String fileName = "Survey-" + userId + "-" + System.currentTimeMillis() * 1000 + "-dose7.json";
                JSONObject fileJSON = new JSONObject();
                fileJSON.put("Data_Source", "Android");
                fileJSON.put("User_ID", userId);
                fileJSON.put("App_Version", "10.3.49");
                fileJSON.put("VaccinationReport_Covid19Vaccine", RSAUtils.encryptData(data.getCovid(), key));
                fileJSON.put("VaccinationReport_DateDose7", RSAUtils.encryptData(getModifyDateStr(data.getCovidDose7Date(), cval), key));
                fileJSON.put("VaccinationReport_Covid19VaccineCompanyDose7", RSAUtils.encryptData(data.getProviderDose7(), key));

                filePathToData = Arrays.asList(fileName, fileJSON.toString());
                filesPathToData.add(filePathToData);
            }
            // The flu and other files depend on a non-empty date, not on a "Yes" answer, so a flu
            // answer without a date sends nothing.
            if ((data.getFluDate() != null && !data.getFluDate().isEmpty())) {
                String fileName = "Survey-" + userId + "-" + System.currentTimeMillis() * 1000 + "-flu.json";
                JSONObject fileJSON = new JSONObject();
                fileJSON.put("Data_Source", "Android");
                fileJSON.put("User_ID", userId);
                fileJSON.put("App_Version", "10.3.49");
                fileJSON.put("VaccinationReport_FluShot", RSAUtils.encryptData(data.getFlu(), key));
                fileJSON.put("VaccinationReport_FluDate", RSAUtils.encryptData(getModifyDateStr(data.getFluDate(), cval), key));

                filePathToData = Arrays.asList(fileName, fileJSON.toString());
                filesPathToData.add(filePathToData);
            }
            if ((data.getOtherDate() != null && !data.getOtherDate().isEmpty())) {
                String fileName = "Survey-" + userId + "-" + System.currentTimeMillis() * 1000 + "-other.json";
                JSONObject fileJSON = new JSONObject();
                fileJSON.put("Data_Source", "Android");
                fileJSON.put("User_ID", userId);
                fileJSON.put("App_Version", "10.3.49");
                fileJSON.put("VaccinationReport_Other", RSAUtils.encryptData(data.getOther(), key));
                fileJSON.put("VaccinationReport_OtherDate", RSAUtils.encryptData(getModifyDateStr(data.getOtherDate(), cval), key));

                filePathToData = Arrays.asList(fileName, fileJSON.toString());
                filesPathToData.add(filePathToData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        // The enclosing class reads the inner class's private field directly. The result is false
        // if any file failed or the batch could not start.
        return sendDataToVM(filesPathToData).isSuccessful;
    }

    /**
     * Uploads a list of [fileName, fileData] pairs over one SSH session using the first SFTP
     * credential set, stopping at the first malformed pair or failed upload. As an inner class it
     * reads the enclosing instance's preferences and keystore on the executor thread.
     */
    public class SFTPSendCallable implements Callable<SFTPSendResponse> {

        private final String LOG_TAG = SFTPSendCallable.class.getSimpleName();

        /**
         * Each inner list must hold exactly two strings: the remote file name, then the file
         * contents.
         */
        List<List<String>> filePathToDataList;

        public SFTPSendCallable(List<List<String>> filePathToDataList) {
            this.filePathToDataList = filePathToDataList;
        }

        /**
         * Runs on the executor thread. It returns a response instead of throwing for the JSch and
         * SFTP failures it catches, so the FutureTask completes normally in those cases.
         */
        @Override
        public SFTPSendResponse call() {

            SFTPSendResponse response = new SFTPSendResponse();

            // Missing credentials give an unsuccessful response with zero files sent, without
            // opening a connection. encrypted.port is not checked here because it has a fallback.
            if (!mVMSharedPreferences.contains("encrypted.SftpAuthPublicKey") ||
                    !mVMSharedPreferences.contains("encrypted.SftpAuthPrivateKey") ||
                    !mVMSharedPreferences.contains("encrypted.SftpAuthPassphrase") ||
                    !mVMSharedPreferences.contains("encrypted.VMUsername") ||
                    !mVMSharedPreferences.contains("encrypted.HostVM")) {
                response.isSuccessful = false;
                response.numFileSentSuccessful = 0;
                return response;
            }

            String SftpAuthPublicKey = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.SftpAuthPublicKey", ""));
            String SftpAuthPrivateKey = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.SftpAuthPrivateKey", ""));
            String SftpAuthPasshrase = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.SftpAuthPassphrase", ""));
            String VMUsername = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.VMUsername", ""));
            String HostVM = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.HostVM", ""));
            // When encrypted.port is absent, getString supplies "", and 22, the standard SSH port,
            // is passed as decryptInt's second argument for that case.
            int port  = mKeystore.decryptInt(mVMSharedPreferences.getString("encrypted.port", ""),22);

            // isError is set by a malformed pair, an SftpException on put, or a JSchException, and
            // its inverse becomes isSuccessful at the end.
            boolean isError = false;

            Session session = null;

            try {
                JSch jsch = new JSch();
                // The private key, public key and passphrase are registered with JSch under the VM
                // user name; getBytes uses the platform default charset.
                jsch.addIdentity(VMUsername, SftpAuthPrivateKey.getBytes(), SftpAuthPublicKey.getBytes(),
                        SftpAuthPasshrase.getBytes());
                java.util.Properties config = new java.util.Properties();
                // The host-key checking mode comes from VMAuthService.hostKeyChecking for this
                // host and port. It must be set on the session before connect() for it to take
                // effect.
                config.put("StrictHostKeyChecking", VMAuthService.hostKeyChecking(jsch, HostVM, port));
                session = jsch.getSession(VMUsername, HostVM, port);
                session.setConfig(config);
                session.connect();

                if (session.isConnected()) {
                    Channel channel = session.openChannel("sftp");
                    channel.connect();
                    ChannelSftp sftp = (ChannelSftp) channel;
                    if (sftp.isConnected()) {
                        // Files go out in list order, which is what lets numFileSentSuccessful
                        // identify the failing pair.
                        for (int index = 0; index < filePathToDataList.size(); index++) {
                            List<String> filePathToData = filePathToDataList.get(index);

                            // A pair of the wrong size stops the batch before anything more is
                            // uploaded; files already sent stay on the server.
                            if (filePathToData.size() != 2) {
                                isError = true;
                                break;
                            }

                            String fileName = filePathToData.get(0);
                            String fileData = filePathToData.get(1);

                            InputStream inputStream = new ByteArrayInputStream(fileData.getBytes(StandardCharsets.UTF_8));
                            try {
                                // The remote path VMUsername/Data/fileName is relative, so it
                                // resolves against the SFTP session's starting directory.
                                sftp.put(inputStream, VMUsername + "/Data/" + fileName);
                                // The count rises only after put returns, so after a failure it
                                // equals the index of the failing file. For example, with three
                                // files and the second failing, the count is 1 and
                                // getIndexFileSentFail returns 1.
                                response.numFileSentSuccessful++;
                            } catch (SftpException e) {
                                e.printStackTrace();
                                isError = true;
                            } finally {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The first failure ends the loop, and later files are not attempted.
                            if (isError) {
                                break;
                            }
                        }
                        sftp.exit();
                    }
                    session.disconnect();
                }

            } catch (JSchException e) {
                e.printStackTrace();
                isError = true;
            } finally {
                // Disconnecting in finally also covers a JSchException thrown during connect or
                // mid-transfer.
                if (session != null) {
                    session.disconnect();
                }
            }

            response.isSuccessful = !isError;
            return response;
        }
    }

    /**
     * Result of one batch upload: whether it finished without error, and how many files went out
     * before it stopped.
     */
    public class SFTPSendResponse {
        private boolean isSuccessful = false;
        private int numFileSentSuccessful = 0;   //first 0, second 1, etc.

        public SFTPSendResponse() {
            isSuccessful = false;
            numFileSentSuccessful = 0;
        }

        public SFTPSendResponse(boolean isSuccessful, int numFileSentSuccessful) {
            this.isSuccessful = isSuccessful;
            this.numFileSentSuccessful = numFileSentSuccessful;
        }

        public boolean isSuccessful() {
            return isSuccessful;
        }
        /**
         * Returns the 0-based index of the file that failed, or -1 when the batch succeeded.
         * Because uploads stop at the first failure, the number of files sent equals that index.
         */
        public int getIndexFileSentFail() {
            return !isSuccessful? numFileSentSuccessful : -1;
        }

        public int getNumFileSentSuccessful() {
            return numFileSentSuccessful;
        }

    }

    /**
     * Downloads this user's alarm file using the second credential set (keys with the 2 suffix and
     * encrypted.port2). Its single response field is shared with fileExists, which records
     * not-found and other errors there, so one instance serves one fetch.
     */
    public class FetchAlarmCallable implements Callable<FetchAlarmResponse> {

        private final String LOG_TAG = FetchAlarmCallable.class.getSimpleName();

        private final FetchAlarmResponse response = new FetchAlarmResponse();

        /**
         * Runs on the executor thread and reports the JSch and SFTP failures it catches through
         * the response instead of throwing.
         */
        @Override
        public FetchAlarmResponse call() {

            SharedPreferences VMSharedPreferences = mVMSharedPreferences;

            // The user id is also required here because it forms the alarm file name.
            if (!VMSharedPreferences.contains("encrypted.SftpAuthPublicKey2") ||
                    !VMSharedPreferences.contains("encrypted.SftpAuthPrivateKey2") ||
                    !VMSharedPreferences.contains("encrypted.SftpAuthPassphrase2") ||
                    !VMSharedPreferences.contains("encrypted.VMUsername2") ||
                    !VMSharedPreferences.contains("encrypted.HostVM2") ||
                    !VMSharedPreferences.contains("encrypted.userId")) {
                response.setErrorCode(FetchAlarmResponse.Error.MISSING_KEY);
                response.setErrorMsg("has pubk2: " + VMSharedPreferences.contains("encrypted.SftpAuthPublicKey2") +
                        ", has prik2: " + VMSharedPreferences.contains("encrypted.SftpAuthPrivateKey2") +
                        ", has pwd2: " + VMSharedPreferences.contains("encrypted.SftpAuthPassphrase2") +
                        ", has usr2 " + VMSharedPreferences.contains("encrypted.VMUsername2") +
                        ", has vm2: " + VMSharedPreferences.contains("encrypted.HostVM2") +
                        ", has id: " + VMSharedPreferences.contains("encrypted.userId")
                );
                return response;
            }

            String SftpAuthPublicKey2 = mKeystore.decryptStr(VMSharedPreferences.getString("encrypted.SftpAuthPublicKey2", ""));
            String SftpAuthPrivateKey2 = mKeystore.decryptStr(VMSharedPreferences.getString("encrypted.SftpAuthPrivateKey2", ""));
            String SftpAuthPasshrase2 = mKeystore.decryptStr(VMSharedPreferences.getString("encrypted.SftpAuthPassphrase2", ""));
            String VMUsername2 = mKeystore.decryptStr(VMSharedPreferences.getString("encrypted.VMUsername2", ""));
            String HostVM2 = mKeystore.decryptStr(VMSharedPreferences.getString("encrypted.HostVM2", ""));
            int port  = mKeystore.decryptInt(VMSharedPreferences.getString("encrypted.port2", ""),22);
            // The alarm file name is alarm_encrypted_mapped_<userId>.json, looked up relative to
            // the SFTP session's starting directory.
            String alarmFileName = "alarm_encrypted_mapped_" + mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.userId", null)) + ".json";

            Session session = null;

            try {
                JSch jsch = new JSch();
                jsch.addIdentity(VMUsername2, SftpAuthPrivateKey2.getBytes(), SftpAuthPublicKey2.getBytes(),
                        SftpAuthPasshrase2.getBytes());
                java.util.Properties config = new java.util.Properties();
                config.put("StrictHostKeyChecking", VMAuthService.hostKeyChecking(jsch, HostVM2, port));
                session = jsch.getSession(VMUsername2, HostVM2, port);
                session.setConfig(config);
                session.connect();

                if (session.isConnected()) {
                    Channel channel = session.openChannel("sftp");
                    channel.connect();
                    ChannelSftp sftp = (ChannelSftp) channel;

                    if (sftp.isConnected()) {

                        // If the file is absent or lstat fails, fileExists has already stored the
                        // error on response, so nothing is downloaded and the response goes back
                        // without a result.
                        if (fileExists(sftp, alarmFileName)) {
                            try {
                                InputStream is = sftp.get(alarmFileName);
                                // convertStreamToString reads the whole file into memory and
                                // closes the stream.
                                String ret = convertStreamToString(is);
                                response.setFetchResult(ret);
                                // The result is stored before the response is marked successful,
                                // so a success carries the file text.
                                response.setSuccessful();
                            } catch (SftpException e) {
                                e.printStackTrace();
                                response.setErrorCode(FetchAlarmResponse.Error.EXCEPTION);
                                response.setErrorMsg(e.toString());
                            }
                        }
                        sftp.exit();
                    }
                    session.disconnect();
                }

            } catch (JSchException e) {
                // Connection and channel failures land here, and this error code overwrites any
                // set earlier.
                response.setErrorCode(FetchAlarmResponse.Error.EXCEPTION);
                response.setErrorMsg(e.getMessage());
                e.printStackTrace();

            } finally {
                if (session != null) {
                    session.disconnect();
                }
            }

            return response;
        }

        /**
         * Uses lstat as an existence probe: it returns normally when the path exists.
         * SSH_FX_NO_SUCH_FILE maps to FILE_NOT_FOUNT, and any other SFTP error maps to EXCEPTION
         * with the error's text.
         */
        private boolean fileExists(ChannelSftp sftp, String file) {

            try {
                sftp.lstat(file);
                return true;

            } catch (SftpException e) {
                if (e.id == ChannelSftp.SSH_FX_NO_SUCH_FILE) {
                    response.setErrorCode(FetchAlarmResponse.Error.FILE_NOT_FOUNT);
                    response.setErrorMsg("File doesn't exist " + file);
                } else {
                    response.setErrorCode(FetchAlarmResponse.Error.EXCEPTION);
                    response.setErrorMsg(e.toString());
                }
            }

            return false;
        }

    }

    /**
     * Exposes the same keystore instance this class decrypts with, so callers share its state.
     */
    public EncryptionKeystore getKeystore() {
        return mKeystore;
    }

    /**
     * Exposes the same preferences this class reads its credentials and identifiers from.
     */
    public SharedPreferences getVMSharedPreferences() {
        return mVMSharedPreferences;
    }
}
