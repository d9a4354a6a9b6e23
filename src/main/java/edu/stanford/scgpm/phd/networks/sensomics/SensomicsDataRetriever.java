/*
 * Uploads locally stored wearable readings (heart rate, oxygen, steps, blood pressure,
 * temperature, respiration, sleep) from the Realm database and caches the latest values for a
 * dashboard. fetchDataFromRealm walks dataTypes in order and calls fetchDataForEntity for each
 * type. That call rebuilds a per-day map for the type, then hands it to the matching prepare
 * method. The prepare method encrypts each record line with the stored data encryption key and
 * calls sendSensomicsData once per day. sendSensomicsData wraps the day's data in JSON, uploads it
 * through SendDataToVMAndUpdateLastSyncDate, advances observableSensomicsHistorySyncResult, and
 * deletes the day's sent records on success. Latest values and their "daystamp timestamp" strings
 * go into the wearable SharedPreferences, where fetchStatsNew reads them back for
 * DashboardNewVizViewModel.
 */
package edu.stanford.scgpm.phd.networks.sensomics;

import android.content.SharedPreferences;

import edu.stanford.scgpm.phd.model.DashboardNewVizViewModel;
import edu.stanford.scgpm.phd.model.DashboardVizViewModel;
import edu.stanford.scgpm.phd.model.SensomicsBlood;
import edu.stanford.scgpm.phd.model.SensomicsHeart;
import edu.stanford.scgpm.phd.model.SensomicsOxygen;
import edu.stanford.scgpm.phd.model.SensomicsRespiration;
import edu.stanford.scgpm.phd.model.SensomicsSleep;
import edu.stanford.scgpm.phd.model.SensomicsSteps;
import edu.stanford.scgpm.phd.model.SensomicsTemperature;
import edu.stanford.scgpm.phd.networks.CalendarDateLockObj;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;
import edu.stanford.scgpm.phd.utils.crypto_utils.RSAUtils;
import edu.stanford.scgpm.phd.utils.realm_utils.RealmUtils;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances hold mutable per-type maps that every fetchDataForEntity call replaces, and that
 * sendSensomicsData reads, so calls on one instance should not interleave.
 */
public class SensomicsDataRetriever {

    private static final String LOG_TAG = SensomicsDataRetriever.class.getSimpleName();

    /**
     * Holds the encrypted credentials read here: "encrypted.userId",
     * "encrypted.SftpAuthPublicKey", "encrypted.dataEncryptKey" and "encrypted.cval"; each value
     * is decrypted through keystore before use.
     */
    SharedPreferences mVMSharedPreferences;
    /**
     * Only read for "timeNoiseKey", the number of seconds subtracted from the upload file name's
     * millisecond time.
     */
    SharedPreferences mAppSharedPreferences;
    /**
     * Receives "sensomicsLastSyncDate" after uploads and the SENSOMICS_LAST_* cache keys written
     * in fetchDataForEntity and read in fetchStatsNew.
     */
    SharedPreferences mWearableSharedPreferences;

    /**
     * Decrypts stored strings and ints, and is also passed to every VMDataService this class
     * creates.
     */
    EncryptionKeystore keystore = new EncryptionKeystore();
    /**
     * Created in the constructor and replaced by SendDataToVMAndUpdateLastSyncDate.invoke before
     * each upload; sendSensomicsData also uses it for getModifyDateStr.
     */
    VMDataService dataService;

    /**
     * Each map is keyed by a record's day stamp and holds that day's records in sorted order; they
     * are null until the first fetchDataForEntity call, so the prepare methods must not run before
     * it.
     */
    HashMap<String, ArrayList<SensomicsHeart>> heartArray;
    HashMap<String, ArrayList<SensomicsOxygen>> oxygenArray;
    HashMap<String, ArrayList<SensomicsSteps>> stepsArray;
    HashMap<String, ArrayList<SensomicsTemperature>> temperatureArray;
    HashMap<String, ArrayList<SensomicsBlood>> bloodArray;
    HashMap<String, ArrayList<SensomicsSleep>> sleepArray;
    HashMap<String, ArrayList<SensomicsRespiration>> respArray;

    /**
     * The order here is the upload order used by fetchDataFromRealm, and each string must equal a
     * branch name in fetchDataForEntity exactly or that type is silently skipped.
     */
    List<String> dataTypes = new ArrayList<String>(Arrays.asList("Steps","Heart","Oxygen","Blood","Temperature","Respiration","Sleep"));

    /**
     * Incremented once per day batch that reaches the upload branch of sendSensomicsData, and once
     * for each type that has no records at all.
     */
    public ObservableSensomicsHistorySyncResult observableSensomicsHistorySyncResult = new ObservableSensomicsHistorySyncResult();
    private RealmUtils realmUtils;

    /**
     * All three preference stores must be non-null; RealmUtils and VMDataService are both built
     * from the VM preferences.
     */
    public SensomicsDataRetriever(SharedPreferences mVMSharedPreferences, SharedPreferences mAppSharedPreferences, SharedPreferences mWearableSharedPreferences) {
        this.mVMSharedPreferences = mVMSharedPreferences;
        this.mAppSharedPreferences = mAppSharedPreferences;
        this.mWearableSharedPreferences = mWearableSharedPreferences;
        this.realmUtils = new RealmUtils(mVMSharedPreferences);
        this.dataService = new VMDataService(mVMSharedPreferences, keystore);
    }

    //stuff for display
    private double calculateAverage(List <Integer> marks) {
        // Returns the arithmetic mean, or 0 for an empty list because the untouched sum is
        // returned; for example [70, 75, 81] gives 226 / 3 = 75.33.
        Integer sum = 0;
        if(!marks.isEmpty()) {
            for (Integer mark : marks) {
                sum += mark;
            }
            return sum.doubleValue() / marks.size();
        }
        return sum;
    }

