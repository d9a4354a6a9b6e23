/*
 * Shows the notification permission screen and then always moves on to DashboardActivity. next
 * runs the check: below Android 13 (TIRAMISU) and when POST_NOTIFICATIONS is already granted, it
 * starts the dashboard at once. Otherwise it requests the permission, and
 * onRequestPermissionsResult starts the dashboard whatever the user chose and whatever the request
 * code was.
 */
package edu.stanford.scgpm.phd;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

public class DataCollectionNotificationActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Request code passed with the permission request; onRequestPermissionsResult does not read it
     * back.
     */
    private static final int REQUEST_NOTIFICATION_PERMISSION = 1001;

    private void requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, DashboardActivity.class ));
            } else {
                androidx.core.app.ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, REQUEST_NOTIFICATION_PERMISSION);
            }
        }else{
            startActivity(new Intent(this, DashboardActivity.class ));
        }
    }

    public void next(View view) {
        requestNotificationPermission();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_time_collection_notif);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for both grant and denial, so refusing notifications does not block the user from
        // reaching the dashboard.
        startActivity(new Intent(this, DashboardActivity.class ));
    }
}
