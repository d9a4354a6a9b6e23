/*
 * Runs a study home screen with a horizontal day strip that snaps to one day at a time, a month
 * grid of health alarms, and three buttons that open web surveys in UCLAStudyWebViewActivity with
 * the decrypted user id appended. The strip holds one item per day from a fixed start date to
 * three days past today, and a day's list position equals its whole-day offset from that start.
 * scrollToDate, adjustScroll and the pre-draw retry rely on that offset to land on a given day.
 * When scrolling stops, the item under the LinearSnapHelper becomes the selected date, and its
 * "MMMddyyyy" key picks the matching SurveyDay from the JSON list stored under "surveyDayList" in
 * app preferences. Health alarms load off the main thread before the month grid is rebuilt on the
 * main looper, and a granted calendar permission leads to a dialog that inserts chosen webinars as
 * repeating calendar events.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.commons.lang3.time.FastDateFormat;
import edu.stanford.scgpm.phd.MyPHDApplication;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.UCLADiarySurveyActivity;
import edu.stanford.scgpm.phd.UCLAJoinSeminarActivity;
import edu.stanford.scgpm.phd.UCLAProgramModuleActivity;
import edu.stanford.scgpm.phd.UCLAStudyWebViewActivity;
import edu.stanford.scgpm.phd.model.AlarmColor;
import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.model.MyCalendar;
import edu.stanford.scgpm.phd.model.MyCalendarData;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.model.SurveyDay;
import edu.stanford.scgpm.phd.utils.CalendarAdapter;
import edu.stanford.scgpm.phd.utils.RecyclerTouchListener;
import edu.stanford.scgpm.phd.utils.UCLAUtil;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class AorticSurveyFragment extends Fragment {
    private static final String LOG_TAG = "AorticSurveyFragment";
    /**
     * Pattern for the month header button: full month name, a comma, then the four-digit year.
     */
    private static final String dateTemplate = "MMMM, yyyy";
    private Button currentMonth;
    private RelativeLayout prevMonth;
    private RelativeLayout nextMonth;
    private GridView calendarView;
    private TextView tvSelectedDate;
    /**
     * Month grid adapter, created once in onCreateView and given new month data by
     * setGridCellAdapterToDate.
     */
    private AlarmCalendarGridCellAdapter adapter;
    /**
     * Month shown in the grid; changeMonth moves it in place by one month at a time.
     */
    private Calendar _calendar;
    /**
     * Whole days from the strip's start date to now, set by prepareCalendarData.
     */
    private int days;
    private CalendarAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Shared by reference with CalendarAdapter, so prepareCalendarData refills this same list in
     * place and only has to notify the adapter.
     */
    private final List<MyCalendar> calendarList = new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;
    private SnapHelper snapHelper;
    private TextView tvTitleDate, tvDate;
    @Inject
    HealthAlarms mHealthAlarms;
    @Inject
    SharedPreferences mVMSharedPreferences;
    @Inject
    SharedPreferences mAppSharedPreferences;
    private StudyType studyType;
    private Context context;
    private View alarmCalendarView;
    /**
     * The single strip item styled as selected, or null while a scroll is in progress.
     */
    private View mLastSnappedView;
    private Calendar selectedDate;
    /**
     * At most one pending pre-draw retry; non-null means adjustScroll is already waiting for the
     * next draw.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = null;
    /**
     * FastDateFormat is thread-safe, unlike the SimpleDateFormat below; it stamps the first and
     * last shown dates.
     */
    private final FastDateFormat dashDateFormat = FastDateFormat.getInstance("yyyy-MM-dd");
    /**
     * Key of the selected day in the dateFormat pattern; onCreateView sets it to today's key.
     */
    private String surveyDate = "";
    /**
     * Record for surveyDate: either the stored entry with that key or a fresh one with all seven
     * flags false.
     */
    private SurveyDay currentSurveyDay;
    /**
     * Cache of the stored list; getSurveyDayList overwrites it only when the preference holds a
     * non-empty string.
     */
    private List<SurveyDay> surveyDayList;
    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the fragment is created; the granted/denied map goes to handlePermissionsResult.
     */
    private ActivityResultLauncher activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            this::handlePermissionsResult
    );

    /**
     * Produces keys of a three-letter month, two-digit day and four-digit year with no separators,
     * and parses the same form back in getCalendarDayString.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMMddyyyy", Locale.US);

    public AorticSurveyFragment() {
        // Required empty public constructor
    }

    /**
     * Shows the check icon on the strip item currently at the snap point.
     */
    private void addCheckToDay() {
        View target = snapHelper.findSnapView(recyclerView.getLayoutManager());
        target.findViewById(R.id.ivChecked).setVisibility(View.VISIBLE);
    }

    /**
     * The clicked view is compared by identity with the two arrow layouts to choose the direction.
     */
    private void changeMonth(View v) {
        if (v == prevMonth)
            _calendar.add(Calendar.MONTH, -1);
        else if (v == nextMonth)
            _calendar.add(Calendar.MONTH, 1);
        // Also runs when v is neither arrow, which simply re-renders the current month.
        setGridCellAdapterToDate(_calendar);
    }

    /**
     * Opens the third survey; the extras carry the survey address with userId appended, the study
     * title and the aorticStudy flag.
     */
    private void startThirdSurvey(String userId, View view) {
        Intent intent = new Intent(getActivity(), UCLAStudyWebViewActivity.class);
        intent.putExtra("url", "https://surveys.example/surveys/?s=SURVEY_CODE_3&myphdid=" + userId);
        // context is assigned in onCreateView, so this only works once the view exists.
        intent.putExtra("title", context.getString(R.string.study_auams_name));
        intent.putExtra("aorticStudy", true);
        getActivity().startActivity(intent);
    }

    /**
     * This and the other static helpers take the fragment as an explicit argument and forward to
     * its private members; the listeners and lambdas below call through them.
     */
    public static void adjustScrollToDate(AorticSurveyFragment fragment, int position, Calendar calendar) {
        fragment.adjustScroll(position, calendar);
    }

    public static boolean scrollToDateAfterDraw(AorticSurveyFragment fragment, Calendar calendar) {
        return fragment.finishScrollToDate(calendar);
    }

    public static void applyLoadedHealthAlarms(AorticSurveyFragment fragment, Calendar calendar, boolean loadSuccessful) {
        fragment.applyLoadedAlarms(calendar, loadSuccessful);
    }

    public static void openFirstSurvey(AorticSurveyFragment fragment, String userId, View view) {
        fragment.startFirstSurvey(userId, view);
    }

    public static void runLoadHealthAlarms(AorticSurveyFragment fragment, HealthAlarms healthAlarms, Calendar calendar) {
        fragment.loadHealthAlarmsInBackground(healthAlarms, calendar);
    }

    /**
     * Returns Void so the lambda in loadHealthAlarmsInBackground fits FutureTask's Callable<Void>.
     */
    public static Void loadAlarmsIfNeeded(boolean shouldLoad, HealthAlarms healthAlarms) {
        return loadAlarmsIfNeededImpl(shouldLoad, healthAlarms);
    }

    public static void openSecondSurvey(AorticSurveyFragment fragment, String userId, View view) {
        fragment.startSecondSurvey(userId, view);
    }
    public static RecyclerView.LayoutManager getLayoutManager(AorticSurveyFragment fragment) {
        return fragment.mLayoutManager;
    }

    public static SnapHelper getSnapHelper(AorticSurveyFragment aorticSurveyFragment) {
        return aorticSurveyFragment.snapHelper;
    }

    public static void openThirdSurvey(AorticSurveyFragment fragment, String userId, View view) {
        fragment.startThirdSurvey(userId, view);
    }

    /**
     * Runs on the main thread after a load attempt: it rebuilds the grid for the month of
     * calendar, reveals the alarm calendar, updates the selected date, then records shown dates.
     */
    private void applyLoadedAlarms(Calendar calendar, boolean loadSuccessful) {
        setGridCellAdapterToDate(calendar);
        alarmCalendarView.setVisibility(View.VISIBLE);

        // The alarm colour is read only after the grid has been rebuilt for this month.
        selectedDateDidChange(calendar, adapter.getAlarmColor(calendar.getTime()));
        // The flag is whether a load was requested, and it is passed even when the background task
        // threw.
        setLoadSuccessful(loadSuccessful);
    }

    /**
     * Blocks the calling thread until the load finishes; loadHealthAlarms calls it from its own
     * executor thread, so the main thread does not wait here.
     */
    private void loadHealthAlarmsInBackground(HealthAlarms healthAlarms, Calendar calendar) {
        // Computed before the task starts so the background thread uses a captured value instead
        // of reading studyType itself.
        boolean shouldLoadHealthAlarms = shouldLoadHealthAlarms();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            FutureTask<Void> future = new FutureTask<>(() -> loadAlarmsIfNeeded(shouldLoadHealthAlarms, healthAlarms));
            executor.submit(future);

            // Block until the task finishes
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            // A failed or interrupted load is only logged; the finally block still applies
            // results.
            e.printStackTrace();
        } finally {
            // shutdown lets the executor's single thread end after the one task.
            executor.shutdown();

            Handler handler = new Handler(Looper.getMainLooper());
            // View work has to run on the main thread, so applying results is posted to the main
            // looper; this happens whether or not the load threw.
            handler.post(() -> applyLoadedHealthAlarms(this, calendar, shouldLoadHealthAlarms));
        }
    }

    /**
     * Receives the permission map from activityResultLauncher and shows the webinar dialog only
     * when no permission was denied.
     */
    private void handlePermissionsResult(Map<String, Boolean> permissions) {
        // An empty map contains no false value, so it counts as fully granted.
        boolean validPermissions = !permissions.containsValue(false);
        if (!validPermissions) {
            return;
        }

        showAddCalendarAlert();
    }

    /**
     * Listener for the dialog's Cancel button; it does nothing itself, and the dialog closes as
     * AlertDialog buttons normally do.
     */
    public static void ignoreDialogClick(DialogInterface dialogInterface, int which) {
        ignoreDialog(dialogInterface, which);
    }

    /**
     * Opens the first survey with the same extras as the other two, differing only in the survey
     * code in the address.
     */
    private void startFirstSurvey(String userId, View view) {
        Intent intent = new Intent(getActivity(), UCLAStudyWebViewActivity.class);
        intent.putExtra("url", "https://surveys.example/surveys/?s=SURVEY_CODE_1&myphdid=" + userId);
        intent.putExtra("title", context.getString(R.string.study_auams_name));
        intent.putExtra("aorticStudy", true);
        getActivity().startActivity(intent);
    }

    /**
     * Opens the second survey; only the survey code in the address differs from the first and
     * third.
     */
    private void startSecondSurvey(String userId, View view) {
        Intent intent = new Intent(getActivity(), UCLAStudyWebViewActivity.class);
        intent.putExtra("url", "https://surveys.example/surveys/?s=SURVEY_CODE_2&myphdid=" + userId);
        intent.putExtra("title", context.getString(R.string.study_auams_name));
        intent.putExtra("aorticStudy", true);
        getActivity().startActivity(intent);
    }

    private void resumeScroll(int position, Calendar calendar) {
        // Clears the old highlight before marking position, so only one item shows as selected.
        View view = this.mLastSnappedView;
        if (view != null) {
            setCalendarViewSelected(view, Boolean.FALSE);
            this.mLastSnappedView = null;
        }
        // findViewByPosition returns null when that item is not laid out yet; in that case no item
        // is highlighted here and only the scroll runs.
        if (mLayoutManager.findViewByPosition(position) != null) {
            setCalendarViewSelected(mLayoutManager.findViewByPosition(position), Boolean.TRUE);
        }
        // Re-centres on calendar; the highlight then follows from the scroll listener once
        // scrolling goes idle.
        scrollToDate(calendar);
    }

    /**
     * Removes itself before anything else so it fires once. Returning true lets the current frame
     * draw. The new scrollToDate posts another adjustScroll, which registers a fresh listener only
     * if the item is still missing.
     */
    private boolean finishScrollToDate(Calendar calendar) {
        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        this.preDrawListener = null;
        scrollToDate(calendar);
        return true;
    }

    private void adjustScroll(int position, Calendar calendar) {
        // Measures the snap distance for the view at position + 1, and scrolls only when that
        // distance is non-zero.
        View targetView = mLayoutManager.findViewByPosition(position + 1);
        if (targetView == null) {
            // The target view is not laid out yet; retry right before the next draw
            if (this.preDrawListener == null) {
                this.preDrawListener = () -> scrollToDateAfterDraw(this, calendar);
                recyclerView.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
                return;
            }
            // A retry is already pending, so no second listener is added.
            return;
        }
        // For a LinearSnapHelper this is the x and y offset from the view's centre to the strip's
        // centre. For example, a view 120 px right of centre gives {120, 0}, and
        // smoothScrollBy(120, 0) centres it.
        int[] distance = snapHelper.calculateDistanceToFinalSnap(mLayoutManager, targetView);
        if (!(distance[0] == 0 && distance[1] == 0)) {
            recyclerView.smoothScrollBy(distance[0], distance[1]);
        }
    }

    /**
     * Builds one strip item per day from the start date through three days past today. Item i is
     * the day at offset i, which is the same position scrollToDate computes.
     */
    private void prepareCalendarData() {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 1 is February; hour and minute keep the current time
        // of day.
        startDate.set(2018, 1, 1);
        long elapsedMillis = Calendar.getInstance().getTimeInMillis() - startDate.getTimeInMillis();
        // toDays truncates, so 100 days and 14 hours counts as 100.
        days = (int) TimeUnit.MILLISECONDS.toDays(elapsedMillis);
        MyCalendarData myCalendarData = new MyCalendarData(-days);
        // Including the next 3 days in addition to the days that have passed since 2/1/2018
        int totalNumberOfDays = days + 3;
        // calendarList is a field that outlives the view, so without clearing it a second
        // onCreateView would append a duplicate run of days.
        calendarList.clear();
        for (int i = 0; i < totalNumberOfDays; i++) {
            calendarList.add(new MyCalendar(myCalendarData.getWeekDay(),
                    String.valueOf(myCalendarData.getDay()),
                    String.valueOf(myCalendarData.getMonth()),
                    String.valueOf(myCalendarData.getYear()),
                    false, i));
            myCalendarData.increaseDateBy(1);
        }
        // The adapter must already be attached; setupRecycleView runs first in onCreateView.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Called from the dialog's Add button. It inserts an event for each checked webinar, twelve
     * weekly half-hour occurrences starting at UCLAUtil's date, and stores each new event id in
     * app preferences.
     */
    private void addCalendarEvents(CheckBox checkBox1, CheckBox checkBox2, DialogInterface dialog, int which) {
        // Lets add first seminar into calendar
        if (!checkBox1.isChecked() && !checkBox2.isChecked()) {
            Toast.makeText(getActivity(), "Please select a webinar.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Looked up once and used for both inserts.
        int calId = getCalendarId(getContext());
        if (checkBox1.isChecked()) {
            try {
                long startDate = UCLAUtil.getWebinar1Date();
                ContentResolver cr = getActivity().getContentResolver();
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.DTSTART, startDate);
                values.put(CalendarContract.Events.DTEND, startDate + (60 * 30 * 1000)); // seminars are 30 mins long
                values.put(CalendarContract.Events.RRULE, "FREQ=WEEKLY;COUNT=12");  // weekly recursion for 3 months (12 events)
                values.put(CalendarContract.Events.TITLE, UCLAUtil.getWebinar1Title());
                values.put(CalendarContract.Events.DESCRIPTION, UCLAUtil.getWebinar1Title());

                values.put(CalendarContract.Events.CALENDAR_ID, calId);
                values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                // insert returns the new row's URI; a null result makes the next line throw, and
                // the catch block shows the exception message.
                Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                // The last path segment of the row URI is the event id.
                long eventID = Long.parseLong(uri.getLastPathSegment());

                // Each webinar keeps its own key, so the first and second events can be found
                // separately later.
                mAppSharedPreferences.edit().putLong("UCLA_CALENDAR_EVENT_ID1", eventID).apply();
                Toast.makeText(getActivity(), "Added successfully", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // Any failure, including a SecurityException when calendar access is not granted,
                // surfaces only as a toast with the exception message.
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Lets add second seminar into calendar
        if (checkBox2.isChecked()) {
            try {
                long startDate = UCLAUtil.getWebinar2Date();
                ContentResolver cr = getActivity().getContentResolver();
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.DTSTART, startDate);
                values.put(CalendarContract.Events.DTEND, startDate + (60 * 30 * 1000)); // seminars are 30 mins long
                values.put(CalendarContract.Events.RRULE, "FREQ=WEEKLY;COUNT=12");  // weekly recursion for 3 months (12 events)
                values.put(CalendarContract.Events.TITLE, UCLAUtil.getWebinar2Title());
                values.put(CalendarContract.Events.DESCRIPTION, UCLAUtil.getWebinar2Title());

                values.put(CalendarContract.Events.CALENDAR_ID, calId);
                values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                long eventID = Long.parseLong(uri.getLastPathSegment());

                // Second webinar's event id, saved under a key separate from the first.
                mAppSharedPreferences.edit().putLong("UCLA_CALENDAR_EVENT_ID2", eventID).apply();
                Toast.makeText(getActivity(), "Added successfully", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Without READ_CALENDAR it skips the query and returns 3.
     */
    private int getCalendarId(Context context) {
        int permissionCheck = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_CALENDAR);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            String[] projection =
                    new String[]{
                            CalendarContract.Calendars._ID,
                            CalendarContract.Calendars.NAME};
            Cursor calendars =
                    context.getContentResolver()
                            .query(CalendarContract.Calendars.CONTENT_URI, projection, null, null, null);
            // Falls back to the last calendar read when no account-like name is found
            int icalId = 3;
            // Returns the first calendar whose name contains "@". Otherwise it returns the last
            // row's id, or 3 when no cursor or no rows come back.
            if (calendars == null) {
                return icalId;
            }
            while (calendars.moveToNext()) {
                icalId = calendars.getInt(0);
                String calendarName = calendars.getString(1);
                if (calendarName != null && (calendarName.contains("@gmail") || calendarName.contains("@"))) {
                    // The cursor is closed on each return path that has a cursor.
                    calendars.close();
                    return icalId;
                }
            }
            calendars.close();
            return icalId;
        }
        return 3;
    }

    /**
     * Moves the blocking load onto its own single-thread executor; calling shutdown right after
     * submit still lets the queued task run to the end.
     */
    private void loadHealthAlarms(HealthAlarms healthAlarms, Calendar calendar) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The two-argument FutureTask wraps a Runnable and yields null when done.
        executor.submit(new FutureTask<>(() -> runLoadHealthAlarms(this, healthAlarms, calendar), null));
        executor.shutdown();
    }

    /**
     * True only when StudyType.isCovidStudy accepts the current studyType.
     */
    private boolean shouldLoadHealthAlarms() {
        return StudyType.isCovidStudy(studyType);
    }

    public static void resumeScrollAfterLayout(AorticSurveyFragment aorticSurveyFragment, int position, Calendar calendar) {
        aorticSurveyFragment.resumeScroll(position, calendar);
    }

    public static View getLastSnappedView(AorticSurveyFragment aorticSurveyFragment) {
        return aorticSurveyFragment.mLastSnappedView;
    }

    /**
     * Only forwards the date to updateSelectedDate.
     */
    private void selectedDateDidChange(Calendar calendar, AlarmColor alarmColor) {
        updateSelectedDate(calendar);
    }

    /**
     * Styles a strip item as selected or not. Selecting also makes it the current date: it sets
     * selectedDate, surveyDate and currentSurveyDay, rewrites both date labels and remembers the
     * view in mLastSnappedView.
     */
    private void setCalendarViewSelected(View view, Boolean selected) {
        TextView tvMonth = view.findViewById(R.id.month_1);
        TextView tvDay = view.findViewById(R.id.day_1);
        TextView tvDate = view.findViewById(R.id.date_1);
        TextView tvYear = view.findViewById(R.id.year_1);
        // Starts from the unselected colour and background; the selected branch overrides both.
        int color = requireContext().getColor(R.color.colorLightGray);
        Drawable drawable = context.getDrawable(R.drawable.calendar_day);
        if (selected) {
            color = requireContext().getColor(R.color.colorWhite);
            drawable = context.getDrawable(R.drawable.calendar_day_active);

            // Today's key in the same pattern, compared with the item's key to choose the "Today"
            // label.
            String todaysDate = dateFormat.format(Calendar.getInstance().getTime());

            // The date comes from the item's own text fields, not from its position in the list.
            selectedDate = getCalendarFromTV(tvYear, tvMonth, tvDate);
            surveyDate = dateFormat.format(selectedDate.getTime());
            currentSurveyDay = getDay(surveyDate);

            if (tvSelectedDate != null) {
                String dateString = tvDay.getText() + ", " + tvMonth.getText() + " " + tvDate.getText();
                // Gives "<day>, <month> <date>", or "Today, <month> <date>" when the item's key
                // matches today's.
                dateString = todaysDate.equals(surveyDate) ? "Today, " + tvMonth.getText() + " " + tvDate.getText() : dateString;
                tvSelectedDate.setText(dateString);
            }

            com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(selectedDate,
                    DefaultHomeFragment.activityTitleDateFormat, tvTitleDate);
            mLastSnappedView = view;
        }
        tvMonth.setTextColor(color);
        tvDate.setTextColor(color);
        tvYear.setTextColor(color);
        tvDay.setTextColor(color);
        // Colour and background are applied in both cases, so deselecting restores the plain look.
        view.setBackground(drawable);
    }

    /**
     * Builds a Calendar from three text fields: a numeric year, an English three-letter month and
     * a numeric day. Hour and minute keep the current time.
     */
    public static Calendar getCalendarFromTV(TextView year, TextView month, TextView date) {
        Calendar calendar;
        calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.parseInt(year.getText().toString()));
        Calendar monthCalendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM", Locale.US);
        try {
            Date d = sdf.parse(month.getText().toString());
            if (d != null) {
                // If the month text fails to parse, monthCalendar keeps the current month.
                monthCalendar.setTime(d);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        calendar.set(Calendar.MONTH, monthCalendar.get(Calendar.MONTH));
        // parseInt throws NumberFormatException on non-numeric text, and this method does not
        // catch it.
        calendar.set(Calendar.DATE, Integer.parseInt(date.getText().toString()));

        return calendar;
    }

    /**
     * Converts a key in the dateFormat pattern to "yyyy-MM-dd". An empty or unparsable key gives
     * today's date in that form.
     */
    private String getCalendarDayString(String calDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        if (!calDate.isEmpty()) {
            try {
                Date d = dateFormat.parse(calDate);
                if (d != null) {
                    return sdf.format(d);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Calendar calendar = Calendar.getInstance();
        return sdf.format(calendar.getTime());
    }

    /**
     * Sets the header text, rebuilds the grid data for calendar's month, rebinds the grid and
     * resizes it.
     */
    private void setGridCellAdapterToDate(Calendar calendar) {
        com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setDateText(calendar, "MMMM, yyyy", currentMonth);
        adapter.buildMonthData(calendar);
        adapter.notifyDataSetChanged();
        // Setting the adapter again makes the GridView rebind every cell.
        calendarView.setAdapter(adapter);
        // Runs after the data is rebuilt so getCount reflects the new month.
        setGridViewHeight();
    }

    /**
     * Sets a fixed grid height of 40 dp plus vertical spacing per row. For example, 35 cells give
     * 5 rows; at density 2.0 a row is 80 px, and with 4 px spacing the height is 5×80 + 5×4 = 420
     * px.
     */
    private void setGridViewHeight() {
        if (adapter == null) {
            return;
        }
        int rows = (int) Math.ceil(calendarView.getCount() / 7f);
        int rowHeight = Math.round(TypedValue.
                applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, this.getResources().getDisplayMetrics()));
        int gridHeight = rows * rowHeight + rows * calendarView.getVerticalSpacing();
        ViewGroup.LayoutParams params = calendarView.getLayoutParams();
        params.height = gridHeight;
        calendarView.setLayoutParams(params);
    }

    /**
     * Stamps the shown dates in app preferences only when a load was requested.
     */
    private void setLoadSuccessful(boolean successful) {
        if (!successful) {
            return;
        }

        Calendar now = Calendar.getInstance();
        SharedPreferences.Editor editor = mAppSharedPreferences.edit();

        // The first-shown date is written once and never replaced afterwards.
        if (!mAppSharedPreferences.contains("alarm_calendar_first_shown")) {
            editor.putString("alarm_calendar_first_shown", dashDateFormat.format(now.getTime()));
        }

        editor.putString("alarm_calendar_last_shown", dashDateFormat.format(now.getTime()));

        // apply saves both keys asynchronously in one commit.
        editor.apply();
    }

    /**
     * Sets up the strip's layout, dividers and animator. It then adds the listener that moves the
     * highlight when scrolling stops, attaches mAdapter and makes a tap snap to the tapped item.
     */
    private void setupRecycleView() {
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    }

                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        // A state other than SCROLL_STATE_IDLE means scrolling has begun, so
                        // the old highlight is cleared. When scrolling returns to idle, the view
                        // under the snap point is selected.
                        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                            View view = AorticSurveyFragment.this.mLastSnappedView;
                            if (view != null) {
                                AorticSurveyFragment.selectCalendarView(AorticSurveyFragment.this,
                                        view, Boolean.FALSE);
                                AorticSurveyFragment.clearLastSnappedView(AorticSurveyFragment.this);
                            }
                        } else {
                            View snapView = AorticSurveyFragment.this.snapHelper.findSnapView(recyclerView.getLayoutManager());
                            // Throws NullPointerException if nothing is at the snap point when
                            // scrolling stops.
                            Objects.requireNonNull(snapView);
                            AorticSurveyFragment.selectCalendarView(AorticSurveyFragment.this, snapView, Boolean.TRUE);
                        }
                    }
                }
        );
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A tap only scrolls the tapped item to the centre; the idle state that follows
                // triggers its selection through the scroll listener.
                int[] snapDistance = AorticSurveyFragment.getSnapHelper(AorticSurveyFragment.this)
                        .calculateDistanceToFinalSnap(mLayoutManager, view);
                if (!(snapDistance[0] == 0 && snapDistance[1] == 0)) {
                    getRecyclerView(AorticSurveyFragment.this).smoothScrollBy(snapDistance[0], snapDistance[1]);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Gives view-model factories empty creation extras, so no default arguments or application are
     * passed to them.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Used by the scroll listener after deselecting, so no view is marked as selected while
     * scrolling.
     */
    public static void clearLastSnappedView(AorticSurveyFragment aorticSurveyFragment) {
        aorticSurveyFragment.mLastSnappedView = null;
    }

    public static RecyclerView getRecyclerView(AorticSurveyFragment aorticSurveyFragment) {
        return aorticSurveyFragment.recyclerView;
    }

    public static void selectCalendarView(AorticSurveyFragment aorticSurveyFragment, View view, Boolean selected) {
        aorticSurveyFragment.setCalendarViewSelected(view, selected);
    }

    private static void ignoreDialog(DialogInterface dialogInterface, int which) {
    }

    /**
     * Runs healthAlarms.load() on the calling thread when asked; null is the only possible Void
     * value.
     */
    private static Void loadAlarmsIfNeededImpl(boolean shouldLoad, HealthAlarms healthAlarms) {
        if (shouldLoad) {
            healthAlarms.load();
        }
        return null;
    }

    //---------------------------------------- View lifecycle----------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters below: injection, context and the adapters have to exist before the strip
        // is set up, filled and scrolled.
        View view = inflater.inflate(R.layout.fragment_aortic_survey, container, false);
        ((MyPHDApplication) requireActivity().getApplication())
                .getOrCreateApplicationComponent().inject(this);

        // Initialize calendar
        _calendar = Calendar.getInstance(Locale.getDefault());

        // Initialize the Prev button and Next Button
        prevMonth = view.findViewById(R.id.prevMonth);
        // changeMonth tells the arrows apart by comparing view identity.
        prevMonth.setOnClickListener(v -> changeMonth(v));

        // Initialize the text view of Current Month
        currentMonth = view.findViewById(R.id.currentMonth);
        com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setDateText(_calendar, dateTemplate, currentMonth);

        nextMonth = view.findViewById(R.id.nextMonth);
        nextMonth.setOnClickListener(v -> changeMonth(v));

        recyclerView = view.findViewById(R.id.recycler_view);
        tvSelectedDate = view.findViewById(R.id.tv_selected_date);
        // context is taken from the inflated view and is used by CalendarAdapter, setupRecycleView
        // and the survey launches.
        context = view.getContext();
        mAdapter = new CalendarAdapter(context, calendarList);
        tvTitleDate = getActivity().findViewById(R.id.tv_date);
        tvDate = getActivity().findViewById(R.id.tv_date);

        calendarView = view.findViewById(R.id.gridview_calendar);

        // Initialize the GridView and Adapter
        adapter = new AlarmCalendarGridCellAdapter(getContext(), mHealthAlarms);
        // The grid adapter gets the injected mHealthAlarms, so injection has to come before this
        // line.
        calendarView.setAdapter(adapter);

        alarmCalendarView = view.findViewById(R.id.include_alarm_calendar);

        snapHelper = new LinearSnapHelper();
        // The snap helper has to be attached before setupRecycleView, whose listeners call
        // findSnapView.
        snapHelper.attachToRecyclerView(recyclerView);

        // Both branches key the selection to today; the first also caches the stored list in
        // surveyDayList.
        if (getSurveyDayList() != null) {
            surveyDayList = getSurveyDayList();
            surveyDate = dateFormat.format(Calendar.getInstance().getTime());
            currentSurveyDay = getDay(surveyDate);
        } else {
            Calendar calendar = Calendar.getInstance();
            surveyDate = dateFormat.format(calendar.getTime());
            currentSurveyDay = getDay(surveyDate);
        }

        // The layout manager has to exist before setupRecycleView installs it and before
        // scrollToDate uses it.
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setupRecycleView();
        // Filled after the adapter is attached so notifyDataSetChanged reaches the strip.
        prepareCalendarData();
        Calendar titleCalendar = getTitleCalendar();
        // Starts at the date shown in the activity title, or today if it can't be read.
        scrollToDate(titleCalendar);

        EncryptionKeystore keystore = new EncryptionKeystore();
        // The stored user id is decrypted once here and captured by all three button listeners.
        String subjId = keystore.decryptStr(mVMSharedPreferences.getString("encrypted.userId", null));

        view.findViewById(R.id.bt_task1).setOnClickListener(v -> openFirstSurvey(AorticSurveyFragment.this, subjId, v));
        view.findViewById(R.id.bt_task2).setOnClickListener(v -> openSecondSurvey(AorticSurveyFragment.this, subjId, v));
        view.findViewById(R.id.bt_task3).setOnClickListener(v -> openThirdSurvey(AorticSurveyFragment.this, subjId, v));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Calendar titleCalendar = getTitleCalendar();
        if (this.mAdapter != null) {
            // Position of the item at the snap point, or 0 when none is found.
            int position = snapHelper.findSnapView(recyclerView.getLayoutManager()) != null
                    ? mLayoutManager.getPosition(snapHelper.findSnapView(recyclerView.getLayoutManager())) : 0;
            mAdapter.notifyDataSetChanged();
            // Posting defers resumeScroll until after the current message, so the data change can
            // be applied before it looks up views by position.
            new Handler().post(() -> resumeScrollAfterLayout(this, position, titleCalendar));
        }
    }

    /**
     * Runs on each visibility change and opens an activity chosen by UCLAUtil's notification id.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (UCLAUtil.getNotificationId() == 1005) {
            startActivity(new Intent(requireActivity(), UCLADiarySurveyActivity.class));
        } else if (UCLAUtil.getNotificationId() == 1000) {
            startActivity(new Intent(requireActivity(), UCLAProgramModuleActivity.class));
        } else if (UCLAUtil.getNotificationId() == 1001 ||
                UCLAUtil.getNotificationId() == 1002
                || UCLAUtil.getNotificationId() == 1008
                || UCLAUtil.getNotificationId() == 1009) {
            // The id is cleared before starting the seminar screen; the other branches leave it
            // unchanged.
            UCLAUtil.setNotificationId(0);
            startActivity(new Intent(requireActivity(), UCLAJoinSeminarActivity.class));
        }
    }

    private void scrollToDate(Calendar calendar) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(2018, 1, 1);

        // The list position of a date is the number of days since 2/1/2018
        long elapsedMillis = calendar.getTimeInMillis() - startDate.getTimeInMillis();

        // toDays truncates; 2 days and 5 hours gives position 2, which matches the index
        // prepareCalendarData gave that day.
        int position = (int) TimeUnit.MILLISECONDS.toDays(elapsedMillis);

        // scrollToPosition only brings the item into view; the posted adjustScroll runs after
        // layout so the views can be found and snapped precisely.
        recyclerView.scrollToPosition(position);
        recyclerView.post(() -> adjustScrollToDate(this, position, calendar));
    }

    /**
     * Makes calendar the current survey day and writes it into the tv_date label using the
     * activity title format.
     */
    private void updateSelectedDate(Calendar calendar) {
        surveyDate = dateFormat.format(calendar.getTime());
        currentSurveyDay = getDay(surveyDate);
        com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(calendar,
                DefaultHomeFragment.activityTitleDateFormat, tvDate);
    }

    /**
     * Reads the date shown in the activity title; if the view is missing or its text fails to
     * parse, the result is now.
     */
    private Calendar getTitleCalendar() {
        Calendar calendar = Calendar.getInstance();
        if (tvTitleDate != null) {
            try {
                Date date = DefaultHomeFragment.activityTitleDateFormat.parse(tvTitleDate.getText().toString());
                if (date != null) {
                    calendar.setTime(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return calendar;
    }

    /**
     * Adds currentSurveyDay to the list unless an entry with the same date key exists, then stores
     * the list as JSON under "surveyDayList".
     */
    private void saveSurveyDayList() {
        Gson gson = new Gson();
        if (currentSurveyDay == null || surveyDayList == null) {
            // With no list yet, a new one-item list is started.
            if (currentSurveyDay != null) {
                surveyDayList = new ArrayList<>();
                surveyDayList.add(currentSurveyDay);
            }
        } else {
            boolean alreadyExists = false;
            for (SurveyDay day : surveyDayList) {
                // Entries are matched by date key; an existing entry is kept and not replaced by
                // currentSurveyDay.
                if (day.getDtDate().equals(currentSurveyDay.getDtDate())) {
                    alreadyExists = true;
                    break;
                }
            }
            if (!alreadyExists) {
                surveyDayList.add(currentSurveyDay);
            }
        }
        String list = gson.toJson(surveyDayList);
        mAppSharedPreferences.edit().putString("surveyDayList", list).apply();
    }

    /**
     * Returns the stored entry whose key equals date, or a fresh one with all flags false; as a
     * side effect it reloads surveyDayList from preferences.
     */
    private SurveyDay getDay(String date) {
        SurveyDay result;
        result = new SurveyDay(date, false, false, false, false, false, false, false);

        surveyDayList = getSurveyDayList();

        if (surveyDayList != null) {
            for (SurveyDay day : surveyDayList) {
                if (day.getDtDate().equals(date)) {
                    result = day;
                    break;
                }
            }
        }
        return result;
    }


    /**
     * Deserializes the stored JSON into surveyDayList; if the preference is missing or empty, the
     * field is returned unchanged and may be null.
     */
    private List<SurveyDay> getSurveyDayList() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<SurveyDay>>() {
        }.getType();
        String list = mAppSharedPreferences.getString("surveyDayList", "");
        if (!list.equals("")) {
            surveyDayList = gson.fromJson(list, type);
        }
        return surveyDayList;
    }

    /**
     * Offers up to four webinars as checkboxes, hiding those whose text is null. Only the first
     * two boxes feed addCalendarEvents.
     */
    private void showAddCalendarAlert() {
        final View view = View.inflate(getContext(), R.layout.calendar_entries, null);

        final CheckBox checkBox1 = view.findViewById(R.id.check1);
        final CheckBox checkBox2 = view.findViewById(R.id.check2);
        final CheckBox checkBox3 = view.findViewById(R.id.check3);
        final CheckBox checkBox4 = view.findViewById(R.id.check4);
        checkBox1.setText(UCLAUtil.getWebinar1String());
        String sem2 = UCLAUtil.getWebinar2String();
        String sem3 = UCLAUtil.getWebinar3String();
        String sem4 = UCLAUtil.getWebinar4String();
        if (sem2 != null) {
            checkBox2.setText(sem2);
            checkBox2.setVisibility(View.VISIBLE);
        } else {
            checkBox2.setVisibility(View.GONE);
            // When only one webinar exists, its box is checked in advance so Add works without a
            // tap.
            checkBox1.setChecked(true);
        }
        if (sem3 != null) {
            checkBox3.setText(sem3);
            checkBox3.setVisibility(View.VISIBLE);
        } else {
            checkBox3.setVisibility(View.GONE);
        }
        if (sem4 != null) {
            checkBox4.setText(sem4);
            checkBox4.setVisibility(View.VISIBLE);
        } else {
            checkBox4.setVisibility(View.GONE);
        }

        // The dialog uses a theme-wrapped context; setCancelable(false) keeps back presses and
        // outside taps from closing it, so a button has to be chosen.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogTheme));
        alertDialogBuilder.setTitle(R.string.add_to_calendar_title);
        alertDialogBuilder.setMessage(R.string.which_coaching_session_to_add)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.add, (dialog, which) -> addCalendarEvents(checkBox1, checkBox2, dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> ignoreDialogClick(dialog, which))
                .show();
    }
}