    /**
     * Loads every heart record, keeps those whose daystamp equals today's stamp, and returns their
     * rounded mean; returns 0 when nothing is dated today.
     */
    private Integer getAverageHeartRateForDay(){
        Integer averageHearateForDay = 0;

        Realm realmTheard = realmUtils.getRealmInstance(true);
        //Init variables
        String dayStamp = getSensomicsDayStamp();
        RealmResults<SensomicsHeart> heats;
        List<Integer> heartRates = new ArrayList<>();
        RealmQuery<SensomicsHeart> allHeartQuery = realmTheard.where(SensomicsHeart.class);
        heats = allHeartQuery.findAll();


        for(int i = 0; i< heats.size(); i++){
            SensomicsHeart heart = heats.get(i);
            // Records with no daystamp are skipped here, since calling equals on a null day stamp
            // would throw.
            if(heart.getDaystamp() != null) {
                if (heart.getDaystamp().equals(dayStamp)){
                    heartRates.add(heart.getHeartRate());
                }
            }

        }

        // Math.round of a double yields a long, so it is narrowed to int; 75.33 becomes 75 and
        // 75.5 becomes 76.
        averageHearateForDay = (int) Math.round(calculateAverage(heartRates));

        return averageHearateForDay;
    }

    /**
     * Returns the largest steps value among today's records instead of their sum; values 1200,
     * 3400 and 2900 give 3400, and no records today give 0.
     */
    private Integer getCurrentStepNumber(){

        Realm realmTheard = realmUtils.getRealmInstance(true);
        Integer currentSteps = 0;
        //Init variables
        String dayStamp = getSensomicsDayStamp();
        RealmResults<SensomicsSteps> stepsRealmResults;
        ArrayList<Integer> stepCnts = new ArrayList<>();
        RealmQuery<SensomicsSteps> allStepsQuery = realmTheard.where(SensomicsSteps.class);
        stepsRealmResults = allStepsQuery.findAll();

        for(int i=0; i< stepsRealmResults.size(); i++){

            SensomicsSteps step = stepsRealmResults.get(i);
            if (step.getDaystamp().equals(dayStamp)){
                if(step.getSteps()>currentSteps){
                    currentSteps = step.getSteps();
                }
            }
        }

        return currentSteps;

    }

    //Date formatter methods
    private String getSensomicsDayStamp(){

        // Produces today's date as yyyy-MM-dd in the device's default time zone; Locale.US keeps
        // the digits ASCII so the string can equal stored daystamps and map keys.
        SimpleDateFormat dateformatterYMD = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return dateformatterYMD.format(new Date());

    }

    //methods to encrypt data and send it to the VM

    private void prepareBloodDataString() {
        // The encrypted key defaults to an empty string when the preference is absent, and it is
        // decrypted once per call for all records.
        String encryptedDSK = mVMSharedPreferences.getString("encrypted.dataEncryptKey", "");
        String dataEncryptionKey = keystore.decryptStr(encryptedDSK);

        // A type with no days still advances the progress counter by one, as a single-day type
        // would through sendSensomicsData.
        if(bloodArray.size() == 0){observableSensomicsHistorySyncResult.increaseBy(1);}

        // For each day, every record becomes one tab-separated line of timestamp, high/low
        // pressure and data type, for example "T\t120/80\tD\n". Each line is encrypted on its own,
        // then the day's text is sent under type key "BP".
        for (String key : bloodArray.keySet()) {
            StringBuilder sensomicsData = new StringBuilder();
            for (SensomicsBlood blood : Objects.requireNonNull(bloodArray.get(key))) {

                sensomicsData.append(RSAUtils.encryptString(dataEncryptionKey, String.format(Locale.US, "%s\t%s/%s\t%s\n", blood.getTimestamp(),blood.getBloodHigh() ,blood.getBloodLow(), blood.getDataType())));
                // A run of asterisks follows every encrypted line, the last one included, so the
                // day's string is a sequence of ciphertexts each ending in this marker.
                sensomicsData.append("**************************");
            }
            sendSensomicsData(key, sensomicsData.toString(), "BP");
        }
    }

    /**
     * Groups temperature records by day the same way as blood pressure and sends them under type
     * key "TP".
     */
    private void prepareTemperatureDataString() {

        String encryptedDSK = mVMSharedPreferences.getString("encrypted.dataEncryptKey", "");
        String dataEncryptionKey = keystore.decryptStr(encryptedDSK);

        if(temperatureArray.size() == 0){observableSensomicsHistorySyncResult.increaseBy(1);}

        for (String key : temperatureArray.keySet()) {
            StringBuilder sensomicsData = new StringBuilder();
            for (SensomicsTemperature temperature : Objects.requireNonNull(temperatureArray.get(key))) {

                // %f prints six decimals, so a temperature of 36.5 is encrypted as "36.500000"
                // between the timestamp and data type.
                sensomicsData.append(RSAUtils.encryptString(dataEncryptionKey, String.format(Locale.US, "%s\t%f\t%s\n", temperature.getTimestamp(), temperature.getTemperature(), temperature.getDataType())));
                sensomicsData.append("**************************");
            }
            sendSensomicsData(key, sensomicsData.toString(), "TP");
        }
    }

    /**
     * Sends heart rate records per day under type key "HR", replacing a null timestamp or data
     * type with an empty string.
     */
    private void prepareHeartDataString() {
        String encryptedDSK = mVMSharedPreferences.getString("encrypted.dataEncryptKey", "");
        String dataEncryptionKey = keystore.decryptStr(encryptedDSK);

        if(heartArray.size() == 0){observableSensomicsHistorySyncResult.increaseBy(1);}

        for (String key : heartArray.keySet()) {
            StringBuilder sensomicsData = new StringBuilder();
            for (SensomicsHeart heart : Objects.requireNonNull(heartArray.get(key))) {

                String timeStamp = "";
                // Without these defaults, String.format would print the text "null" for a missing
                // timestamp or type.
                if (heart.getTimestamp() != null){
                    timeStamp = heart.getTimestamp();
                }
                String dataType = "";
                if (heart.getDataType() != null){
                    dataType = heart.getDataType();
                }

                sensomicsData.append(RSAUtils.encryptString(dataEncryptionKey, String.format(Locale.US, "%s\t%d\t%s\n", timeStamp, heart.getHeartRate(), dataType)));

                sensomicsData.append("**************************");
            }
            sendSensomicsData(key, sensomicsData.toString(), "HR");
        }
    }

