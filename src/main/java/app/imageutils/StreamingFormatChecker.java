/*
 * On class initialization it only builds a GmsLogger tagged "StreamingFormatChecker".
 */
package app.imageutils;

import com.google.android.gms.common.internal.GmsLogger;

public final class StreamingFormatChecker {
    static {
        new GmsLogger("StreamingFormatChecker", "");
    }
}
