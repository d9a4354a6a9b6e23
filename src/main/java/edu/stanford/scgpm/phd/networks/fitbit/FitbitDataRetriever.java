/*
 * Pulls Fitbit Web API data for a study participant, encrypts it, and sends it to the VM data
 * service; it also fetches today's values for two dashboard view models. A full pull checks the
 * OAuth token first. It then runs one task per data type. Each task walks either day by day
 * (steps, heart rate) or in RANGE_DATE_DURATION-day ranges (all other types), passes each response
 * through ExtractDataFromResponse parsers, packs the results into encrypted JSON files with
 * FitbitPullAndFormatData, and sends batches with SendDataToVMAndUpdateLastSyncDate. Progress is
 * kept in per-type last-sync-date keys in the wearable SharedPreferences, and a key moves forward
 * only once the days before it are sent or found empty. Every extracted object also goes to the
 * night-signal and personal-baseline algorithms, which run after all types finish, and the outcome
 * reaches listeners through observableFitbitPullResult.
 */
package edu.stanford.scgpm.phd.networks.fitbit;

import okhttp3.Call;

import org.apache.commons.lang3.time.FastDateFormat;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import edu.stanford.scgpm.phd.CONSTANT;
import edu.stanford.scgpm.phd.model.ActivityType;
import edu.stanford.scgpm.phd.model.DashboardNewVizViewModel;
import edu.stanford.scgpm.phd.model.DashboardVizViewModel;
import edu.stanford.scgpm.phd.model.DataRetrieveType;
import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.model.WearableType;
import edu.stanford.scgpm.phd.model.fitbit.FitbitActivityData;
import edu.stanford.scgpm.phd.model.fitbit.FitbitBreathingHeartrateData;
import edu.stanford.scgpm.phd.model.fitbit.FitbitDailyHeartRateData;
import edu.stanford.scgpm.phd.model.fitbit.FitbitDailyStepData;
import edu.stanford.scgpm.phd.model.fitbit.FitbitHrvData;
import edu.stanford.scgpm.phd.model.fitbit.FitbitRestingHeartRateData;
import edu.stanford.scgpm.phd.model.fitbit.FitbitSleepData;
import edu.stanford.scgpm.phd.model.fitbit.FitbitSleepEfficiencyData;
import edu.stanford.scgpm.phd.model.fitbit.FitbitSpO2Data;
import edu.stanford.scgpm.phd.model.fitbit.FitbitTempData;
import edu.stanford.scgpm.phd.model.fitbit.FitbitVO2MaxData;
import edu.stanford.scgpm.phd.networks.DataRetrieverCommon;
import edu.stanford.scgpm.phd.utils.Dates;
import edu.stanford.scgpm.phd.utils.NightSignal;
import edu.stanford.scgpm.phd.utils.PersonalBaseline;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;
import edu.stanford.scgpm.phd.utils.crypto_utils.RSAUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Observer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class FitbitDataRetriever {
    private static final String LOG_TAG = "FitbitDataRetriever";
    /**
     * Used in two ways: as the number of days added to the cursor for each range request, and as
     * how far back, in days, an algorithm load restarts the per-day pulls. A range that starts on
     * day D asks for D through D+30, which is 31 days inclusive.
     */
    public static final int RANGE_DATE_DURATION = 30;
    private static final String FITBIT_API_PREFIX = "https://api.fitbit.com/1/user/-/";
    /**
     * %1$s in these templates takes one yyyy-MM-dd date, or the literal "today" when used for the
     * dashboard. The range templates further down also take %2$s as the inclusive end date.
     */
    private static final String STEP_COUNT_API_ENTRY_POINT = FITBIT_API_PREFIX + "activities/steps/date/%1$s/1d.json";
    /**
     * Asks for 1-second intraday detail. The dashboard average and the per-day heart-rate upload
     * both read activities-heart-intraday.dataset from this response.
     */
    private static final String HEART_RATE_API_ENTRY_POINT = FITBIT_API_PREFIX + "activities/heart/date/%1$s/1d/1sec.json";
    private static final String BREATHING_RATE_API_ENTRY_POINT = FITBIT_API_PREFIX + "br/date/%1$s.json";
    /**
     * Sleep goes to the 1.2 API path, so it is spelled out in full instead of being built on
     * FITBIT_API_PREFIX.
     */
    private static final String SLEEP_API_ENTRY_POINT = "https://api.fitbit.com/1.2/user/-/sleep/date/%1$s.json";
    private static final String HRV_API_ENTRY_POINT = FITBIT_API_PREFIX + "hrv/date/%1$s.json";
    private static final String SPO2_API_ENTRY_POINT = FITBIT_API_PREFIX + "spo2/date/%1$s.json";
    private static final String SKIN_TEMPERATURE_API_ENTRY_POINT = FITBIT_API_PREFIX + "temp/skin/date/%1$s.json";
    private static final String VO2_MAX_API_ENTRY_POINT = FITBIT_API_PREFIX + "cardioscore/date/%1$s.json";
    /**
     * Range endpoints, used by every type except steps and heart rate. Both dates come from the
     * same dateFormatter, so they match the single-date format.
     */
    private static final String BREATHING_RATE_RANGE_API_ENTRY_POINT = FITBIT_API_PREFIX + "br/date/%1$s/%2$s/all.json";
    private static final String SLEEP_RANGE_API_ENTRY_POINT = "https://api.fitbit.com/1.2/user/-/sleep/date/%1$s/%2$s.json";
    private static final String HRV_RANGE_API_ENTRY_POINT = FITBIT_API_PREFIX + "hrv/date/%1$s/%2$s/all.json";
    private static final String SPO2_RANGE_API_ENTRY_POINT = FITBIT_API_PREFIX + "spo2/date/%1$s/%2$s/all.json";
    private static final String SKIN_TEMPERATURE_RANGE_API_ENTRY_POINT = FITBIT_API_PREFIX + "temp/skin/date/%1$s/%2$s.json";
    private static final String CORE_TEMPERATURE_RANGE_API_ENTRY_POINT = FITBIT_API_PREFIX + "temp/core/date/%1$s/%2$s.json";
    private static final String VO2_MAX_RANGE_API_ENTRY_POINT = FITBIT_API_PREFIX + "cardioscore/date/%1$s/%2$s.json";
    /**
     * Static, so every instance shares this one throttle timestamp for the new dashboard. A value
     * of 0 lets the first call through.
     */
    private static long lastUpdate = 0L;
    private final SharedPreferences mVMSharedPreferences;
    private final SharedPreferences mWearableSharedPreferences;
    private final VMDataService mVMDataService;
    private final FitbitOAuth mFitbitOAuth;
    private final FitbitRequestCounter mFitbitRequestCounter;
    private final Dates mDates;
    /**
     * The only channel through which a full pull reports SUCCESS or ERROR, because
     * fitbitPullAndSendAllDataInternal returns before the data tasks finish.
     */
    private final ObservableFitbitPullResult observableFitbitPullResult = new ObservableFitbitPullResult();
    private final OkHttpClient client;
    private final EncryptionKeystore mKeystore;
    private final FastDateFormat dateFormatter;
    private final String startDateString;
    /**
     * Copied into the Call_Source field of each uploaded file, as "wm" when true and an empty
     * string otherwise.
     */
    private boolean fromWorkManager = false;
    private final NightSignal mNightSignal;
    private final PersonalBaseline mPersonalBaseline;
    protected HealthAlarms mHealthAlarms;
    /**
     * When true, the per-day pulls (steps, heart rate) start RANGE_DATE_DURATION days back instead
     * of at the stored cursor. The range pulls do not read this flag.
     */
    private Boolean loadAlgorithmData = false;
    private final ReentrantLock pullLock = new ReentrantLock();

    /**
     * Stores the collaborators and resets the historical cursors whenever the study start date has
     * changed. The fitbitRealTime… keys are not touched here.
     */
    @SuppressLint("ApplySharedPref")
    public FitbitDataRetriever(SharedPreferences mSharedPreferences, SharedPreferences mVMSharedPreferences, SharedPreferences mWearableSharedPreferences,
                               VMDataService mVMDataService, FitbitOAuth mFitbitOAuth, FitbitRequestCounter mFitbitRequestCounter,
                               Dates mDates, OkHttpClient client, EncryptionKeystore mKeystore,
                               HealthAlarms healthAlarms) {
        this.mVMSharedPreferences = mVMSharedPreferences;
        this.mWearableSharedPreferences = mWearableSharedPreferences;
        this.mVMDataService = mVMDataService;
        this.mFitbitOAuth = mFitbitOAuth;
        this.mFitbitRequestCounter = mFitbitRequestCounter;
        this.mDates = mDates;
        this.client = client;
        this.mKeystore = mKeystore;
        this.dateFormatter = FastDateFormat.getInstance("yyyy-MM-dd");
        mHealthAlarms = healthAlarms;

        startDateString = mDates.getStartDateString();
        // Dirty on first use, when no start date is stored yet, or when the stored date differs
        // from mDates. Either case moves every historical cursor back to the start date, so the
        // whole study period is pulled again.
        boolean isStartDateDirty = !mWearableSharedPreferences.contains("fitbitStudyStartDate") ||
                !mWearableSharedPreferences.getString("fitbitStudyStartDate", "").equals(startDateString);
        if (isStartDateDirty) {
            SharedPreferences.Editor wrEditor = this.mWearableSharedPreferences.edit();
            wrEditor.putString("fitbitStudyStartDate", startDateString);
            wrEditor.putString("fitbitLastSyncDateHeartRate", startDateString);
            wrEditor.putString("fitbitLastSyncDateSleep", startDateString);
            wrEditor.putString("fitbitLastSyncDateStep", startDateString);
            wrEditor.putString("fitbitLastSyncDateVO2", startDateString);
            wrEditor.putString("fitbitLastSyncDateBR", startDateString);
            wrEditor.putString("fitbitLastSyncDateHRV", startDateString);
            wrEditor.putString("fitbitLastSyncDateSPO2", startDateString);
            wrEditor.putString("fitbitLastSyncDateSkinTemp", startDateString);
            wrEditor.putString("fitbitLastSyncDateCoreTemp", startDateString);
            // commit writes before it returns, unlike the apply calls elsewhere in this class. The
            // reset cursors are therefore in place before any pull reads them.
            wrEditor.commit();
        }
        // The algorithm objects get this retriever and the same preferences.
        // FitbitPullAndFormatData passes them each extracted data object, and a full pull calls
        // runAlgorithm on both once every type is done.
        mNightSignal = FitbitNightSignal.getInstance(mSharedPreferences, mWearableSharedPreferences, mVMDataService, mHealthAlarms, this);
        mPersonalBaseline = FitbitPersonalBaseline.getInstance(mSharedPreferences, mWearableSharedPreferences, mVMDataService, mHealthAlarms, this);
    }

    /*
        Pulls today's data for the dashboard. Refreshes at most once every 20 minutes.
     */
    @SuppressLint("StringFormatInvalid")
    public void fitbitPullDailyDataForDashboard(DashboardNewVizViewModel dashboardNewViz) {

        // 20 * 60 * 1000 = 1,200,000 ms. A call made 19 minutes after the last successful refresh
        // returns at once and leaves the view model unchanged.
        if (System.currentTimeMillis() - lastUpdate < 20 * 60 * 1000) {
            return;
        }
        // A single timestamp string is shared by every metric set in this refresh. DateFormat here
        // is Android's text.format version, and "hh:mm a" gives a 12-hour time with AM/PM.
        String updateTimeString = "today at " + DateFormat.format("hh:mm a", new Date());

        // check the OAuth token and refresh it if needed
        if (mFitbitOAuth.checkFitbitAuthenticatedAndRefreshToken()) {
            // Each getter makes its own "today" request on the VISUALIZATION quota and returns 0
            // (or null) on any failure. A zero is therefore read as no data, and the field is
            // cleared with nulls.
            double sleepHours = getFitbitDailySleep();
            int steps = getFitbitDailyStep();

            if (sleepHours != 0) {
                dashboardNewViz.setDailySleepHour(sleepHours, updateTimeString);
            } else {
                dashboardNewViz.setDailySleepHour(null, null);
            }

            if (steps != 0) {
                dashboardNewViz.setDailyStep(steps, updateTimeString);
            } else {
                dashboardNewViz.setDailyStep(null, null);
            }

            double heartRate = getFitbitDailyHeartRate();
            if (heartRate != 0) {
                dashboardNewViz.setHeartRate(heartRate, updateTimeString);
            } else {
                dashboardNewViz.setHeartRate(null, null);
            }

            // HRV is the dailyRmssd of the first entry for today. 0 covers both a missing value
            // and a failed request.
            double hrv = getFitbitHRV();
            if (hrv != 0) {
                dashboardNewViz.setHrv(hrv, updateTimeString);
            } else {
                dashboardNewViz.setHrv(null, null);
            }

            // VO2 max is kept as the string the API returns. null means the cardioScore array was
            // missing, empty, or unreadable.
            String vo2Max = getFitbitVO2Max();
            if (vo2Max != null) {
                dashboardNewViz.setVo2Max(vo2Max, updateTimeString);
            } else {
                dashboardNewViz.setVo2Max(null, null);
            }

            // Unlike the other metrics, a skin temperature of 0.0 is shown. Only null or NaN clear
            // the field.
            Double skinTemp = getFitbitSkinTemp();
            if (skinTemp != null && !skinTemp.isNaN()) {
                dashboardNewViz.setSkinTemp(skinTemp, updateTimeString);
            } else {
                dashboardNewViz.setSkinTemp(null, null);
            }

            double spO2 = getFitbitSP02();
            if (spO2 != 0) {
                dashboardNewViz.setOxygen(spO2, updateTimeString);
            } else {
                // Casting null selects the String-typed setOxygen overload, and the Integer cast
                // below does the same for setRespiration.
                dashboardNewViz.setOxygen((String) null, null);
            }

            double breathingRate = getFitbitBreathingRate();
            if (breathingRate != 0) {
                dashboardNewViz.setRespiration(breathingRate, updateTimeString);
            } else {
                dashboardNewViz.setRespiration((Integer) null, null);
            }

            // Set only after a refresh that got past authentication. The refresh counts even when
            // every metric came back empty.
            lastUpdate = System.currentTimeMillis();
        }
    }

    /**
     * Has no throttle and never clears a field. A zero value leaves the view model's previous
     * value in place, unlike the DashboardNewVizViewModel overload.
     */
    @SuppressLint("StringFormatInvalid")
    public void fitbitPullDailyDataForDashboard(DashboardVizViewModel dashboardViz) {
        if (mFitbitOAuth.checkFitbitAuthenticatedAndRefreshToken()) {
            double sleepHours = getFitbitDailySleep();
            int steps = getFitbitDailyStep();
            double heartRate = getFitbitDailyHeartRate();

            if (sleepHours != 0) dashboardViz.setDailySleepHour(sleepHours);
            if (steps != 0) dashboardViz.setDailyStep(steps);
            if (heartRate != 0) dashboardViz.setDailyAvgHeartRate(heartRate);
        }
    }

    /**
     * Collection tasks hold pullLock while they run, so two full pulls never interleave their use
     * of loadAlgorithmData on this instance. The method returns once the data collection task is
     * queued and does not wait for it. Results reach callers only through
     * observableFitbitPullResult.
     */
    private synchronized void fitbitPullAndSendAllDataInternal(final StudyType studyType, final DataRetrieveType dataRetrieveType, Boolean loadAlgorithmData) {
        // The auth check and the data collection task share this single-thread executor. The
        // collection task is submitted only after the auth result comes back true.
        ExecutorService fitbitOAuthServiceExecutor = Executors.newSingleThreadExecutor();
        Callable<Boolean> fitbitAuthCallable = mFitbitOAuth::checkFitbitAuthenticatedAndRefreshToken;
        FutureTask<Boolean> fitbitAuthCallableFutureTask = new FutureTask<>(fitbitAuthCallable);

        // Nine type tasks share three threads, so at most three Fitbit requests from this pull are
        // in flight at once and the others wait in the pool's queue.
        int numThreadsForDataCollection = 3;
        ExecutorService fitbitPullExecutor = Executors.newFixedThreadPool(numThreadsForDataCollection);
        Callable<Void> fitbitDataCollectionService = () -> {
            // Taken on the executor thread, not the caller's thread. A second full pull queued on
            // this instance waits here until the first has run its algorithms.
            pullLock.lock();
            try {
                // Must be set before any type task is submitted, because the per-day tasks read
                // the field while they run.
                this.loadAlgorithmData = loadAlgorithmData;
                Callable<Boolean> fitbitDataCallable1 = () -> fitbitPullAndSendStepCount(studyType, dataRetrieveType);
                FutureTask<Boolean> fitbitCallableFutureTask1 = new FutureTask<>(fitbitDataCallable1);
                Callable<Boolean> fitbitDataCallable2 = () -> fitbitPullAndSendSleep(studyType, dataRetrieveType);
                FutureTask<Boolean> fitbitCallableFutureTask2 = new FutureTask<>(fitbitDataCallable2);
                Callable<Boolean> fitbitDataCallable3 = () -> fitbitPullAndSendHeartRate(studyType, dataRetrieveType);
                FutureTask<Boolean> fitbitCallableFutureTask3 = new FutureTask<>(fitbitDataCallable3);
                Callable<Boolean> fitbitDataCallable4 = () -> fitbitPullAndSendVO2Max(studyType, dataRetrieveType);
                FutureTask<Boolean> fitbitCallableFutureTask4 = new FutureTask<>(fitbitDataCallable4);
                Callable<Boolean> fitbitDataCallable5 = () -> fitbitPullAndSendBr(studyType, dataRetrieveType);
                FutureTask<Boolean> fitbitCallableFutureTask5 = new FutureTask<>(fitbitDataCallable5);
                Callable<Boolean> fitbitDataCallable6 = () -> fitbitPullAndSendHrv(studyType, dataRetrieveType);
                FutureTask<Boolean> fitbitCallableFutureTask6 = new FutureTask<>(fitbitDataCallable6);
                Callable<Boolean> fitbitDataCallable7 = () -> fitbitPullAndSendSpO2(studyType, dataRetrieveType);
                FutureTask<Boolean> fitbitCallableFutureTask7 = new FutureTask<>(fitbitDataCallable7);
                Callable<Boolean> fitbitDataCallable8 = () -> fitbitPullAndSendSkinTemp(studyType, dataRetrieveType);
                FutureTask<Boolean> fitbitCallableFutureTask8 = new FutureTask<>(fitbitDataCallable8);
                Callable<Boolean> fitbitDataCallable9 = () -> fitbitPullAndSendCoreTemp(studyType, dataRetrieveType);
                FutureTask<Boolean> fitbitCallableFutureTask9 = new FutureTask<>(fitbitDataCallable9);

                // Every task is submitted before any result is read, so the pool works through all
                // nine while this thread blocks in get().
                fitbitPullExecutor.submit(fitbitCallableFutureTask1);
                fitbitPullExecutor.submit(fitbitCallableFutureTask2);
                fitbitPullExecutor.submit(fitbitCallableFutureTask3);
                fitbitPullExecutor.submit(fitbitCallableFutureTask4);
                fitbitPullExecutor.submit(fitbitCallableFutureTask5);
                fitbitPullExecutor.submit(fitbitCallableFutureTask6);
                fitbitPullExecutor.submit(fitbitCallableFutureTask7);
                fitbitPullExecutor.submit(fitbitCallableFutureTask8);
                fitbitPullExecutor.submit(fitbitCallableFutureTask9);
                // Each get() blocks until that task is done, so all nine have finished before the
                // algorithms run. The booleans are read but not combined. Only a thrown exception
                // turns the status into ERROR.
                boolean stepPullAndSendResult = fitbitCallableFutureTask1.get();
                boolean sleepPullAndSendResult = fitbitCallableFutureTask2.get();
                boolean vo2MaxPullAndSendResult = fitbitCallableFutureTask4.get();
                boolean brPullAndSendResult = fitbitCallableFutureTask5.get();
                boolean hrvPullAndSendResult = fitbitCallableFutureTask6.get();
                boolean spo2PullAndSendResult = fitbitCallableFutureTask7.get();
                boolean skinTempPullAndSendResult = fitbitCallableFutureTask8.get();
                boolean coreTempPullAndSendResult = fitbitCallableFutureTask9.get();
                boolean heartRatePullAndSendResult = fitbitCallableFutureTask3.get();

                // Runs after every type has fed its data through setData, so each algorithm sees
                // the data from this whole pull.
                mNightSignal.runAlgorithm();
                mPersonalBaseline.runAlgorithm();

                // Cleared so that a later ordinary pull goes back to the stored cursors.
                this.loadAlgorithmData = false;
                observableFitbitPullResult.setResult(ObservableFitbitPullResult.Status.SUCCESS);
            } catch (ExecutionException | InterruptedException e1) {
                observableFitbitPullResult.setResult(ObservableFitbitPullResult.Status.ERROR);
            } finally {
                // shutdown lets queued tasks complete and lets the pool's threads end, so the pool
                // is not left running after each pull.
                fitbitPullExecutor.shutdown();
                pullLock.unlock();
            }
            return null;
        };

        FutureTask<Void> fitbitDataCollectionTask = new FutureTask<>(fitbitDataCollectionService);
        try {
            fitbitOAuthServiceExecutor.submit(fitbitAuthCallableFutureTask);
            // Blocks the calling thread until the token check is done. The data collection itself
            // is not awaited.
            if (fitbitAuthCallableFutureTask.get()) {
                fitbitOAuthServiceExecutor.submit(fitbitDataCollectionTask);
            } else {
                observableFitbitPullResult.setResult(ObservableFitbitPullResult.Status.ERROR);
            }
        } catch (ExecutionException | InterruptedException e1) {
            observableFitbitPullResult.setResult(ObservableFitbitPullResult.Status.ERROR);
        }
        // Queued tasks still run after shutdown, so the collection task submitted just before goes
        // ahead.
        fitbitOAuthServiceExecutor.shutdown();
    }

    /**
     * Per-day pull for the endpoints that take a single date: step count and heart rate. Returns
     * true only when every day up to the end date was pulled and sent. When the holder reports
     * hasErrorOrExpired(), nothing is pulled and the type counts as failed.
     */
    private boolean fitbitPullAndSendData(StudyType studyType, ActivityType activityType, DataRetrieveType datRetrieveType, String apiEntryPoint,
                                          String lastSyncTypeKey, List<ExtractDataFromResponse> extractDataFromResponses) {
        // The holder works out the user id, the encryption key, cval and the start and end
        // calendars for this type. When it reports an error or expiry, nothing is requested and
        // the type reports failure.
        DataRetrieverCommon.DatesAndIdentifiersHolder datesAndIdentifiersHolder = new DataRetrieverCommon.DatesAndIdentifiersHolder(
                studyType, activityType, datRetrieveType, lastSyncTypeKey,
                mVMSharedPreferences, mWearableSharedPreferences, mKeystore, mDates).invoke();
        if (datesAndIdentifiersHolder.hasErrorOrExpired()) return false;
        String userId = datesAndIdentifiersHolder.getUserId();
        String dataEncryptKey = datesAndIdentifiersHolder.getDataEncryptKey();
        Integer cval = datesAndIdentifiersHolder.getCval();
        Calendar lastSyncCal = datesAndIdentifiersHolder.getLastSyncDate();
        Calendar endCal = datesAndIdentifiersHolder.getEndDate();
        // With an algorithm load, the cursor restarts RANGE_DATE_DURATION days before now, so
        // those days are pulled and sent again. The stored cursor does not move back, because
        // SendDataToVMAndUpdateLastSyncDate writes only dates later than the stored one.
        if (loadAlgorithmData) {
            lastSyncCal = Calendar.getInstance();
            lastSyncCal.add(Calendar.DAY_OF_YEAR, -RANGE_DATE_DURATION);
        }

        boolean isErrorOccurred = false;
        // Each pass of the outer loop collects one batch and sends it. The loop stops at the end
        // date or after the first error.
        while (endCal.after(lastSyncCal) && !isErrorOccurred) {
            List<List<String>> filePathToDataList = new ArrayList<>();
            List<String> dateList = new ArrayList<>();
            // pull at most 15 days before sending them to the VM
            for (int i = 0; i < DataRetrieverCommon.BATCH_SIZE; ++i) {
                if (endCal.after(lastSyncCal)) {
                    // Running out of quota ends the batch, but the days already collected in it
                    // are still sent below. Their cursor update also happens, and then the outer
                    // loop stops.
                    if (!mFitbitRequestCounter.hasQuotaLeft(FitbitRequestType.DATA_COLLECTION)) {
                        isErrorOccurred = true;
                        break;
                    }

                    // formattedLastSyncDate names the day being pulled. It is also recorded in
                    // dateList, so a partly failed upload can move the stored cursor back to that
                    // day.
                    String formattedLastSyncDate = dateFormatter.format(lastSyncCal.getTime());
                    String requestUrl = String.format(apiEntryPoint, formattedLastSyncDate);

                    FitbitPullAndFormatData fitbitPullAndFormatData = new FitbitPullAndFormatData(activityType, extractDataFromResponses,
                            userId, dataEncryptKey, cval, dateList, filePathToDataList, formattedLastSyncDate, requestUrl).invoke();
                    isErrorOccurred = fitbitPullAndFormatData.isErrorOccurred();
                    // shouldStopPulling() is true after a failed request or a JSON build error. The
                    // day is not advanced, so it is retried on the next run.
                    if (fitbitPullAndFormatData.shouldStopPulling()) break;

                    // Moves forward only after a day was pulled and formatted. After the batch,
                    // the cursor points at the first day not yet collected, and that is the date
                    // that gets stored.
                    lastSyncCal.add(Calendar.DATE, 1);
                } else {
                    break;
                }
            }

            // The send step is given the cursor as it stands. If day D+1 failed after D was
            // collected, D's files are sent and D+1 is stored, so D+1 is requested again next
            // time.
            isErrorOccurred = new SendDataToVMAndUpdateLastSyncDate(lastSyncTypeKey,
                    dateFormatter, lastSyncCal, isErrorOccurred,
                    dateList, filePathToDataList).invoke().isErrorOccurred();
        }

        // The done flag is set only for a historical pull that reached the end date with no error.
        // A real-time pull never sets it.
        if (!isErrorOccurred) {
            if (datRetrieveType == DataRetrieveType.HISTORICAL) {
                SharedPreferences.Editor wrEditor = mWearableSharedPreferences.edit();
                wrEditor.putBoolean(CONSTANT.getLastSyncDoneKey(lastSyncTypeKey), true);
                wrEditor.apply();
            }
        }
        return !isErrorOccurred;
    }

    private boolean fitbitPullAndSendRangeData(StudyType studyType, ActivityType activityType, DataRetrieveType datRetrieveType, String apiEntryPoint,
                                               String lastSyncTypeKey, List<ExtractDataFromResponse> extractDataFromResponseList) {
        DataRetrieverCommon.DatesAndIdentifiersHolder datesAndIdentifiersHolder = new DataRetrieverCommon.DatesAndIdentifiersHolder(
                studyType, activityType, datRetrieveType, lastSyncTypeKey,
                mVMSharedPreferences, mWearableSharedPreferences, mKeystore, mDates).invoke();
        if (datesAndIdentifiersHolder.hasErrorOrExpired()) return false;
        String userId = datesAndIdentifiersHolder.getUserId();
        String dataEncryptKey = datesAndIdentifiersHolder.getDataEncryptKey();
        Integer cval = datesAndIdentifiersHolder.getCval();
        Calendar lastSyncCal = datesAndIdentifiersHolder.getLastSyncDate();
        Calendar endCal = datesAndIdentifiersHolder.getEndDate();

        // Each pass makes one request covering a whole range and sends that range's files on its
        // own. A failure returns right away, and the stored cursor is left where the last
        // successful send put it.
        while (endCal.after(lastSyncCal)) {
            List<List<String>> filePathToDataList = new ArrayList<>();
            List<String> dateList = new ArrayList<>();

            // Checked before the request, so running out of quota returns before anything is
            // collected for this range.
            if (!mFitbitRequestCounter.hasQuotaLeft(FitbitRequestType.DATA_COLLECTION)) {
                return false;
            }

            // The range runs from the cursor to the cursor plus RANGE_DATE_DURATION, both
            // inclusive. Example: cursor D gives D…D+30, and after the +1 below, the next range
            // starts at D+31 with no overlap.
            String beginDate = dateFormatter.format(lastSyncCal.getTime());
            lastSyncCal.add(Calendar.DATE, RANGE_DATE_DURATION);
            // clamp to the end date; this shares the end date calendar, which ends the loop after this range
            if (lastSyncCal.after(endCal)) {
                lastSyncCal = endCal;
            }
            String endDate = dateFormatter.format(lastSyncCal.getTime());

            String requestUrl = String.format(apiEntryPoint, beginDate, endDate);
            FitbitPullAndFormatData fitbitPullAndFormatData = new FitbitPullAndFormatData(activityType, extractDataFromResponseList,
                    userId, dataEncryptKey, cval, dateList, filePathToDataList, beginDate, requestUrl).invoke();
            // The cursor was moved forward only locally. Returning here skips the send, so the
            // same range is asked for again on the next run.
            if (fitbitPullAndFormatData.isErrorOccurred()) return false;
            // Moves one day past the range end so the next range does not repeat its last day.
            // When the cursor is the end calendar after clamping, this also moves the end
            // calendar, and the loop ends.
            lastSyncCal.add(Calendar.DATE, 1);

            // The files list can be empty when the API had no data for the range. The send step
            // then only moves the stored cursor forward, so empty ranges are not asked for again.
            boolean isErrorOccurred = new SendDataToVMAndUpdateLastSyncDate(lastSyncTypeKey,
                    dateFormatter, lastSyncCal, false,
                    dateList, filePathToDataList).invoke().isErrorOccurred();
            if (isErrorOccurred) return false;
        }
        if (datRetrieveType == DataRetrieveType.HISTORICAL) {
            SharedPreferences.Editor wrEditor = mWearableSharedPreferences.edit();
            wrEditor.putBoolean(CONSTANT.getLastSyncDoneKey(lastSyncTypeKey), true);
            wrEditor.apply();
        }
        return true;
    }

    /**
     * Uses the first br entry for today. It prefers value.fullSleepSummary.breathingRate and falls
     * back to value.breathingRate. Any exception, including a missing array, gives 0.
     */
    private double getFitbitBreathingRate() {
        double breathingRate = 0.0f;
        try {
            // Pull data from fitbit
            JSONObject rawData = pullFitbitDailyData(BREATHING_RATE_API_ENTRY_POINT);
            if (rawData == null || (rawData.has("br") && Objects.requireNonNull(rawData.optJSONArray("br")).length() == 0)) {
                return breathingRate;
            }
            if (rawData.has("br") && Objects.requireNonNull(rawData.optJSONArray("br")).length() == 0) {
                return breathingRate;
            }

            if (rawData.has("br")) {
                JSONObject rawValue = Objects.requireNonNull(rawData.optJSONArray("br")).optJSONObject(0);
                if (rawValue != null) {
                    JSONObject brObject = rawValue.optJSONObject("value");
                    if (brObject != null) {
                        if (brObject.has("fullSleepSummary")) {
                            JSONObject fullSleepObject = brObject.optJSONObject("fullSleepSummary");
                            breathingRate = Objects.requireNonNull(fullSleepObject).optDouble("breathingRate", 0.0f);
                        } else {
                            breathingRate = brObject.optDouble("breathingRate", 0.0f);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return breathingRate;
    }

    /**
     * Averages today's nonzero intraday readings. Example: values 60, 0 and 70 give a sum of 130
     * over a count of 2, so 65.0. 0 is returned when there is no response, no dataset, or only
     * zeros.
     */
    private double getFitbitDailyHeartRate() {
        JSONObject rawData = pullFitbitDailyData(HEART_RATE_API_ENTRY_POINT);
        if (rawData == null) return 0.0f;

        double heartRateAvg = 0.0f;
        try {
            if (rawData.has("activities-heart-intraday") && rawData.getJSONObject("activities-heart-intraday").has("dataset")) {
                JSONArray heartrateData = rawData.getJSONObject("activities-heart-intraday").getJSONArray("dataset");
                long heartrateSum = 0;
                int heartrateCount = 0;

                // Zero readings are dropped from both the sum and the count, so they do not pull
                // the average down.
                for (int i = 0; i < heartrateData.length(); i++) {
                    JSONObject rawMinuteHeartRate = heartrateData.getJSONObject(i);
                    if (rawMinuteHeartRate.has("time") && rawMinuteHeartRate.has("value")) {
                        int heartRate = rawMinuteHeartRate.getInt("value");
                        if (heartRate != 0) {
                            heartrateSum += heartRate;
                            heartrateCount += 1;
                        }
                    }
                }
                if (heartrateCount > 0) {
                    heartRateAvg = ((double) heartrateSum) / ((double) heartrateCount);
                }
            }
        } catch (JSONException e) {
        }
        return heartRateAvg;
    }

    /**
     * Converts summary.totalMinutesAsleep to hours. Example: 450 minutes / 60.0 = 7.5. A JSON
     * error or a missing key leaves 0.
     */
    private double getFitbitDailySleep() {
        JSONObject rawData = pullFitbitDailyData(SLEEP_API_ENTRY_POINT);
        if (rawData == null) return 0.0f;

        double sleepHours = 0.0f;

        try {
            if (rawData.has("summary") && rawData.getJSONObject("summary").has("totalMinutesAsleep")) {
                int totalMinutesAsleep = rawData.getJSONObject("summary").getInt("totalMinutesAsleep");
                sleepHours = ((double) totalMinutesAsleep) / 60.0;
            }
        } catch (JSONException e) {
        }

        return sleepHours;
    }

    /**
     * Reads activities-steps[0].value, the day total, as a string and parses it. The intraday
     * dataset that the upload path uses is not read here.
     */
    private int getFitbitDailyStep() {
        JSONObject rawData = pullFitbitDailyData(STEP_COUNT_API_ENTRY_POINT);
        if (rawData == null) return 0;

        int stepCount = 0;
        try {
            if (rawData.has("activities-steps") && rawData.getJSONArray("activities-steps").length() > 0
                    && rawData.getJSONArray("activities-steps").getJSONObject(0).has("value")) {
                stepCount = Integer.parseInt(rawData.getJSONArray("activities-steps").getJSONObject(0).getString("value"));
            }
        } catch (JSONException e) {
        }
        return stepCount;
    }

    /**
     * Returns value.dailyRmssd from the first hrv entry. A null response, an empty array, a
     * missing value object or any exception all give 0.
     */
    private double getFitbitHRV() {
        double rmssd;
        try {
            // Pull data from fitbit
            JSONObject rawData = pullFitbitDailyData(HRV_API_ENTRY_POINT);
            if (rawData == null) {
                return 0.0f;
            }
            if (rawData.has("hrv") && Objects.requireNonNull(rawData.optJSONArray("hrv")).length() == 0) {
                return 0.0f;
            }

            if (rawData.has("hrv")) {
                JSONObject rawValue = Objects.requireNonNull(rawData.optJSONArray("hrv")).optJSONObject(0);
                if (rawValue != null) {
                    JSONObject hrvObject = rawValue.optJSONObject("value");
                    if (hrvObject != null) {
                        rmssd = hrvObject.optDouble("dailyRmssd", 0.0f);
                        return rmssd;
                    }
                }
            }
        } catch (Exception e) {
        }
        return 0.0f;
    }

    /**
     * Reads value.avg from the top-level object. If value is missing, requireNonNull throws, the
     * catch swallows it, and 0 is returned.
     */
    private double getFitbitSP02() {
        double spO2 = 0.0f;
        try {
            // Pull data from fitbit
            JSONObject rawData = pullFitbitDailyData(SPO2_API_ENTRY_POINT);
            if (rawData == null) {
                return 0.0f;
            }

            JSONObject rawValue = rawData.optJSONObject("value");
            spO2 = Objects.requireNonNull(rawValue).optDouble("avg", 0.0f);
        } catch (Exception e) {
        }
        return spO2;
    }

    /**
     * Returns value.nightlyRelative from the first tempSkin entry, or null. If the tempSkin key is
     * missing, getJSONArray throws and null comes back through the catch.
     */
    private Double getFitbitSkinTemp() {
        Double skinTemp = null;
        try {
            // Pull data from fitbit
            JSONObject rawData = pullFitbitDailyData(SKIN_TEMPERATURE_API_ENTRY_POINT);
            if (rawData == null) {
                return null;
            }

            if (rawData.has("tempSkin") && Objects.requireNonNull(rawData.optJSONArray("tempSkin")).length() == 0) {
                return skinTemp;
            }
            JSONObject rawValue = rawData.getJSONArray("tempSkin").getJSONObject(0);
            if (rawValue.has("value") && rawValue.getJSONObject("value").has("nightlyRelative")) {
                JSONObject tempNightlyObject = rawValue.optJSONObject("value");
                skinTemp = Objects.requireNonNull(tempNightlyObject).optDouble("nightlyRelative", 0.0f);
                return skinTemp;
            }
        } catch (Exception e) {
        }
        return skinTemp;
    }

    /**
     * optString with a null fallback makes a missing vo2Max key return null, not an empty string.
     */
    private String getFitbitVO2Max() {
        String vo2Max = null;
        try {
            JSONObject rawData = pullFitbitDailyData(VO2_MAX_API_ENTRY_POINT);
            if (rawData == null) {
                return null;
            }

            if (rawData.has("cardioScore") && Objects.requireNonNull(rawData.optJSONArray("cardioScore")).length() == 0) {
                return vo2Max;
            }

            if (rawData.has("cardioScore")) {
                JSONObject rawValue = Objects.requireNonNull(rawData.optJSONArray("cardioScore")).optJSONObject(0);
                if (rawValue != null) {
                    JSONObject vo2MaxObject = rawValue.optJSONObject("value");
                    if (vo2MaxObject != null) {
                        vo2Max = vo2MaxObject.optString("vo2Max", null);
                        return vo2Max;
                    }
                }
            }
        } catch (Exception e) {
        }
        return vo2Max;
    }

    /**
     * An empty string, which covers any non-200 or failed request, gives null. Otherwise the text
     * is tried first as a JSON object and then as a JSON array. The array form is the one
     * ExtractSpO2FromResponse expects.
     */
    private Object parseResponse(String response) {
        if (!response.isEmpty()) {
            try {
                return new JSONObject(response);
            } catch (JSONException e) {
                try {
                    return new JSONArray(response);
                } catch (JSONException newE) {
                    // response is neither a JSON object nor a JSON array
                }
            }
        }
        return null;
    }

    /**
     * Fills the template with "today" and runs the request on a fresh single-thread executor,
     * blocking until it completes. The request counts against the VISUALIZATION quota, not
     * DATA_COLLECTION.
     */
    private JSONObject pullFitbitDailyData(String apiEntryPoint) {
        // get the date string for the current date
        String today = "today";

        JSONObject rawData = null;

        String request_url = String.format(apiEntryPoint, today);

        // fetch today's raw data from the passed apiEntryPoint
        ExecutorService fitbitPullServiceExecutor = Executors.newSingleThreadExecutor();
        try {
            FitbitPullDateRequestCallable fitbitPullDateRequestCallable = new FitbitPullDateRequestCallable(request_url, FitbitRequestType.VISUALIZATION);
            FutureTask<Object> fitbitPullDateRequestCallableFutureTask = new FutureTask<>(fitbitPullDateRequestCallable);
            fitbitPullServiceExecutor.submit(fitbitPullDateRequestCallableFutureTask);
            // null here means the callable failed auth, quota, the token decrypt or the HTTP
            // request, or got a body that is not JSON.
            Object fitbitPullDateResponse = fitbitPullDateRequestCallableFutureTask.get();
            if (fitbitPullDateResponse != null) {
                rawData = (JSONObject) fitbitPullDateResponse;
            }

        } catch (InterruptedException | ExecutionException e) {
            rawData = null;
        } finally {
            fitbitPullServiceExecutor.shutdown();
        }

        // return the raw data
        return rawData;
    }

    public void addObserver(Observer observer) {
        observableFitbitPullResult.addObserver(observer);
    }

    /**
     * Fitbit collection needs both the granted-access flag and a stored encrypted token. Only then
     * are the shared rules in DataRetrieverCommon checked, using this instance's study start date.
     */
    public boolean checkDataCollectionCondition(DataRetrieveType dataRetrieveType) {
        boolean dataCollectionCondition;
        if (mWearableSharedPreferences.getBoolean("isFitbitGrantedAccess", false)
                && mWearableSharedPreferences.contains("encrypted.fitbitAccessToken")) {
            dataCollectionCondition = DataRetrieverCommon.checkDataCollectionCondition(WearableType.FITBIT, dataRetrieveType,
                    mVMSharedPreferences, mWearableSharedPreferences, startDateString);
        } else {
            dataCollectionCondition = false;
        }
        return dataCollectionCondition;
    }

    public void deleteObserver(Observer observer) {
        observableFitbitPullResult.deleteObserver(observer);
    }

    /**
     * Starts an algorithm-loading historical pull, but only when the heart-rate cursor lies within
     * the last RANGE_DATE_DURATION days. No stored cursor means no pull.
     */
    public void fitbitPullAlgorithmData(StudyType studyType) {
        String lastSyncSentDateStr = mWearableSharedPreferences.getString("fitbitLastSyncDateHeartRate", null);
        FastDateFormat dateFormatter = FastDateFormat.getInstance("yyyy-MM-dd");
        if (lastSyncSentDateStr != null) {
            try {
                Date dateBasedOnLastSync = dateFormatter.parse(lastSyncSentDateStr);
                Calendar lastSyncCal = Calendar.getInstance();
                lastSyncCal.setTime(dateBasedOnLastSync);
                Calendar loadAlgorithmDateCal = Calendar.getInstance();
                loadAlgorithmDateCal.add(Calendar.DAY_OF_YEAR, -RANGE_DATE_DURATION);
                // Example: a cursor 10 days old is later than the cutoff 30 days back, so
                // compareTo < 0 and the pull goes ahead. A cursor 40 days old, or one exactly at
                // the cutoff, returns without pulling.
                if (loadAlgorithmDateCal.compareTo(lastSyncCal) >= 0) {
                    return;
                }
            } catch (Exception e) {

            }
            // Runs as HISTORICAL, so the historical cursors and done flags are the ones read and
            // updated.
            fitbitPullAndSendAllDataInternal(studyType, DataRetrieveType.HISTORICAL, true);
        }
    }

    /**
     * Ordinary pull with the stored cursors, without the 30-day algorithm restart.
     */
    public void fitbitPullAndSendAllData(final StudyType studyType, final DataRetrieveType dataRetrieveType) {
        fitbitPullAndSendAllDataInternal(studyType, dataRetrieveType, false);
    }

    /**
     * Each per-type method returns true without any request when the study does not collect that
     * type, so a disabled type never counts as a failure. HISTORICAL and real-time pulls keep
     * separate cursor keys.
     */
    public boolean fitbitPullAndSendBr(final StudyType studyType, final DataRetrieveType datRetrieveType) {
        if (!studyType.getStudyActivityDataTypes().isBreathingRate()) return true;

        String lastSyncTypeKey = datRetrieveType == DataRetrieveType.HISTORICAL ? "fitbitLastSyncDateBR"
                : "fitbitRealTimeLastSyncDateBR";
        ActivityType activityType = ActivityType.BREATHING_RATE;
        String apiEntryPoint = BREATHING_RATE_RANGE_API_ENTRY_POINT;

        return fitbitPullAndSendRangeData(studyType, activityType, datRetrieveType,
                apiEntryPoint, lastSyncTypeKey,
                Collections.singletonList(new ExtractBrFromResponse()));
    }

    public boolean fitbitPullAndSendCoreTemp(final StudyType studyType, final DataRetrieveType datRetrieveType) {
        // Skin and core temperature share the isTemperature switch, so both are pulled or both are
        // skipped.
        if (!studyType.getStudyActivityDataTypes().isTemperature()) return true;

        String lastSyncTypeKey = datRetrieveType == DataRetrieveType.HISTORICAL ? "fitbitLastSyncDateCoreTemp"
                : "fitbitRealTimeLastSyncDateCoreTemp";
        ActivityType activityType = ActivityType.CORE_TEMPERATURE;
        String apiEntryPoint = CORE_TEMPERATURE_RANGE_API_ENTRY_POINT;

        return fitbitPullAndSendRangeData(studyType, activityType, datRetrieveType,
                apiEntryPoint, lastSyncTypeKey,
                Collections.singletonList(new ExtractCoreTempFromResponse()));
    }

    /**
     * One day's response passes through two extractors, intraday heart rate and resting heart
     * rate, so each day can produce two files in the same batch.
     */
    public boolean fitbitPullAndSendHeartRate(final StudyType studyType, final DataRetrieveType datRetrieveType) {
        if (!studyType.getStudyActivityDataTypes().isHeartrate()) return true;

        String lastSyncTypeKey = datRetrieveType == DataRetrieveType.HISTORICAL ? "fitbitLastSyncDateHeartRate"
                : "fitbitRealTimeLastSyncDateHeartRate";
        ActivityType activityType = ActivityType.HEART_RATE;
        String apiEntryPoint = HEART_RATE_API_ENTRY_POINT;

        return fitbitPullAndSendData(studyType, activityType, datRetrieveType,
                apiEntryPoint, lastSyncTypeKey,
                Arrays.asList(new ExtractHeartrateFromResponse(),
                        new ExtractRestingHeartrateFromResponse()));
    }

    public boolean fitbitPullAndSendHrv(final StudyType studyType, final DataRetrieveType datRetrieveType) {
        if (!studyType.getStudyActivityDataTypes().isHrv()) return true;

        String lastSyncTypeKey = datRetrieveType == DataRetrieveType.HISTORICAL ? "fitbitLastSyncDateHRV"
                : "fitbitRealTimeLastSyncDateHRV";
        ActivityType activityType = ActivityType.HRV;
        String apiEntryPoint = HRV_RANGE_API_ENTRY_POINT;

        return fitbitPullAndSendRangeData(studyType, activityType, datRetrieveType,
                apiEntryPoint, lastSyncTypeKey,
                Collections.singletonList(new ExtractHrvFromResponse()));
    }

    public boolean fitbitPullAndSendSkinTemp(final StudyType studyType, final DataRetrieveType datRetrieveType) {
        if (!studyType.getStudyActivityDataTypes().isTemperature()) return true;

        String lastSyncTypeKey = datRetrieveType == DataRetrieveType.HISTORICAL ? "fitbitLastSyncDateSkinTemp"
                : "fitbitRealTimeLastSyncDateSkinTemp";
        ActivityType activityType = ActivityType.SKIN_TEMPERATURE;
        String apiEntryPoint = SKIN_TEMPERATURE_RANGE_API_ENTRY_POINT;

        return fitbitPullAndSendRangeData(studyType, activityType, datRetrieveType,
                apiEntryPoint, lastSyncTypeKey,
                Collections.singletonList(new ExtractSkinTempFromResponse()));
    }

    /**
     * One range response feeds both sleep stages and sleep efficiency, so each range can produce
     * two files.
     */
    public boolean fitbitPullAndSendSleep(final StudyType studyType, final DataRetrieveType datRetrieveType) {
        if (!studyType.getStudyActivityDataTypes().isSleep()) return true;

        String lastSyncTypeKey = datRetrieveType == DataRetrieveType.HISTORICAL ? "fitbitLastSyncDateSleep"
                : "fitbitRealTimeLastSyncDateSleep";
        ActivityType activityType = ActivityType.SLEEP;
        String apiEntryPoint = SLEEP_RANGE_API_ENTRY_POINT;

        return fitbitPullAndSendRangeData(studyType, activityType, datRetrieveType,
                apiEntryPoint, lastSyncTypeKey,
                Arrays.asList(new ExtractSleepFromResponse(),
                        new ExtractSleepEfficiencyFromResponse()));
    }

    public boolean fitbitPullAndSendSpO2(final StudyType studyType, final DataRetrieveType datRetrieveType) {
        if (!studyType.getStudyActivityDataTypes().isSpo2()) return true;

        String lastSyncTypeKey = datRetrieveType == DataRetrieveType.HISTORICAL ? "fitbitLastSyncDateSPO2"
                : "fitbitRealTimeLastSyncDateSPO2";
        ActivityType activityType = ActivityType.SPO2;
        String apiEntryPoint = SPO2_RANGE_API_ENTRY_POINT;

        return fitbitPullAndSendRangeData(studyType, activityType, datRetrieveType,
                apiEntryPoint, lastSyncTypeKey,
                Collections.singletonList(new ExtractSpO2FromResponse()));
    }

    /**
     * Steps use the single-date template, so they go through the per-day path and one request per
     * day.
     */
    public boolean fitbitPullAndSendStepCount(final StudyType studyType, final DataRetrieveType datRetrieveType) {
        if (!studyType.getStudyActivityDataTypes().isStep()) return true;

        String lastSyncTypeKey = datRetrieveType == DataRetrieveType.HISTORICAL ? "fitbitLastSyncDateStep"
                : "fitbitRealTimeLastSyncDateStep";
        ActivityType activityType = ActivityType.STEP_COUNT;
        String apiEntryPoint = STEP_COUNT_API_ENTRY_POINT;

        return fitbitPullAndSendData(studyType, activityType, datRetrieveType,
                apiEntryPoint, lastSyncTypeKey,
                Collections.singletonList(new ExtractStepCountFromResponse()));
    }

    public boolean fitbitPullAndSendVO2Max(final StudyType studyType, final DataRetrieveType datRetrieveType) {
        if (!studyType.getStudyActivityDataTypes().isVo2max()) return true;

        String lastSyncTypeKey = datRetrieveType == DataRetrieveType.HISTORICAL ? "fitbitLastSyncDateVO2"
                : "fitbitRealTimeLastSyncDateVO2";
        ActivityType activityType = ActivityType.VO2_MAX;
        String apiEntryPoint = VO2_MAX_RANGE_API_ENTRY_POINT;

        return fitbitPullAndSendRangeData(studyType, activityType, datRetrieveType,
                apiEntryPoint, lastSyncTypeKey,
                Collections.singletonList(new ExtractVO2MaxFromResponse()));
    }

    public int getHistoricalDataDuration(StudyType studyType) {
        return DataRetrieverCommon.getHistoricalDataDuration(studyType, dateFormatter, startDateString);
    }

    public void setFromWorkManager(boolean fromWorkManager) {
        this.fromWorkManager = fromWorkManager;
    }

    public void testNightSignal() {
        if (mNightSignal != null) mNightSignal.runAlgorithm();
    }

    public void testPersonalBaseline() {
        if (mPersonalBaseline != null) mPersonalBaseline.runAlgorithm();
    }

    /**
     * Makes one request, runs each extractor over the response, and for every extractor whose
     * output encrypts to a non-empty string, adds a file entry to the caller's filePathToDataList
     * and the day to dateList. The caller owns both lists and reads isErrorOccurred and
     * shouldStopPulling after invoke.
     */
    public class FitbitPullAndFormatData {
        private final String LOG_TAG = FitbitPullAndFormatData.class.getSimpleName();
        private final ActivityType activityType;
        private final List<ExtractDataFromResponse> extractDataFromResponses;

        private final String userId;

        private final String dataEncryptKey;

        private final Integer cval;
        private final List<String> dateList;
        private final List<List<String>> filePathToDataList;
        private final String formattedLastSyncDate;
        private final String requestUrl;
        private boolean errorOccurred;
        private boolean stopPulling;

        public FitbitPullAndFormatData(ActivityType activityType, List<ExtractDataFromResponse> extractDataFromResponses,
                                       String userId, String dataEncryptKey, Integer cval, List<String> dateList,
                                       List<List<String>> filePathToDataList, String formattedLastSyncDate, String requestUrl) {
            this.activityType = activityType;
            this.extractDataFromResponses = extractDataFromResponses;
            this.userId = userId;
            this.dataEncryptKey = dataEncryptKey;
            this.cval = cval;
            this.dateList = dateList;
            this.filePathToDataList = filePathToDataList;
            this.formattedLastSyncDate = formattedLastSyncDate;
            this.requestUrl = requestUrl;
        }

        /**
         * Encrypts each formatted line on its own with the study key and appends a row of
         * asterisks after every encrypted line, the last one included. If a line fails to encrypt,
         * the lines after it are dropped. A failure on the first line gives an empty string, and
         * then no file is made.
         */
        private String encryptFormattedList(List<String> formattedList) {
            StringBuilder returnStringList = new StringBuilder();
            for (String formattedDataLine : formattedList) {
                String encryptedLine = RSAUtils.encryptString(dataEncryptKey, formattedDataLine);
                if (encryptedLine != null) {
                    returnStringList.append(encryptedLine).append("**************************");
                } else {
                    break;
                }
            }
            return returnStringList.toString();
        }

        public boolean shouldStopPulling() {
            return stopPulling;
        }

        public boolean isErrorOccurred() {
            return errorOccurred;
        }

        /**
         * Waits on its own single-thread executor for the callable, so the request runs off the
         * calling thread while this method still behaves synchronously.
         */
        public FitbitPullAndFormatData invoke() {
            ExecutorService fitbitPullServiceExecutor = Executors.newSingleThreadExecutor();
            try {
                FitbitPullDateRequestCallable fitbitPullDateRequestCallable = new FitbitPullDateRequestCallable(requestUrl, FitbitRequestType.DATA_COLLECTION);
                FutureTask<Object> fitbitPullDateRequestCallableFutureTask = new FutureTask<>(fitbitPullDateRequestCallable);
                fitbitPullServiceExecutor.submit(fitbitPullDateRequestCallableFutureTask);
                Object fitbitPullDateResponse = fitbitPullDateRequestCallableFutureTask.get();

                // A null response counts as an error; shouldStopPulling() then tells the caller to
                // stop the current batch.
                if (fitbitPullDateResponse == null) {
                    errorOccurred = true;
                    stopPulling = true;
                    return this;
                }

                // The same response object goes to every extractor in list order. Each extractor
                // builds its own FitbitActivityData and does not change the response.
                for (ExtractDataFromResponse extractDataFromResponse : extractDataFromResponses) {
                    FitbitActivityData fitbitActivityData = extractDataFromResponse.execute(formattedLastSyncDate, fitbitPullDateResponse);
                    // Both algorithms get each extracted object whether or not it later turns into
                    // an upload file.
                    mNightSignal.setData(activityType, fitbitActivityData);
                    mPersonalBaseline.setData(activityType, fitbitActivityData);
                    // cval is passed to the formatter and also to getModifyDateStr below.
                    List<String> formattedList = fitbitActivityData.getFormattedList(cval);
                    String encryptedReturnStringList = encryptFormattedList(formattedList);
                    // An empty result adds no file and no date. A day without data therefore adds
                    // nothing to the batch, but it still lets the cursor move past it.
                    if (!encryptedReturnStringList.isEmpty()) {
                        long noisyDatetime = mDates.getNoisyDatetime();
                        // The noisy datetime from mDates and the type abbreviation make each file
                        // name distinct. Two extractors on the same day get different
                        // abbreviations.
                        String fileName = "WearableFitbit-" + userId + "-" + fitbitActivityData.getAbbreviation() + "-" + noisyDatetime + ".json";

                        JSONObject postFileContentObj = new JSONObject();
                        try {
                            postFileContentObj.put("Data_Source", "Android");
                            postFileContentObj.put("Call_Source", fromWorkManager ? "wm" : "");

                            // The date the file covers goes through getModifyDateStr with cval and
                            // is then RSA-encrypted. User_ID stays in plain text.
                            String encryptedDate = RSAUtils.encryptString(dataEncryptKey, mVMDataService.getModifyDateStr(formattedLastSyncDate, cval));
                            postFileContentObj.put("Data_Date", encryptedDate);
                            postFileContentObj.put("User_ID", userId);
                            postFileContentObj.put("User_Data", encryptedReturnStringList);
                            // The file entry and its date are always added together, which keeps
                            // the two lists the same length and in step. The send step relies on
                            // this to map a failed file index back to its date.
                            filePathToDataList.add(Arrays.asList(fileName, postFileContentObj.toString()));
                            dateList.add(formattedLastSyncDate);
                        } catch (JSONException e) {
                            errorOccurred = true;
                            stopPulling = true;
                            return this;
                        }
                    }
                }

                // Reached only when every extractor finished without a JSON error, so the caller
                // can move on to the next day.
                stopPulling = false;
            } catch (ExecutionException | InterruptedException e) {
                errorOccurred = true;
                stopPulling = true;
            } finally {
                fitbitPullServiceExecutor.shutdown();
            }
            return this;
        }
    }

    /**
     * Sends one batch of files and records the cursor it reached under lastSyncTypeKey. The cursor
     * only ever moves forward. It can be moved back to the date of a failed file, but never below
     * the stored value. isErrorOccurred starts as the caller's flag and can only be set to true
     * here.
     */
    public class SendDataToVMAndUpdateLastSyncDate {
        private final String LOG_TAG = SendDataToVMAndUpdateLastSyncDate.class.getSimpleName();
        private final String lastSyncTypeKey;
        private final FastDateFormat dateFormatter;
        private final List<String> dateList;
        private final List<List<String>> filePathToDataList;
        private boolean isErrorOccurred;
        private Calendar lastSyncDate;

        public SendDataToVMAndUpdateLastSyncDate(String lastSyncTypeKey, FastDateFormat dateFormatter, Calendar lastSyncDate,
                                                 boolean isErrorOccurred, List<String> dateList, List<List<String>> filePathToDataList) {
            this.lastSyncTypeKey = lastSyncTypeKey;
            this.dateFormatter = dateFormatter;
            this.lastSyncDate = lastSyncDate;
            this.isErrorOccurred = isErrorOccurred;
            this.dateList = dateList;
            this.filePathToDataList = filePathToDataList;
        }

        /**
         * Maps the historical keys for heart rate, steps and sleep to their real-time keys, so a
         * historical sync also moves the real-time cursor forward. Any other key, real-time keys
         * included, gives null, and only lastSyncTypeKey is written.
         */
        private String getRealTimeSyncTypeKey() {
            switch (lastSyncTypeKey) {
                case "fitbitLastSyncDateHeartRate":
                    return "fitbitRealTimeLastSyncDateHeartRate";
                case "fitbitLastSyncDateStep":
                    return "fitbitRealTimeLastSyncDateStep";
                case "fitbitLastSyncDateSleep":
                    return "fitbitRealTimeLastSyncDateSleep";
                default:
                    return null;
            }
        }

        public boolean isErrorOccurred() {
            return isErrorOccurred;
        }

        public SendDataToVMAndUpdateLastSyncDate invoke() {
            // A failed batch with nothing collected returns unchanged: no send, and the stored
            // cursor is not touched.
            if (isErrorOccurred && filePathToDataList.isEmpty()) {
                return this;
            }

            // A cursor past the current moment, such as the day after today once today has been
            // pulled day by day, is reset to now. The stored date is therefore at most today's.
            // Replacing the field does not change the caller's calendar.
            if (Calendar.getInstance().before(lastSyncDate)) lastSyncDate = Calendar.getInstance();
            String formattedDate = dateFormatter.format(lastSyncDate.getTime());

            boolean isOnlyRefreshLastSyncDate = true;
            if (!filePathToDataList.isEmpty()) {
                // One call sends the whole batch. The response reports success, how many files
                // went through, and the index of the first file that failed.
                VMDataService.SFTPSendResponse sftpSendResponse = mVMDataService.sendDataToVM(filePathToDataList);

                if (!sftpSendResponse.isSuccessful()) {
                    isErrorOccurred = true;
                    // The cursor moves back only when some files went through. Example: files for
                    // D, D+1 and D+2 with failure index 1 store D+1, so D+1 and D+2 are pulled and
                    // sent again next run.
                    if (sftpSendResponse.getNumFileSentSuccessful() > 0 && dateList.size() >= sftpSendResponse.getIndexFileSentFail()) {
                        // keep the last sync date at the first file that failed
                        formattedDate = dateList.get(sftpSendResponse.getIndexFileSentFail());
                    } else {
                        // When nothing went through, the stored cursor is left unchanged, so the
                        // whole batch is retried.
                        isOnlyRefreshLastSyncDate = false;
                    }
                }
            }

            if (isOnlyRefreshLastSyncDate) {
                String currentSyncDate = mWearableSharedPreferences.getString(lastSyncTypeKey, "");
                // String comparison works as date order because yyyy-MM-dd is fixed width.
                // Example: "2…-03-09" is less than "2…-03-10". An empty stored value sorts first,
                // so any date is written.
                if (formattedDate.compareTo(currentSyncDate) > 0) {
                    SharedPreferences.Editor wrEditor = mWearableSharedPreferences.edit();
                    wrEditor.putString(lastSyncTypeKey, formattedDate);
                    if (getRealTimeSyncTypeKey() != null)
                        wrEditor.putString(getRealTimeSyncTypeKey(), formattedDate);
                    wrEditor.apply();
                }
            }
            return this;
        }
    }

    /**
     * Does one authenticated GET and returns a JSONObject, a JSONArray or null. Each successful
     * response counts against the quota for requestType.
     */
    public class FitbitPullDateRequestCallable implements Callable<Object> {
        private final String LOG_TAG = getClass().getSimpleName();
        String request_url;
        FitbitRequestType requestType;

        public FitbitPullDateRequestCallable(String request_url, FitbitRequestType requestType) {
            this.request_url = request_url;
            this.requestType = requestType;
        }

        @Override
        public Object call() {
            String response = "";
            // The token is checked and refreshed right before each request, because a long pull
            // can outlive an access token.
            if (!mFitbitOAuth.checkFitbitAuthenticatedAndRefreshToken()) {
                return null;
            }
            // The quota is checked here for every request. The per-day loop also checks the
            // DATA_COLLECTION quota before each day.
            if (!mFitbitRequestCounter.hasQuotaLeft(requestType)) {
                return null;
            }
            // The Keystore-encrypted access token is decrypted for each call. If it cannot be
            // decrypted, no request is made and the empty response parses to null.
            String encryptedAccessTokenBase64 = mWearableSharedPreferences.getString("encrypted.fitbitAccessToken",
                    null);
            String accessToken = mKeystore.decryptStr(encryptedAccessTokenBase64);

            if (accessToken != null) {
                // request data from fitbit with the bearer token
                Request.Builder fitbitPullRequest = new Request.Builder();
                fitbitPullRequest.url(request_url);
                // header() replaces any User-Agent the builder already has. The headers that
                // follow are added with addHeader.
                fitbitPullRequest.header("User-Agent", "Mozilla/5.0 ( compatible ) ");
                fitbitPullRequest.addHeader("Authorization", "Bearer " + accessToken);
                fitbitPullRequest.addHeader("Accept", "application/json");
                fitbitPullRequest.addHeader("Content-Type", "application/json");
                fitbitPullRequest.addHeader("Connection", "close");

                Request request = fitbitPullRequest.build();
                Call call = client.newCall(request);
                Response request_response;
                try {
                    request_response = call.execute();

                    int responseCode = request_response.code();
                    ResponseBody body = request_response.body();
                    // A 429 or any code other than 200 leaves the response empty, so the call
                    // returns null and the request is not counted.
                    if (responseCode == 429) {
                        // rate limited by the Fitbit API
                        String retry = request_response.header("Retry-After");
                    } else if (responseCode == 200) {
                        // try-with-resources on the existing body closes it when the block ends. A
                        // null body is allowed and is simply not closed.
                        try (body) {
                            if (body != null) {
                                response = body.string();
                            }
                        } finally {
                            // In a finally block, so a 200 response counts toward the quota even
                            // when reading the body throws.
                            mFitbitRequestCounter.increase(requestType);
                        }
                    }

                    if (body != null) {
                        body.close();
                    }
                } catch (IOException e) {
                    // An IOException from execute or from reading the body usually leaves the
                    // response empty, so null is returned.
                    return parseResponse(response);
                }
            }
            return parseResponse(response);
        }
    }

    /**
     * Parses one API response into a typed data object for the date given. Every implementation
     * returns a non-null object, which is empty when the response has the wrong shape. Data parsed
     * before a JSON error is kept.
     */
    public interface ExtractDataFromResponse {
        FitbitActivityData execute(String formattedLastSyncDate, Object response);
    }

    /**
     * Collects time/value pairs from activities-heart-intraday.dataset and skips readings of 0.
     * The formattedLastSyncDate passed in is the day these times belong to.
     */
    public static class ExtractHeartrateFromResponse implements ExtractDataFromResponse {
        @Override
        public FitbitActivityData execute(String formattedLastSyncDate, Object response) {
            FitbitDailyHeartRateData fitbitDailyHeartRateData = new FitbitDailyHeartRateData(formattedLastSyncDate);
            if (response instanceof JSONObject) {
                JSONObject responseJSONObject = (JSONObject) response;
                try {
                    if (responseJSONObject.has("activities-heart-intraday") && responseJSONObject.getJSONObject("activities-heart-intraday").has("dataset")) {
                        JSONArray heartRateMinute = responseJSONObject.getJSONObject("activities-heart-intraday").getJSONArray("dataset");
                        for (int i = 0; i < heartRateMinute.length(); i++) {
                            JSONObject heartRateObj = heartRateMinute.getJSONObject(i);
                            if (heartRateObj.has("time") && heartRateObj.has("value")) {
                                String time = heartRateObj.getString("time");
                                int heartRate = heartRateObj.getInt("value");
                                if (heartRate == 0) {
                                    continue;
                                }
                                fitbitDailyHeartRateData.add(time, heartRate);
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
            return fitbitDailyHeartRateData;
        }
    }

    /**
     * Reads br[] per date. A date is used only when it has all four sleep summaries, and each
     * summary must hold a breathingRate, or the JSONException ends the parse early.
     */
    public static class ExtractBrFromResponse implements ExtractDataFromResponse {

        @Override
        public FitbitActivityData execute(String formattedLastSyncDate, Object response) {
            FitbitBreathingHeartrateData fitbitBreathingHeartrateData = new FitbitBreathingHeartrateData();

            if (response instanceof JSONObject) {
                JSONObject responseJSONObject = (JSONObject) response;
                try {
                    if (responseJSONObject.has("br") && responseJSONObject.getJSONArray("br").length() != 0) {
                        for (int i = 0; i < responseJSONObject.getJSONArray("br").length(); i++) {
                            JSONObject brRateObj = responseJSONObject.getJSONArray("br").getJSONObject(i);
                            if (brRateObj.has("dateTime") && brRateObj.has("value")) {
                                String dateTime = brRateObj.getString("dateTime");
                                JSONObject brValueObj = brRateObj.getJSONObject("value");
                                // All four sleep summaries must be present. A day missing one is
                                // skipped, and the days after it are still read.
                                if (!brValueObj.has("deepSleepSummary") || !brValueObj.has("remSleepSummary")
                                        || !brValueObj.has("fullSleepSummary") || !brValueObj.has("lightSleepSummary")) {
                                    continue;
                                }
                                double deepSleepValue = brValueObj.getJSONObject("deepSleepSummary").getDouble("breathingRate");
                                double remSleepValue = brValueObj.getJSONObject("remSleepSummary").getDouble("breathingRate");
                                double fullSleepValue = brValueObj.getJSONObject("fullSleepSummary").getDouble("breathingRate");
                                double lightSleepValue = brValueObj.getJSONObject("lightSleepSummary").getDouble("breathingRate");
                                fitbitBreathingHeartrateData.add(dateTime, deepSleepValue, remSleepValue, fullSleepValue, lightSleepValue);
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
            return fitbitBreathingHeartrateData;
        }
    }

    /**
     * Reads activities-steps-intraday.dataset and skips minutes with 0 steps. The response is
     * expected to hold that intraday block even though the URL asks only for the 1-day summary.
     */
    public static class ExtractStepCountFromResponse implements ExtractDataFromResponse {

        @Override
        public FitbitActivityData execute(String formattedLastSyncDate, Object response) {
            FitbitDailyStepData fitbitDailyStepData = new FitbitDailyStepData(formattedLastSyncDate);

            if (response instanceof JSONObject) {
                JSONObject responseJSONObject = (JSONObject) response;
                try {
                    if (responseJSONObject.has("activities-steps-intraday") && responseJSONObject.getJSONObject("activities-steps-intraday").has("dataset")) {
                        JSONArray stepMinute = responseJSONObject.getJSONObject("activities-steps-intraday").getJSONArray("dataset");
                        for (int i = 0; i < stepMinute.length(); i++) {
                            JSONObject stepObj = stepMinute.getJSONObject(i);
                            if (stepObj.has("time") && stepObj.has("value")) {
                                String time = stepObj.getString("time");
                                int stepCount = stepObj.getInt("value");
                                if (stepCount == 0) {
                                    continue;
                                }
                                fitbitDailyStepData.add(time, stepCount);
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
            return fitbitDailyStepData;
        }
    }

    /**
     * Walks hrv[].minutes[] and keeps each minute's time together with rmssd, coverage, hf and lf.
     * An entry without dateTime or minutes is skipped as a whole.
     */
    public static class ExtractHrvFromResponse implements ExtractDataFromResponse {
        @Override
        public FitbitActivityData execute(String formattedLastSyncDate, Object response) {
            FitbitHrvData fitbitHrvData = new FitbitHrvData();

            if (response instanceof JSONObject) {
                JSONObject responseJSONObject = (JSONObject) response;
                try {
                    if (responseJSONObject.has("hrv") && responseJSONObject.getJSONArray("hrv").length() != 0) {
                        for (int i = 0; i < responseJSONObject.getJSONArray("hrv").length(); i++) {
                            JSONObject hrvRateObj = responseJSONObject.getJSONArray("hrv").getJSONObject(i);
                            if (hrvRateObj.has("dateTime") && hrvRateObj.has("minutes")) {
                                JSONArray hrvMinute = hrvRateObj.getJSONArray("minutes");
                                for (int j = 0; j < hrvMinute.length(); j++) {
                                    if (hrvMinute.getJSONObject(j).has("minute") && hrvMinute.getJSONObject(j).has("value")) {
                                        String minuteTime = hrvMinute.getJSONObject(j).getString("minute");
                                        JSONObject hrvValueObj = hrvMinute.getJSONObject(j).getJSONObject("value");
                                        // rmssd, coverage, hf and lf must all be present. A
                                        // minute missing one is skipped, and the rest are still read.
                                        if (!hrvValueObj.has("rmssd") || !hrvValueObj.has("coverage") || !hrvValueObj.has("hf") || !hrvValueObj.has("lf")) {
                                            continue;
                                        }
                                        double rmssdValue = hrvValueObj.getDouble("rmssd");
                                        double coverageValue = hrvValueObj.getDouble("coverage");
                                        double hfValue = hrvValueObj.getDouble("hf");
                                        double lfValue = hrvValueObj.getDouble("lf");
                                        fitbitHrvData.add(minuteTime, rmssdValue, coverageValue, hfValue, lfValue);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }

            return fitbitHrvData;
        }
    }

    /**
     * The SpO2 range endpoint is handled as a top-level JSON array, so any JSONObject response
     * gives empty data. Each element's minutes[] supplies minute/value pairs.
     */
    public static class ExtractSpO2FromResponse implements ExtractDataFromResponse {
        @Override
        public FitbitActivityData execute(String formattedLastSyncDate, Object response) {
            FitbitSpO2Data fitbitSpO2Data = new FitbitSpO2Data();

            if (response instanceof JSONArray) {
                JSONArray responseJSONArray = (JSONArray) response;
                try {
                    for (int i = 0; i < responseJSONArray.length(); i++) {
                        JSONObject responseRateObj = responseJSONArray.getJSONObject(i);
                        if (responseRateObj.has("dateTime") && responseRateObj.has("minutes")) {
                            JSONArray spO2Minute = responseRateObj.getJSONArray("minutes");
                            for (int j = 0; j < spO2Minute.length(); j++) {
                                if (spO2Minute.getJSONObject(j).has("minute") && spO2Minute.getJSONObject(j).has("value")) {
                                    String minuteTime = spO2Minute.getJSONObject(j).getString("minute");
                                    double spO2Value = spO2Minute.getJSONObject(j).getDouble("value");
                                    fitbitSpO2Data.add(minuteTime, spO2Value);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }

            return fitbitSpO2Data;
        }
    }

    /**
     * Keeps dateTime and value.nightlyRelative for each tempSkin entry, tagged with the
     * skin-temperature abbreviation so it is told apart from core data in the shared
     * FitbitTempData type.
     */
    public static class ExtractSkinTempFromResponse implements ExtractDataFromResponse {

        @Override
        public FitbitActivityData execute(String formattedLastSyncDate, Object response) {
            FitbitTempData fitbitSkinTempData = new FitbitTempData(ActivityType.SKIN_TEMPERATURE.getAbbreviation());

            if (response instanceof JSONObject) {
                JSONObject responseJSONObject = (JSONObject) response;
                try {
                    if (responseJSONObject.has("tempSkin") && responseJSONObject.getJSONArray("tempSkin").length() != 0) {
                        for (int i = 0; i < responseJSONObject.getJSONArray("tempSkin").length(); i++) {
                            JSONObject tempRateObj = responseJSONObject.getJSONArray("tempSkin").getJSONObject(i);
                            if (tempRateObj.has("dateTime") && tempRateObj.has("value") && tempRateObj.getJSONObject("value").has("nightlyRelative")) {
                                String dateTime = tempRateObj.getString("dateTime");
                                double nightlyRelativeValue = tempRateObj.getJSONObject("value").getDouble("nightlyRelative");
                                fitbitSkinTempData.add(dateTime, nightlyRelativeValue);
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }

            return fitbitSkinTempData;
        }
    }

    /**
     * Unlike skin temperature, value is read directly as a number, not as an object.
     */
    public static class ExtractCoreTempFromResponse implements ExtractDataFromResponse {
        @Override
        public FitbitActivityData execute(String formattedLastSyncDate, Object response) {
            FitbitTempData fitbitCoreTempData = new FitbitTempData(ActivityType.CORE_TEMPERATURE.getAbbreviation());

            if (response instanceof JSONObject) {
                JSONObject responseJSONObject = (JSONObject) response;
                try {
                    if (responseJSONObject.has("tempCore") && responseJSONObject.getJSONArray("tempCore").length() != 0) {
                        for (int i = 0; i < responseJSONObject.getJSONArray("tempCore").length(); i++) {
                            JSONObject tempRateObj = responseJSONObject.getJSONArray("tempCore").getJSONObject(i);
                            if (tempRateObj.has("dateTime") && tempRateObj.has("value")) {
                                String dateTime = tempRateObj.getString("dateTime");
                                double value = tempRateObj.getDouble("value");
                                fitbitCoreTempData.add(dateTime, value);
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }

            return fitbitCoreTempData;
        }
    }

    /**
     * Collects dateTime and vo2Max strings from cardioScore[]. The value is kept as text and is
     * not parsed.
     */
    public static class ExtractVO2MaxFromResponse implements ExtractDataFromResponse {

        @Override
        public FitbitActivityData execute(String formattedLastSyncDate, Object response) {
            FitbitVO2MaxData fitbitVO2MaxData = new FitbitVO2MaxData();

            if (response instanceof JSONObject) {
                JSONObject responseJSONObject = (JSONObject) response;
                try {
                    if (responseJSONObject.has("cardioScore") && responseJSONObject.getJSONArray("cardioScore").length() != 0) {
                        for (int i = 0; i < responseJSONObject.getJSONArray("cardioScore").length(); i++) {
                            if (responseJSONObject.getJSONArray("cardioScore").getJSONObject(i).has("dateTime") &&
                                    responseJSONObject.getJSONArray("cardioScore").getJSONObject(i).has("value") &&
                                    responseJSONObject.getJSONArray("cardioScore").getJSONObject(i).getJSONObject("value").has("vo2Max")) {
                                String dateTime = responseJSONObject.getJSONArray("cardioScore").getJSONObject(i).getString("dateTime");
                                String vo2Max = responseJSONObject.getJSONArray("cardioScore").getJSONObject(i).getJSONObject("value").getString("vo2Max");
                                // Empty or "0" strings are dropped, so a missing score is not
                                // uploaded as a reading.
                                if (vo2Max.isEmpty() || vo2Max.equals("0")) {
                                    continue;
                                }
                                fitbitVO2MaxData.add(dateTime, vo2Max);
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }

            return fitbitVO2MaxData;
        }
    }

    /**
     * Flattens levels.data[] from every sleep log in the response into dateTime/level/seconds
     * entries, dropping entries of zero length.
     */
    public static class ExtractSleepFromResponse implements ExtractDataFromResponse {
        @Override
        public FitbitActivityData execute(String formattedLastSyncDate, Object response) {
            FitbitSleepData fitbitSleepData = new FitbitSleepData();

            if (response instanceof JSONObject) {
                JSONObject responseJSONObject = (JSONObject) response;
                try {
                    if (responseJSONObject.has("sleep") && responseJSONObject.getJSONArray("sleep").length() != 0) {
                        for (int i = 0; i < responseJSONObject.getJSONArray("sleep").length(); i++) {
                            if (responseJSONObject.getJSONArray("sleep").getJSONObject(i).has("levels")) {
                                if (responseJSONObject.getJSONArray("sleep").getJSONObject(i).getJSONObject("levels").has("data")) {
                                    JSONArray sleepStageData = responseJSONObject.getJSONArray("sleep").getJSONObject(i).getJSONObject("levels").getJSONArray("data");
                                    for (int j = 0; j < sleepStageData.length(); j++) {
                                        JSONObject sleepStageObj = sleepStageData.getJSONObject(j);
                                        if (sleepStageObj.has("dateTime") && sleepStageObj.has("level") && sleepStageObj.has("seconds")) {
                                            String sleepDateTime = sleepStageObj.getString("dateTime");
                                            String sleepLevel = sleepStageObj.getString("level");
                                            // Read as a long and narrowed to int. That holds any
                                            // realistic stage length, since one day is 86,400
                                            // seconds.
                                            int sleepSeconds = (int) sleepStageObj.getLong("seconds");
                                            if (sleepSeconds == 0) {
                                                continue;
                                            }
                                            fitbitSleepData.add(sleepDateTime, sleepLevel, sleepSeconds);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }

            return fitbitSleepData;
        }
    }

    /**
     * Adds one efficiency per sleep log, keyed by dateOfSleep, so a date with two logs gets two
     * entries.
     */
    public static class ExtractSleepEfficiencyFromResponse implements ExtractDataFromResponse {
        @Override
        public FitbitActivityData execute(String formattedLastSyncDate, Object response) {
            FitbitSleepEfficiencyData fitbitSleepEfficiencyData = new FitbitSleepEfficiencyData();

            if (response instanceof JSONObject) {
                JSONObject responseJSONObject = (JSONObject) response;
                try {
                    if (responseJSONObject.has("sleep") && responseJSONObject.getJSONArray("sleep").length() != 0) {
                        for (int i = 0; i < responseJSONObject.getJSONArray("sleep").length(); i++) {
                            if (responseJSONObject.getJSONArray("sleep").getJSONObject(i).has("efficiency")
                                    && responseJSONObject.getJSONArray("sleep").getJSONObject(i).has("dateOfSleep")) {
                                String dateOfSleep = responseJSONObject.getJSONArray("sleep").getJSONObject(i).getString("dateOfSleep");
                                int efficiency = responseJSONObject.getJSONArray("sleep").getJSONObject(i).getInt("efficiency");
                                fitbitSleepEfficiencyData.add(dateOfSleep, efficiency);
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }

            return fitbitSleepEfficiencyData;
        }
    }

    /**
     * Reads restingHeartRate from each activities-heart entry. Dates without it, for example when
     * the device recorded too little data, are skipped.
     */
    public static class ExtractRestingHeartrateFromResponse implements ExtractDataFromResponse {
        @Override
        public FitbitActivityData execute(String formattedLastSyncDate, Object response) {
            FitbitRestingHeartRateData fitbitRestingHeartRateData = new FitbitRestingHeartRateData();

            if (response instanceof JSONObject) {
                JSONObject responseJSONObject = (JSONObject) response;
                try {
                    if (responseJSONObject.has("activities-heart")) {
                        JSONArray heartDateData = responseJSONObject.getJSONArray("activities-heart");
                        for (int i = 0; i < heartDateData.length(); i++) {
                            JSONObject heartDateObj = heartDateData.getJSONObject(i);
                            if (heartDateObj.has("dateTime") && heartDateObj.has("value") && heartDateObj.getJSONObject("value").has("restingHeartRate")) {
                                String dateTime = heartDateObj.getString("dateTime");
                                int restingHeartRate = heartDateObj.getJSONObject("value").getInt("restingHeartRate");
                                fitbitRestingHeartRateData.add(dateTime, restingHeartRate);
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }

            return fitbitRestingHeartRateData;
        }
    }
}
