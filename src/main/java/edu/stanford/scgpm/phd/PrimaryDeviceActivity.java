/*
 * Only shows the primary-device layout; the activity holds no state or logic.
 */
package edu.stanford.scgpm.phd;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PrimaryDeviceActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_primary_device);
    }

}
