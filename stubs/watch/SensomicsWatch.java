package watch;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.sensomics.mylibrary.service.BluetoothService;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the Sensomics S1 watch, the Bluetooth LE device itself. It advertises the name "S1"
 * and the SDK's service, offers that service's write and notify characteristics, and answers the
 * commands written to it with notifications in the layout app.parser.PacketDecoder reads: first
 * its version ("appver:" and the firmware number), then every reading the run has given it and it
 * has not sent yet. The factory reset command (FF 01) erases the readings; the time setting (AB ..
 * 36) is not answered. The phone's side is Robolectric's Bluetooth: a run hands the watch's
 * service to the shadow of the GATT connection and puts the watch between the connection and the
 * SDK's callback with link().
 */
public final class SensomicsWatch extends BluetoothGattCallback {

    public static final String NAME = "S1";
    public final BluetoothGattService service = new BluetoothGattService(BluetoothService.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    public final BluetoothGattCharacteristic notifyCharacteristic = new BluetoothGattCharacteristic(BluetoothService.NOTIFY_CHARACTERISTIC_UUID,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    private final int firmware;
    private final ArrayList<byte[]> readings = new ArrayList<>();
    /** Sleep phases not sent yet: start and end (epoch seconds) and 1 for deep sleep. */
    private final ArrayList<long[]> sleep = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private boolean notifying;
    private boolean versionSent;

    public SensomicsWatch(int firmware) {
        this.firmware = firmware;
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(BluetoothService.CLIENT_CONFIG_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notifyCharacteristic);
        service.addCharacteristic(new BluetoothGattCharacteristic(BluetoothService.WRITE_CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
    }

    /** The advertising data: flags, the complete local name and the 16-bit service id. */
    public byte[] advertisement() {
        int id = (int) (BluetoothService.SERVICE_UUID.getMostSignificantBits() >>> 32);
        return new byte[]{2, 0x01, 0x06, 3, 0x09, 'S', '1', 3, 0x03, (byte) id, (byte) (id >> 8)};
    }

    /** Joins the watch to a GATT connection; the connection reports to the returned callback. */
    public BluetoothGattCallback link(BluetoothGatt gatt, BluetoothGattCallback phone) {
        this.gatt = gatt;
        this.phone = phone;
        return this;
    }

    public synchronized void heartRate(long epochSeconds, int bpm) {
        readings.add(reading(0xA9, epochSeconds, (byte) bpm));
    }

    public synchronized void steps(long epochSeconds, int steps, int kcal) {
        readings.add(reading(0xC8, epochSeconds, ByteBuffer.allocate(8).putInt(steps).putInt(kcal * 1000).array()));
    }

    /** The raw respiration and tmod values of the respiration sensor, and the skin temperature. */
    public synchronized void respirationAndTemperature(long epochSeconds, int rawRespiration, int tmod, double celsius) {
        readings.add(reading(0xA8, epochSeconds, ByteBuffer.allocate(6).put((byte) rawRespiration).put((byte) tmod)
                .putShort((short) 0).putShort((short) Math.round(celsius * 100)).array()));
    }

    public synchronized void oxygen(long epochSeconds, int percent) {
        readings.add(reading(0xAB, epochSeconds, (byte) percent));
    }

    public synchronized void bloodPressure(long epochSeconds, int systolic, int diastolic) {
        readings.add(reading(0xAC, epochSeconds, (byte) diastolic, (byte) systolic));
    }

    public synchronized void sleep(long startEpochSeconds, long endEpochSeconds, boolean deep) {
        sleep.add(new long[]{startEpochSeconds, endEpochSeconds, deep ? 1 : 0});
    }

    /** How many readings and sleep phases the watch holds that it has not sent yet. */
    public synchronized int storedReadings() {
        return readings.size() + sleep.size();
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            notifying = false;
            versionSent = false;
        }
        phone.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        phone.onServicesDiscovered(gatt, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        phone.onDescriptorWrite(gatt, descriptor, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        answer(characteristic.getValue());
        phone.onCharacteristicWrite(gatt, characteristic, status);
    }

    private synchronized void answer(byte[] command) {
        if (command.length >= 2 && command[0] == (byte) 0xFF && command[1] == 0x01) {
            readings.clear();
            sleep.clear();
            return;
        }
        if (!notifying || (command.length > 4 && command[0] == (byte) 0xAB && command[4] == 0x36)) return;
        if (!versionSent) {
            notify(packet(0x10, ("appver:" + firmware).getBytes(StandardCharsets.US_ASCII)));
            versionSent = true;
        }
        for (byte[] packet : readings) notify(packet);
        readings.clear();
        if (!sleep.isEmpty()) notify(sleepPacket());
        sleep.clear();
    }

    /** One chunk of sleep data: minutes of sleep, light and deep, then a start and an end mark per phase. */
    private byte[] sleepPacket() {
        int light = 0, deep = 0;
        ByteArrayOutputStream marks = new ByteArrayOutputStream();
        for (long[] phase : sleep) {
            int minutes = (int) ((phase[1] - phase[0]) / 60);
            if (phase[2] == 1) deep += minutes; else light += minutes;
            marks.writeBytes(ByteBuffer.allocate(10).putInt((int) phase[0]).put((byte) (phase[2] == 1 ? 4 : 2))
                    .putInt((int) phase[1]).put((byte) (phase[2] == 1 ? 5 : 3)).array());
        }
        ByteBuffer body = ByteBuffer.allocate(9 + marks.size()).put((byte) 1).put((byte) 1).put((byte) 0)
                .putShort((short) (light + deep)).putShort((short) light).putShort((short) deep).put(marks.toByteArray());
        return reading(0xB8, sleep.get(0)[0], body.array());
    }

    private void notify(byte[] packet) {
        handler.post(() -> {
            notifyCharacteristic.setValue(packet);
            phone.onCharacteristicChanged(gatt, notifyCharacteristic);
        });
    }

    private static byte[] reading(int id, long epochSeconds, byte... values) {
        return packet(id, ByteBuffer.allocate(4 + values.length).putInt((int) epochSeconds).put(values).array());
    }

    /** AB, the packet's length (two bytes), 00, the message id, 00, then the body. */
    private static byte[] packet(int id, byte[] body) {
        return ByteBuffer.allocate(6 + body.length).put((byte) 0xAB).putShort((short) (6 + body.length)).put((byte) 0)
                .put((byte) id).put((byte) 0).put(body).array();
    }
}
