/*
 * Shows a follow-up screen with two date pickers: a horizontal, snapping strip of day cells built
 * from a fixed start date, and a month grid whose cells carry alarm colors from the injected
 * HealthAlarms. onCreateView injects dependencies, reads the study type and the stored per-date
 * survey records from shared preferences, builds both views and wires two task buttons that open a
 * survey chosen from completion flags. Snapping the strip or tapping a grid day updates the shared
 * surveyDate and currentSurveyDay fields and the activity's date text. Alarm loading runs on
 * background threads and posts back to the main thread to redraw the grid and record first and
 * last shown dates.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import edu.stanford.scgpm.phd.MyPHDApplication;
import edu.stanford.scgpm.phd.R;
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

import org.apache.commons.lang3.time.FastDateFormat;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Fragment holding both calendars; most view fields are set in onCreateView and are null before it
 * runs.
 */
public class UCLAFollowupFragment extends Fragment {

    private static final String LOG_TAG = UCLAFollowupFragment.class.getSimpleName();

    /**
     * Whether to show alarms for adult and non-transplanted participants of the kidney transplant study.
     */
    public static final boolean KIDNEY_TRANSPLANT_STUDY_SHOW_ALARM_FOR_ADULT_AND_NON_TRANSPLANTED_PARTICIPANT = false;

    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView recyclerView;
    private SnapHelper snapHelper;
    private TextView tvTitleDate;
    /**
     * Cell last styled as selected; a scroll that starts resets this cell to gray once and clears
     * the field.
     */
    private View mLastSnappedView;
    /**
     * Date parsed from the text of the snapped strip cell, not from the grid.
     */
    private Calendar selectedDate;
    private TextView tvDate;
    private TextView tvComeBackLater;
    private View loadingContainer;
    private View updateContainer;
    private View greenContainer;

    @Inject @Named(MyPHDApplication.VM_SHARED_PREFERENCES_TAG)
    SharedPreferences mVMSharedPreferences;
    @Inject @Named(MyPHDApplication.APP_SHARED_PREFERENCES_TAG)
    SharedPreferences mAppSharedPreferences;
    @Inject
    HealthAlarms mHealthAlarms;
    @Inject
    @Named(MyPHDApplication.WEARABLES_SHARED_PREFERENCES_TAG)
    SharedPreferences mWearableSharedPreferences;
    @Inject
    EncryptionKeystore keystore;

    private static final String dateTemplate = "MMMM, yyyy";

    /**
     * Key format for SurveyDay dates and surveyDate, e.g. "Feb032018"; Locale.US keeps month
     * abbreviations stable across device languages.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMMddyyyy", Locale.US);
    /**
     * Format for the alarm_calendar_first_shown and alarm_calendar_last_shown preference values.
     */
    private final FastDateFormat dashDateFormat = FastDateFormat.getInstance("yyyy-MM-dd");

    private View alarmCalendarView;
    private TextView indicatorTextView;
    private ImageView indicatorImage;
    private View learnMoreContainer;
    private View learnMoreView;

    private TextView tvSelectedDate;

    private CalendarAdapter mAdapter;
    private Context context;
    /**
     * Cached list reloaded from preferences by getSurveyDayList; it stays null until a non-empty
     * list has been stored.
     */
    private List<SurveyDay> surveyDayList;
    private SurveyDay currentSurveyDay;
    private String surveyDate = "";
    private Button task1;
    private Button task2;

    private UCLAUtil util = new UCLAUtil();
    /**
     * Shared by reference with CalendarAdapter, so prepareCalendarData fills it in place and then
     * notifies the adapter.
     */
    private final List<MyCalendar> calendarList = new ArrayList<>();
    private int days;
    private GridView calendarView;

    private AlarmCalendarGridCellAdapter adapter;

    private StudyType studyType;

    /**
     * Month shown in the grid; the prev and next buttons move it in place.
     */
    private Calendar currentCalendar;
    private Button currentMonth;
    private RelativeLayout prevMonth, nextMonth;

