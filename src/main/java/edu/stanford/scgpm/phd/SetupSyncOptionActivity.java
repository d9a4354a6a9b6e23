/*
 * Lets the user choose, during setup, between syncing data right away and getting a daily reminder
 * at a chosen time, and stores the network choice either way. onCreate wires the switch so the
 * time section shows only while immediate sync is off, and seeds the picker with the current time
 * plus 30 minutes. next reads those widgets. With the switch on, it cancels any pending reminder
 * work and moves to the progress screen. Otherwise it enqueues a daily DataSyncNotifWorker whose
 * first run falls at the picked time.
 */
package edu.stanford.scgpm.phd;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TimePicker;

import androidx.constraintlayout.widget.ConstraintLayout;

import edu.stanford.scgpm.phd.worker.DataSyncNotifWorker;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class SetupSyncOptionActivity extends AppCompatActivity {
    public static final String TAG = SetupSyncOptionActivity.class.getSimpleName();
    public Switch syncSwitch;
    public ConstraintLayout timeLayout;
    public TimePicker timePicker;
    public RadioButton anyNetworkButton;
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences come from the application's component, so onCreate must run before next uses
        // prefs.
        prefs = ((MyPHDApplication) getApplicationContext()).getOrCreateApplicationComponent().appSharedPreferences();
        setContentView(R.layout.activity_setup_options);
        anyNetworkButton = findViewById(R.id.any_network);
        syncSwitch = findViewById(R.id.sw_sync);
        timeLayout = findViewById(R.id.cl_conv_time);
        timePicker = findViewById(R.id.time_picker);
        // The initial visibility is set to match the switch because the listener below fires only
        // on later changes.
        timeLayout.setVisibility(syncSwitch.isChecked() ?View.GONE:View.VISIBLE);
        syncSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                timeLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE));

        Calendar now = Calendar.getInstance();
        // The default reminder is half an hour ahead; Calendar.add rolls the hour and day over, so
        // 23:45 becomes 00:15.
        now.add(Calendar.MINUTE, 30);
        timePicker.setCurrentHour(now.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(now.get(Calendar.MINUTE));

    }

    public void next(View view) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("allow_any_network", anyNetworkButton.isChecked());
        editor.putBoolean("initial_sync_now", syncSwitch.isChecked());
        editor.apply();

        if (syncSwitch.isChecked()) {
            // Drops any reminder already scheduled, since the user chose to sync now instead.
            WorkManagerImpl.getInstance(this).cancelAllWorkByTag("dataSyncNotifWork");
            prefs.edit().putBoolean("sync_now_clicked_on_SetupSyncOptionActivity", true).apply();
            Intent intent = new Intent(this, HistoricalDataCollectionProgressActivity.class);
            // Clearing the task means back navigation does not return to this setup screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            ExistingPeriodicWorkPolicy policy = ExistingPeriodicWorkPolicy.KEEP;
            // A stored version below 2, or no stored version (read as 0), switches the policy to
            // REPLACE once, so an older schedule is swapped for this one; after that, KEEP leaves
            // an existing schedule untouched.
            if (prefs.getInt("fitbit_worker_version", 0) < 2) {
                prefs.edit().putInt("fitbit_worker_version", 2).apply();
                policy = ExistingPeriodicWorkPolicy.REPLACE;
            }

            PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(DataSyncNotifWorker.class, 1, TimeUnit.DAYS);
            Calendar workStartDate = Calendar.getInstance();
            Calendar today = Calendar.getInstance();
            workStartDate.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            workStartDate.set(Calendar.MINUTE, timePicker.getCurrentMinute());
            workStartDate.set(Calendar.SECOND, 0);
            // Example: at 14:00, picking 09:30 gives 09:30 today, which has passed, so the first
            // run is 09:30 tomorrow, 19.5 hours away. Picking the current minute also rolls over,
            // because zeroed seconds put it just before now.
            if (workStartDate.before(today)) {
                // start worker next day
                workStartDate.add(Calendar.DATE, 1);
            }

            long diff = workStartDate.getTimeInMillis() - today.getTimeInMillis();
            builder.setInitialDelay(diff, TimeUnit.MILLISECONDS);
            builder.addTag("dataSyncNotifWork");
            PeriodicWorkRequest work = builder.build();

            WorkManagerImpl.getInstance(this)
                    .enqueueUniquePeriodicWork("dataSyncNotifWork",
                            policy, work);

            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle("See you later!");
            alertBuilder.setMessage("You may switch to other apps and go about your life now.");
            alertBuilder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
            alertBuilder.create().show();
        }

    }

}
