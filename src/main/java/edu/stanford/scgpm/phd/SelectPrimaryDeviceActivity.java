/*
 * Lets the user choose a primary wearable from the devices already set up, and saves the name of
 * the chosen one. onCreate reads an intent extra and uses it to pick one of two ways of filling
 * the parallel image and name lists. The adapter then shows devicesCount rows from those lists.
 * Tapping a row stores its position, greys out and disables Next, and rebinds every row. Binding
 * the selected row turns the button red and enables it again. onClickNextButton writes the chosen
 * name, then either closes or may flag Google Fit before opening SetupWearableActivity.
 */
package edu.stanford.scgpm.phd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseSurveyActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectPrimaryDeviceActivity extends BaseSurveyActivity {

    /**
     * Both preference stores are assigned by the injection call in onCreate, so they are only
     * usable after it, which is before either list-filling method runs.
     */
    SharedPreferences mAppSharedPreferences;
    SharedPreferences mWearableSharedPref;
    /**
     * Row count reported by getItemCount; every branch that adds to deviceImages and deviceNames
     * increments it once, keeping it equal to both list sizes.
     */
    int devicesCount;
    RecyclerView devicesList;
    Button btNext;
    /**
     * deviceImages and deviceNames are parallel: index i of each holds the drawable id and string
     * id for the same row.
     */
    List<Integer> deviceImages = new ArrayList<>();
    List<Integer> deviceNames = new ArrayList<>();
    final String TAG = SelectPrimaryDeviceActivity.class.getName();
    private RecyclerView.Adapter<DeviceViewHolder> adapter;
    /**
     * Adapter position of the chosen row; -1 means nothing is selected, and Next stays disabled
     * until a selected row is bound.
     */
    private int selectedPosition = -1;

    /**
     * Set from the FROM_SETTINGS extra; it decides which list-filling method runs and whether Next
     * closes the screen or continues setup.
     */
    private boolean settings = false;

    /**
     * Holds the views of one row and installs its two tap handlers once, when the row is created.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder{
        Button deviceButton;
        TextView header;
        TextView body;

        public DeviceViewHolder(View view) {
            super(view);
            this.deviceButton = view.findViewById(R.id.bt_device);
            this.header = view.findViewById(R.id.tv_header);
            this.body = view.findViewById(R.id.tv_body);

            this.deviceButton.setOnClickListener(v -> {
                // The button is a child of the row, so the row's layout position is taken from the
                // button's parent.
                selectedPosition = devicesList.getChildLayoutPosition((View) v.getParent());
                // Next is reset before the rebind; onBindViewHolder re-enables it when it binds
                // the selected position. For example, tapping row 2 greys the button, and binding
                // position 2 then turns it red again.
                btNext.setBackgroundColor(getColor(R.color.colorCoolGrey));
                btNext.setEnabled(false);
                adapter.notifyDataSetChanged();
            });

            view.setOnClickListener(v -> {
                // A tap on the row outside its button selects it the same way.
                selectedPosition = devicesList.getChildLayoutPosition(view);
                    btNext.setBackgroundColor(getColor(R.color.colorCoolGrey));
                    btNext.setEnabled(false);
                    adapter.notifyDataSetChanged();
                });
        }
    }

    /**
     * Fills the lists for first-time setup in the order Fitbit, Oura, Polar, Sensomics, Google
     * Fit. Fitbit, Sensomics and Google Fit are listed if either their setup flag in app
     * preferences or their granted-access flag in wearable preferences is true. Oura and Polar are
     * listed only from their setup flag.
     */
    private void setupDevices() {

        // Check which devices are set up

        boolean usFitbit = mAppSharedPreferences.getBoolean("SetupFitbit", false);
        boolean usGoogleFit = mAppSharedPreferences.getBoolean("SetupGoogleFit", false);
        boolean usSensomics = mAppSharedPreferences.getBoolean("SetupSensomics", false);
        boolean usOura = mAppSharedPreferences.getBoolean("SetupOura", false);
        boolean usPolar = mAppSharedPreferences.getBoolean("SetupPolar", false);

        boolean setupSensomics = usSensomics || mWearableSharedPref.getBoolean("sensomicsGrantedAccess", false);
        boolean setupFitbit = usFitbit || mWearableSharedPref.getBoolean("isFitbitGrantedAccess", false);
        boolean setupGoogleFit = usGoogleFit || mWearableSharedPref.getBoolean("isGoogleFitGrantedAccess", false);

        if (setupFitbit) {
            devicesCount++;
            deviceImages.add(R.drawable.fitbitlogodrawable);
            deviceNames.add(R.string.fitbit);
        }

        if (usOura) {
            devicesCount++;
            deviceImages.add(R.drawable.ouralogodrawable2);
            deviceNames.add(R.string.oura);
        }

        if (usPolar) {
            deviceImages.add(R.drawable.polarlogodrawable2);
            deviceNames.add(R.string.polar);
            devicesCount++;
        }

        if (setupSensomics) {
            deviceImages.add(R.drawable.sensomicslogodrawable2);
            deviceNames.add(R.string.sensomics);
            devicesCount++;
        }

        if (setupGoogleFit) {
            deviceImages.add(R.drawable.googlefitlogodrawable2);
            deviceNames.add(R.string.google_fit);
            devicesCount++;
        }

    }

    /**
     * Fills the lists when opened from settings. Fitbit, Sensomics and Google Fit are listed only
     * from their granted-access flags, ignoring the setup flags. The order is Sensomics, Fitbit,
     * Oura, Polar, Google Fit.
     */
    private void changePrimaryDevice() {
        boolean usOura = mAppSharedPreferences.getBoolean("SetupOura", false);
        boolean usPolar = mAppSharedPreferences.getBoolean("SetupPolar", false);
        boolean setupSensomics = mWearableSharedPref.getBoolean("sensomicsGrantedAccess", false);
        boolean setupFitbit = mWearableSharedPref.getBoolean("isFitbitGrantedAccess", false);
        boolean setupGoogleFit = mWearableSharedPref.getBoolean("isGoogleFitGrantedAccess", false);

        if (setupSensomics) {
            deviceImages.add(R.drawable.sensomicslogodrawable2);
            deviceNames.add(R.string.sensomics);
            devicesCount++;
        }

        if (setupFitbit) {
            devicesCount++;
            deviceImages.add(R.drawable.fitbitlogodrawable);
            deviceNames.add(R.string.fitbit);
        }

        if (usOura) {
            devicesCount++;
            deviceImages.add(R.drawable.ouralogodrawable2);
            deviceNames.add(R.string.oura);
        }

        if (usPolar) {
            deviceImages.add(R.drawable.polarlogodrawable2);
            deviceNames.add(R.string.polar);
            devicesCount++;
        }


        if (setupGoogleFit) {
            deviceImages.add(R.drawable.googlefitlogodrawable2);
            deviceNames.add(R.string.google_fit);
            devicesCount++;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dependency Injection
        MyPHDApplication application = (MyPHDApplication) getApplicationContext();
        application.getOrCreateApplicationComponent().inject(this);

        setContentView(R.layout.activity_select_primary);

        devicesList = findViewById(R.id.devices);
        btNext = findViewById(R.id.bt_next);

        // Next starts greyed and disabled because no row is selected yet.
        btNext.setBackgroundColor(getColor(R.color.colorCoolGrey));
        btNext.setEnabled(false);

        Intent intent = getIntent();
        settings =  intent.getBooleanExtra("FROM_SETTINGS", false);
        if (!settings) {
            setupDevices();
        } else {
            changePrimaryDevice();
        }

        // The adapter reads the lists, devicesCount and selectedPosition from the activity, so the
        // lists are filled above before the adapter is attached.
        adapter = new RecyclerView.Adapter<DeviceViewHolder>() {
            @Override
            public void onBindViewHolder(DeviceViewHolder holder, int position) {
                // The device logo is placed in the top drawable slot, above the button text.
                holder.deviceButton.setCompoundDrawablesWithIntrinsicBounds(0, deviceImages.get(position), 0, 0);
                // Only the selected row changes Next; other rows leave the button as the tap
                // handler set it.
                if (selectedPosition == position) {
                    holder.deviceButton.setBackground(getDrawable(R.drawable.device_selector_rectangle_selected));
                    btNext.setBackgroundColor(getColor(R.color.colorCardinalRed));
                    btNext.setEnabled(true);
                } else {
                    holder.deviceButton.setBackground(getDrawable(R.drawable.device_selector_rectangle_unselected));
                }
                holder.header.setText(deviceNames.get(position));
                holder.body.setText(R.string.primary_device_text);

            }

            @Override
            public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item, parent, false);
                return new DeviceViewHolder(view);
            }

            @Override
            public int getItemCount() {
                return devicesCount;
            }
        };
        devicesList.setLayoutManager(new LinearLayoutManager(this));
        devicesList.setAdapter(adapter);
    }


    /**
     * Expects selectedPosition to be a valid row, which holds once Next has been enabled. It
     * stores the string resolved from that row's name resource under PRIMARY_DEVICE.
     */
    public void onClickNextButton(View view) {

        mWearableSharedPref.edit().putString("PRIMARY_DEVICE", getString(deviceNames.get(selectedPosition))).apply();
        // From settings the screen just closes and returns to whatever opened it.
        if (settings) {
            finish();
        } else {
            boolean usOura = mAppSharedPreferences.getBoolean("SetupOura", false);
            boolean usPolar = mAppSharedPreferences.getBoolean("SetupPolar", false);
            boolean setupGoogleFit = mWearableSharedPref.getBoolean("isGoogleFitGrantedAccess", false);

            // If Oura or Polar was set up but Google Fit has no granted access, this sets
            // SetupGoogleFit, the same key SetupWearableActivity reads when choosing its connect
            // screens.
            if ((usOura || usPolar) && !setupGoogleFit) {
                mAppSharedPreferences.edit().putBoolean("SetupGoogleFit", true).apply();
            }

            Intent setupWearableIntent = new Intent(this, SetupWearableActivity.class);
            startActivity(setupWearableIntent);
        }

    }
}