    /**
     * Holds at most one pending pre-draw listener, so repeated scroll attempts do not stack
     * listeners.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = null;

    private void addCheckToDay() {
        // requireNonNull throws if no cell is at the snap position, for example while the strip is
        // empty.
        View selectedDayView = snapHelper.findSnapView(recyclerView.getLayoutManager());
        ((ImageView) Objects.requireNonNull(selectedDayView).findViewById(R.id.ivChecked)).setVisibility(View.VISIBLE);
    }

    private void changeMonth(View view) {
        if (view == prevMonth) {
            // Calendar.add rolls the year, so stepping back from January lands on December of the
            // year before; changes accumulate on the same object.
            currentCalendar.add(Calendar.MONTH, -1);
        } else if (view == nextMonth) {
            currentCalendar.add(Calendar.MONTH, 1);
        }

        // Any other view leaves the month as is, but the grid is still rebuilt.
        setGridCellAdapterToDate(currentCalendar);
    }

    /**
     * Converts a dateFormat string to yyyy-MM-dd, for example "Feb032018" becomes "2018-02-03". On
     * an empty or unparsable input it falls back to today, in the same form.
     */
    private String getCalendarDayString(String date)
    {
        String dateStringPHFormat = "yyyy-MM-dd";
        SimpleDateFormat PHDayFormat = new SimpleDateFormat(dateStringPHFormat, Locale.US);

        if (!date.isEmpty()) {
            try {
                Date d = dateFormat.parse(date);

                if (d != null) {
                    return PHDayFormat.format(d);
                }
            }
            catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Calendar calendar = Calendar.getInstance();
        return PHDayFormat.format(calendar.getTime());
    }

    private SurveyDay getDay(String dateString)
    {
        // Fallback record with every flag false; it is returned for unknown dates but not added to
        // the list here.
        SurveyDay result = new SurveyDay(dateString, false, false, false, false, false, false, false);
        // Reloads from preferences on each call, replacing the field, then takes the first entry
        // whose date string matches exactly.
        surveyDayList = getSurveyDayList();

        if (surveyDayList != null) {
            for (SurveyDay day : surveyDayList) {
                if (day != null) {
                    if (day.getDtDate().equals(dateString)) {
                        result = day;
                        break;
                    }
                }
            }
        }
        return result;
    }

    private List<SurveyDay> getSurveyDayList()
    {
        Gson gson = new Gson();
        Type type = new TypeToken<List<SurveyDay>>() {}.getType();
        String json = mAppSharedPreferences.getString("surveyDayList", "");

        // On an empty stored value the field keeps whatever it held before, so the result can be
        // an earlier list or null.
        if (!json.equals("")) {
            surveyDayList = gson.fromJson(json, type);
        }

        return surveyDayList;
    }

    /**
     * Reads the date back from the activity's title text; a missing view or unparsable text leaves
     * the calendar at the current moment.
     */
    private Calendar getTitleCalendar()
    {
        Calendar calendar = Calendar.getInstance();

        if (tvTitleDate != null) {
            try {
                String input = tvTitleDate.getText().toString();
                Date date = DefaultHomeFragment.activityTitleDateFormat.parse(input);

                if (date != null) {
                    calendar.setTime(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return calendar;
    }

    private void loadAlarmsInBackground(HealthAlarms healthAlarms, final Calendar consistentCopyToday) {
        // Decided before any thread starts, and the same value is later passed on as the load
        // result, so it records whether a load was attempted rather than whether it finished
        // without an exception.
        boolean shouldLoadHealthAlarms = shouldLoadHealthAlarms();
        ExecutorService exec = Executors.newSingleThreadExecutor();
        try {
            Callable<Void> callable = () -> {
                if (shouldLoadHealthAlarms) {
                    healthAlarms.load();
                }
                return null;
            };
            FutureTask<Void> future = new FutureTask<>(callable);
            exec.submit(future);
            // Blocks until load returns, so this method must run off the main thread, as
            // loadHealthAlarms arranges.
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            // The finally block posts onAlarmsLoaded even when the load threw or the wait was
            // interrupted, so the grid is always shown.
            exec.shutdown();

            // Go back on main thread to interact with Views
            new Handler(Looper.getMainLooper()).post(
                    () -> onAlarmsLoaded(consistentCopyToday, shouldLoadHealthAlarms));
        }
    }

    /**
     * The outer thread hosts the blocking wait in loadAlarmsInBackground; shutdown still lets the
     * already submitted task run to the end.
     */
    private void loadHealthAlarms(final HealthAlarms healthAlarms, final Calendar today) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new FutureTask<Void>(() -> loadAlarmsInBackground(healthAlarms, today), null));
        executor.shutdown();
    }

    /**
     * Runs on the main thread: it rebuilds the grid for today, makes it visible, selects today
     * with its alarm color, and records shown dates only when loading was attempted.
     */
    private void onAlarmsLoaded(Calendar consistentCopyToday, boolean loadSuccessful) {
        setGridCellAdapterToDate(consistentCopyToday);
        alarmCalendarView.setVisibility(View.VISIBLE);

        AlarmColor alarmColor = adapter.getAlarmColor(consistentCopyToday.getTime());
        selectedDateDidChange(consistentCopyToday, alarmColor);

        setLoadSuccessful(loadSuccessful);
    }

    private void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Each grid cell pairs a day with its alarm color; leading and trailing cells from
        // neighboring months are present but not selectable.
        Pair<Calendar, AlarmColor> calendarAlarmColorPair = adapter.getItem(position);
        // Ignore days that don't belong to the current month.
        if (calendarAlarmColorPair.first.get(Calendar.MONTH) != adapter.currentMonth) {
            return;
        }

        selectedDateDidChange(calendarAlarmColorPair.first, calendarAlarmColorPair.second);
    }

    private void onSurveyClick(View view) {
        // Flags are read on every tap: diet survey 1 and follow-up 1 both done opens the speech
        // survey, only diet survey 1 done opens follow-up 1, otherwise diet survey 1 opens with
        // the key it should mark.
        boolean isCompleted = mAppSharedPreferences.getBoolean("UCLADietSurvey1Completed", false);
        boolean isFollowup1Completed = mAppSharedPreferences.getBoolean("UCLAFollowUp1Completed", false);

        if (isCompleted && isFollowup1Completed) {
            util.loadSpeechSurvey(getActivity());
        } else if (isCompleted) {
            util.loadFollowup1Survey(getActivity());
        } else {
            util.loadDietSurvey(getActivity(), "UCLADietSurvey1Completed");
        }
    }

    private void onDietSurvey2Click(View view) {
        // Same pattern for the second pair: follow-up 2 only after diet survey 2 is marked done.
        boolean isCompleted = mAppSharedPreferences.getBoolean("UCLADietSurvey2Completed", false);

        if (isCompleted) {
            util.loadFollowup2Survey(getActivity());
        } else {
            util.loadDietSurvey(getActivity(), "UCLADietSurvey2Completed");
        }
    }

    private boolean onScrollPreDraw(Calendar calendar) {
        // Remove us from listening for pre-draws.
        recyclerView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        preDrawListener = null;

        // Keep trying to scroll to that date.
        scrollToDate(calendar);

        // Returning true lets the current frame draw.
        return true;
    }

    private void scrollToDatePosition(int position, Calendar calendar) {
        // Looks up the cell one past the index from scrollToDate; a null result means it is not
        // laid out yet.
        View targetView = mLayoutManager.findViewByPosition(position + 1);

        if (targetView == null) {
            if (preDrawListener == null) {
                preDrawListener = () -> onScrollPreDraw(calendar);
                recyclerView.getViewTreeObserver()
                        .addOnPreDrawListener(preDrawListener);
            }
            return;
        }

        int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(mLayoutManager, targetView);

        // A cell already at the snap point gives a zero distance and triggers no scroll.
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
        }
    }

    private void prepareCalendarData() {
        Calendar cal = Calendar.getInstance();

        // Calendar months are zero-based, and set leaves the hour, minute and second of the
        // current moment, so the difference below is close to whole days.
        cal.set(2018, 1, 1);
        long diff = Calendar.getInstance().getTimeInMillis() - cal.getTimeInMillis();
        // toDays truncates, so a difference of 10 days and a few milliseconds gives 10.
        days = (int) TimeUnit.MILLISECONDS.toDays(diff);

        MyCalendarData myCalendarData = new MyCalendarData(-days);

        // calendarList is a field, so it is cleared before the days are appended.
        calendarList.clear();
        // Builds days + 3 entries, each storing its loop index i, so a list position equals the
        // day count from the start date used in scrollToDate.
        for (int i = 0; i < days + 3; i++) {
            MyCalendar myCalendarObject;
            myCalendarObject = new MyCalendar(myCalendarData.getWeekDay(), String.valueOf(myCalendarData.getDay()), String.valueOf(myCalendarData.getMonth()), String.valueOf(myCalendarData.getYear()), false, i);
            myCalendarData.increaseDateBy(1);
            calendarList.add(myCalendarObject);
        }

        mAdapter.notifyDataSetChanged();
    }

    private void saveSurveyDayList()
    {
        Gson gson = new Gson();

        // Adds the current day only when no stored entry has the same date string; an existing
        // entry is kept, not replaced.
        if (currentSurveyDay != null && surveyDayList != null) {
            boolean isDateExist = false;

            for (SurveyDay day : surveyDayList) {
                if (day.getDtDate().equals(currentSurveyDay.getDtDate())) {
                    isDateExist = true;
                    break;
                }
            }

            if (!isDateExist) {
                surveyDayList.add(currentSurveyDay);
            }
        } else if (currentSurveyDay != null) {
            surveyDayList = new ArrayList<>();
            surveyDayList.add(currentSurveyDay);
        }

        String json = gson.toJson(surveyDayList);
        // apply writes asynchronously; the next getSurveyDayList reads back this JSON.
        mAppSharedPreferences.edit().putString("surveyDayList", json).apply();
    }

    private void scrollToDate(Calendar selectedDate) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(2018, 1, 1);

        // Same day count as prepareCalendarData, so it maps the date onto a list position; this
        // local variable shadows the field.
        long diff = selectedDate.getTimeInMillis() - startDate.getTimeInMillis();
        int days = (int) TimeUnit.MILLISECONDS.toDays(diff);
        // The jump brings the area near the target into layout, and the posted call then snaps
        // precisely after that layout pass.
        recyclerView.scrollToPosition(days);
        recyclerView.post(() -> scrollToDatePosition(days, selectedDate));
    }

