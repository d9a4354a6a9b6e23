/*
 * Singleton PersonalBaseline for Google Fit that parses Fit read responses into step and
 * heart-rate day objects for its base class, keeping readings from every hour of the day. The
 * argument-taking getInstance builds it once and runs initData, and the no-argument one returns
 * null until then. setData dispatches by activity type, and loadInitialDataForAlgorithm pulls
 * algorithm data only in the personal baseline study.
 */
package edu.stanford.scgpm.phd.networks.google_fit;

import android.content.SharedPreferences;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DataReadResponse;

import edu.stanford.scgpm.phd.model.ActivityType;
import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.model.HeartRateData;
import edu.stanford.scgpm.phd.model.StepData;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.model.google_fit.GoogleFitDailyHeartRateData;
import edu.stanford.scgpm.phd.model.google_fit.GoogleFitDailyStepData;
import edu.stanford.scgpm.phd.utils.PersonalBaseline;
import edu.stanford.scgpm.phd.utils.VMDataService;

import org.apache.commons.lang3.time.FastDateFormat;

import java.util.concurrent.TimeUnit;

public class GoogleFitPersonalBaseline extends PersonalBaseline {

    public static final String GOOGLEFIT_PB_DATA = "googlefitPBData";
    public static final String DEVICE_NAME = "WearableGF";
    private static GoogleFitPersonalBaseline instance;

    public static GoogleFitPersonalBaseline getInstance(SharedPreferences sharedPreferences, SharedPreferences wearableSharedPreferences,
                                                        VMDataService vmDataService, HealthAlarms healthAlarms, GoogleFitDataRetriever googleFitDataRetriever) {
        // Once the instance exists, later arguments are ignored, so the first caller's
        // preferences, services and retriever stay in use.
        if (instance == null) {
            instance = new GoogleFitPersonalBaseline(sharedPreferences, wearableSharedPreferences, vmDataService, healthAlarms, googleFitDataRetriever);
            // initData runs after the constructor has set the key and device names, and only for
            // the instance just built.
            instance.initData();
        }
        return instance;
    }

    /**
     * Returns null if the argument-taking getInstance has not yet run.
     */
    public static GoogleFitPersonalBaseline getInstance() {
        return instance;
    }

    /**
     * These use the default time zone, so dates and times are local; FastDateFormat is thread-safe
     * and can be shared.
     */
    private final FastDateFormat dateFormatter = FastDateFormat.getInstance("yyyy-MM-dd");
    private final FastDateFormat timeFormatter = FastDateFormat.getInstance("HH:mm:ss");
    private final GoogleFitDataRetriever mDataRetriever;

    private GoogleFitPersonalBaseline(SharedPreferences sharedPreferences, SharedPreferences wearableSharedPreferences,
                                      VMDataService vmDataService, HealthAlarms healthAlarms, GoogleFitDataRetriever googleFitDataRetriever) {
        super(sharedPreferences, wearableSharedPreferences, vmDataService, healthAlarms);
        // The base constructor has already run when these are set; unlike the night-signal class,
        // no primaryDeviceName is assigned here.
        this.keyName = GOOGLEFIT_PB_DATA;
        this.deviceName = DEVICE_NAME;
        this.mDataRetriever = googleFitDataRetriever;
    }

    /**
     * Like the night-signal version but with no hour filter: every point is kept. An empty
     * response returns null, and only the last date's object is returned.
     */
    private HeartRateData loadHeartData(DataReadResponse dataReadResponse) {
        String lastDate = null;
        HeartRateData heartData = null;
        // The heart rate is a raw read: its points are in the response's data sets, not in buckets.
        for (DataSet dataSet : dataReadResponse.getDataSets()) {
            for (DataPoint dp : dataSet.getDataPoints()) {
                // A date change replaces the current day object, so points from day A then day B
                // drop day A's points entirely.
                String date = dateFormatter.format(dp.getStartTime(TimeUnit.MILLISECONDS));
                if (lastDate == null || !lastDate.equals(date)) {
                    heartData = new GoogleFitDailyHeartRateData(date);
                    lastDate = date;
                }
                // Keys have one-second resolution, so two points starting in the same second share
                // a time key.
                String time = timeFormatter.format(dp.getStartTime(TimeUnit.MILLISECONDS));
                // Stays 0 if the point has no field named bpm, and 0 is then stored for that time.
                double value = 0.0;
                for(Field field : dp.getDataType().getFields()) {
                    if (field.getName().equals("bpm")) {
                        value = dp.getValue(field).asFloat();
                        break;
                    }
                }
                // The cast truncates, e.g. 72.9 bpm is stored as 72.
                heartData.add(time, (int) value);
            }
        }
        return heartData;
    }

    /**
     * Groups buckets by the date their start falls on, keeps only the last date's object, and
     * returns null when there are no buckets.
     */
    private StepData loadStepData(DataReadResponse dataReadResponse) {
        String lastDate = null;
        StepData stepData = null;
        for (Bucket bucket : dataReadResponse.getBuckets()) {
            String date = dateFormatter.format(bucket.getStartTime(TimeUnit.MILLISECONDS));
            if (lastDate == null || !lastDate.equals(date)) {
                stepData = new GoogleFitDailyStepData(date);
                lastDate = date;
            }
            for (DataSet dataSet : bucket.getDataSets()) {
                // The key is the bucket's start, not the point's, so every point in a bucket lands
                // under the same time.
                String time = timeFormatter.format(bucket.getStartTime(TimeUnit.MILLISECONDS));
                for (DataPoint dp : dataSet.getDataPoints()) {
                    int value = 0;
                    // Adds every field named steps in the point, so a point without one
                    // contributes 0.
                    for(Field field : dp.getDataType().getFields()) {
                        if (field.getName().equals("steps")) {
                            value += dp.getValue(field).asInt();
                        }
                    }
                    // Called once per point, so a bucket with several points adds several values
                    // under one time.
                    stepData.add(time, value);
                }
            }
        }
        return stepData;
    }

    @Override
    public void loadInitialDataForAlgorithm() {
        StudyType studyType = StudyType.getStudyTypeFromSetting(this.sharedPreferences);
        // Only the personal baseline study pulls here; any other study type leaves this a no-op.
        if (studyType == StudyType.PERSONAL_BASELINE_STUDY) {
            mDataRetriever.fitPullAlgorithmData(studyType);
        }
    }

    public void setData(ActivityType activityType, DataReadResponse dataReadResponse) {
        // Any other activity type is ignored, and the base class is not updated.
        if (activityType == ActivityType.STEP_COUNT) {
            super.setData(activityType, loadStepData(dataReadResponse));
        } else if (activityType == ActivityType.HEART_RATE) {
            super.setData(activityType, loadHeartData(dataReadResponse));
        }
    }
}
