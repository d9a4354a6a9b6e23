/*
 * Message type holding code, name, note and a stored state number, with a shared default instance
 * registered through zzeh.zzV when the class loads. Getters read the fields directly, except
 * getState, which shifts the stored number up by one. zzg dispatches like CoordinateMessage, but
 * its case 0 always reports 1 and its case 1 stores nothing.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class DeviceInfoMessage extends zzeh implements zzfn {
    private static final DeviceInfoMessage DEFAULT_INSTANCE;
    private int bits;
    private String code_ = "";
    private String name_ = "";
    private String note_ = "";
    private int state_;

    static {
        DeviceInfoMessage deviceInfoMessage = new DeviceInfoMessage();
        DEFAULT_INSTANCE = deviceInfoMessage;
        zzeh.zzV(DeviceInfoMessage.class, deviceInfoMessage);
    }

    public static DeviceInfoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getCode() {
        return this.code_;
    }

    public final String getName() {
        return this.note_.isEmpty() ? this.name_ : this.name_;
    }

    public final String getNote() {
        return this.note_;
    }

    // Maps the stored value to its enum number; unknown values fall back to 1.
    public final int getState() {
        int state;
        // 0, 1 and 2 become 1, 2 and 3; for example, a stored 5 reaches default, gives 0 and is
        // returned as 1.
        switch (this.state_) {
            case 0:
                state = 1;
                break;
            case 1:
                state = 2;
                break;
            case 2:
                state = 3;
                break;
            default:
                state = 0;
                break;
        }
        return state == 0 ? 1 : state;
    }

    @Override
    public final Object zzg(int method, Object arg, Object arg2) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                // The object array also carries FieldVerifiers.typeVerifier, which is passed to
                // zzeh.zzS with the default instance.
                Object[] objects = {"", "", FieldVerifiers.typeVerifier, "", "", ""};
                return zzeh.zzS(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new DeviceInfoMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
