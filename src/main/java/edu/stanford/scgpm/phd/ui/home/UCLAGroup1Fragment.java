/*
 * Shows a month grid of alarm days and a horizontally snapping strip of single days, plus a button
 * that leads either to historical data collection or to wearable setup. onCreateView injects
 * dependencies through the application component and wires the prev/next controls, which move
 * _calendar by a month and rebuild the grid. It then fills the strip with one entry per day
 * counted from February 1, 2018, and scrolls the strip to the date parsed from the activity's
 * title view. When the strip comes to rest, the snapped item is highlighted and its date is
 * written into the title view and the selected-date label; tapping a grid cell of the displayed
 * month also writes the title. mLastSnappedView tracks the highlighted strip item so it can be
 * cleared before another one is highlighted.
 */
package edu.stanford.scgpm.phd.ui.home;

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
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import edu.stanford.scgpm.phd.HistoricalDataCollectionProgressActivity;
import edu.stanford.scgpm.phd.MyPHDApplication;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.SetupWearableActivity;
import edu.stanford.scgpm.phd.model.AlarmColor;
import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.model.MyCalendar;
import edu.stanford.scgpm.phd.model.MyCalendarData;
import edu.stanford.scgpm.phd.utils.CalendarAdapter;
import edu.stanford.scgpm.phd.utils.RecyclerTouchListener;
import edu.stanford.scgpm.phd.utils.UCLAUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class UCLAGroup1Fragment extends Fragment {

  /**
   * These fields are assigned by the members injector during inject(this) in onCreateView, so they
   * stay null until that call has run.
   */
  HealthAlarms mHealthAlarms;
  SharedPreferences mAppSharedPreferences;
  SharedPreferences mWearableSharedPreferences;
  private Button currentMonth;
  private RelativeLayout prevMonth;
  private RelativeLayout nextMonth;
  /**
   * _calendar holds the month the grid shows. changeMonth mutates it in place and never replaces
   * it.
   */
  private Calendar _calendar;
  private RecyclerView recyclerView;
  private CalendarAdapter mAdapter;
  /**
   * calendarList is the same list instance passed to mAdapter. prepareCalendarData clears and
   * refills it in place, so the adapter sees the new contents after a notify.
   */
  private final List<MyCalendar> calendarList = new ArrayList<>();
  private TextView tvSelectedDate;
  private TextView tvTitleDate;
  private Context context;
  private RecyclerView.LayoutManager mLayoutManager;
  private SnapHelper snapHelper;
  private GridView calendarView;
  private AlarmCalendarGridCellAdapter adapter;
  /**
   * mLastSnappedView is the one strip item currently drawn as selected, or null when none is.
   */
  private View mLastSnappedView;
  /**
   * preDrawListener is non-null only while a retry of scrollToDatePosition is pending. It keeps a
   * second pre-draw listener from being registered.
   */
  private ViewTreeObserver.OnPreDrawListener preDrawListener = null;
  /**
   * The yyyy-MM-dd text from this format is compared with the "sensomicsLastSyncDate" preference
   * string to decide whether a day shows the check mark.
   */
  private static final SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
  private static final String LOG_TAG = "UCLAGroup1Fragment";
  private static final String dateTemplate = "MMMM, yyyy";
  /**
   * surveyDate holds the latest selected strip date in MMMddyyyy form. It is set to today in
   * onCreateView and overwritten each time an item is highlighted.
   */
  private String surveyDate = "";
  /**
   * Two dates are treated as the same day when their MMMddyyyy strings match, so the time of day
   * is ignored.
   */
  private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMMddyyyy", Locale.US);

  @Nullable @Override
  public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
      @Nullable final Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_ucla_sync, container, false);
    ((MyPHDApplication) requireActivity().getApplication()).getOrCreateApplicationComponent().inject(this);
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
    // tvTitleDate is looked up in the hosting activity, not in this fragment's layout. When it is
    // missing, getTitleCalendar falls back to the current time.
    tvTitleDate = getActivity().findViewById(R.id.tv_date);
    calendarView = view.findViewById(R.id.gridview_calendar);
    adapter = new AlarmCalendarGridCellAdapter(getContext(), mHealthAlarms);
    calendarView.setAdapter(adapter);
    // Grid cells that belong to adjacent months are ignored. A cell updates the title only when
    // its MONTH equals adapter.currentMonth.
    calendarView.setOnItemClickListener((parent, v, position, id) -> {
      Pair<Calendar, AlarmColor> titleCalendarData = adapter.getItem(position);
      Calendar selectedDateShown = titleCalendarData.first;
      int currentDisplayedMonth = selectedDateShown.get(Calendar.MONTH);
      if(currentDisplayedMonth == adapter.currentMonth) {
        selectedDateDidChange(titleCalendarData.first, titleCalendarData.second);
      }

    });
    // The snap helper settles the nearest item into place after a scroll. The view it reports is
    // the one the scroll listener treats as selected.
    snapHelper = new LinearSnapHelper();
    snapHelper.attachToRecyclerView(recyclerView);
    Calendar tempCal = Calendar.getInstance();
    surveyDate = dateFormat.format(tempCal.getTime());
    // mLayoutManager must exist before setupRecycleView installs it and before scrollToDate looks
    // up views through it.
    mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    setupRecycleView();
    // The strip data is filled before scrollToDate, so the target position exists in the adapter.
    prepareCalendarData();
    scrollToDate(getTitleCalendar());
    // The button shows the first login date and that date plus 21 days, both as MM/dd/yyyy. For
    // example, "2020-03-10" gives "03/10/2020" and "03/31/2020". If parsing throws, the unparsed
    // string fills both placeholders.
    String startDate = UCLAUtil.getFirstLoginDate();
    DateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd");
    Date date;
    String endDate;
    String beginDate = startDate;
    try {
      date = sourceFormat.parse(startDate);
      DateFormat targetFormat = new SimpleDateFormat("MM/dd/yyyy");
      beginDate = targetFormat.format(date);
      Calendar c = Calendar.getInstance();
      c.setTime(date);
      c.add(Calendar.DAY_OF_YEAR, 21);
      endDate = targetFormat.format(c.getTime());
    }catch(Exception e) {
      endDate = beginDate;
    }
    String buttonText = String.format(getString(R.string.ucla_sync), beginDate, endDate);
    ((Button)view.findViewById(R.id.bt_ucla_sync)).setText(buttonText);
    view.findViewById(R.id.bt_ucla_sync).setOnClickListener(v -> handleSyncClick(v));
    return view;
  }

  /**
   * Builds a Calendar from a strip item's text. The year and day of month are parsed as integers
   * and throw NumberFormatException on non-digits. The month is parsed as a US short name such as
   * "Mar"; if that parse fails, the current month is kept. The time of day stays at the current
   * time.
   */
  public static Calendar getCalendarFromTV(TextView year, TextView month, TextView date) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.YEAR, Integer.parseInt(year.getText().toString()));
    DateFormat monthFormat = new SimpleDateFormat("MMM", Locale.US);
    Calendar monthCalendar = Calendar.getInstance();
    try {
      Date monthDate = monthFormat.parse(month.getText().toString());
      if(monthDate != null) {
        monthCalendar.setTime(monthDate);
      }
    }catch(ParseException e) {
      e.printStackTrace();
    }
    calendar.set(Calendar.MONTH, monthCalendar.get(Calendar.MONTH));
    calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date.getText().toString()));
    return calendar;
  }

  /**
   * Parses the title text with DefaultHomeFragment.activityTitleDateFormat. A missing view, a
   * parse failure or a null parse result all leave the calendar at the current time.
   */
  private Calendar getTitleCalendar() {
    Calendar calendar = Calendar.getInstance();
    if(tvTitleDate != null) {
      try{
      String currentDate = tvTitleDate.getText().toString();
      Date date = DefaultHomeFragment.activityTitleDateFormat.parse(currentDate);
      if(date != null) {
        calendar.setTime(date);
      }
      }catch(ParseException e) {

      }
    }
    return calendar;
  }

  /**
   * Branches on the wearable preference "sensomicsGrantedAccess", which defaults to false. When it
   * is true, data collection starts with NEW_TASK and CLEAR_TASK, so the current task, including
   * this screen, is cleared. When it is false, "SetupSensomics" is set in the app preferences
   * before setup opens; apply() writes that change asynchronously.
   */
  private void handleSyncClick(View v) {
    boolean sensomicsGrantedAccess = mWearableSharedPreferences.getBoolean("sensomicsGrantedAccess", false);
    if(sensomicsGrantedAccess) {
      Intent dataCollectionIntent = new Intent(requireActivity(), HistoricalDataCollectionProgressActivity.class);
      dataCollectionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(dataCollectionIntent);
    }else{
      mAppSharedPreferences.edit().putBoolean("SetupSensomics", true).apply();
      Intent sensomicsSetupIntent = new Intent(requireActivity(), SetupWearableActivity.class);
      startActivity(sensomicsSetupIntent);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Remembers which strip position is snapped (0 when none is found), refreshes the adapter,
    // then posts snapToDate so the highlight is reapplied after the refresh instead of during it.
    Calendar titleCalendar = getTitleCalendar();
    if(mAdapter != null) {
      View snapView = snapHelper.findSnapView(recyclerView.getLayoutManager());
      int position = 0;
      if(snapView != null) {
        position = mLayoutManager.getPosition(snapView);
      }
      final int snapPosition = position;
      mAdapter.notifyDataSetChanged();
      new Handler().post(() -> snapToDate(snapPosition, titleCalendar));
    }
  }

  private void selectedDateDidChange(Calendar newSelectedDate, AlarmColor alarmColor) {
    updateSelectedDate(newSelectedDate);
  }

  private void updateSelectedDate(Calendar newSelectedDate) {
    com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(newSelectedDate,
        DefaultHomeFragment.activityTitleDateFormat, tvTitleDate);
  }

  /**
   * Rebuilds the grid for the given month. The adapter is set again after the notify, and the
   * height is recomputed because the row count can change.
   */
  private void setGridCellAdapterToDate(Calendar calendar) {
    com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setDateText(calendar, dateTemplate, currentMonth);
    adapter.buildMonthData(calendar);
    adapter.notifyDataSetChanged();
    calendarView.setAdapter(adapter);
    setGridViewHeight();
  }

  /**
   * Sizes the grid to fit every row: height = rows × (40 dp + vertical spacing). For example, 35
   * cells gives ceil(35 / 7) = 5 rows; at a density of 2.0 with 4 px spacing, that is 5 × 80 + 5 ×
   * 4 = 420 px.
   */
  private void setGridViewHeight() {
    if(adapter != null) {
      int weekNumber = (int) Math.ceil(calendarView.getCount() / 7.0);
      int rowHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
      int heightSize = rowHeight * weekNumber;
      int gap = calendarView.getVerticalSpacing() * weekNumber;
      int totalHeight = heightSize + gap;
      ViewGroup.LayoutParams params = calendarView.getLayoutParams();
      params.height = totalHeight;
      calendarView.setLayoutParams(params);
    }
  }

  private void changeMonth(View v) {
    // A view other than the two arrows leaves _calendar unchanged, but the grid is still rebuilt.
    if(v == prevMonth) {
      _calendar.add(Calendar.MONTH, -1);
    }else if(v == nextMonth) {
      _calendar.add(Calendar.MONTH, 1);
    }
    setGridCellAdapterToDate(_calendar);
  }

  /**
   * The target position is the number of whole days from February 1, 2018 to calendar.
   * startCalendar keeps the current time of day and toDays truncates, so 10 days and some hours
   * maps to position 10. The list jumps there at once, and the exact alignment is posted for after
   * layout.
   */
  private void scrollToDate(Calendar calendar) {
    Calendar startCalendar = Calendar.getInstance();
    startCalendar.set(2018, 1, 1);
    long elapsedMillis = calendar.getTimeInMillis() - startCalendar.getTimeInMillis();
    int days = (int) TimeUnit.MILLISECONDS.toDays(elapsedMillis);
    recyclerView.scrollToPosition(days);
    recyclerView.post(() -> scrollToDatePosition(days, calendar));
  }

  private void scrollToDatePosition(int position, Calendar calendar) {
    // The view at position + 1 is used as the target. If it is laid out, its snap offset is
    // scrolled away, and the check mark is shown when the stored last sync date equals calendar's
    // date.
    View targetView = mLayoutManager.findViewByPosition(position + 1);
    if(targetView == null) {
      // Item not laid out yet: retry once the next frame is about to draw
      if(preDrawListener == null) {
        preDrawListener = () -> scrollToDateAfterDraw(calendar);
        recyclerView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
      }
      return;
    }
    int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(mLayoutManager, targetView);
    // A zero offset on both axes means the item is already aligned, so no scroll is started.
    if(snapDistance[0] != 0 || snapDistance[1] != 0) {
      recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
    }
    String lastSyncDate = mWearableSharedPreferences.getString("sensomicsLastSyncDate", "");
    if(lastSyncDate != null && !lastSyncDate.isEmpty() && lastSyncDate.equals(serverDateFormat.format(calendar.getTime()))) {
      targetView.findViewById(R.id.ivChecked).setVisibility(View.VISIBLE);
    }
  }

  private boolean scrollToDateAfterDraw(Calendar calendar) {
    // The listener removes itself before retrying, so each frame triggers at most one attempt.
    // Because scrollToDate reposts this check, the retries keep going frame by frame until the
    // target view is laid out. Returning true lets the current frame draw.
    recyclerView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    preDrawListener = null;
    scrollToDate(calendar);
    return true;
  }

  /**
   * Clears the previous highlight first so at most one item shows as selected. It then highlights
   * the item at position if that item is attached, and scrolls back to calendar.
   */
  private void snapToDate(int position, Calendar calendar) {
    if(mLastSnappedView != null) {
      setCalendarViewSelected(mLastSnappedView, false);
      mLastSnappedView = null;
    }
    View v = mLayoutManager.findViewByPosition(position);
    if(v != null) {
      setCalendarViewSelected(mLayoutManager.findViewByPosition(position), true);
    }
    scrollToDate(calendar);
  }

  /**
   * Colors and background are always reset to the inactive look first. Only a selection updates
   * surveyDate, the label and the title and records mLastSnappedView. Deselecting does not clear
   * mLastSnappedView, so callers set it to null themselves.
   */
  private void setCalendarViewSelected(View view, Boolean isSelected) {
    TextView month = view.findViewById(R.id.month_1);
    TextView day = view.findViewById(R.id.day_1);
    TextView date = view.findViewById(R.id.date_1);
    TextView year = view.findViewById(R.id.year_1);
    int textColor = requireContext().getColor(R.color.colorLightGray);
    Drawable backgroundDrawable = context.getDrawable(R.drawable.calendar_day);
    if(isSelected) {
      textColor = requireContext().getColor(R.color.colorWhite);
      backgroundDrawable = context.getDrawable(R.drawable.calendar_day_active);
      String todaysDate = dateFormat.format(Calendar.getInstance().getTime());
      Calendar itemCalendar = getCalendarFromTV(year, month, date);
      String itemDate = dateFormat.format(itemCalendar.getTime());

      surveyDate = itemDate;
      if(tvSelectedDate != null) {
        // The label reads like "Mon, Mar 10", or "Today, Mar 10" when the item's MMMddyyyy string
        // equals today's.
        String finalText = day.getText() + ", " + month.getText() + " " + date.getText();
        if(todaysDate.equals(itemDate)) {
          finalText = "Today, " + month.getText() + " " + date.getText();
        }
        tvSelectedDate.setText(finalText);
      }
      com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(itemCalendar,
          DefaultHomeFragment.activityTitleDateFormat, tvTitleDate);
      mLastSnappedView = view;
    }
    month.setTextColor(textColor);
    date.setTextColor(textColor);
    year.setTextColor(textColor);
    day.setTextColor(textColor);
    view.setBackground(backgroundDrawable);
  }

  private void prepareCalendarData() {
    // The day strip runs from February 1, 2018 up to a few days past today
    Calendar startCalendar = Calendar.getInstance();
    startCalendar.set(2018, 1, 1);
    Calendar now = Calendar.getInstance();
    long elapsedMillis = now.getTimeInMillis() - startCalendar.getTimeInMillis();
    int days = (int) TimeUnit.MILLISECONDS.toDays(elapsedMillis);
    // Example: 2000 whole days since the start gives startOffset -2000 and 2003 strip entries.
    int startOffset = -days;
    MyCalendarData myCalendarData = new MyCalendarData(startOffset);
    // Three entries beyond the elapsed day count extend the strip past today. Each entry stores
    // its index i.
    int totalDays = days + 3;
    calendarList.clear();
    for(int i = 0; i < totalDays; i++) {
      MyCalendar myCalendar = new MyCalendar(myCalendarData.getWeekDay(), String.valueOf(myCalendarData.getDay()), String.valueOf(myCalendarData.getMonth()), String.valueOf(myCalendarData.getYear()), false, i);
      // The date is advanced after each entry is built, so consecutive indices hold consecutive
      // days.
      myCalendarData.increaseDateBy(1);
      calendarList.add(myCalendar);
    }
    // A notify is needed because calendarList was changed in place.
    mAdapter.notifyDataSetChanged();
  }

  private void setupRecycleView() {
    recyclerView.setLayoutManager(mLayoutManager);
    recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
    recyclerView.setHasFixedSize(true);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
      }

      @Override public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newStateIndex) {
        // Only the idle state selects an item, so an item is highlighted only once the strip has
        // settled.
        if(newStateIndex == RecyclerView.SCROLL_STATE_IDLE) {
          View snapView = snapHelper.findSnapView(recyclerView.getLayoutManager());
          setCalendarViewSelected(Objects.requireNonNull(snapView), true);
        }else{
          // Dragging or settling removes the current highlight right away.
          if(mLastSnappedView != null) {
            setCalendarViewSelected(mLastSnappedView, false);
            mLastSnappedView = null;
          }
        }
      }
    });
    recyclerView.setAdapter(mAdapter);
    recyclerView.addOnItemTouchListener(
        new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickListener() {
          @Override public void onClick(final View view, final int position) {
            // A tap only scrolls the tapped item into snap position. The highlight follows from
            // the scroll listener when the scroll goes idle.
            int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(mLayoutManager, view);
            if(snapDistance[0] != 0 || snapDistance[1] != 0) {
              recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
            }
          }

          @Override public void onLongClick(final View view, final int position) {
          }
        }));
  }

  private void addCheckToDay() {
    View lastView = snapHelper.findSnapView(recyclerView.getLayoutManager());
    View ivChecked = lastView.findViewById(R.id.ivChecked);
    ivChecked.setVisibility(View.VISIBLE);
  }

}
