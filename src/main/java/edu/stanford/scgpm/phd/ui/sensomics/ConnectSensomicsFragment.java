/*
 * Lets the user pick a Bluetooth device during wearable setup. A button press checks that
 * Bluetooth is on and the scan permissions are held, then either lists matching bonded devices or
 * starts a BLE scan that adds devices advertising the name "S1". Tapping a row stops the scan,
 * saves that device's address in the "edu.stanford.scgpm.phd.wearable" preferences and hands the
 * device to the SensomicsConnect singleton. The outcome returns as broadcasts, through receivers
 * registered in onResume and removed in onPause. After service discovery they move to a success or
 * failure fragment, and after a disconnect they re-enable the button. Scanning, the list adapter
 * and the row click handler all share foundDevices, and a row's tag is an index into that list.
 */
package edu.stanford.scgpm.phd.ui.sensomics;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelUuid;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import edu.stanford.scgpm.phd.MyPHDApplication;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.SetupWearableActivity;
import edu.stanford.scgpm.phd.networks.sensomics.ScannedDevicesAdapter;
import edu.stanford.scgpm.phd.networks.sensomics.SensomicsConnect;

import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

public class ConnectSensomicsFragment extends Fragment {
    /**
     * Request code passed to requestPermissions from the explanation dialog and matched again in
     * onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Both preference fields are filled by the application component's inject call in
     * onCreateView, before any view is set up.
     */
    @Inject
    SharedPreferences mAppSharedPreferences;
    @Inject
    SharedPreferences mWearableSharedPreferences;
    private final String LOG_TAG = ConnectSensomicsFragment.class.getSimpleName();
    private BluetoothLeScanner mBluetoothLeScanner;
    /**
     * Backing list for the adapter; a row's Integer tag is read as an index into it, so its order
     * must not change while that adapter is shown.
     */
    private ArrayList<BluetoothDevice> foundDevices;
    /**
     * Addresses already listed, used to drop repeated scan results for the same device; the
     * filtered bonded-device path leaves it empty.
     */
    private ArrayList<String> foundAddresses;
    private FrameLayout progressBar;

    /**
     * False until the first bonded-device listing. After that, every button press skips the
     * filtered listing and scans instead. Nothing in this class sets it back to false.
     */
    private boolean rescanning = false;
    private ListView deviceListView;
    private BroadcastReceiver navigationBroadcastReceiver;
    private BroadcastReceiver disconnectedReceiver;
    private ImageView icon;
    private Button connectBtn;
    /**
     * Row click handler given to every ScannedDevicesAdapter built here; it is created in
     * onCreateView, before any adapter can be built.
     */
    View.OnClickListener clickListener;

