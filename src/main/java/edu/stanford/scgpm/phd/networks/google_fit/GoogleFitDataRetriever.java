/*
 * Pulls step count, heart rate and sleep records from Google Fit, encrypts each record with a data
 * key held in shared preferences, wraps the results in JSON files and sends them through
 * mVMDataService, saving a per-kind last-sync date after each successful send.
 * fitPullAndSendAllData starts one worker per data kind. Each worker passes through
 * checkPermissionsAndRun, fitSignIn and performActionForRequestCode into
 * pullAndSendDataByActivityType, which walks from the last-sync date to the end date in windows
 * sized by a query object. While encoding, heart-rate and step responses are also handed to the
 * night-signal and personal-baseline objects, whose algorithms run once all three workers finish.
 * setActivity or setContext must be called before any Fit call, because every client lookup uses
 * mContext; permission requests and subscribe also need mActivity.
 */
package edu.stanford.scgpm.phd.networks.google_fit;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Device;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.fitness.result.SessionReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import edu.stanford.scgpm.phd.CONSTANT;
import edu.stanford.scgpm.phd.AppResources;
import edu.stanford.scgpm.phd.model.ActivityType;
import edu.stanford.scgpm.phd.model.DashboardVizViewModel;
import edu.stanford.scgpm.phd.model.DataRetrieveType;
import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.model.StudyActivityDataTypes;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.model.WearableType;
import edu.stanford.scgpm.phd.networks.DataRetrieverCommon;
import edu.stanford.scgpm.phd.ui.google_fit.ConnectGoogleFitFailureFragment;
import edu.stanford.scgpm.phd.ui.google_fit.ConnectGoogleFitFragment;
import edu.stanford.scgpm.phd.ui.google_fit.ConnectGoogleFitSuccessFragment;
import edu.stanford.scgpm.phd.utils.Dates;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;
import edu.stanford.scgpm.phd.utils.crypto_utils.RSAUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Observer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.time.FastDateFormat;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds state that the worker threads share: loadAlgorithmData and pullErrorOccurred
 * are read and written by the three per-kind pulls, and the observable collects their progress and
 * final status.
 */
public class GoogleFitDataRetriever {

    private final String LOG_TAG = GoogleFitDataRetriever.class.getSimpleName();

    /**
     * Only changes the "Call_Source" value written into each JSON file: "wm" when true, an empty
     * string otherwise.
     */
    private boolean fromWorkManager = false;
    private final SharedPreferences mAppSharedPreferences;
    private final SharedPreferences mWearableSharedPreferences;
    private final SharedPreferences mVMSharedPreferences;
    private final VMDataService mVMDataService;
    private final String startDateString;
    private final GoogleFitNightSignal mNightSignal;
    private final GoogleFitPersonalBaseline mPersonalBaseline;
    private final FastDateFormat dateFormatter;
    private final FastDateFormat fullDateFormatter;
    private final Dates mDates;
    private final EncryptionKeystore mKeystore;
    /**
     * Stays null until setActivity or setContext runs; every Fitness client and account lookup
     * below depends on it.
     */
    private Context mContext;
    /**
     * Needed for runtime permission requests, OAuth permission requests and the fragment changes
     * in subscribe; setContext alone leaves it unset.
     */
    private FragmentActivity mActivity;
    /**
     * When true, each per-kind pull starts 30 days before now instead of at its stored last-sync
     * date; set at the start of a full pull and reset after the algorithms run.
     */
    private boolean loadAlgorithmData = false;
    /**
     * Written by the worker threads and read by the coordinating thread once they finish; it is
     * reset to false before each round, so it reflects only that round.
     */
    private volatile boolean pullErrorOccurred = false;

    /**
     * Receives progress increments, measured in days of data covered, and one final SUCCESS or
     * ERROR status per full pull.
     */
    private final ObservableGoogleFitPullResult observableGoogleFitPullResult;

    /**
     * The night-signal and baseline objects come from getInstance and receive this retriever.
     * setStudyStartDate runs last because it compares the stored start date with startDateString,
     * which must already be set.
     */
    public GoogleFitDataRetriever(SharedPreferences appSharedPreferences, SharedPreferences wearableSharedPreferences, SharedPreferences vmSharedPreferences, VMDataService vmDataService, Dates dates, EncryptionKeystore keystore, HealthAlarms mHealthAlarms)
    {
        observableGoogleFitPullResult = new ObservableGoogleFitPullResult();
        this.mAppSharedPreferences = appSharedPreferences;
        this.mWearableSharedPreferences = wearableSharedPreferences;
        this.mVMSharedPreferences = vmSharedPreferences;
        this.mVMDataService = vmDataService;
        this.mDates = dates;
        this.mKeystore = keystore;
        mNightSignal = GoogleFitNightSignal.getInstance(appSharedPreferences, wearableSharedPreferences, vmDataService, mHealthAlarms, this);
        mPersonalBaseline = GoogleFitPersonalBaseline.getInstance(appSharedPreferences, wearableSharedPreferences, vmDataService, mHealthAlarms, this);
        this.dateFormatter = FastDateFormat.getInstance("yyyy-MM-dd");
        this.fullDateFormatter = FastDateFormat.getInstance("yyyy-MM-dd'T'HH:mm:ss");
        startDateString = dates.getStartDateString();
        setStudyStartDate();
    }

    /**
     * Returns false only when the code reads a data kind the study does not collect; codes for
     * other kinds, such as SUBSCRIBE, always pass. Example: READ_HEART_RATE with isHeartrate()
     * false makes the second clause false, so the whole expression is false and
     * checkPermissionsAndRun returns without reading. The DAILY codes are checked here too.
     */
    private boolean actionRequestPermittedForStudy(FitActionRequestCode fitActionRequestCode, StudyType studyType) {
        StudyActivityDataTypes dataTypes = studyType.getStudyActivityDataTypes();
        return (fitActionRequestCode != FitActionRequestCode.READ_REAL_TIME_STEP_COUNT && fitActionRequestCode != FitActionRequestCode.READ_STEP_COUNT && fitActionRequestCode != FitActionRequestCode.READ_DAILY_STEP_COUNT || dataTypes.isStep())
                && (fitActionRequestCode != FitActionRequestCode.READ_REAL_TIME_HEART_RATE && fitActionRequestCode != FitActionRequestCode.READ_HEART_RATE && fitActionRequestCode != FitActionRequestCode.READ_DAILY_HEART_RATE || dataTypes.isHeartrate())
                && (fitActionRequestCode != FitActionRequestCode.READ_DAILY_SLEEP && fitActionRequestCode != FitActionRequestCode.READ_SLEEP && fitActionRequestCode != FitActionRequestCode.READ_REAL_TIME_SLEEP || dataTypes.isSleep());
    }

