/*
 * Shows a home tab with a horizontally snapping strip of days, a month grid for health alarms, a
 * survey button and a dialog that writes recurring events to the device calendar. onCreateView
 * injects dependencies and wires the views. It fills the day strip from a fixed origin up to a few
 * days past today, then scrolls it to the date shown in the activity title. Scroll and tap events
 * mark the centered day as selected, which rewrites the shared title view and loads the matching
 * SurveyDay from JSON kept in shared preferences. Health alarms load on worker threads and the
 * month grid is rebuilt on the main thread.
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
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import java.text.DateFormat;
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

/**
 * Home screen fragment
 */
public class ShinglesSurveyFragment extends Fragment {
    private static final String LOG_TAG = "ShinglesSurveyFragment";
    private static final String dateTemplate = "MMMM, yyyy";

    /**
     * Read only by shouldLoadHealthAlarms; nothing in this class assigns it.
     */
    private StudyType studyType;
    /**
     * Holds the JSON survey-day list, the alarm calendar shown dates and the calendar event ids.
     */
    @Inject
    SharedPreferences mAppSharedPreferences;
    /**
     * Read once in onCreateView for the encrypted user id that is appended to the survey URL.
     */
    @Inject
    SharedPreferences mVMSharedPreferences;
    @Inject
    HealthAlarms mHealthAlarms;
    /**
     * Calendar instance
     */
    private Calendar _calendar;
    /**
     * Month title above the alarm grid, rewritten each time setGridCellAdapterToDate runs.
     */
    private Button currentMonth;
    /**
     * These are compared by identity in changeMonth to pick the direction of the month step.
     */
    private RelativeLayout prevMonth, nextMonth;
    private GridView calendarView;
    private AlarmCalendarGridCellAdapter adapter;
    /**
     * Set from the texts of the last view marked selected; it drives the survey key and the title
     * text.
     */
    private Calendar selectedDate;
    private RecyclerView recyclerView;
    /**
     * Both title fields are looked up with the same id in the host activity, so they refer to the
     * same view; the strip position is read from it and written back to it.
     */
    private TextView tvTitleDate;
    private TextView tvDate;
    private View alarmCalendarView;
    private TextView tvSelectedDate;
    /**
     * Passed to CalendarAdapter and refilled in place by prepareCalendarData, which then calls
     * notifyDataSetChanged.
     */
    private final List<MyCalendar> calendarList = new ArrayList<>();
    /**
     * Cached copy of the stored list; getDay and getSurveyDayList reassign it on each read.
     */
    private List<SurveyDay> surveyDayList;
    private SurveyDay currentSurveyDay;
    private CalendarAdapter mAdapter;
    /**
     * Number of whole days from the strip origin to now, as counted by the latest
     * prepareCalendarData.
     */
    private int days;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * The strip view currently drawn as selected, kept so it can be drawn as unselected again
     * before another view is selected or while scrolling.
     */
    private View mLastSnappedView;
    private Context context;
    private SnapHelper snapHelper;
    /**
     * Non-null only while a one-shot pre-draw retry from snapToPosition is pending; this stops a
     * second listener from being added.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = null;
    /**
     * Writes "yyyy-MM-dd" values for the alarm calendar shown dates.
     */
    private final FastDateFormat dashDateFormat = FastDateFormat.getInstance("yyyy-MM-dd");

    private String surveyDate = "";

