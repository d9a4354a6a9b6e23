/*
 * Timer task that, on each run, writes the first queued byte array through the service with
 * queuedWrite set. It then advances the service's tickCount, and once maxTicks is reached it
 * resets sendState and tickCount to 0.
 */
package app.ble;

import com.sensomics.mylibrary.service.BluetoothService;

import java.util.ArrayList;
import java.util.TimerTask;

public final class DataSendTask extends TimerTask {

  public final BluetoothService service;


  public DataSendTask(BluetoothService service) {
    super();
    this.service = service;
  }


  @Override
  public final void run() {
    final var server = service;
    ArrayList<byte[]> waitingDataArr = server.waitingData;
    if (!waitingDataArr.isEmpty()) {
      server.queuedWrite = true;

      // Only the head entry is written per run, and it is not removed from the list here.
      server.writeData(waitingDataArr.get(0), true);
    }

    if (server.tickCount < server.maxTicks) {
      server.tickCount += 1;
    } else {
      server.sendState = 0;
      server.tickCount = 0;
    }
  }
}