    /**
     * Called only after a query's execute returned true, so encryptedData is not null here. Empty
     * data, meaning a window with no readings, produces no file. The date and the file are added
     * together or not at all, which keeps both lists index-aligned for the partial-failure lookup
     * in SendDataToVMAndUpdateLastSyncDate.invoke.
     */
    private void addFilePathAndDataToList(String userId, Integer cval, ActivityType activityType, List<String> dateList, List<List<String>> filePathToDataList, Date date, String encryptedData) {
        if (encryptedData.length() > 0) {
            long timestamp = mDates.getNoisyDatetime();
            // The timestamp comes from mDates.getNoisyDatetime rather than the data date, so the
            // name does not carry the record date in plain form.
            String filename = "WearableGF-" + userId + "-" + activityType.getAbbreviation() + "-" + timestamp + ".json";
            JSONObject jsonObject = formatJsonFile(userId, cval, date, encryptedData);
            if (jsonObject != null) {
                dateList.add(dateFormatter.format(date));
                filePathToDataList.add(Arrays.asList(filename, jsonObject.toString()));
            }
        }
    }

    /**
     * Clearing isGoogleFitGrantedAccess makes every later pull, and checkDataCollectionCondition,
     * return early until access is granted again.
     */
    private void disconnectGoogleFit() {
        SharedPreferences.Editor editor = mWearableSharedPreferences.edit();
        editor.putBoolean("isGoogleFitGrantedAccess", false);
        editor.putBoolean("hasGoogleFitAccessUpdated", false);
        editor.apply();
    }

