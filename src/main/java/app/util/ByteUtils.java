/*
 * Reads the line separator through a privileged action when the class is initialized. If that
 * throws, it formats "%n" instead. bytesToLatin1 turns each byte into the char with the same
 * unsigned value, so the string's length equals the array's.
 */
package app.util;

import java.security.AccessController;

public abstract class ByteUtils {
    public static final int flags = 0x0;

    static {
        // Looks up the line separator; the result is not kept.
        try {
            AccessController.doPrivileged(new LineSeparatorAction());
        } catch (Exception unused) {
            try {
                String.format("%n", new Object[0]);
            } catch (Exception unused2) {
            }
        }
    }

    public static String bytesToLatin1(byte[] bytes) {
        int length = bytes.length;
        char[] chars = new char[length];
        for (int i = 0x0; i != length; i = i + 0x1) {
            // Masking turns signed bytes into 0 to 255. For example, byte -1 becomes 255, which is
            // char U+00FF, not a negative value.
            chars[i] = (char) (bytes[i] & 0xff);
        }
        return new String(chars);
    }
}
