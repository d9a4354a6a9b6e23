/*
 * A lazily created singleton. The first five-argument getInstance builds it around the Fitbit
 * retriever and runs initData once, and every later caller shares that object.
 * loadInitialDataForAlgorithm asks the retriever to pull history for the algorithm, but only for
 * the study types this class serves.
 */
package edu.stanford.scgpm.phd.networks.fitbit;

import android.content.SharedPreferences;

import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.utils.NightSignal;
import edu.stanford.scgpm.phd.utils.VMDataService;

/**
 * Night signal on the Fitbit readings. FitbitDataRetriever hands it each pulled day's steps and
 * heart rate, which are already StepData and HeartRateData.
 */
public class FitbitNightSignal extends NightSignal {

    public static final String FITBIT_NIGHTSIGNAL_DATA = "fitbitNightSignalData";
    public static final String DEVICE_NAME = "Fitbit";
    private static FitbitNightSignal instance;

    /**
     * Only the first call's arguments are used. Later calls return the existing instance.
     */
    public static FitbitNightSignal getInstance(SharedPreferences sharedPreferences, SharedPreferences wearableSharedPreferences,
                                                VMDataService vmDataService, HealthAlarms healthAlarms, FitbitDataRetriever fitbitDataRetriever) {
        if (instance == null) {
            instance = new FitbitNightSignal(sharedPreferences, wearableSharedPreferences, vmDataService, healthAlarms, fitbitDataRetriever);
            // instance is assigned before initData runs, so a call back into getInstance from
            // inside initData gets this object instead of building a second one.
            instance.initData();
        }
        return instance;
    }

    /**
     * Returns null until the five-argument overload has run.
     */
    public static FitbitNightSignal getInstance() {
        return instance;
    }

    private final FitbitDataRetriever mDataRetriever;

    private FitbitNightSignal(SharedPreferences sharedPreferences, SharedPreferences wearableSharedPreferences,
                              VMDataService vmDataService, HealthAlarms healthAlarms, FitbitDataRetriever fitbitDataRetriever) {
        super(sharedPreferences, wearableSharedPreferences, vmDataService, healthAlarms);
        // These are set after the superclass constructor returns, so that constructor sees them
        // unset. They are in place before getInstance calls initData.
        this.keyName = FITBIT_NIGHTSIGNAL_DATA;
        this.deviceName = DEVICE_NAME;
        this.primaryDeviceName = "Fitbit";
        this.mDataRetriever = fitbitDataRetriever;
    }

    @Override
    public void loadInitialDataForAlgorithm() {
        StudyType studyType = StudyType.getStudyTypeFromSetting(this.sharedPreferences);
        // Any other study type gets no initial pull here. That includes PERSONAL_BASELINE_STUDY,
        // which FitbitPersonalBaseline pulls for.
        if (studyType == StudyType.COVID || studyType == StudyType.KIDNEY_TRANSPLANT || studyType == StudyType.UPENN_STUDY) {
            mDataRetriever.fitbitPullAlgorithmData(studyType);
        }
    }
}