    /**
     * Sends oxygen records per day under type key "OX", one encrypted line of timestamp, oxygen
     * value and data type per record.
     */
    private void prepareOxygenDataString() {
        String encryptedDSK = mVMSharedPreferences.getString("encrypted.dataEncryptKey", "");
        String dataEncryptionKey = keystore.decryptStr(encryptedDSK);

        if(oxygenArray.size() == 0){observableSensomicsHistorySyncResult.increaseBy(1);}

        for (String key : oxygenArray.keySet()) {
            StringBuilder sensomicsData = new StringBuilder();
            for (SensomicsOxygen oxygen : Objects.requireNonNull(oxygenArray.get(key))) {

                sensomicsData.append(RSAUtils.encryptString(dataEncryptionKey, String.format(Locale.US, "%s\t%s\t%s\n", oxygen.getTimestamp(), oxygen.getOxygen(), oxygen.getDataType())));
                sensomicsData.append("**************************");
            }
            sendSensomicsData(key, sensomicsData.toString(), "OX");
        }
    }

    /**
     * Sends respiration records per day under type key "RP"; %d needs getRespirationRate to return
     * an integral type.
     */
    private void prepareRespirationDataString() {
        String encryptedDSK = mVMSharedPreferences.getString("encrypted.dataEncryptKey", "");
        String dataEncryptionKey = keystore.decryptStr(encryptedDSK);

        if(respArray.size() == 0){observableSensomicsHistorySyncResult.increaseBy(1);}

        for (String key : respArray.keySet()) {
            StringBuilder sensomicsData = new StringBuilder();
            for (SensomicsRespiration resp : Objects.requireNonNull(respArray.get(key))) {

                sensomicsData.append(RSAUtils.encryptString(dataEncryptionKey, String.format(Locale.US, "%s\t%d\t%s\n", resp.getTimestamp(), resp.getRespirationRate(), resp.getDataType())));
                sensomicsData.append("**************************");
            }
            sendSensomicsData(key, sensomicsData.toString(), "RP");
        }
    }

    /**
     * Sends sleep records per day under type key "SL". Each line holds the timestamp, duration and
     * sleep type, not a data type.
     */
    private void prepareSleepDataString() {
        String encryptedDSK = mVMSharedPreferences.getString("encrypted.dataEncryptKey", "");
        String dataEncryptionKey = keystore.decryptStr(encryptedDSK);

        if(sleepArray.size() == 0){observableSensomicsHistorySyncResult.increaseBy(1);}

        for (String key : sleepArray.keySet()) {
            StringBuilder sensomicsData = new StringBuilder();
            for (SensomicsSleep sleep : Objects.requireNonNull(sleepArray.get(key))) {

                sensomicsData.append(RSAUtils.encryptString(dataEncryptionKey, String.format(Locale.US, "%s\t%s\t%s\n", sleep.getTimeStamp(), sleep.getDuration(), sleep.getSleepType())));
                sensomicsData.append("**************************");
            }
            sendSensomicsData(key, sensomicsData.toString(), "SL");
        }
    }

    /**
     * Sends step records per day under type key "ST", one encrypted line of timestamp, step count
     * and data type per record.
     */
    private void prepareStepsDataString() {

        String encryptedDSK = mVMSharedPreferences.getString("encrypted.dataEncryptKey", "");
        String dataEncryptionKey = keystore.decryptStr(encryptedDSK);

        if(stepsArray.size() == 0){observableSensomicsHistorySyncResult.increaseBy(1);}

        for (String key : stepsArray.keySet()) {
            StringBuilder sensomicsData = new StringBuilder();
            for (SensomicsSteps step : Objects.requireNonNull(stepsArray.get(key))) {

                sensomicsData.append(RSAUtils.encryptString(dataEncryptionKey, String.format(Locale.US, "%s\t%d\t%s\n", step.getTimestamp(), step.getSteps(), step.getDataType())));
                sensomicsData.append("**************************");
            }
            sendSensomicsData(key, sensomicsData.toString(), "ST");
        }
    }

    /***
     *
     * Sends the prepared files to the VM and updates the last sync date
     *
     */
    public class SendDataToVMAndUpdateLastSyncDate {
        private final String LOG_TAG = SendDataToVMAndUpdateLastSyncDate.class.getSimpleName();

        private String lastSyncTypeKey;
        /**
         * Date written to "sensomicsLastSyncDate" when the whole upload succeeds or there is
         * nothing to send; sendSensomicsData passes today's date.
         */
        private String lastSyncDateString;
        /**
         * Starts from the caller's value and is set to true when the send response reports
         * failure.
         */
        private boolean isErrorOccurred;
        /**
         * Parallel to filePathToDataList: entry i is the day key of file i, which lets a partial
         * failure map the failing file index back to a day.
         */
        private List<String> dateList;
        /**
         * Each entry is a two-element list of file name followed by JSON content.
         */
        private List<List<String>> filePathToDataList;

        public SendDataToVMAndUpdateLastSyncDate(String lastSyncTypeKey, String lastSyncDateString, boolean isErrorOccurred, List<String> dateList, List<List<String>> filePathToDataList) {
            this.lastSyncTypeKey = lastSyncTypeKey;
            this.lastSyncDateString = lastSyncDateString;
            this.isErrorOccurred = isErrorOccurred;
            this.dateList = dateList;
            this.filePathToDataList = filePathToDataList;
        }

