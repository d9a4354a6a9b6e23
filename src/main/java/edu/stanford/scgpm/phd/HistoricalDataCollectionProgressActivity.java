/*
 * Shows a progress screen while historical data is pulled from each wearable the user has granted
 * access to, and offers a Next button once the pulls are over. onCreate first requires a connected
 * Wi-Fi or mobile network. It then starts a Fitbit pull, a Google Fit pull, or both, adds each
 * one's estimated step count to the progress bar max and counts the started pulls in numDevices. A
 * Sensomics fetch starts only after a delayed check finds the device collecting. The activity
 * observes the retrievers: update advances the bar on progress events, decrements numDevices on
 * each success and fills the bar with Next shown when the count reaches zero, or at once on any
 * error. If no pull starts, onCreate fills the bar and shows Next immediately.
 */
package edu.stanford.scgpm.phd;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import edu.stanford.scgpm.phd.model.DataRetrieveType;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitDataRetriever;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitRequestCounter;
import edu.stanford.scgpm.phd.networks.fitbit.ObservableFitbitPullResult;
import edu.stanford.scgpm.phd.networks.garmin.GarminDataRetriever;
import edu.stanford.scgpm.phd.networks.google_fit.GoogleFitDataRetriever;
import edu.stanford.scgpm.phd.networks.google_fit.ObservableGoogleFitPullResult;
import edu.stanford.scgpm.phd.networks.sensomics.ObservableSensomicsHistorySyncResult;
import edu.stanford.scgpm.phd.networks.sensomics.SensomicsConnect;
import edu.stanford.scgpm.phd.utils.IntegrityDetection;
import edu.stanford.scgpm.phd.utils.IntegrityDetectionObserver;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Named;

public class HistoricalDataCollectionProgressActivity extends androidx.appcompat.app.AppCompatActivity implements Observer {

    @Inject
    SharedPreferences mAppSharedPref;
    @Inject
    FitbitDataRetriever mFitbitDataRetriever;
    @Inject
    GarminDataRetriever mGarminDataRetriever;
    @Inject
    FitbitRequestCounter mFitbitRequestCounter;
    @Inject
    GoogleFitDataRetriever mGoogleFitDataRetriever;
    /**
     * Separate preferences store holding the per-wearable grant flags that onCreate and onDestroy
     * read.
     */
    @Inject
    @Named("WearableSharedPref")
    SharedPreferences mWearableSharedPref;

    /**
     * Failure label shared by all sources; in the Sensomics path it also becomes an underlined
     * retry link.
     */
    private TextView syncFailureTextView;

    private TextView disconnectTextView;
    private Button mBtNext;

    private ProgressBar mPbSyncProgress;
    /**
     * Running sum of the step estimates of the sources started in onCreate; the bar's max is reset
     * to it after each source is added.
     */
    private int mPbSyncProgressMax = 0;

    /**
     * Number of Fitbit and Google Fit pulls still running; each SUCCESS in update decrements it,
     * and the decrement that brings it to zero or below ends the screen. Being atomic, the
     * decrement and the test happen as one step.
     */
    AtomicInteger numDevices = new AtomicInteger();

    /**
     * Stays true when onCreate starts nothing, in which case onCreate ends by filling the bar and
     * showing Next.
     */
    private boolean skipDataCollection = true;

