/*
 * Shows a weekly task page built from a horizontal, snapping strip of day cells, task buttons that
 * open the program module, seminar and diary screens, and a month grid of health alarms with
 * previous and next month controls. The cell that settles in the center becomes the selected day.
 * Its "MMMddyyyy" key picks a SurveyDay from a JSON list kept in shared preferences, and its date
 * is written into the hosting activity's title view. That title text is read back in onResume so
 * the strip can return to the same day. An add-to-calendar button first obtains calendar
 * permissions, then lets the user insert weekly recurring webinar events into the device calendar
 * provider and keeps the returned event IDs.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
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
import androidx.annotation.Nullable;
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

import edu.stanford.scgpm.phd.MyPHDApplication;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.UCLADiarySurveyActivity;
import edu.stanford.scgpm.phd.UCLAJoinSeminarActivity;
import edu.stanford.scgpm.phd.UCLAProgramModuleActivity;
import edu.stanford.scgpm.phd.model.AlarmColor;
import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.model.MyCalendar;
import edu.stanford.scgpm.phd.model.MyCalendarData;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.model.SurveyDay;
import edu.stanford.scgpm.phd.utils.CalendarAdapter;
import edu.stanford.scgpm.phd.utils.RecyclerTouchListener;
import edu.stanford.scgpm.phd.utils.UCLAUtil;

import org.apache.commons.lang3.time.FastDateFormat;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Injection in onCreateView must happen before any helper here reads preferences or alarms.
 */
public class UCLAWeeklyTaskFragment extends Fragment {

    private static final String LOG_TAG = "UCLAWeeklyTaskFragment";

    /**
     * Stores the survey day JSON under "surveyDayList", the two calendar event IDs, and the alarm
     * calendar first and last shown dates.
     */
    @Inject
    SharedPreferences mAppSharedPreferences;

    @Inject
    SharedPreferences mVMSharedPreferences;


    @Inject
    HealthAlarms mHealthAlarms;

    private RecyclerView recyclerView;
    private CalendarAdapter mAdapter;
    /**
     * Model behind mAdapter. prepareCalendarData refills this list in place, so the adapter keeps
     * the same list reference.
     */
    private final List<MyCalendar> calendarList = new ArrayList<>();
    private SnapHelper snapHelper;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * The cell currently drawn as selected, kept so it can be restyled as plain when a scroll
     * starts; null when no cell is highlighted.
     */
    private View mLastSnappedView;
    /**
     * Non-null only while a scrollToDate retry waits for the next frame, so repeated calls do not
     * stack several listeners.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = null;
    private Context context;
    private TextView tvTitleDate;
    private TextView tvDate;
    private GridView calendarView;
    private TextView tvSelectedDate;
    private Calendar selectedDate;
    private List<SurveyDay> surveyDayList;
    /**
     * Either the stored entry for surveyDate or a fresh one with every flag false;
     * saveSurveyDayList persists it.
     */
    private SurveyDay currentSurveyDay;
    /**
     * Whole days between the fixed origin and now, as counted by prepareCalendarData.
     */
    private int days;

    /**
     * Builds the day keys compared with SurveyDay.getDtDate, e.g. the fifth of March 2024 becomes
     * "Mar052024". Locale.US fixes the English month abbreviations.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMMddyyyy", Locale.US);


    private final static String dateTemplate = "MMMM, yyyy";
    private AlarmCalendarGridCellAdapter adapter;
    /**
     * Month shown by the alarm grid; changeMonth shifts it in place.
     */
    private Calendar _calendar;
    private Button currentMonth;
    private RelativeLayout prevMonth;
    private RelativeLayout nextMonth;
    private View alarmCalendarView;


    /**
     * Key of the selected day in dateFormat's pattern.
     */
    private String surveyDate = "";
    private StudyType studyType;

    /**
     * Formats the alarm calendar first and last shown dates as, e.g., "2024-03-05".
     */
    private final FastDateFormat dashDateFormat = FastDateFormat.getInstance("yyyy-MM-dd");

