/*
 * Static helpers that decide whether wearable data must be collected, fix the date window each
 * sync covers and count the requests a real-time sync will make. Last sync dates are kept as
 * "yyyy-MM-dd" strings in the wearable SharedPreferences. Each key is the wearable abbreviation,
 * an optional "RealTime" infix, "LastSyncDate" and a data-type suffix. When no date is stored, the
 * study start or registration date is used. The nested holder gathers the decrypted user id, data
 * key and cval along with the date range for one activity, in one invoke() call.
 */
package edu.stanford.scgpm.phd.networks;

import org.apache.commons.lang3.time.FastDateFormat;

import android.content.SharedPreferences;

import edu.stanford.scgpm.phd.CONSTANT;
import edu.stanford.scgpm.phd.model.ActivityType;
import edu.stanford.scgpm.phd.model.DataRetrieveType;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.model.WearableType;
import edu.stanford.scgpm.phd.utils.Dates;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DataRetrieverCommon {
    private static final String LOG_TAG = "DataRetrieverCommon";

    public static final int BATCH_SIZE = 15;
    public static final int MAX_ITERATION_UNSAVED = 60;
    public static final int HISTORICAL_MAX_DURATION = 100;

    /**
     * Clamps the start of a real-time window. For a covid study, a date 100 days ago becomes forty
     * days ago, and that is kept because it is earlier than two days ago. For any study, a last
     * sync of yesterday becomes two days ago. The result may be the caller's Calendar or a new
     * one.
     */
    private static Calendar updateRealtimeLastSyncDate(Calendar lastSyncDate, StudyType studyType) {
        // For covid studies the last sync date is no earlier than 40 days ago.
        if (StudyType.isCovidStudy(studyType)) {
            Calendar fortyDaysAgo = Calendar.getInstance();
            fortyDaysAgo.add(Calendar.DAY_OF_MONTH, -40);
            // The stored date is parsed as midnight and fortyDaysAgo carries the current time, so
            // a date falling on the forty-day boundary day is replaced too.
            if (!lastSyncDate.after(fortyDaysAgo)) {
                lastSyncDate = fortyDaysAgo;
            }
        }

        // The last sync date is no later than two days ago.
        Calendar endDate = Calendar.getInstance();
        Calendar twoDaysAgo = (Calendar) endDate.clone();
        twoDaysAgo.add(Calendar.DAY_OF_MONTH, -2);
        // The two-day cap runs after the forty-day floor, so it always wins; the two limits never
        // conflict because forty days ago is earlier than two days ago.
        if (lastSyncDate.after(twoDaysAgo)) {
            lastSyncDate = twoDaysAgo;
        }

        endDate.set(Calendar.HOUR_OF_DAY, 0);
        endDate.set(Calendar.MINUTE, 0);
        endDate.set(Calendar.SECOND, 0);
        endDate.set(Calendar.MILLISECOND, 0);

        return lastSyncDate;
    }

    public static Calendar refreshRealtimeLastSyncDate(Calendar lastSyncDate, StudyType studyType) {
        return updateRealtimeLastSyncDate(lastSyncDate, studyType);
    }

    /**
     * Returns false unless the user is logged in and both encrypted identifiers exist. Otherwise
     * it returns true when any of heart rate, step count or sleep needs a sync.
     */
    public static boolean checkDataCollectionCondition(WearableType wearableType,
                                                       DataRetrieveType dataRetrieveType,
                                                       SharedPreferences vmSharedPreferences,
                                                       SharedPreferences wearableSharedPreferences,
                                                       String defaultSyncDate) {
        if (!vmSharedPreferences.getBoolean("isLoggedIn", false)) {
            return false;
        }

        if (!vmSharedPreferences.contains("encrypted.userId")
                || !vmSharedPreferences.contains("encrypted.SftpAuthPublicKey")) {
            return false;
        }

        boolean doesNeedDataCollection = false;

        // The || short-circuits, so once one type needs a sync, needSyncData is not called for the
        // types after it.
        doesNeedDataCollection = doesNeedDataCollection || DataRetrieverCommon.needSyncData(wearableType,
                ActivityType.HEART_RATE, dataRetrieveType, wearableSharedPreferences, defaultSyncDate);

        doesNeedDataCollection = doesNeedDataCollection || DataRetrieverCommon.needSyncData(wearableType,
                ActivityType.STEP_COUNT, dataRetrieveType, wearableSharedPreferences, defaultSyncDate);

        doesNeedDataCollection = doesNeedDataCollection || DataRetrieverCommon.needSyncData(wearableType,
                ActivityType.SLEEP, dataRetrieveType, wearableSharedPreferences, defaultSyncDate);

        return doesNeedDataCollection;
    }

    /**
     * Get Cval from vmSharedPreferences
     */
    public static int getCval(SharedPreferences vmSharedPreferences, EncryptionKeystore keystore) {
        String encryptedCval = vmSharedPreferences.getString("encrypted.cval", "");
        return keystore.decryptInt(encryptedCval);
    }

    /**
     * Get the historical data duration in days: startDate to today
     * But historical data duration is at most 30 days
     */
    public static int getHistoricalDataDuration(StudyType studyType, FastDateFormat dateFormatter, String studyStartDateOrRegistrationDate) {
        // A parse failure keeps the 3650 default, so the cap below turns it into 30. A start date
        // 10 days ago gives 10, and one 45 days ago gives 30. Dividing the milliseconds as
        // integers drops any partial day.
        int duration = 3650; // 10 years
        try {
            Date startDate = dateFormatter.parse(studyStartDateOrRegistrationDate);
            Date today = new Date();
            duration = (int) ((today.getTime() - startDate.getTime()) / 1000 / 60 / 60 / 24);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        if (duration >= 30) {
            // each historical data request's duration is at most 30 days
            duration = 30;
        }
        return duration;
    }

    private static String getLastSyncKey(WearableType wearableType,
                                         ActivityType activityType,
                                         DataRetrieveType dataRetrieveType) {
        // Only REAL_TIME adds the infix, so historical and manual keys share the same form. For
        // REAL_TIME with HEART_RATE the key ends in "RealTimeLastSyncDateHeartRate". Any other
        // activity type gets an empty suffix.
        String infixStr = dataRetrieveType == DataRetrieveType.REAL_TIME ? "RealTime" : "";
        String dataTypeStr = "";
        switch (activityType) {
            case HEART_RATE:
                dataTypeStr = "HeartRate";
                break;
            case STEP_COUNT:
                dataTypeStr = "Step";
                break;
            case SLEEP:
                dataTypeStr = "Sleep";
                break;
        }
        return wearableType.getAbbreviation() + infixStr + "LastSyncDate" + dataTypeStr;
    }

    /**
     * Determine if data of the given activity type needs to be synced.
     * Real-time data needs a sync when the last sync date is before this time yesterday.
     * @param activityType - which datatype the data is
     */
    private static boolean needSyncData(WearableType wearableType,
                                        ActivityType activityType,
                                        DataRetrieveType dataRetrieveType,
                                        SharedPreferences wearableSharedPreferences,
                                        String studyStartDateOrRegistrationDate) {
        // Any retrieve type that no case handles leaves needSync false.
        boolean needSync = false;
        String lastSyncKey = getLastSyncKey(wearableType, activityType, dataRetrieveType);

        switch (dataRetrieveType) {
            case HISTORICAL:
                // Historical data needs a sync until its done flag is set
                String lastSyncDoneKey = CONSTANT.getLastSyncDoneKey(lastSyncKey);
                if (!wearableSharedPreferences.getBoolean(lastSyncDoneKey, false)) {
                    needSync = true;
                }
                break;
            case REAL_TIME:
                // Decide based on the lastSyncDate
                FastDateFormat dateFormatter = FastDateFormat.getInstance("yyyy-MM-dd");
                // The stored date is parsed as midnight, while yesterday keeps the current time of
                // day. So a last sync dated yesterday still needs a sync, and only today's date or
                // a later one does not. An unparseable date returns false, which skips the sync
                // rather than forcing one.
                String lastSyncDate = wearableSharedPreferences.getString(lastSyncKey,
                        studyStartDateOrRegistrationDate);
                Calendar lastSyncCalendar = Calendar.getInstance();
                try {
                    lastSyncCalendar.setTime(dateFormatter.parse(lastSyncDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                    return false;
                }
                Calendar yesterday = Calendar.getInstance();
                yesterday.add(Calendar.DAY_OF_MONTH, -1);
                if (yesterday.after(lastSyncCalendar)) {
                    needSync = true;
                }
                break;
            case MANUAL_UPLOAD:
                // Manual upload always counts as needing collection, whatever state is stored.
                return true;
        }

        return needSync;
    }

    // Counts the requests needed to collect the real-time data of each last sync key up to today.
    public static int getNumRealTimeDataCollectionRequest(StudyType studyType,
                                                          WearableType wearableType,
                                                          SharedPreferences wearableSharedPreferences,
                                                          Dates dates,
                                                          boolean isRealTimeHistoricalSync) {

        // When isRealTimeHistoricalSync is false the stored dates are ignored and every key starts
        // thirty days ago. The span is normally 31 days, because 30 days of milliseconds plus the
        // +1 in getRealtimeDataDuration gives 31. A daylight-saving shift inside the window can
        // make it 30.
        FastDateFormat dateFormatter = FastDateFormat.getInstance("yyyy-MM-dd");

        String studyStartDateOrRegistrationDate = dates.getStartDateString();
        Calendar today = Calendar.getInstance();
        Calendar thirtyDaysAgo = (Calendar) today.clone();
        thirtyDaysAgo.add(Calendar.DAY_OF_MONTH, -30);
        List<String> lastSyncKeys;

        Calendar lastSyncDate;
        int completedPageCount = 0;

        switch (wearableType) {
            case FITBIT:
                lastSyncKeys = Arrays.asList(new String[]{
                        "fitbitRealTimeLastSyncDateStep", "fitbitRealTimeLastSyncDateHeartRate",
                        "fitbitRealTimeLastSyncDateSleep",
                        "fitbitRealTimeLastSyncDateBR",
                        "fitbitRealTimeLastSyncDateVO2",
                        "fitbitRealTimeLastSyncDateHRV",
                        "fitbitRealTimeLastSyncDateSPO2",
                        "fitbitRealTimeLastSyncDateSkinTemp",
                        "fitbitRealTimeLastSyncDateCoreTemp"
                });

                for (String lastSyncKey : lastSyncKeys) {
                    lastSyncDate = Calendar.getInstance();
                    try {
                        lastSyncDate.setTime(dateFormatter.parse(
                                wearableSharedPreferences.getString(lastSyncKey, studyStartDateOrRegistrationDate)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (isRealTimeHistoricalSync) {
                        lastSyncDate = updateRealtimeLastSyncDate(lastSyncDate, studyType);
                    } else {
                        lastSyncDate = (Calendar) thirtyDaysAgo.clone();
                    }
                    // Heart rate and step count cost one request per day. The other Fitbit types
                    // cost one request per 30-day span, rounded up, so 31 days costs 2. Without a
                    // historical sync the Fitbit total is 2×31 + 7×2 = 76.
                    if (lastSyncKey.equals("fitbitRealTimeLastSyncDateHeartRate") ||
                            lastSyncKey.equals("fitbitRealTimeLastSyncDateStep")) {
                        completedPageCount += getRealtimeDataDuration(lastSyncDate);
                    } else {
                        // The compound += quietly narrows the double from Math.ceil back to int.
                        completedPageCount += Math.ceil(getRealtimeDataDuration(lastSyncDate) / 30.0);
                    }
                }
                break;
            case GOOGLE_FIT:
                lastSyncKeys = Arrays.asList(new String[]{
                        "googleFitRealTimeLastSyncDateStep", "googleFitRealTimeLastSyncDateHeartRate",
                        "googleFitRealTimeLastSyncDateSleep"
                });

                for (String lastSyncKey : lastSyncKeys) {
                    lastSyncDate = Calendar.getInstance();
                    try {
                        lastSyncDate.setTime(dateFormatter.parse(
                                wearableSharedPreferences.getString(lastSyncKey, studyStartDateOrRegistrationDate)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (isRealTimeHistoricalSync) {
                        lastSyncDate = updateRealtimeLastSyncDate(lastSyncDate, studyType);
                    } else {
                        lastSyncDate = (Calendar) thirtyDaysAgo.clone();
                    }
                    // Every Google Fit type costs one request per day, so the thirty-day default
                    // gives 3×31 = 93.
                    completedPageCount += getRealtimeDataDuration(lastSyncDate);
                }
                break;
            default:
                // Wearables other than Fitbit and Google Fit make no real-time requests.
                return 0;
        }

        return completedPageCount;
    }

    /**
     * Counts whole elapsed days, truncated, plus one so that the days at both ends are counted. A
     * last sync at midnight two days and five hours ago gives 2 + 1 = 3.
     */
    private static int getRealtimeDataDuration(Calendar lastSyncDate) {
        Calendar endDate = Calendar.getInstance();
        return (int) ((endDate.getTime().getTime() - lastSyncDate.getTime().getTime()) / 1000 / 60 / 60 / 24) + 1;
    }

    /**
     * Built with the context for one activity sync, then filled by invoke(). The identifier and
     * date getters return null until invoke() gets past the relevant step. Callers should check
     * hasErrorOrExpired() before using the values.
     */
    public static class DatesAndIdentifiersHolder {
        private final StudyType studyType;
        private final ActivityType activityType;
        private final DataRetrieveType dataRetrieveType;
        private final String lastSyncTypeKey;
        private final SharedPreferences vmSharedPreferences;
        private final SharedPreferences wearableSharedPreferences;
        private final EncryptionKeystore keystore;
        private final Dates dates;

        private String userId;
        /**
         * Boxed, so it stays null until invoke() decrypts it.
         */
        private Integer cval;
        private String dataEncryptKey;

        private Calendar lastSyncDate;
        private Calendar endDate;
        private boolean isError;

        public DatesAndIdentifiersHolder(StudyType studyType, ActivityType activityType,
                                         DataRetrieveType dataRetrieveType,
                                         String lastSyncTypeKey, SharedPreferences vmSharedPreferences,
                                         SharedPreferences wearableSharedPreferences,
                                         EncryptionKeystore keystore, Dates dates) {
            this.studyType = studyType;
            this.activityType = activityType;
            this.dataRetrieveType = dataRetrieveType;
            this.lastSyncTypeKey = lastSyncTypeKey;
            this.vmSharedPreferences = vmSharedPreferences;
            this.wearableSharedPreferences = wearableSharedPreferences;
            this.keystore = keystore;
            this.dates = dates;
        }

        public String getUserId() {
            return userId;
        }

        public Integer getCval() {
            return cval;
        }

        public String getDataEncryptKey() {
            return dataEncryptKey;
        }

        public Calendar getLastSyncDate() {
            return lastSyncDate;
        }

        public Calendar getEndDate() {
            return endDate;
        }

        /**
         * Returns true for an expired study even after a successful invoke(). Before invoke() is
         * called, isError is false, so only expiry counts.
         */
        public boolean hasErrorOrExpired() {
            return isError || StudyType.isExpired(studyType);
        }

        /**
         * Returns this, so construction, invoke() and the getters can be chained. Only the user id
         * entry is checked. If the data key or cval entry is missing, an empty string is passed to
         * the keystore. A parse failure sets the error and leaves endDate null.
         */
        public DatesAndIdentifiersHolder invoke() {
            // check vmSharedPreferences
            if (!vmSharedPreferences.contains("encrypted.userId")) {
                isError = true;
                return this;
            }

            // get encrypted userId/dataEncryptKey/cval
            String encryptedUserId = vmSharedPreferences.getString("encrypted.userId", "");
            userId = keystore.decryptStr(encryptedUserId);
            String encryptedDataEncryptKey = vmSharedPreferences.getString("encrypted.dataEncryptKey", "");
            dataEncryptKey = keystore.decryptStr(encryptedDataEncryptKey);
            String encryptedCval = vmSharedPreferences.getString("encrypted.cval", "");
            cval = keystore.decryptInt(encryptedCval);

            // get dataCollectionStartDate
            FastDateFormat dateFormatter = FastDateFormat.getInstance("yyyy-MM-dd");
            // This start date is the fallback when no last sync date is stored under
            // lastSyncTypeKey.
            String studyStartDateOrRegistrationDate = dates.getStartDateString();

            // get last sync date
            lastSyncDate = Calendar.getInstance();
            try {
                String lastSyncDateString = wearableSharedPreferences.getString(lastSyncTypeKey,
                        studyStartDateOrRegistrationDate);
                lastSyncDate.setTime(dateFormatter.parse(lastSyncDateString));
            } catch (ParseException ex) {
                ex.printStackTrace();
                isError = true;
                return this;
            }

            // endDate is the current moment, not truncated to midnight. It is set before the
            // switch, so it is filled even when the default case reports an error.
            endDate = Calendar.getInstance();

            switch (dataRetrieveType) {
                case HISTORICAL:
                    // Historical syncs resume from the stored date unchanged.
                    break;
                case REAL_TIME:
                    lastSyncDate = refreshRealtimeLastSyncDate(lastSyncDate, studyType);
                    break;
                case MANUAL_UPLOAD:
                    // Manual upload ignores the stored date and always covers the last thirty
                    // days, counted from the current time of day.
                    Calendar thirtyDaysAgo = Calendar.getInstance();
                    thirtyDaysAgo.add(Calendar.DAY_OF_MONTH, -30);
                    lastSyncDate = thirtyDaysAgo;
                    break;
                default:
                    // Any other retrieve type is treated as an error.
                    isError = true;
                    return this;
            }

            // This resets the flag, so calling invoke() again after a failed call clears the
            // earlier error.
            isError = false;
            return this;
        }
    }
}
