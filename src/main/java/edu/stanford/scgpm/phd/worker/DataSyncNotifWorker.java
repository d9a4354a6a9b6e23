/*
 * Posts a notification asking the user whether to sync; SetupSyncOptionActivity.next schedules it
 * as daily unique work. doWork builds a pending intent to MainActivity carrying a
 * dataSyncNotifWork extra, makes sure the channel exists, and shows the notification. The nested
 * factory builds instances from the worker parameters.
 */
package edu.stanford.scgpm.phd.worker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import edu.stanford.scgpm.phd.MainActivity;
import edu.stanford.scgpm.phd.R;

public class DataSyncNotifWorker extends Worker {

    public DataSyncNotifWorker(
            Context appContext,
            WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Context context = getApplicationContext();
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("dataSyncNotifWork", true);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front rather than
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // UPDATE_CURRENT with the fixed request code 0 reuses one pending intent and refreshes its
        // extras on each run.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyMgr == null){
            // Without a notification service nothing can be shown, so the run is reported as
            // failed.
            return ListenableWorker.Result.failure();
        }
        String channelId = "myphd-channel";
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, channelId);
        // Create the notification
        builder.setSmallIcon(R.drawable.ic_notif_icon);
        builder.setContentText("Ready to sync your data?");
        builder.setContentIntent(pendingIntent);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setAutoCancel(true);

        // The channel is created again on each run; creating a channel whose id already exists
        // does not add a second one.
        NotificationChannel channel = new NotificationChannel(
                channelId,
                channelId,
                NotificationManager.IMPORTANCE_DEFAULT);
        mNotifyMgr.createNotificationChannel(channel);

        // A constant id makes each day's notification replace the previous one if it is still
        // showing.
        int id = 99;

        mNotifyMgr.notify(id, builder.build());

        return ListenableWorker.Result.success();
    }

    public static class WorkerFactory implements ChildWorkerFactory {
        @Override
        public ListenableWorker create(
                Context context,
                WorkerParameters workerParameters) {
            return new DataSyncNotifWorker(context, workerParameters);
        }
    }
}
