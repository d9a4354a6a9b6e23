/*
 * Lists the user's connected wearables: the primary device fills a fixed layout, and the others
 * fill a RecyclerView backed by three parallel lists of name ids, image ids and sync labels.
 * onCreate builds the views and adapter once, while onResume rebuilds the lists from two
 * SharedPreferences files and refreshes the adapter. Tapping a device shows DeviceOptionsFragment
 * with that device's name, image and sync label. The add-device and change-primary paths open
 * another activity flagged FROM_SETTINGS and close this one, and static handle methods let
 * separate listener classes reach the private callbacks.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseSurveyActivity;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.ui.setting.SettingFragment;

import java.util.ArrayList;
import java.util.List;

public class ConnectedDevicesActivity extends BaseSurveyActivity {
    /**
     * Parallel to deviceNames and deviceSyncDates: index i in all three describes the same list
     * row, so entries must always be added to all three together.
     */
    List<Integer> deviceImages = new ArrayList<>();
    List<Integer> deviceNames = new ArrayList<>();
    /**
     * Row count reported by the adapter, kept equal to the three list sizes because setupDevices
     * increments it once for each row it adds.
     */
    int devicesCount;
    RecyclerView devicesList;
    private RecyclerView.Adapter adapter;

    /**
     * Both preference files are read without null checks in setupDevices, so they must be set
     * before the first onResume.
     */
    SharedPreferences mAppSharedPreferences;
    SharedPreferences mWearableSharedPreferences;
    /**
     * Adapter position of the highlighted row, or -1 when no row is highlighted; the row click
     * handlers set it and binding reads it.
     */
    private int selectedPosition = -1;
    private final List<String> deviceSyncDates = new ArrayList<>();

    private void addDevice() {
        Intent wearableActivityIntent = new Intent(this, WearablesActivity.class);
        wearableActivityIntent.putExtra("FROM_SETTINGS", true);
        startActivity(wearableActivityIntent);
        // finish removes this screen from the back stack once the next activity has been started.
        finish();
    }

    private void changePrimary() {
        // Same pattern as addDevice, but it opens the primary-device picker.
        Intent selectPrimaryDeviceIntent = new Intent(this, SelectPrimaryDeviceActivity.class);
        selectPrimaryDeviceIntent.putExtra("FROM_SETTINGS", true);
        startActivity(selectPrimaryDeviceIntent);
        finish();
    }


    /**
     * Lets a listener that holds only the button forward a layout tap to it; performClick runs
     * whatever click listener the button has.
     */
    public static void handlePrimaryDeviceLayoutClick(Button button, View v) {
        clickPrimaryDeviceButton(button, v);
    }

    public static void handleAddDeviceClicked(ConnectedDevicesActivity activity, View v) {
        activity.addDeviceClick(v);
    }

    private String getGoogleFitLastSync() {
        // Prefers the real-time sync keys and falls back to the older keys only when the first
        // lookup returns an empty string. The prefix is added only to a non-empty result, so a
        // device that has never synced shows a blank line.
        String lastSync = SettingFragment.getDisplayLastSyncDate(mWearableSharedPreferences,
                new String[]{"googleFitRealTimeLastSyncDateHeartRate", "googleFitRealTimeLastSyncDateSleep",
                "googleFitRealTimeLastSyncDateStep"});
        if (lastSync.isEmpty()) {
            lastSync = SettingFragment.getDisplayLastSyncDate(mWearableSharedPreferences,
                    new String[]{"googleFitLastSyncDateHeartRate", "googleFitLastSyncDateSleep",
                    "googleFitLastSyncDateStep"});
        }
        return !lastSync.isEmpty() ? "Synced: " + lastSync : lastSync;
    }


    public static void handleBackClicked(ConnectedDevicesActivity activity, View v) {
        activity.closeScreen(v);
    }

    public static void handleAddDeviceLayoutClick(Button button, View v) {
        clickAddDeviceButton(button, v);
    }


    private void closeScreen(View v) {
        finish();
    }

    private void addDeviceClick(View v) {
        addDevice();
    }

    private static void clickAddDeviceButton(Button button, View v) {
        button.performClick();
    }

    private static void clickPrimaryDeviceButton(Button button, View v) {
        button.performClick();
    }


    private void onPrimaryDeviceClick(int deviceName, int deviceImage, String deviceLastSync, View v) {
        showDeviceOptions(deviceName, deviceImage, deviceLastSync);
    }


    private void setupDevices() {
        StudyType studyType;
        // rebuild the list of other devices from scratch on every call
        deviceImages.clear();
        deviceNames.clear();
        deviceSyncDates.clear();
        // Reset together with the lists so the adapter never reports rows that no longer exist.
        devicesCount = 0;
        boolean isOuraConnected = mAppSharedPreferences.getBoolean("SetupOura", false);
        boolean isPolarConnected = mAppSharedPreferences.getBoolean("SetupPolar", false);
        // A null PRIMARY_DEVICE means no choice was saved. In that case each connected device, in
        // the order below, calls setupPrimaryDevice on the same layout and overwrites the previous
        // one. For example, with only the first two devices connected and no choice saved, the
        // primary slot ends up showing the second device and the list stays empty.
        String primaryDevice = mWearableSharedPreferences.getString("PRIMARY_DEVICE", null);
        boolean isSensomicsConnected = mWearableSharedPreferences.getBoolean("sensomicsGrantedAccess", false);
        if (isSensomicsConnected) {
            String lastSync = SettingFragment.getDisplayLastSyncDate(mWearableSharedPreferences,
                    new String[]{"sensomicsLastSyncDate"});
            if (!lastSync.isEmpty()) {
                lastSync = "Synced: " + lastSync;
            }
            // A device becomes primary only when its display string equals the saved name exactly;
            // otherwise it goes to the list. If the saved name matches no connected device, the
            // primary layout is never filled in.
            if (primaryDevice == null || primaryDevice.equals(getString(R.string.sensomics))) {
                setupPrimaryDevice(R.string.sensomics, R.drawable.sensomicslogodrawable2, findViewById(R.id.primary), lastSync);
            } else {
                deviceImages.add(R.drawable.sensomicslogodrawable2);
                deviceNames.add(R.string.sensomics);
                deviceSyncDates.add(lastSync);
                devicesCount++;
            }
        }
        boolean isFitbitGrantedAccess = mWearableSharedPreferences.getBoolean("isFitbitGrantedAccess", false);
        if (isFitbitGrantedAccess) {
            String lastSync = SettingFragment.getDisplayLastSyncDate(mWearableSharedPreferences,
                    new String[]{"fitbitRealTimeLastSyncDateHeartRate", "fitbitRealTimeLastSyncDateSleep",
                    "fitbitRealTimeLastSyncDateStep"});
            // Same two-stage lookup as getGoogleFitLastSync, using this device's own keys.
            if (lastSync.isEmpty()) {
                lastSync = SettingFragment.getDisplayLastSyncDate(mWearableSharedPreferences,
                        new String[]{"fitbitLastSyncDateHeartRate", "fitbitLastSyncDateSleep", "fitbitLastSyncDateStep"});
            }
            if (!lastSync.isEmpty()) {
                lastSync = "Synced: " + lastSync;
            }
            if (primaryDevice == null || primaryDevice.equals(getString(R.string.fitbit))) {
                setupPrimaryDevice(R.string.fitbit, R.drawable.fitbitlogodrawable, findViewById(R.id.primary), lastSync);
            } else {
                devicesCount++;
                deviceImages.add(R.drawable.fitbitlogodrawable);
                deviceNames.add(R.string.fitbit);
                deviceSyncDates.add(lastSync);
            }
        }
        if (isOuraConnected) {
            String lastSync = getGoogleFitLastSync();
            if (primaryDevice == null || primaryDevice.equals(getString(R.string.oura))) {
                setupPrimaryDevice(R.string.oura, R.drawable.ouralogodrawable2, findViewById(R.id.primary), lastSync);
            } else {
                devicesCount++;
                deviceImages.add(R.drawable.ouralogodrawable2);
                deviceNames.add(R.string.oura);
                deviceSyncDates.add(lastSync);
            }
        }
        if (isPolarConnected) {
            String lastSync = getGoogleFitLastSync();
            if (primaryDevice == null || primaryDevice.equals(getString(R.string.polar))) {
                setupPrimaryDevice(R.string.polar, R.drawable.polarlogodrawable2, findViewById(R.id.primary), lastSync);
            } else {
                deviceImages.add(R.drawable.polarlogodrawable2);
                deviceNames.add(R.string.polar);
                deviceSyncDates.add(lastSync);
                devicesCount++;
            }
        }
        boolean isGoogleFitGrantedAccess = mWearableSharedPreferences.getBoolean("isGoogleFitGrantedAccess", false);
        if (isGoogleFitGrantedAccess) {
            String lastSync = getGoogleFitLastSync();
            if (primaryDevice == null || primaryDevice.equals(getString(R.string.google_fit))) {
                setupPrimaryDevice(R.string.google_fit, R.drawable.googlefitlogodrawable2, findViewById(R.id.primary), lastSync);
            } else {
                deviceImages.add(R.drawable.googlefitlogodrawable2);
                deviceNames.add(R.string.google_fit);
                deviceSyncDates.add(lastSync);
                devicesCount++;
            }
        }
        // A missing study_code is passed on as an empty string. For the UCLA study the
        // other-devices header and the add-device row are hidden, but the list view itself stays
        // visible.
        studyType = StudyType.getStudyType(mAppSharedPreferences.getString("study_code", ""));
        if (StudyType.UCLA_STUDY.equals(studyType)) {
            findViewById(R.id.tv_other).setVisibility(View.GONE);
            findViewById(R.id.adddevice).setVisibility(View.GONE);
        }
    }

    private void setupPrimaryDevice(int deviceName, int deviceImage, View actionButtonLayout, String lastSync) {
        // Looks the views up inside the given layout rather than the activity, because the ids
        // tv_header and tv_body also appear in the screen header and in every list row.
        Button deviceImageBtn = actionButtonLayout.findViewById(R.id.bt_device);
        TextView deviceNameTV = actionButtonLayout.findViewById(R.id.tv_header);
        TextView deviceLastSyncTV = actionButtonLayout.findViewById(R.id.tv_body);
        deviceLastSyncTV.setText(lastSync);
        deviceNameTV.setText(deviceName);
        deviceImageBtn.setCompoundDrawablesWithIntrinsicBounds(0, deviceImage, 0, 0);
        deviceImageBtn.setBackgroundResource(R.drawable.device_selector_rectangle_selected);
        // A tap on the whole layout gets a listener that carries the image button; the button's
        // own listener, set next, opens the options fragment.
        actionButtonLayout.setOnClickListener(new ConnectedDevicesButtonClickListener(deviceImageBtn, 0));
        // Passes the string id first and the drawable id second, which is the order
        // showDeviceOptions expects.
        deviceImageBtn.setOnClickListener(v -> onPrimaryDeviceClick(deviceName, deviceImage, lastSync, v));
    }

    private void showDeviceOptions(int deviceName, int deviceImage, String lastSyncDate) {
        // Sends the resolved name string rather than its resource id, together with the image id
        // and the sync label, which already carries its prefix.
        Bundle bundle = new Bundle();
        bundle.putString("DEVICE_NAME", getString(deviceName));
        bundle.putInt("DEVICE_IMAGE", deviceImage);
        bundle.putString("DEVICE_LAST_SYNC", lastSyncDate);
        Fragment deviceOptions = new DeviceOptionsFragment();
        deviceOptions.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        // Replacing into options_fragment swaps out any options panel shown earlier. commit is
        // asynchronous, so the fragment is not yet attached when this method returns.
        transaction.setReorderingAllowed(true);
        transaction.replace(R.id.options_fragment, deviceOptions);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyPHDApplication) getApplicationContext()).getOrCreateApplicationComponent().inject(this);
        setContentView(R.layout.activity_wearable_devices);
        ((TextView) findViewById(R.id.tv_header)).setText(R.string.wearable_devices);
        findViewById(R.id.tv_back).setOnClickListener(new ConnectedDevicesClickListener(this, 0));
        devicesList = findViewById(R.id.other_devices);
        // Raw adapter: the framework calls the ViewHolder overload, which casts the holder and
        // calls the DeviceViewHolder overload, and position indexes all three lists.
        adapter = new RecyclerView.Adapter() {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                onBindViewHolder((DeviceViewHolder) holder, position);
            }

            public void onBindViewHolder(DeviceViewHolder holder, int position) {
                holder.deviceButton.setCompoundDrawablesWithIntrinsicBounds(0, deviceImages.get(position), 0, 0);
                // Only the row at selectedPosition gets the selected background; every other row
                // is reset, because a recycled holder keeps the background from its last bind.
                if (selectedPosition == position) {
                    holder.deviceButton.setBackground(
                            getDrawable(R.drawable.device_selector_rectangle_selected)
                    );
                } else {
                    holder.deviceButton.setBackground(
                            getDrawable(R.drawable.device_selector_rectangle_unselected)
                    );
                }
                holder.header.setText(deviceNames.get(position));
                holder.body.setText(deviceSyncDates.get(position));
            }

            @Override
            public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item, parent, false);
                return new DeviceViewHolder(v);
            }

            @Override
            public int getItemCount() {
                // Returns devicesCount rather than a list size, so it depends on setupDevices
                // keeping the two equal.
                return devicesCount;
            }
        };
        devicesList.setLayoutManager(new LinearLayoutManager(this));
        devicesList.setAdapter(adapter);

        final Button addDeviceBtn = findViewById(R.id.bt_adddevice);
        // The add-device row's listener is given the button itself, so a tap on the row and a tap
        // on the button can lead to the same action.
        addDeviceBtn.setOnClickListener(new ConnectedDevicesClickListener(this, 1));
        findViewById(R.id.adddevice).setOnClickListener(new ConnectedDevicesButtonClickListener(addDeviceBtn, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lists are rebuilt on each resume so preference changes made elsewhere show up, and
        // notifyDataSetChanged then rebinds every row.
        setupDevices();
        adapter.notifyDataSetChanged();
    }

    /**
     * An inner, non-static class, so it reads the activity's lists, selectedPosition and adapter
     * directly.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        Button deviceButton;
        TextView header;
        TextView body;

        public DeviceViewHolder(View v) {
            super(v);
            deviceButton = v.findViewById(R.id.bt_device);
            header = v.findViewById(R.id.tv_header);
            body = (TextView) v.findViewById(R.id.tv_body);
            // The image button and the whole row get separate listeners, tagged 0 and 1.
            deviceButton.setOnClickListener(new DeviceViewHolderClickListener(this, 0));
            v.setOnClickListener(new DeviceViewHolderClickListener(this, 1));
        }


        public static void handleRootClickChangePrimary(DeviceViewHolder holder, View v) {
            holder.onRootClickChangePrimary(v);
        }

        public static void handleDeviceButton(DeviceViewHolder holder, View v) {
            holder.onDeviceButton(v);
        }

        private void onDeviceButton(View v) {
            // Takes the position from the button's parent, which is the row root inflated from
            // device_item, because only that root is a direct child of the list. The rebind moves
            // the highlight, and then that row's data opens the options fragment.
            selectedPosition = devicesList.getChildLayoutPosition((View) v.getParent());
            adapter.notifyDataSetChanged();
            showDeviceOptions(deviceNames.get(selectedPosition), deviceImages.get(selectedPosition), deviceSyncDates.get(selectedPosition));
        }

        private void onRootClickChangePrimary(View v) {
            // Here the clicked view is the row root itself, so its position is read directly. The
            // highlight is applied just before changePrimary closes this screen.
            selectedPosition = devicesList.getChildLayoutPosition(v);
            adapter.notifyDataSetChanged();
            changePrimary();
        }
    }
}