    /**
     * The alarm color is not used; only the date drives the update.
     */
    private void selectedDateDidChange(Calendar date, AlarmColor alarmColor) {
        updateSelectedDate(date);
    }

    private void setCalendarViewSelected(View calendarView, Boolean isSnap) {
        TextView month = calendarView.findViewById(R.id.month_1);
        TextView day = calendarView.findViewById(R.id.day_1);
        TextView date = calendarView.findViewById(R.id.date_1);
        TextView year = calendarView.findViewById(R.id.year_1);
        // Defaults are the unselected gray text and plain background; the snapped branch overrides
        // both before they are applied below.
        int txtColor = requireContext().getColor(R.color.colorLightGray);
        Drawable bg = context.getDrawable(R.drawable.calendar_day);

        if (isSnap) {
            txtColor = Objects.requireNonNull(requireContext()).getColor(R.color.colorWhite);
            bg = context.getDrawable(R.drawable.calendar_day_active);

            String todayDate = dateFormat.format(Calendar.getInstance().getTime());
            // The snapped cell's year, month and date texts become selectedDate, and its formatted
            // key selects the current survey record.
            selectedDate = UCLAWeeklyTaskFragment.getCalendarFromTV(year, month, date);
            surveyDate = dateFormat.format(selectedDate.getTime());
            currentSurveyDay = getDay(surveyDate);

            if (tvSelectedDate != null) {
                String label = day.getText() + ", " + month.getText() + " " + date.getText();

                // When the snapped cell's key equals today's key the label reads "Today, " plus
                // month and date instead of the weekday.
                if (todayDate.equals(surveyDate)) {
                    label = "Today, " + month.getText() + " " + date.getText();
                }

                tvSelectedDate.setText(label);
            }

            com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(selectedDate, DefaultHomeFragment.activityTitleDateFormat, tvTitleDate);
            mLastSnappedView = calendarView;
        }

        month.setTextColor(txtColor);
        date.setTextColor(txtColor);
        year.setTextColor(txtColor);
        day.setTextColor(txtColor);
        calendarView.setBackground(bg);
    }