    /**
     * Accepts only results whose advertised name is exactly "S1". Results with a null name or any
     * other name are not listed, but they still schedule the delayed stop below.
     */
    private final ScanCallback leScanCallback =
            new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);

                    if (result.getScanRecord().getDeviceName() != null && result.getScanRecord().getDeviceName().equals("S1")) {
                        // A device seen again is not added a second time, but the adapter is still
                        // rebuilt from the current foundDevices.
                        if (!foundAddresses.contains(result.getDevice().getAddress())) {
                            foundAddresses.add(result.getDevice().getAddress());
                            foundDevices.add(result.getDevice());
                        }

                        // Each matching result sets a new adapter instead of notifying the old
                        // one; it also hides the overlay once at least one device is listed.
                        deviceListView.setAdapter(new ScannedDevicesAdapter(requireContext(), foundDevices, clickListener));
                        progressBar.setVisibility(View.GONE);
                    }

                    // Every result posts its own stop. The scan therefore ends about 8000 ms after
                    // the first result, and each later post repeats the same three steps.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After the delay the button offers a rescan and the overlay is
                            // hidden, whether or not any "S1" device was found.
                            connectBtn.setText(R.string.rescan);
                            mBluetoothLeScanner.stopScan(leScanCallback);
                            progressBar.setVisibility(View.GONE);
                        }
                    }, 8000);
                }
            };

    private void navigateToNextSetup(View view) {
        // The host must be SetupWearableActivity; any other host makes this cast throw, and a
        // detached fragment gets null here.
        SetupWearableActivity activity = (SetupWearableActivity) getActivity();
        activity.startNextDeviceSetupFragment();
    }

    /**
     * Fine location is checked on every version. From API 31 (S), BLUETOOTH_CONNECT and
     * BLUETOOTH_SCAN must also be granted; below S, location alone decides.
     */
    private boolean hasScanPermissions() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * If fine location is not granted, this returns false and shows an explanation. The permission
     * request is sent only after OK, and its result is handled in onRequestPermissionsResult. On
     * Android 12 and later the two Bluetooth permissions are checked as well. If all are granted,
     * this lists devices and returns true.
     */
    public boolean checkLocationPermission() {
        // The dialog appears when any permission checked by hasScanPermissions is missing, and OK
        // requests all three at once.
        if (!hasScanPermissions()) {
            // Hides the overlay that the button press just showed, so it stays off while the
            // dialog is up.
            progressBar.setVisibility(View.GONE);
            new AlertDialog.Builder(new ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme))
                    .setTitle("Location permission required.")
                    .setMessage("Location permission is required to safely connect your Sensomics device via Bluetooth.")
                    .setPositiveButton(R.string.ok, new
                            DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    //Prompt the user once explanation has been shown
                                    requestPermissions(
                                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                                    Manifest.permission.BLUETOOTH_CONNECT,
                                                    Manifest.permission.BLUETOOTH_SCAN}, MY_PERMISSIONS_REQUEST_LOCATION);
                                }
                            })
                    .show();
            // False means no listing or scan was started; onRequestPermissionsResult does that
            // work later.
            return false;
        } else {
            progressBar.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
            deviceListView.setVisibility(View.VISIBLE);
            // Both lists are cleared so that row indexes restart at zero for this listing.
            foundAddresses.clear();
            foundDevices.clear();

            BluetoothManager mBluetoothManager = (BluetoothManager) requireContext().getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
            Set<BluetoothDevice> pairedDevices = mBluetoothManager.getAdapter().getBondedDevices();

            // The first press with at least one bonded device shows filtered bonded devices and
            // does not scan; later presses, or a press with no bonded devices, scan. Example: with
            // two bonded devices, only one reporting a listed first UUID, the first press lists
            // one device. The next press lists both plus any "S1" found.
            if (pairedDevices.size() > 0 && !rescanning) {
                // Keep only bonded devices whose first service UUID is one of the supported ones
                for (BluetoothDevice device : pairedDevices) {
                    // Devices whose UUID array is null are skipped.
                    if (device.getUuids() != null) {
                        // Only index 0 is compared, so a device that has a listed UUID at a later
                        // position is left out.
                        if ((device.getUuids().length > 0 && (device.getUuids()[0].equals(new ParcelUuid(UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb"))) || device.getUuids()[0].equals(new ParcelUuid(UUID.fromString("00001812-0000-1000-8000-00805f9b34fb")))))) {
                            foundDevices.add(device);
                        }
                    }
                }
                // The adapter gets the bonded list at once, so no scan result is needed to show
                // rows on this path.
                deviceListView.setAdapter(new ScannedDevicesAdapter(requireContext(), foundDevices, clickListener));
                progressBar.setVisibility(View.GONE);
                connectBtn.setText(R.string.rescan);
                // From here on, every press takes the scan branch.
                rescanning = true;

            } else {
                // All bonded devices are added unfiltered and their addresses recorded, so the
                // scan callback will not add them a second time.
                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        foundDevices.add(device);
                        foundAddresses.add(device.getAddress());
                    }
                }
                // Kept in a field so that the timed stop, the row click and onDestroyView all stop
                // this same callback.
                mBluetoothLeScanner = mBluetoothManager.getAdapter().getBluetoothLeScanner();
                // No filters or settings are passed, so every advertisement reaches leScanCallback
                // and is filtered there by name.
                mBluetoothLeScanner.startScan(leScanCallback);
            }
        }
        return true;
    }

    /**
     * Besides answering, this replaces mBluetoothLeScanner with the adapter's current LE scanner
     * on every call, even when Bluetooth is off.
     */
    public boolean isBLEEnabled() {
        BluetoothManager bluetoothManager = (BluetoothManager) requireActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        if (!mBluetoothAdapter.isEnabled()) {
            return false;
        }
        return true;
    }

    // Class used to show fragment that allows users to connect S1 via Bluetooth.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        MyPHDApplication myPHDApplication = (MyPHDApplication) getActivity().getApplication();
        // Injection runs first, so the injected fields are set before any listener below can fire.
        myPHDApplication.getOrCreateApplicationComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_connect_sensomics, container, false);

        progressBar = (FrameLayout) view.findViewById(R.id.progress_bar_holder);
        progressBar.setVisibility(View.GONE);

        deviceListView = (ListView) view.findViewById(R.id.bluetooth_device_list);
        deviceListView.setVisibility(View.GONE);
        // The lists are created here, so checkLocationPermission and the scan callback rely on the
        // view having been created.
        foundDevices = new ArrayList<>();
        foundAddresses = new ArrayList<>();

        icon = (ImageView) view.findViewById(R.id.iv_device);
        icon.setVisibility(View.VISIBLE);

        connectBtn = (Button) view.findViewById(R.id.bt_connect_sensomics);

        // Each press either shows the Bluetooth-off dialog only, or shows the overlay and lets
        // checkLocationPermission list devices or ask for permissions.
        connectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isBLEEnabled()) {
                    showBLEDialog();
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    if (checkLocationPermission() == false)
                        return;
                }
            }
        });

        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows exist only after a press has run isBLEEnabled, which sets this field.
                // Stopping first keeps scan results from rebuilding the list while connecting.
                mBluetoothLeScanner.stopScan(leScanCallback);
                progressBar.setVisibility(View.VISIBLE);
                // The button stays disabled until the disconnect broadcast re-enables it or the
                // fragment is replaced.
                connectBtn.setEnabled(false);
                connectBtn.setClickable(false);
                // The tag is read as an Integer index into foundDevices, so it matches only while
                // the lists are not cleared after that adapter was set.
                Integer itemIndex = (Integer) view.getTag();
                BluetoothDevice item = foundDevices.get(itemIndex);


                SharedPreferences sharedPref = requireContext().getApplicationContext().getSharedPreferences(
                        "edu.stanford.scgpm.phd.wearable", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("sensomicsDeviceAddress", item.getAddress());
                // commit writes synchronously, so the address is stored before the connection
                // starts.
                editor.commit();

                SensomicsConnect sensomicsConnect = SensomicsConnect.getInstance();
                // Both calls get the application context, and configuration is done before the
                // connect call.
                sensomicsConnect.configureCollection(requireContext().getApplicationContext(), false, item);
                sensomicsConnect.connectNewDevice(requireContext().getApplicationContext(), item);

            }
        };

        TextView skip = view.findViewById(R.id.tv_skip_sensomics_fit_auth);
        skip.setOnClickListener(v -> navigateToNextSetup(v));

        return view;
    }


    /**
     * The dialog only informs. OK has no action, so the user must turn Bluetooth on and press the
     * button again.
     */
    public void showBLEDialog() {
        new AlertDialog.Builder(new ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme))
                .setTitle("Bluetooth is turned off.")
                .setMessage("Please turn on Bluetooth in your device settings so that the app can collect your health data.")
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            // Only the first grant result, fine location, is read; hasScanPermissions then checks
            // every needed permission again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && hasScanPermissions()) {
                // Confirm the location permission is actually held
                if (ContextCompat.checkSelfPermission(requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Repeats the granted branch of checkLocationPermission step for step, sharing
                    // the rescanning flag and both lists; a change to one must be copied to the
                    // other.
                    progressBar.setVisibility(View.VISIBLE);
                    icon.setVisibility(View.GONE);
                    deviceListView.setVisibility(View.VISIBLE);
                    foundAddresses.clear();
                    foundDevices.clear();

                    BluetoothManager mBluetoothManager = (BluetoothManager) requireContext().getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
                    Set<BluetoothDevice> pairedDevices = mBluetoothManager.getAdapter().getBondedDevices();

                    if (pairedDevices.size() > 0 && !rescanning) {
                        for (BluetoothDevice device : pairedDevices) {
                            if (device.getUuids() != null) {
                                if ((device.getUuids().length > 0 && (device.getUuids()[0].equals(new ParcelUuid(UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb"))) || device.getUuids()[0].equals(new ParcelUuid(UUID.fromString("00001812-0000-1000-8000-00805f9b34fb")))))) {
                                    foundDevices.add(device);
                                }
                            }
                        }
                        deviceListView.setAdapter(new ScannedDevicesAdapter(requireContext(), foundDevices, clickListener));
                        progressBar.setVisibility(View.GONE);
                        connectBtn.setText(R.string.rescan);
                        rescanning = true;
                    } else {
                        if (pairedDevices.size() > 0) {
                            for (BluetoothDevice device : pairedDevices) {
                                foundDevices.add(device);
                                foundAddresses.add(device.getAddress());
                            }
                        }
                        mBluetoothLeScanner = mBluetoothManager.getAdapter().getBluetoothLeScanner();
                        mBluetoothLeScanner.startScan(leScanCallback);
                    }
                }
                // Returns whether or not the inner check passed, so the denial handling below runs
                // only when the outer check fails.
                return;
            }

            // permission denied, boo!  Disable the
            // functionality that depends on this permission.
            progressBar.setVisibility(View.GONE);
            // Puts back the initial layout, with the icon shown and the list hidden.
            icon.setVisibility(View.VISIBLE);
            deviceListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // New receiver objects are made on each resume, and onPause unregisters the ones made
        // here.
        navigationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast queued before onPause unregistered this receiver may find the
                // fragment replaced already.
                if (!isAdded()) return;
                switch (intent.getAction()) {
                    case "gatt_services_discovered":
                        // isValidVersion picks success or failure. Both branches write the same
                        // three keys, with the access flag and connection status set to the same
                        // value and the last sync date emptied.
                        if (SensomicsConnect.getInstance().isValidVersion()) {
                            SharedPreferences preferences = requireContext().getSharedPreferences("edu.stanford.scgpm.phd.wearable", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("sensomicsGrantedAccess", true);
                            editor.putString("sensomicsLastSyncDate", "");
                            // commit on the last put saves all three values synchronously before
                            // the screen is replaced.
                            editor.putBoolean("SENSOMICS_CONNECTION_STATUS", true).commit();
                            progressBar.setVisibility(View.GONE);

                            FragmentTransaction frag = requireActivity().getSupportFragmentManager().beginTransaction();
                            // Replacing this fragment pauses it, and onPause then unregisters both
                            // receivers.
                            frag.replace(R.id.fragment_frame_connect_device, new ConnectSensomicsSuccessFragment());
                            frag.commit();
                        } else {
                            SharedPreferences preferences = requireContext().getSharedPreferences("edu.stanford.scgpm.phd.wearable", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("sensomicsGrantedAccess", false);
                            editor.putString("sensomicsLastSyncDate", "");
                            editor.putBoolean("SENSOMICS_CONNECTION_STATUS", false).commit();
                            progressBar.setVisibility(View.GONE);

                            FragmentTransaction frag = requireActivity().getSupportFragmentManager().beginTransaction();
                            frag.replace(R.id.fragment_frame_connect_device, new ConnectSensomicsFailureFragment());
                            frag.commit();
                        }

                        break;
                }
            }
        };

        disconnectedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!isAdded()) return;
                switch (intent.getAction()) {
                    // The stored connection status changes and the connect button is enabled
                    // again so the user can retry; the fragment stays on screen.
                    case "gatt_services_disconnected":
                        progressBar.setVisibility(View.GONE);
                        connectBtn.setEnabled(true);
                        connectBtn.setClickable(true);
                        SharedPreferences preferences = requireContext().getSharedPreferences("edu.stanford.scgpm.phd.wearable", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        // Only the connection status is written; the saved address and the access
                        // flag keep their values.
                        editor.putBoolean("SENSOMICS_CONNECTION_STATUS", false).commit();
                        break;
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter("gatt_services_discovered");
        // From API 33 a receiver flag must be given, and RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Registered on the activity, so onPause must unregister from the same activity.
            requireActivity().registerReceiver(navigationBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireActivity().registerReceiver(navigationBroadcastReceiver, intentFilter);
        }

        IntentFilter intentFilter2 = new IntentFilter("gatt_services_disconnected");
        // Like the discovery receiver, this one accepts only broadcasts from within the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(disconnectedReceiver, intentFilter2, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireActivity().registerReceiver(disconnectedReceiver, intentFilter2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registrations in onResume, so resume and pause must alternate;
        // unregistering a receiver that was never registered throws.
        requireActivity().unregisterReceiver(navigationBroadcastReceiver);
        requireActivity().unregisterReceiver(disconnectedReceiver);
    }

    @Override
    public void onDestroyView() {
        BluetoothAdapter bluetoothAdapter = ((BluetoothManager) requireContext().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // stopScan is called only when a scanner exists, Bluetooth is on and the permissions are
        // still held; otherwise the scan is left as it is.
        if (mBluetoothLeScanner != null && bluetoothAdapter.isEnabled() && hasScanPermissions()) {
            mBluetoothLeScanner.stopScan(leScanCallback);
        }
        super.onDestroyView();
    }
}
