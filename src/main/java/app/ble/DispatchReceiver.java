package app.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensomics.mylibrary.service.BluetoothService;

/**
 * The kind value fixes the target's type: 0 is a BluetoothService. A mismatch fails the cast.
 */
public final class DispatchReceiver extends BroadcastReceiver {

  public final int               kind;
  public final Object target;


  public DispatchReceiver(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }


  @Override
  public final void onReceive(Context context, Intent intent) {
    switch (this.kind) {
      case 0 -> {
        // A null intent or action throws here.
        if (intent.getAction().equals("com.wakeup.ourtoken.ACTION_SEND_DATA_TO_BLE")) {
          byte[] data = intent.getByteArrayExtra("com.wakeup.ourtoken.EXTRA_SEND_DATA_TO_BLE");
          // Sent with false, unlike DataSendTask, which passes true for queued data.
          if (null != data) {
            ((BluetoothService) this.target).writeData(data, false);
          }
        }
      }
    }
  }
}
