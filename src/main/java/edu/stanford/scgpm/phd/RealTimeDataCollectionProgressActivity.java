/*
 * Shows progress while wearable data is pulled and sent, then lets the user go on to the
 * dashboard. When the integrity check passes and Wi-Fi or mobile data is connected, onCreate adds
 * an expected request count for each granted source (Fitbit, Google Fit, Sensomics) to the
 * progress bar's maximum, registers this activity as an Observer and starts that source's pull.
 * update() turns counter ticks, increase amounts and SUCCESS or ERROR statuses into bar movement
 * on the UI thread. Once numDevices falls to zero or an error arrives, the bar is filled and the
 * Next button is shown. Observers are detached when their source finishes and again in onDestroy.
 */
package edu.stanford.scgpm.phd;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import edu.stanford.scgpm.phd.model.DataRetrieveType;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.model.WearableType;
import edu.stanford.scgpm.phd.networks.DataRetrieverCommon;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitDataRetriever;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitRequestCounter;
import edu.stanford.scgpm.phd.networks.fitbit.ObservableFitbitPullResult;
import edu.stanford.scgpm.phd.networks.garmin.GarminDataRetriever;
import edu.stanford.scgpm.phd.networks.google_fit.GoogleFitDataRetriever;
import edu.stanford.scgpm.phd.networks.google_fit.ObservableGoogleFitPullResult;
import edu.stanford.scgpm.phd.networks.sensomics.ObservableSensomicsHistorySyncResult;
import edu.stanford.scgpm.phd.networks.sensomics.SensomicsConnect;
import edu.stanford.scgpm.phd.utils.Dates;
import edu.stanford.scgpm.phd.utils.IntegrityDetection;
import edu.stanford.scgpm.phd.utils.IntegrityDetectionObserver;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Named;

public class RealTimeDataCollectionProgressActivity extends androidx.appcompat.app.AppCompatActivity implements Observer {

    private Button mBtNext;
    private ProgressBar mPbSyncProgress;
    private TextView syncFailureTextView;
    /**
     * Running total of the bar's maximum across the sources started so far. Because the field is
     * an int, each += of a double result is truncated; for example, 10 requests times 1.1 adds 11.
     */
    private  int mPbSyncProgressMax = 0;

    @Inject
    FitbitDataRetriever mFitbitDataRetriever;
    @Inject
    GarminDataRetriever mGarminDataRetriever;
    @Inject
    FitbitRequestCounter mFitbitRequestCounter;
    @Inject
    Dates mDates;
    @Inject
    GoogleFitDataRetriever mGoogleFitDataRetriever;
    @Inject @Named("wearable") SharedPreferences mWearableSharedPref;

    @Inject @Named("app") SharedPreferences mAppSharedPref;

