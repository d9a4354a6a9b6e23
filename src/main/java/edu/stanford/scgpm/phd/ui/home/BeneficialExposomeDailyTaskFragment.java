/*
 * Shows a daily-task screen with two linked date pickers: a month grid whose in-month cells set
 * the host activity's title date, and a horizontal, snapping strip with one item per day counted
 * from 1 February 2018. The title text is the shared state: the strip reads it to decide where to
 * scroll, and centring a day in the strip writes it back, together with the selected-date label
 * and surveyDate. Fields must be injected in onCreateView before the keystore and preferences are
 * read; the strip is then configured, filled and scrolled, in that order. A button opens the daily
 * survey through BeneficialExposomeUtil.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.annotation.SuppressLint;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class BeneficialExposomeDailyTaskFragment extends Fragment {

  private static final String LOG_TAG = "BeneficialExposomeDailyTaskFragment";
  /**
   * Formats a day as yyyy-MM-dd so it can be compared with the stored last wearable sync date.
   */
  private static final SimpleDateFormat serverDateFormat =
      new SimpleDateFormat("yyyy-MM-dd", Locale.US);

  /**
   * Day key such as "Mar052024"; it is used to compare the selected strip day with today and is
   * stored in surveyDate.
   */
  private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMMddyyyy", Locale.US);

  HealthAlarms mHealthAlarms;
  EncryptionKeystore keystore;
  SharedPreferences mVMSharedPreferences;
  SharedPreferences mAppSharedPreferences;
  SharedPreferences mWearableSharedPreferences;

  /**
   * Month the grid shows; the prev and next buttons move it by exactly one month.
   */
  private Calendar _calendar;

  private RelativeLayout prevMonth;
  private RelativeLayout nextMonth;
  private Button currentMonth;
  private GridView calendarView;
  private AlarmCalendarGridCellAdapter adapter;
  private final static String dateTemplate = "MMMM, yyyy";
  private CalendarAdapter mAdapter;
  private TextView tvSelectedDate;
  private TextView tvTitleDate;
  private RecyclerView.LayoutManager mLayoutManager;
  /**
   * Strip item currently drawn as selected, kept so it can be reset when scrolling starts; null
   * when no item is highlighted.
   */
  private View mLastSnappedView;
  private RecyclerView recyclerView;
  private SnapHelper snapHelper;
  private final List<MyCalendar> calendarList = new ArrayList<>();
  private Context context;
  /**
   * Pending one-shot pre-draw retry for scrollToDate; while it is non-null no second callback is
   * registered.
   */
  private ViewTreeObserver.OnPreDrawListener preDrawListener = null;
  private BeneficialExposomeUtil util;
  /**
   * Key of the day last selected in the strip, in dateFormat form; it starts as today's key.
   */
  private String surveyDate = "";

  /**
   * Gives view models created for this fragment empty creation extras.
   */
  @NonNull
  @Override
  public CreationExtras getDefaultViewModelCreationExtras() {
    return CreationExtras.Empty.INSTANCE;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // After inflating, the application component injects the fields; this has to happen before the
    // grid adapter, keystore and preference reads below use them.
    View view = inflater.inflate(R.layout.fragment_beneficial_exposome_daily, container, false);

    ((MyPHDApplication) Objects.requireNonNull(requireActivity()).getApplication())
        .getOrCreateApplicationComponent()
        .inject(this);

    //Initialise Calendar
    _calendar = Calendar.getInstance(Locale.getDefault());

    //Initialise UI members
    prevMonth = view.findViewById(R.id.prevMonth);
    prevMonth.setOnClickListener(v -> changeMonth(prevMonth));

    currentMonth = view.findViewById(R.id.currentMonth);
    // Writes the grid's starting month into the header button using the "MMMM, yyyy" template.
    com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setDateText(_calendar, dateTemplate, currentMonth);

    nextMonth = view.findViewById(R.id.nextMonth);
    nextMonth.setOnClickListener(v -> changeMonth(nextMonth));

    recyclerView = view.findViewById(R.id.recycler_view);
    tvSelectedDate = view.findViewById(R.id.tv_selected_date);

    context = view.getContext();

    mAdapter = new CalendarAdapter(context, calendarList);

    // The title view is looked up in the host activity, not in this fragment's layout;
    // getTitleCalendar copes with it being null.
    tvTitleDate = getActivity().findViewById(R.id.tv_date);

    calendarView = view.findViewById(R.id.gridview_calendar);
    adapter = new AlarmCalendarGridCellAdapter(getContext(), mHealthAlarms);
    calendarView.setAdapter(adapter);
    calendarView.setOnItemClickListener(this::onCalendarItemClick);

    snapHelper = new LinearSnapHelper();
    snapHelper.attachToRecyclerView(recyclerView);

    Calendar cal = Calendar.getInstance();
    surveyDate = dateFormat.format(cal.getTime());

    mLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);

    util = new BeneficialExposomeUtil();
    String firstLoginDate =
        mVMSharedPreferences.getString("BENEFICIAL_EXPOSOME_FIRST_LOGIN_DATE", null);
    // The stored first login date may be absent, in which case null is passed on as read.
    BeneficialExposomeUtil.setFirstLoginDate(firstLoginDate);
    // The user id and the second username are stored encrypted and are decrypted with the keystore
    // before being handed to the util.
    String myPHDId = keystore.decryptStr(mVMSharedPreferences.getString("encrypted.userId", null));
    util.setMyPHDId(myPHDId);

    String userName = keystore.decryptStr(mVMSharedPreferences.getString("encrypted.VMUsername2", null));
    util.setMyPHDName2(userName);
    // The strip must have its layout manager and adapter before prepareCalendarData notifies it
    // and scrollToDate scrolls it.
    setupRecycleView();

    prepareCalendarData();

    // scroll to a date
    scrollToDate(getTitleCalendar());

    view.findViewById(R.id.bt_task1).setOnClickListener(this::onSurveyButtonClick);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reads the title date before the refresh so the strip can return to the same day.
    Calendar cal = getTitleCalendar();
    if (mAdapter != null) {
      // Remembers the adapter position of the centred item, or 0 if nothing is snapped, before
      // notifyDataSetChanged rebinds the views.
      int pos = snapHelper.findSnapView(recyclerView.getLayoutManager()) != null
          ? mLayoutManager.getPosition(snapHelper.findSnapView(recyclerView.getLayoutManager()))
          : 0;
      mAdapter.notifyDataSetChanged();
      // Posting delays the rescroll until after the rebind queued by notifyDataSetChanged.
      new Handler().post(() -> resumeScrollToDate(pos, cal));
    }
  }

  /**
   * Sets up the day strip as a horizontal list with dividers and a snap helper, and ties the
   * selected look to the scroll state.
   */
  private void setupRecycleView() {
    recyclerView.setLayoutManager(mLayoutManager);
    recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
    recyclerView.setHasFixedSize(true);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // When scrolling settles, the item the snap helper centres becomes the selected day;
        // requireNonNull throws if no snap view is found.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          View centerView = snapHelper.findSnapView(recyclerView.getLayoutManager());
          setCalendarViewSelected(
              Objects.requireNonNull(centerView), true);
        }
        else {
          // Any scroll movement clears the previous highlight, so at most one item looks selected.
          if (mLastSnappedView != null) {
            setCalendarViewSelected(mLastSnappedView, false);
            mLastSnappedView = null;
          }
        }
      }
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      }
    });
    recyclerView.setAdapter(mAdapter);
    recyclerView.addOnItemTouchListener(
        new RecyclerTouchListener(
            context,
            recyclerView,
            new RecyclerTouchListener.ClickListener() {
              @Override
              public void onClick(View view, final int position) {
                // A tap scrolls the tapped item to the snap position; a zero distance means it is
                // already centred.
                int[] dis = snapHelper.calculateDistanceToFinalSnap(mLayoutManager, view);
                if (!(dis[0] == 0 && dis[1] == 0)) {
                  recyclerView.smoothScrollBy(dis[0], dis[1]);
                }
              }
              @Override
              public void onLongClick(View view, int position) {
              }
            }));
  }

  /**
   * Scroll to a selected date.
   */
  private void scrollToDate(Calendar cal) {
    // Position is the whole number of days from the strip start to cal, truncated by toDays. set
    // changes only year, month and day, so startCal keeps the current time of day: a cal at the
    // same time on 11 February 2018 gives position 10, while one at midnight that day gives 9 days
    // and some hours, so position 9.
    Calendar startCal;

    // start date is 2018-02-01
    // note: Calendar starts from zero, so month is January + 1.
    startCal = Calendar.getInstance();
    startCal.set(2018, 1, 1);

    long milis1 = cal.getTimeInMillis();
    long milis2 = startCal.getTimeInMillis();

    long diff = milis1 - milis2;
    int position = (int) TimeUnit.MILLISECONDS.toDays(diff);

    // scroll to a date
    recyclerView.scrollToPosition(position);
    // scrollToPosition only brings the item on screen; the posted step centres it by snap distance
    // once layout has run.
    recyclerView.post(
            () -> scrollToDateLayout(position, cal));
  }

  private void onCalendarItemClick(AdapterView<?> parent, View view, int position, long id) {
    Pair<Calendar, AlarmColor> pair =
        adapter.getItem(position);
    Calendar cal = pair.first;

    // Only cells of the month the grid is showing change the selected date; taps on other cells do
    // nothing.
    if (cal.get(Calendar.MONTH) == adapter.currentMonth) {
      selectedDateDidChange(cal, pair.second);
    }
  }

  /**
   * Scroll to the selected date
   */
  private void scrollToDateLayout(int position, Calendar cal) {
    // Looks up the item one past the computed position; the result is null when that item has not
    // been laid out yet.
    View targetView = mLayoutManager.findViewByPosition(position + 1);
    if (targetView == null) {
      // Registers a single pre-draw callback that retries the whole scroll; if one is already
      // pending, the call does nothing.
      if (preDrawListener == null) {
        preDrawListener = () -> onScrollPreDraw(cal);
        recyclerView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        return;
      }
    }
    else {
      int[] dis = snapHelper.calculateDistanceToFinalSnap(mLayoutManager, targetView);
      if (!(dis[0] == 0 && dis[1] == 0)) {
        recyclerView.smoothScrollBy(dis[0], dis[1]);
      }

      // mark the day if it is the last wearable sync date
      String lastSyncDate = mWearableSharedPreferences.getString(
              "sensomicsLastSyncDate", "");

      // Shows the check mark when the scrolled-to day equals the stored last wearable sync date;
      // an empty stored value never matches.
      if (lastSyncDate != null && !lastSyncDate.isEmpty()
          && lastSyncDate.equals(serverDateFormat.format(cal.getTime()))) {
        targetView.findViewById(R.id.ivChecked).setVisibility(View.VISIBLE);
      }
    }
  }

  private void onSurveyButtonClick(View v) {
    // Opens the daily survey through the util that onCreateView set up with the user's id and
    // name.
    util.loadDailySurvey(getContext(), 0);
  }

  private boolean onScrollPreDraw(Calendar cal) {
    // Unregisters itself and clears the field first, so a retry that again finds no view can
    // register a fresh callback; returning true lets the current frame draw.
    recyclerView
            .getViewTreeObserver()
            .removeOnPreDrawListener(preDrawListener);
    preDrawListener = null;
    scrollToDate(cal);
    return true;
  }

  @NonNull
  private Calendar getTitleCalendar() {
    // Defaults to now and is replaced by the activity title parsed with DefaultHomeFragment's
    // format; it stays now if the title view is missing or its text does not parse.
    Calendar cal = Calendar.getInstance();
    if (tvTitleDate != null) {
      try {
        String text = tvTitleDate.getText().toString();
        Date date =
                DefaultHomeFragment.activityTitleDateFormat.parse(text);
        if (date != null) {
          cal.setTime(date);
        }
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    return cal;
  }

  /**
   * Handles the scroll view to the title date.
   */
  private void resumeScrollToDate(int position, Calendar cal) {
    // Clears the stale highlight, marks the item that was centred before the refresh, then scrolls
    // to the title date.
    if (mLastSnappedView != null) {
      setCalendarViewSelected(mLastSnappedView, false);
      mLastSnappedView = null;
    }

    // need to mark the selected view as selected
    if (mLayoutManager.findViewByPosition(position) != null) {
      setCalendarViewSelected(mLayoutManager.findViewByPosition(position), true);
    }
    scrollToDate(cal);
  }

  /**
   * Builds one strip item per day, from the day count back to today plus 3 more, each numbered by
   * its index. Example: if today is 10 days after 1 February 2018, 13 items are built with indexes
   * 0 to 12. MyCalendarData starts at minus the day count and moves forward one day per item.
   */
  private void prepareCalendarData() {
    // start date is 2018-02-01
    // note: Calendar starts from zero, so month is January + 1.
    Calendar startDate = Calendar.getInstance();
    startDate.set(2018, 1, 1);

    Calendar endDate = Calendar.getInstance();
    long milliSecondsDatesDif =
        endDate.getTimeInMillis() - startDate.getTimeInMillis();

    // provides the difference in days
    int calendarDataDaysValue =
        (int) TimeUnit.MILLISECONDS.toDays(milliSecondsDatesDif);

    MyCalendarData calendarData = new MyCalendarData(-calendarDataDaysValue);

    int ITEMS = calendarDataDaysValue + 3;
    // Clearing first lets the list be rebuilt without duplicate days.
    calendarList.clear();
    for (int i = 0; i < ITEMS; i++) {
      MyCalendar calendar = new MyCalendar(calendarData.getWeekDay(),
                                           String.valueOf(calendarData.getDay()),
                                           String.valueOf(calendarData.getMonth()),
                                           String.valueOf(calendarData.getYear()),
                                           false,
                                           i);
      calendarData.increaseDateBy(1);
      calendarList.add(calendar);
    }

    mAdapter.notifyDataSetChanged();
  }

  private void changeMonth(View v) {
    // Moves the grid back or forward one month; any other view leaves the month as it is and only
    // redraws.
    if (v == prevMonth) {
      _calendar.add(Calendar.MONTH, -1);
    }
    else if (v == nextMonth) {
      _calendar.add(Calendar.MONTH, 1);
    }

    setGridCellAdapterToDate(_calendar);
  }

  /**
   * Updates the header text, rebuilds the month cells, reattaches the adapter and resizes the grid
   * for the new number of rows.
   */
  private void setGridCellAdapterToDate(Calendar cal) {
    com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setDateText(cal, dateTemplate, currentMonth);

    adapter.buildMonthData(cal);
    adapter.notifyDataSetChanged();
    calendarView.setAdapter(adapter);
    setGridViewHeight();
  }

  private void selectedDateDidChange(Calendar cal, AlarmColor alarmColor) {
    updateSelectedDate(cal);
  }

  private void setGridViewHeight() {
    if (adapter != null) {
      // Rows are cells divided by 7, rounded up: 35 cells give 5 rows and 36 give 6. Height is
      // rows times (40dp in pixels plus vertical spacing), so at density 2 with 8px spacing, 5
      // rows give 5 × (80 + 8) = 440px.
      int lines =
          (int) Math.ceil(calendarView.getCount() / 7.0);

      int pxFor40dp = Math.round(
          TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    40, getResources().getDisplayMetrics()));
      int totalHeight = (pxFor40dp * lines) + (calendarView.getVerticalSpacing() * lines);

      ViewGroup.LayoutParams layoutParams = calendarView.getLayoutParams();
      layoutParams.height = totalHeight;
      calendarView.setLayoutParams(layoutParams);
    }
  }

  private void updateSelectedDate(Calendar calendar) {
    com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(
        calendar, DefaultHomeFragment.activityTitleDateFormat, tvTitleDate);
  }

  /**
   * Change the calendar style on selected date
   */
  @SuppressLint("SetTextI18n")
  private void setCalendarViewSelected(View view, Boolean selected) {
    TextView month = view.findViewById(R.id.month_1);
    TextView day = view.findViewById(R.id.day_1);
    TextView date = view.findViewById(R.id.date_1);
    TextView year = view.findViewById(R.id.year_1);

    // Starts from the unselected look, light gray text on calendar_day; selection switches to
    // white text on calendar_day_active.
    int textColor = requireContext().getColor(R.color.colorLightGray);
    Drawable background = context.getDrawable(R.drawable.calendar_day);

    if (selected) {
      textColor = Objects.requireNonNull(requireContext()).getColor(R.color.colorWhite);
      background = context.getDrawable(R.drawable.calendar_day_active);

      Calendar today = Calendar.getInstance();
      String currDateString = dateFormat.format(today.getTime());
      // Rebuilds the date from the item's year, month abbreviation and date texts, so those texts
      // must be in that form.
      Calendar select = getCalendarFromTV(year, month, date);
      surveyDate = dateFormat.format(select.getTime());
      if (tvSelectedDate != null) {
        String selectedDateString = day.getText() + ", " + month
            .getText() + " " + date.getText();
        // Reads "Today, <month> <date>" when the selected key equals today's key, and otherwise
        // "<day text>, <month> <date>".
        String displaySelectDate =
            currDateString.equals(surveyDate) ? "Today, " + month
                .getText() + " " + date
                .getText() : selectedDateString;

        tvSelectedDate.setText(displaySelectDate);
      }
      com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(
          select, DefaultHomeFragment.activityTitleDateFormat, tvTitleDate);

      // Remembered so the next scroll can reset this item's look.
      mLastSnappedView = view;
    }
    month.setTextColor(textColor);
    date.setTextColor(textColor);
    year.setTextColor(textColor);
    day.setTextColor(textColor);
    view.setBackground(background);
  }

  /**
   * Add a check mark to the snapped day.
   */
  private void addCheckToDay() {
    // Marks the centred strip item with its check icon; findSnapView returns null when no item is
    // centred, so an item must be present.
    View view =
        snapHelper.findSnapView(recyclerView.getLayoutManager());
    view.findViewById(R.id.ivChecked).setVisibility(View.VISIBLE);
  }

  /**
   * Parses the month from an English abbreviation such as "Mar"; if that fails, the current month
   * is kept. The year and day texts must be numeric, or parseInt throws NumberFormatException. The
   * time of day stays the current time.
   */
  public static Calendar getCalendarFromTV(TextView year, TextView month, TextView day) {
    Calendar result = Calendar.getInstance();
    result.set(Calendar.YEAR, Integer.parseInt(year.getText().toString()));
    SimpleDateFormat dateFormat = new SimpleDateFormat("MMM", Locale.US);
    Calendar dateMonth = Calendar.getInstance();
    try {
      Date mDate = dateFormat.parse(month.getText().toString());
      if (mDate != null) {
        dateMonth.setTime(mDate);
      }
    }
    catch (ParseException e) {
      e.printStackTrace();
    }
    result.set(Calendar.MONTH, dateMonth.get(Calendar.MONTH));
    result.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day.getText().toString()));
    return result;
  }
}
