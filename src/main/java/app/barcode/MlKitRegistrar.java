/*
 * A Registration subclass whose static initializer reads MlKitImageUtils.INSTANCE, so that class
 * is initialized together with this one.
 */
package app.barcode;

import app.imageutils.MlKitImageUtils;
import app.imageutils.Registration;

public final class MlKitRegistrar extends Registration {
    static {
        MlKitImageUtils instance = MlKitImageUtils.INSTANCE;
    }
}
