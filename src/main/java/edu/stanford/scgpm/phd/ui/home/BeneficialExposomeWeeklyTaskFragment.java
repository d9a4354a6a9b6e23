/*
 * Shows a month grid of days and a horizontal, snapping strip with one item per day counted from
 * Feb 1, 2018, and keeps the host activity's title date in step with the selected day.
 * onCreateView injects dependencies, wires the month arrows and the grid to
 * AlarmCalendarGridCellAdapter, fills calendarList, then scrolls the strip to the date parsed from
 * the title. When the strip comes to rest, the scroll listener styles the centered item as
 * selected, writes its date into tvSelectedDate and the title, and records it in mLastSnappedView
 * so that the next scroll or onResume can style it back. A strip position is a day count from Feb
 * 1, 2018, computed the same way in prepareCalendarData and scrollToDate.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.Context;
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

import edu.stanford.scgpm.phd.MyPHDApplication;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.model.AlarmColor;
import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.model.MyCalendar;
import edu.stanford.scgpm.phd.model.MyCalendarData;
import edu.stanford.scgpm.phd.utils.BeneficialExposomeUtil;
import edu.stanford.scgpm.phd.utils.CalendarAdapter;
import edu.stanford.scgpm.phd.utils.RecyclerTouchListener;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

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

import javax.inject.Inject;

public class BeneficialExposomeWeeklyTaskFragment extends Fragment {
  private AlarmCalendarGridCellAdapter adapter;
  /**
   * Day key in yyyy-MM-dd form; scrollToDate matches it against the stored sensomicsLastSyncDate
   * string to decide whether a day's check mark is shown.
   */
  private static final SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);


  /**
   * Month shown by the grid; changeMonth steps it, and nothing resets it to today after
   * onCreateView.
   */
  private Calendar _calendar;
  @Inject
  SharedPreferences mWearableSharedPreferences;
  @Inject
  SharedPreferences mVMSharedPreferences;
  @Inject
  HealthAlarms mHealthAlarms;
  @Inject
  EncryptionKeystore keystore;
  @Inject
  SharedPreferences mAppSharedPreferences;
  private static final String dateTemplate = "MMMM, yyyy";
  private Button currentMonth;
  private RelativeLayout prevMonth, nextMonth;
  private GridView calendarView;


  /**
   * Backing list shared with CalendarAdapter; prepareCalendarData clears and refills it, so a
   * position equals a day offset from Feb 1, 2018.
   */
  private final List<MyCalendar> calendarList = new ArrayList<>();
  private CalendarAdapter mAdapter;
  private Context context;
  /**
   * Strip item last styled as selected, or null; it is cleared whenever that item is styled back
   * to unselected, so it is reset at most once.
   */
  private View mLastSnappedView;
  private SnapHelper snapHelper;
  private RecyclerView.LayoutManager mLayoutManager;
  /**
   * Non-null only while a scrollToDate retry waits for the next draw; it keeps that retry from
   * being registered twice.
   */
  private ViewTreeObserver.OnPreDrawListener preDrawListener = null;
  private RecyclerView recyclerView;
  /**
   * Selected day in dateFormat's MMMddyyyy form, e.g. Feb032018; it is compared with today's value
   * in the same form to build the Today label.
   */
  private String surveyDate = "";
  private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMMddyyyy", Locale.US);

  private BeneficialExposomeUtil util;

  private TextView tvSelectedDate;
  private TextView tvTitleDate;
  private View view;
  private static final String LOG_TAG = BeneficialExposomeWeeklyTaskFragment.class.getSimpleName();

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_beneficial_exposome_weekly, container, false);

    ((MyPHDApplication)requireActivity().getApplication()).getOrCreateApplicationComponent().inject(this);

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

    // The title date view belongs to the host activity, not this layout; requireNonNull throws
    // when getActivity returns null, i.e. when the fragment is not attached.
    tvTitleDate = Objects.requireNonNull(getActivity()).findViewById(R.id.tv_date);


    // Initializing calendar instance
    calendarView = view.findViewById(R.id.gridview_calendar);
    adapter = new AlarmCalendarGridCellAdapter(getContext(), mHealthAlarms);
    calendarView.setAdapter(adapter);

    calendarView.setOnItemClickListener((parent, v, position, id) -> {
      Pair<Calendar, AlarmColor> date = adapter.getItem(position);

      // don't respond to taps in other months
      if (date.first.get(Calendar.MONTH) == adapter.currentMonth) {
        selectedDateDidChange(date.first, date.second);
      }
    });


    snapHelper = new LinearSnapHelper();
    snapHelper.attachToRecyclerView(recyclerView);

    Calendar today = Calendar.getInstance();
    // surveyDate starts at today and is replaced each time a strip item is selected.
    surveyDate = dateFormat.format(today.getTime());

    mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);


    // Order matters: the layout manager and adapter have to be set before the list is filled, and
    // the list has to exist before scrollToDate looks up laid-out items.
    setupRecycleView();

    prepareCalendarData();

    scrollToDate(getTitleCalendar());
    util = new BeneficialExposomeUtil();
    // Values come from the VM preference store; the user id and the second username are stored
    // encrypted and are decrypted through the keystore before use.
    BeneficialExposomeUtil.setFirstLoginDate(
            mVMSharedPreferences.getString("BENEFICIAL_EXPOSOME_FIRST_LOGIN_DATE", null));
    util.setMyPHDId(keystore.decryptStr(mVMSharedPreferences.getString(
            "encrypted.userId", null)));
    util.setMyPHDName2(keystore.decryptStr(mVMSharedPreferences.getString(
            "encrypted.VMUsername2", null)));

    this.view = view;
    return view;
  }

  private void setupRecycleView(){
    //setting Layout Manager for RecyclerView.
    recyclerView.setLayoutManager(mLayoutManager);
    recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
    recyclerView.setHasFixedSize(true);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

        // The snapped center item is styled as selected only once scrolling stops; any other state
        // first unstyles the previous selection, so a moving strip shows no selection left over
        // from before the scroll.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          View centerView = snapHelper.findSnapView(recyclerView.getLayoutManager());

          setCalendarViewSelected(Objects.requireNonNull(centerView), Boolean.TRUE);
        } else {
          if (mLastSnappedView != null){
            setCalendarViewSelected(mLastSnappedView, Boolean.FALSE);
            mLastSnappedView = null;
          }
        }
      }
    });
    recyclerView.setAdapter(mAdapter);
    recyclerView.addOnItemTouchListener(
            new RecyclerTouchListener(context, recyclerView,
                    new RecyclerTouchListener.ClickListener() {
                      @Override
                      public void onClick(View view, int position) {
                        // A tap scrolls the tapped item to the snap position; a zero distance on
                        // both axes means the item is already centered, and no scroll is started.
                        int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(mLayoutManager, view);
                        boolean isScrolling = snapDistance[0] != 0 || snapDistance[1] != 0;
                        if (isScrolling) {
                          recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
                        }
                      }

                      @Override
                      public void onLongClick(View view, int position) {

                      }
                    }));
  }

  @Override
  public void onResume() {
    super.onResume();
    // The title date is captured here and scrolled to after the rebind below.
    Calendar calendar = getTitleCalendar();
    if (mAdapter != null) {
      // The currently snapped position, or 0 when nothing is snapped, is read before
      // notifyDataSetChanged so the same item can be restyled afterwards.
      int position = 0;
      if (snapHelper.findSnapView(recyclerView.getLayoutManager()) != null) {
        position = mLayoutManager.getPosition(snapHelper.findSnapView(recyclerView.getLayoutManager()));
      }
      final int finalPosition = position;
      mAdapter.notifyDataSetChanged();
      // Deferred to a later main-thread message instead of running inline. The old selection is
      // unstyled before the snapped item is styled, and that second call also sets
      // mLastSnappedView again.
      new Handler().post(() -> {
        if (mLastSnappedView != null) {
          setCalendarViewSelected(mLastSnappedView, Boolean.FALSE);
          mLastSnappedView = null;
        }
        if (mLayoutManager.findViewByPosition(finalPosition) != null) {
          setCalendarViewSelected(mLayoutManager.findViewByPosition(finalPosition), Boolean.TRUE);
        }
        scrollToDate(calendar);
      });
    }
  }

  /**
   * Fills the calendar list with one entry per day, from Feb 1, 2018 until two days after today
   */
  private void prepareCalendarData(){
    // Adds daysInPast + 3 entries, with index i as the position. For example, ten days after the
    // start date gives 13 entries, indices 0 to 12. Previous entries are cleared first.
    int daysInPast = 0;
    // days between Feb 1, 2018 and now
    Calendar startingCalendarDate = Calendar.getInstance();
    // Only year, month and day are set, so the start keeps the current time of day; with now read
    // a moment later, the difference is whole days plus a few milliseconds, and 10 such days give
    // daysInPast 10.
    startingCalendarDate.set(2018, Calendar.FEBRUARY, 1);
    long startMilliseconds = startingCalendarDate.getTimeInMillis();
    long currentMilliseconds = Calendar.getInstance().getTimeInMillis();

    long diff = currentMilliseconds - startMilliseconds;
    long dayCount = TimeUnit.MILLISECONDS.toDays(diff);
    daysInPast = (int) dayCount;

    MyCalendarData calendarData = new MyCalendarData(-daysInPast);

    calendarList.clear();

    for (int i = 0; i < daysInPast + 3; i++) {
      MyCalendar myCalendar =
          new MyCalendar(calendarData.getWeekDay(), String.valueOf(calendarData.getDay()),
              String.valueOf(calendarData.getMonth()),
              String.valueOf(calendarData.getYear()), false, i);
      calendarData.increaseDateBy(1);
      calendarList.add(myCalendar);
    }
    // calendarList is the adapter's backing list, so the adapter must be told that it was rebuilt.
    mAdapter.notifyDataSetChanged();
  }

  /**
   * Position recycler view to a specific date.
   * Gets the date's position relative to the start date and passes it to the recycler view scrollTo function
   *
   * @param calendar  - date to scroll to
   */
  private void scrollToDate(Calendar calendar) {
    int daysInPast = 0;

    Calendar startingCalendarDate = Calendar.getInstance();
    // The start keeps the current time of day, so a target at an earlier time of day loses a day
    // to truncation: from Feb 1 15:00 to Feb 3 00:00 is 1 day 9 hours, and toDays gives 1.
    startingCalendarDate.set(2018, Calendar.FEBRUARY, 1);
    long startMilliseconds = startingCalendarDate.getTimeInMillis();
    long currentMilliseconds = calendar.getTimeInMillis();

    long diff = currentMilliseconds - startMilliseconds;
    long dayCount = TimeUnit.MILLISECONDS.toDays(diff);
    daysInPast = (int) dayCount;

    // Jumps without animation so the target region is laid out; the posted block then looks up the
    // item and snaps it exactly.
    recyclerView.scrollToPosition(daysInPast);
    final int finalDaysInPast = daysInPast;
    recyclerView.post(() -> {
      // The item looked up and snapped is the one at the computed day count plus one.
      View targetView = mLayoutManager.findViewByPosition(finalDaysInPast + 1);
      if (targetView == null) {
        // the item isn't laid out yet, retry before the next draw
        if (preDrawListener == null) {
          preDrawListener = () -> {
            // The listener removes itself and clears the field before it retries, so a retry that
            // fails again can register a fresh listener; returning true lets the draw go ahead.
            recyclerView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            preDrawListener = null;
            scrollToDate(calendar);
            return true;
          };
          recyclerView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
      } else {
        int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(mLayoutManager, targetView);
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
          recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
        }
        // The empty default and the null check skip the mark when no sync date is stored; the mark
        // is shown only when the stored date equals this calendar's day in yyyy-MM-dd form.
        String lastSyncDate = mWearableSharedPreferences.getString("sensomicsLastSyncDate", "");
        if (lastSyncDate != null && !lastSyncDate.isEmpty()
            && lastSyncDate.equals(serverDateFormat.format(calendar.getTime()))) {
          targetView.findViewById(R.id.ivChecked).setVisibility(View.VISIBLE);
        }
      }
    });
  }

  /**
   * Shows the check mark on the strip item the snap helper reports as currently snapped.
   */
  private void addCheckToDay() {
    snapHelper.findSnapView(recyclerView.getLayoutManager()).findViewById(R.id.ivChecked)
        .setVisibility(View.VISIBLE);
  }

  /**
   * Moves the grid one month back or forward, depending on which arrow was tapped; Calendar.add
   * carries across years, so January minus one gives December of the previous year.
   */
  private void changeMonth(View v) {
    if (v == prevMonth) {
      _calendar.add(Calendar.MONTH, -1);

    } else if (v == nextMonth) {
      _calendar.add(Calendar.MONTH, 1);
    }

    setGridCellAdapterToDate(_calendar);
  }

  private void selectedDateDidChange(Calendar date, AlarmColor alarmColor) {
    // update the selected date label
    updateSelectedDate(date);
  }

  /**
   * Writes the tapped grid day into the activity's title view in the home screen's title format,
   * the same format getTitleCalendar parses back.
   */
  private void updateSelectedDate(Calendar date) {
    com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(date,
        DefaultHomeFragment.activityTitleDateFormat, tvTitleDate);
  }

  /**
   * Builds a date from the three strip texts: year and day are parsed as integers, and the month
   * is parsed as an English short name such as Feb. If the month text fails to parse, the current
   * month stays in place; non-numeric year or day text makes Integer.parseInt throw
   * NumberFormatException. The time of day stays at now.
   */
  public static Calendar getCalendarFromTV(TextView timeYear, TextView timeMonth, TextView timeDay) {
    Calendar currentDate = Calendar.getInstance();
    currentDate.set(Calendar.YEAR, Integer.parseInt(timeYear.getText().toString()));

    DateFormat df = new SimpleDateFormat("MMM", Locale.US); // Jan, Feb, Mar
    Calendar c = Calendar.getInstance();
    try {
      Date date = df.parse(timeMonth.getText().toString());
      if (date != null) {
        c.setTime(date);
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }

    // Only the month field is copied from the parsed date.
    currentDate.set(Calendar.MONTH, c.get(Calendar.MONTH));
    currentDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(timeDay.getText().toString()));

    return currentDate;
  }

  /**
   * Parses the activity title into a calendar; if the view is absent, the text does not parse or
   * the parse returns null, the current moment is returned instead.
   */
  private Calendar getTitleCalendar() {
    final Calendar calendar = Calendar.getInstance();
    if (tvTitleDate != null) {
      try {
        Date date =
            DefaultHomeFragment.activityTitleDateFormat.parse(tvTitleDate.getText().toString());
        if (date != null) {
          calendar.setTime(date);
        }
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    return calendar;
  }

  private void setGridViewHeight() {
    if (adapter != null) {
      // Sizes the grid to fit every row at 40dp each, plus one vertical spacing per row: 35 cells
      // give 5 rows, which at 2x density is 5*80 px plus 5 spacings.
      int rows = (int) Math.ceil(calendarView.getCount() / 7.0);
      int gridCellHeight = Math.round(
          TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
              .getDisplayMetrics()));

      int totalHeight = (rows * gridCellHeight) + (rows * calendarView.getVerticalSpacing());

      ViewGroup.LayoutParams params = calendarView.getLayoutParams();
      params.height = totalHeight;
      calendarView.setLayoutParams(params);
    }

  }

  /**
   * Rebuilds the grid for the month of date, relabels the month button and resizes the grid for
   * the new row count.
   */
  private void setGridCellAdapterToDate(Calendar date) {
    com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setDateText(date, dateTemplate, currentMonth);
    adapter.buildMonthData(date);
    adapter.notifyDataSetChanged();
    calendarView.setAdapter(adapter);
    // The height is computed after the adapter is set again, so getCount reflects the rebuilt
    // month.
    setGridViewHeight();
  }

  /**
   * Styles one strip item as selected (white text, active background) or unselected (light gray
   * text, plain background). Selecting also rebuilds the item's date from its texts, stores it in
   * surveyDate, sets tvSelectedDate from the day, month and date texts or as Today, e.g. Today,
   * Feb 3, updates the title and records the view in mLastSnappedView; unselecting changes none of
   * these.
   */
  private void setCalendarViewSelected(View view, Boolean isSelected) {
    final TextView month = view.findViewById(R.id.month_1);
    final TextView day =  view.findViewById(R.id.day_1);
    final TextView date =  view.findViewById(R.id.date_1);
    final TextView year = view.findViewById(R.id.year_1);

    int surveyDayColor = requireContext().getColor(R.color.colorLightGray);
    Drawable background = context.getDrawable(R.drawable.calendar_day);

    if (isSelected) {
      surveyDayColor = Objects.requireNonNull(requireContext()).getColor(R.color.colorWhite);
      background = context.getDrawable(R.drawable.calendar_day_active);
      final String todayDate = dateFormat.format(Calendar.getInstance().getTime());

      Calendar currentDate = getCalendarFromTV(year, month, date);
      surveyDate = dateFormat.format(currentDate.getTime());
      if (tvSelectedDate != null) {
        String selectedDateFormat = day.getText() + ", " + month.getText() + " " + date.getText();
        selectedDateFormat = todayDate.equals(surveyDate) ? "Today, " + month.getText() + " " + date.getText()
            : selectedDateFormat;
        tvSelectedDate.setText(selectedDateFormat);
      }

      com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(currentDate,
          DefaultHomeFragment.activityTitleDateFormat, tvTitleDate);
      mLastSnappedView = view;
    }

    month.setTextColor(surveyDayColor);
    date.setTextColor(surveyDayColor);
    year.setTextColor(surveyDayColor);
    day.setTextColor(surveyDayColor);


    view.setBackground(background);
  }
}
