/*
 * Handles GATT events for a BluetoothService, keeping all shared state in that service's fields.
 * On connect it broadcasts and schedules service discovery on the service's handler. On discovery
 * it caches the write and notify characteristics and enables notifications by writing the client
 * config descriptor. Changed values are logged and rebroadcast, with extra OTA actions chosen by
 * UUID. Each write callback releases the shared write semaphore, and disconnect closes the gatt
 * and clears the cached characteristics.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import app.hex.HexUtils;

import com.sensomics.mylibrary.service.BluetoothService;

public final class GattCallback extends BluetoothGattCallback {

  /**
   * Every field this callback reads or sets (gatt, characteristics, connection state, handler)
   * lives on this service, and every broadcast is sent through it.
   */
  public final BluetoothService service;


  public GattCallback(BluetoothService service) {
    super();
    this.service = service;
  }


  @Override
  public final void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
    if (status == BluetoothGatt.GATT_SUCCESS) {
      var gattService = bluetoothGatt.getService(BluetoothService.SERVICE_UUID);
      if (null != gattService) {
        // Either lookup may return null when the device lacks that characteristic; the
        // notification setup below checks notifyCharacteristic for null.
        service.writeCharacteristic = gattService.getCharacteristic(BluetoothService.WRITE_CHARACTERISTIC_UUID);
        service.notifyCharacteristic = gattService.getCharacteristic(BluetoothService.NOTIFY_CHARACTERISTIC_UUID);
      }

      // Sent on any successful discovery, even when the service UUID was not found and the
      // characteristics stayed unset.
      service.sendBroadcast(new Intent("com.wakeup.ourtoken.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"));

      // Enable notifications on the notify characteristic.
      var characteristic = service.notifyCharacteristic;
      var gatt = service.bluetoothGatt;

      if (null != gatt) {
        // Characteristics without notify support are never subscribed.
        if ((null != characteristic) && ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0)) {
          gatt.setCharacteristicNotification(characteristic, true);
          var dsc = characteristic.getDescriptor(BluetoothService.CLIENT_CONFIG_UUID);
          if (null != dsc) {
            dsc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            var currentGatt = service.bluetoothGatt;
            if (null != currentGatt) {
              // Write the descriptor with the default write type, then restore the previous one
              var dscCharacteristic = dsc.getCharacteristic();
              int writeType = dscCharacteristic.getWriteType();
              dscCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
              currentGatt.writeDescriptor(dsc);
              dscCharacteristic.setWriteType(writeType);
            }
          }
        }
      }
    }
  }


  @Override
  // Result of a characteristic read operation
  public final void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
    if (status == BluetoothGatt.GATT_SUCCESS) {
      HexUtils.logCharacteristic(characteristic);
    } else if (status == BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION) {
      if (bluetoothGatt.getDevice().getBondState() != BluetoothDevice.BOND_NONE) {
        // read not permitted on a bonded device; nothing else is done
      }
    }
  }

  @Override
  // Result of a characteristic write operation
  public final void onCharacteristicWrite(
      final BluetoothGatt bluetoothGatt,
      final BluetoothGattCharacteristic characteristic,
      final int status) {
    if (status != BluetoothGatt.GATT_SUCCESS) {
      if (status == BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION) {
        if (bluetoothGatt.getDevice().getBondState() != BluetoothDevice.BOND_NONE) {
          // write not permitted on a bonded device; nothing else is done
        }
      }
    }

    // Released for every write callback, successful or not, so a failed write still frees a permit
    // for the next writer.
    BluetoothService.writeSemaphore.release(1);
  }


  // On Characteristic Changed
  @Override
  public final void onCharacteristicChanged(
      BluetoothGatt ignored,
      BluetoothGattCharacteristic characteristic) {
    HexUtils.logCharacteristic(characteristic);
    String intentAction;

    // Drop the data when notifications are not enabled on the characteristic
    BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(BluetoothService.CLIENT_CONFIG_UUID);
    // Only a two-byte value whose first byte is not 0x01 drops the data; a null or
    // different-length value lets it through. Example: {0x01,0x00} passes, while {0x00,0x00} and
    // the indication value {0x02,0x00} return here.
    if ((clientConfig != null) && (clientConfig.getValue() != null)) {
      if (clientConfig.getValue().length == 2) {
        if (clientConfig.getValue()[0] != 0x01) {
          return;
        }
      }
    }

    intentAction = "com.wakeup.ourtoken.bluetooth.le.ACTION_DATA_AVAILABLE";
    // Every change that passes the check goes out as ACTION_DATA_AVAILABLE first; an OTA UUID
    // match adds a second broadcast carrying the same characteristic.
    BluetoothService.broadcastUpdate(service, intentAction, characteristic);

    // UUIDs are compared by their string forms, and each check is a separate if rather than an
    // else chain.
    if (BluetoothService.OTA_DATA_UUID.toString().equals(characteristic.getUuid().toString())) {
      BluetoothService.broadcastUpdate(service, "com.hs.bluetooth.le.OTA_RX_DAT_ACTION", characteristic);
    }

    if (BluetoothService.OTA_ISP_CMD_UUID.toString().equals(characteristic.getUuid().toString())) {
      intentAction = "com.hs.bluetooth.le.OTA_RX_ISP_CMD_ACTION";
      BluetoothService.broadcastUpdate(service, intentAction, characteristic);
    }

    if (BluetoothService.OTA_CMD_UUID.toString().equals(characteristic.getUuid().toString())) {
      intentAction = "com.hs.bluetooth.le.OTA_RX_CMD_ACTION";
      BluetoothService.broadcastUpdate(service, intentAction, characteristic);
    }
  }

  @Override
  public final void onConnectionStateChange(
      final BluetoothGatt bluetoothGatt,
      final int status,
      final int newState) {
    super.onConnectionStateChange(bluetoothGatt, status, newState);
    final var server = service;
    if (newState == BluetoothProfile.STATE_CONNECTED) {
      server.connectionState = BluetoothProfile.STATE_CONNECTED;
      server.sendBroadcast(new Intent("com.wakeup.ourtoken.bluetooth.le.ACTION_GATT_CONNECTED"));

      // Non-bonded devices start discovery with no delay (0 ms); bonded ones wait 1600 ms.
      int delay = 0;

      // Bonded devices get extra time before service discovery starts
      if (bluetoothGatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED) {
        delay = 1600;
      }

      // Discovery is started from the service's handler, not from inside this callback.
      server.handler.postDelayed(
          () -> bluetoothGatt.discoverServices(),
          delay);
    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
      server.connectionState = BluetoothProfile.STATE_DISCONNECTED;
      server.sendBroadcast(new Intent("com.wakeup.ourtoken.bluetooth.le.ACTION_GATT_DISCONNECTED"));

      // Once bluetoothGatt is null, the null checks in onServicesDiscovered skip notification
      // setup until a new gatt is assigned.
      final var gatt = server.bluetoothGatt;
      if (gatt != null) {
        gatt.close();
        server.bluetoothGatt = null;
      }
      // Cleared so that no characteristic from the closed connection stays cached on the service.
      server.writeCharacteristic = null;
      server.notifyCharacteristic = null;
    }
  }
}