        /**
         * Static form of isErrorOccurred(), reading the same flag from the given instance.
         */
        public static boolean hasErrorOccurred(SendDataToVMAndUpdateLastSyncDate sendDataToVMAndUpdateLastSyncDate) {
            return sendDataToVMAndUpdateLastSyncDate.isErrorOccurred;
        }

        public boolean isErrorOccurred() {
            return isErrorOccurred;
        }

        /**
         * Sends every queued file in one call and then records a last sync date. On full success
         * it stores lastSyncDateString; on partial success it stores the day of the first failed
         * file. With no files it still stores lastSyncDateString. It returns this so the caller
         * can read the error flag right after construction.
         */
        public SendDataToVMAndUpdateLastSyncDate invoke() {
            // Returns before touching preferences or clearing the lists when an error was already
            // flagged and nothing is queued.
            if (isErrorOccurred && filePathToDataList.size() == 0) {
                return this;
            }
            if (filePathToDataList.size() > 0) {
                int numberOfFilesToSend = filePathToDataList.size();

                // A fresh service replaces the outer dataService field, so later getModifyDateStr
                // calls in sendSensomicsData use this instance.
                dataService = new VMDataService(mVMSharedPreferences,keystore);
                VMDataService.SFTPSendResponse response = dataService.sendDataToVM(filePathToDataList);
                if (!response.isSuccessful()) {
                    isErrorOccurred = true;
                    if (response.getNumFileSentSuccessful() > 0) {
                        // we were able to send some files over. update last sync date
                        // and try again next time
                        if (dateList.size() >= response.getIndexFileSentFail()) {
                            lastSyncDateString = dateList.get(response.getIndexFileSentFail());
                            // apply() writes the preference in the background without reporting
                            // success.
                            mWearableSharedPreferences.edit().putString("sensomicsLastSyncDate", lastSyncDateString).apply();
                        }
                    }
                } else {
                    mWearableSharedPreferences.edit().putString("sensomicsLastSyncDate", lastSyncDateString).apply();
                }
            } else {
                // Reached when nothing is queued and no error was flagged, for example after JSON
                // building failed in sendSensomicsData; today's date is still recorded.
                mWearableSharedPreferences.edit().putString("sensomicsLastSyncDate", lastSyncDateString).apply();
            }
            // The lists are the caller's own objects, so clearing them here also empties them for
            // sendSensomicsData.
            dateList.clear();
            filePathToDataList.clear();
            return this;
        }
    }
    /**
     * Uploads one day's encrypted data as a JSON file and returns true if the upload reported an
     * error. It returns false with no upload and no progress step when the user id or SFTP key
     * preference is missing. After a successful upload it deletes that day's records of the given
     * type from Realm, except heart rate and step records dated today.
     */
    private boolean sendSensomicsData(String date, String dataString, String dataTypeKey) {

        boolean bleInterrupted = false;

        // Both credentials must be stored before anything is built; the else branch returns false.
        if (mVMSharedPreferences.contains("encrypted.userId") && mVMSharedPreferences.contains("encrypted.SftpAuthPublicKey")) {
            SharedPreferences vmSharedPreferences = mVMSharedPreferences;

            // Get the user id
            String userId = keystore.decryptStr(vmSharedPreferences.getString("encrypted.userId", ""));
            // Decrypted public key is placed unencrypted in User_PublicKey, as is the decrypted
            // user id.
            String publicKey = keystore.decryptStr(vmSharedPreferences.getString("encrypted.SftpAuthPublicKey", ""));

            // The data encryption key is decrypted here to encrypt the two date fields of the
            // JSON.
            String encryptedDEK = vmSharedPreferences.getString("encrypted.dataEncryptKey", "");
            String dataEncryptionKey = keystore.decryptStr(encryptedDEK);

            List<List<String>> filePathToDataList = new ArrayList<>();

            SimpleDateFormat dateformatterYMD = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar cal = Calendar.getInstance();
            // The calendar is moved to midnight of today; only the yyyy-MM-dd part is formatted,
            // so the uncleared milliseconds do not affect dateStr.
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

            String dateStr;
            String lastSyncDateString;

            List<String> dateList = new ArrayList<>();
            boolean isErrorOccurred = false;

            JSONObject jsonData;

            String fileName;
            String jsonDataToSend;

            // Formatting runs while holding the shared CalendarDateLockObj.INSTANCE monitor, so it
            // is serialized with any other code that locks that object.
            synchronized (CalendarDateLockObj.INSTANCE) {
                dateStr = dateformatterYMD.format(cal.getTime());
            }

            // The last sync date is today
            lastSyncDateString = dateStr;

            // File name is like this
            // WearableSensomics-<user id>-<type key>-<time in millis>.json
            long timeSentToSecond = System.currentTimeMillis();

            // Subtract the stored time noise (in seconds)
            long randomNoise = mAppSharedPreferences.getLong("timeNoiseKey", 0);
            // The stored noise is in seconds and is scaled to milliseconds. For a current time of
            // 1,000,000 ms, a noise of 5, user "u1" and type "HR", the name is
            // "WearableSensomics-u1-HR-995000.json"; with no stored noise the time is unchanged.
            fileName = "WearableSensomics-" + userId + "-" + dataTypeKey + "-" + (timeSentToSecond - (randomNoise * 1000)) + ".json";

            // cval is decrypted as an Integer and passed with the day key to getModifyDateStr,
            // whose result is encrypted into Data_Date.
            Integer cval = keystore.decryptInt(vmSharedPreferences.getString("encrypted.cval", ""));
            String modifiedDateString = dataService.getModifyDateStr(date , cval) ;

            // Build the json data string for a specific date
            jsonData = new JSONObject();
            // User_Data is already encrypted line by line, while the upload date and data date are
            // encrypted here with the same key.
            try {
                jsonData.put("Data_Source", "Android");
                jsonData.put("Data_Upload_Date", RSAUtils.encryptString(dataEncryptionKey, dateStr));
                jsonData.put("Data_Date", RSAUtils.encryptString(dataEncryptionKey,modifiedDateString));
                jsonData.put("User_ID", userId);
                jsonData.put("User_PublicKey", publicKey);
                jsonData.put("User_Data", dataString);
                jsonDataToSend = jsonData.toString();
                // The file and its day are queued only when every put succeeds; on JSONException
                // both lists stay empty, and invoke then sends nothing.
                filePathToDataList.add(Arrays.asList(fileName,jsonDataToSend));
                dateList.add(date);
            }catch(JSONException e){
                e.printStackTrace();
            }

            // Exactly one file is queued per call, so a failing send leaves the flag set and skips
            // the deletions below.
            SendDataToVMAndUpdateLastSyncDate sendDataToVMAndUpdateLastSyncDate = new SendDataToVMAndUpdateLastSyncDate(dataTypeKey, lastSyncDateString, isErrorOccurred, dateList, filePathToDataList).invoke();
            isErrorOccurred = sendDataToVMAndUpdateLastSyncDate.isErrorOccurred();

            // Progress advances whether or not the upload succeeded.
            observableSensomicsHistorySyncResult.increaseBy(1);

            // Records are removed only after a successful upload, so failed days remain in Realm
            // and are sent again on the next fetch.
            if (!isErrorOccurred) {
                Realm realmTheard = realmUtils.getRealmInstance(true);
                if(dataTypeKey.equals("HR")){
                    // Today's heart records are kept, so getAverageHeartRateForDay and the
                    // dashboard cache can still use them after a sync.
                    if(!date.equals(getSensomicsDayStamp())) {
                        ArrayList<SensomicsHeart> heatList = heartArray.get(date);
                        // The map entry exists because date was taken from this same map's key set
                        // in prepareHeartDataString; requireNonNull throws otherwise.
                        for (SensomicsHeart datum : Objects.requireNonNull(heatList)) {

                            SensomicsHeart tempHeart = datum;
                            // Each record is deleted in its own transaction; isValid skips objects
                            // already removed or invalidated, and the commit always pairs with the
                            // begin.
                            realmTheard.beginTransaction();
                            if (tempHeart.isValid()) {
                                tempHeart.deleteFromRealm();
                            }
                            realmTheard.commitTransaction(); //counterpart to beginTransaction
                        }
                    }
                }
                else if (dataTypeKey.equals("ST")){
                    // Today's step records are kept as well, so getCurrentStepNumber keeps seeing
                    // today's maximum.
                    if(!date.equals(getSensomicsDayStamp())) {
                        ArrayList<SensomicsSteps> stepList = stepsArray.get(date);
                        for (SensomicsSteps datum : Objects.requireNonNull(stepList)) {

                            SensomicsSteps tempStep = datum;
                            realmTheard.beginTransaction();
                            if (tempStep.isValid()) {
                                tempStep.deleteFromRealm();
                            }
                            realmTheard.commitTransaction(); //counterpart to beginTransaction
                        }
                    }
                }
                else if (dataTypeKey.equals("TP")){

                    // Temperature records of every day, today included, are deleted after a
                    // successful upload.
                    ArrayList<SensomicsTemperature> tempList = temperatureArray.get(date);
                    for (SensomicsTemperature datum  : Objects.requireNonNull(tempList)) {

                        SensomicsTemperature tempTemp = datum;
                        realmTheard.beginTransaction();
                        if (tempTemp.isValid()) {
                            tempTemp.deleteFromRealm();
                        }
                        realmTheard.commitTransaction(); //counterpart to beginTransaction
                    }
                }
                else if(dataTypeKey.equals("BP")){
                    // Blood pressure records of every day, today included, are deleted after a
                    // successful upload.
                    ArrayList<SensomicsBlood> bloodList = bloodArray.get(date);
                    for (SensomicsBlood datum : Objects.requireNonNull(bloodList)) {

                        SensomicsBlood tempBlood = datum;
                        realmTheard.beginTransaction();
                        if (tempBlood.isValid()) {
                            tempBlood.deleteFromRealm();
                        }
                        realmTheard.commitTransaction(); //counterpart to beginTransaction
                    }
                }
                else if(dataTypeKey.equals("OX")){
                    // Oxygen records of every day, today included, are deleted after a successful
                    // upload.
                    ArrayList<SensomicsOxygen> oxList = oxygenArray.get(date);
                    for (SensomicsOxygen ox : Objects.requireNonNull(oxList)) {

                        SensomicsOxygen tempOxy = ox;
                        realmTheard.beginTransaction();
                        if (tempOxy.isValid()) {
                            tempOxy.deleteFromRealm();
                        }
                        realmTheard.commitTransaction(); //counterpart to beginTransaction
                    }
                }
                else if(dataTypeKey.equals("RP")){
                    // Respiration records of every day, today included, are deleted after a
                    // successful upload.
                    ArrayList<SensomicsRespiration> respList = respArray.get(date);
                    for (SensomicsRespiration resp : Objects.requireNonNull(respList)) {

                        SensomicsRespiration tempResp = resp;
                        realmTheard.beginTransaction();
                        if (tempResp.isValid()) {
                            tempResp.deleteFromRealm();
                        }
                        realmTheard.commitTransaction(); //counterpart to beginTransaction
                    }
                }
                else if(dataTypeKey.equals("SL")){
                    // Sleep records of every day, today included, are deleted after a successful
                    // upload.
                    ArrayList<SensomicsSleep> sleepList =sleepArray.get(date);
                    for (SensomicsSleep slp : Objects.requireNonNull(sleepList)) {

                        SensomicsSleep tempSlp = slp;
                        realmTheard.beginTransaction();
                        if (tempSlp.isValid()) {
                            tempSlp.deleteFromRealm();
                        }
                        realmTheard.commitTransaction(); //counterpart to beginTransaction
                    }
                }
            }

            return isErrorOccurred;

        } else {
            return bleInterrupted;
        }
    }