    private void setGridCellAdapterToDate(Calendar consistentCopyCurrentCalendar) {
        // Writes the month title with the "MMMM, yyyy" template, rebuilds the adapter's cells for
        // that month, and reattaches it before resizing.
        com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setDateText(consistentCopyCurrentCalendar, dateTemplate, currentMonth);
        adapter.buildMonthData(consistentCopyCurrentCalendar);
        adapter.notifyDataSetChanged();
        calendarView.setAdapter(adapter);
        setGridViewHeight();
    }

    private void setGridViewHeight() {
        if (adapter != null) {
            // Dividing with the dividend's scale of zero and ROUND_UP gives the ceiling, e.g. 36
            // cells give 6 rows and 35 give 5.
            BigDecimal rows = new BigDecimal(calendarView.getCount()).divide(new BigDecimal(7), BigDecimal.ROUND_UP);
            // Each row is 40dp converted to pixels and rounded; at density 2 with 5 rows this
            // gives 400 before spacing.
            int gridViewHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics())) * rows.intValue();
            // One vertical spacing is added per row, e.g. 5 rows with 8px spacing add 40.
            gridViewHeight += (calendarView.getVerticalSpacing() * rows.intValue());
            ViewGroup.LayoutParams layoutParams = calendarView.getLayoutParams();
            layoutParams.height = gridViewHeight;
            calendarView.setLayoutParams(layoutParams);
        }
    }

    private void setLoadSuccessful(boolean loadSuccessful) {
        if (loadSuccessful) {
            Calendar consistentCopyToday = Calendar.getInstance();
            SharedPreferences.Editor editor = mAppSharedPreferences.edit();

            // The first shown date is written only once, while the last shown date is overwritten
            // on every successful load.
            if (!mAppSharedPreferences.contains("alarm_calendar_first_shown")) {
                String todayString = dashDateFormat.format(consistentCopyToday.getTime());
                editor.putString("alarm_calendar_first_shown", todayString);
            }

            String todayString = dashDateFormat.format(consistentCopyToday.getTime());
            editor.putString("alarm_calendar_last_shown", todayString);
            editor.apply();
        }
    }

    private void setupRecycleView() {
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // When the strip settles, the cell at the snap point is styled and selected;
                // requireNonNull throws if none is found.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(rv.getLayoutManager());
                    Objects.requireNonNull(snapView);
                    setCalendarViewSelected(snapView, true);
                } else {
                    // Any scroll start unstyles the previous selection so only one cell looks
                    // active at a time.
                    if (mLastSnappedView != null) {
                        setCalendarViewSelected(mLastSnappedView, false);
                        mLastSnappedView = null;
                    }
                }
            }
        });

        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A tap smooth-scrolls the tapped cell to the snap point; reaching idle then
                // selects it through the scroll listener.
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
     * Determines whether participant type should load and show alarms.
     *
     * @return true if conditions are met, false otherwise.
     */
    private boolean shouldLoadHealthAlarms() {
        // Only the COVID study type loads alarms; every other type shows the grid without loading.
        return StudyType.isCovidStudy(studyType);
    }

    private void updateSelectedDate(Calendar selectedDate) {
        // tvDate is looked up by the same view id as tvTitleDate, so this writes into the
        // activity's title date view.
        surveyDate = dateFormat.format(selectedDate.getTime());
        currentSurveyDay = getDay(surveyDate);
        com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(selectedDate, DefaultHomeFragment.activityTitleDateFormat, tvDate);
    }

    @Override
    @NonNull
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Default view models get no creation extras from this fragment.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_followup, container, false);

        ((MyPHDApplication) requireActivity().getApplicationContext()).getOrCreateApplicationComponent()
                .inject(this);

        // The study code is stored encrypted; an empty default is passed to decryptStr when none
        // is saved.
        studyType = StudyType.getStudyType(keystore.decryptStr(mVMSharedPreferences.getString("encrypted.study_code", "")));
        currentCalendar = Calendar.getInstance(Locale.getDefault());

        // UCLA weekly tasks setup
        recyclerView = view.findViewById(R.id.recycler_view);
        tvSelectedDate = view.findViewById(R.id.tv_selected_date);
        context = view.getContext();

        mAdapter = new CalendarAdapter(context, calendarList);
        tvTitleDate = getActivity().findViewById(R.id.tv_date);

        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        tvDate = getActivity().findViewById(R.id.tv_date);

        // Both branches select today's survey record; getDay reloads the list itself in either
        // case.
        if (getSurveyDayList() != null) {
            surveyDayList = getSurveyDayList();
            surveyDate = dateFormat.format(Calendar.getInstance().getTime());
            currentSurveyDay = getDay(surveyDate);
        } else {
            Calendar c = Calendar.getInstance();
            surveyDate = dateFormat.format(c.getTime());
            currentSurveyDay = getDay(surveyDate);
        }

        // The layout manager must exist before setupRecycleView attaches it and before
        // scrollToDate uses it.
        mLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        setupRecycleView();
        prepareCalendarData();
        // Starts the strip at the date currently in the activity title, or at now when that text
        // cannot be read.
        scrollToDate(getTitleCalendar());

        prevMonth = view.findViewById(R.id.prevMonth);
        prevMonth.setOnClickListener(this::changeMonth);

        currentMonth = view.findViewById(R.id.currentMonth);
        com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setDateText(currentCalendar, dateTemplate, currentMonth);

        nextMonth = view.findViewById(R.id.nextMonth);
        nextMonth.setOnClickListener(this::changeMonth);

        calendarView = view.findViewById(R.id.gridview_calendar);
        // The grid adapter reads alarm colors from the injected HealthAlarms.
        adapter = new AlarmCalendarGridCellAdapter(getContext(), mHealthAlarms);
        calendarView.setAdapter(adapter);
        alarmCalendarView = view.findViewById(R.id.include_alarm_calendar);

        recyclerView = view.findViewById(R.id.recycler_view);
        tvSelectedDate = view.findViewById(R.id.tv_selected_date);
        context = view.getContext();

        mAdapter = new CalendarAdapter(context, calendarList);
        tvTitleDate = getActivity().findViewById(R.id.tv_date);

        calendarView.setOnItemClickListener(this::onItemSelected);
        setGridViewHeight();

        // Shows today in the title date view and loads today's survey record.
        updateSelectedDate(currentCalendar);

        // Decrypted identity values and stored dates go into UCLAUtil; the date setters are
        // static, so they are shared by every user of that class.
        String useridString = keystore.decryptStr(mVMSharedPreferences.getString("encrypted.userId", null));
        util.setMyPHDId(useridString);
        String userNameString = keystore.decryptStr(mVMSharedPreferences.getString("encrypted.VMUsername2", null));
        util.setMyPHDName2(userNameString);
        String firstLoginDate = mVMSharedPreferences.getString("UCLA_FIRST_LOGIN_DATE", null);
        UCLAUtil.setFirstLoginDate(firstLoginDate);
        String foodLogDate1 = mAppSharedPreferences.getString("UCLA_FOOD_LOG1", null);
        UCLAUtil.setFoodLog1Date(foodLogDate1);
        String foodLogDate2 = mAppSharedPreferences.getString("UCLA_FOOD_LOG2", null);
        UCLAUtil.setFoodLog2Date(foodLogDate2);

        task1 = view.findViewById(R.id.bt_task1);
        // Each button's handler picks its survey from the completion flags at tap time.
        task1.setOnClickListener(this::onSurveyClick);

        task2 = view.findViewById(R.id.bt_task2);
        task2.setOnClickListener(this::onDietSurvey2Click);

        return view;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        if (menuVisible) {
            if (task1 != null && task2 != null) {
                // A pending notification id of 1003 opens the first task and 1004 the second, as
                // if the user tapped the button.
                if (UCLAUtil.getNotificationId() == 1003) {
                    task1.performClick();
                } else if (UCLAUtil.getNotificationId() == 1004) {
                    task2.performClick();
                }

                // Reset only when both buttons exist, so an id that arrives before the view is
                // built is kept for a later visibility change.
                UCLAUtil.setNotificationId(0);
            }
        }
    }
}
