/*
 * Fills lookup tables in a static initializer. They map integer codes for barcode formats and
 * barcode value types to ML Kit barcode enum constants of the types zzrn, zzro and zzvw. Format
 * codes are single bits from 1 to 4096. Value type codes run from 0 to 12. A separate format map
 * keyed by the same bits uses zzvw constants.
 */
package app.barcode;

import android.util.SparseArray;

import com.google.android.gms.internal.mlkit_vision_barcode.zzrn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzro;
import com.google.android.gms.internal.mlkit_vision_barcode.zzvw;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public abstract class BarcodeMappings {
    /**
     * Holds an AtomicReference that is created empty here and gets no value in this class.
     */
    public static final AtomicReference formatTables;

    static {
        // Each format code is its own power of two, so any two formats can be combined in one int
        // with no clash. Code -1 marks an unknown format.
        SparseArray barcodeFormatTable = new SparseArray();
        SparseArray valueTypeTable = new SparseArray();
        formatTables = new AtomicReference();
        barcodeFormatTable.put(-1, zzrn.FORMAT_UNKNOWN);
        barcodeFormatTable.put(1, zzrn.FORMAT_CODE_128);
        barcodeFormatTable.put(2, zzrn.FORMAT_CODE_39);
        barcodeFormatTable.put(4, zzrn.FORMAT_CODE_93);
        barcodeFormatTable.put(8, zzrn.FORMAT_CODABAR);
        barcodeFormatTable.put(16, zzrn.FORMAT_DATA_MATRIX);
        barcodeFormatTable.put(32, zzrn.FORMAT_EAN_13);
        barcodeFormatTable.put(64, zzrn.FORMAT_EAN_8);
        barcodeFormatTable.put(128, zzrn.FORMAT_ITF);
        barcodeFormatTable.put(256, zzrn.FORMAT_QR_CODE);
        barcodeFormatTable.put(512, zzrn.FORMAT_UPC_A);
        barcodeFormatTable.put(1024, zzrn.FORMAT_UPC_E);
        barcodeFormatTable.put(2048, zzrn.FORMAT_PDF417);
        barcodeFormatTable.put(4096, zzrn.FORMAT_AZTEC);
        // Value type codes are consecutive from 0, and 0 means unknown.
        valueTypeTable.put(0, zzro.TYPE_UNKNOWN);
        valueTypeTable.put(1, zzro.TYPE_CONTACT_INFO);
        valueTypeTable.put(2, zzro.TYPE_EMAIL);
        valueTypeTable.put(3, zzro.TYPE_ISBN);
        valueTypeTable.put(4, zzro.TYPE_PHONE);
        valueTypeTable.put(5, zzro.TYPE_PRODUCT);
        valueTypeTable.put(6, zzro.TYPE_SMS);
        valueTypeTable.put(7, zzro.TYPE_TEXT);
        valueTypeTable.put(8, zzro.TYPE_URL);
        valueTypeTable.put(9, zzro.TYPE_WIFI);
        valueTypeTable.put(10, zzro.TYPE_GEO);
        valueTypeTable.put(11, zzro.TYPE_CALENDAR_EVENT);
        valueTypeTable.put(12, zzro.TYPE_DRIVER_LICENSE);
        // This map repeats the thirteen format bits from the first table but has no entry for -1,
        // so an unknown format finds nothing here.
        HashMap barcodeFormatMap = new HashMap();
        barcodeFormatMap.put(1, zzvw.CODE_128);
        barcodeFormatMap.put(2, zzvw.CODE_39);
        barcodeFormatMap.put(4, zzvw.CODE_93);
        barcodeFormatMap.put(8, zzvw.CODABAR);
        barcodeFormatMap.put(16, zzvw.DATA_MATRIX);
        barcodeFormatMap.put(32, zzvw.EAN_13);
        barcodeFormatMap.put(64, zzvw.EAN_8);
        barcodeFormatMap.put(128, zzvw.ITF);
        barcodeFormatMap.put(256, zzvw.QR_CODE);
        barcodeFormatMap.put(512, zzvw.UPC_A);
        barcodeFormatMap.put(1024, zzvw.UPC_E);
        barcodeFormatMap.put(2048, zzvw.PDF417);
        barcodeFormatMap.put(4096, zzvw.AZTEC);
    }
}
