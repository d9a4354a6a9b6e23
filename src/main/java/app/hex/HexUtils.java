/*
 * Turns byte arrays into hex text. formatBytes builds lowercase pairs, each preceded by a space.
 * logCharacteristic builds uppercase pairs joined by hyphens from a characteristic's value.
 */
package app.hex;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class HexUtils {

  public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();


  public static void formatBytes(byte[] bytes) {
    if (null != bytes && bytes.length > 0) {
      final StringBuilder stringBuilder = new StringBuilder(bytes.length);
      for (int i = 0; i < bytes.length; ++i) {
        final String hex = Integer.toHexString(bytes[i] & 0xff);
        // toHexString yields one digit below 16, so 0x05 is padded to " 05".
        if (hex.length() < 2) {
          stringBuilder.append(" 0").append(hex);
        } else {
          stringBuilder.append(" ").append(hex);
        }
      }
    }
  }


  public static void logCharacteristic(BluetoothGattCharacteristic characteristic) {
    byte[] data = characteristic.getValue();
    if (data != null && data.length > 0) {
      // Three chars per byte minus the final separator: {0x0A,0xFF} needs 5 chars, giving "0A-FF".
      final char[] out = new char[data.length * 3 - 1];
      for (int j = 0; j < data.length; j++) {
        // Masking turns negative bytes into 0–255, e.g. -1 becomes 255, so the nibble indexes stay
        // 0–15.
        int v = data[j] & 0xFF;
        // For 0xAB, 0xAB>>>4 is 10 ('A') and 0xAB&0x0F is 11 ('B').
        out[j * 3] = HEX_DIGITS[v >>> 4];
        out[j * 3 + 1] = HEX_DIGITS[v & 0x0F];
        if (j != data.length - 1) {
          out[j * 3 + 2] = '-';
        }
      }
    }
  }
}
