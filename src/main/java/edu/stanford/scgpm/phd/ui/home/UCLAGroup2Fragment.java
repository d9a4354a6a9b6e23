/*
 * Drives a home screen with two date pickers: a month grid filled by an alarm-backed cell adapter,
 * and a horizontal, snapping strip of day items counted from 1 February 2018. onCreateView wires
 * the views, fills the strip and scrolls it to the date parsed from the host activity's title
 * view, and onResume repeats that scroll after refreshing the strip and restoring its highlight.
 * When the strip comes to rest, the snapped item is highlighted and its date goes to the
 * selected-date label, surveyDate and the title view. The grid's arrows rebuild it for the shifted
 * month, taps on in-month cells update the title, and the button opens the survey activity.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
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

import edu.stanford.scgpm.phd.AppResources;
import edu.stanford.scgpm.phd.MyPHDApplication;
import edu.stanford.scgpm.phd.UCLADiarySurveyActivity;
import edu.stanford.scgpm.phd.model.AlarmColor;
import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.model.MyCalendar;
import edu.stanford.scgpm.phd.model.MyCalendarData;
import edu.stanford.scgpm.phd.utils.CalendarAdapter;
import edu.stanford.scgpm.phd.utils.RecyclerTouchListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Shows a month grid, a scrolling day strip and a button that opens the diary survey.
 */
public class UCLAGroup2Fragment extends Fragment {

    private static final String LOG_TAG = "UCLAGroup2Fragment";
    private static final String dateTemplate = "MMMM, yyyy";
    /**
     * Formats a day as year-month-day so it can be compared with the stored last sync date in
     * scrollToDateWhenReady.
     */
    private static final SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Backing list for the day strip, handed to CalendarAdapter once and refilled in place by
     * prepareCalendarData, so the adapter only sees changes after a notify call.
     */
    private final List<MyCalendar> calendarList = new ArrayList<>();
    @Inject
    SharedPreferences mWearableSharedPreferences;
    @Inject
    SharedPreferences mAppSharedPreferences;
    @Inject
    HealthAlarms mHealthAlarms;
    private GridView calendarView;
    private TextView tvSelectedDate;
    private Button currentMonth;
    private RelativeLayout nextMonth;
    private RelativeLayout prevMonth;
    private AlarmCalendarGridCellAdapter adapter;
    /**
     * Month shown in the grid; changeMonth moves this same instance by one month at a time.
     */
    private Calendar _calendar;
    private RecyclerView.LayoutManager mLayoutManager;
    private CalendarAdapter mAdapter;
    private RecyclerView recyclerView;
    private TextView tvTitleDate;
    private SnapHelper snapHelper;
    /**
     * Strip item currently drawn as selected, kept so it can be reset when scrolling starts or on
     * resume; null when nothing is highlighted.
     */
    private View mLastSnappedView;
    private Context context;
    /**
     * Pending one-shot pre-draw retry from scrollToDateWhenReady; while non-null, another retry is
     * not registered, so listeners do not pile up.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = null;
    /**
     * Date of the selected strip item in MMMddyyyy form; set to today in onCreateView and replaced
     * on each selection.
     */
    private String surveyDate = "";
    private final SimpleDateFormat dateFormat =
            new SimpleDateFormat("MMMddyyyy", Locale.US);

