/*
 * Keeps one shared connection to a Bluetooth LE wearable, turns its notification packets into
 * health records and stores them in Realm. Callers first run configureCollection, which loads the
 * preferences and the Realm helper. Then checkStatus or connectNewDevice bind BluetoothService,
 * create the CommandManager and PacketDecoder and register mGattUpdateReceiver, and the service
 * connection connects to a known device or scans for one. The receiver follows connection-state
 * broadcasts and sends each data packet, chosen by its fifth byte, to a decoder and then to a save
 * method that writes on a fresh background executor. Unless a checked version is below
 * SUPPORTED_VERSION, startRealTimeDataCollection sends the current time and starts a 5-second
 * timer that polls while isCollecting holds and otherwise calls checkStatus to reconnect.
 */
package edu.stanford.scgpm.phd.networks.sensomics;

import app.sensor.BloodPressureRecord;
import app.sensor.CodedValue;
import app.sensor.DetailRecord;
import app.sensor.HeartRateRecord;
import app.sensor.MultiSeries;
import app.sensor.Reading;
import app.sensor.ScheduleEntry;
import app.sensor.SeriesData;
import app.sensor.StepsRecord;
import app.sensor.TextReading;
import app.sensor.TimedCount;
import app.sensor.ValueSeries;

import app.parser.PacketDecoder;

import app.ble.LocalBinder;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Pair;

import com.sensomics.mylibrary.device.CommandManager;
import com.sensomics.mylibrary.service.BluetoothService;

import edu.stanford.scgpm.phd.model.SensomicsBlood;
import edu.stanford.scgpm.phd.model.SensomicsHeart;
import edu.stanford.scgpm.phd.model.SensomicsOxygen;
import edu.stanford.scgpm.phd.model.SensomicsRespiration;
import edu.stanford.scgpm.phd.model.SensomicsSleep;
import edu.stanford.scgpm.phd.model.SensomicsSteps;
import edu.stanford.scgpm.phd.model.SensomicsTemperature;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.utils.realm_utils.RealmUtils;

import io.realm.Realm;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Used as a single shared object from getInstance, so the connection flags, service reference,
 * timer and sleep buffer below are seen by every caller and by the receiver, timer and executor
 * threads alike.
 */
public class SensomicsConnect {

