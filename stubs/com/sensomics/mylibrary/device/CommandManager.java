package com.sensomics.mylibrary.device;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Sensomics watch SDK's CommandManager (the vendor library is not served): hands
 * each command to the SDK's BluetoothService as the com.wakeup.ourtoken.ACTION_SEND_DATA_TO_BLE
 * broadcast that app/ble/DispatchReceiver forwards to BluetoothService.writeData.
 */
public class CommandManager {

    private static CommandManager instance;
    private static Context context;

    public static synchronized CommandManager create(Context context) {
        CommandManager.context = context.getApplicationContext();
        if (instance == null) instance = new CommandManager();
        return instance;
    }

    public static CommandManager getInstance(Context context) {
        return create(context);
    }

    public static void sendCommand(byte[] data) {
        Intent intent = new Intent("com.wakeup.ourtoken.ACTION_SEND_DATA_TO_BLE");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent.putExtra("com.wakeup.ourtoken.EXTRA_SEND_DATA_TO_BLE", data));
    }
}
