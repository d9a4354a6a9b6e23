package com.sensomics.mylibrary.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.ble.DataSendTask;
import app.ble.DispatchReceiver;
import app.ble.GattCallback;
import app.ble.LocalBinder;

import java.util.ArrayList;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Sensomics watch SDK's BluetoothService (the vendor library is not served): a
 * bound service that connects to the watch over Bluetooth LE through the phone's adapter and the
 * SDK's own classes in app/ble. GattCallback turns the GATT events into the
 * com.wakeup.ourtoken.bluetooth.le.ACTION_* broadcasts; DispatchReceiver hands the bytes that
 * CommandManager broadcasts to writeData; DataSendTask retries what was written before the watch
 * was reachable.
 */
public class BluetoothService extends Service {

    public static final UUID SERVICE_UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    // The characteristic ids below are this stand-in's own; the watch stand-in offers the same.
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("0000fec7-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("0000fec8-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID OTA_CMD_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID OTA_DATA_UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    public static final UUID OTA_ISP_CMD_UUID = UUID.fromString("0000ff03-0000-1000-8000-00805f9b34fb");
    public static final String EXTRA_DATA = "com.wakeup.ourtoken.bluetooth.le.EXTRA_DATA";
    /** One write on the air at a time; GattCallback releases it when the write is answered. */
    public static final Semaphore writeSemaphore = new Semaphore(1);

    public BluetoothManager mBluetoothManager;
    public BluetoothAdapter mBluetoothAdapter;
    public BluetoothGatt bluetoothGatt;
    public BluetoothGattCharacteristic writeCharacteristic;
    public BluetoothGattCharacteristic notifyCharacteristic;
    public int connectionState;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<byte[]> waitingData = new ArrayList<>();
    public boolean queuedWrite;
    public int tickCount;
    public int maxTicks = 3;
    public int sendState;
    private final DispatchReceiver sendReceiver = new DispatchReceiver(this, 0);
    private Timer sendTimer;

    public static void broadcastUpdate(BluetoothService service, String action, BluetoothGattCharacteristic characteristic) {
        service.sendBroadcast(new Intent(action).putExtra(EXTRA_DATA, characteristic.getValue()));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(sendReceiver, new IntentFilter("com.wakeup.ourtoken.ACTION_SEND_DATA_TO_BLE"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder(this);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(sendReceiver);
        if (sendTimer != null) sendTimer.cancel();
        if (bluetoothGatt != null) bluetoothGatt.close();
        super.onDestroy();
    }

    /** Opens a GATT connection to the device at the address; the outcome arrives as broadcasts. */
    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) return false;
        if (bluetoothGatt != null) bluetoothGatt.close();
        bluetoothGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(this, false, new GattCallback(this));
        return bluetoothGatt != null;
    }

    /**
     * Writes the bytes to the watch's write characteristic. Before the watch is reachable, new data
     * waits in waitingData, and DataSendTask writes its head again (queued = true) until it goes.
     */
    public synchronized void writeData(byte[] data, boolean queued) {
        if (bluetoothGatt == null || writeCharacteristic == null) {
            if (queued) return;
            waitingData.add(data);
            if (sendTimer == null) {
                sendTimer = new Timer(true);
                sendTimer.schedule(new DataSendTask(this), 500, 500);
            }
            return;
        }
        try {
            writeSemaphore.tryAcquire(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            return;
        }
        writeCharacteristic.setValue(data);
        if (!bluetoothGatt.writeCharacteristic(writeCharacteristic)) {
            writeSemaphore.release();
        } else if (queued) {
            waitingData.remove(0);
            queuedWrite = false;
        }
    }
}
