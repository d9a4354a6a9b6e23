/*
 * Binder returned to bound clients; it gives them the BluetoothService instance directly through
 * its public field.
 */
package app.ble;

import android.os.Binder;

import com.sensomics.mylibrary.service.BluetoothService;

public final class LocalBinder extends Binder {

  public final BluetoothService service;


  public LocalBinder(BluetoothService service) {
    super();
    this.service = service;
  }
}