    private ActivityResultLauncher<String[]> activityResultLauncher;
    /**
     * The launcher is registered in the constructor because the Activity Result API only accepts
     * registration before the fragment is created. The callback opens the dialog only when no
     * requested permission came back false, so an empty result map also opens it.
     */
    public UCLAWeeklyTaskFragment() {
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    if(!result.containsValue(false))
                        showAddCalendarAlert();
                });
    }

    /**
     * Injection runs first because the alarm adapter needs mHealthAlarms and the survey lookups
     * read mAppSharedPreferences. The layout manager must exist before setupRecycleView attaches
     * it, and the strip must be filled before it scrolls to the date in the activity title.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_weeklytasks, container, false);
        MyPHDApplication application = (MyPHDApplication) Objects.requireNonNull(requireActivity()).getApplication();
        application.getOrCreateApplicationComponent().inject(this);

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
        // Both title fields resolve the same R.id.tv_date view in the hosting activity, not in
        // this fragment's layout, and are null if the activity has no such view.
        tvTitleDate = getActivity().findViewById(R.id.tv_date);
        tvDate = getActivity().findViewById(R.id.tv_date);
        calendarView = view.findViewById(R.id.gridview_calendar);
        adapter = new AlarmCalendarGridCellAdapter(getContext(), mHealthAlarms);

        calendarView.setAdapter(adapter);


        alarmCalendarView = view.findViewById(R.id.include_alarm_calendar);

        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        // Both branches key today's date. The first also keeps the stored list in the field, which
        // getDay refreshes anyway.
        if (getSurveyDayList() != null) {
            surveyDayList = getSurveyDayList();
            surveyDate = dateFormat.format(Calendar.getInstance().getTime());
            currentSurveyDay = getDay(surveyDate);
        } else {
            Calendar cal = Calendar.getInstance();
            surveyDate = dateFormat.format(cal.getTime());
            currentSurveyDay = getDay(surveyDate);
        }


        mLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);

        setupRecycleView();
        prepareCalendarData();
        scrollToDate(getTitleCalendar());


        view.findViewById(R.id.bt_task1).setOnClickListener(v -> {
            startActivity(new Intent(requireActivity(), UCLAProgramModuleActivity.class));
        });

        // Subgroups 2, 4, 5, 7 and 8 each get their own seminar label. Otherwise main group 4 gets
        // one, and any other user keeps the text from the layout.
        int subGroup = UCLAUtil.getUserSubGroup();
        if (subGroup == 2) {
            ((Button) view.findViewById(R.id.bt_task2)).setText(R.string.ucla_task_live_seminar_grp2);
        } else if ((subGroup == 4) ) {
            ((Button) view.findViewById(R.id.bt_task2)).setText(R.string.ucla_task_live_seminar_grp4);
        }else if( (subGroup == 5) ) {
            ((Button) view.findViewById(R.id.bt_task2)).setText(R.string.ucla_task_live_seminar_grp5);
        }else if( (subGroup == 7) ) {
            ((Button) view.findViewById(R.id.bt_task2)).setText(R.string.ucla_task_live_seminar_grp7);
        }else if( (subGroup == 8) ) {
            ((Button) view.findViewById(R.id.bt_task2)).setText(R.string.ucla_task_live_seminar_grp8);
        }else if(UCLAUtil.getUserGroup() == 4) {
            ((Button) view.findViewById(R.id.bt_task2)).setText(R.string.ucla_task_live_seminar_maingrp4);
        }
        view.findViewById(R.id.bt_task2).setOnClickListener(v -> {
            startActivity(new Intent(requireActivity(), UCLAJoinSeminarActivity.class));
        });

        // Both permissions are requested together when either one is missing; the launcher
        // callback then decides whether to show the dialog.
        view.findViewById(R.id.bt_addcal).setOnClickListener(v -> {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                activityResultLauncher.launch(new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR});
            }else
                showAddCalendarAlert();
        });

        view.findViewById(R.id.bt_task3).setOnClickListener(v -> {
            startActivity(new Intent(requireActivity(), UCLADiarySurveyActivity.class));
        });

        return view;
    }


    /**
     * Reads the centered cell's position before notifyDataSetChanged, because the snap view is
     * looked up from the current children. The posted block runs on a later turn of the main
     * looper. It clears the old highlight, highlights the cell at the saved position if that cell
     * is laid out, then scrolls to the title date read when onResume began. With no centered cell
     * the saved position is 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        Calendar selectDate = getTitleCalendar();
        if(mAdapter!=null) {
            int scrollPosition = 0;
            if(snapHelper.findSnapView(recyclerView.getLayoutManager())!=null) {
                View visibleView = snapHelper.findSnapView(recyclerView.getLayoutManager());
                scrollPosition = mLayoutManager.getPosition(visibleView);
            }
            mAdapter.notifyDataSetChanged();
            final int position = scrollPosition;
            new Handler().post(() -> {
                if (mLastSnappedView != null) {
                    setCalendarViewSelected(mLastSnappedView, false);
                    mLastSnappedView = null;
                }
                if (mLayoutManager.findViewByPosition(position) != null) {
                    setCalendarViewSelected(mLayoutManager.findViewByPosition(position), true);
                }
                scrollToDate(selectDate);
            });
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Routes to a screen based on the stored notification ID each time this page is shown
        // while attached. The diary (1005) and program (1000) IDs are reset by the screen launched,
        // whose page opens the week once.
        if (!menuVisible || getActivity() == null) return;
        // Returns early when the page is hidden or detached, since requireActivity would throw
        // without an activity.
        if (UCLAUtil.getNotificationId() == 1005) {
            startActivity(new Intent(requireActivity(), UCLADiarySurveyActivity.class));
        } else if (UCLAUtil.getNotificationId() == 1000) {
            startActivity(new Intent(requireActivity(), UCLAProgramModuleActivity.class));
        } else if (UCLAUtil.getNotificationId() == 1001
                        || UCLAUtil.getNotificationId() == 1002
                        || UCLAUtil.getNotificationId() == 1008
                        || UCLAUtil.getNotificationId() == 1009) {
            // These seminar codes are cleared here before the screen opens, so the next time the
            // page is shown it does not reopen the seminar.
            UCLAUtil.setNotificationId(0);
            startActivity(new Intent(requireActivity(), UCLAJoinSeminarActivity.class));
        }
    }



    /**
     * Gives ViewModel factories an empty set of extras, so none of them gets the application, the
     * saved-state owner or the fragment arguments through this fragment.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Only year, month and day of startDate are set, and month index 1 is February. The time of
     * day stays at now, so diff spans whole days and toDays truncates any daylight-saving hour.
     * Example: at noon ten days after the origin, days is 10 and the list gets 13 cells indexed 0
     * to 12.
     */
    private void prepareCalendarData() {

        Calendar startDate = Calendar.getInstance();

        startDate.set(2018, 1, 1);

        Calendar currentDate = Calendar.getInstance();

        long diff = currentDate.getTimeInMillis() - startDate.getTimeInMillis();
        days = (int) TimeUnit.MILLISECONDS.toDays(diff);
        MyCalendarData myCalendarData = new MyCalendarData(-days);

        calendarList.clear();
        // Each cell takes the MyCalendarData date before it is advanced by one day, and its index
        // i equals its adapter position.
        for (int i = 0; i < days + 3; i++) {
            MyCalendar day = new MyCalendar(myCalendarData.getWeekDay(), String.valueOf(myCalendarData.getDay()),
                    String.valueOf(myCalendarData.getMonth()), String.valueOf(myCalendarData.getYear()), false, i);

            myCalendarData.increaseDateBy(1);
            calendarList.add(day);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Selection follows the scroll state: a scroll that starts un-highlights the last cell, and
     * reaching idle highlights whatever cell the snap helper finds centered. A tap only
     * smooth-scrolls the tapped cell to the center, and the cell is selected when that scroll goes
     * idle.
     */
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
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View centerView = snapHelper.findSnapView(recyclerView.getLayoutManager());
                    // Throws when no child is centered, for example while the list is empty.
                    Objects.requireNonNull(centerView);
                    setCalendarViewSelected(centerView, true);
                } else {
                    if (mLastSnappedView != null) {
                        setCalendarViewSelected(mLastSnappedView, false);
                        mLastSnappedView = null;
                    }
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(
                new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(final View view, final int position) {
                        // The returned array holds the x and y distances. Zeros in both mean the
                        // cell is already centered, so no scroll runs and no idle callback
                        // follows.
                        int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(mLayoutManager, view);

                        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
                            recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
                        } else {
                            // Nothing to snap to
                            return;
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                })

        );
    }

    private void addCheckToDay() {
        // Needs a centered cell; with none, findSnapView returns null and this chained call throws
        // NullPointerException.
        snapHelper.findSnapView(recyclerView.getLayoutManager()).findViewById(R.id.ivChecked).setVisibility(View.VISIBLE);
    }

    /**
     * Converts the date to a cell index from the same origin as prepareCalendarData, jumps there
     * without animation, then smooth-scrolls cell position + 1 to the center. Example: a calendar
     * ten whole days after the origin jumps to position 10 and centers cell 11. Because the
     * origin's time of day is taken from now, a calendar with an earlier time of day counts one
     * day fewer.
     */
    private void scrollToDate(Calendar calendar) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(2018, 1, 1);

        long diff = calendar.getTimeInMillis() - startDate.getTimeInMillis();
        int position = (int) TimeUnit.MILLISECONDS.toDays(diff);


        recyclerView.scrollToPosition(position);

        // The post lets the jump be processed first. If the cell is still not laid out, a single
        // pre-draw listener removes itself and reruns the whole method when the next frame is
        // about to be drawn.
        recyclerView.post(() -> {
            View view = mLayoutManager.findViewByPosition(position + 1);
            if (view == null) {
                // Not laid out yet: retry once the next frame is about to be drawn.
                if (preDrawListener == null) {
                    preDrawListener = () -> {
                        recyclerView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                        preDrawListener = null;
                        scrollToDate(calendar);
                        return true;
                    };
                    recyclerView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
                }
            } else {
                int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(mLayoutManager, view);
                if (snapDistance[0] != 0 || snapDistance[1] != 0) {
                    recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
                }
            }
        });
    }
    /**
     * The colour argument is not read; only the selected date is applied.
     */
    private void selectedDateDidChange(Calendar calendar, AlarmColor alarmColor) {

        updateSelectedDate(calendar);

    }

    /**
     * Restyles one cell. Selecting also makes the cell this fragment's selected day. Its texts set
     * selectedDate, surveyDate and currentSurveyDay. The label reads, e.g., "Today, Mar 5" when
     * the key matches today's key, otherwise the day text first, as in "Tue, Mar 5". The activity
     * title is then set and the cell is remembered. Deselecting only recolors the cell and leaves
     * clearing mLastSnappedView to the caller.
     */
    private void setCalendarViewSelected(View v, Boolean selected) {


        TextView month = v.findViewById(R.id.month_1);
        TextView day = v.findViewById(R.id.day_1);
        TextView date = v.findViewById(R.id.date_1);
        TextView year = v.findViewById(R.id.year_1);

        int textColor = requireContext().getColor(R.color.colorLightGray);
        Drawable dayDrawable = context.getDrawable(R.drawable.calendar_day);
        if (selected) {
            textColor = Objects.requireNonNull(requireContext()).getColor(R.color.colorWhite);
            dayDrawable = this.context.getDrawable(R.drawable.calendar_day_active);
            String todayDate = dateFormat.format(Calendar.getInstance().getTime());
            selectedDate = getCalendarFromTV(year, month, date);
            surveyDate = dateFormat.format(selectedDate.getTime());
            currentSurveyDay = getDay(surveyDate);


            if (tvSelectedDate != null) {
                String selectedDateString = day.getText() + ", " + month.getText() + " " + date.getText();
                if (todayDate.equals(surveyDate)) {
                    selectedDateString = "Today, " + month.getText() + " " + date.getText();
                }
                tvSelectedDate.setText(selectedDateString);
            }

            com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(selectedDate, DefaultHomeFragment.activityTitleDateFormat, tvTitleDate);

            mLastSnappedView = v;

        }


        month.setTextColor(textColor);
        date.setTextColor(textColor);
        year.setTextColor(textColor);
        day.setTextColor(textColor);

        v.setBackground(dayDrawable);

    }

    /**
     * Starts from now and overwrites year, month and day of month, so the time of day stays
     * current. Example: texts "2024", "Mar" and "5" give the fifth of March 2024. A month that
     * cannot be parsed falls back to the current month, and a non-numeric year or date throws
     * NumberFormatException.
     */
    public static Calendar getCalendarFromTV(TextView year, TextView month, TextView date) {
        Calendar selectDate = Calendar.getInstance();

        selectDate.set(Calendar.YEAR, Integer.parseInt(year.getText().toString()));
        Date parsedMonth;
        SimpleDateFormat format = new SimpleDateFormat("MMM", Locale.US);
        Calendar monthCalendar = Calendar.getInstance();
        try {
            parsedMonth = format.parse(month.getText().toString());

            if (parsedMonth != null) {
                monthCalendar.setTime(parsedMonth);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        selectDate.set(Calendar.MONTH, monthCalendar.get(Calendar.MONTH));

        selectDate.set(Calendar.DATE, Integer.parseInt(date.getText().toString()));

        return selectDate;
    }

    /**
     * Converts a dateFormat key to yyyy-MM-dd, e.g. "Mar052024" to "2024-03-05". An empty or
     * unparseable key yields today's date instead.
     */
    private String getCalendarDayString(String dayString) {
        DateFormat calendarDayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        if (!dayString.isEmpty()) {
            try {
                Date parsedDate = dateFormat.parse(dayString);
                if (parsedDate != null) {
                    return calendarDayFormat.format(parsedDate);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Calendar today = Calendar.getInstance();
        return calendarDayFormat.format(today.getTime());
    }

    /**
     * Reads the date back from the activity title view. With no view, or text that cannot be
     * parsed, it returns now.
     */
    private Calendar getTitleCalendar() {
        Calendar titleCalendar = Calendar.getInstance();

        if (tvTitleDate != null) {
            try {
                String activityTitledate = tvTitleDate.getText().toString();
                Date parsedDate = DefaultHomeFragment.activityTitleDateFormat.parse(activityTitledate);
                if (parsedDate != null) {
                    titleCalendar.setTime(parsedDate);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return titleCalendar;
    }

    /**
     * Re-reads the stored list on every call and caches it in the field. It returns the first
     * stored entry whose date equals the key. Otherwise it returns a new SurveyDay with every
     * boolean argument false, which is not added to the list.
     */
    private SurveyDay getDay(String dateString) {
        SurveyDay day = new SurveyDay(dateString, false, false, false, false, false, false, false);
        List<SurveyDay> surveyDayList = getSurveyDayList();
        this.surveyDayList = surveyDayList;
        if (surveyDayList != null) {

            for (SurveyDay storedDay : surveyDayList) {
                if (storedDay.getDtDate().equals(dateString))
                    return storedDay;
            }
        }

        return day;
    }

    /**
     * Deserializes the JSON under "surveyDayList" into the field. With no stored JSON the field is
     * left unchanged, so the result may be null or an earlier list.
     */
    private List<SurveyDay> getSurveyDayList() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<SurveyDay>>(){}.getType();
        String json = mAppSharedPreferences.getString("surveyDayList", "");
        if (!json.equals("")) {
            surveyDayList =  gson.fromJson(json, type);
        }
        return surveyDayList;
    }

    private void updateSelectedDate(Calendar selectedDate) {

        surveyDate = dateFormat.format(selectedDate.getTime());
        currentSurveyDay = getDay(surveyDate);

        com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(selectedDate, DefaultHomeFragment.activityTitleDateFormat, tvDate);

    }

    /**
     * Adds currentSurveyDay only when no entry has the same date; a missing list is started with
     * it. When currentSurveyDay came from getDay it is an element of the cached list, so edits
     * made to it are written without re-adding. That identity lasts only until another getDay or
     * getSurveyDayList call replaces the field. apply() returns before the write reaches disk.
     */
    private void saveSurveyDayList() {
        Gson gson = new Gson();
        if (currentSurveyDay != null && surveyDayList != null) {

            boolean exists = false;
            for (SurveyDay surveyDay : surveyDayList) {
                if (surveyDay.getDtDate().equals(currentSurveyDay.getDtDate())) {
                    exists = true;
                    break;
                }
            }

            if (!exists) {
                surveyDayList.add(currentSurveyDay);
            }

        } else if (currentSurveyDay != null) {
            this.surveyDayList = new ArrayList<>();

            this.surveyDayList.add(currentSurveyDay);
        }
        String json = gson.toJson(surveyDayList);

        mAppSharedPreferences.edit().putString("surveyDayList", json).apply();
    }

    private void changeMonth(View v) {
        // Identifies the control by reference. Calendar.add rolls the year, so January minus one
        // month gives December of the previous year. Any other view rebuilds the grid for the
        // unchanged month.
        if (v == prevMonth) {
            _calendar.add(Calendar.MONTH, -1);
        } else if (v == nextMonth) {
            _calendar.add(Calendar.MONTH, 1);
        }

        setGridCellAdapterToDate(_calendar);
    }

    /**
     * Rebuilds the grid data for the month of dateValue and re-sets the adapter on the GridView,
     * then sizes the grid from its new cell count.
     */
    private void setGridCellAdapterToDate(Calendar dateValue) {
        com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setDateText(dateValue, dateTemplate, currentMonth);

        adapter.buildMonthData(dateValue);
        adapter.notifyDataSetChanged();
        calendarView.setAdapter(adapter);
        setGridViewHeight();
    }

    /**
     * The height is rows = ceil(cells / 7) at 40dp each, plus one vertical spacing per row.
     * Example: 35 cells at density 2.0 with 8px spacing give 5 rows, so 5 × 80 + 5 × 8 = 440px.
     */
    private void setGridViewHeight() {
        if (adapter != null) {
            int countOfRows = (int) Math.ceil(calendarView.getCount() / 7.0);

            int gridViewHeight =
                    Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()))
                            * countOfRows;
            int spacingHeight = countOfRows * calendarView.getVerticalSpacing(); // (countOfRows - 1) * verticalSpacing ...close enough.
            int totalHeight = gridViewHeight + spacingHeight;

            ViewGroup.LayoutParams layoutParams = calendarView.getLayoutParams();
            layoutParams.height = totalHeight;
            calendarView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Runs the load off the main thread. The outer task decides whether to load, runs
     * alarms.load() on a second single-thread executor and blocks until it ends. The finally block
     * runs after success and after an exception, so the grid rebuild, the alarm view reveal and
     * the selected-date update are posted to the main thread on both paths, with shouldLoad passed
     * to setLoadSuccessful. Each executor is shut down after its one task is submitted, and that
     * task still finishes.
     */
    private void loadHealthAlarms(HealthAlarms alarms, Calendar calendar) {
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(new FutureTask<Void>(() -> {
            boolean shouldLoad = shouldLoadHealthAlarms();
            ExecutorService loadService = Executors.newSingleThreadExecutor();
            try {
                FutureTask<Void> task = new FutureTask<>(() -> {
                    if (shouldLoad) {
                        alarms.load();
                    }
                    return null;
                });
                loadService.submit(task);
                task.get();
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
                return;
            } finally {
                loadService.shutdown();
                // Update the calendar on the main thread once loading has finished.
                new Handler(Looper.getMainLooper()).post(() -> {
                    setGridCellAdapterToDate(calendar);
                    alarmCalendarView.setVisibility(View.VISIBLE);
                    selectedDateDidChange(calendar, adapter.getAlarmColor(calendar.getTime()));
                    setLoadSuccessful(shouldLoad);
                });
            }
        }, null));
        service.shutdown();
    }

    private boolean shouldLoadHealthAlarms() {
        if (!StudyType.isCovidStudy(studyType)) {
            // Make sure this is a health alarm study.
            return false;
        } else {
            return true;
        }
    }

    /**
     * Records today's date as yyyy-MM-dd. The first-shown key is written only if it is absent, the
     * last-shown key every time, and both go through one editor and apply().
     */
    private void setLoadSuccessful(boolean success) {
        if (success) {
            // Mark this date as successfully loaded.
            Calendar calendar = Calendar.getInstance();
            SharedPreferences.Editor editor = mAppSharedPreferences.edit();
            if (!mAppSharedPreferences.contains("alarm_calendar_first_shown")) {
                editor.putString("alarm_calendar_first_shown", dashDateFormat.format(calendar.getTime()));
            }
            editor.putString("alarm_calendar_last_shown", dashDateFormat.format(calendar.getTime()));
            editor.apply();
        }
    }

    /**
     * Box 1 always shows the first webinar. Boxes 2 to 4 appear only when their webinar string is
     * non-null, and with no second webinar box 1 starts checked. Pressing Add reads only boxes 1
     * and 2.
     */
    private void showAddCalendarAlert()
    {
        View dialogView = View.inflate(getContext(), R.layout.calendar_entries, null);
        CheckBox check1 = dialogView.findViewById(R.id.check1);
        CheckBox check2 = dialogView.findViewById(R.id.check2);
        CheckBox check3 = dialogView.findViewById(R.id.check3);
        CheckBox check4 = dialogView.findViewById(R.id.check4);
        check1.setText(UCLAUtil.getWebinar1String());

        String webinar2 = UCLAUtil.getWebinar2String();
        String webinar3 = UCLAUtil.getWebinar3String();
        String webinar4 = UCLAUtil.getWebinar4String();

        if (webinar2 != null) {
            check2.setText(webinar2);
            check2.setVisibility(View.VISIBLE);
        }else {
            check2.setVisibility(View.GONE);
            check1.setChecked(true);
        }
        if (webinar3 != null) {
            check3.setText(webinar3);
            check3.setVisibility(View.VISIBLE);
        }else
            check3.setVisibility(View.GONE);

        if (webinar4 != null) {
            check4.setText(webinar4);
            check4.setVisibility(View.VISIBLE);
        }else
            check4.setVisibility(View.GONE);

        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder( new ContextThemeWrapper(
                        getContext(),
                        R.style.AlertDialogTheme));
        alertDialogBuilder.setTitle(R.string.add_to_calendar_title);
        // Not cancelable, so only Add or Cancel closes the dialog. Either button dismisses it,
        // including after the select-a-webinar toast.
        alertDialogBuilder.setMessage(R.string.which_coaching_session_to_add)
                .setView(dialogView)
                .setCancelable(false)
                .setPositiveButton(R.string.add,
                        (dialog, id) -> {
                            if (!check1.isChecked() && !check2.isChecked()) {
                                Toast.makeText(getActivity(), "Please select a webinar.", Toast.LENGTH_SHORT).show();
                            } else {
                                ContentResolver cr = null;
                                // The calendar ID is looked up once and shared by both inserts.
                                int calendarId = getCalendarId(getContext());
                                if (check1.isChecked()) {
                                    try {

                                        // Each insert creates a 30-minute event, ending 30 × 60 ×
                                        // 1000 = 1,800,000 ms after its start. It repeats weekly
                                        // for 12 occurrences in the device's default time zone,
                                        // with the webinar title used as both title and
                                        // description.
                                        long webinar1Date = UCLAUtil.getWebinar1Date();
                                        cr = getActivity().getContentResolver();
                                        ContentValues cv = new ContentValues();
                                        cv.put(CalendarContract.Events.DTSTART, webinar1Date);
                                        cv.put(CalendarContract.Events.DTEND, webinar1Date + (30 * 60 * 1000));
                                        cv.put(CalendarContract.Events.RRULE, "FREQ=WEEKLY;COUNT=12");
                                        cv.put(CalendarContract.Events.TITLE, UCLAUtil.getWebinar1Title());
                                        cv.put(CalendarContract.Events.DESCRIPTION, UCLAUtil.getWebinar1Title());
                                        cv.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                                        cv.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                                        Uri returnUri = cr.insert(CalendarContract.Events.CONTENT_URI, cv);
                                        // Get the event ID that is the last element in the Uri
                                        long eventID = Long.parseLong(returnUri.getLastPathSegment());
                                        // The ID is saved under the key for this webinar only
                                        // after insert returned a Uri ending in a number. Any
                                        // exception, such as a null Uri, skips the save and toasts
                                        // its message instead.
                                        mAppSharedPreferences.edit().putLong("UCLA_CALENDAR_EVENT_ID1", eventID).apply();
                                        Toast.makeText(getActivity(), "Added successfully", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();

                                    }
                                }
                                // The second webinar follows the same steps with its own start
                                // time, title and preference key; both can be added in one press.
                                if (check2.isChecked() ) {
                                    try {
                                        long webinar2Date = UCLAUtil.getWebinar2Date();
                                        cr = getActivity().getContentResolver();
                                        ContentValues cv = new ContentValues();
                                        cv.put(CalendarContract.Events.DTSTART, webinar2Date);
                                        cv.put(CalendarContract.Events.DTEND, webinar2Date + (30 * 60 * 1000));
                                        cv.put(CalendarContract.Events.RRULE, "FREQ=WEEKLY;COUNT=12");
                                        cv.put(CalendarContract.Events.TITLE, UCLAUtil.getWebinar2Title());
                                        cv.put(CalendarContract.Events.DESCRIPTION, UCLAUtil.getWebinar2Title());
                                        cv.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                                        cv.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                                        Uri returnUri = cr.insert(CalendarContract.Events.CONTENT_URI, cv);
                                        // Get the event ID that is the last element in the Uri
                                        long eventID = Long.parseLong(returnUri.getLastPathSegment());
                                        mAppSharedPreferences.edit().putLong("UCLA_CALENDAR_EVENT_ID2", eventID).apply();
                                        Toast.makeText(getActivity(), "Added successfully", Toast.LENGTH_SHORT).show();

                                    } catch (Exception e) {
                                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                        })
                .setNegativeButton(R.string.cancel,
                        (dialog, id) -> {

                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Returns the ID of the first calendar whose NAME contains "@". When no name matches, it
     * returns the ID of the last row read. With no READ_CALENDAR permission, no cursor, or no rows
     * at all, it returns 3.
     */
    private int getCalendarId(Context context) {
        int id = 3;
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            return id;
        }
        // Column order matters: getInt(0) reads _ID and getString(1) reads NAME.
        String[] projection = new String[]{
                CalendarContract.Calendars._ID, CalendarContract.Calendars.NAME};
        Cursor calCursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, projection, null
                , null, null);
        if (calCursor == null) {
            return id;
        }

        while (calCursor.moveToNext()) {
            id = calCursor.getInt(0);
            String cname = calCursor.getString(1);
            if (cname != null && (cname.contains("@gmail") || cname.contains("@"))) {
                break;
            }
        }
        calCursor.close();
        return id;
    }

}
