/*
 * Built on the same singleton pattern as FitbitNightSignal. The first five-argument getInstance
 * constructs it and runs initData. Later calls return the same object even when given different
 * preferences or a different retriever. Its initial pull serves only PERSONAL_BASELINE_STUDY, the
 * study type that FitbitNightSignal leaves out.
 */
package edu.stanford.scgpm.phd.networks.fitbit;

import android.content.SharedPreferences;

import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.utils.PersonalBaseline;
import edu.stanford.scgpm.phd.utils.VMDataService;

/**
 * Personal baseline on the Fitbit readings, fed by FitbitDataRetriever.
 */
public class FitbitPersonalBaseline extends PersonalBaseline {

    public static final String FITBIT_PB_DATA = "fitbitPBData";
    public static final String DEVICE_NAME = "WearableFitbit";
    private static FitbitPersonalBaseline instance;

    /**
     * Only the first call's arguments are used. Later calls return the existing instance.
     */
    public static FitbitPersonalBaseline getInstance(SharedPreferences sharedPreferences, SharedPreferences wearableSharedPreferences,
                                                     VMDataService vmDataService, HealthAlarms healthAlarms, FitbitDataRetriever fitbitDataRetriever) {
        if (instance == null) {
            instance = new FitbitPersonalBaseline(sharedPreferences, wearableSharedPreferences, vmDataService, healthAlarms, fitbitDataRetriever);
            // This runs only on the creating call. instance is already set at that point, so a
            // getInstance call made during initData returns this object.
            instance.initData();
        }
        return instance;
    }

    /**
     * Returns null until the five-argument overload has run.
     */
    public static FitbitPersonalBaseline getInstance() {
        return instance;
    }

    private final FitbitDataRetriever mDataRetriever;

    private FitbitPersonalBaseline(SharedPreferences sharedPreferences, SharedPreferences wearableSharedPreferences,
                                   VMDataService vmDataService, HealthAlarms healthAlarms, FitbitDataRetriever fitbitDataRetriever) {
        super(sharedPreferences, wearableSharedPreferences, vmDataService, healthAlarms);
        // These are assigned after super returns, so the superclass constructor sees them unset.
        this.keyName = FITBIT_PB_DATA;
        this.deviceName = DEVICE_NAME;
        this.mDataRetriever = fitbitDataRetriever;
    }

    @Override
    public void loadInitialDataForAlgorithm() {
        StudyType studyType = StudyType.getStudyTypeFromSetting(this.sharedPreferences);
        // Any other study type, such as COVID, pulls nothing through this class; FitbitNightSignal
        // serves COVID.
        if (studyType == StudyType.PERSONAL_BASELINE_STUDY) {
            mDataRetriever.fitbitPullAlgorithmData(studyType);
        }
    }
}