    /**
     * True when any network whose type name is WIFI or MOBILE (case-insensitive) reports
     * connected; false if there is no ConnectivityManager or no such network.
     */
    private boolean checkConnectivityCondition(){
        ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager == null){ return false;}
        boolean wifi = false;
        boolean cellular = false;
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        for (NetworkInfo netInfo : networkInfos) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI")){
                if (netInfo.isConnected()){
                    wifi = true;
                }
            }
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected()){
                    cellular = true;
                }
        }
        return (wifi || cellular);
    }

    /**
     * Retry path behind the failure link: requests the device status again, then starts the fetch
     * after one second only if the device is collecting by then. Otherwise the screen stays as it
     * is, so the link can be tapped again.
     */
    private void checkSensomicsConnection(){
        SensomicsConnect.getInstance().checkStatusForHistory(HistoricalDataCollectionProgressActivity.this);
        // after 1 second, start fetching the history if the device is collecting
        new Handler().postDelayed(() -> {
            if (SensomicsConnect.getInstance().isCollecting) {
                startSensomicsHistoryFetch();
            }
        }, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyPHDApplication) getApplicationContext()).getOrCreateApplicationComponent().inject(HistoricalDataCollectionProgressActivity.this);

        setContentView(R.layout.activity_data_collection_progress);
        // Keeps the display awake during long pulls, matching the on-screen request to stay on
        // this screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPbSyncProgress = (ProgressBar) findViewById(R.id.pb_sync_progress);
        syncFailureTextView = ((TextView) findViewById(R.id.syncFailureTextView));
        disconnectTextView = (TextView) findViewById(R.id.tv_body);
        mBtNext = (Button) findViewById(R.id.bt_next);
        // Next opens the notification screen and finishes this activity, so Back does not return
        // to the progress screen.
        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HistoricalDataCollectionProgressActivity.this, DataCollectionNotificationActivity.class);
                startActivity(intent);
                finish();
            }
        });
        IntegrityDetection integrityDetection = new IntegrityDetection(this, new IntegrityDetectionObserver(this));
        // When this check reports termination, onCreate stops here before any pull starts or Next
        // is shown.
        if(integrityDetection.terminateOnSimpleCheck()) return;

        StudyType studyType = StudyType.getStudyTypeFromSetting(mAppSharedPref);

        // Without a connection no source starts, skipDataCollection stays true, and the final step
        // fills the bar and shows Next.
        if(checkConnectivityCondition()) {
            if (mWearableSharedPref.getBoolean("isFitbitGrantedAccess", false)) {
                // max should be the request count
                int subTotal = getFitbitDataCollectionRequestCount(studyType);
                // Worked example: 186 estimated requests gives (int) 18.6 = 18 extra, so this
                // source adds 204 to the max.
                subTotal += (int) (subTotal * 0.1); // +10% as buffer
                this.mPbSyncProgressMax += subTotal;
                mPbSyncProgress.setMax(this.mPbSyncProgressMax);
                // Observers are registered before the pull starts, so no early progress or result
                // notification is missed.
                mFitbitRequestCounter.addObserver(this);
                mFitbitDataRetriever.addObserver(this);
                mFitbitDataRetriever.fitbitPullAndSendAllData(studyType, DataRetrieveType.HISTORICAL);
                numDevices.incrementAndGet();
                skipDataCollection = false;
            }

            if (mWearableSharedPref.getBoolean("isGoogleFitGrantedAccess", false)) {
                // Three steps per unit of the historical duration; for example, 30 gives 90.
                // INCREASE events in update fill this share.
                int subTotal = 3 * mGoogleFitDataRetriever.getHistoricalDataDuration(studyType);
                this.mPbSyncProgressMax += subTotal;
                mPbSyncProgress.setMax(this.mPbSyncProgressMax);
                mGoogleFitDataRetriever.addObserver(this);
                mGoogleFitDataRetriever.setActivity(this);
                mGoogleFitDataRetriever.fitPullAndSendAllData(studyType, DataRetrieveType.HISTORICAL);
                numDevices.incrementAndGet();
                skipDataCollection = false;
            }

            if (mWearableSharedPref.getBoolean("sensomicsGrantedAccess", false)) {
                // Device not yet collecting: warn the user, ask for its status, and decide after a
                // delay whether to fetch or to offer a retry.
                if (!SensomicsConnect.getInstance().isCollecting) {
                    skipDataCollection = false;
                    disconnectTextView.setText("Checking your device connection. Please wait.");
                    syncFailureTextView.setVisibility(View.VISIBLE);
                    syncFailureTextView.setText("Your device may be disconnected.");
                    SensomicsConnect.getInstance().checkStatusForHistory(HistoricalDataCollectionProgressActivity.this);

                    // set up timer: display an error if the device is still not collecting
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If no success in 5 seconds, sensomics is not connected
                            if (!SensomicsConnect.getInstance().isCollecting) {
                                disconnectTextView.setText("Connection to the device has been disconnected. Please " +
                                        "connect the device using your phone settings, and try again.");
                                mPbSyncProgress.setVisibility(View.INVISIBLE);
                                mBtNext.setVisibility(View.VISIBLE);
                                SpannableString sensomicsFailureMsg = new SpannableString("I have connected the device. Try again!");
                                sensomicsFailureMsg.setSpan(new UnderlineSpan(), 0, sensomicsFailureMsg.length(), 0);
                                syncFailureTextView.setText(sensomicsFailureMsg);
                                // The retry link runs checkSensomicsConnection, which starts the
                                // fetch only if the device is collecting by then.
                                syncFailureTextView.setOnClickListener(view -> checkSensomicsConnection());
                            } else {
                                startSensomicsHistoryFetch();
                            }
                        }
                    }, 5000);
                } else {
                    // Next shows at once only if no Fitbit or Google Fit pull was started above.
                    skipDataCollection = numDevices.get() == 0;
                    // After 200 ms the fetch starts only if the device is still collecting;
                    // otherwise this branch does nothing more.
                    new Handler().postDelayed(() -> {
                        if (SensomicsConnect.getInstance().isCollecting) {
                            startSensomicsHistoryFetch();
                        }
                    }, 200);
                }
            }
        }
        // Reached when no connection exists, no source is granted, or only an already-collecting
        // Sensomics device is granted alongside no other pull.
        if (skipDataCollection) {
            setPbMaxAndEnableNextButton();
        }
    }

    /**
     * Estimates the Fitbit requests for the study. Heart rate and steps each add one per unit of
     * the historical duration, and each range data type adds one per 30-unit chunk. Example:
     * duration 90, both flags set, 2 range types gives 90 + 90 + 3 * 2 = 186, before the cap is
     * applied.
     */
    private int getFitbitDataCollectionRequestCount(final StudyType studyType){
        // calculate number of requests will be made
        int countRequest = 0;
        if(studyType.getStudyActivityDataTypes().isHeartrate()){
            countRequest += mFitbitDataRetriever.getHistoricalDataDuration(studyType);
        }
        if(studyType.getStudyActivityDataTypes().isStep()){
            countRequest += mFitbitDataRetriever.getHistoricalDataDuration(studyType);
        }
        // Integer division: a duration under 30 yields no range requests.
        int intradays = mFitbitDataRetriever.getHistoricalDataDuration(studyType)/30;
        countRequest += intradays * studyType.getStudyActivityDataTypes().getNumRangeDataTypes();
        // The estimate never exceeds the counter's request cap.
        return Math.min(countRequest, mFitbitRequestCounter.getDataCollectionRequestCap());
    }


    @Override
    public void onDestroy() {
        // Unregisters from every observable so a destroyed activity is no longer called back.
        super.onDestroy();
        mFitbitRequestCounter.deleteObserver(this);
        mFitbitDataRetriever.deleteObserver(this);
        mGoogleFitDataRetriever.deleteObserver(this);
        // The Sensomics observer is removed only when that grant flag is set.
        if (mWearableSharedPref.getBoolean("sensomicsGrantedAccess", false)) {
            SensomicsConnect.getInstance().observableSensomicsHistorySyncResult.deleteObserver(this);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Callbacks that arrive before the bar is found are ignored.
        if (mPbSyncProgress != null) {
            // Each counter notification stands for one request and moves the bar by one.
            if (observable instanceof FitbitRequestCounter) {
                runOnUiThread(() -> mPbSyncProgress.incrementProgressBy(1));
            } else if (observable instanceof ObservableFitbitPullResult) {
                ObservableFitbitPullResult.Status status = (ObservableFitbitPullResult.Status) data;
                switch (status) {
                    case SUCCESS: {
                        if (numDevices.decrementAndGet() <= 0) {
                            setPbMaxAndEnableNextButton();
                        }
                        break;
                    }
                    case ERROR: {
                        runOnUiThread(() -> syncFailureTextView.setVisibility(View.VISIBLE));
                        setPbMaxAndEnableNextButton();
                        break;
                    }
                }
                // After whichever Fitbit result arrives, both Fitbit observers are removed, so
                // later request counts no longer move the bar.
                mFitbitRequestCounter.deleteObserver(this);
                mFitbitDataRetriever.deleteObserver(this);
            } else if (observable instanceof ObservableGoogleFitPullResult) {
                ObservableGoogleFitPullResult.Status status = (ObservableGoogleFitPullResult.Status) data;
                switch (status) {
                    case SUCCESS: {
                        if (numDevices.decrementAndGet() <= 0) {
                            setPbMaxAndEnableNextButton();
                        }
                        mGoogleFitDataRetriever.deleteObserver(this);
                        break;
                    }
                    case ERROR: {
                        runOnUiThread(() -> syncFailureTextView.setVisibility(View.VISIBLE));
                        setPbMaxAndEnableNextButton();
                        mGoogleFitDataRetriever.deleteObserver(this);
                        break;
                    }
                    // Moves the bar by the amount the result reports for this step.
                    case INCREASE: {
                        ObservableGoogleFitPullResult result = (ObservableGoogleFitPullResult) observable;
                        runOnUiThread(() -> mPbSyncProgress.incrementProgressBy(result.getAndUpdateIncreaseAmount()));
                        break;
                    }
                }
            } else if (observable instanceof ObservableSensomicsHistorySyncResult) {
                ObservableSensomicsHistorySyncResult.Status status = (ObservableSensomicsHistorySyncResult.Status) data;
                switch (status) {
                    case SUCCESS: {
                        if(numDevices.decrementAndGet() <= 0) {
                            setPbMaxAndEnableNextButton();
                        }
                        SensomicsConnect.getInstance().observableSensomicsHistorySyncResult.deleteObserver(this);
                        break;
                    }
                    case ERROR: {
                        runOnUiThread(() -> syncFailureTextView.setVisibility(View.VISIBLE));
                        setPbMaxAndEnableNextButton();
                        SensomicsConnect.getInstance().observableSensomicsHistorySyncResult.deleteObserver(this);
                        break;
                    }
                    case INCREASE: {
                        ObservableSensomicsHistorySyncResult result = (ObservableSensomicsHistorySyncResult) observable;
                        runOnUiThread(() -> mPbSyncProgress.incrementProgressBy(result.getAndUpdateIncreaseAmount()));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Fills the bar to its current max and shows Next. It is posted to the UI thread because it is
     * called from the update callbacks.
     */
    private void setPbMaxAndEnableNextButton(){
        runOnUiThread(() -> {
            mPbSyncProgress.setProgress(mPbSyncProgress.getMax());
            mBtNext.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Starts the Sensomics history fetch: updates the text, hides the failure label, shows the
     * bar, registers for sync results before starting collection, and sets the bar's max to 6,
     * replacing any max set earlier.
     */
    private void startSensomicsHistoryFetch() {
        disconnectTextView.setText("This could take up to 15 minutes. Please keep the MyPHD open and on this screen.");
        syncFailureTextView.setVisibility(View.INVISIBLE);
        mPbSyncProgress.setVisibility(View.VISIBLE);

        SensomicsConnect.getInstance()
                .observableSensomicsHistorySyncResult.addObserver(
                HistoricalDataCollectionProgressActivity.this);
        mPbSyncProgress.setMax(6);
        SensomicsConnect.getInstance().collectAllHistoryForNotifWorker(
                HistoricalDataCollectionProgressActivity.this);
        skipDataCollection = true;
    }
}
