/*
 * Pulls heart rate, step count and sleep records from the Garmin Health API, encrypts each record
 * line with the study's data key, and uploads one JSON file per day to the VM through
 * VMDataService. pullAndSendAllData drives a run. For each activity type,
 * submitPullAndSendWorkerTask first asks needBackfill whether to call backfill, which requests a
 * history window and then waits five minutes, and then runs pullAndSendDataByActivityType on a
 * three-thread pool. That method picks a PullAndEncryptData implementation to fetch one day of
 * records as a map of date to encrypted text, then passes batches to
 * SendDataToVMAndUpdateLastSyncDate, which uploads them and moves the stored last-sync date. All
 * progress lives in the wearable SharedPreferences under per-type last-sync, backfill-summary and
 * backfill-request-time keys seeded in init, while the VM preferences hold the encrypted user ID
 * and keys.
 */
package edu.stanford.scgpm.phd.networks.garmin

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import edu.stanford.scgpm.phd.model.ActivityType
import edu.stanford.scgpm.phd.networks.CalendarDateLockObj.INSTANCE as CalendarDateLockObj
import edu.stanford.scgpm.phd.networks.Oauth1SigningInterceptor
import edu.stanford.scgpm.phd.utils.Dates
import edu.stanford.scgpm.phd.utils.VMDataService
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore
import edu.stanford.scgpm.phd.utils.crypto_utils.RSAUtils
import okhttp3.OkHttpClient
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.TreeMap
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService
import java.util.concurrent.FutureTask
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Takes both preference stores, the upload service, the date source, a base HTTP client that init
 * extends with OAuth 1 signing, and the keystore used to decrypt the stored user ID and keys.
 */
