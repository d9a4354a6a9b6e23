/*
 * Drives a survey screen built around a horizontal, snapping strip of day items and a month grid
 * of alarm colors. onCreateView injects dependencies and fills the strip with one item per day,
 * days + 3 items, where days counts whole days since February 1, 2018. It then scrolls the strip
 * to the date shown in the host activity's title. When scrolling settles, the snapped item is
 * highlighted and its date becomes the selected survey day, looked up in a JSON list kept in
 * shared preferences. The month grid is rebuilt by the arrow buttons, or on the main thread after
 * health alarms load on a worker thread. A permission-gated dialog inserts recurring webinar
 * events into the device calendar.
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
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.format.DateUtils;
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
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

import org.apache.commons.lang3.time.FastDateFormat;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

public class POIASurveyFragment extends Fragment {
    private static final String LOG_TAG = "POIASurveyFragment";

    private SnapHelper snapHelper;
    private RecyclerView.LayoutManager mLayoutManager;
    private final List<MyCalendar> calendarList = new ArrayList<>();
    /**
     * Whole days from the strip's start date to now, set by prepareCalendarData; the strip holds
     * days + 3 items.
     */
    private int days;
    /**
     * The strip item currently drawn as selected, or null when none is; the scroll listener clears
     * it when a scroll begins and sets it again when the strip goes idle.
     */
    private View mLastSnappedView;
    /**
     * One pending pre-draw retry for scrollToDate, or null when none is registered; the null check
     * in scrollToDateWhenReady keeps retries from stacking.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = null;
    private CalendarAdapter mAdapter;
    private TextView tvTitleDate;
    private TextView tvDate;
    private TextView tvSelectedDate;
    private Context context;
    private View alarmCalendarView;
    private AlarmCalendarGridCellAdapter adapter;
    private StudyType studyType;
    /**
     * Injected fields stay null until the inject call in onCreateView runs, so nothing may read
     * them before that point.
     */
    @Inject HealthAlarms mHealthAlarms;

    @Inject
    @Named("app")
    SharedPreferences mAppSharedPreferences;

    @Inject
    @Named("VM")
    SharedPreferences mVMSharedPreferences;

    private static final String dateTemplate = "MMMM, yyyy";
    /**
     * Key format for survey days, for example "Mar052021". SurveyDay dates are matched against it
     * as exact strings, so a stored date in any other form never matches.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("MMMddyyyy", Locale.US);

    /**
     * Month shown by the grid; the prev and next buttons move it one month at a time.
     */
    private Calendar _calendar;
    private GridView calendarView;
    private Button currentMonth;
    private RelativeLayout prevMonth;
    private RelativeLayout nextMonth;
    private RecyclerView recyclerView;
    /**
     * Survey record for the selected date, either found in surveyDayList or a fresh all-false one
     * from getDay.
     */
    private SurveyDay currentSurveyDay;
    private List<SurveyDay> surveyDayList;
    /**
     * Selected date in df form; it is compared to today's df string to choose the "Today" title.
     */
    private String surveyDate = "";
    private Calendar selectedDate;

    private final FastDateFormat dashDateFormat = FastDateFormat.getInstance("yyyy-MM-dd");

    /**
     * Converts the df form to "yyyy-MM-dd", so "Mar052021" becomes "2021-03-05". An empty or
     * unparseable input returns today in the same form instead.
     */
    private String getCalendarDayString(String survey_date){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        if(!survey_date.isEmpty()){
            try {
                Date d =df.parse(survey_date);
                if(d != null){
                    return dateFormat.format(d);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Calendar c = Calendar.getInstance();
        return dateFormat.format(c.getTime());
    }
    /**
     * Builds a date from a strip item's text. It starts from now, so the time of day stays the
     * current one. For example "2021", "Mar", "5" gives March 5, 2021. A non-numeric year or day
     * throws NumberFormatException. A month the US "MMM" parser rejects leaves cal at now, so the
     * current month is used.
     */
    public static Calendar getCalendarFromTV(TextView year, TextView month, TextView day){
        Calendar c = Calendar.getInstance();
        int y = Integer.parseInt(year.getText().toString());
        c.set(Calendar.YEAR,y);
        SimpleDateFormat sdf = new SimpleDateFormat("MMM", Locale.US);

        Calendar cal = Calendar.getInstance();
        try {
            Date date = sdf.parse(month.getText().toString());
            if(date != null) {
                cal.setTime(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only the month field is taken from the parsed date; its year is not used.
        c.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day.getText().toString()));

        return c;
    }
    /**
     * Picks the device calendar to write events into by scanning the NAME column. It stops at the
     * first name containing "@". If none matches, it keeps the last row's id. It returns 3 without
     * permission, with a null cursor, or when there are no rows.
     */
    private int getCalendarId(Context context) {
        // Please note that this should only be done after permission has been given
        if (android.content.pm.PackageManager.PERMISSION_GRANTED !=
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)) {
            // Querying without READ_CALENDAR would throw SecurityException, so this returns the
            // fallback instead.
            return 3;
        }
        String[] CALENDAR_PROJECTION = new String[]{
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.NAME,
        };
        int calendarID = 3; // the last ditch default value
        Cursor calendarCursor = context
                .getContentResolver()
                .query(
                        CalendarContract.Calendars.CONTENT_URI,
                        CALENDAR_PROJECTION,
                        null,
                        null,
                        null
                );
        if (calendarCursor == null) {
            return calendarID;
        }
        // calendarID is overwritten on every row, so breaking early is what keeps a matching row's
        // id.
        while (calendarCursor.moveToNext()) {
            calendarID = calendarCursor.getInt(0);
            String accountName = calendarCursor.getString(1);
            if(accountName != null && (accountName.contains("@gmail") || accountName.contains("@"))){
                break;
            }

        }
        calendarCursor.close();
        return calendarID;
    }

    /**
     * Looks up the stored record whose date string equals survey_date. If there is none, it
     * returns a new record with all seven flags false; that record is not added to the list here.
     */
    private SurveyDay getDay(String survey_date){
        SurveyDay day = new SurveyDay(survey_date,false,false,false,false,false,false,false);
        // Reloads the list from preferences on every call, replacing the cached field.
        surveyDayList = getSurveyDayList();
        if(surveyDayList != null){
            for(SurveyDay sur_day : surveyDayList){
                if(sur_day.getDtDate().equals(survey_date)){
                    return sur_day;
                }
            }
        }
        return day;
    }
    /**
     * Parses the JSON array stored under "surveyDayList". When the key is missing or empty, it
     * returns the cached field unchanged, which may still be null.
     */
    private List<SurveyDay> getSurveyDayList(){
        Gson gson = new Gson();
        Type type = new TypeToken<List<SurveyDay>>() {
        }.getType();

        String json = mAppSharedPreferences.getString("surveyDayList", "");

        if(!json.equals("")){
            surveyDayList = gson.fromJson(json, type);
        }
        return surveyDayList;

    }

    /**
     * Recovers the date shown in the activity's title view using DefaultHomeFragment's title
     * format. It falls back to now when the view is missing or its text does not parse.
     */
    private Calendar getTitleCalendar(){
        Calendar c = Calendar.getInstance();
        if(tvTitleDate != null) {
            try {
                Date date = DefaultHomeFragment.activityTitleDateFormat.parse(tvTitleDate.getText().toString());
                if (date != null) {
                    c.setTime(date);
                    return c;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return c;
    }

    /**
     * Shows the check mark on the item currently snapped to the center; this expects a snapped
     * view to exist.
     */
    private void addCheckToDay(){
        View view = snapHelper.findSnapView(recyclerView.getLayoutManager());
        View check = view.findViewById(R.id.ivChecked);
        check.setVisibility(View.VISIBLE);

    }
    /**
     * Pre-draw callback that runs once: it unregisters itself before retrying the scroll, so a
     * retry that fails again can register a fresh listener. Returning true lets the frame draw.
     */
    private boolean scrollToDateOnPreDraw(Calendar calendar){
        recyclerView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        preDrawListener = null;
        scrollToDate(calendar);
        return true;
    }

    /**
     * Fills the strip. MyCalendarData is seeded with -days and advanced by one day per item, so
     * item i is built after i steps. calendarList is cleared first so repeated calls do not append
     * duplicates.
     */
    private void prepareCalendarData() {
        Calendar start = Calendar.getInstance();
        // Calendar months are zero-based, so this is February 1, 2018, keeping the current time of
        // day. Measured on March 5, 2021, days would be 1128 and the strip would hold 1131 items.
        start.set(2018, 1, 1);
        long millis = Calendar.getInstance().getTimeInMillis() - start.getTimeInMillis();
        days = (int) TimeUnit.MILLISECONDS.toDays(millis);
        int startInt = -days;

        MyCalendarData data = new MyCalendarData(startInt);

        calendarList.clear();
        for (int i = 0; i < days + 3; i++) {
            MyCalendar myCalendar = new MyCalendar(data.getWeekDay(), String.valueOf(data.getDay()), String.valueOf(data.getMonth()), String.valueOf(data.getYear()),false,i);
            data.increaseDateBy(1);
            calendarList.add(myCalendar);
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Adds currentSurveyDay to the stored list unless a record with the same date string is
     * already there, then writes the whole list back as JSON. An existing record is not replaced,
     * so changes to a different object for that date are not saved.
     */
    private void saveSurveyDayList(){
        Gson gson = new Gson();
        if(currentSurveyDay != null && surveyDayList != null){
            // add the current day only if the list has no entry for its date yet
            boolean found = false;
            for(SurveyDay sur_day : surveyDayList){
                if(sur_day.getDtDate().equals(currentSurveyDay.getDtDate())){
                    found = true;
                    break;
                }
            }
            if(!found){
                surveyDayList.add(currentSurveyDay);
            }
        }
        else if(currentSurveyDay != null){
            surveyDayList = new ArrayList<>();
            surveyDayList.add(currentSurveyDay);
        }
        // If both the list and currentSurveyDay are null, Gson writes the literal "null", which
        // getSurveyDayList later parses back to null.
        String json = gson.toJson(surveyDayList);
        mAppSharedPreferences.edit().putString("surveyDayList",json).apply();
    }


    /**
     * Maps a date to a strip position by whole days since February 1, 2018. A date 1128 days after
     * the start goes to position 1128. The posted call runs after the jump has been laid out, so
     * the target view can be found and centered.
     */
    private void scrollToDate(Calendar calendar){
        Calendar start = Calendar.getInstance();
        start.set(2018, 1, 1);
        long millis = calendar.getTimeInMillis()- start.getTimeInMillis();
        int daysBetween =  (int) TimeUnit.MILLISECONDS.toDays(millis);
        recyclerView.scrollToPosition(daysBetween);
        recyclerView.post(() -> scrollToDateWhenReady(daysBetween, calendar));
    }

    /**
     * Moves the highlight from the old item to the item at daysBetween if it is laid out, then
     * scrolls again to calendar.
     */
    private void restoreSnappedSelection(int daysBetween, Calendar calendar) {
        if(mLastSnappedView != null){
            setCalendarViewSelected(mLastSnappedView,false);
            mLastSnappedView = null;
        }
        if(mLayoutManager.findViewByPosition(daysBetween) != null){
            setCalendarViewSelected(mLayoutManager.findViewByPosition(daysBetween),true);
        }
        scrollToDate(calendar);
    }

    /**
     * Centers the item at daysBetween + 1 using the snap helper's distance. If that item is not
     * laid out yet, it waits for the next pre-draw and retries instead. The smooth scroll ends in
     * the idle state, which selects the snapped item.
     */
    private void scrollToDateWhenReady(int daysBetween, Calendar calendar) {
        View targetView = mLayoutManager.findViewByPosition(daysBetween+1);
        if(targetView == null){
            if(preDrawListener == null){
                preDrawListener = () -> scrollToDateOnPreDraw(calendar);
                recyclerView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
            return;
        }
        int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(mLayoutManager,targetView);
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
        }
    }

    /**
     * Draws a strip item as selected or unselected. Selecting it also makes its date the current
     * selection: it sets selectedDate, surveyDate and currentSurveyDay, and it updates the
     * selected-date label and the activity title. This uses the context field, so it only works
     * after onCreateView has set it.
     */
    private void setCalendarViewSelected(View view,Boolean isSelected){
        TextView month = view.findViewById(R.id.month_1);
        TextView day = view.findViewById(R.id.day_1);
        TextView date = view.findViewById(R.id.date_1);
        TextView year = view.findViewById(R.id.year_1);

        int color = requireContext().getColor(R.color.colorLightGray);
        Drawable background = context.getDrawable(R.drawable.calendar_day);
        if(isSelected){
            color = requireContext().getColor(R.color.colorWhite);
            background = context.getDrawable(R.drawable.calendar_day_active);
            Calendar now = Calendar.getInstance();
            String today = df.format(now.getTime());
            Calendar calendar = getCalendarFromTV(year,month,date);
            selectedDate = calendar;
            surveyDate = df.format(calendar.getTime());
            currentSurveyDay = getDay(surveyDate);
            if(tvSelectedDate != null) {
                // For example, items reading "Fri", "Mar", "5" give "Fri, Mar 5", or "Today, Mar
                // 5" when that is today's date.
                String title = day.getText() + ", " + month.getText() + " " + date.getText();
                if(today.equals(surveyDate)){
                    title = "Today, "+month.getText() + " " + date.getText();
                }
                tvSelectedDate.setText(title);
            }
            com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(calendar, DefaultHomeFragment.activityTitleDateFormat, tvTitleDate);
            mLastSnappedView = view;
        }

        month.setTextColor(color);
        date.setTextColor(color);
        year.setTextColor(color);
        day.setTextColor(color);
        view.setBackground(background);

    }

    /**
     * Sizes the grid to fit all rows, so it is not scrolled inside its parent. For example, 42
     * cells make 6 rows; at density 2 with 4 px spacing that gives 6 * (80 + 4) = 504 px.
     */
    private void setGridViewHeight() {
        if (adapter != null) {
            // Calculate the number of rows
            int rows = (int) Math.ceil(calendarView.getCount() / 7.0);

            // Calculate item height (40dp in pixels)
            int itemHeightPx = Math.round(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    40,  // item height in dp
                    getResources().getDisplayMetrics()
            ));

            // Calculate total height: rows * item height + vertical spacing
            int totalHeight = (rows * itemHeightPx) + (rows * calendarView.getVerticalSpacing());

            // Set the height explicitly
            ViewGroup.LayoutParams layoutParams = calendarView.getLayoutParams();
            layoutParams.height = totalHeight;
            calendarView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Registered as a field initializer so registration happens before the fragment is created,
     * which the activity-result API requires.
     */
    private ActivityResultLauncher<String[]> activityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    permissions -> onCalendarPermissionsResult(permissions));


    /**
     * Returns empty creation extras, so view models obtained through the default factory get no
     * arguments or saved state from this fragment.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_poia_survey, container, false);
        ((MyPHDApplication) requireActivity().getApplication()).getOrCreateApplicationComponent().inject(this);
        _calendar = Calendar.getInstance(Locale.getDefault());
        prevMonth = view.findViewById(R.id.prevMonth);
        prevMonth.setOnClickListener(this::changeMonth);
        currentMonth = view.findViewById(R.id.currentMonth);
        com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setDateText(_calendar, "MMMM, yyyy", currentMonth);
        nextMonth = view.findViewById(R.id.nextMonth);
        nextMonth.setOnClickListener(this::changeMonth);
        recyclerView = view.findViewById(R.id.recycler_view);
        tvSelectedDate = view.findViewById(R.id.tv_selected_date);
        // Set before the adapters are created; setCalendarViewSelected also reads it later.
        context = view.getContext();
        mAdapter = new CalendarAdapter(context, calendarList);
        // Both title fields point at the same activity view, so updates made through either one
        // show in the same place.
        tvTitleDate = getActivity().findViewById(R.id.tv_date);
        tvDate = getActivity().findViewById(R.id.tv_date);
        calendarView = view.findViewById(R.id.gridview_calendar);
        adapter = new AlarmCalendarGridCellAdapter(getContext(), mHealthAlarms);
        calendarView.setAdapter(adapter);
        alarmCalendarView = view.findViewById(R.id.include_alarm_calendar);
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        // Both branches end with today's date selected; when a stored list exists, it is loaded
        // first.
        if(getSurveyDayList() != null) {
            surveyDayList = getSurveyDayList();
            surveyDate = df.format(Calendar.getInstance().getTime());
            currentSurveyDay = getDay(surveyDate);
        }
        else{
            Calendar c = Calendar.getInstance();
            surveyDate = df.format(c.getTime());
            currentSurveyDay = getDay(surveyDate);
        }
        // The layout manager must exist before setupRecycleView installs it and before the scroll
        // helpers query it.
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setupRecycleView();
        prepareCalendarData();
        // The strip must be filled before scrolling, or the target position would not exist.
        scrollToDate(getTitleCalendar());
        view.findViewById(R.id.bt_task1).setOnClickListener(this::openStudyWebView);
        return view;
    }
    /**
     * Remembers the snapped position (0 if nothing is snapped), rebinds all items, and then posts
     * the highlight restore. Posting lets the restore run after the rebind's layout pass, when
     * findViewByPosition can return the view.
     */
    @Override
    public void onResume() {
        super.onResume();
        Calendar fragmentCalendar = getTitleCalendar();
        if (mAdapter != null) {
            int adapterPosition = snapHelper.findSnapView(recyclerView.getLayoutManager()) != null
                    ? mLayoutManager.getPosition(snapHelper.findSnapView(recyclerView.getLayoutManager())) : 0;
            mAdapter.notifyDataSetChanged();
            new Handler().post(
                    () -> restoreSnappedSelection(adapterPosition, fragmentCalendar));
        }
    }

    /**
     * Loads alarms on another single-thread executor and blocks this thread in task.get until the
     * load finishes. It then posts applyLoadedAlarms to the main thread. The post sits in finally,
     * so the grid is rebuilt even when loading fails or is interrupted.
     */
    private void loadHealthAlarmsAsync(HealthAlarms healthAlarms, Calendar calendar) {
        boolean isCovidStudy = shouldLoadHealthAlarms();

        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            FutureTask<Void> task =
                    new FutureTask<Void>(() -> {
                        if (isCovidStudy) {
                            healthAlarms.load();
                        }
                        return null;
                    });
            executor.submit(task);
            task.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            executor.shutdown();
            Handler mainThreadHandler = new Handler(Looper.getMainLooper());
            mainThreadHandler.post(
                    () -> applyLoadedAlarms(calendar, isCovidStudy));
        }
    }

    private boolean shouldLoadHealthAlarms() {
        return StudyType.isCovidStudy(studyType);
    }

    private void applyLoadedAlarms(Calendar calendar, boolean isCovidStudy){
        setGridCellAdapterToDate(calendar);
        alarmCalendarView.setVisibility(View.VISIBLE);
        selectedDateDidChange(calendar, adapter.getAlarmColor(calendar.getTime()));
        setLoadSuccessful(isCovidStudy);
    }

    /**
     * Records the date the alarm calendar was shown, in "yyyy-MM-dd" form such as "2021-03-05".
     * The first-shown date is written only once; the last-shown date is overwritten on each call.
     * Nothing is written for other study types.
     */
    private void setLoadSuccessful(boolean isCovidStudy) {
        if (isCovidStudy) {
            Calendar today = Calendar.getInstance();
            SharedPreferences.Editor prefsEditor = mAppSharedPreferences.edit();

            if (!mAppSharedPreferences.contains("alarm_calendar_first_shown")) {
                prefsEditor.putString("alarm_calendar_first_shown",
                        dashDateFormat.format(today.getTime()));
            }
            prefsEditor.putString("alarm_calendar_last_shown",
                    dashDateFormat.format(today.getTime()));
            prefsEditor.apply();
        }
    }

    /**
     * Runs on every menu visibility change, shown or hidden. It opens an activity chosen by the
     * stored notification id. Only the last branch resets the id to 0, so ids 1005 and 1000 open
     * their activity again on every later call.
     */
    @Override
    public void setMenuVisibility(boolean menuVisibility) {
        super.setMenuVisibility(menuVisibility);
        if ((UCLAUtil.getNotificationId() == 1005)) {
            startActivity(new Intent(requireActivity(), UCLADiarySurveyActivity.class));
        }else if ((UCLAUtil.getNotificationId() == 1000)) {
            startActivity(new Intent(requireActivity(), UCLAProgramModuleActivity.class));
        }else if((UCLAUtil.getNotificationId() == 1001 || UCLAUtil.getNotificationId() == 1002
                || UCLAUtil.getNotificationId() == 1008 || UCLAUtil.getNotificationId() == 1009)){
            UCLAUtil.setNotificationId(0);
            startActivity(new Intent(requireActivity(), UCLAJoinSeminarActivity.class));
        }
    }

    /**
     * Wires the strip so that selection follows the snap. Any scroll start clears the old
     * highlight, and reaching idle highlights whatever the snap helper centered. A tap
     * smooth-scrolls the tapped item to the center, and the idle state that follows selects it.
     */
    private void setupRecycleView() {

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // findSnapView can return null when the strip has no laid-out children.
                    setCalendarViewSelected(snapHelper.findSnapView(recyclerView.getLayoutManager()),true);
                }else{
                    if(mLastSnappedView != null){
                        setCalendarViewSelected(mLastSnappedView,false);
                        mLastSnappedView = null;
                    }
                }

            }
        });
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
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
     * Moves the grid one month back or forward. Calendar.add clamps the day, so January 31 plus
     * one month gives the last day of February. Any other view just re-renders the current month.
     */
    private void changeMonth(View view){
        // month part 
        if(view == prevMonth){
            _calendar.add(Calendar.MONTH, -1);
        }
        else if(view == nextMonth){
            _calendar.add(Calendar.MONTH, +1);
        }
        setGridCellAdapterToDate(_calendar);
    }

    /**
     * The height is computed last because it reads the grid's item count, which reflects the month
     * data built just before.
     */
    private void setGridCellAdapterToDate(Calendar calendar) {
        com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setDateText(calendar, dateTemplate, currentMonth);
        adapter.buildMonthData(calendar);
        adapter.notifyDataSetChanged();
        calendarView.setAdapter(adapter);
        setGridViewHeight();
    }

    /**
     * Runs loadHealthAlarmsAsync on its own executor, so that method's blocking wait does not hold
     * up the caller's thread. shutdown lets the submitted task finish and then frees the thread.
     */
    private void loadHealthAlarms(HealthAlarms healthAlarms, Calendar calendar) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new FutureTask<Void>(() -> loadHealthAlarmsAsync(healthAlarms, calendar), null));
        executor.shutdown();
    }

    private void selectedDateDidChange(Calendar selectedDate, AlarmColor color) {
        updateSelectedDate(
                selectedDate
        );
    }

    /**
     * Makes the given date the current survey day and writes it into the activity's title view in
     * the title format, the same text getTitleCalendar parses back.
     */
    private void updateSelectedDate(Calendar selectedDate) {
        surveyDate = df.format(selectedDate.getTime());
        currentSurveyDay = getDay(surveyDate);
        com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(selectedDate, DefaultHomeFragment.activityTitleDateFormat, tvDate);
    }

    /**
     * Opens the study web view with an empty url extra and the study name as its title.
     */
    private void openStudyWebView(View view) {
        Intent intent = new Intent(getActivity(), UCLAStudyWebViewActivity.class);
        intent.putExtra("url", "");
        intent.putExtra("title",context.getString(R.string.study_pbsjf_name));
        getActivity().startActivity(intent);
    }
    /**
     * Builds the webinar picker. The first box is always shown. Each of the other boxes is shown
     * only when its text is non-null. When the second text is null, the first box is pre-checked.
     * The dialog cannot be dismissed by tapping outside it, and the Add button passes only the
     * first two boxes to the handler.
     */
    private void showAddCalendarAlert(){
        View dialogView = View.inflate(getContext(), R.layout.calendar_entries, null);
        final CheckBox check1 = dialogView.findViewById(R.id.check1);
        final CheckBox check2 = dialogView.findViewById(R.id.check2);
        final CheckBox check3 = dialogView.findViewById(R.id.check3);
        final CheckBox check4 = dialogView.findViewById(R.id.check4);
        check1.setText(UCLAUtil.getWebinar1String());
        String webinar2String = UCLAUtil.getWebinar2String();
        String webinar3String = UCLAUtil.getWebinar3String();
        String webinar4String = UCLAUtil.getWebinar4String();
        if(webinar2String != null){
            check2.setText(webinar2String);
            check2.setVisibility(View.VISIBLE);
        }else{
            check2.setVisibility(View.GONE);
            check1.setChecked(true);
        }
        if(webinar3String != null){
            check3.setText(webinar3String);
            check3.setVisibility(View.VISIBLE);
        }else{
            check3.setVisibility(View.GONE);
        }
        if(webinar4String != null){
            check4.setText(webinar4String);
            check4.setVisibility(View.VISIBLE);
        }else{
            check4.setVisibility(View.GONE);
        }
        // Setting Dialog Title
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogTheme));
        alertDialogBuilder.setTitle(R.string.add_to_calendar_title);
        alertDialogBuilder
                .setMessage(R.string.which_coaching_session_to_add)
                .setView(dialogView)
                .setCancelable(false)
                .setPositiveButton(R.string.add, (dialog, id) -> addSelectedWebinarsToCalendar(check1, check2, dialog, id))
                .setNegativeButton(R.string.cancel, (dialog, id) -> { });


        // Showing Alert Message
        alertDialogBuilder.show();
    }
    /**
     * Inserts one recurring event for each checked box. Each box is handled on its own, so the
     * first insert can succeed while the second fails. All failures are caught and their messages
     * shown in a toast. Neither box checked shows a prompt and inserts nothing.
     */
    private void addSelectedWebinarsToCalendar(CheckBox check1, CheckBox check2, DialogInterface dialog, int which) {
        if(!check1.isChecked() && !check2.isChecked()){
            Toast.makeText(getActivity(), "Please select a webinar.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Looked up once and shared by both inserts.
        int calID = getCalendarId(getContext()); // id of calendar to save to
        if(check1.isChecked()){
            try {
                long startTime = UCLAUtil.getWebinar1Date();
                ContentResolver cr = getActivity().getContentResolver();
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.DTSTART, startTime);
                // DateUtils.HOUR_IN_MILLIS / 2 is 1,800,000 ms.
                values.put(CalendarContract.Events.DTEND, startTime + DateUtils.HOUR_IN_MILLIS/2); // end after 30 minutes
                // Repeats weekly, twelve occurrences in all.
                values.put(CalendarContract.Events.RRULE, "FREQ=WEEKLY;COUNT=12");
                values.put(CalendarContract.Events.TITLE, UCLAUtil.getWebinar1Title());
                values.put(CalendarContract.Events.DESCRIPTION, UCLAUtil.getWebinar1Title());
                values.put(CalendarContract.Events.CALENDAR_ID, calID);
                values.put(CalendarContract.Events.EVENT_TIMEZONE,
                        TimeZone.getDefault().getID());

                // A null Uri makes the next line throw NullPointerException, which the catch turns
                // into a toast.
                Uri eventUri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                // get the event ID that is the last element in the Uri
                long eventID = Long.parseLong(eventUri.getLastPathSegment());
                // Keeps the new event id under its own key so the event can be found again later.
                mAppSharedPreferences.edit().putLong("UCLA_CALENDAR_EVENT_ID1", eventID).apply();

                Toast.makeText(getActivity(), "Added successfully", Toast.LENGTH_SHORT).show();
            } catch (Exception e){
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if(check2.isChecked()){
            try {
                long startTime = UCLAUtil.getWebinar2Date();
                ContentResolver cr = getActivity().getContentResolver();
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.DTSTART, startTime);
                values.put(CalendarContract.Events.DTEND, startTime + DateUtils.HOUR_IN_MILLIS/2); // end after 30 minutes
                values.put(CalendarContract.Events.RRULE, "FREQ=WEEKLY;COUNT=12");
                values.put(CalendarContract.Events.TITLE, UCLAUtil.getWebinar2Title());
                values.put(CalendarContract.Events.DESCRIPTION, UCLAUtil.getWebinar2Title());
                values.put(CalendarContract.Events.CALENDAR_ID, calID);
                values.put(CalendarContract.Events.EVENT_TIMEZONE,
                        TimeZone.getDefault().getID());

                Uri eventUri = cr.insert(CalendarContract.Events.CONTENT_URI, values);

                // get the event ID that is the last element in the Uri
                long eventID = Long.parseLong(eventUri.getLastPathSegment());
                mAppSharedPreferences.edit().putLong("UCLA_CALENDAR_EVENT_ID2", eventID).apply();

                Toast.makeText(getActivity(), "Added successfully", Toast.LENGTH_SHORT).show();
            } catch (Exception e){
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Shows the webinar dialog only when no requested permission was denied. An empty result map
     * also passes this check.
     */
    private void onCalendarPermissionsResult(Map<String, Boolean> permissions){

        if(!permissions.containsValue(false)) {
            showAddCalendarAlert();
        }
    }
}