    /**
     * Returns null for empty input, when no "encrypted.dataEncryptKey" is stored, or when any step
     * throws. Otherwise the stored key is first decrypted with the keystore, the text is shifted
     * by getModifyDateStr using cval, and the result is encrypted with the public key built from
     * that key.
     */
    private String encryptData(String data, Integer cval) {
        if (data.length() == 0) {
            return null;
        }
        if (mVMSharedPreferences.contains("encrypted.dataEncryptKey")) {
            try {
                String dataEncryptKey = mVMSharedPreferences.getString("encrypted.dataEncryptKey", "");
                dataEncryptKey = mKeystore.decryptStr(dataEncryptKey);
                String modifiedData = mVMDataService.getModifyDateStr(data, cval);
                return RSAUtils.encryptData(modifiedData, RSAUtils.getPublicKey(dataEncryptKey));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Uses getDataSets rather than buckets because the heart-rate request reads raw points instead
     * of aggregating them. Each point with a positive bpm becomes "date, tab, bpm to one decimal,
     * optional tab and device", for example bpm 72.43 gives "72.4". Each encrypted record is
     * followed by the asterisk separator. The result may be empty but is never null.
     */
    private String encryptHeartRateData(DataReadResponse dataReadResponse, String dataEncryptKey, int cval) {
        StringBuilder encryptedData = new StringBuilder();
        String date;
        double heartRate;
        String dataSource;
        String info;
        String encryptedInfo;
        if (!dataReadResponse.getDataSets().isEmpty()) {
            // The whole response is handed to both algorithm objects before encoding, and only
            // when it has data sets; their runAlgorithm calls later work on what was passed here.
            mNightSignal.setData(ActivityType.HEART_RATE, dataReadResponse);
            mPersonalBaseline.setData(ActivityType.HEART_RATE, dataReadResponse);
            for (Iterator iterator = dataReadResponse.getDataSets().iterator(); iterator.hasNext();) {
                DataSet dataSet = (DataSet) iterator.next();
                for (DataPoint dataPoint : dataSet.getDataPoints()) {
                    date = fullDateFormatter.format(new Date(dataPoint.getStartTime(TimeUnit.MILLISECONDS)));
                    // heartRate stays 0 when no field is named "bpm", so such a point is skipped
                    // by the positive-value check below.
                    heartRate = 0d;
                    for (Field field : dataPoint.getDataType().getFields()) {
                        if (field.getName().equals("bpm")) {
                            heartRate = dataPoint.getValue(field).asFloat();
                            break;
                        }
                    }
                    if (heartRate > 0) {
                        dataSource = getDataSourceStr(dataPoint);
                        // The timestamp is shifted with cval before it is put into the plain text,
                        // so the encrypted record carries the modified time rather than the
                        // original.
                        date = mVMDataService.getModifyDateStr(date, cval, fullDateFormatter);
                        info = String.format(Locale.US, "%1$s\t%2$.1f%3$s", date, heartRate, dataSource);
                        if (((encryptedInfo = RSAUtils.encryptString(dataEncryptKey, info)) != null)) {
                            encryptedData.append(encryptedInfo);
                            encryptedData.append("**************************");
                        } else {
                            // A null from encryptString leaves only the loop over the current data
                            // set's points; later data sets are still encoded.
                            break;
                        }
                    }
                }
            }
        }
        return encryptedData.toString();
    }

    /**
     * Unlike the other encoders, this one does not feed the algorithm objects. The segment type is
     * used as an index into sleepStages, so a value outside 0 to 6 throws; execute's catch then
     * treats that like a failed read and retries with a shorter interval. Example: type 5 lasting
     * 1800 seconds is written as "Deep sleep-1800".
     */
    private String encryptSleepData(SessionReadResponse sessionReadResponse, String dataEncryptKey, int cval) {
        List<String> sleepStages = Arrays.asList("Unused", "Awake (during sleep)", "Sleep", "Out-of-bed", "Light sleep", "Deep sleep", "REM sleep");
        List<Session> sessions = sessionReadResponse.getSessions();
        StringBuilder encryptedDataBuilder = new StringBuilder();
        for (Session session : sessions) {
            List<DataSet> dataSets = sessionReadResponse.getDataSet(session);
            if (dataSets.size() > 0) {
                for (DataSet dataSet : dataSets) {
                    for (DataPoint dataPoint : dataSet.getDataPoints()) {
                        // The duration comes from each segment's own start and end in seconds, not
                        // from the session's times.
                        long sleepDurationInSeconds = dataPoint.getEndTime(TimeUnit.SECONDS) - dataPoint.getStartTime(TimeUnit.SECONDS);
                        String date = fullDateFormatter.format(new Date(dataPoint.getStartTime(TimeUnit.MILLISECONDS)));
                        int sleepStageIndex = dataPoint.getValue(Field.FIELD_SLEEP_SEGMENT_TYPE).asInt();
                        String sleepStage = sleepStages.get(sleepStageIndex);
                        date = mVMDataService.getModifyDateStr(date, cval, fullDateFormatter);
                        sleepStage += "-" + sleepDurationInSeconds;
                        String info = String.format("%1$s\t%2$s%3$s", date, sleepStage, getDataSourceStr(dataPoint));
                        String encryptedData = RSAUtils.encryptString(dataEncryptKey, info);
                        if (encryptedData != null) {
                            encryptedDataBuilder.append(encryptedData);
                            encryptedDataBuilder.append("**************************");
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        return encryptedDataBuilder.toString();
    }

    /**
     * The step request aggregates into one-minute buckets, so a one-day window can yield up to
     * 1440 buckets, each checked on its own. All "steps" fields of a point are summed, and points
     * totalling zero produce no record.
     */
    private String encryptStepData(DataReadResponse dataReadResponse, String dataEncryptKey, int cval) {
        StringBuilder encryptedData = new StringBuilder();
        if (!dataReadResponse.getBuckets().isEmpty()) {
            mNightSignal.setData(ActivityType.STEP_COUNT, dataReadResponse);
            mPersonalBaseline.setData(ActivityType.STEP_COUNT, dataReadResponse);
            for (Bucket bucket : dataReadResponse.getBuckets()) {
                for (DataSet dataSet : bucket.getDataSets()) {
                    for (DataPoint dataPoint : dataSet.getDataPoints()) {
                        String date = fullDateFormatter.format(new Date(dataPoint.getStartTime(TimeUnit.MILLISECONDS)));
                        int stepCount = 0;
                        for (Field field : dataPoint.getDataType().getFields()) {
                            if (field.getName().equals("steps")) {
                                stepCount += dataPoint.getValue(field).asInt();
                            }
                        }
                        if (stepCount > 0) {
                            String dataSource = getDataSourceStr(dataPoint);
                            date = mVMDataService.getModifyDateStr(date, cval, fullDateFormatter);
                            String info = String.format(Locale.US, "%1$s\t%2$d%3$s", date, stepCount, dataSource);
                            String encrypted = RSAUtils.encryptString(dataEncryptKey, info);
                            if (encrypted != null) {
                                encryptedData.append(encrypted);
                                encryptedData.append("**************************");
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
        }
        return encryptedData.toString();
    }

    /**
     * The lock covers only setup and submission: the pull runs on a new single-thread executor, so
     * this method returns before any data is read. That thread starts one task per data kind on a
     * pool of three and waits for all of them.
     */
    private synchronized void fitPullAndSendAllDataInternal(StudyType studyType, DataRetrieveType dataRetrieveType, Boolean justAlgorithmData) {
        // Without granted access, nothing runs and observers receive no status at all.
        if (!mWearableSharedPreferences.getBoolean("isGoogleFitGrantedAccess", false)) {
            return;
        }
        // Set before the workers start, because pullAndSendDataByActivityType reads it on those
        // threads to choose its start date.
        loadAlgorithmData = justAlgorithmData;
        FitnessOptions fitnessOptions = getFitnessOptions();
        ExecutorService mainExecutorService = Executors.newSingleThreadExecutor();
        ExecutorService executorService = Executors.newFixedThreadPool(3);
        FutureTask<Void> futureTask = new FutureTask<Void>(
                () -> {
                    try {
                        // A task also completes normally when checkPermissionsAndRun returns
                        // early, for example when the study excludes the kind or runtime
                        // permissions are still missing; such a round can end with SUCCESS even
                        // though nothing was read.
                        FutureTask<Void> stepCountDataTask = new FutureTask<>(() -> checkPermissionsAndRun(dataRetrieveType == DataRetrieveType.HISTORICAL ? FitActionRequestCode.READ_STEP_COUNT : FitActionRequestCode.READ_REAL_TIME_STEP_COUNT, fitnessOptions, studyType), null);
                        FutureTask<Void> heartRateDataTask = new FutureTask<>(() -> checkPermissionsAndRun(dataRetrieveType == DataRetrieveType.HISTORICAL ? FitActionRequestCode.READ_HEART_RATE : FitActionRequestCode.READ_REAL_TIME_HEART_RATE, fitnessOptions, studyType), null);
                        FutureTask<Void> sleepDataTask = new FutureTask<>(() -> checkPermissionsAndRun(dataRetrieveType == DataRetrieveType.HISTORICAL ? FitActionRequestCode.READ_SLEEP : FitActionRequestCode.READ_REAL_TIME_SLEEP, fitnessOptions, studyType), null);
                        // Reset inside the task, just before the workers start, so an error flag
                        // from an earlier round cannot leak into this one.
                        pullErrorOccurred = false;
                        executorService.submit(stepCountDataTask);
                        executorService.submit(heartRateDataTask);
                        executorService.submit(sleepDataTask);
                        // The three get calls block in turn, so the algorithms below run only
                        // after every worker has finished. An exception thrown inside a worker
                        // surfaces here as an ExecutionException and produces ERROR.
                        stepCountDataTask.get();
                        heartRateDataTask.get();
                        sleepDataTask.get();
                        // Runs on the data passed in through setData during encoding; with
                        // justAlgorithmData set, that covers the last 30 days.
                        mNightSignal.runAlgorithm();
                        mPersonalBaseline.runAlgorithm();
                        loadAlgorithmData = false;
                        observableGoogleFitPullResult.setResult(pullErrorOccurred ? ObservableGoogleFitPullResult.Status.ERROR : ObservableGoogleFitPullResult.Status.SUCCESS);
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                        observableGoogleFitPullResult.setResult(ObservableGoogleFitPullResult.Status.ERROR);
                    } finally {
                        // shutdown lets already submitted tasks finish but accepts no new ones;
                        // the pool is created fresh on every call.
                        executorService.shutdown();
                    }
                    return null;
                });
        mainExecutorService.submit(futureTask);
        // Shutting down right after submit still lets the queued coordinating task run to
        // completion.
        mainExecutorService.shutdown();
    }

    /**
     * Does nothing when there is no historical heart-rate sync date. It returns when that date is
     * at or before 30 days ago; for example, a date 40 days back returns, while one 10 days back
     * starts an algorithm-only pull. If parsing fails, the exception is ignored and the pull still
     * runs.
     */
    public void fitPullAlgorithmData(StudyType studyType) {
        String lastSyncDateString = mWearableSharedPreferences.getString("googleFitLastSyncDateHeartRate", null);
        FastDateFormat dateFormatter = FastDateFormat.getInstance("yyyy-MM-dd");
        if (lastSyncDateString != null) {
            try {
                Date lastSyncDate = dateFormatter.parse(lastSyncDateString);
                Calendar lastSyncDateCalendar = Calendar.getInstance();
                lastSyncDateCalendar.setTime(lastSyncDate);
                Calendar thirtyDaysAgoCalendar = Calendar.getInstance();
                thirtyDaysAgoCalendar.add(Calendar.DAY_OF_YEAR, -30);
                if (thirtyDaysAgoCalendar.compareTo(lastSyncDateCalendar) >= 0) {
                    return;
                }
            } catch (Exception e) {
            }
            // Passing true makes every per-kind pull start 30 days back, and its sends still
            // update the last-sync dates.
            fitPullAndSendAllDataInternal(studyType, DataRetrieveType.HISTORICAL, true);
        }
    }

    /**
     * Only the date is encrypted here; User_Data is already encrypted by the query and User_ID is
     * written as given. If encryptData returns null, that null is passed to put for Data_Date. A
     * JSONException returns null, and the caller then skips the file.
     */
    private JSONObject formatJsonFile(String userId, Integer cval, Date dataDate, String userData) {
        JSONObject jsonFile = new JSONObject();
        try {
            String dataDateStr = dateFormatter.format(dataDate);
            jsonFile.put("Data_Source", "Android");
            jsonFile.put("Call_Source", fromWorkManager ? "wm" : "");
            jsonFile.put("Data_Date", encryptData(dataDateStr, cval));
            jsonFile.put("User_ID", userId);
            jsonFile.put("User_Data", userData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonFile;
    }

    /**
     * Aggregates heart rate into one-day buckets over the given range. Every field named "average"
     * is written to the model, so if there are several buckets the last one wins. On failure the
     * model is left unchanged.
     */
    private void getDailyHeartRate(DashboardVizViewModel model, FitnessOptions fitnessOptions, long startTimeInMs, long endTimeInMs) {
        DataReadRequest readRequest = new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_HEART_RATE_BPM)
                .bucketByTime(1, TimeUnit.DAYS)
                .enableServerQueries()
                .setTimeRange(startTimeInMs, endTimeInMs, TimeUnit.MILLISECONDS)
                .build();
        Fitness.getHistoryClient(mContext, getGoogleAccount(fitnessOptions))
                .readData(readRequest)
                .addOnSuccessListener(dataReadResponse -> {
                    if (dataReadResponse.getBuckets().size() > 0) {
                        for (Bucket bucket : dataReadResponse.getBuckets()) {
                            for (DataSet dataSet : bucket.getDataSets()) {
                                for (DataPoint dataPoint : dataSet.getDataPoints()) {
                                    for (Field field : dataPoint.getDataType().getFields()) {
                                        if (field.getName().equals("average")) {
                                            model.setDailyAvgHeartRate(dataPoint.getValue(field).asFloat());
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
                .addOnFailureListener(this::onHeartRateFailure);
    }

    /**
     * Adds up the full duration of every session whose activity is "sleep" and converts seconds to
     * hours; for example, 27000 seconds gives 7.5. With no such sessions the model receives 0.
     */
    private void getDailySleep(DashboardVizViewModel model, FitnessOptions fitnessOptions, long startTimeInMs, long endTimeInMs) {
        SessionReadRequest readRequest = new SessionReadRequest.Builder()
                .readSessionsFromAllApps()
                .includeSleepSessions()
                .read(DataType.TYPE_SLEEP_SEGMENT)
                .setTimeInterval(startTimeInMs, endTimeInMs, TimeUnit.MILLISECONDS)
                .build();
        Fitness.getSessionsClient(mContext, getGoogleAccount(fitnessOptions))
                .readSession(readRequest)
                .addOnSuccessListener(sessionReadResponse -> {
                    int sleepSeconds = 0;
                    List<Session> sleepSessions = sessionReadResponse.getSessions().stream()
                            .filter(sleepSession -> sleepSession.getActivity().equals("sleep"))
                            .collect(Collectors.toList());
                    for (Session session : sleepSessions) {
                        // Each duration is added in long arithmetic and the total is cast back to
                        // int on every pass.
                        sleepSeconds = (int) (session.getEndTime(TimeUnit.SECONDS) - session.getStartTime(TimeUnit.SECONDS) + sleepSeconds);
                    }
                    model.setDailySleepHour(sleepSeconds / 60.0 / 60.0);
                })
                .addOnFailureListener(this::onSleepFailure);
    }

    /**
     * Sums the "steps" fields of the estimated step stream across all one-day buckets. The model
     * is updated only when at least one bucket came back.
     */
    private void getDailyStepCount(DashboardVizViewModel model, FitnessOptions fitnessOptions, long startTimeInMs, long endTimeInMs) {
        DataSource estimatedStepDeltas = new DataSource.Builder()
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setType(DataSource.TYPE_DERIVED)
                .setStreamName("estimated_steps")
                .setAppPackageName("com.google.android.gms")
                .build();
        DataReadRequest readRequest = new DataReadRequest.Builder()
                .aggregate(estimatedStepDeltas)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(startTimeInMs, endTimeInMs, TimeUnit.MILLISECONDS)
                .enableServerQueries()
                .build();
        Fitness.getHistoryClient(mContext, getGoogleAccount(fitnessOptions))
                .readData(readRequest)
                .addOnSuccessListener(dataReadResponse -> {
                    if (dataReadResponse.getBuckets().size() > 0) {
                        int stepCount = 0;
                        for (Bucket bucket : dataReadResponse.getBuckets()) {
                            for (DataSet dataSet : bucket.getDataSets()) {
                                for (DataPoint dataPoint : dataSet.getDataPoints()) {
                                    for (Field field : dataPoint.getDataType().getFields()) {
                                        if (field.getName().equals("steps")) {
                                            stepCount += dataPoint.getValue(field).asInt();
                                        }
                                    }
                                }
                            }
                        }
                        model.setDailyStep(stepCount);
                    }
                })
                .addOnFailureListener(this::onStepCountFailure);
    }

    /**
     * Prefers the device of the original data source and falls back to the device of the data
     * source itself; returns null when neither has one, so no device text is added.
     */
    private String getDataSource(DataPoint dataPoint) {
        Device device = dataPoint.getOriginalDataSource().getDevice();
        if (device == null) {
            device = dataPoint.getDataSource().getDevice();
        }
        if (device != null) {
            return device.getManufacturer() + ":" + device.getModel();
        }
        return null;
    }

    /**
     * Returns either a leading tab plus "manufacturer:model" or an empty string, which makes the
     * device an optional third tab-separated field in each record.
     */
    private String getDataSourceStr(DataPoint dataPoint) {
        String dataSource = getDataSource(dataPoint);
        if (dataSource != null && !dataSource.isEmpty()) {
            return "\t" + dataSource;
        }
        return "";
    }

    private GoogleSignInAccount getGoogleAccount(FitnessOptions fitnessOptions) {
        return GoogleSignIn.getAccountForExtension(mContext, fitnessOptions);
    }

    /**
     * Called from subscribe only after every recording subscription has succeeded.
     */
    private void initGoogleFitPref() {
        final SharedPreferences.Editor editor = mWearableSharedPreferences.edit();
        editor.putBoolean("isGoogleFitGrantedAccess", true);
        editor.putBoolean("hasGoogleFitAccessUpdated", true);
        editor.apply();
    }

    private boolean oAuthPermissionsApproved(FitnessOptions fitnessOptions) {
        return GoogleSignIn.hasPermissions(getGoogleAccount(fitnessOptions), fitnessOptions);
    }

    /**
     * These three failure listeners are used only by the dashboard reads; they do nothing, so a
     * failed read leaves the model's earlier value in place.
     */
    private void onStepCountFailure(Exception e) {
        return;
    }

    private void onSleepFailure(Exception e) {
        return;
    }

    private void onHeartRateFailure(Exception e) {
        return;
    }

    /**
     * Returns true only when every window was read and every send succeeded. Early returns for
     * missing access, missing identifiers, an unsupported kind or an expired holder give false
     * without setting pullErrorOccurred; only read or send failures set it.
     */
    private boolean pullAndSendDataByActivityType(StudyType studyType, ActivityType activityType, FitnessOptions fitnessOptions, DataRetrieveType dataRetrieveType) {
        GoogleFitQuery googleFitQuery = null;
        String lastSyncTypeKey = null;
        if (!mWearableSharedPreferences.getBoolean("isGoogleFitGrantedAccess", false)) {
            return false;
        }
        // Both the encrypted user id and the SFTP auth key must already be stored before anything
        // is read.
        if (!mVMSharedPreferences.contains("encrypted.userId") || !mVMSharedPreferences.contains("encrypted.SftpAuthPublicKey")) {
            return false;
        }
        // Each kind picks its historical or real-time last-sync key and a new query object, so any
        // interval narrowing or widening lasts only for this call.
        switch (activityType) {
            case SLEEP:
                lastSyncTypeKey = dataRetrieveType == DataRetrieveType.HISTORICAL ? "googleFitLastSyncDateSleep" : "googleFitRealTimeLastSyncDateSleep";
                googleFitQuery = new SleepQuery();
                break;
            case HEART_RATE:
                lastSyncTypeKey = dataRetrieveType == DataRetrieveType.HISTORICAL ? "googleFitLastSyncDateHeartRate" : "googleFitRealTimeLastSyncDateHeartRate";
                googleFitQuery = new HeartRateQuery();
                break;
            case STEP_COUNT:
                lastSyncTypeKey = dataRetrieveType == DataRetrieveType.HISTORICAL ? "googleFitLastSyncDateStep" : "googleFitRealTimeLastSyncDateStep";
                googleFitQuery = new StepCountQuery();
                break;
            default:
                return false;
        }
        // When hasErrorOrExpired() returns true, nothing is read and the call reports failure. The holder also
        // supplies the user id, the data key, cval and the date range used below.
        DataRetrieverCommon.DatesAndIdentifiersHolder datesAndIdentifiersHolder = new DataRetrieverCommon.DatesAndIdentifiersHolder(studyType, activityType, dataRetrieveType, lastSyncTypeKey, mVMSharedPreferences, mWearableSharedPreferences, mKeystore, mDates).invoke();
        if (datesAndIdentifiersHolder.hasErrorOrExpired()) {
            return false;
        }
        String userId = datesAndIdentifiersHolder.getUserId();
        String dataEncryptKey = datesAndIdentifiersHolder.getDataEncryptKey();
        Integer cval = datesAndIdentifiersHolder.getCval();
        Calendar startDate = datesAndIdentifiersHolder.getLastSyncDate();
        // An algorithm-only pull ignores the stored sync date and starts exactly 30 days before
        // now, including the current time of day.
        if (loadAlgorithmData) {
            startDate = Calendar.getInstance();
            startDate.add(Calendar.DAY_OF_YEAR, -30);
        }
        Calendar endDate = datesAndIdentifiersHolder.getEndDate();
        List<List<String>> filePathToDataList = new ArrayList<>();
        List<String> dateList = new ArrayList<>();
        boolean isErrorOccurred = false;
        int noOfSyncs = 0;
        final int maxSyncs = DataRetrieverCommon.MAX_ITERATION_UNSAVED;
        final int maxDatesPerTransfer = DataRetrieverCommon.BATCH_SIZE;
        // Each pass reads one window that starts at startDate and ends where the query chose, then
        // moves startDate to that end. The loop stops once startDate reaches endDate or a read or
        // send fails.
        while (endDate.after(startDate) && !isErrorOccurred) {
            // On a failed read, startDate has not moved, so the date saved by the final send below
            // is the start of the window that failed.
            if (!googleFitQuery.execute(startDate.getTimeInMillis(), fitnessOptions, dataEncryptKey, cval)) {
                isErrorOccurred = true;
                break;
            }
            String encryptedData = googleFitQuery.getEncryptedData();
            addFilePathAndDataToList(userId, cval, activityType, dateList, filePathToDataList, startDate.getTime(), encryptedData);
            long endTimeInMs = googleFitQuery.getEndTimeInMs();
            // Progress counts only the part of the window before endDate, in days. Example:
            // startDate five days before endDate with a 30-day window adds 5.0, not 30.
            long timeDiffInMs = Math.min(endDate.getTimeInMillis(), endTimeInMs) - startDate.getTimeInMillis();
            startDate.setTimeInMillis(endTimeInMs);
            observableGoogleFitPullResult.increaseBy(timeDiffInMs / 1000.d / 60.d / 60.d / 24d);
            ++noOfSyncs;
            // send collected files in batches instead of all at the end
            if ((!dateList.isEmpty() && dateList.size() >= maxDatesPerTransfer) || noOfSyncs >= maxSyncs) {
                // Only the day is stored, as yyyy-MM-dd, so the time of day within startDate is
                // dropped.
                String lastSyncDateString = dateFormatter.format(startDate);
                SendDataToVMAndUpdateLastSyncDate sendDataToVMAndUpdateLastSyncDate = new SendDataToVMAndUpdateLastSyncDate(lastSyncTypeKey, lastSyncDateString, isErrorOccurred, dateList, filePathToDataList).invoke();
                isErrorOccurred = sendDataToVMAndUpdateLastSyncDate.isErrorOccurred();
                noOfSyncs = 0;
            }
        }
        // The final send runs even after an error. With an error and no pending files, invoke
        // returns without saving a date; with pending files, it still sends them and saves the
        // date of the failed window's start.
        String lastSyncDateString = dateFormatter.format(startDate);
        SendDataToVMAndUpdateLastSyncDate sendDataToVMAndUpdateLastSyncDate = new SendDataToVMAndUpdateLastSyncDate(lastSyncTypeKey, lastSyncDateString, isErrorOccurred, dateList, filePathToDataList).invoke();
        isErrorOccurred = sendDataToVMAndUpdateLastSyncDate.isErrorOccurred();
        // The done flag is set only for a historical pull that ended without any read or send
        // error.
        if (!isErrorOccurred && dataRetrieveType == DataRetrieveType.HISTORICAL) {
            SharedPreferences.Editor editor = mWearableSharedPreferences.edit();
            editor.putBoolean(CONSTANT.getLastSyncDoneKey(lastSyncTypeKey), true);
            editor.apply();
        }
        if (isErrorOccurred) {
            pullErrorOccurred = true;
        }
        return !isErrorOccurred;
    }

    /**
     * The request code is the action's ordinal, so the activity's result callback can map it back
     * to a FitActionRequestCode and retry the action.
     */
    private void requestRuntimePermissions(String[] permissions, FitActionRequestCode fitActionRequestCode) {
        ActivityCompat.requestPermissions(mActivity, permissions, fitActionRequestCode.ordinal());
    }

    /**
     * When the stored start date is missing or differs from the current one, the three historical
     * last-sync dates are reset to it, so the next historical pull starts again from the study
     * start. The real-time keys are left as they are. commit writes synchronously, during
     * construction.
     */
    private void setStudyStartDate() {
        if (!mWearableSharedPreferences.contains("googleFitStudyStartDate") || !mWearableSharedPreferences.getString("googleFitStudyStartDate", "").equals(startDateString)) {
            SharedPreferences.Editor editor = mWearableSharedPreferences.edit();
            editor.putString("googleFitStudyStartDate", startDateString);
            editor.putString("googleFitLastSyncDateHeartRate", startDateString);
            editor.putString("googleFitLastSyncDateSleep", startDateString);
            editor.putString("googleFitLastSyncDateStep", startDateString);
            editor.commit();
        }
    }

    /**
     * Subscribes the recording client to four data types. The counter starts at four and drops on
     * each success; only the success that brings it to zero sets the access flags and shows the
     * success fragment. Requires mActivity.
     */
    private void subscribe(FitnessOptions fitnessOptions) {
        List<DataType> dataTypeList = Arrays.asList(DataType.TYPE_STEP_COUNT_CUMULATIVE, DataType.TYPE_STEP_COUNT_DELTA, DataType.TYPE_HEART_RATE_BPM, DataType.TYPE_SLEEP_SEGMENT);
        AtomicInteger counter = new AtomicInteger(dataTypeList.size());
        for (DataType dataType : dataTypeList) {
            Fitness.getRecordingClient(mContext, getGoogleAccount(fitnessOptions))
                    .subscribe(dataType)
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            counter.getAndDecrement();
                            // all subscriptions done
                            if (counter.get() == 0) {
                                initGoogleFitPref();
                                Fragment fragment = mActivity.getSupportFragmentManager().findFragmentById(AppResources.id.fragment_frame_connect_device);
                                if (fragment instanceof ConnectGoogleFitFragment) {
                                    ((ConnectGoogleFitFragment) fragment).redirect(new ConnectGoogleFitSuccessFragment());
                                }
                            }
                        } else {
                            // Any single failed subscription clears the access flags and shows the
                            // failure fragment, even if other subscriptions already succeeded.
                            Fragment fragment = mActivity.getSupportFragmentManager().findFragmentById(AppResources.id.fragment_frame_connect_device);
                            disconnectGoogleFit();
                            if (fragment instanceof ConnectGoogleFitFragment) {
                                ((ConnectGoogleFitFragment) fragment).redirect(new ConnectGoogleFitFailureFragment());
                            }
                        }
                    });
        }
    }

    public void addObserver(Observer observer) {
        observableGoogleFitPullResult.addObserver(observer);
    }

    /**
     * Returns false without access; otherwise the decision is delegated with this wearable type
     * and the study start date.
     */
    public boolean checkDataCollectionCondition(DataRetrieveType dataRetrieveType) {
        if (!mWearableSharedPreferences.getBoolean("isGoogleFitGrantedAccess", false)) {
            return false;
        }
        return DataRetrieverCommon.checkDataCollectionCondition(WearableType.GOOGLE_FIT, dataRetrieveType, mVMSharedPreferences, mWearableSharedPreferences, startDateString);
    }

    /**
     * Body sensors is always checked, and activity recognition only on API level 29 or higher. If
     * anything is missing, permissions are requested and the method returns without reading; the
     * action runs only on a later call. When this is called from the pull workers, it runs on
     * those threads.
     */
    public void checkPermissionsAndRun(FitActionRequestCode fitActionRequestCode, FitnessOptions fitnessOptions, StudyType studyType) {
        if (!actionRequestPermittedForStudy(fitActionRequestCode, studyType)) {
            return;
        }
        ArrayList<String> permissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.BODY_SENSORS) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.BODY_SENSORS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACTIVITY_RECOGNITION);
        }
        if (permissions.isEmpty()) {
            fitSignIn(fitActionRequestCode, fitnessOptions, studyType);
        } else {
            requestRuntimePermissions(permissions.toArray(new String[0]), fitActionRequestCode);
        }
    }

    public void deleteObserver(Observer observer) {
        observableGoogleFitPullResult.deleteObserver(observer);
    }

    public void fitPullAndSendAllData(StudyType studyType, DataRetrieveType dataRetrieveType) {
        fitPullAndSendAllDataInternal(studyType, dataRetrieveType, false);
    }

    /**
     * Without OAuth approval it asks for it, with the action's ordinal as request code, and
     * returns. Otherwise the action runs at once on the calling thread.
     */
    public void fitSignIn(FitActionRequestCode fitActionRequestCode, FitnessOptions fitnessOptions, StudyType studyType) {
        if (!oAuthPermissionsApproved(fitnessOptions)) {
            GoogleSignIn.requestPermissions(mActivity, fitActionRequestCode.ordinal(), getGoogleAccount(fitnessOptions), fitnessOptions);
            return;
        }
        performActionForRequestCode(fitActionRequestCode, fitnessOptions, studyType);
    }

    /**
     * Read access to five data types; the same options serve the account lookup, the permission
     * check and the recording subscriptions.
     */
    public FitnessOptions getFitnessOptions() {
        return FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.AGGREGATE_HEART_RATE_SUMMARY, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_SLEEP_SEGMENT, FitnessOptions.ACCESS_READ)
                .build();
    }

    public int getHistoricalDataDuration(StudyType studyType) {
        return DataRetrieverCommon.getHistoricalDataDuration(studyType, dateFormatter, startDateString);
    }

    public void oAuthErrorMsg(int requestCode, int resultCode) {
        return;
    }

    /**
     * The pull's boolean result is ignored here. Codes not listed, including the DAILY ones that
     * actionRequestPermittedForStudy recognises, fall through and do nothing.
     */
    public void performActionForRequestCode(FitActionRequestCode fitActionRequestCode, FitnessOptions fitnessOptions, StudyType studyType) {
        switch (fitActionRequestCode) {
            case READ_STEP_COUNT:
                pullAndSendDataByActivityType(studyType, ActivityType.STEP_COUNT, fitnessOptions, DataRetrieveType.HISTORICAL);
                break;
            case READ_REAL_TIME_STEP_COUNT:
                pullAndSendDataByActivityType(studyType, ActivityType.STEP_COUNT, fitnessOptions, DataRetrieveType.REAL_TIME);
                break;
            case READ_SLEEP:
                pullAndSendDataByActivityType(studyType, ActivityType.SLEEP, fitnessOptions, DataRetrieveType.HISTORICAL);
                break;
            case READ_REAL_TIME_SLEEP:
                pullAndSendDataByActivityType(studyType, ActivityType.SLEEP, fitnessOptions, DataRetrieveType.REAL_TIME);
                break;
            case READ_HEART_RATE:
                pullAndSendDataByActivityType(studyType, ActivityType.HEART_RATE, fitnessOptions, DataRetrieveType.HISTORICAL);
                break;
            case READ_REAL_TIME_HEART_RATE:
                pullAndSendDataByActivityType(studyType, ActivityType.HEART_RATE, fitnessOptions, DataRetrieveType.REAL_TIME);
                break;
            case SUBSCRIBE:
                subscribe(fitnessOptions);
                break;
            default:
                return;
        }
    }

    /**
     * Range runs from local midnight today to now. The three reads are asynchronous and set their
     * model values from listeners in whatever order they complete, after this method has returned.
     */
    public void pullDailyDataForDashboard(DashboardVizViewModel model) {
        FitnessOptions fitnessOptions = getFitnessOptions();
        Calendar calendar = Calendar.getInstance();
        long endTime = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startTime = calendar.getTimeInMillis();
        getDailyStepCount(model, fitnessOptions, startTime, endTime);
        getDailyHeartRate(model, fitnessOptions, startTime, endTime);
        getDailySleep(model, fitnessOptions, startTime, endTime);
    }

    /**
     * The activity also becomes the context, so after this call both permission prompts and Fit
     * reads can run.
     */
    public void setActivity(FragmentActivity mActivity) {
        this.mActivity = mActivity;
        mContext = mActivity;
    }

    /**
     * Sets only the context; Fit reads can then run, but anything that needs mActivity cannot.
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setFromWorkManager(boolean fromWorkManager) {
        this.fromWorkManager = fromWorkManager;
    }

    /**
     * Runs the algorithm on whatever data the night-signal object currently holds, without pulling
     * anything new.
     */
    public void testNightSignal() {
        if (mNightSignal != null) {
            mNightSignal.runAlgorithm();
        }
    }

    public void testPersonalBaseline() {
        if (mPersonalBaseline != null) {
            mPersonalBaseline.runAlgorithm();
        }
    }

    /**
     * Reads step windows of one day, or one hour after a failure, aggregated into one-minute
     * buckets.
     */
    public class StepCountQuery extends GoogleFitQueryBase {

        private final String LOG_TAG = StepCountQuery.class.getSimpleName();

        /**
         * Aggregates the derived "estimated_steps" stream published by the Google Play services
         * package, the same stream the dashboard step count uses.
         */
        private DataReadRequest queryStepCountData(long startTimeInMs, long endTimeInMs) {

            DataSource ESTIMATED_STEP_DELTAS = new DataSource.Builder()
                    .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                    .setType(DataSource.TYPE_DERIVED)
                    .setStreamName("estimated_steps")
                    .setAppPackageName("com.google.android.gms")
                    .build();

            return new DataReadRequest.Builder()
                    .aggregate(ESTIMATED_STEP_DELTAS)
                    // Analogous to a "Group By" in SQL, defines how data should be aggregated.
                    .bucketByTime(1, TimeUnit.MINUTES)
                    .setTimeRange(startTimeInMs, endTimeInMs, TimeUnit.MILLISECONDS)
                    .enableServerQueries()
                    .build();
        }

        @Override
        public long[] getIntervals() {
            final long[] intervals = {
                    24 * 60 * 60 * 1000,
                    60 * 60 * 1000,
            };
            return intervals;
        }

        /**
         * initExec sets the window start and may widen the interval again. Each attempt waits at
         * most awaitSeconds for the read. A successful read encodes the response and counts toward
         * widening. An exception moves to the next shorter interval and retries with a recomputed
         * end. When no shorter interval remains, encryptedData is still null and false is
         * returned. A successful but empty read returns true.
         */
        @Override
        public boolean execute(long startTimeInMs, FitnessOptions fitnessOptions, String dataEncryptKey, int cval) {
            initExec(startTimeInMs);
            while (true) {
                getIntervalIdx();
                final Task<DataReadResponse> responseTask = Fitness.getHistoryClient(mContext, getGoogleAccount(fitnessOptions))
                        .readData(queryStepCountData(startTimeInMs, getEndTimeInMs()));
                try {
                    DataReadResponse dataReadResponse = Tasks.await(responseTask, awaitSeconds, TimeUnit.SECONDS);
                    encryptedData = encryptStepData(dataReadResponse, dataEncryptKey, cval);
                    intervalCounter ++;
                } catch (Exception e) {
                    e.printStackTrace();
                    // retry with the next, shorter interval
                    if (tryIncreaseIntervalIdx()) {
                        continue;
                    }
                }
                if (encryptedData == null) {
                    return false;
                }
                return true;
            }
        }
    }

    /**
     * Reads raw heart-rate points without aggregation, trying windows of 30 days, then one day,
     * one hour and one minute.
     */
    public class HeartRateQuery extends GoogleFitQueryBase {

        private final String LOG_TAG = HeartRateQuery.class.getSimpleName();

        private DataReadRequest queryHeartRateData(long startTimeInMs, long endTimeInMs) {
            return new DataReadRequest.Builder()
                    .read(DataType.TYPE_HEART_RATE_BPM)
                    .setTimeRange(startTimeInMs, endTimeInMs, TimeUnit.MILLISECONDS)
                    .enableServerQueries()
                    .build();
        }

        @Override
        public long[] getIntervals() {
            final long[] intervals = {
                    30L * 24 * 60 * 60 * 1000,
                    24 * 60 * 60 * 1000,
                    60 * 60 * 1000,
                    60 * 1000,
            };
            return intervals;
        }

        /**
         * Same retry pattern as the step query: on timeout or error the window shrinks step by
         * step down to one minute before the call reports failure.
         */
        @Override
        public boolean execute(long startTimeInMs, FitnessOptions fitnessOptions, String dataEncryptKey, int cval) {
            initExec(startTimeInMs);
            while (true) {
                getIntervalIdx();
                final Task<DataReadResponse> responseTask = Fitness.getHistoryClient(mContext, getGoogleAccount(fitnessOptions))
                        .readData(queryHeartRateData(startTimeInMs, getEndTimeInMs()));
                try {
                    DataReadResponse dataReadResponse = Tasks.await(responseTask, awaitSeconds, TimeUnit.SECONDS);
                    encryptedData = encryptHeartRateData(dataReadResponse, dataEncryptKey, cval);
                    intervalCounter ++;
                } catch (Exception e) {
                    e.printStackTrace();
                    // retry with the next, shorter interval
                    if (tryIncreaseIntervalIdx()) {
                        continue;
                    }
                }
                if (encryptedData == null) {
                    return false;
                }
                return true;
            }
        }
    }

    /**
     * Reads sleep sessions from all apps, including their sleep segments, with windows of 30, 15
     * and then 1 day.
     */
    public class SleepQuery extends GoogleFitQueryBase {

        private final String LOG_TAG = SleepQuery.class.getSimpleName();

        @Override
        public long[] getIntervals() {
            final long[] intervals = {
                    30L * 24 * 60 * 60 * 1000,
                    15 * 24 * 60 * 60 * 1000,
                    24 * 60 * 60 * 1000,
            };
            return intervals;
        }

        /**
         * Same retry pattern as the step query; an exception thrown while encoding, such as an
         * unknown segment type, also triggers the shorter retry.
         */
        @Override
        public boolean execute(long startTimeInMs, FitnessOptions fitnessOptions, String dataEncryptKey, int cval) {
            initExec(startTimeInMs);
            while (true) {
                getIntervalIdx();
                final SessionReadRequest readRequest = new SessionReadRequest.Builder()
                        .setTimeInterval(startTimeInMs, getEndTimeInMs(), TimeUnit.MILLISECONDS)
                        .read(DataType.TYPE_SLEEP_SEGMENT)
                        .readSessionsFromAllApps()
                        .includeSleepSessions()
                        .enableServerQueries()
                        .build();

                final Task<SessionReadResponse> responseTask = Fitness.getSessionsClient(mContext, getGoogleAccount(fitnessOptions))
                        .readSession(readRequest);
                try {
                    SessionReadResponse sessionReadResponse = Tasks.await(responseTask, awaitSeconds, TimeUnit.SECONDS);
                    encryptedData = encryptSleepData(sessionReadResponse, dataEncryptKey, cval);
                    intervalCounter ++;
                } catch (Exception e) {
                    e.printStackTrace();
                    // retry with the next, shorter interval
                    if (tryIncreaseIntervalIdx()) {
                        continue;
                    }
                }
                if (encryptedData == null) {
                    return false;
                }
                return true;
            }
        }
    }

    /**
     * awaitSeconds is an interface constant, so every query waits at most 60 seconds for a single
     * read.
     */
    public interface GoogleFitQuery {

        long awaitSeconds = 60;

        boolean execute(long startTimeInMs, FitnessOptions fitnessOptions, String dataEncryptKey, int cval);
        long[] getIntervals();
        long getInterval();
        long getEndTimeInMs();
        String getEncryptedData();
    }

    /**
     * Holds the per-query window state. The interval arrays are ordered from longest to shortest,
     * so a higher index means a shorter window.
     */
    public static abstract class GoogleFitQueryBase implements GoogleFitQuery {

        long startTimeInMs = 0;
        long endTimeInMs = 0;
        int intervalIdx = 0;
        String encryptedData = null;
        int intervalCounter = 0;
        /**
         * Once more than this many windows have succeeded at one size, the next initExec moves one
         * step back to a longer window.
         */
        int intervalMax = 30;

        @Override
        public long getInterval() {
            return getIntervals()[getIntervalIdx()];
        }

        /**
         * Computes the end once per window as start plus the current interval, capped at now, and
         * caches it; the caller reads it after execute and gets the same end the request used.
         * Example: start 10:00 with a one-hour interval and now at 10:20 gives 10:20.
         */
        @Override
        public long getEndTimeInMs() {
            if (endTimeInMs != 0) {
                return endTimeInMs;
            }
            long endTimeInMs = startTimeInMs + getInterval();
            return this.endTimeInMs = Math.min(Calendar.getInstance().getTimeInMillis(), endTimeInMs);
        }

        public int getIntervalIdx() {
            return intervalIdx;
        }

        /**
         * Moves to a shorter window and clears the cached end and the success count. It returns
         * false at the last, shortest interval, which makes execute give up.
         */
        public boolean tryIncreaseIntervalIdx() {
            if (intervalIdx < getIntervals().length - 1) {
                intervalIdx ++;
                intervalCounter = 0;
                endTimeInMs = 0;
                return true;
            }
            return false;
        }

        /**
         * Clearing endTimeInMs and encryptedData here is what makes a read that fails at every
         * interval leave null behind, so execute reports failure.
         */
        public void initExec(long startTimeInMs) {
            this.startTimeInMs = startTimeInMs;
            endTimeInMs = 0;
            encryptedData = null;
            updateIntervalIdx();
        }

        /**
         * Example: a heart-rate query at index 1 (one day) that has completed 31 successful
         * windows moves back to index 0 (30 days) and restarts its count; at index 0 nothing
         * changes.
         */
        public void updateIntervalIdx() {
            if (intervalCounter > intervalMax && intervalIdx > 0) {
                intervalIdx --;
                intervalCounter = 0;
            }
        }

        @Override
        public String getEncryptedData() {
            return encryptedData;
        }
    }

    /**
     * Holds the caller's own lists rather than copies and empties them after handling, so the
     * caller can keep filling the same lists for the next batch.
     */
    public class SendDataToVMAndUpdateLastSyncDate {
        private boolean isErrorOccurred;
        private final List<List<String>> filePathToDataList;
        private final String lastSyncTypeKey;
        private String lastSyncDateString;
        private final List<String> dateList;

        private final String LOG_TAG = SendDataToVMAndUpdateLastSyncDate.class.getSimpleName();

        public SendDataToVMAndUpdateLastSyncDate(String lastSyncTypeKey, String lastSyncDateString, boolean isErrorOccurred, List<String> dateList, List<List<String>> filePathToDataList) {
            this.lastSyncTypeKey = lastSyncTypeKey;
            this.lastSyncDateString = lastSyncDateString;
            this.isErrorOccurred = isErrorOccurred;
            this.dateList = dateList;
            this.filePathToDataList = filePathToDataList;
        }

        /**
         * Maps a historical key to its real-time counterpart so a historical send also moves the
         * real-time date forward; for a real-time key it returns null and only that key is
         * written.
         */
        private String getRealTimeSyncTypeKey() {
            String realTimeSyncTypeKey = null;
            switch (lastSyncTypeKey) {
                case "googleFitLastSyncDateStep":
                    realTimeSyncTypeKey = "googleFitRealTimeLastSyncDateStep";
                    break;
                case "googleFitLastSyncDateSleep":
                    realTimeSyncTypeKey = "googleFitRealTimeLastSyncDateSleep";
                    break;
                case "googleFitLastSyncDateHeartRate":
                    realTimeSyncTypeKey = "googleFitRealTimeLastSyncDateHeartRate";
                    break;
            }
            return realTimeSyncTypeKey;
        }

        public boolean isErrorOccurred() {
            return isErrorOccurred;
        }

        public SendDataToVMAndUpdateLastSyncDate invoke() {
            // An error with nothing to send saves no date, so the stored sync date stays where the
            // last successful send left it.
            if (isErrorOccurred && filePathToDataList.size() == 0) {
                return this;
            }
            if (filePathToDataList.size() > 0) {
                VMDataService.SFTPSendResponse sftpSendResponse = mVMDataService.sendDataToVM(filePathToDataList);
                if (!sftpSendResponse.isSuccessful()) {
                    isErrorOccurred = true;
                    // On a partial send, the saved date becomes the date of the first file that
                    // failed; with five files and failure at index 3, the fourth file's date is
                    // saved and the next run resumes there.
                    if (sftpSendResponse.getNumFileSentSuccessful() > 0 && dateList.size() >= sftpSendResponse.getIndexFileSentFail()) {
                        lastSyncDateString = dateList.get(sftpSendResponse.getIndexFileSentFail());
                    } else {
                        // If nothing was sent, no date is saved and the collected files are
                        // dropped; those windows are read again from the old sync date on the next
                        // run.
                        dateList.clear();
                        filePathToDataList.clear();
                        return this;
                    }
                }
            }
            // Reached after a full success or a partial failure; writes the date under the given
            // key and, for historical keys, under the real-time key too.
            SharedPreferences.Editor editor = mWearableSharedPreferences.edit();
            editor.putString(lastSyncTypeKey, lastSyncDateString);
            if (getRealTimeSyncTypeKey() != null) {
                editor.putString(getRealTimeSyncTypeKey(), lastSyncDateString);
            }
            editor.apply();
            dateList.clear();
            filePathToDataList.clear();
            return this;
        }
    }
}