    /**
     * Loads all records of the named type, caches the newest value, groups the records by day and
     * calls that type's prepare method, which sends each day. An entity name matching no branch
     * only resets the maps.
     */
    public void fetchDataForEntity(String entity){

        Realm realmTheard = realmUtils.getRealmInstance(true);

        //clear arrays
        heartArray = new HashMap<>();
        oxygenArray = new HashMap<>();
        stepsArray = new HashMap<>();
        temperatureArray = new HashMap<>();
        bloodArray = new HashMap<>();
        respArray = new HashMap<>();
        sleepArray = new HashMap<>();

        if (entity.equals("Heart")) {
            RealmResults<SensomicsHeart> heats;
            RealmQuery<SensomicsHeart> allHeartQuery = realmTheard.where(SensomicsHeart.class);
            heats = allHeartQuery.findAll();

            // sort returns new results ordered by the day string; for yyyy-MM-dd stamps that
            // string order is date order, so last() comes from the newest day. The sort sets no
            // order among records of the same day.
            heats = heats.sort("daystamp");

            ArrayList<String> heatDates = new ArrayList<>();

            if(heats.size()>0) {
                // The cached heart value is today's average rather than the newest reading, and it
                // is 0 when no record is dated today.
                int heartRate = getAverageHeartRateForDay();
                mWearableSharedPreferences.edit().putInt("SENSOMICS_LAST_HEART_RATE",heartRate).apply();
                // The sync label is the newest record's day stamp and timestamp joined by a space.
                mWearableSharedPreferences.edit().putString("SENSOMICS_LAST_HEART_RATE_SYNC",heats.last().getDaystamp()+" "+heats.last().getTimestamp()).apply();
            }

            for (int i = 0; i< heats.size(); i++){

                SensomicsHeart tempHeart = heats.get(i);

                if(tempHeart != null) {

                    // heatDates repeats the map's key set; the first record of a day creates its
                    // list and later ones append to it.
                    if(!heatDates.contains(tempHeart.getDaystamp())){

                        heatDates.add(tempHeart.getDaystamp());

                        ArrayList<SensomicsHeart> tempHeatArray = new ArrayList<>();
                        tempHeatArray.add(tempHeart);
                        heartArray.put(tempHeart.getDaystamp(), tempHeatArray);
                    }

                    else{
                        ArrayList<SensomicsHeart> tempHeatArray = heartArray.get(tempHeart.getDaystamp());
                        if (tempHeatArray != null) {

                            tempHeatArray.add(tempHeart);
                            // Putting the same list back is harmless, since the list was already
                            // changed in place.
                            heartArray.put(tempHeart.getDaystamp(), tempHeatArray);
                        }
                    }

                }

            }
            prepareHeartDataString();
        }

        else if("Oxygen".equals(entity)){
            RealmResults<SensomicsOxygen> oxygens;
            RealmQuery<SensomicsOxygen> allOxygenQuery = realmTheard.where(SensomicsOxygen.class);
            oxygens = allOxygenQuery.findAll();

            oxygens = oxygens.sort("daystamp");

            ArrayList<String> oxygenDates = new ArrayList<>();

            // Caches the newest oxygen value as an int along with its "daystamp timestamp" label.
            if(oxygens.size()>0) {
                SensomicsOxygen lastOxygen = oxygens.last();
                mWearableSharedPreferences.edit().putInt("SENSOMICS_LAST_OXYGEN",lastOxygen.getOxygen()).apply();
                mWearableSharedPreferences.edit().putString("SENSOMICS_LAST_OXYGEN_SYNC",lastOxygen.getDaystamp()+" "+lastOxygen.getTimestamp()).apply();
            }

            for (int i = 0; i< oxygens.size(); i++){

                SensomicsOxygen tempOxygen = oxygens.get(i);

                if(tempOxygen != null) {

                    // Same day grouping as the heart branch, keyed by getDaystamp.
                    if(!oxygenDates.contains(tempOxygen.getDaystamp())){

                        oxygenDates.add(tempOxygen.getDaystamp());

                        ArrayList<SensomicsOxygen> tempOxyArray = new ArrayList<>();
                        tempOxyArray.add(tempOxygen);
                        oxygenArray.put(tempOxygen.getDaystamp(), tempOxyArray);
                    }

                    else{
                        ArrayList<SensomicsOxygen> tempOxyArray = oxygenArray.get(tempOxygen.getDaystamp());
                        if (tempOxyArray != null) {

                            tempOxyArray.add(tempOxygen);
                            oxygenArray.put(tempOxygen.getDaystamp(), tempOxyArray);
                        }
                    }

                }

            }
            prepareOxygenDataString();
        }

        else if("Blood".equals(entity)){
            RealmResults<SensomicsBlood> bloods;
            RealmQuery<SensomicsBlood> allBloodQuery = realmTheard.where(SensomicsBlood.class);
            bloods = allBloodQuery.findAll();

            bloods = bloods.sort("daystamp");

            ArrayList<String> bloodDates = new ArrayList<>();

            // Blood pressure is cached as the text "high/low", for example "120/80".
            if(bloods.size()>0){
                SensomicsBlood lastBlood = bloods.last();
                mWearableSharedPreferences.edit().putString("SENSOMICS_LAST_BLOOD",lastBlood.getBloodHigh()+"/"+lastBlood.getBloodLow()).apply();
                mWearableSharedPreferences.edit().putString("SENSOMICS_LAST_BLOOD_SYNC",lastBlood.getDaystamp()+" "+lastBlood.getTimestamp()).apply();
            }

            for (int i = 0; i< bloods.size(); i++){

                SensomicsBlood tempBlood = bloods.get(i);

                if(tempBlood != null) {

                    // Same day grouping as the heart branch, keyed by getDaystamp.
                    if(!bloodDates.contains(tempBlood.getDaystamp())){

                        bloodDates.add(tempBlood.getDaystamp());

                        ArrayList<SensomicsBlood> tempBloodArray = new ArrayList<>();
                        tempBloodArray.add(tempBlood);
                        bloodArray.put(tempBlood.getDaystamp(), tempBloodArray);
                    }

                    else{
                        ArrayList<SensomicsBlood> tempBloodArray = bloodArray.get(tempBlood.getDaystamp());
                        if (tempBloodArray != null) {

                            tempBloodArray.add(tempBlood);
                            bloodArray.put(tempBlood.getDaystamp(), tempBloodArray);
                        }
                    }

                }

            }
            prepareBloodDataString();
        }

        else if("Steps".equals(entity)){
            RealmResults<SensomicsSteps> steps;
            RealmQuery<SensomicsSteps> allStepsQuery = realmTheard.where(SensomicsSteps.class);
            steps = allStepsQuery.findAll();

            steps = steps.sort("daystamp");

            ArrayList<String> stepDates = new ArrayList<>();
            if(steps.size()>0) {
                // Like heart rate, the cached step value is today's largest step count, not the
                // newest record's count.
                int curentSteps = getCurrentStepNumber();
                SensomicsSteps lastSteps = steps.last();
                mWearableSharedPreferences.edit().putInt("SENSOMICS_LAST_STEPS",curentSteps).apply();
                mWearableSharedPreferences.edit().putString("SENSOMICS_LAST_STEPS_SYNC",lastSteps.getDaystamp()+" "+lastSteps.getTimestamp()).apply();
            }

            for (int i = 0; i< steps.size(); i++){

                SensomicsSteps tempStep = steps.get(i);

                if(tempStep != null) {

                    // Same day grouping as the heart branch, keyed by getDaystamp.
                    if(!stepDates.contains(tempStep.getDaystamp())){

                        stepDates.add(tempStep.getDaystamp());

                        ArrayList<SensomicsSteps> tempStepsArray = new ArrayList<>();
                        tempStepsArray.add(tempStep);
                        stepsArray.put(tempStep.getDaystamp(), tempStepsArray);
                    }

                    else{
                        ArrayList<SensomicsSteps> tempStepsArray = stepsArray.get(tempStep.getDaystamp());
                        if (tempStepsArray != null) {

                            tempStepsArray.add(tempStep);
                            stepsArray.put(tempStep.getDaystamp(), tempStepsArray);
                        }
                    }

                }

            }
            prepareStepsDataString();
        }

        else if("Temperature".equals(entity)){
            RealmResults<SensomicsTemperature> temps;
            RealmQuery<SensomicsTemperature> allTempQuery = realmTheard.where(SensomicsTemperature.class);
            temps = allTempQuery.findAll();

            temps = temps.sort("daystamp");

            ArrayList<String> tempDates = new ArrayList<>();
            // Caches the newest temperature as a float for fetchStatsNew.
            if(temps.size()>0){
                SensomicsTemperature lastTemp = temps.last();
                float skinTemp = lastTemp.getTemperature();
                mWearableSharedPreferences.edit().putFloat("SENSOMICS_LAST_SKIN_TEMP",skinTemp).apply();
                mWearableSharedPreferences.edit().putString("SENSOMICS_LAST_SKIN_TEMP_SYNC",lastTemp.getDaystamp()+" "+lastTemp.getTimestamp()).apply();
            }

            for (int i = 0; i< temps.size(); i++){

                SensomicsTemperature tempTemp = temps.get(i);

                if(tempTemp != null) {

                    // Same day grouping as the heart branch, keyed by getDaystamp.
                    if(!tempDates.contains(tempTemp.getDaystamp())){

                        tempDates.add(tempTemp.getDaystamp());

                        ArrayList<SensomicsTemperature> tempTempArray = new ArrayList<>();
                        tempTempArray.add(tempTemp);
                        temperatureArray.put(tempTemp.getDaystamp(), tempTempArray);
                    }

                    else{
                        ArrayList<SensomicsTemperature> tempTmpArray = temperatureArray.get(tempTemp.getDaystamp());
                        if (tempTmpArray != null) {

                            tempTmpArray.add(tempTemp);
                            temperatureArray.put(tempTemp.getDaystamp(), tempTmpArray);
                        }
                    }

                }

            }
            prepareTemperatureDataString();
        }

        else if("Respiration".equals(entity)){
            RealmResults<SensomicsRespiration> resps;
            RealmQuery<SensomicsRespiration> allRespQuery = realmTheard.where(SensomicsRespiration.class);
            resps = allRespQuery.findAll();

            resps = resps.sort("daystamp");

            ArrayList<String> respDates = new ArrayList<>();
            // Caches the newest respiration rate as an int.
            if(resps.size()>0){
                SensomicsRespiration lastResp = resps.last();
                int respRate = lastResp.getRespirationRate();
                mWearableSharedPreferences.edit().putInt("SENSOMICS_LAST_RESP",respRate).apply();
                mWearableSharedPreferences.edit().putString("SENSOMICS_LAST_RESP_SYNC",lastResp.getDaystamp()+" "+lastResp.getTimestamp()).apply();
            }

            for (int i = 0; i< resps.size(); i++){

                SensomicsRespiration tempResp = resps.get(i);

                if(tempResp != null) {

                    // Same day grouping as the heart branch, keyed by getDaystamp.
                    if(!respDates.contains(tempResp.getDaystamp())){

                        respDates.add(tempResp.getDaystamp());

                        ArrayList<SensomicsRespiration> tempRespArray = new ArrayList<>();
                        tempRespArray.add(tempResp);
                        respArray.put(tempResp.getDaystamp(), tempRespArray);

                    }

                    else{
                        ArrayList<SensomicsRespiration> tempRespArr = respArray.get(tempResp.getDaystamp());
                        if (tempRespArr != null) {

                            tempRespArr.add(tempResp);
                            respArray.put(tempResp.getDaystamp(), tempRespArr);
                        }
                    }

                }

            }
            prepareRespirationDataString();
        }

        else if("Sleep".equals(entity)){
            RealmResults<SensomicsSleep> slps;
            RealmQuery<SensomicsSleep> allSleepQuery = realmTheard.where(SensomicsSleep.class);
            slps = allSleepQuery.findAll();

            // Sleep records are sorted on the field "dayStamp", unlike the "daystamp" used by the
            // other types.
            slps = slps.sort("dayStamp");

            ArrayList<String> slpDates = new ArrayList<>();
            // Only the sleep sync label is cached here; SENSOMICS_SLEEP_TOTAL_DURATION, read by
            // fetchStatsNew, is not written in this class.
            if(slps.size()>0){
                SensomicsSleep lastSlp = slps.last();
                mWearableSharedPreferences.edit().putString("SENSOMICS_LAST_SLEEP_SYNC",lastSlp.getDayStamp()+" "+lastSlp.getTimeStamp()).apply();
            }

            for (int i = 0; i< slps.size(); i++){

                SensomicsSleep tempSlp = slps.get(i);

                if(tempSlp != null) {

                    // Same day grouping as the heart branch, keyed by getDayStamp.
                    if(!slpDates.contains(tempSlp.getDayStamp())){

                        slpDates.add(tempSlp.getDayStamp());

                        ArrayList<SensomicsSleep> tempSlpArray = new ArrayList<>();
                        tempSlpArray.add(tempSlp);
                        sleepArray.put(tempSlp.getDayStamp(), tempSlpArray);

                    }

                    else{
                        ArrayList<SensomicsSleep> tempSlpArr = sleepArray.get(tempSlp.getDayStamp());
                        if (tempSlpArr != null) {

                            tempSlpArr.add(tempSlp);
                            sleepArray.put(tempSlp.getDayStamp(), tempSlpArr);
                        }
                    }

                }

            }
            prepareSleepDataString();
        }

    }

