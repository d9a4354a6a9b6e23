/*
 * A background worker that handles Sensomics watch data and checks that the watch is still
 * collecting. doWork first has the injected retriever fetch data from Realm, then reads the shared
 * SensomicsConnect instance. When the watch is collecting, it requests the full history. When it
 * is not, it asks for a status check and schedules a re-check on the main thread five seconds
 * later, which posts a reconnect notification if collection is still off. The worker returns
 * success at once and does not wait for that re-check.
 */
package edu.stanford.scgpm.phd.worker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import edu.stanford.scgpm.phd.AppResources;
import edu.stanford.scgpm.phd.DashboardActivity;
import edu.stanford.scgpm.phd.networks.sensomics.SensomicsConnect;
import edu.stanford.scgpm.phd.networks.sensomics.SensomicsDataRetriever;

import javax.inject.Provider;

public class SensomicsDataWorker extends Worker {

    private static final String LOG_TAG = SensomicsDataWorker.class.getSimpleName();

    private SensomicsDataRetriever mSensomicsDataRetriever;

    public SensomicsDataWorker(Context context, WorkerParameters workerParams, SensomicsDataRetriever sensomicsDataRetriever, SensomicsConnect sensomicsConnect) {
        super(context, workerParams);
        this.mSensomicsDataRetriever = sensomicsDataRetriever;
    }

    @Override
    public Result doWork() {

        // This runs before the connection check, so the fetch happens whether or not the watch is
        // connected.
        this.mSensomicsDataRetriever.fetchDataFromRealm();


        // check whether the user is still connected to watch.
        if (!SensomicsConnect.getInstance().isCollecting) {
            // try to reconnect to watch.
            SensomicsConnect.getInstance().checkStatus(this.getApplicationContext());
            // Wait 5 seconds
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                // Posts the reminder only if checkStatus did not reconnect, so isCollecting is
                // checked again here.
                @Override
                public void run() {
                    // This runs on the main looper 5000 ms later, after doWork has already
                    // returned, so nothing about this notice affects the work result.
                    if (SensomicsConnect.getInstance().isCollecting) {
                        return;
                    }
                    // Ask the user to reconnect manually.
                    // Initialize the builder for the notification.
                    Context appContext = getApplicationContext();

                    final Intent goalActivityIntent = new Intent(appContext, DashboardActivity.class);
                    // Brings an existing dashboard instance on top to the front instead of
                    // stacking another.
                    goalActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Only FLAG_IMMUTABLE is set, so a matching existing pending intent for the
                    // dashboard is reused unchanged. Its different target keeps it apart from the
                    // reminder's pending intent even though both use request code 0.
                    PendingIntent goalPendingIntent = PendingIntent.getActivity(appContext, 0, goalActivityIntent, PendingIntent.FLAG_IMMUTABLE);

                    NotificationManager notificationManager =
                            (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

                    NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(appContext, "myphd-channel");
                    String notificationMessage = "Sensomics watch is disconnected. Please reconnect to collect your health data.";

                    notifBuilder.setSmallIcon(AppResources.drawable.ic_notif_icon);
                    notifBuilder.setContentText(notificationMessage);
                    notifBuilder.setContentIntent(goalPendingIntent);
                    // default priority
                    notifBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                    notifBuilder.setAutoCancel(true);

                    NotificationChannel channel =
                            new NotificationChannel("myphd-channel", "myphd-channel", NotificationManager.IMPORTANCE_DEFAULT);
                    // Uses the same channel id as the data collection reminder, so both notices
                    // share one channel; recreating it keeps that channel's existing importance.
                    notificationManager.createNotificationChannel(channel);
                    // Id 101 matches the data collection reminder, so this notice and that
                    // reminder replace each other.
                    notificationManager.notify(101, notifBuilder.build());
                }
            }, 5000);

        } else {
            // The watch is already collecting, so the full history is requested instead of a
            // reconnection.
            SensomicsConnect.getInstance().collectAllHistoryForNotifWorker(this.getApplicationContext());

        }

        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }


    /**
     * Factory for SensomicsDataWorker
     */
    public static class Factory implements ChildWorkerFactory {

        /**
         * Both providers are resolved on every create, and their values are cast to the retriever
         * and connection types.
         */
        private final Provider modelProvider;
        private final Provider connectProvider;

        public Factory(Provider modelProvider, Provider connectProvider) {
            this.modelProvider = modelProvider;
            this.connectProvider = connectProvider;
        }

        @Override
        public ListenableWorker create(Context appContext, WorkerParameters params) {
            return new SensomicsDataWorker(appContext, params, ((SensomicsDataRetriever) modelProvider.get()), ((SensomicsConnect) connectProvider.get()));
        }
    }
}
