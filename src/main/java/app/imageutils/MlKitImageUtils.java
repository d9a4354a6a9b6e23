/*
 * Holds one shared instance, made in the static initializer right after a GmsLogger tagged
 * "MLKitImageUtils" is built.
 */
package app.imageutils;

import com.google.android.gms.common.internal.GmsLogger;

public final class MlKitImageUtils {
    public static final MlKitImageUtils INSTANCE;

    static {
        new GmsLogger("MLKitImageUtils", "");
        INSTANCE = new MlKitImageUtils();
    }
}