    /**
     * Processes the types one after another; each type's uploads and deletions finish before the
     * next call resets the maps.
     */
    public void fetchDataFromRealm(){
        for (int i = 0; i< dataTypes.size(); i++){

            fetchDataForEntity(dataTypes.get(i));
        }
    }

    /**
     * Queries Realm directly for today's average heart rate and largest step count, both 0 when
     * nothing is dated today.
     */
    public void fetchStats(DashboardVizViewModel dvm){
        int currentHeartRate = getAverageHeartRateForDay();
        Integer currentSteps = getCurrentStepNumber();
        dvm.setDailyAvgHeartRate(currentHeartRate);
        dvm.setDailyStep(currentSteps);
    }

    /**
     * Reads only the cached preference values. A type whose sync label was never stored is passed
     * to the view model as nulls, while sleep is simply not set.
     */
    public void fetchStatsNew(DashboardNewVizViewModel dvmnew){
        if(mWearableSharedPreferences != null) {
            int currentOxygen = mWearableSharedPreferences.getInt("SENSOMICS_LAST_OXYGEN", 0);
            String timeStampOxygen = mWearableSharedPreferences.getString("SENSOMICS_LAST_OXYGEN_SYNC", null);

            String currentBlood = mWearableSharedPreferences.getString("SENSOMICS_LAST_BLOOD", "");
            String timeStampBlood = mWearableSharedPreferences.getString("SENSOMICS_LAST_BLOOD_SYNC",null);

            int currentSteps = mWearableSharedPreferences.getInt("SENSOMICS_LAST_STEPS", 0);
            String timeStampSteps = mWearableSharedPreferences.getString("SENSOMICS_LAST_STEPS_SYNC", null);

            int averageHearateForDay = mWearableSharedPreferences.getInt("SENSOMICS_LAST_HEART_RATE", 0);
            String timeStampHeart = mWearableSharedPreferences.getString("SENSOMICS_LAST_HEART_RATE_SYNC", null);

            int currentRespiration = mWearableSharedPreferences.getInt("SENSOMICS_LAST_RESP", 0);
            String timeStampResp = mWearableSharedPreferences.getString("SENSOMICS_LAST_RESP_SYNC", null);

            float skinTemp = mWearableSharedPreferences.getFloat("SENSOMICS_LAST_SKIN_TEMP", 0);
            String timeStampSkin = mWearableSharedPreferences.getString("SENSOMICS_LAST_SKIN_TEMP_SYNC", null);

            String timeStampSlp = mWearableSharedPreferences.getString("SENSOMICS_LAST_SLEEP_SYNC", null);
            int totalDailySleepMins = mWearableSharedPreferences.getInt("SENSOMICS_SLEEP_TOTAL_DURATION", 0);

            if (timeStampSlp != null) {
                // minutes to hours
                dvmnew.setDailySleepHour((double) totalDailySleepMins / 60, timeStampSlp);
            }

            if (timeStampBlood != null) {
                dvmnew.setBlood(currentBlood, timeStampBlood);
            } else {
                dvmnew.setBlood(null, null);
            }

            if (timeStampHeart != null) {
                // The cached value is the day average computed in fetchDataForEntity, widened to
                // double for the setter.
                dvmnew.setHeartRate((double) averageHearateForDay, timeStampHeart);
            } else {
                dvmnew.setHeartRate(null, null);
            }

            if (timeStampSteps != null) {
                dvmnew.setDailyStep(currentSteps, timeStampSteps);
            } else {
                dvmnew.setDailyStep(null, null);
            }

            if (timeStampOxygen != null) {
                dvmnew.setOxygen(Integer.valueOf(currentOxygen), timeStampOxygen);
            } else {
                // The casts on null pick one of the setter's overloads, which a bare null could
                // not choose between.
                dvmnew.setOxygen((String) null, null);
            }

            if (timeStampResp != null) {
                dvmnew.setRespiration(Integer.valueOf(currentRespiration), timeStampResp);
            } else {
                dvmnew.setRespiration((Double) null, null);
            }

            if (timeStampSkin != null) {
                dvmnew.setSkinTemp((double) skinTemp, timeStampSkin);
            } else {
                dvmnew.setSkinTemp((Double) null, null);
            }
        }

    }

}