    /**
     * Minimum device version for collection, compared with the number parsed from a 0x10 message
     * in the receiver, in startRealTimeDataCollection and in isValidVersion; for example a device
     * reporting "14" still gets the discovered broadcast but no time sync and no polling timer.
     */
    private static final int SUPPORTED_VERSION = 15;
    /**
     * Created on the first getInstance call and returned unchanged by every later call.
     */
    private static SensomicsConnect instance;
    private final String LOG_TAG = SensomicsConnect.class.getSimpleName();
    public ObservableSensomicsHistorySyncResult observableSensomicsHistorySyncResult = new ObservableSensomicsHistorySyncResult();
    /**
     * Filled in by onServiceConnected from the binder and null until that bind completes;
     * checkStatus, checkStatusForHistory and connectNewDevice test it to choose between binding
     * again and calling connect directly.
     */
    public BluetoothService mBluetoothLeService;
    /**
     * True while the device is treated as connected and is polled; set by the GATT-connected
     * broadcast, by a supported version message and by configureCollection, and cleared on
     * disconnect and at the end of connectNewDevice. While it is false, checkStatus and the timer
     * take their reconnect path instead of polling.
     */
    public boolean isCollecting = false;
    /**
     * Device preferred when the service connects; it is only ever assigned a non-null argument of
     * connectNewDevice or configureCollection, and startRealTimeDataCollection does nothing while
     * it is null.
     */
    BluetoothDevice connectedDevice;
    SharedPreferences mVMSharedPreferences;
    SharedPreferences mAppSharedPreferences;
    SharedPreferences mWearableSharedPreferences;
    int noHistoryCounter = 0;
    /**
     * Payload bytes of a multi-chunk 0xB8 sleep message, built up across packets from byte 13 of
     * each one and cleared when chunk 1 arrives.
     */
    ArrayList<Byte> byteB8 = new ArrayList<>();
    private boolean needToFetchHistory = false;
    /**
     * Set to the current time in milliseconds whenever a write marks a record "#historical".
     */
    private long historyTimestamp;
    /**
     * Lets the disconnect alert go out at most once per connection: it is cleared on the first
     * disconnect and set again by a connect broadcast, a supported version message or
     * connectNewDevice.
     */
    private boolean showDisconnectAlert = true;
    private PacketDecoder dataParser;
    private CommandManager commandManager;
    private RealmUtils realmUtils;
    private BluetoothLeScanner mBluetoothLeScanner;
    /**
     * True only after a 0x10 message has reported a supported version; it is reset before each new
     * connection attempt so the next device is checked again.
     */
    private boolean versionChecked = false;
    /**
     * Last version parsed from a 0x10 message; it stays 0 until one arrives, so isValidVersion is
     * false before then.
     */
    private int deviceVersion = 0;
    private Handler mHandler;
    /**
     * The polling timer; startRealTimeDataCollection creates it only while this is null and
     * disconnect cancels and nulls it, so at most one polls at a time.
     */
    private Timer stepsTimer;
    /**
     * Receives the bound BluetoothService and picks what to connect to: connectedDevice if set,
     * else the bonded device whose address matches the one saved under "sensomicsDeviceAddress",
     * else a BLE scan handled by leScanCallback.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The binder exposes the service object directly; storing it here is what tells the
            // other methods the bind has finished.
            mBluetoothLeService = ((LocalBinder) service).service;
            // make sure the service has its bluetooth manager and adapter
            if (mBluetoothLeService.mBluetoothManager == null) {
                // The service may not have looked up its manager yet; if the system returns none,
                // the method stops without connecting or scanning.
                mBluetoothLeService.mBluetoothManager = (BluetoothManager) mBluetoothLeService.getSystemService(Context.BLUETOOTH_SERVICE);
                if (mBluetoothLeService.mBluetoothManager == null) return;
            }
            // The adapter is refreshed on every connection, and without one nothing is connected
            // or scanned.
            mBluetoothLeService.mBluetoothAdapter = mBluetoothLeService.mBluetoothManager.getAdapter();
            if (mBluetoothLeService.mBluetoothAdapter == null) return;

            Context context = mBluetoothLeService.getApplicationContext();

            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
            // connectedDevice takes priority over the saved address, so a device handed to
            // connectNewDevice is used even when another device is bonded.
            if (connectedDevice != null) {
                mBluetoothLeService.connect(connectedDevice.getAddress());
            } else if (bondedDevices.size() > 0) {
                boolean contains = false;
                Context applicationContext = context.getApplicationContext();
                SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("edu.stanford.scgpm.phd.wearable", Context.MODE_PRIVATE);

                String userAddress = sharedPreferences.getString("sensomicsDeviceAddress", "");
                // Only a bonded device whose address equals the saved one is connected; with no
                // saved address nothing matches and the code falls through to a scan.
                for (BluetoothDevice bt : bondedDevices) {
                    if (userAddress != null && !userAddress.equals("")) {
                        if (bt.getAddress().equals(userAddress)) {
                            mBluetoothLeService.connect(bt.getAddress());
                            contains = true;
                        }


                    }
                }
                // Reached when devices are bonded but none matches the saved address, so the
                // wearable is searched for over the air instead.
                if (!contains) {
                    mBluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                    mBluetoothLeScanner.startScan(leScanCallback);
                }

            } else {
                // No bonded devices at all, so a scan is the only way to find the wearable.
                BluetoothAdapter bluetoothAdapter1 = bluetoothManager.getAdapter();
                mBluetoothLeScanner = bluetoothAdapter1.getBluetoothLeScanner();
                mBluetoothLeScanner.startScan(leScanCallback);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };
    /**
     * Takes the first advertisement named "S1", stops scanning so only one connection attempt is
     * made, connects to it and saves its address so later calls can find it among the bonded
     * devices.
     */
    private final ScanCallback leScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Results without a name or with another name are ignored and the scan keeps running.
            if (result.getScanRecord().getDeviceName() != null && result.getScanRecord().getDeviceName().equals("S1")) {
                mBluetoothLeScanner.stopScan(leScanCallback);
                // If the service has gone by now the scan is still stopped, but nothing is
                // connected or saved.
                if (mBluetoothLeService != null) {
                    Context applicationContext = mBluetoothLeService.getApplicationContext();

                    mBluetoothLeService.connect(result.getDevice().getAddress());

                    SharedPreferences sharedPreferences = applicationContext.getApplicationContext().getSharedPreferences("edu.stanford.scgpm.phd.wearable", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("sensomicsDeviceAddress", result.getDevice().getAddress());
                    editor.apply();
                }

            }
        }
    };
    /**
     * Handles the four actions from makeGattUpdateIntentFilter; since it is registered without a
     * Handler, onReceive runs on the main thread.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            // A connection marks the device as collecting and rearms the one-time disconnect
            // alert.
            if ("com.wakeup.ourtoken.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                isCollecting = true;
                showDisconnectAlert = true;

            } else if ("com.wakeup.ourtoken.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                // isCollecting is cleared before checkStatus so that checkStatus takes its
                // reconnect path instead of just polling.
                isCollecting = false;

                checkStatus(context);

                // The stored connection status is what other parts of the app can read after this
                // broadcast.
                SharedPreferences.Editor editor = context.getSharedPreferences("edu.stanford.scgpm.phd.wearable", Context.MODE_PRIVATE).edit();
                editor.putBoolean("SENSOMICS_CONNECTION_STATUS", false).commit();
                editor.commit();

                // The alert broadcast is sent only while the app is in the foreground; in the
                // background the flag is still cleared, so returning to the app later shows no
                // alert for this disconnect.
                if (showDisconnectAlert && isAppInForeground(context.getApplicationContext())) {
                    Intent disconnectedIntent = new Intent("gatt_services_disconnected");
                    disconnectedIntent.setPackage(context.getPackageName());
                    context.sendBroadcast(disconnectedIntent);
                    showDisconnectAlert = false;


                } else if (showDisconnectAlert) {
                    showDisconnectAlert = false;
                }


            } else if ("com.wakeup.ourtoken.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {

                // Service discovery is what marks the connection as usable in the stored status,
                // not the earlier connect broadcast.
                SharedPreferences.Editor editor = context.getSharedPreferences("edu.stanford.scgpm.phd.wearable", Context.MODE_PRIVATE).edit();
                editor.putBoolean("SENSOMICS_CONNECTION_STATUS", true).commit();

                // Bonding is asked for only when a device was handed in explicitly; one found by
                // address or scan is not bonded here.
                if (connectedDevice != null) {
                    connectedDevice.createBond();
                }

                // A command is sent and checkStatus is run; any Throwable from either is
                // swallowed, so a failure here leaves the connection as it is and reports nothing.
                try {
                    if (commandManager != null) {
                        byte[] array = new byte[]{};
                        commandManager.sendCommand(array);
                    }

                    checkStatus(context);

                } catch (Throwable e) {
                    // a failed command is ignored
                }

            } else if ("com.wakeup.ourtoken.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                // Java bytes are signed, so each is masked into 0..255 for intData; for example
                // byte -85 becomes 171, which is 0xAB. The raw array is still passed to the
                // decoder alongside it.
                final byte[] data = intent.getByteArrayExtra("com.wakeup.ourtoken.bluetooth.le.EXTRA_DATA");
                int messageId = 0;
                ArrayList<Integer> intData = new ArrayList<>();

                if (data != null) {
                    for (int i = 0; i < data.length; i++) {
                        intData.add(data[i] & 0xFF);
                    }
                }

                // Only packets that start with 0xAB are handled, and null or empty data yields an
                // empty intData and is skipped. Any exception inside, such as a short packet, a
                // bad number or a wrong cast, is caught and printed so one bad packet does not
                // stop the receiver.
                if (intData.size() != 0 && intData.get(0) == 0xAB) {
                    try {

                        // The byte at index 4 selects the message type; every branch below is
                        // chosen by it.
                        messageId = intData.get(4);

                        // For the version message the decoder returns a string that is parsed as
                        // an int; a non-numeric string throws NumberFormatException and is caught
                        // below.
                        if (messageId == 0x10) {
                            String details = (String) dataParser.decode(intData, data);
                            deviceVersion = Integer.parseInt(details);
                            // only devices on the supported version or newer start collecting
                            if (deviceVersion >= SUPPORTED_VERSION) {
                                versionChecked = true;
                                isCollecting = true;
                                showDisconnectAlert = true;
                                Intent discoveredIntent = new Intent("gatt_services_discovered");
                                discoveredIntent.setPackage(context.getPackageName());

                                context.sendBroadcast(discoveredIntent);

                                // With isCollecting now true, checkStatus goes straight to
                                // startRealTimeDataCollection, which finds versionChecked set and
                                // sends the time and starts the timer.
                                checkStatus(context);

                            } else {
                                // Older devices still get the discovered broadcast so the UI can
                                // move on, but versionChecked stays false and isCollecting is left
                                // as it was.
                                Intent discoveredIntent = new Intent("gatt_services_discovered");
                                discoveredIntent.setPackage(context.getPackageName());

                                context.sendBroadcast(discoveredIntent);

                            }

                        } else if (messageId == 0x85) {

                            TextReading battery = (TextReading) dataParser.decode(intData, data);

                        } else if (messageId == 0x88) {

                            Reading wearStatus = (Reading) dataParser.decode(intData, data);

                        } else if (messageId == 0x8c) {
                            TimedCount ecgUseStatus = (TimedCount) dataParser.decode(intData, data);

                        } else if (messageId == 0x99) {
                            ValueSeries ppgRaw = (ValueSeries) dataParser.decode(intData, data);

                        } else if (messageId == 0x9A) {
                            ScheduleEntry gsrRaw = (ScheduleEntry) dataParser.decode(intData, data);

                        } else if (messageId == 0x9b) {

                            MultiSeries accelerationRaw = (MultiSeries) dataParser.decode(intData, data);

                        } else if (messageId == 0x9c) {
                            SeriesData gyroRaw = (SeriesData) dataParser.decode(intData, data);


                        } else if (messageId == 0x9d) {
                            List<String> seriesList = (List<String>) dataParser.decode(intData, data);

                        } else if (messageId == 0xA8) {

                            // A detail record carries a time string, a temperature string, a raw
                            // respiration value and tmod, from which a respiration rate and a
                            // temperature record are derived.
                            DetailRecord detailRecord = (DetailRecord) dataParser.decode(intData, data);

                            long dateTime = Long.parseLong(detailRecord.time);

                            // The temperature arrives as text; a value that is not a number throws
                            // and the packet is dropped by the catch below.
                            float temperature = Float.parseFloat(detailRecord.temperature);
                            int rawRespiration = detailRecord.respiration;
                            int tmod = detailRecord.tmod;

                            int respiration = 0;
                            if (tmod != 0) {    // estimate only when tmod is nonzero
                                double a = 0.01429569, b = 0.20754424, c = 36.23355601636672;      //parameters
                                // Worked example: raw 1000 and tmod 50 give 14.296 - 10.377 +
                                // 36.234 = 40.15, which rounds to 40. When tmod is 0 the estimate
                                // is skipped and 0 is stored.
                                double predictedResp = a * rawRespiration - b * tmod + c;
                                respiration = (int) Math.round(predictedResp);
                            }


                            // Both saves treat the record's time string as milliseconds as it
                            // stands, without the ten-digit padding used for blood and oxygen.
                            saveRespirationToRealm(respiration, detailRecord.time);

                            saveTemperatureToRealm(temperature, detailRecord.time);

                        } else if (messageId == 0xA9) {
                            // The save method gets the whole record and takes both the heart rate
                            // and hrTime from it.
                            HeartRateRecord heartRateRecord = (HeartRateRecord) dataParser.decode(intData, data);
                            int heartRate = heartRateRecord.heartRate;

                            long timestamp = Long.parseLong(heartRateRecord.hrTime);

                            saveHeartToRealm(heartRateRecord);

                        } else if (messageId == 0xB8) {

                            // Read through getReceivedSleepData; the timer resets it to false on
                            // each poll, so it shows whether a sleep packet has arrived since the
                            // last poll.
                            receivedSleepData = true;

                            int dataLength = intData.size();

                            // Byte 10 holds the total number of chunks and byte 11 the index of
                            // this one, counting from 1; each chunk's payload starts at byte 13.
                            int numChunks = intData.get(10);
                            int currentChunk = intData.get(11);

                            // For example with 3 chunks: chunk 1 clears the buffer and appends,
                            // chunk 2 appends, and chunk 3 appends and triggers processing. A
                            // single-chunk message does all three steps in one packet.
                            if (currentChunk == 1) {
                                byteB8.clear();

                            }

                            // Chunks are appended in arrival order, and processing happens only
                            // when the index equals the count.
                            if (currentChunk == numChunks) {
                                for (int i = 13; i < dataLength; i++) {
                                    byteB8.add(data[i]);
                                }

                                processSleepData(byteB8);

                            } else {
                                for (int i = 13; i < dataLength; i++) {
                                    byteB8.add(data[i]);
                                }
                            }

                        } else if (messageId == 0xBB) {

                            // Every byte becomes a two-digit hex string, and bytes 6 to 9 are
                            // taken as hex text. Three 50-byte windows (14-63, 67-116, 120-169)
                            // each give 25 signed 16-bit values, 75 in all in intValues1. The
                            // packet needs at least 170 bytes; a shorter one throws
                            // IndexOutOfBoundsException, which the catch below prints.
                            byte dataType = data[13];


                            ArrayList<String> hexBytes = new ArrayList<>();
                            for (int i = 0; i < data.length; i++) {
                                String hex = Integer.toHexString(data[i] & 0xFF);
                                if (hex.length() < 2) {
                                    hex = "0" + hex;
                                }
                                hexBytes.add(hex);
                            }

                            String day1 = hexBytes.get(6);
                            String day2 = hexBytes.get(7);
                            String day3 = hexBytes.get(8);
                            String day4 = hexBytes.get(9);

                            ArrayList<Integer> currentChunkPart1 = new ArrayList<>();
                            ArrayList<Integer> currentChunkPart2 = new ArrayList<>();
                            ArrayList<Integer> currentChunkPart3 = new ArrayList<>();

                            ArrayList<Integer> intValues1 = new ArrayList<>();

                            for (int i = 14; i < 64; i++) {
                                currentChunkPart1.add(intData.get(i));
                            }

                            // values are 16-bit big-endian, negative when the top bit is set
                            for (int i = 0; i < currentChunkPart1.size(); i = i + 2) {
                                // A top nibble above 7 means the first byte is 0x80 or more, so
                                // the high bit of the 16-bit value is set.
                                if ((currentChunkPart1.get(i) >> 4) > 7) {
                                    int a1 = currentChunkPart1.get(i);
                                    a1 = a1 << 8;
                                    int a2 = currentChunkPart1.get(i + 1);
                                    int b = a1 | a2;


                                    // Worked example: bytes FF FE make 0xFFFE; minus 1 gives
                                    // 0xFFFD, inverting and masking to 15 bits gives 2, and
                                    // negating gives -2.
                                    b = b - 1;
                                    b = ~b;
                                    b &= 0x7FFF;

                                    b *= -1;

                                    intValues1.add(b);

                                } else {
                                    int a1 = currentChunkPart1.get(i);
                                    a1 = a1 << 8;
                                    int a2 = currentChunkPart1.get(i + 1);
                                    // With the high bit clear the two bytes are joined as they
                                    // stand; for example 01 2C gives 300.
                                    int b1 = a1 | a2;

                                    intValues1.add(b1);
                                }
                            }

                            // The second window is decoded the same way and appended after the
                            // first 25 values.
                            for (int i = 67; i < 117; i++) {
                                currentChunkPart2.add(intData.get(i));
                            }

                            for (int i = 0; i < currentChunkPart2.size(); i = i + 2) {
                                if ((currentChunkPart2.get(i) >> 4) > 7) {
                                    int a1 = currentChunkPart2.get(i);
                                    a1 = a1 << 8;
                                    int a2 = currentChunkPart2.get(i + 1);
                                    int b = a1 | a2;


                                    b = b - 1;
                                    b = ~b;
                                    b &= 0x7FFF;

                                    b *= -1;

                                    intValues1.add(b);

                                } else {
                                    int a1 = currentChunkPart2.get(i);
                                    a1 = a1 << 8;
                                    int a2 = currentChunkPart2.get(i + 1);
                                    int b1 = a1 | a2;

                                    intValues1.add(b1);
                                }
                            }

                            // The third window gives the last 25 values, so intValues1 holds the
                            // three windows in packet order.
                            for (int i = 120; i < 170; i++) {
                                currentChunkPart3.add(intData.get(i));
                            }

                            for (int i = 0; i < currentChunkPart3.size(); i = i + 2) {
                                if ((currentChunkPart3.get(i) >> 4) > 7) {
                                    int a1 = currentChunkPart3.get(i);
                                    a1 = a1 << 8;
                                    int a2 = currentChunkPart3.get(i + 1);
                                    int b = a1 | a2;


                                    b = b - 1;
                                    b = ~b;
                                    b &= 0x7FFF;

                                    b *= -1;

                                    intValues1.add(b);

                                } else {
                                    int a1 = currentChunkPart3.get(i);
                                    a1 = a1 << 8;
                                    int a2 = currentChunkPart3.get(i + 1);
                                    int b1 = a1 | a2;

                                    intValues1.add(b1);
                                }
                            }

                        } else if (messageId == 0xC8) {
                            // Steps are stored by saveStepsToRealm, which takes its time from the
                            // record's kcalTime.
                            StepsRecord stepsRecord = (StepsRecord) dataParser.decode(intData, data);
                            int steps = stepsRecord.step;
                            saveStepsToRealm(stepsRecord);

                        } else if (messageId == 0xAB) {
                            // Oxygen records can carry seconds or milliseconds; writeOxygenToRealm
                            // pads ten-digit values.
                            CodedValue bloodOxygen = (CodedValue) dataParser.decode(intData, data);
                            saveOxygenToRealm(bloodOxygen);


                        } else if (messageId == 0xAC) {
                            // blood
                            BloodPressureRecord bpr = (BloodPressureRecord) dataParser.decode(intData, data);
                            // Blood pressure records, like oxygen, have ten-digit second
                            // timestamps padded to milliseconds when written.
                            saveBloodToRealm(bpr);
                            int bloodLow = bpr.bloodPressureLow;


                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

            }
        }
    };

    /**
     * Lazily creates the shared object on the first call; it has no Android context until
     * configureCollection or checkStatus gives one.
     */
    public static SensomicsConnect getInstance() {

        if (instance == null) {
            instance = new SensomicsConnect();
        }
        return instance;
    }

    /**
     * Returns true only if a running process named after this package reports
     * IMPORTANCE_FOREGROUND; a null process list counts as background.
     */
    private boolean isAppInForeground(Context context) {
        List<ActivityManager.RunningAppProcessInfo> appProcesses = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }


    /**
     * Splits on single spaces and returns the first field only when there are exactly two; any
     * other count gives "". With the "yyyy-MM-dd HH:mm:ss" strings the write methods pass in, this
     * is the date part.
     */
    private String getDaystampFromServerDate(String serverDate) {

        String daystamp = "";

        String[] field = serverDate.split(" ");


        switch (field.length) {
            case 1:
                break;
            case 2:
                daystamp = field[0];

                break;
            default:
                break;

        }

        return daystamp;

    }

    /**
     * Formats the current moment as yyyy-MM-dd in the device's default time zone.
     */
    private String getSensomicsDayStamp() {

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = new Date();


        return dateFormat.format(date);

    }

    /**
     * The write methods split this result on ':' and use fields 0 and 1 as the current hour and
     * minute; with fewer than two fields they mark the record "#realtime".
     */
    private String getSensomicsTimestamp() {

        DateFormat dateFormat = new SimpleDateFormat("", Locale.US);
        Date date = new Date();

        return dateFormat.format(date);

    }

    /**
     * Same split as getDaystampFromServerDate but returns the second field, which is "HH:mm:ss"
     * for the strings the write methods pass in; any other field count gives "".
     */
    private String getTimestampFromServerDate(String serverDate) {

        String timestamp = "";

        String[] field = serverDate.split(" ");

        switch (field.length) {
            case 1:
                break;
            case 2:
                timestamp = field[1];
                break;
            default:
                break;

        }

        return timestamp;
    }

    /**
     * The assembled sleep payload starts with three 16-bit big-endian durations (total, light,
     * deep) and is followed by 5-byte stage events; events are stored only when the durations
     * differ from the last ones saved.
     */
    private void processSleepData(List<Byte> data) {
        ArrayList<String> hexBytes = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                String hex = Integer.toHexString(data.get(i) & 0xFF);
                if (hex.length() < 2) {
                    hex = "0" + hex;
                }
                hexBytes.add(hex);
            }
        }

        String totalHex;
        String lightHex;
        String deepHex;

        ArrayList<Pair> sleepEvents = new ArrayList<>();
        // Each duration joins two bytes as hex text before parsing; for example 01 and 2c give
        // "012c", which is 300.
        totalHex = hexBytes.get(0) + hexBytes.get(1);
        lightHex = hexBytes.get(2) + hexBytes.get(3);
        deepHex = hexBytes.get(4) + hexBytes.get(5);

        int totalDuration = Integer.parseInt(totalHex, 16);
        int lightDuration = Integer.parseInt(lightHex, 16);
        int deepDuration = Integer.parseInt(deepHex, 16);

        // The last saved durations default to 0, so the first summary whose durations are not all
        // zero is always treated as new.
        int total = mWearableSharedPreferences.getInt("SENSOMICS_SLEEP_TOTAL_DURATION", 0);
        int light = mWearableSharedPreferences.getInt("SENSOMICS_SLEEP_LIGHT_DURATION", 0);
        int deep = mWearableSharedPreferences.getInt("SENSOMICS_SLEEP_DEEP_DURATION", 0);

        // A summary identical to the saved one, for example the same night sent again on a later
        // poll, is skipped entirely, which keeps its events from being stored twice.
        if (totalDuration != total || lightDuration != light || deepDuration != deep) {

            // The new durations are saved before the events are parsed, with apply writing each to
            // disk in the background.
            mWearableSharedPreferences.edit().putInt("SENSOMICS_SLEEP_TOTAL_DURATION", totalDuration).apply();
            mWearableSharedPreferences.edit().putInt("SENSOMICS_SLEEP_LIGHT_DURATION", lightDuration).apply();
            mWearableSharedPreferences.edit().putInt("SENSOMICS_SLEEP_DEEP_DURATION", deepDuration).apply();

            // Each event is 4 bytes of big-endian time followed by a stage byte; for example 00 00
            // 0E 10 03 gives time 3600 and stage 3. The body is expected to be a whole number of
            // 5-byte events.
            for (int i = 6; i < data.size(); i = i + 5) {

                String timeHex = hexBytes.get(i) + hexBytes.get(i + 1) + hexBytes.get(i + 2) + hexBytes.get(i + 3);
                String stageHex = hexBytes.get(i + 4);

                //2 : asleep start (light asleep)
                //3 : asleep finish (light asleep)
                //4 : deep asleep start
                //5 : deep asleep finish
                int stage = Integer.parseInt(stageHex, 16);

                long stageTime = Long.parseLong(timeHex, 16);

                // Only stages 2 to 5 are kept, in the order the device sent them;
                // writeSleepToRealm pairs neighbouring entries.
                switch (stage) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        sleepEvents.add(new Pair<>(stage, stageTime));
                        break;
                    case 3:
                        sleepEvents.add(new Pair<>(stage, stageTime));
                        break;
                    case 4:
                        sleepEvents.add(new Pair<>(stage, stageTime));
                        break;
                    case 5:
                        sleepEvents.add(new Pair<>(stage, stageTime));
                        break;
                    default:
                        break;
                }
            }


            // At least one start and one end are needed to make a record, so fewer than two events
            // are dropped; the write runs on a background executor.
            if (sleepEvents.size() >= 2) {
                saveSleepToRealm(sleepEvents);
            }

        }
    }

    /**
     * Runs on a save executor thread and opens its own Realm, since Realm instances are tied to
     * the thread that opened them; the record is created, filled and committed in one transaction.
     */
    private void writeBloodToRealm(BloodPressureRecord bpr) {

        try (Realm realm = realmUtils.getRealmInstance(true)) {
            realm.beginTransaction();
            SensomicsBlood sensomicsBlood = realm.createObject(SensomicsBlood.class);
            sensomicsBlood.setBloodHigh(bpr.bloodPressureHigh);
            sensomicsBlood.setBloodLow(bpr.bloodPressureLow);

            String ts = bpr.bloodTime;

            // seconds are turned into milliseconds
            if (ts.length() == 10) {
                // For example "1234567890" becomes "1234567890000"; timestamps of any other length
                // are used as milliseconds as they are.
                ts = ts + "" + "00" + "0";
            }

            // Formatted in the device's default time zone, then split into the date part and the
            // "HH:mm:ss" part stored on the record.
            String serverdateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(Long.parseLong(ts)));

            String timestamp = getTimestampFromServerDate(serverdateTime);
            String daystamp = getDaystampFromServerDate(serverdateTime);

            sensomicsBlood.setTimestamp(timestamp);
            sensomicsBlood.setDaystamp(daystamp);

            String hourstamp;
            String minutestamp;
            // The hour is stored only when the time has at least two ':' fields; otherwise hour
            // and minute stay empty and the record is marked realtime.
            String[] timeFields = timestamp.split(":");

            if (timeFields.length > 1) {
                hourstamp = timeFields[0];
                sensomicsBlood.setHourstamp(hourstamp);

                minutestamp = timeFields[1];
            } else {
                hourstamp = "";
                minutestamp = "";
            }

            sensomicsBlood.setUploaded(false);

            String sensomicsTimestamp = getSensomicsTimestamp();
            String[] sensomicsTimeFields = sensomicsTimestamp.split(":");

            String sensomicsHour;
            String sensomicsMinute;

            if (sensomicsTimeFields.length > 1) {
                sensomicsHour = sensomicsTimeFields[0];
                sensomicsMinute = sensomicsTimeFields[1];
            } else {
                sensomicsHour = "";
                sensomicsMinute = "";
            }

            // A record whose hour and minute match the current ones is "#realtime"; any mismatch
            // makes it "#historical" and stamps historyTimestamp. The check compares only the hour
            // and minute, so a reading from exactly one day earlier at the same minute still
            // counts as realtime.
            if (sensomicsHour.isEmpty() || sensomicsMinute.isEmpty() || hourstamp.isEmpty() || minutestamp.isEmpty()) {
                sensomicsBlood.setDataType("#realtime");
            } else {
                if (sensomicsHour.equals(hourstamp) && sensomicsMinute.equals(minutestamp)) {
                    sensomicsBlood.setDataType("#realtime");
                } else {
                    sensomicsBlood.setDataType("#historical");
                    this.historyTimestamp = new Date().getTime();
                }
            }

            realm.commitTransaction();
            realm.close();
        }
    }

    /**
     * Unlike blood and oxygen, hrTime is parsed as milliseconds with no padding; the realtime or
     * historical rule is the same as for blood.
     */
    private void writeHeartToRealm(HeartRateRecord hrr) {

        try (Realm realm = realmUtils.getRealmInstance(true)) {
            realm.beginTransaction();
            SensomicsHeart sensomicsHeart = realm.createObject(SensomicsHeart.class);
            sensomicsHeart.setHeartRate(hrr.heartRate);

            String dateTime = hrr.hrTime;

            String serverdateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(Long.parseLong(dateTime)));

            String timestamp = getTimestampFromServerDate(serverdateTime);
            String daystamp = getDaystampFromServerDate(serverdateTime);

            // Starting from "" keeps the empty check below working when the time has no ':'.
            String hourstamp = "";
            String minutestamp;

            String[] timeFields = timestamp.split(":");

            if (timeFields.length > 1) {
                hourstamp = timeFields[0];
                sensomicsHeart.setHourstamp(hourstamp);

                minutestamp = timeFields[1];
            } else {
                minutestamp = "";
            }

            sensomicsHeart.setTimestamp(timestamp);
            sensomicsHeart.setDaystamp(daystamp);

            sensomicsHeart.setUploaded(false);

            String sensomicsTimestamp = getSensomicsTimestamp();
            String[] sensomicsTimeFields = sensomicsTimestamp.split(":");

            String sensomicsHour;
            String sensomicsMinute;

            if (sensomicsTimeFields.length > 1) {
                sensomicsHour = sensomicsTimeFields[0];
                sensomicsMinute = sensomicsTimeFields[1];
            } else {
                sensomicsHour = "";
                sensomicsMinute = "";
            }

            if (sensomicsHour.isEmpty() || sensomicsMinute.isEmpty() || hourstamp.isEmpty() || minutestamp.isEmpty()) {
                sensomicsHeart.setDataType("#realtime");
            } else {
                if (sensomicsHour.equals(hourstamp) && sensomicsMinute.equals(minutestamp)) {
                    sensomicsHeart.setDataType("#realtime");
                } else {
                    sensomicsHeart.setDataType("#historical");
                    this.historyTimestamp = new Date().getTime();
                }
            }

            realm.commitTransaction();
            realm.close();
        }
    }

    /**
     * Same steps as writeBloodToRealm for an oxygen reading, including ten-digit padding and the
     * hour-and-minute realtime test.
     */
    private void writeOxygenToRealm(CodedValue codedValue) {

        try (Realm realm = realmUtils.getRealmInstance(true)) {

            realm.beginTransaction();
            SensomicsOxygen sensomicsOxygen = realm.createObject(SensomicsOxygen.class);
            sensomicsOxygen.setOxygen(codedValue.bloodOxygen);

            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

            String timestamp = codedValue.bloodOxygenTime;

            // seconds are turned into milliseconds
            if (timestamp.length() == 10) {
                timestamp += "" + "00" + "0";
            }

            // A timestamp that is not numeric throws NumberFormatException on the executor thread
            // and no record is committed.
            String dateTime = simpleDateFormat.format(new Date(Long.parseLong(timestamp)));

            String serverTimestamp = getTimestampFromServerDate(dateTime);
            String serverDaystamp = getDaystampFromServerDate(dateTime);

            sensomicsOxygen.setTimestamp(serverTimestamp);
            sensomicsOxygen.setDaystamp(serverDaystamp);

            String hourstamp;
            String minutestamp;

            String[] timeFields = serverTimestamp.split(":");
            if (timeFields.length > 1) {
                hourstamp = timeFields[0];
                sensomicsOxygen.setHourstamp(hourstamp);

                minutestamp = timeFields[1];
            } else {
                hourstamp = "";
                minutestamp = "";
            }

            sensomicsOxygen.setUploaded(false);

            String currentTimestamp = getSensomicsTimestamp();
            String[] currentTimeFields = currentTimestamp.split(":");

            String currentHour;
            String currentMinute;

            if (currentTimeFields.length > 1) {
                currentHour = currentTimeFields[0];
                currentMinute = currentTimeFields[1];
            } else {
                currentHour = "";
                currentMinute = "";
            }

            if (currentHour.isEmpty() || currentMinute.isEmpty() || hourstamp.isEmpty() || minutestamp.isEmpty()) {
                sensomicsOxygen.setDataType("#realtime");
            } else {
                if (currentHour.equals(hourstamp) && currentMinute.equals(minutestamp)) {
                    sensomicsOxygen.setDataType("#realtime");
                } else {
                    sensomicsOxygen.setDataType("#historical");
                    this.historyTimestamp = new Date().getTime();
                }
            }

            realm.commitTransaction();
            realm.close();
        }

    }

    /**
     * Writes one respiration record from the detail packet; it is always marked "#realtime", with
     * no comparison against the current time.
     */
    private void writeRespirationToRealm(int respiration, String dateTime) {
        try (Realm realm = realmUtils.getRealmInstance(true)) {

            realm.beginTransaction();
            SensomicsRespiration sensomicsRespiration = realm.createObject(SensomicsRespiration.class);
            sensomicsRespiration.setRespirationRate(respiration);

            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

            String dateTimeOut = simpleDateFormat.format(new Date(Long.parseLong(dateTime)));

            String time = getTimestampFromServerDate(dateTimeOut);
            String day = getDaystampFromServerDate(dateTimeOut);

            sensomicsRespiration.setTimestamp(time);
            sensomicsRespiration.setDaystamp(day);

            String hour = "";

            // Only the hour is stored; the minute is not needed because no realtime test is made.
            String[] timeArray = time.split(":");
            if (timeArray.length > 1) {
                hour = timeArray[0];
                sensomicsRespiration.setHourstamp(hour);
            }

            sensomicsRespiration.setUploaded(false);

            sensomicsRespiration.setDataType("#realtime");

            realm.commitTransaction();
            realm.close();
        }
    }

    /**
     * Turns the stage events into light and deep sleep records, all in a single transaction, and
     * skips pairs that are not a start followed by its own end.
     */
    private void writeSleepToRealm(ArrayList<Pair> arrayList) {

        try (Realm realm = realmUtils.getRealmInstance(true)) {
            realm.beginTransaction();


            for (int i = 0; i < arrayList.size() - 1; i++) {

                Pair pair1 = arrayList.get(i);

                Pair pair2 = arrayList.get(i + 1);

                // Only a phase's start followed by its own end (2 then 3, 4 then 5) is a record;
                // the gap between one phase's end and the next one's start is not.
                int startStage = (Integer) pair1.first;
                if ((startStage != 2 && startStage != 4) || (Integer) pair2.first != startStage + 1) {
                    continue;
                }

                SensomicsSleep sensomicsSleep = realm.createObject(SensomicsSleep.class);


                if ((Integer) pair1.first == 2 && (Integer) pair2.first == 3) {

                    String sleepType = "light";
                    sensomicsSleep.setSleepType(sleepType);

                } else if ((Integer) pair1.first == 4 && (Integer) pair2.first == 5) {
                    String sleepType = "deep";
                    sensomicsSleep.setSleepType(sleepType);
                }


                // Durations are in the device's time units; for example events (2, 1000) then (3,
                // 1600) give a light record of 600. Math.toIntExact throws ArithmeticException if
                // the difference does not fit in an int.
                int duration = Math.toIntExact((Long) pair2.second - (Long) pair1.second);

                sensomicsSleep.setDuration(duration);


                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

                // Event times are seconds, so they are multiplied by 1000 before being formatted
                // as a date.
                long timeStamp = (Long) pair1.second * 1000L;

                String dateTime = simpleDateFormat.format(new Date(timeStamp));


                String timestamp = getTimestampFromServerDate(dateTime);
                String daystamp = getDaystampFromServerDate(dateTime);

                String[] timeFields = timestamp.split(":");
                if (timeFields.length > 1) {
                    String hourstamp = timeFields[0];
                    sensomicsSleep.setHourStamp(hourstamp);

                    String minutestamp = timeFields[1];
                }

                sensomicsSleep.setTimeStamp(timestamp);
                sensomicsSleep.setDayStamp(daystamp);

                sensomicsSleep.setUploaded(false);

                // The start time in seconds is stored as an int, and toIntExact throws if it is
                // out of int range.
                sensomicsSleep.setUniqueDayTimeStamp(Math.toIntExact((Long) pair1.second));
            }

            realm.commitTransaction();
        }

    }

    /**
     * Writes one steps record timed by kcalTime, taken as milliseconds; it is always "#realtime".
     */
    private void writeStepsToRealm(StepsRecord stepsRecord) {

        try (Realm realm = realmUtils.getRealmInstance(true)) {

            realm.beginTransaction();

            SensomicsSteps sensomicsSteps = realm.createObject(SensomicsSteps.class);

            sensomicsSteps.setSteps(stepsRecord.step);

            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);


            String dateTime = simpleDateFormat.format(new Date(Long.parseLong(stepsRecord.kcalTime)));

            String serverTimestamp = getTimestampFromServerDate(dateTime);
            String serverDaystamp = getDaystampFromServerDate(dateTime);


            sensomicsSteps.setTimestamp(serverTimestamp);
            sensomicsSteps.setDaystamp(serverDaystamp);

            String[] timeFields = serverTimestamp.split(":");

            if (timeFields.length > 1) {

                String hourstamp = timeFields[0];
                sensomicsSteps.setHourstamp(hourstamp);
            }

            sensomicsSteps.setUploaded(false);

            sensomicsSteps.setDataType("#realtime");

            realm.commitTransaction();

            realm.close();
        }
    }

    /**
     * Lists the four actions mGattUpdateReceiver reacts to; every registration in this class uses
     * this filter.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.wakeup.ourtoken.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.wakeup.ourtoken.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.wakeup.ourtoken.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.wakeup.ourtoken.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * Set by each 0xB8 packet and cleared by each timer poll while collecting.
     */
    private boolean receivedSleepData;

    public boolean getReceivedSleepData() {
        return this.receivedSleepData;
    }

    /**
     * Returns the device version from the last 0x10 message, or 0 before any has arrived.
     */
    public int getSDKVersion() {
        return deviceVersion;
    }

    /**
     * Stores context for the timer, then tries to reconnect if collecting has stopped and
     * Bluetooth is on; in every case it ends in startRealTimeDataCollection.
     */
    public void checkStatus(Context context) {
        this.mContext = context;
        if (!isCollecting && isBLEEnabled(context)) {

            // Cleared so the next connection has its version checked again before polling starts.
            versionChecked = false;
            BluetoothAdapter bluetoothAdapter = ((BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();

            // With no bonded devices it binds the service, and onServiceConnected then connects
            // connectedDevice or starts a scan.
            if (bondedDevices.size() <= 0) {
                Intent in = new Intent(context.getApplicationContext(), BluetoothService.class);


                context.bindService(in, mServiceConnection, Context.BIND_AUTO_CREATE);

                commandManager = CommandManager.create(context.getApplicationContext());

                dataParser = PacketDecoder.getInstance();

                // A bound service means the receiver is registered already.
                if (mBluetoothLeService == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        context.getApplicationContext().registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);

                    } else {
                        context.getApplicationContext().registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

                    }
                }


            } else {
                Context applicationContext = context.getApplicationContext();
                SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("edu.stanford.scgpm.phd.wearable", Context.MODE_PRIVATE);

                String userAddress = sharedPreferences.getString("sensomicsDeviceAddress", "");

                // Only the bonded device matching the saved address is reconnected: directly
                // through an already bound service, or by binding and registering the receiver
                // first.
                for (BluetoothDevice bt : bondedDevices) {
                    if (userAddress != null && !userAddress.equals("")) {
                        if (bt.getAddress().equals(userAddress)) {

                            if (mBluetoothLeService != null) {
                                mBluetoothLeService.connect(bt.getAddress());
                            } else {
                                Intent in = new Intent(context.getApplicationContext(), BluetoothService.class);


                                context.bindService(in, mServiceConnection, Context.BIND_AUTO_CREATE);

                                commandManager = CommandManager.create(context.getApplicationContext());

                                dataParser = PacketDecoder.getInstance();

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    context.getApplicationContext().registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);

                                } else {
                                    context.getApplicationContext().registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

                                }
                            }


                        }

                    }
                }

            }
            // Runs after a reconnect attempt too; it does nothing until commandManager and
            // connectedDevice are both set.
            startRealTimeDataCollection();

        } else {

            // Reached when collection is already running or Bluetooth is off.
            startRealTimeDataCollection();
        }

    }

    private void checkVersion() {
    }

    /**
     * Same reconnect logic as checkStatus, but it neither stores the context nor resets
     * versionChecked nor starts collection, so it only re-establishes the link.
     */
    public void checkStatusForHistory(Context context) {

        if (!isCollecting && isBLEEnabled(context)) {


            BluetoothAdapter bluetoothAdapter = ((BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();


            if (bondedDevices.size() <= 0) {
                Intent in = new Intent(context.getApplicationContext(), BluetoothService.class);
                context.bindService(in, mServiceConnection, Context.BIND_AUTO_CREATE);
                commandManager = CommandManager.create(context.getApplicationContext());
                dataParser = PacketDecoder.getInstance();

                // A bound service means the receiver is registered already.
                if (mBluetoothLeService == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        context.getApplicationContext().registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);

                    } else {
                        context.getApplicationContext().registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

                    }
                }


            } else {
                Context applicationContext = context.getApplicationContext();
                SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("edu.stanford.scgpm.phd.wearable", Context.MODE_PRIVATE);

                String userAddress = sharedPreferences.getString("sensomicsDeviceAddress", "");

                for (BluetoothDevice bt : bondedDevices) {
                    if (userAddress != null && !userAddress.equals("")) {
                        if (bt.getAddress().equals(userAddress)) {


                            if (mBluetoothLeService != null) {
                                mBluetoothLeService.connect(bt.getAddress());
                            } else {
                                Intent in = new Intent(context.getApplicationContext(), BluetoothService.class);


                                context.bindService(in, mServiceConnection, Context.BIND_AUTO_CREATE);

                                commandManager = CommandManager.create(context.getApplicationContext());

                                dataParser = PacketDecoder.getInstance();

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    context.getApplicationContext().registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);

                                } else {
                                    context.getApplicationContext().registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

                                }
                            }


                        }

                    }
                }
            }

        }

    }

    /**
     * Context kept from the last checkStatus call; the polling timer passes it back to checkStatus
     * when it finds collection stopped.
     */
    private Context mContext;

    /**
     * Parses a yyyy-MM-dd string as midnight in the device's default time zone and returns its
     * epoch milliseconds; an unparsable string returns 0.
     */
    public long milliseconds(String date) {
        // parse the input date
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {

            Date parsedDate = sdf.parse(date);
            if (parsedDate != null) {
                long timeInMilliseconds = parsedDate.getTime();
                System.out.println("Date in milli :: " + timeInMilliseconds);
                return timeInMilliseconds;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0L;
    }

    /**
     * Runs only with commandManager and connectedDevice set. It stops if the checked version is
     * too old, otherwise sends the setup commands and the current time, and starts the polling
     * timer once.
     */
    private void startRealTimeDataCollection() {
        if (commandManager != null && connectedDevice != null) {

            // Before the version is known a command is sent first, and errors from it are
            // swallowed; once it is known, a version below SUPPORTED_VERSION ends the method here.
            if (!versionChecked) {
                try {
                    byte[] array = new byte[]{};
                    commandManager.sendCommand(array);
                } catch (Throwable e) {
                    // a failed command is ignored
                }
            } else {

                if (deviceVersion < SUPPORTED_VERSION) {
                    return;
                }

            }

            try {
                byte[] array = new byte[]{};
                commandManager.sendCommand(array);
            } catch (Throwable e) {
                // a failed command is ignored
            }


            byte[] array2 = new byte[]{};
            commandManager.sendCommand(array2);

            // current time in seconds, sent with the timezone offset in hours
            long epochSeconds = System.currentTimeMillis() / 1000;


            // toHexString drops leading zeros and the four substrings take eight hex digits as
            // four big-endian bytes; for example 0x6543210F gives "6543210f" and the bytes 65 43
            // 21 0F. The value must be exactly eight hex digits long.
            String init1 = Long.toHexString(epochSeconds).substring(0, 2);
            String init2 = Long.toHexString(epochSeconds).substring(2, 4);
            String init3 = Long.toHexString(epochSeconds).substring(4, 6);
            String init4 = Long.toHexString(epochSeconds).substring(6, 8);

            byte[] timeCommand = new byte[11];
            // The command starts with 0xAB, the same first byte the receiver expects on incoming
            // packets.
            timeCommand[0] = (byte) 0xAB;
            timeCommand[1] = 0;
            timeCommand[2] = (byte) 0x0B;
            timeCommand[3] = (byte) 0xFF;

            timeCommand[4] = (byte) 0x36;

            timeCommand[5] = (byte) 0xFF;

            timeCommand[6] =
                    (byte) (Integer.parseInt(init1, 16) & 0xFF);
            timeCommand[7] =
                    (byte) (Integer.parseInt(init2, 16) & 0xFF);
            timeCommand[8] =
                    (byte) (Integer.parseInt(init3, 16) & 0xFF);
            timeCommand[9] =
                    (byte) (Integer.parseInt(init4, 16) & 0xFF);

            // getOffset gives milliseconds, including any daylight saving, and integer division
            // truncates toward zero; for example +5:30 becomes 5 and -3:30 becomes -3.
            int timezoneOffset = (TimeZone.getDefault()).getOffset(System.currentTimeMillis()) / 1000 / 60 / 60;

            if (timezoneOffset >= 0) {


                timeCommand[10] = (byte) timezoneOffset;
            } else {
                // Negative hours are stored in two's complement: -3 gives 65533, and the byte cast
                // keeps 0xFD, which reads back as -3.
                timeCommand[10] = (byte) (65536 - Math.abs(timezoneOffset));
            }

            commandManager.sendCommand(timeCommand);

            // put steps timer here
            if (stepsTimer == null) {

                stepsTimer = new Timer();
                stepsTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {


                        // While collecting, each tick clears receivedSleepData and sends six
                        // commands; otherwise it calls checkStatus with the context stored by the
                        // call that started this timer.
                        if (isCollecting) {

                            receivedSleepData = false;

                            byte[] array44 = new byte[]{};
                            commandManager.sendCommand(array44);

                            byte[] array40 = new byte[]{};
                            commandManager.sendCommand(array40);

                            byte[] array5 = new byte[]{};
                            commandManager.sendCommand(array5);

                            byte[] array6 = new byte[]{};
                            commandManager.sendCommand(array6);

                            byte[] array7 = new byte[]{};
                            commandManager.sendCommand(array7);

                            byte[] array8 = new byte[]{};
                            commandManager.sendCommand(array8);
                        } else {
                            checkStatus(mContext);
                        }


                    }
                }, 0, 5000);
            }
        }
    }

    /**
     * Makes the given device the preferred one and connects to it: by binding the service, so that
     * onServiceConnected connects it, or directly when the service is already bound.
     */
    public void connectNewDevice(Context context, BluetoothDevice device) {
        if (device != null) {
            connectedDevice = device;
        }
        showDisconnectAlert = true;
        // Without a service the bind, CommandManager, decoder and receiver are all set up here;
        // the connection itself happens later in onServiceConnected.
        if (mBluetoothLeService == null) {
            versionChecked = false;
            Intent in = new Intent(context.getApplicationContext(), BluetoothService.class);


            context.getApplicationContext().bindService(in, mServiceConnection, Context.BIND_AUTO_CREATE);

            commandManager = CommandManager.create(context.getApplicationContext());

            dataParser = PacketDecoder.getInstance();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.getApplicationContext().registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);

            } else {
                context.getApplicationContext().registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

            }
        } else {

            // With a bound service, connectedDevice is connected at once and checkStatus runs;
            // isCollecting is still its old value at that point because it is cleared only at the
            // end of this method.
            if (connectedDevice != null) {
                mBluetoothLeService.connect(connectedDevice.getAddress());
                checkStatus(context);
            } else {
                versionChecked = false;
                mBluetoothLeService.connect(device.getAddress());
            }


        }
        // Clearing this makes the next checkStatus or timer tick treat the device as disconnected
        // and take the reconnect path.
        isCollecting = false;
    }

    /**
     * False until a 0x10 message reports a version of at least SUPPORTED_VERSION, because
     * deviceVersion starts at 0.
     */
    public boolean isValidVersion() {
        return deviceVersion >= SUPPORTED_VERSION;
    }

    /**
     * Loads the three preference files and the Realm helper that processSleepData, the save
     * methods and collectAllHistoryForNotifWorker need, so it must run before any packet is
     * handled. new Handler() needs a thread with a Looper.
     */
    public void configureCollection(Context context, boolean isCreate, BluetoothDevice device) {

        mVMSharedPreferences = context.getSharedPreferences("edu.stanford.scgpm.phd.vm", Context.MODE_PRIVATE);
        mAppSharedPreferences = context.getSharedPreferences("edu.stanford.scgpm.phd.app", Context.MODE_PRIVATE);
        mWearableSharedPreferences = context.getSharedPreferences("edu.stanford.scgpm.phd.wearable", Context.MODE_PRIVATE);

        realmUtils = new RealmUtils(mVMSharedPreferences);


        // An expired study turns a create request into a plain reconfigure that starts no
        // connection.
        if (StudyType.isExpired(StudyType.getStudyTypeFromSetting(mAppSharedPreferences))) {
            isCreate = false;
        }
        versionChecked = false;
        mHandler = new Handler();

        if (device != null) {
            connectedDevice = device;
        }
        // Starting needs Bluetooth on and collection not yet running; when it is already running
        // nothing is set up again.
        if (isCreate) {

            if (isBLEEnabled(context.getApplicationContext()) && !isCollecting) {

                Intent gattServiceIntent = new Intent(context.getApplicationContext(), BluetoothService.class);

                context.getApplicationContext().bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);


                commandManager = CommandManager.create(context.getApplicationContext());

                dataParser = PacketDecoder.getInstance();


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.getApplicationContext().registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);

                } else {
                    context.getApplicationContext().registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

                }

                // Set before any connection is confirmed, so checkStatus calls made before the
                // first disconnect go straight to startRealTimeDataCollection.
                isCollecting = true;
            } else if (!isBLEEnabled(context.getApplicationContext())) {

                // With Bluetooth off a "msg" broadcast with "ble not enabled" is sent in the app's
                // own package.
                isCollecting = false;

                Intent messageIntent = new Intent("msg");
                messageIntent.setPackage(context.getApplicationContext().getPackageName());
                messageIntent.putExtra("message", "ble not enabled");

                context.getApplicationContext().sendBroadcast(messageIntent);


            }


        }
    }

    /**
     * Each save makes a new single-thread executor, runs one write and shuts the executor down;
     * shutdown still lets the queued write run. Writes from separate calls run on separate threads
     * and can finish in any order.
     */
    public void saveBloodToRealm(BloodPressureRecord bpr) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();


        executorService.execute(new Runnable() {
            @Override
            public void run() {
                writeBloodToRealm(bpr);
            }
        });
        executorService.shutdown();

    }

    /**
     * Same executor pattern as saveBloodToRealm, for heart records.
     */
    public void saveHeartToRealm(HeartRateRecord hrr) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();


        executorService.execute(new Runnable() {
            @Override
            public void run() {
                writeHeartToRealm(hrr);
            }
        });
        executorService.shutdown();

    }

    /**
     * Same executor pattern, for oxygen records.
     */
    public void saveOxygenToRealm(CodedValue codedValue) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();


        executorService.execute(new Runnable() {
            @Override
            public void run() {
                writeOxygenToRealm(codedValue);
            }
        });
        executorService.shutdown();

    }

    /**
     * Same executor pattern; the arguments are captured by the task as they were at call time.
     */
    public void saveRespirationToRealm(int respiration, String dateTime) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();


        executorService.execute(new Runnable() {
            @Override
            public void run() {
                writeRespirationToRealm(respiration, dateTime);
            }
        });
        executorService.shutdown();

    }

    /**
     * Same executor pattern; the event list is a new list per sleep message, so later packets do
     * not change it.
     */
    public void saveSleepToRealm(ArrayList<Pair> arrayList) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();


        executorService.execute(new Runnable() {
            @Override
            public void run() {
                writeSleepToRealm(arrayList);
            }
        });
        executorService.shutdown();

    }

    /**
     * Same executor pattern, for steps records.
     */
    public void saveStepsToRealm(StepsRecord stepsRecord) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();


        executorService.execute(new Runnable() {
            @Override
            public void run() {
                writeStepsToRealm(stepsRecord);
            }
        });
        executorService.shutdown();

    }

    /**
     * Starts a new thread that reads the stored data through SensomicsDataRetriever with the
     * preferences loaded by configureCollection, so it must run after that.
     */
    public void collectAllHistoryForNotifWorker(Context context) {


        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                new SensomicsDataRetriever(mVMSharedPreferences, mAppSharedPreferences, mWearableSharedPreferences).fetchDataFromRealm();
            }
        });
        thread.start();

    }

    /**
     * Besides reporting whether the adapter is on, it also refreshes mBluetoothLeScanner from the
     * same adapter; a device with no adapter reports false.
     */
    public boolean isBLEEnabled(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter != null) {
            mBluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
            return bluetoothAdapter.isEnabled();
        }

        return false;
    }

    /**
     * Asks the service's GATT connection to disconnect and stops polling; isCollecting is cleared
     * later by the disconnected broadcast, not here.
     */
    public void disconnect(Context context) {
        if (mBluetoothLeService != null) {
            if (mBluetoothLeService.mBluetoothAdapter != null) {
                BluetoothGatt bluetoothGatt = mBluetoothLeService.bluetoothGatt;
                if (bluetoothGatt != null) {
                    bluetoothGatt.disconnect();

                }
            }

            // The timer is cancelled only when a service is bound, and nulling it lets the next
            // startRealTimeDataCollection create a fresh one.
            if (stepsTimer != null) {
                stepsTimer.cancel();
                stepsTimer = null;
            }
        }


    }

    /**
     * Writes one temperature record on its own executor thread, with the same hour-and-minute
     * realtime or historical test as the blood, heart and oxygen writes.
     */
    public void saveTemperatureToRealm(float temperature, String dateTime) {


        ExecutorService executorService = Executors.newSingleThreadExecutor();


        executorService.execute(() -> {


            try (Realm realm = realmUtils.getRealmInstance(true)) {
                realm.beginTransaction();
                SensomicsTemperature sensomicsTemperature = realm.createObject(SensomicsTemperature.class);
                sensomicsTemperature.setTemperature(temperature);


                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);


                // dateTime is parsed as milliseconds without padding, so a non-numeric value
                // throws on the executor thread and nothing is committed.
                String dateName = simpleDateFormat.format(new Date(Long.parseLong(dateTime)));

                String time = getTimestampFromServerDate(dateName);
                String day = getDaystampFromServerDate(dateName);

                sensomicsTemperature.setTimestamp(time);
                sensomicsTemperature.setDaystamp(day);

                String hour = "";
                String minute = "";

                String[] timeArray = time.split(":");


                if (timeArray.length > 1) {
                    hour = timeArray[0];
                    sensomicsTemperature.setHourstamp(hour);
                    minute = timeArray[1];
                }

                sensomicsTemperature.setUploaded(false);

                String sensomicsTimestamp = getSensomicsTimestamp();

                String[] sensomicsTimeArray = sensomicsTimestamp.split(":");

                String pickedHour = "";
                String pickedMinute = "";
                if (sensomicsTimeArray.length > 1) {
                    pickedHour = sensomicsTimeArray[0];
                    pickedMinute = sensomicsTimeArray[1];
                }
                if (pickedHour.isEmpty() || pickedMinute.isEmpty() || hour.isEmpty() || minute.isEmpty()) {
                    sensomicsTemperature.setDataType("#realtime");
                } else {

                    if (pickedHour.equals(hour) && pickedMinute.equals(minute)) {
                        sensomicsTemperature.setDataType("#realtime");

                    } else {
                        sensomicsTemperature.setDataType("#historical");

                        // Written from the executor thread, like the other writes that set
                        // historyTimestamp.
                        historyTimestamp = new Date().getTime();

                    }

                }


                sensomicsTemperature.getDaystamp();
                sensomicsTemperature.getHourstamp();
                sensomicsTemperature.getTimestamp();

                realm.commitTransaction();

                realm.close();
            }
        });
        executorService.shutdown();

    }
}
