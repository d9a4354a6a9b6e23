/*
 * Message type holding a latitude and longitude pair, with one shared default instance registered
 * through zzeh.zzV when the class loads. zzg picks its action by method number: it reports or
 * records the memoized flag, or returns a fresh instance, a MessageBuilder over the default, or
 * the default itself.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class CoordinateMessage extends zzeh implements zzfn {
    private static final CoordinateMessage DEFAULT_INSTANCE;
    private int bits;
    private double latitude_;
    private double longitude_;
    /**
     * Starts at 2, which zzg case 0 returns until case 1 overwrites it with 0 or 1.
     */
    private byte memoizedIsInitialized = 2;

    static {
        CoordinateMessage coordinateMessage = new CoordinateMessage();
        DEFAULT_INSTANCE = coordinateMessage;
        zzeh.zzV(CoordinateMessage.class, coordinateMessage);
    }

    public static CoordinateMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final double getLatitude() {
        return this.latitude_;
    }

    public final double getLongitude() {
        return this.longitude_;
    }

    @Override
    public final Object zzg(int method, Object arg, Object arg2) {
        // Cases are shifted by one, so method 1 reaches case 0, while method 0 or any method above
        // 6 lands in default along with case 1.
        switch (method - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 1:
            default:
                // A null arg stores 0, and any other arg stores 1.
                this.memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
                return null;
            case 2:
                Object[] objects = {"", "", ""};
                return zzeh.zzS(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new CoordinateMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
