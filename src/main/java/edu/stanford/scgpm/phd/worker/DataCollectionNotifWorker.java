/*
 * Schedules and posts a reminder notification asking the user to upload wearable data and complete
 * the daily survey. enqueueRealTimeDataCollectionWork turns a stored duration index into a day
 * count and enqueues this worker as unique work due at 8pm that many days ahead. Each doWork run
 * first re-enqueues itself, so the reminders form a self-renewing chain. It then asks the injected
 * Fitbit and Google Fit retrievers and two preference files which progress screen needs attention,
 * and posts a notification that opens it.
 */
package edu.stanford.scgpm.phd.worker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;
import androidx.work.ListenableWorker.Result;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import edu.stanford.scgpm.phd.AppResources;
import edu.stanford.scgpm.phd.HistoricalDataCollectionProgressActivity;
import edu.stanford.scgpm.phd.RealTimeDataCollectionProgressActivity;
import edu.stanford.scgpm.phd.model.DataRetrieveType;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitDataRetriever;
import edu.stanford.scgpm.phd.networks.google_fit.GoogleFitDataRetriever;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

/**
 * Worker that posts the data collection reminder notification
 */
public class DataCollectionNotifWorker extends Worker {
    private static final String LOG_TAG =DataCollectionNotifWorker.class.getSimpleName();

    private final FitbitDataRetriever mFitbitDataRetriever;
    private final GoogleFitDataRetriever mGoogleFitDataRetriever;

    private final SharedPreferences mAppSharedPref;
    private final SharedPreferences mWearableSharedPref;

    public DataCollectionNotifWorker(
            Context appContext,
            WorkerParameters params,
            FitbitDataRetriever fitbitDataRetriever,
            GoogleFitDataRetriever googleFitDataRetriever) {
        super(appContext, params);
        mFitbitDataRetriever = fitbitDataRetriever;
        mGoogleFitDataRetriever = googleFitDataRetriever;

        mAppSharedPref = getApplicationContext().getSharedPreferences("edu.stanford.scgpm.phd.app", Context.MODE_PRIVATE);
        mWearableSharedPref = getApplicationContext().getSharedPreferences("edu.stanford.scgpm.phd.wearable", Context.MODE_PRIVATE);

    }

    /**
     * Factory for DataCollectionNotifWorker
     */
    public static class Factory implements ChildWorkerFactory {

        /**
         * These are raw providers resolved on every create call, so each worker gets whatever they
         * yield at that moment; the casts in create assume they yield the two retriever types.
         */
        private final Provider fitbitDataRetrieverProvider;
        private final Provider googleFitDataRetrieverProvider;

        public Factory(Provider fitbitDataRetrieverProvider,Provider googleFitDataRetrieverProvider) {
            this.fitbitDataRetrieverProvider = fitbitDataRetrieverProvider;
            this.googleFitDataRetrieverProvider = googleFitDataRetrieverProvider;
        }

        @Override
        public ListenableWorker create(Context appContext, WorkerParameters params) {
            return new DataCollectionNotifWorker(appContext, params,((FitbitDataRetriever) fitbitDataRetrieverProvider.get()),((GoogleFitDataRetriever) googleFitDataRetrieverProvider.get()));
        }
    }

    /**
     * Enqueue the real time data collection worker
     */
    public static void enqueueRealTimeDataCollectionWork(Context appContext) {

        int notifFrequency = 2;
        int durationIndex = appContext
                .getSharedPreferences("edu.stanford.scgpm.phd.app", Context.MODE_PRIVATE)
                .getInt("convenient_duration_index", 1);
        // Maps the convenient duration index to days between reminders: 0 to 1, 1 to 2, 2 to 3 and
        // 3 to 7. Any other index keeps the initial 2, and a missing preference defaults to index
        // 1, which is also 2 days.
        switch (durationIndex) {
            case 0:
                notifFrequency = 1;
                break;
            case 1:
                notifFrequency = 2;
                break;
            case 2:
                notifFrequency = 3;
                break;
            case 3:
                notifFrequency = 7;
                break;
        }

        // Set notification to trigger at 8pm (20) after notifFrequency days.
        Calendar dueDate = Calendar.getInstance();
        dueDate.set(Calendar.HOUR_OF_DAY, 20);
        dueDate.set(Calendar.MINUTE, 0);
        dueDate.set(Calendar.SECOND, 0);
        dueDate.add(Calendar.DAY_OF_MONTH, notifFrequency);
        // Always positive, because today's 8pm is at most about four hours in the past and at
        // least one day is added. Example: at 09:30 with index 3 the due time is 20:00 seven days
        // later, a delay of 7 days 10.5 hours.
        long timeDiff = dueDate.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
        // start the work once the computed delay has passed
        OneTimeWorkRequest startRealTimeDataCollection = new OneTimeWorkRequest.Builder(DataCollectionNotifWorker.class)
                .setInitialDelay(timeDiff, TimeUnit.MILLISECONDS)
                .addTag("dataCollectionNotif")
                .build();

        // Enqueue as unique work named "dataCollectionNotif"
        WorkManager.getInstance(appContext).enqueueUniqueWork("dataCollectionNotif",
                ExistingWorkPolicy.REPLACE, startRealTimeDataCollection);
    }

