/*
 * Answers the calendar content provider's calls in tests that register it under the calendar
 * authority. Every query returns the same two calendar rows, whatever the URI or selection. Each
 * inserted event is appended to a shared static list that a test reads back, and that list is
 * emptied only in onCreate. Delete and update change nothing and report zero rows.
 */
package edu.stanford.scgpm.phd.hubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

/** The phone's calendar: a local calendar with no name, the participant's calendar account, and the events added to it. */
public class PhoneCalendar extends ContentProvider {
    /**
     * Static, so a test sees the events this instance received; it holds the ContentValues objects
     * exactly as passed to insert.
     */
    static final List<ContentValues> EVENTS = new ArrayList<>();

    @Override public boolean onCreate() { EVENTS.clear(); return true; }
    /**
     * Ignores projection, selection and sort order, so only the _ID and NAME columns exist; the
     * first row has id 3 and a null name, the second has id 7 and a name.
     */
    @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
        MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Calendars._ID, CalendarContract.Calendars.NAME});
        cursor.addRow(new Object[]{3, null});
        cursor.addRow(new Object[]{7, "participant@example.com"});
        return cursor;
    }
    @Override public Uri insert(Uri uri, ContentValues values) {
        EVENTS.add(values);
        // The new event's id is the list size after adding, so the first insert returns the given
        // URI with 1 appended, the second with 2.
        return ContentUris.withAppendedId(uri, EVENTS.size());
    }
    @Override public String getType(Uri uri) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