    /**
     * Builds a Calendar from the text of three views: year and day of month are parsed as
     * integers, the month from a short English name such as "Mar". If the month text does not
     * parse, c keeps the current date, so the current month is used. Non-numeric year or day text
     * throws NumberFormatException. Example: "2021", "Mar", "5" gives 5 March 2021 at the current
     * time of day.
     */
    public static Calendar getCalendarFromTV(TextView tvYear,
                                             TextView tvMonth, TextView tvDate) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, Integer.parseInt(tvYear.getText().toString()));
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.US);
        Calendar c = Calendar.getInstance();

        try {
            Date date = monthFormat.parse(tvMonth.getText().toString());
            if (date != null) {
                c.setTime(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.set(Calendar.MONTH, c.get(Calendar.MONTH));
        cal.set(Calendar.DATE, Integer.parseInt(tvDate.getText().toString()));
        return cal;
    }

    private void addCheckToDay() {
        View selectedView = snapHelper.findSnapView(recyclerView.getLayoutManager());
        View ivChecked = selectedView.findViewById(AppResources.id.ivChecked);
        ivChecked.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the grid one month back or forward depending on which arrow was clicked; any other
     * view just rebuilds the current month.
     */
    private void changeMonth(View v) {
        if (v == prevMonth) {
            _calendar.add(Calendar.MONTH, -1);
        } else if (v == nextMonth) {
            _calendar.add(Calendar.MONTH, 1);
        }
        setGridCellAdapterToDate(_calendar);
    }

    private void onGridItemClick(AdapterView<?> adapterView, View view, int position,
                                 long id) {
        Pair<Calendar, AlarmColor> item = adapter
                .getItem(position);
        // Taps on cells whose date lies outside the adapter's current month are ignored.
        if (item.first.get(Calendar.MONTH) != adapter.currentMonth) {
            return;
        }
        selectedDateDidChange(item.first, item.second);
    }

    private void onTaskButtonClick(View v) {
        startActivity(new Intent(requireActivity(), UCLADiarySurveyActivity
                .class));
    }

    /**
     * Clears the old highlight, highlights the item at the position read before the data refresh
     * if it is still laid out, then scrolls to the title date. onResume posts this to a Handler,
     * so it runs after onResume has returned.
     */
    private void restoreSelectionOnResume(int positionIndex, Calendar date) {
        if (mLastSnappedView != null) {
            setCalendarViewSelected(mLastSnappedView, false);
            mLastSnappedView = null;
        }

        if (this.mLayoutManager.findViewByPosition(positionIndex) != null) {
            setCalendarViewSelected(
                    Objects.requireNonNull(this.mLayoutManager
                            .findViewByPosition(positionIndex))
                    , true);
        }
        scrollToDate(date);
    }

    /**
     * Removes itself before retrying so it fires once, and clears the field so a later miss can
     * register again; returning true lets the pending draw proceed.
     */
    private boolean scrollAfterPreDraw(Calendar date) {
        recyclerView.getViewTreeObserver().removeOnPreDrawListener(
                preDrawListener);
        preDrawListener = null;
        scrollToDate(date);
        return true;
    }

    /**
     * Runs after scrollToPosition has had a layout pass; it snaps the strip using the item one
     * past positionIndex. If the stored last sync date equals the target day, that item's check
     * mark is shown.
     */
    private void scrollToDateWhenReady(int positionIndex, Calendar date) {
        View targetView = this.mLayoutManager
                .findViewByPosition(positionIndex + 1);
        if (targetView == null) {
            // The item is not laid out yet, so try again before the next draw
            if (preDrawListener == null) {
                preDrawListener = () -> scrollAfterPreDraw(date);
                recyclerView.getViewTreeObserver().addOnPreDrawListener(
                        preDrawListener);
            }
            return;
        }

        // Distance needed to bring the item to its snap position; a smooth scroll ending in
        // SCROLL_STATE_IDLE is what makes the scroll listener highlight the snapped item.
        int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(this.mLayoutManager,
                targetView);
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
        }

        // Empty default means no match when nothing has been stored.
        String lastSyncDate = mWearableSharedPreferences.getString("sensomicsLastSyncDate", "");
        if (lastSyncDate != null && !lastSyncDate.isEmpty() && lastSyncDate.equals(serverDateFormat.format(date.getTime()))) {
            targetView.findViewById(AppResources.id.ivChecked).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the title view text with the home fragment's title format; falls back to the current
     * date when the view is missing, the text does not parse, or parse returns null.
     */
    private Calendar getTitleCalendar() {
        Calendar targetCalendar = Calendar.getInstance();
        if (this.tvTitleDate != null) {
            try {
                String dateTxt = this.tvTitleDate.getText().toString();
                Date dateFromTitle =
                        DefaultHomeFragment.activityTitleDateFormat
                                .parse(dateTxt);
                if (dateFromTitle != null) {
                    targetCalendar.setTime(dateFromTitle);
                }
            } catch (ParseException pex) {
                pex.printStackTrace();
            }
        }
        return targetCalendar;
    }

    /**
     * Rebuilds the strip: days is the whole number of days from 1 February 2018 (time of day taken
     * from now) to now, MyCalendarData starts at offset -days, and days + 3 items are made with
     * index dayNumber. Example: 9 whole days gives 12 items, positions 0 to 11. scrollToDate
     * counts positions from the same start date.
     */
    private void prepareCalendarData() {
        calendarList.clear();
        Calendar startTime = Calendar.getInstance();
        startTime.set(2018, Calendar.FEBRUARY, 1);
        Calendar endTime = Calendar.getInstance();
        long diff = endTime.getTimeInMillis() - startTime.getTimeInMillis();
        int days = (int) TimeUnit.MILLISECONDS.toDays(diff);
        MyCalendarData myCalendarData = new MyCalendarData(-days);
        int daysToCreate = days + 3;
        for (int dayNumber = 0; dayNumber < daysToCreate; dayNumber++) {
            MyCalendar myCalendar = new MyCalendar(myCalendarData.getWeekDay(),
                    String.valueOf(myCalendarData.getDay()),
                    String.valueOf(myCalendarData.getMonth()),
                    String.valueOf(myCalendarData.getYear()),
                    false, dayNumber);
            myCalendarData.increaseDateBy(1);
            calendarList.add(myCalendar);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Restores the selected day in the strip and scrolls to the date shown in the title.
     */
    @Override
    public void onResume() {
        super.onResume();
        final Calendar targetCalendar = getTitleCalendar();
        if (mAdapter != null) {
            // Position of the snapped item read before the refresh, or 0 when no item is snapped.
            View currentSelectedView = snapHelper.findSnapView(recyclerView.getLayoutManager());
            final int position = currentSelectedView != null
                    ? this.mLayoutManager.getPosition(snapHelper.findSnapView(recyclerView.getLayoutManager()))
                    : 0;
            mAdapter.notifyDataSetChanged();
            new Handler().post(() -> restoreSelectionOnResume(position, targetCalendar));
        }
    }

    /**
     * Target position is the whole number of days from 1 February 2018 to the target date, e.g. 3
     * February 2018 at the same time of day gives position 2. scrollToPosition jumps without
     * animation so the item gets laid out; the post defers snapping until after that layout.
     */
    private void scrollToDate(Calendar targetCalendar) {
        final Calendar startTime = Calendar.getInstance();
        startTime.set(2018, Calendar.FEBRUARY, 1);
        long diff =
                targetCalendar.getTimeInMillis() - startTime.getTimeInMillis();
        int days = (int) TimeUnit.MILLISECONDS.toDays(diff);
        recyclerView.scrollToPosition(days);
        recyclerView.post(() -> scrollToDateWhenReady(days, targetCalendar));
    }

    private void selectedDateDidChange(Calendar selectedDate, AlarmColor alarmColors) {
        updateSelectedDate(selectedDate);
    }

    /**
     * Restyles one strip item: gray text and the plain background when unselected; when selected,
     * white text and the active background, and the item's date is rebuilt from its text, stored
     * in surveyDate, shown in the selected-date label and passed with the title format to the
     * title view. Unselecting leaves mLastSnappedView as is; callers clear it.
     */
    private void setCalendarViewSelected(View calendarView,
                                         Boolean selected) {
        TextView tvMonth =
                calendarView.findViewById(AppResources.id.month_1);
        TextView tvDay =
                calendarView.findViewById(AppResources.id.day_1);
        TextView tvDate =
                calendarView.findViewById(AppResources.id.date_1);
        TextView tvYear =
                calendarView.findViewById(AppResources.id.year_1);
        int textColor = requireContext().getColor(AppResources
                .color.colorLightGray);
        Drawable itemBackground =
                context.getDrawable(AppResources.drawable.calendar_day);
        Calendar dateCalendar;
        if (selected) {
            textColor = Objects.requireNonNull(requireContext()).getColor(AppResources
                    .color.colorWhite);
            itemBackground =
                    context.getDrawable(AppResources.drawable.calendar_day_active);
            String currentDate = dateFormat.format(Calendar.getInstance().getTime());
            dateCalendar = getCalendarFromTV(tvYear, tvMonth, tvDate);
            surveyDate = dateFormat.format(dateCalendar.getTime());
            if (tvSelectedDate != null) {
                String selectedDateTxt =
                        tvDay.getText() + ", " + tvMonth.getText() + " " +
                                tvDate.getText();
                // Both strings are in MMMddyyyy form, so only the calendar day is compared and the
                // label reads e.g. "Today, Mar 5".
                if (currentDate.equals(surveyDate)) {
                    selectedDateTxt = "Today, " + tvMonth.getText() + " " +
                            tvDate.getText();
                }
                tvSelectedDate.setText(selectedDateTxt);
            }
            com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(dateCalendar,
                    DefaultHomeFragment.activityTitleDateFormat,
                    tvTitleDate);
            mLastSnappedView = calendarView;
        }
        tvMonth.setTextColor(textColor);
        tvDate.setTextColor(textColor);
        tvYear.setTextColor(textColor);
        tvDay.setTextColor(textColor);
        calendarView.setBackground(itemBackground);

    }

    /**
     * Updates the month label with the "MMMM, yyyy" template, has the adapter build that month's
     * cells, re-sets the adapter and resizes the grid to the new cell count.
     */
    private void setGridCellAdapterToDate(Calendar calendar) {
        com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setDateText(calendar,
                dateTemplate, currentMonth);
        adapter.buildMonthData(calendar);
        adapter.notifyDataSetChanged();
        calendarView.setAdapter(adapter);
        setGridViewHeight();
    }

    /**
     * Sizes the grid to show every row at once, with 40dp rows across 7 columns and spacing
     * counted once per row. Example: 35 cells gives 5 rows; at a density of 2.0 the height is
     * 400px plus 5 vertical spacings.
     */
    private void setGridViewHeight() {
        if (adapter != null) {
            int itemHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
            int rows = (int) Math.ceil(calendarView.getCount() / 7.0);
            int rowsHeight = rows * itemHeight;
            int verticalSpacing = rows * calendarView.getVerticalSpacing();
            int totalHeight = rowsHeight + verticalSpacing;
            ViewGroup.LayoutParams params = calendarView.getLayoutParams();
            params.height = totalHeight;
            calendarView.setLayoutParams(params);
        }
    }

    /**
     * Needs mLayoutManager, mAdapter and the attached snapHelper, so onCreateView calls it only
     * after creating them.
     */
    private void setupRecycleView() {
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, RecyclerView.HORIZONTAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // At rest, the snapped item is highlighted; requireNonNull throws if nothing is
                // snapped, e.g. with an empty list. Any other scroll state removes the previous
                // highlight.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View v = snapHelper.findSnapView(recyclerView.getLayoutManager());
                    Objects.requireNonNull(v);
                    setCalendarViewSelected(v, true);
                } else {
                    if (mLastSnappedView != null) {
                        setCalendarViewSelected(mLastSnappedView, false);
                        mLastSnappedView = null;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }
        });

        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A tapped item is scrolled to the snap position; the selection then follows when
                // the scroll goes idle.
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

    private void updateSelectedDate(Calendar date) {
        com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(date,
                DefaultHomeFragment.activityTitleDateFormat,
                tvTitleDate);
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // View model factories receive no creation extras from this fragment.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three @Inject fields are injected right after inflation, before anything reads them;
        // mHealthAlarms is first used when the grid adapter is created.
        View view = inflater.inflate(AppResources.layout
                .fragment_ucla_inactive, container, false);
        ((MyPHDApplication) Objects.requireNonNull(requireActivity()).getApplication()).getOrCreateApplicationComponent().inject(this);

        _calendar = Calendar.getInstance(Locale.getDefault());
        prevMonth = view.findViewById(AppResources.id.prevMonth);
        prevMonth.setOnClickListener(v -> UCLAGroup2Fragment.this.changeMonth(v));

        currentMonth = view.findViewById(AppResources.id.currentMonth);
        com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setDateText(_calendar,
                dateTemplate, currentMonth);

        nextMonth = view.findViewById(AppResources.id.nextMonth);
        nextMonth.setOnClickListener(v -> UCLAGroup2Fragment.this.changeMonth(v));

        recyclerView = view.findViewById(AppResources.id.recycler_view);
        tvSelectedDate = view.findViewById(AppResources
                .id.tv_selected_date);
        context = view.getContext();
        mAdapter = new CalendarAdapter(context, calendarList);
        // The title view belongs to the host activity's layout, not this fragment's; it may be
        // null, which getTitleCalendar tolerates.
        tvTitleDate = Objects.requireNonNull(getActivity()).findViewById(AppResources.id.tv_date);
        calendarView = view.findViewById(AppResources.id.gridview_calendar);
        adapter = new AlarmCalendarGridCellAdapter(getContext(), mHealthAlarms);
        calendarView.setAdapter(adapter);
        calendarView.setOnItemClickListener((adapterView, v, position, id) -> UCLAGroup2Fragment.this.onGridItemClick(adapterView, v, position, id));

        // The snap helper is attached before setupRecycleView because the listeners added there
        // use it.
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        Calendar today = Calendar.getInstance();
        // surveyDate stays today until a strip item is selected.
        surveyDate = dateFormat.format(today.getTime());
        mLayoutManager =
                new LinearLayoutManager(context, RecyclerView.HORIZONTAL
                        , false);

        // The strip is set up, then filled, then scrolled to the title date; scrollToDate relies
        // on the items existing.
        setupRecycleView();
        prepareCalendarData();

        scrollToDate(getTitleCalendar());

        View btTask1 = view.findViewById(AppResources.id.bt_task1);
        btTask1.setOnClickListener(v -> UCLAGroup2Fragment.this.onTaskButtonClick(v));
        return view;
    }
}