    /**
     * The enqueue uses ExistingWorkPolicy.REPLACE under the name dataCollectionNotif, so
     * re-enqueueing first swaps any pending reminder for one timed from now. Because it comes
     * before every return, the chain continues even when no notification is posted or the
     * notification service is missing.
     */
    @Override
    public Result doWork() {
        //Re enqueue the notification.
        enqueueRealTimeDataCollectionWork(getApplicationContext());

        // Historical collection is checked first and wins. Real-time collection, or a kidney
        // transplant study whatever the retrievers report, selects the real-time screen.
        Class goalActivityClass = null;
        //Determine which activity to launch when user clicks on the notification.
        if(needHistoricalDataCollection()) {
            goalActivityClass = HistoricalDataCollectionProgressActivity.class;
        }
        else if (needRealTimeDataCollection() || StudyType.getStudyTypeFromSetting(mAppSharedPref) == StudyType.KIDNEY_TRANSPLANT) {
            goalActivityClass = RealTimeDataCollectionProgressActivity.class;
        }

        // With nothing to collect, no notification is posted, yet the run still reports success.
        if (goalActivityClass == null) {
            return Result.success();
        }

        Context appContext = getApplicationContext();
        final Intent goalActivityIntent = new Intent(appContext, goalActivityClass);
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the screen to the front and
        // hands it the intent instead of stacking a second copy.
        goalActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and refreshes
        // its extras; FLAG_IMMUTABLE stops holders of the pending intent from filling in its
        // fields.
        PendingIntent goalPendingIntent = PendingIntent.getActivity(appContext, 0, goalActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager =
                (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the notification service nothing can be posted, so the run reports failure; the
        // next reminder is already enqueued.
        if (notificationManager == null) {
            return Result.failure();
        }

        NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(appContext, "myphd-channel");
        String notificationMessage = "Please upload your wearable data, and complete daily survey today.";

        notifBuilder.setSmallIcon(AppResources.drawable.ic_notif_icon);
        notifBuilder.setContentText(notificationMessage);
        notifBuilder.setContentIntent(goalPendingIntent);
        // default priority
        notifBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        notifBuilder.setAutoCancel(true);

        // Creating a channel whose id already exists keeps that channel's current importance, so
        // repeating this on every run does not reset it.
        NotificationChannel channel =
                new NotificationChannel("myphd-channel", "myphd-channel", NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);
        // Id 101 is also used by SensomicsDataWorker's disconnect notice, so whichever is posted
        // later replaces the other.
        notificationManager.notify(101, notifBuilder.build());

        return Result.success();
    }

    /**
     * Check whether need historical data collection
     */
    private boolean needHistoricalDataCollection() {
        // True when either retriever reports that historical collection is due.
        return mFitbitDataRetriever.checkDataCollectionCondition(DataRetrieveType.HISTORICAL)
                || mGoogleFitDataRetriever.checkDataCollectionCondition(DataRetrieveType.HISTORICAL);
    }

    /**
     * Check whether need real time data collection
     */
    private boolean needRealTimeDataCollection() {
        // True when either retriever reports real-time collection, or when the wearable
        // preferences hold sensomicsGrantedAccess as true; a missing key counts as false.
        return mFitbitDataRetriever.checkDataCollectionCondition(DataRetrieveType.REAL_TIME)
                || mGoogleFitDataRetriever.checkDataCollectionCondition(DataRetrieveType.REAL_TIME)
                || mWearableSharedPref.getBoolean("sensomicsGrantedAccess",false);
    }
}