class GarminDataRetriever(context: Context, // Shared preferences
                          private val mVMSharedPreferences: SharedPreferences,
                          private val mWearableSharedPreferences: SharedPreferences,
                          private val mVMDataService: VMDataService,
                          private val mDates: Dates,
                          garminClient: OkHttpClient,
                          private val mKeyStore: EncryptionKeystore) {

    private val LOG_TAG = GarminDataRetriever::class.java.simpleName

    /**
     * The step and heart rate pullers add each record's own offset to its epoch seconds and then
     * format in UTC, so the printed time is the clock time at the record's offset rather than in
     * the device's zone.
     */
    private val utcTimeZone = TimeZone.getTimeZone("UTC")

    /**
     * Runs the pull-and-send tasks of the three activity types; submitPullAndSendWorkerTask
     * submits to it and pullAndSendAllData waits on the returned futures.
     */
    private val dataRetrieveExecutor = Executors.newFixedThreadPool(3)

    private val garminService: GarminService
    private val defaultStartDateString: String

    /**
     * execute fetches records between two epoch-second bounds and returns a map from date string
     * to that day's encrypted lines, or null when no list was received; isErrorOccurred reports
     * whether the HTTP call threw or returned a code other than 200.
     */
    interface PullAndEncryptData {
        fun execute(startSec: Long, endSec: Long, encryptKey: String): Map<String, String>?

        fun isErrorOccurred(): Boolean
    }

    /**
     * Turns each epoch with a non-zero step count into one line of time, duration and steps,
     * grouped by day and ordered by time through nested TreeMaps.
     */
    inner class PullAndEncryptStepCountData : PullAndEncryptData {

        private var isErrorOccurred = false

        override fun execute(startSec: Long, endSec: Long, encryptKey: String): Map<String, String>? {
            val call = garminService.getStepCount(startSec, endSec)
            var epochSummaryList: List<EpochSummary>? = null
            try {
                val response = call.execute()
                if (response.code() == 200) {
                    epochSummaryList = response.body()
                    // A 200 with no body returns null without setting the error flag, so callers
                    // see neither data nor an error.
                    if (epochSummaryList == null) {
                        return null
                    }
                } else {
                    response.errorBody()?.string()
                    isErrorOccurred = true
                }
            } catch (e: IOException) {
                e.printStackTrace()
                isErrorOccurred = true
            }

            // Process data
            if (epochSummaryList != null) {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.US)
                // Set to UTC
                dateFormat.timeZone = utcTimeZone
                timeFormat.timeZone = utcTimeZone

                // Key: Date, Value:  Treemap<Key: Time, Value: Data>
                val stepCountMap: MutableMap<String, TreeMap<String, String>> = TreeMap()

                for (uEpochSummary in epochSummaryList) {
                    // Skip entries that have zero step counts.
                    if (uEpochSummary.steps == 0) {
                        continue
                    }
                    // Worked example: a start of 43200 s with an offset of -18000 s gives 25200 s,
                    // which formats as "07:00:00" in UTC.
                    val calendar = Calendar.getInstance(utcTimeZone)
                    calendar.timeInMillis =
                        (uEpochSummary.startTimeInSeconds + uEpochSummary.startTimeOffsetInSeconds) * 1000L

                    val timeKeyDate: String
                    val timeKeyTime: String
                    synchronized(CalendarDateLockObj) {
                        timeKeyDate = dateFormat.format(calendar.time)
                        timeKeyTime = timeFormat.format(calendar.time)
                    }
                    // For example, a 900-second epoch with 42 steps at 07:00:00 gives
                    // "07:00:00\t900\t42\n".
                    val stepCountValue = String.format(Locale.US,
                        "%1\$s\t%2\$d\t%3\$d\n",
                        timeKeyTime,
                        uEpochSummary.durationInSeconds,
                        uEpochSummary.steps)
                    if (!stepCountMap.containsKey(timeKeyDate)) {
                        stepCountMap[timeKeyDate] = TreeMap()
                    }
                    // Two epochs that start in the same second of the same day share a key, so the
                    // one later in the list replaces the earlier one.
                    stepCountMap[timeKeyDate]!![timeKeyTime] = stepCountValue
                }
                val resultMap: MutableMap<String, String> = TreeMap()
                for ((key, stepCountDayMap) in stepCountMap) {
                    // A day map
                    val sb = StringBuilder()
                    // Each line is encrypted on its own and followed by a run of asterisks as a
                    // separator. If encryptString returns null the loop stops, and the day keeps
                    // whatever was appended before that point, which may be an empty string.
                    for ((_, value) in stepCountDayMap) {
                        val encryptedData = RSAUtils.encryptString(encryptKey, value)
                            ?: break
                        sb.append(encryptedData).append("**************************")
                    }
                    // Days come out in ascending order because both maps are TreeMaps and the keys
                    // are yyyy-MM-dd strings.
                    resultMap[key] = sb.toString()
                }
                return resultMap
            }
            // Reached only after the call threw or returned a non-200 code, so isErrorOccurred is
            // also set.
            return null
        }

        override fun isErrorOccurred(): Boolean = isErrorOccurred
    }

    /**
     * Takes dates from each summary's calendarDate field rather than from the timestamps, and
     * turns each sleep-level interval into one line of time, level name and duration.
     */
    inner class PullAndEncryptSleepData : PullAndEncryptData {

        private var isErrorOccurred = false

        override fun execute(startSec: Long, endSec: Long, encryptKey: String): Map<String, String>? {
            val call = garminService.getSleep(startSec, endSec)
            var sleepSummaryList: List<SleepSummary>? = null
            try {
                val response = call.execute()
                if (response.code() == 200) {
                    sleepSummaryList = response.body()
                } else {
                    response.errorBody()?.string()
                    isErrorOccurred = true
                }
            } catch (e: IOException) {
                e.printStackTrace()
                isErrorOccurred = true
            }
            // A failed call and a 200 with no body both end here with null; only the failure sets
            // the flag.
            if (sleepSummaryList == null) {
                return null
            }

            // Process data
            val timeZone = TimeZone.getTimeZone("UTC")
            val sdfTime = SimpleDateFormat("HH:mm:ss", Locale.US)
            // Set to UTC
            sdfTime.timeZone = timeZone
            val retVal = TreeMap<String, String>()

            // Key: Date, Value:  Treemap<Key: Time, Value: Data>
            val sleepMap: MutableMap<String, TreeMap<String, String>> = TreeMap()
            for (uSleepSummary in sleepSummaryList) {
                val calendarDate = uSleepSummary.calendarDate
                val levelMap = uSleepSummary.sleepLevelsMap
                // Summaries with no date or an empty level map are skipped. The day map is created
                // the first time a date is seen, so several summaries for one date merge into it.
                if (!calendarDate.isNullOrEmpty() && levelMap.isNotEmpty()) {
                    if (!sleepMap.containsKey(calendarDate)) {
                        sleepMap[calendarDate] = TreeMap()
                    }
                    val dayTreeMap = sleepMap[calendarDate]
                    for ((key, value) in levelMap) {
                        for (duration in value) {
                            val calendar = Calendar.getInstance(timeZone)
                            // The interval start plus the summary's offset, formatted in UTC,
                            // gives the clock time of the interval at that offset.
                            calendar.timeInMillis =
                                (duration.startTimeInSeconds + uSleepSummary.startTimeOffsetInSeconds) * 1000L

                            val timeKey: String
                            synchronized(CalendarDateLockObj) {
                                timeKey = sdfTime.format(calendar.time)
                            }
                            // For a level key "deep" and a 1200-second interval starting at
                            // 23:10:00, the line is "23:10:00\tdeep-1200\n".
                            val sleepValue = String.format(Locale.US,
                                "%1\$s\t%2\$s-%3\$d\n",
                                timeKey,
                                key,
                                duration.getDurationInSeconds())
                            // The key is the time alone, so intervals that start in the same
                            // second overwrite each other, even across different levels.
                            dayTreeMap!![timeKey] = sleepValue
                        }
                    }
                }
            }
            for ((key, sleepDayMap) in sleepMap) {
                // A day map
                val sb = StringBuilder()
                for ((_, value) in sleepDayMap) {
                    val encryptedData = RSAUtils.encryptString(encryptKey, value)
                        ?: break
                    sb.append(encryptedData).append("**************************")
                }
                retVal[key] = sb.toString()
            }
            return retVal
        }

        override fun isErrorOccurred(): Boolean = isErrorOccurred
    }


    /**
     * Builds one day string directly from each summary, with a line of time and sample value for
     * every heart rate sample.
     */
    inner class PullAndEncryptHeartRateData : PullAndEncryptData {

        private var isErrorOccurred = false

        override fun execute(startSec: Long, endSec: Long, encryptKey: String): Map<String, String>? {
            val call = garminService.getHeartRate(startSec, endSec)
            var dailyList: List<DailySummary>? = null
            try {
                val response = call.execute()
                if (response.code() == 200) {
                    dailyList = response.body()
                } else {
                    response.errorBody()?.string()
                    isErrorOccurred = true
                }
            } catch (e: IOException) {
                e.printStackTrace()
                isErrorOccurred = true
            }
            if (dailyList == null) {
                return null
            }

            // Process data
            val sdfTime = SimpleDateFormat("HH:mm:ss", Locale.US)
            // Set to UTC
            sdfTime.timeZone = utcTimeZone
            val retVal = TreeMap<String, String>()

            // Key: Date, Value: num of entries to determine which set to keep.
            val heartRateEntryMap = TreeMap<String, Int>()
            for (uDailySummary in dailyList) {
                val calendarDate = uDailySummary.calendarDate
                val timeOffsetsHeartRateSamples = uDailySummary.timeOffsetHeartRateSamples
                if (!calendarDate.isNullOrEmpty() && timeOffsetsHeartRateSamples != null && timeOffsetsHeartRateSamples.isNotEmpty()) {
                    // When a date appears in more than one summary, the one with more samples
                    // wins. A later summary with 300 samples replaces an earlier one with 200,
                    // while one with 200 or fewer is skipped.
                    if (heartRateEntryMap.containsKey(calendarDate)) {
                        // Check for potential entry size duplication
                        if (heartRateEntryMap.getValue(calendarDate) >= timeOffsetsHeartRateSamples.size) {
                            continue
                        } else {
                            // The new entries have more data
                            retVal.remove(calendarDate)
                        }
                    }
                    heartRateEntryMap[calendarDate] = timeOffsetsHeartRateSamples.size
                    val sb = StringBuilder()
                    for ((key, value) in timeOffsetsHeartRateSamples) {
                        // Sample keys are offsets in seconds from the summary start, stored as
                        // strings; a key that is not an integer throws NumberFormatException out
                        // of execute.
                        val timeOffsetInSeconds = key.toInt()
                        val calendar = Calendar.getInstance(utcTimeZone)
                        // For a start of 43200, an offset of -18000 and sample key "60", the time
                        // is 25260 s, which formats as "07:01:00".
                        calendar.timeInMillis =
                            (uDailySummary.startTimeInSeconds +
                                    uDailySummary.startTimeOffsetInSeconds + timeOffsetInSeconds) *
                                    1000L
                        val timeKey: String
                        synchronized(CalendarDateLockObj) {
                            timeKey = sdfTime.format(calendar.time)
                        }
                        val valueString = String.format(Locale.US, "%1\$s\t%2\$d\n", timeKey, value)
                        // A null from encryptString stops this day's loop, and the partial string
                        // built so far is still stored for the date.
                        val encryptedData = RSAUtils.encryptString(encryptKey, valueString)
                            ?: break
                        sb.append(encryptedData).append("**************************")
                    }
                    retVal[calendarDate] = sb.toString()
                }
            }
            return retVal
        }

        override fun isErrorOccurred(): Boolean = isErrorOccurred
    }

    /**
     * Uploads one batch of files and records how far the sync got. It is built with the preference
     * key to update, the date to store on success, the caller's running error flag and the
     * caller's own lists, which invoke clears so the caller can fill the next batch.
     */
    inner class SendDataToVMAndUpdateLastSyncDate(
        private val lastSyncTypeKey: String,
        private var lastSyncDateString: String?,
        private var isErrorOccurred: Boolean,
        private val dateList: MutableList<String>,
        private val filePathToDataList: MutableList<List<String>>
    ) {

        private val LOG_TAG = SendDataToVMAndUpdateLastSyncDate::class.java.simpleName

        fun invoke(): SendDataToVMAndUpdateLastSyncDate {
            // With an earlier error and nothing to send, nothing is written, so the stored
            // last-sync date stays where it was.
            if (isErrorOccurred && filePathToDataList.isEmpty()) {
                return this
            }
            if (filePathToDataList.isNotEmpty()) {
                // Each entry is a two-item list of file name and JSON text, matching the dateList
                // entry at the same index.
                val responseList = mVMDataService.sendDataToVM(filePathToDataList)
                if (!responseList.isSuccessful()) {
                    isErrorOccurred = true
                    // On a partial failure, the last-sync date becomes the date at the index the
                    // response reports as failed. Later backfill windows then start from that
                    // date.
                    if (responseList.getNumFileSentSuccessful() > 0 &&
                        dateList.size >= responseList.getIndexFileSentFail()
                    ) {
                        lastSyncDateString = dateList[responseList.getIndexFileSentFail()]
                        mWearableSharedPreferences.edit().putString(lastSyncTypeKey, lastSyncDateString)
                            .apply()
                    }
                } else {
                    mWearableSharedPreferences.edit()
                        .putString(lastSyncTypeKey, lastSyncDateString).apply()
                }
            } else {
                // Reached with no files and no earlier error; the given date is stored unchanged.
                mWearableSharedPreferences.edit()
                    .putString(lastSyncTypeKey, lastSyncDateString).apply()
            }
            // Clearing the caller's lists resets the batch count that
            // pullAndSendDataByActivityType compares with SEND_DATA_BATCH_SIZE.
            dateList.clear()
            filePathToDataList.clear()
            return this
        }

        fun isErrorOccurred(): Boolean = isErrorOccurred
    }

    companion object {
        /**
         * Days covered by one backfill request, counted from the last-sync date.
         */
        private const val BACKFILL_BATCH_SIZE = 30
        /**
         * 5 × 60 × 1000 = 300000 ms, the time backfill blocks after a request is accepted.
         */
        private const val BACKFILL_WAITING_TIME = 5 * 60 * 1000 // 5 minutes
        /**
         * Number of day files queued before pullAndSendDataByActivityType sends a batch.
         */
        private const val SEND_DATA_BATCH_SIZE = 15
    }

    /**
     * Missing tokens fall back to the empty string, so the signing interceptor is built in every
     * case. checkDataCollectionCondition is where the presence of both OAuth values is checked
     * before a run.
     */
    init {
        // Insert OAuth info into client
        val accessToken = mWearableSharedPreferences.getString("garminUserOAuthToken", "")
        val accessTokenSecret = mWearableSharedPreferences.getString("garminUserOAuthTokenSecret", "")
        val clientBuilder = garminClient.newBuilder()
        val oauth1SigningInterceptor = Oauth1SigningInterceptor.Builder()
            .consumerKey(edu.stanford.scgpm.phd.Config.GARMIN_CONSUMER_KEY)
            .consumerSecret(edu.stanford.scgpm.phd.Config.GARMIN_CONSUMER_SECRET)
            .accessToken(accessToken)
            .accessSecret(accessTokenSecret)
            .build()
        clientBuilder.addInterceptor(oauth1SigningInterceptor)
        // garminService is built on this client, so every call made through it is signed with the
        // consumer and user credentials.
        val okHttpClient = clientBuilder.build()

        // Build the HTTP service for the Garmin Health API
        garminService = Retrofit.Builder().baseUrl("https://healthapi.garmin.com/").client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(Gson())).build().create(GarminService::class.java)

        // The study start date from mDates seeds all progress keys and is the fallback whenever
        // one of them is missing.
        defaultStartDateString = mDates.startDateString

        // Init data retrieval status
        if (!mWearableSharedPreferences.contains("garminStudyStartDate")) {
            mWearableSharedPreferences.edit().also {
                it.putString("garminStudyStartDate", defaultStartDateString)
                it.putString("garminLastSyncDateHeartRate", defaultStartDateString)
                it.putString("garminLastSyncDateSleep", defaultStartDateString)
                it.putString("garminLastSyncDateStep", defaultStartDateString)
                it.putString("garminBackfillSummaryDateHeartRate", defaultStartDateString)
                it.putString("garminBackfillSummaryDateSleep", defaultStartDateString)
                it.putString("garminBackfillSummaryDateStep", defaultStartDateString)
                it.commit()
            }
        }
    }

    /**
     * Asks Garmin to backfill one window of history for the type. The window starts at the
     * last-sync date and covers at most BACKFILL_BATCH_SIZE days, capped at today's local
     * midnight. On a 202 it stores the request time and the window end as the backfill summary
     * date, then blocks the calling thread for five minutes before returning true. Any other code,
     * an I/O error, an interrupt or an unparseable date returns false.
     */
    private fun backfill(activityType: ActivityType): Boolean {
        val backfillSummaryDateKey: String
        val backfillRequestTimeKey: String
        val lastSyncDateKey: String
        when (activityType) {
            ActivityType.STEP_COUNT -> {
                backfillSummaryDateKey = "garminBackfillSummaryDateStep"
                backfillRequestTimeKey = "garminBackfillRequestTimeStep"
                lastSyncDateKey = "garminLastSyncDateStep"
            }
            ActivityType.SLEEP -> {
                backfillSummaryDateKey = "garminBackfillSummaryDateSleep"
                backfillRequestTimeKey = "garminBackfillRequestTimeSleep"
                lastSyncDateKey = "garminLastSyncDateSleep"
            }
            ActivityType.HEART_RATE -> {
                backfillSummaryDateKey = "garminBackfillSummaryDateHeartRate"
                backfillRequestTimeKey = "garminBackfillRequestTimeHeartRate"
                lastSyncDateKey = "garminLastSyncDateHeartRate"
            }
            else -> return false
        }
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val lastSyncDate: Date?
        val startDateByBackfillDays: Calendar
        try {
            synchronized(CalendarDateLockObj) {
                // dateFormat uses the device's default zone, so the parsed value is local midnight
                // of the stored day.
                lastSyncDate = dateFormat.parse(mWearableSharedPreferences.getString(lastSyncDateKey,
                    defaultStartDateString))
            }
            if (lastSyncDate == null) {
                return false
            }
            startDateByBackfillDays = Calendar.getInstance()
            synchronized(CalendarDateLockObj) {
                startDateByBackfillDays.time = lastSyncDate
            }
            val endDateByBackfillDays: Calendar = (startDateByBackfillDays.clone() as Calendar)
                .also { it.add(Calendar.DATE, BACKFILL_BATCH_SIZE) }
            val todayDate = Calendar.getInstance()
            todayDate.set(todayDate.get(Calendar.YEAR), todayDate.get(Calendar.MONTH),
                todayDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0)
            // Example: a last sync 40 days ago gives an end 30 days later, while a last sync 10
            // days ago is capped at today's midnight.
            val endDate = if (todayDate.before(endDateByBackfillDays)) {
                todayDate
            } else {
                endDateByBackfillDays
            }
            val endDateStr: String
            synchronized(CalendarDateLockObj) {
                endDateStr = dateFormat.format(endDate.time)
            }
            val startTimeInSeconds = startDateByBackfillDays.timeInMillis / 1000
            val endTimeInSeconds = endDate.timeInMillis / 1000
            val call = when (activityType) {
                ActivityType.STEP_COUNT -> garminService.getBackfillStepCount(startTimeInSeconds, endTimeInSeconds)
                ActivityType.SLEEP -> garminService.getBackfillSleep(startTimeInSeconds, endTimeInSeconds)
                ActivityType.HEART_RATE -> garminService.getBackfillHeartRate(startTimeInSeconds, endTimeInSeconds)
                else -> return false
            }
            val backfillDateRequestTime = Calendar.getInstance()
            try {
                val response = call.execute()
                // Only 202 counts as success; 200 or any other code returns false and stores
                // nothing.
                if (response.code() != 202) {
                    response.errorBody()?.string()
                    return false
                } else {
                    try {
                        // Update backfill flags
                        mWearableSharedPreferences.edit().also {
                            // getUploadTimeInSecond later reads this request time as the start of
                            // the pull window, and needBackfill compares it with today's midnight.
                            it.putLong(backfillRequestTimeKey, backfillDateRequestTime.timeInMillis)
                            it.putString(backfillSummaryDateKey, endDateStr)
                            it.apply()
                        }
                        // The caller blocks for the whole wait, because
                        // submitPullAndSendWorkerTask calls get on this task's future.
                        Thread.sleep(BACKFILL_WAITING_TIME.toLong())
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                        return false
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return false
            }
            return true
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return false
    }

    // Backfill request time in seconds, or -1 if none has been recorded.
    private fun getUploadTimeInSecond(activityType: ActivityType): Long {
        val requestTimeKey: String
        when (activityType) {
            ActivityType.STEP_COUNT -> requestTimeKey = "garminBackfillRequestTimeStep"
            ActivityType.SLEEP -> requestTimeKey = "garminBackfillRequestTimeSleep"
            ActivityType.HEART_RATE -> requestTimeKey = "garminBackfillRequestTimeHeartRate"
            else -> return -1
        }
        // Request times are stored in milliseconds, so a stored 1234567000 yields 1234567 seconds.
        val backfillRequestTime = mWearableSharedPreferences.getLong(requestTimeKey, -1)
        return if (backfillRequestTime == -1L) {
            -1
        } else backfillRequestTime / 1000
    }

    /**
     * A new backfill request is due only when the backfill summary date is more than a day old and
     * one of two cases holds. Either the last sync has caught up with it exactly, or the last sync
     * is still behind it and the previous request was made before today's local midnight. Example:
     * a summary date three days ago and a last sync four days ago give true if the request was
     * yesterday and false if it was this morning.
     */
    private fun needBackfill(activityType: ActivityType): Boolean {
        val backfillSummaryDateKey: String
        val backfillRequestTimeKey: String
        val lastSyncDateKey: String
        when (activityType) {
            ActivityType.STEP_COUNT -> {
                backfillSummaryDateKey = "garminBackfillSummaryDateStep"
                backfillRequestTimeKey = "garminBackfillRequestTimeStep"
                lastSyncDateKey = "garminLastSyncDateStep"
            }
            ActivityType.SLEEP -> {
                backfillSummaryDateKey = "garminBackfillSummaryDateSleep"
                backfillRequestTimeKey = "garminBackfillRequestTimeSleep"
                lastSyncDateKey = "garminLastSyncDateSleep"
            }
            ActivityType.HEART_RATE -> {
                backfillSummaryDateKey = "garminBackfillSummaryDateHeartRate"
                backfillRequestTimeKey = "garminBackfillRequestTimeHeartRate"
                lastSyncDateKey = "garminLastSyncDateHeartRate"
            }
            else -> return false
        }
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val backfillSummaryDateString = mWearableSharedPreferences.getString(backfillSummaryDateKey, defaultStartDateString)
        val lastSyncDateString = mWearableSharedPreferences.getString(lastSyncDateKey, defaultStartDateString)
        val backfillSummaryDate = Calendar.getInstance()
        val lastSyncDate = Calendar.getInstance()
        // Assigned inside the lock; if a parse throws first, the method returns before this is
        // read.
        lateinit var backfillRequestTime: Calendar
        try {
            synchronized(CalendarDateLockObj) {
                // A stored string that fails to parse makes the method return false, so no
                // backfill is started.
                lastSyncDate.time = dateFormat.parse(lastSyncDateString)!!
                backfillSummaryDate.time = dateFormat.parse(backfillSummaryDateString)!!
                backfillRequestTime = Calendar.getInstance().also {
                    it.timeInMillis = mWearableSharedPreferences
                        .getLong(backfillRequestTimeKey, 0)
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            return false
        }
        val oneDayAgo = Calendar.getInstance()
        oneDayAgo.add(Calendar.DATE, -1)
        val todayDate = Calendar.getInstance().also {
            it.set(it.get(Calendar.YEAR), it.get(Calendar.MONTH), it.get(Calendar.DAY_OF_MONTH), 0, 0, 0)
        }
        // oneDayAgo keeps the current time of day while the parsed dates sit at midnight, so
        // yesterday's date already counts as more than a day old and today's does not.
        return oneDayAgo.after(backfillSummaryDate) &&
                (lastSyncDate.timeInMillis == backfillSummaryDate.timeInMillis ||
                        lastSyncDate.before(backfillSummaryDate) &&
                        backfillRequestTime.before(todayDate))
    }

    /**
     * Returns true when the stored last-sync date is yesterday or earlier, using the same one-day
     * comparison as needBackfill; a parse failure returns false.
     */
    private fun needSyncData(activityType: ActivityType): Boolean {
        val lastSyncDateKey: String
        lastSyncDateKey = when (activityType) {
            ActivityType.STEP_COUNT -> "garminLastSyncDateStep"
            ActivityType.SLEEP -> "garminLastSyncDateSleep"
            ActivityType.HEART_RATE -> "garminLastSyncDateHeartRate"
            else -> return false
        }
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val lastSyncDateString = mWearableSharedPreferences.getString(lastSyncDateKey, defaultStartDateString)
        val lastSyncDate = Calendar.getInstance()
        try {
            synchronized(CalendarDateLockObj) { lastSyncDate.time = dateFormat.parse(lastSyncDateString)!! }
        } catch (e: ParseException) {
            e.printStackTrace()
            return false
        }
        val oneDayAgo = Calendar.getInstance()
        oneDayAgo.add(Calendar.DATE, -1)
        return oneDayAgo.after(lastSyncDate)
    }

    /**
     * Pulls one day of records for the type, wraps each day in a JSON file and uploads the files
     * in batches, moving the last-sync date as batches go. It needs the encrypted user ID and
     * public key in the VM preferences and a stored last-sync key. Without them it returns false;
     * otherwise it returns the error flag left after the sends.
     */
    private fun pullAndSendDataByActivityType(activityType: ActivityType): Boolean {
        if (mVMSharedPreferences.contains(
                "encrypted.userId") &&
            mVMSharedPreferences.contains("encrypted.SftpAuthPublicKey")) {
            val userID = mKeyStore.decryptStr(
                mVMSharedPreferences.getString("encrypted.userId", ""))
            val publicKey = mKeyStore.decryptStr(
                mVMSharedPreferences.getString("encrypted.SftpAuthPublicKey", ""))
            val dataEncryptKey = mKeyStore.decryptStr(
                mVMSharedPreferences.getString("encrypted.dataEncryptKey", ""))
            val lastSyncDateKey: String
            val backfillSummaryDateKey: String
            val pullAndEncryptData: PullAndEncryptData
            when (activityType) {
                ActivityType.STEP_COUNT -> {
                    lastSyncDateKey = "garminLastSyncDateStep"
                    backfillSummaryDateKey = "garminBackfillSummaryDateStep"
                    pullAndEncryptData = PullAndEncryptStepCountData()
                }
                ActivityType.SLEEP -> {
                    lastSyncDateKey = "garminLastSyncDateSleep"
                    backfillSummaryDateKey = "garminBackfillSummaryDateSleep"
                    pullAndEncryptData = PullAndEncryptSleepData()
                }
                ActivityType.HEART_RATE -> {
                    lastSyncDateKey = "garminLastSyncDateHeartRate"
                    backfillSummaryDateKey = "garminBackfillSummaryDateHeartRate"
                    pullAndEncryptData = PullAndEncryptHeartRateData()
                }
                else -> return false
            }

            if (mWearableSharedPreferences.contains(lastSyncDateKey)) {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val skipUploadDateString: String
                val startOfDayCalendar = Calendar.getInstance().also {
                    it.set(it.get(Calendar.YEAR),
                        it.get(Calendar.MONTH),
                        it.get(Calendar.DAY_OF_MONTH), 0, 0, 0)
                }
                val filePathToDataList = ArrayList<List<String>>()
                val dateList = ArrayList<String>()
                synchronized(CalendarDateLockObj) {
                    // Today's local date: records keyed to it are skipped, and the same string,
                    // encrypted, goes into every file as the upload date.
                    skipUploadDateString = dateFormat.format(startOfDayCalendar.time)
                }
                // The pull window starts at the last backfill request time when one is stored,
                // else at today's local midnight, and spans 86400 seconds.
                val startTimeInSeconds: Long = getUploadTimeInSecond(activityType).let {
                    if (it != -1L) it else (startOfDayCalendar.timeInMillis / 1000)
                }
                val resultMap = pullAndEncryptData.execute(
                    startTimeInSeconds,
                    startTimeInSeconds + 86400,
                    dataEncryptKey)
                var isErrorOccurred = pullAndEncryptData.isErrorOccurred()
                // A failed pull returns right away, sending nothing and leaving the last-sync date
                // unchanged.
                if (isErrorOccurred) {
                    return false
                }
                if (resultMap != null) {
                    var index = 0
                    for ((key, value) in resultMap) {
                        // Once a batch send has reported an error, no further days are queued.
                        if (isErrorOccurred) {
                            break
                        }
                        // Days with no lines, as when the first encryption of a day failed, are
                        // not uploaded.
                        if (value.isNullOrEmpty() || key == skipUploadDateString) {
                            continue
                        }
                        // File names join the user ID, the type abbreviation and
                        // mDates.noisyDatetime plus index. The index grows only for days that get
                        // past the skip check above, so files within one run get different names.
                        val fileData = Array(2) { "" }.also {
                            it[0] = "GarminData-" + userID + "-" +
                                activityType.abbreviation + "-" + (mDates.noisyDatetime + index) + ".json"
                        }
                        val jsonObject = JSONObject()
                        try {
                            jsonObject.put("Data_Source", "Android")
                            // Only the two dates are encrypted here; User_Data already holds the
                            // puller's encrypted lines, and the user ID and public key are written
                            // as decrypted.
                            jsonObject.put("Data_Upload_Date", RSAUtils.encryptString(dataEncryptKey, skipUploadDateString))
                            jsonObject.put("Data_Date", RSAUtils.encryptString(dataEncryptKey, key))
                            jsonObject.put("User_ID", userID)
                            jsonObject.put("User_PublicKey", publicKey)
                            jsonObject.put("User_Data", value)
                            fileData[1] = jsonObject.toString()
                            filePathToDataList.add(Arrays.asList(*fileData))
                            dateList.add(key)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            isErrorOccurred = true
                        }
                        // When 15 days are queued, the batch is sent with the latest queued date
                        // as the new last-sync date, and invoke clears both lists. Example: with
                        // 20 days, 15 go in this batch and the remaining 5 after the loop.
                        if (dateList.isNotEmpty() &&
                            dateList.size >= SEND_DATA_BATCH_SIZE) {
                            isErrorOccurred = SendDataToVMAndUpdateLastSyncDate(lastSyncDateKey,
                                dateList[dateList.size - 1],
                                isErrorOccurred,
                                dateList,
                                filePathToDataList).invoke().isErrorOccurred()
                        }
                        index++
                    }
                    // Send any remaining data
                    if (dateList.isNotEmpty()) {
                        // Leftover days are sent with the backfill summary date as the new
                        // last-sync date, or today's date if that key is missing.
                        isErrorOccurred = SendDataToVMAndUpdateLastSyncDate(lastSyncDateKey,
                            mWearableSharedPreferences.getString(backfillSummaryDateKey,
                                skipUploadDateString),
                            isErrorOccurred,
                            dateList,
                            filePathToDataList).invoke().isErrorOccurred()
                    }
                }
                return isErrorOccurred
            }
        }
        return false
    }

    fun pullAndSendWorkerTask(activityType: ActivityType): Boolean =
        pullAndSendDataByActivityType(activityType)

    /**
     * Runs backfill directly on the calling thread, including its five-minute wait.
     */
    fun backfillWorkerTask(activityType: ActivityType): Boolean = backfill(activityType)

    /**
     * Schedules the pull for one type. If a backfill is due, it runs on executorService while this
     * thread waits for its result, and a failed backfill returns null so the type is not pulled.
     * After a successful backfill, the shared one-minute task is submitted, the pull goes to
     * dataRetrieveExecutor, and this thread waits for the minute. A FutureTask runs at most once,
     * so only the first type that backfills waits the full minute and later submissions find it
     * already done.
     */
    private fun submitPullAndSendWorkerTask(
        executorService: ExecutorService,
        workerTaskCheckFuture: FutureTask<Void?>,
        activityType: ActivityType): FutureTask<Boolean>? {
        val pullAndSendFuture = FutureTask(Callable { pullAndSendWorkerTask(activityType) })

        if (needBackfill(activityType)) {
            val backfillFuture = FutureTask(Callable { backfillWorkerTask(activityType) })
            executorService.submit(backfillFuture)
            // get rethrows a failure inside backfill as ExecutionException, which
            // pullAndSendAllData catches, so the types after this one are not scheduled.
            if (!backfillFuture.get()) {
                return null
            }
            executorService.submit(workerTaskCheckFuture)
            dataRetrieveExecutor.submit(pullAndSendFuture)
            // Blocks until the one-minute wait task has run
            workerTaskCheckFuture.get()
        } else {
            dataRetrieveExecutor.submit(pullAndSendFuture)
        }
        return pullAndSendFuture
    }

    /**
     * Returns true only when the user is logged in with the VM keys stored, Garmin access is
     * granted with both OAuth values stored, and at least one of the three types was last synced
     * yesterday or earlier.
     */
    fun checkDataCollectionCondition(): Boolean {
        if (mVMSharedPreferences.getBoolean("isLoggedIn", false) &&
            mVMSharedPreferences.contains("encrypted.userId") &&
            mVMSharedPreferences.contains("encrypted.SftpAuthPublicKey")) {
            // have granted permission previously
            return if (mWearableSharedPreferences.getBoolean("isGarminGrantedAccess", false)
                && mWearableSharedPreferences.contains("garminUserOAuthToken") &&
                mWearableSharedPreferences.contains("garminUserOAuthTokenSecret")) {
                needSyncData(ActivityType.HEART_RATE) ||
                        needSyncData(ActivityType.STEP_COUNT) ||
                        needSyncData(ActivityType.SLEEP)
            } else false
            // login but haven't grant permission
        }
        return false
    }

    /**
     * Runs a full sync of heart rate, step count and sleep, scheduled in that order, and blocks
     * until every scheduled pull has finished. The single-thread executor runs backfills and the
     * one-minute wait and is shut down in finally. The Boolean results of the pulls are not used,
     * and any exception is printed and ends the run.
     */
    fun pullAndSendAllData() {
        val checkADataRetrieve = Executors.newSingleThreadExecutor()
        try {
            // Waits one minute when run
            val serviceStateCheck = FutureTask(Callable<Void?> {
                Thread.sleep(60000L)
                null
            })

            // For each data type, will wait until backfill is finished.
            val heartRateFuture = submitPullAndSendWorkerTask(
                checkADataRetrieve, serviceStateCheck, ActivityType.HEART_RATE)

            val stepCountFuture = submitPullAndSendWorkerTask(
                checkADataRetrieve, serviceStateCheck, ActivityType.STEP_COUNT)

            val sleepFuture = submitPullAndSendWorkerTask(
                checkADataRetrieve, serviceStateCheck, ActivityType.SLEEP)

            // A null future means that type's backfill failed and its pull was never submitted.
            stepCountFuture?.get()
            heartRateFuture?.get()
            sleepFuture?.get()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } finally {
            checkADataRetrieve.shutdown()
        }
    }

}
