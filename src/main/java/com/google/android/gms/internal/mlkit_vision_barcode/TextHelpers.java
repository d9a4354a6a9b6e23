package com.google.android.gms.internal.mlkit_vision_barcode;

import android.text.format.DateFormat;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The app's own text helpers, which the build that produced these sources moved into this
 * package: a date written into a label, and a toString tail.
 */
public final class TextHelpers {
    private TextHelpers() {
    }

    /** Writes the calendar's date into the view with a DateFormat pattern (a month header). */
    public static void setDateText(Calendar calendar, String pattern, TextView view) {
        view.setText(DateFormat.format(pattern, calendar.getTime()));
    }

    /** Writes the calendar's date into the view with the given format (a day title). */
    public static void setFormattedDate(Calendar calendar, SimpleDateFormat format, TextView view) {
        view.setText(format.format(calendar.getTime()));
    }

    /** Appends the value and the closing text, and returns the whole. */
    public static String appendAndClose(StringBuilder sb, Object value, String tail) {
        sb.append(value);
        sb.append(tail);
        return sb.toString();
    }
}
