/*
 * Singleton NightSignal for Google Fit that turns Fit read responses into the step and heart-rate
 * day objects its base class stores, keeping only readings that start before 08:00. The
 * argument-taking getInstance builds it once and runs initData, and the no-argument one returns
 * null until then. setData parses a response by activity type and hands the result to the base
 * class, while loadInitialDataForAlgorithm has the retriever pull algorithm data for three study
 * types.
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
import edu.stanford.scgpm.phd.utils.NightSignal;
import edu.stanford.scgpm.phd.utils.VMDataService;

import org.apache.commons.lang3.time.FastDateFormat;

import java.util.concurrent.TimeUnit;

public class GoogleFitNightSignal extends NightSignal {

    public static final String GOOGLEFIT_NIGHTSIGNAL_DATA = "googlefitNightSignalData";
    public static final String DEVICE_NAME = "GF";
    private static GoogleFitNightSignal instance;

    public static GoogleFitNightSignal getInstance(SharedPreferences sharedPreferences, SharedPreferences wearableSharedPreferences,
                                                   VMDataService vmDataService, HealthAlarms healthAlarms, GoogleFitDataRetriever googleFitDataRetriever) {
        // Once the instance exists, later arguments are ignored, so the first caller's
        // preferences, services and retriever stay in use.
        if (instance == null) {
            instance = new GoogleFitNightSignal(sharedPreferences, wearableSharedPreferences, vmDataService, healthAlarms, googleFitDataRetriever);
            // initData runs after the constructor has set the key and device names, and only for
            // the instance just built.
            instance.initData();
        }
        return instance;
    }

    /**
     * Returns null if the argument-taking getInstance has not yet run.
     */
    public static GoogleFitNightSignal getInstance() {
        return instance;
    }

    /**
     * These use the default time zone, so a point's date and hour are local; FastDateFormat is
     * thread-safe and can be shared.
     */
    private final FastDateFormat dateFormatter = FastDateFormat.getInstance("yyyy-MM-dd");
    private final FastDateFormat timeFormatter = FastDateFormat.getInstance("HH:mm:ss");
    private final GoogleFitDataRetriever mDataRetriever;

    private GoogleFitNightSignal(SharedPreferences sharedPreferences, SharedPreferences wearableSharedPreferences,
                                 VMDataService vmDataService, HealthAlarms healthAlarms, GoogleFitDataRetriever googleFitDataRetriever) {
        super(sharedPreferences, wearableSharedPreferences, vmDataService, healthAlarms);
        // The base constructor has already run when these are set, so work that reads them belongs
        // in initData or later.
        this.keyName = GOOGLEFIT_NIGHTSIGNAL_DATA;
        this.deviceName = DEVICE_NAME;
        this.primaryDeviceName = "Google Fit";
        this.mDataRetriever = googleFitDataRetriever;
    }

    /**
     * Points are grouped by the date of their start time. An empty response returns null.
     */
    private HeartRateData loadHeartData(DataReadResponse dataReadResponse) {
        // Only one day object is live at a time, and it is replaced when the date changes, so
        // points from day A then day B return only day B's object.
        String lastDate = null;
        HeartRateData heartData = null;
        // The heart rate is a raw read: its points are in the response's data sets, not in buckets.
        for (DataSet dataSet : dataReadResponse.getDataSets()) {
            for (DataPoint dp : dataSet.getDataPoints()) {
                String date = dateFormatter.format(dp.getStartTime(TimeUnit.MILLISECONDS));
                // A day is opened even for points at 08:00 or later, so a response holding only
                // such points returns an empty object, not null.
                if (lastDate == null || !lastDate.equals(date)) {
                    heartData = new GoogleFitDailyHeartRateData(date);
                    lastDate = date;
                }
                // Each point is stored under its own start time.
                String time = timeFormatter.format(dp.getStartTime(TimeUnit.MILLISECONDS));
                // The first two characters of HH:mm:ss are the 24-hour hour, e.g. 07:45:10 gives 7
                // and is kept.
                int hour = Integer.parseInt(time.substring(0,2));
                // Only points that start before 08:00 are kept.
                if (hour < 8) {
                    // Stays 0 if the point has no field named bpm, and 0 is then stored for that
                    // time.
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
                // The key is the bucket's start, not the point's, so the hour check keeps or drops
                // whole buckets and all their points share one time.
                String time = timeFormatter.format(bucket.getStartTime(TimeUnit.MILLISECONDS));
                int hour = Integer.parseInt(time.substring(0,2));
                if (hour < 8) {
                    for (DataPoint dp : dataSet.getDataPoints()) {
                        int value = 0;
                        // Adds every field named steps in the point, so a point without one
                        // contributes 0.
                        for(Field field : dp.getDataType().getFields()) {
                            if (field.getName().equals("steps")) {
                                value += dp.getValue(field).asInt();
                            }
                        }
                        // Called once per point, so a bucket with several points adds several
                        // values under the same time.
                        stepData.add(time, value);
                    }
                }
            }
        }
        return stepData;
    }

    @Override
    public void loadInitialDataForAlgorithm() {
        StudyType studyType = StudyType.getStudyTypeFromSetting(this.sharedPreferences);
        // Only these three studies pull here; any other study type leaves this a no-op.
        if (studyType == StudyType.COVID || studyType == StudyType.KIDNEY_TRANSPLANT || studyType == StudyType.UPENN_STUDY) {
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