    /**
     * Builds SurveyDay keys from the month abbreviation, a two-digit day and a four-digit year,
     * always in US English, so keys do not change with the device language.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMMddyyyy", Locale.US);

    /**
     * Must be registered while the fragment is being created, which a field initializer ensures.
     * The callback receives one entry per requested permission.
     */
    private final ActivityResultLauncher activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            result -> onCalendarPermissionsResult(result)
    );

    private void onCalendarPermissionsResult(Map<String, Boolean> result) {
        // The dialog opens only when no permission was denied; an empty result map also passes
        // this check.
        if (!result.containsValue(false))
            showAddCalendarAlert();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Hands view models no creation extras, so any factory used must not rely on them.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_poia_survey, container, false);
        ((MyPHDApplication) requireActivity().getApplication()).getOrCreateApplicationComponent().inject(this);

        // This calendar is the month shown in the alarm grid. The prev and next buttons move it by
        // one month at a time.
        _calendar = Calendar.getInstance(Locale.getDefault());

        prevMonth = view.findViewById(R.id.prevMonth);
        prevMonth.setOnClickListener(v -> changeMonth(v));

        currentMonth = view.findViewById(R.id.currentMonth);
        com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setDateText(_calendar, dateTemplate, currentMonth);

        nextMonth = view.findViewById(R.id.nextMonth);
        nextMonth.setOnClickListener(v -> changeMonth(v));

        recyclerView = view.findViewById(R.id.recycler_view);
        tvSelectedDate = view.findViewById(R.id.tv_selected_date);
        context = view.getContext();
        mAdapter = new CalendarAdapter(context, calendarList);
        tvTitleDate = getActivity().findViewById(R.id.tv_date);
        tvDate = getActivity().findViewById(R.id.tv_date);
        calendarView = view.findViewById(R.id.gridview_calendar);
        adapter = new AlarmCalendarGridCellAdapter(getContext(), mHealthAlarms);
        calendarView.setAdapter(adapter);
        alarmCalendarView = view.findViewById(R.id.include_alarm_calendar);
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);


        // Both branches key the current survey day on today's date. getDay reloads the stored list
        // itself, so surveyDayList is refreshed either way.
        if (getSurveyDayList() != null) {
            surveyDayList = getSurveyDayList();
            surveyDate = dateFormat.format(Calendar.getInstance().getTime());
            currentSurveyDay = getDay(surveyDate);
        } else {
            final Calendar cal = Calendar.getInstance();
            surveyDate = dateFormat.format(cal.getTime());
            currentSurveyDay = getDay(surveyDate);
        }

        // The layout manager has to exist before setupRecycleView attaches it. prepareCalendarData
        // must fill the list before scrollToDate computes a position in it.
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setupRecycleView();
        prepareCalendarData();
        scrollToDate(getTitleCalendar());

        Button bt_survey1 = view.findViewById(R.id.bt_task1);
        bt_survey1.setText(R.string.shingles_daily_task);
        // The id is read from the "encrypted.userId" preference and decrypted once, when the view
        // is created; the click lambda captures that value.
        String myPHDId = new EncryptionKeystore().decryptStr(mVMSharedPreferences.getString("encrypted.userId", null));
        bt_survey1.setOnClickListener(v -> {
            Intent browserIntent = new Intent(getActivity(), UCLAStudyWebViewActivity.class);
            // The user id is appended as a query parameter to the survey URL passed to the web
            // view activity, along with a title and a study flag.
            browserIntent.putExtra(
                    "url",
                    ("https://redcap.research.example/surveys/?s=YOUR_SURVEY_CODE&myphd_id=" + myPHDId)
            );
            browserIntent.putExtra("title", context.getString(R.string.study_5ps2p_name));
            browserIntent.putExtra("shinglesStudy", true);
            getActivity().startActivity(browserIntent);
        });
        return view;
    }

    /**
     * Returns the date shown in the activity title, or the current date if it cannot be parsed.
     *
     * @return the title date as a calendar
     */
    private Calendar getTitleCalendar() {
        // Falls back to the current moment when the title view is missing, its text does not parse
        // or parse returns null.
        Calendar calendar = Calendar.getInstance();
        if (tvTitleDate != null) {
            try {
                String day = tvTitleDate.getText().toString();

                // The text must match the format DefaultHomeFragment uses for the title, or a
                // ParseException is caught and logged.
                Date date = DefaultHomeFragment.activityTitleDateFormat.parse(day);
                if (date != null) {
                    calendar.setTime(date);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return calendar;
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (UCLAUtil.getNotificationId() == 1005) {
            startActivity(new Intent(requireActivity(),
                    UCLADiarySurveyActivity.class));
        } else if (UCLAUtil.getNotificationId() == 1000) {
            startActivity(new Intent(requireActivity(),
                    UCLAProgramModuleActivity.class));
        } else if (UCLAUtil.getNotificationId() == 1001 || UCLAUtil.getNotificationId() == 1002 || UCLAUtil.getNotificationId() == 1008 || UCLAUtil.getNotificationId() == 1009) {
            UCLAUtil.setNotificationId(0);
            startActivity(new Intent(requireActivity(),
                    UCLAJoinSeminarActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title date is read before the adapter refresh, so the strip is scrolled back to what
        // the title showed.
        Calendar cal = getTitleCalendar();
        if (mAdapter != null) {
            // Uses the adapter position of the centered view, or 0 when no view is centered yet.
            // The post defers selection until after the refresh has been laid out.
            int position = snapHelper.findSnapView(recyclerView.getLayoutManager()) != null
                    ? mLayoutManager.getPosition(snapHelper.findSnapView(recyclerView.getLayoutManager()))
                    : 0;
            mAdapter.notifyDataSetChanged();
            new Handler().post(() -> selectSnappedPosition(position, cal));
        }
    }

    /**
     * Fills the strip with one MyCalendar per day, starting days before now and ending two days
     * after today. Month index 1 is February because Calendar months count from zero. Since the
     * origin keeps the current time of day, the difference counts whole days; for example, an
     * origin 10 days back gives days = 10 and 13 items with positions 0 to 12.
     */
    private void prepareCalendarData() {
        Calendar origin = Calendar.getInstance();
        origin.set(2018, 1, 1);

        Calendar now = Calendar.getInstance();

        long diff = now.getTimeInMillis() - origin.getTimeInMillis();
        int days = (int) TimeUnit.MILLISECONDS.toDays(diff);
        MyCalendarData startDate = new MyCalendarData(-days);
        this.days = days;
        calendarList.clear();
        for (int i = 0; i < days + 3; i++) {
            // The last argument is the item's index, which matches the day offset that
            // scrollToDate computes from the same origin.
            MyCalendar myCalendar = new MyCalendar(startDate.getWeekDay(), String.valueOf(startDate.getDay()), String.valueOf(startDate.getMonth()), String.valueOf(startDate.getYear()), false, i);
            startDate.increaseDateBy(1);
            calendarList.add(myCalendar);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void addCheckToDay() {
        // Assumes a snapped view exists and contains ivChecked; otherwise findViewById is called
        // on null.
        View view = snapHelper.findSnapView(recyclerView.getLayoutManager());
        View iv = view.findViewById(R.id.ivChecked);
        iv.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the list of survey days to the shared preferences.
     */
    private void saveSurveyDayList() {
        // Appends the current day only when no stored entry has the same date key. A day that
        // getDay took from the stored list is the same object held in surveyDayList, so changes to
        // it are saved without being appended.
        Gson gson = new Gson();
        boolean editEntry = false;

        if (currentSurveyDay != null && surveyDayList != null) {
            for (SurveyDay day : surveyDayList) {
                if (day.getDtDate().equals(currentSurveyDay.getDtDate())) {
                    editEntry = true;
                }
            }
            if (!editEntry) {
                surveyDayList.add(currentSurveyDay);
            }
        } else if (currentSurveyDay != null) {
            surveyDayList = new ArrayList<>();
            surveyDayList.add(currentSurveyDay);
        }

        // When both the list and the current day are null, Gson writes "null", and
        // getSurveyDayList later reads that back as a null list.
        String json = gson.toJson(surveyDayList);
        mAppSharedPreferences.edit().putString("surveyDayList", json).apply();
    }

    /**
     * Get the SurveyDay for the given date from the shared preferences, or a new empty one.
     */
    private SurveyDay getDay(String currentdate) {
        // Defaults every flag to false for a date that has no stored entry. The new day is not
        // added to the list until saveSurveyDayList runs.
        SurveyDay currentDay = new SurveyDay(currentdate, false, false, false, false, false, false, false);
        List<SurveyDay> surveyDayList = getSurveyDayList();
        // Also refreshes the cached field, so callers of getDay always see the list as last read
        // from preferences.
        this.surveyDayList = surveyDayList;
        if (surveyDayList != null) {
            for (SurveyDay day : surveyDayList) {
                // Keys must be built with dateFormat; any other format never matches and yields a
                // fresh empty day.
                if (day.getDtDate().equals(currentdate)) {
                    return day;
                }
            }
        }
        return currentDay;
    }

    /**
     * Get the list of SurveyDays from the shared preferences.
     */
    private List<SurveyDay> getSurveyDayList() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<SurveyDay>>() {
        }.getType();
        // When the preference is missing or empty, the field is left as it was and that cached
        // value, possibly null, is returned.
        String json = mAppSharedPreferences.getString("surveyDayList", "");
        if (!json.equals(""))
            surveyDayList = gson.fromJson(json, type);
        return surveyDayList;
    }

    /**
     * Maps a date to its strip index by counting whole days from the same origin that
     * prepareCalendarData uses. For example, a date 10 days after the origin gives position 10.
     * The jump is immediate, and the centering is posted so it runs after the jump has been laid
     * out.
     */
    private void scrollToDate(Calendar nowDate) {
        Calendar origin = Calendar.getInstance();
        origin.set(2018, 1, 1);

        long diff = nowDate.getTimeInMillis() - origin.getTimeInMillis();

        final int position = (int) TimeUnit.MILLISECONDS.toDays(diff);
        recyclerView.scrollToPosition(position);
        recyclerView.post(new CalendarRunnable(position, nowDate));
    }

    /**
     * Draws the previous selection as unselected first, so at most one strip view looks active. It
     * then selects the view at position if that view is laid out, and re-centers on cal.
     */
    private void selectSnappedPosition(int position, Calendar cal) {
        // Remove previously snapped view
        if (mLastSnappedView != null) {
            setCalendarViewSelected(mLastSnappedView, false);
            mLastSnappedView = null;
        }

        if (mLayoutManager.findViewByPosition(position) != null) {
            setCalendarViewSelected(mLayoutManager.findViewByPosition(position), true);
        }
        scrollToDate(cal);
    }

    // Centers the day after the given position, waiting for the next layout pass if it is not laid out yet
    private void snapToPosition(int position, Calendar nowDate) {
        // find view by index. align this in middle and snap it
        View currentView = mLayoutManager.findViewByPosition(position + 1);
        if (currentView != null) {
            int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(mLayoutManager, currentView);
            // Scrolls only when the view is off-center, so an already centered view triggers no
            // scroll and no idle callback.
            if (snapDistance[0] != 0 || snapDistance[1] != 0) {
                recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
            }
        } else if (preDrawListener == null) {
            // The listener removes itself on first use, so the retry runs once per missing view.
            // scrollToDate then jumps and posts another attempt.
            preDrawListener = () -> {
                recyclerView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                preDrawListener = null;
                scrollToDate(nowDate);
                return true;
            };
            recyclerView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    /**
     * Changes the survey key and the title text only; the strip selection is left as it is.
     */
    private void updateSelectedDate(Calendar selectedDateCal) {
        surveyDate = dateFormat.format(selectedDateCal.getTime());
        currentSurveyDay = getDay(surveyDate);
        com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(selectedDateCal, DefaultHomeFragment.activityTitleDateFormat, tvDate);
    }

    /**
     * The alarm color is accepted but not used here.
     */
    private void selectedDateDidChange(Calendar selectedDateCal, AlarmColor color) {
        updateSelectedDate(selectedDateCal);
    }

    private void setupRecycleView() {
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Do nothing as we are using snapHelper to get the current view
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Selection happens only when a scroll settles. requireNonNull throws if no view
                // can be snapped, for example when the strip is empty.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The Scroll has stopped; update the currently selected viewer
                    View centerView = snapHelper.findSnapView(recyclerView.getLayoutManager());
                    Objects.requireNonNull(centerView);
                    setCalendarViewSelected(centerView, true);
                } else if (mLastSnappedView != null) {
                    setCalendarViewSelected(mLastSnappedView, false);
                    mLastSnappedView = null;
                }
            }
        });

        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // A tap only centers the tapped day; selection follows when the smooth scroll
                // reaches idle. Tapping the day that is already centered starts no scroll, so
                // nothing is selected again.
                int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(mLayoutManager, view);

                if (snapDistance[0] != 0 || snapDistance[1] != 0) {
                    recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }


    /**
     * Selecting reads the day's year, month and date texts back into a Calendar. It refreshes the
     * survey day, the label and the title, and records the view as the last one snapped.
     * Deselecting only restores the idle colors and background.
     */
    private void setCalendarViewSelected(View view, Boolean isSelected) {
        TextView month_text = view.findViewById(R.id.month_1);
        TextView day_of_week_text = view.findViewById(R.id.day_1);
        TextView date_text = view.findViewById(R.id.date_1);
        TextView year_text = view.findViewById(R.id.year_1);
        int textColor = requireContext().getColor(R.color.colorLightGray);
        Drawable background = context.getDrawable(R.drawable.calendar_day);

        if (isSelected) {
            textColor = requireContext().getColor(R.color.colorWhite);
            background = context.getDrawable(R.drawable.calendar_day_active);
            //get Current Date as Selected date
            String currentDate = dateFormat.format(Calendar.getInstance().getTime());
            selectedDate = getCalendarFromTV(year_text, month_text, date_text);
            surveyDate = dateFormat.format(selectedDate.getTime());
            currentSurveyDay = getDay(surveyDate);
            if (tvSelectedDate != null) {
                String label = day_of_week_text.getText() + ", " + month_text.getText() + " " + date_text.getText();
                // The label reads "Today" only when the day's key equals today's key.
                if (currentDate.equals(surveyDate)) {
                    label = "Today, " + month_text.getText() + " " + date_text.getText();
                }
                tvSelectedDate.setText(label);
            }

            com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(selectedDate, DefaultHomeFragment.activityTitleDateFormat, tvTitleDate);
            mLastSnappedView = view;
        }

        month_text.setTextColor(textColor);
        date_text.setTextColor(textColor);
        year_text.setTextColor(textColor);
        day_of_week_text.setTextColor(textColor);
        view.setBackground(background);
    }

    /**
     * The year and day texts must be plain integers or parseInt throws. A month text that fails to
     * parse as a US three-letter abbreviation falls back to the current month. The time of day
     * stays that of the moment of the call.
     */
    public static Calendar getCalendarFromTV(TextView year, TextView month, TextView day) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, Integer.parseInt(year.getText().toString()));
        DateFormat monthFormat = new SimpleDateFormat("MMM", java.util.Locale.US);
        Calendar monthCalendar = Calendar.getInstance();
        try {
            Date monthDate = monthFormat.parse(month.getText().toString());
            if (monthDate != null) {
                monthCalendar.setTime(monthDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.set(Calendar.MONTH, monthCalendar.get(Calendar.MONTH));
        cal.set(Calendar.DATE, Integer.parseInt(day.getText().toString()));
        return cal;
    }

    /**
     * Carries the target index and date into a post so snapToPosition runs after the pending
     * layout.
     */
    private class CalendarRunnable implements java.lang.Runnable {
        private final Calendar _nowDate;
        int _position;

        public CalendarRunnable(int position, Calendar nowDate) {
            _position = position;
            _nowDate = nowDate;
        }

        @Override
        public void run() {
            snapToPosition(_position, _nowDate);
        }
    }

    /////// Calendar GRID Code
    private void setGridViewHeight() {
        // Sizes the grid to fit every row without scrolling. Rows are the cell count divided by 7
        // and rounded up, with 40dp per row plus the vertical spacing per row. For example, 35
        // cells give 5 rows; at a density of 2 that is 5 × 80px = 400px plus 5 × spacing.
        if (adapter != null) {
            //This method will automatically change the height of your gridview
            int noOfItems = calendarView.getCount();
            double noOfRows = Math.ceil(noOfItems / 7.0);
            int singleItemHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, this.getResources().getDisplayMetrics()));
            int newHeight = (int) (singleItemHeight * noOfRows);
            int spaces = (int) (calendarView.getVerticalSpacing() * noOfRows);
            int finalHeight = newHeight + spaces;

            ViewGroup.LayoutParams params = calendarView.getLayoutParams();
            params.height = finalHeight;
            calendarView.setLayoutParams(params);
        }
    }

    /**
     * Changes the calendar month.
     *
     * @param view the clicked view.
     */
    private void changeMonth(View view) {
        // Any other view leaves the month as it is, but the grid is still rebuilt.
        if (view == prevMonth) {
            _calendar.add(Calendar.MONTH, -1);
        } else if (view == nextMonth) {
            _calendar.add(Calendar.MONTH, 1);
        }
        setGridCellAdapterToDate(_calendar);
    }

    /**
     * The month data must be rebuilt before the height is measured, because setGridViewHeight
     * reads the cell count from the grid.
     */
    private void setGridCellAdapterToDate(Calendar gridCalendar) {
        com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setDateText(gridCalendar, "MMMM, yyyy", currentMonth);
        adapter.buildMonthData(gridCalendar);
        adapter.notifyDataSetChanged();
        calendarView.setAdapter(adapter);
        setGridViewHeight();
    }

    /**
     * Loads the health alarms in the background and then shows the alarm calendar for the given date.
     */
    private void loadHealthAlarms(HealthAlarms healthAlarms, final Calendar cal) {
        // Wraps the work in a FutureTask with a null result. shutdown lets the single queued task
        // finish and then releases the thread.
        ExecutorService es = Executors.newSingleThreadExecutor();
        FutureTask<Void> future = new FutureTask<>(() -> fetchHealthAlarms(healthAlarms, cal), null);
        es.submit(future);
        es.shutdown();
    }

    /**
     * Runs on the worker thread started by loadHealthAlarms and blocks there until the load task
     * returns. Grid updates are always posted to the main looper from finally, so the grid is
     * shown even after a failed or interrupted load.
     */
    private void fetchHealthAlarms(HealthAlarms healthAlarms, Calendar cal) {
        final boolean shouldLoadHealthAlarms = shouldLoadHealthAlarms();
        ExecutorService es = Executors.newSingleThreadExecutor();
        try {
            // When alarms should not load, the task returns at once and the grid is still rebuilt
            // afterwards.
            FutureTask<Void> loadTask = new FutureTask<>(() -> {
                if (shouldLoadHealthAlarms) {
                    healthAlarms.load();
                }
                return null;
            });
            es.submit(loadTask);
            loadTask.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            es.shutdown();
            new Handler(Looper.getMainLooper()).post(
                    () -> onHealthAlarmsLoaded(cal, shouldLoadHealthAlarms)
            );
        }
    }

    /**
     * Must run on the main thread because it touches views; the alarm color for the date is looked
     * up only after the grid data has been rebuilt.
     */
    private void onHealthAlarmsLoaded(Calendar cal, boolean shouldLoadHealthAlarms) {
        setGridCellAdapterToDate(cal);
        alarmCalendarView.setVisibility(View.VISIBLE);
        selectedDateDidChange(cal, adapter.getAlarmColor(cal.getTime()));
        setLoadSuccessful(shouldLoadHealthAlarms);
    }

    /**
     * Records the first and the last date on which the alarm calendar was shown.
     */
    private void setLoadSuccessful(boolean shouldLoadHealthAlarms) {
        // Dates are recorded only when a load was attempted. The first date is written once and
        // never overwritten, and the last date is updated each time; both use the yyyy-MM-dd
        // format.
        if (shouldLoadHealthAlarms) {
            Calendar cal = Calendar.getInstance();
            SharedPreferences.Editor editor = mAppSharedPreferences.edit();
            if (!mAppSharedPreferences.contains("alarm_calendar_first_shown")) {
                editor.putString(
                        "alarm_calendar_first_shown",
                        dashDateFormat.format(cal.getTime()));
            }

            editor.putString(
                    "alarm_calendar_last_shown",
                    dashDateFormat.format(cal.getTime())
            );
            editor.apply();
        }
    }

    private boolean shouldLoadHealthAlarms() {
        if (StudyType.isCovidStudy(studyType)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks the user which coaching sessions to add to the device's calendar.
     */
    private void showAddCalendarAlert() {
        // Checkbox 1 always shows the first webinar. Checkboxes 2 to 4 are hidden when their text
        // is null, and a missing second webinar pre-checks the first.
        View view = View.inflate(getContext(), R.layout.calendar_entries, null);
        CheckBox checkBox1 = view.findViewById(R.id.check1);
        CheckBox checkBox2 = view.findViewById(R.id.check2);
        CheckBox checkBox3 = view.findViewById(R.id.check3);
        CheckBox checkBox4 = view.findViewById(R.id.check4);

        checkBox1.setText(UCLAUtil.getWebinar1String());
        String webinar2 = UCLAUtil.getWebinar2String();
        String webinar3 = UCLAUtil.getWebinar3String();
        String webinar4 = UCLAUtil.getWebinar4String();

        if (webinar2 != null) {
            checkBox2.setText(webinar2);
            checkBox2.setVisibility(View.VISIBLE);
        } else {
            checkBox2.setVisibility(View.GONE);
            //set webinar 1 as default
            checkBox1.setChecked(true);
        }

        if (webinar3 != null) {
            checkBox3.setText(webinar3);
            checkBox3.setVisibility(View.VISIBLE);
        } else {
            checkBox3.setVisibility(View.GONE);
        }

        if (webinar4 != null) {
            checkBox4.setText(webinar4);
            checkBox4.setVisibility(View.VISIBLE);
        } else {
            checkBox4.setVisibility(View.GONE);
        }
        Context ct = new ContextThemeWrapper(
                getContext(),
                R.style.AlertDialogTheme
        );
        // The themed wrapper styles the dialog. Because it cannot be cancelled, the user must
        // press Add or Cancel.
        AlertDialog.Builder alert = new AlertDialog.Builder(ct);
        alert.setTitle(R.string.add_to_calendar_title);
        alert.setMessage(R.string.which_coaching_session_to_add)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(
                        R.string.add,
                        new CheckBoxDialogClickListener(checkBox1, checkBox2)
                )
                .setNegativeButton(R.string.cancel, new SurveyDialogClickListener())
                .show();
    }

    /**
     * Inserts one calendar event for each checked webinar and stores each new event id in app
     * preferences.
     */
    private class CheckBoxDialogClickListener implements DialogInterface.OnClickListener {
        private final CheckBox webinar1, webinar2;

        public CheckBoxDialogClickListener(CheckBox webinar1, CheckBox webinar2) {
            this.webinar1 = webinar1;
            this.webinar2 = webinar2;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The dialog still closes after this toast, because an AlertDialog button dismisses it
            // after its listener returns.
            if (!webinar1.isChecked() && !webinar2.isChecked()) {
                Toast.makeText(getActivity(), "Please select a webinar.", Toast.LENGTH_SHORT).show();
                return;
            }
            int calendarId = getCalendarId(getContext());
            if (webinar1.isChecked())
                try {
                    long webinar1Date = UCLAUtil.getWebinar1Date();
                    ContentResolver cr = getActivity().getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put(CalendarContract.Events.DTSTART, webinar1Date);
                    // Each event lasts 1000 × 60 × 30 = 1,800,000 ms, which is 30 minutes, and
                    // repeats weekly for 12 occurrences.
                    values.put(CalendarContract.Events.DTEND, webinar1Date + 1000 * 60 * 30);
                    values.put(CalendarContract.Events.RRULE, "FREQ=WEEKLY;COUNT=12");
                    values.put(CalendarContract.Events.TITLE, UCLAUtil.getWebinar1Title());
                    values.put(CalendarContract.Events.DESCRIPTION, UCLAUtil.getWebinar1Title());
                    values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                    values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

                    // A null Uri makes the next line throw. The catch shows the exception message
                    // as a toast, and no id is stored.
                    Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);

                    // get the event ID that is the last element in the Uri
                    long eventID = Long.parseLong(uri.getLastPathSegment());
                    mAppSharedPreferences.edit().putLong("UCLA_CALENDAR_EVENT_ID1", eventID).apply();
                    Toast.makeText(getActivity(), "Added successfully", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            if (webinar2.isChecked())
                try {
                    long webinar2Date = UCLAUtil.getWebinar2Date();
                    ContentResolver cr = getActivity().getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put(CalendarContract.Events.DTSTART, webinar2Date);
                    values.put(CalendarContract.Events.DTEND, webinar2Date + 1000 * 60 * 30);
                    values.put(CalendarContract.Events.RRULE, "FREQ=WEEKLY;COUNT=12");
                    values.put(CalendarContract.Events.TITLE, UCLAUtil.getWebinar2Title());
                    values.put(CalendarContract.Events.DESCRIPTION, UCLAUtil.getWebinar2Title());
                    values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                    values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

                    Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);

                    // get the event ID that is the last element in the Uri
                    long eventID = Long.parseLong(uri.getLastPathSegment());
                    mAppSharedPreferences.edit().putLong("UCLA_CALENDAR_EVENT_ID2", eventID).apply();
                    Toast.makeText(getActivity(), "Added successfully", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Does nothing itself; the dialog's default dismissal closes it.
     */
    private static class SurveyDialogClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * Without a calendar whose name contains "@", calId ends as the id of the last row read. The
     * loop stops at the first calendar whose name contains "@".
     */
    private int getCalendarId(final Context context) {
        // 3 is returned when READ_CALENDAR is not granted or the query returns no cursor or no rows.
        int calId = 3;

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            String[] projection = new String[]{
                    CalendarContract.Calendars._ID,
                    CalendarContract.Calendars.NAME,
            };

            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(CalendarContract.Calendars.CONTENT_URI, projection, null, null, null);
            if (cursor == null) {
                return calId;
            }

            while (cursor.moveToNext()) {
                // copy the calendar id
                calId = cursor.getInt(0);
                String calName = cursor.getString(1);
                // look for an account calendar
                if (calName != null && (calName.contains("@gmail") || calName.contains("@"))) {
                    break;
                }
            }
            cursor.close();
        }
        return calId;
    }

}