    /**
     * Counts the Fitbit and Google Fit pulls not yet reported as SUCCESS; Sensomics never
     * increments it. It is atomic because update() is written to run off the main thread, posting
     * its UI work through runOnUiThread.
     */
    AtomicInteger numDevices = new AtomicInteger();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyPHDApplication)getApplicationContext()).getOrCreateApplicationComponent().inject(this);//manual Inject

        setContentView(AppResources.layout.activity_real_time_data_collection_progress);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//disable any auto lock

        mPbSyncProgress = (ProgressBar) findViewById(AppResources.id.pb_sync_progress);

        syncFailureTextView = findViewById(AppResources.id.syncFailureTextView);

        mBtNext = (Button) findViewById(AppResources.id.bt_next);

        mBtNext.setOnClickListener(view -> openDashboard(this, view));

        //integrity check -> if default bad, as a safety precaution don't pull data
        StudyType studyType = StudyType.getStudyTypeFromSetting(mAppSharedPref);
        // A true result from terminateOnSimpleCheck skips everything below: no pull starts, no
        // observer is registered, and nothing here enables the Next button.
        IntegrityDetection integrityDetection = new IntegrityDetection(this, new IntegrityDetectionObserver(this));
        boolean detectionHappen = integrityDetection.terminateOnSimpleCheck();



        if (!detectionHappen) {
            // isManual comes from the launching intent and defaults to false when there are no
            // extras. It selects MANUAL_UPLOAD over REAL_TIME, and its negation is passed to the
            // request count.
            Bundle bundle = getIntent().getExtras();
        boolean isManual = false;
        if (bundle != null) {
            isManual = bundle.getBoolean("isManual", false);
        }

            //That is true if connect to a network
            boolean connected = checkConnectivityCondition();
            // Stays true when offline or when no source is granted; completion is then posted at
            // once, so the user is not left facing an empty bar.
            boolean unchanged = true;

            if (connected) {
            //fitbit
            if (mWearableSharedPref.getBoolean("isFitbitGrantedAccess", false)) {
                // Expected request count for this source, scaled by 1.1. setMax follows each
                // addition so the bar covers every source started so far.
                mPbSyncProgressMax += DataRetrieverCommon.getNumRealTimeDataCollectionRequest(studyType, WearableType.FITBIT, mWearableSharedPref, mDates, !isManual) * 1.1;
                mPbSyncProgress.setMax(mPbSyncProgressMax);
                // Both observers are added before the pull starts, so notifications sent early in
                // the pull are not lost.
                mFitbitRequestCounter.addObserver(this);
                mFitbitDataRetriever.addObserver(this);
                if (isManual) {
                    mFitbitDataRetriever.fitbitPullAndSendAllData(studyType, DataRetrieveType.MANUAL_UPLOAD);

                } else {
                    mFitbitDataRetriever.fitbitPullAndSendAllData(studyType, DataRetrieveType.REAL_TIME);

                }
                // Counted only after the pull has started. Each source counted here has to deliver
                // SUCCESS before completion by count can happen.
                numDevices.incrementAndGet();
                unchanged = false;
            }
            //google fit
            if (mWearableSharedPref.getBoolean("isGoogleFitGrantedAccess", false)) {
                mPbSyncProgressMax += DataRetrieverCommon.getNumRealTimeDataCollectionRequest(studyType, WearableType.GOOGLE_FIT, mWearableSharedPref, mDates, !isManual) * 1.1;
                mPbSyncProgress.setMax(mPbSyncProgressMax);
                mGoogleFitDataRetriever.addObserver(this);
                mGoogleFitDataRetriever.setActivity(this);

                if (isManual) {
                    mGoogleFitDataRetriever.fitPullAndSendAllData(studyType, DataRetrieveType.MANUAL_UPLOAD);

                } else {
                    mGoogleFitDataRetriever.fitPullAndSendAllData(studyType, DataRetrieveType.REAL_TIME);

                }
                numDevices.incrementAndGet();
                unchanged = false;
            }
                //sensomics
                if (mWearableSharedPref.getBoolean("sensomicsGrantedAccess", false)) {
                    // Sensomics adds a fixed 900 to the maximum instead of a computed request
                    // count, and it is not added to numDevices.
                    SensomicsConnect.
                            getInstance().
                            observableSensomicsHistorySyncResult.
                            addObserver(this);
                    SensomicsConnect.getInstance().collectAllHistoryForNotifWorker(this);
                    mPbSyncProgressMax += 900;
                    mPbSyncProgress.setMax(mPbSyncProgressMax);
                    unchanged = false;

                }

            }

            if (unchanged) {//no registration to any data station
                setPbMaxAndEnableNextButton();
            }
        }

    }


    /**
     * Returns true if any network reported by ConnectivityManager has type WIFI or MOBILE and is
     * connected. Other network types are ignored, and a missing manager counts as offline.
     */
    private boolean checkConnectivityCondition() {

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isWiFi = false;
        boolean isMobile = false;
        if (cm == null) return false;

        NetworkInfo[] allNetInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : allNetInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                if (ni.isConnected()) {
                    isWiFi = true;
                }
            }

            if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (ni.isConnected()) {
                    isMobile = true;
                }
            }
        }

        //cellular network or wifi
        if (isWiFi || isMobile) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Each of these static methods forwards to the matching private instance method; the
     * runOnUiThread lambdas and the Next button listener call through them.
     */
    public static void openDashboard(RealTimeDataCollectionProgressActivity activity, View view) {
        activity.navigateToDashboard(view);
    }

    public static void onSensomicsProgressIncrease(RealTimeDataCollectionProgressActivity activity, ObservableSensomicsHistorySyncResult observable) {
            activity.increaseSensomicsProgress(observable);
    }


    public static void incrementProgress(RealTimeDataCollectionProgressActivity activity) {
        activity.incrementProgressBar();
    }

    public static void onGoogleFitProgressIncrease(RealTimeDataCollectionProgressActivity activity, ObservableGoogleFitPullResult observableGoogleFitPullResult) {
        activity.increaseGoogleFitProgress(observableGoogleFitPullResult);
    }

    public static void showSyncFailure(RealTimeDataCollectionProgressActivity activity) {
        activity.showSyncFailureText();
    }

    public static void completeProgress(RealTimeDataCollectionProgressActivity activity) {
        activity.enableNextButton();
    }

    /**
     * Finishing after starting the dashboard removes this screen from the back stack, so Back does
     * not return to it.
     */
    private void navigateToDashboard(View view) {
        Intent intent = new Intent(this, DashboardActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Jumps the bar to its maximum whatever the progress so far, then shows Next. It must run on
     * the UI thread, which setPbMaxAndEnableNextButton arranges.
     */
    private void enableNextButton() {
            mPbSyncProgress.setProgress(mPbSyncProgress.getMax());
            mBtNext.setVisibility(View.VISIBLE);
    }

    private void incrementProgressBar() {
        mPbSyncProgress.incrementProgressBy(1);

    }

    private void showSyncFailureText() {
        syncFailureTextView.setVisibility(View.VISIBLE);
    }

    /**
     * The cast requires the argument to be an ObservableGoogleFitPullResult; the bar grows by
     * whatever getAndUpdateIncreaseAmount returns.
     */
    private void increaseGoogleFitProgress(Observable googleFitProgress) {
        ObservableGoogleFitPullResult ob = (ObservableGoogleFitPullResult)googleFitProgress;
        mPbSyncProgress.incrementProgressBy(ob.getAndUpdateIncreaseAmount());
    }

    private void increaseSensomicsProgress(Observable sensomicsProgress) {
        ObservableSensomicsHistorySyncResult ob = (ObservableSensomicsHistorySyncResult)sensomicsProgress;
        mPbSyncProgress.incrementProgressBy(ob.getAndUpdateIncreaseAmount());
    }

    /**
     * Posts completion to the UI thread, so both onCreate and update() can call it from whatever
     * thread they run on.
     */
    private void setPbMaxAndEnableNextButton() {
        runOnUiThread(() -> completeProgress(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches from every source so a destroyed activity receives no further callbacks.
        // Sensomics is detached only when granted, matching the condition under which onCreate
        // attached it.
        mFitbitRequestCounter.deleteObserver(this);
        mFitbitDataRetriever.deleteObserver(this);
        mGoogleFitDataRetriever.deleteObserver(this);
        if (mWearableSharedPref.getBoolean("sensomicsGrantedAccess", false)) {
            SensomicsConnect.
                    getInstance().
                    observableSensomicsHistorySyncResult.
                    deleteObserver(this);
        }



    }

    @Override
    public void update(Observable observable, Object data) {
        // Notifications are ignored until the progress bar has been looked up.
        if (mPbSyncProgress != null) {
            // Each Fitbit request counted advances the bar by one.
            if (observable instanceof FitbitRequestCounter) {
                runOnUiThread(() -> incrementProgress(this));
            }
            else if (observable instanceof ObservableFitbitPullResult) {
                // SUCCESS completes only when no counted pull is left outstanding. ERROR shows the
                // failure text and completes immediately, even if Google Fit is still running.
                switch ((ObservableFitbitPullResult.Status)data){
                    case SUCCESS:
                        int num = numDevices.decrementAndGet();
                        if (num<=0) {
                            setPbMaxAndEnableNextButton();
                        }
                        break;
                    case ERROR:
                        runOnUiThread(() -> showSyncFailure(this));
                        setPbMaxAndEnableNextButton();

                        break;
                }
                // Both Fitbit observers are removed after any status, so only the first Fitbit
                // status on this screen is acted on.
                mFitbitRequestCounter.deleteObserver(this);
                mFitbitDataRetriever.deleteObserver(this);
            } else if (observable instanceof ObservableGoogleFitPullResult) {
                switch ((ObservableGoogleFitPullResult.Status)data) {

                    case SUCCESS:
                        // Example: with Fitbit and Google Fit both granted, numDevices starts at
                        // 2. The first SUCCESS leaves 1 and waits; the second reaches 0 and
                        // completes.
                        int num = numDevices.decrementAndGet();
                        if (num<=0) {
                            setPbMaxAndEnableNextButton();

                        }

                        mGoogleFitDataRetriever.deleteObserver(this);
                        break;
                    case INCREASE:
                        // INCREASE keeps the observer attached. Only SUCCESS and ERROR detach it.
                        runOnUiThread(() -> onGoogleFitProgressIncrease(
                                this,
                                (ObservableGoogleFitPullResult) observable));
                        break;
                    case ERROR:
                        runOnUiThread(() -> showSyncFailure(this));
                        setPbMaxAndEnableNextButton();
                        mGoogleFitDataRetriever.deleteObserver(this);
                        break;
                }
            } else if (observable instanceof ObservableSensomicsHistorySyncResult) {
                // Only SUCCESS and INCREASE are handled. Any other status does nothing and leaves
                // the observer attached.
                switch ((ObservableSensomicsHistorySyncResult.Status)data) {

                    case SUCCESS:
                        int num = numDevices.decrementAndGet();
                        if (num<=0) {
                            setPbMaxAndEnableNextButton();

                        }

                        SensomicsConnect.
                                getInstance().
                                observableSensomicsHistorySyncResult.
                                deleteObserver(this);
                        break;
                    case INCREASE:
                        runOnUiThread(() -> onSensomicsProgressIncrease(
                                this,
                                (ObservableSensomicsHistorySyncResult) observable));
                        break;
                }
            }
        }
    }


}
