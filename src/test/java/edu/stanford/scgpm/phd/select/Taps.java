package edu.stanford.scgpm.phd.select;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import edu.stanford.scgpm.phd.AppDriver;

/** What a participant taps: a day on a calendar. */
final class Taps {
    private Taps() {}

    /**
     * Pages the calendar to the day's month (it stays at its first or last month when the day lies
     * outside its range) and, if that month shows, taps the day in it.
     */
    static void pickDay(CalendarView calendar, LocalDate day) throws Exception {
        calendar.setDate(day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), false, true);
        AppDriver.settle();
        View month = month(calendar, day.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US)));
        if (month == null) return;
        Method bounds = month.getClass().getMethod("getBoundsForDay", int.class, Rect.class);
        bounds.setAccessible(true);
        Rect cell = new Rect();
        bounds.invoke(month, day.getDayOfMonth(), cell);
        long now = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cell.exactCenterX(), cell.exactCenterY(), 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, cell.exactCenterX(), cell.exactCenterY(), 0));
        AppDriver.settle();
    }

    // The calendar's page (android.widget.SimpleMonthView) that shows this month, or null
    private static View month(View view, String label) throws Exception {
        if (view.getClass().getSimpleName().equals("SimpleMonthView")) {
            Method shown = view.getClass().getMethod("getMonthYearLabel");
            shown.setAccessible(true);
            return label.equals(shown.invoke(view)) ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = month(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
