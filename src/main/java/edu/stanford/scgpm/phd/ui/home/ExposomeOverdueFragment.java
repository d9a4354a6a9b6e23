/*
 * Shows a horizontal, snapping strip of days and, below it, two lists of overdue surveys and
 * samples whose buttons open the matching activity. When scrolling stops, the centered day is
 * highlighted, written to the selected-date label and the activity's title date, and kept in
 * surveyDate. onCreateView builds the strip and scrolls it to the title date, waiting for layout
 * with a one-shot pre-draw listener when needed. onResume rebuilds the overdue lists each time the
 * fragment comes back.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import edu.stanford.scgpm.phd.MyPHDApplication;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.model.MyCalendar;
import edu.stanford.scgpm.phd.model.MyCalendarData;
import edu.stanford.scgpm.phd.model.SurveyDay;
import edu.stanford.scgpm.phd.utils.CalendarAdapter;
import edu.stanford.scgpm.phd.utils.ExposomeTasksAdapter;
import edu.stanford.scgpm.phd.utils.RecyclerTouchListener;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.commons.lang3.time.FastDateFormat;

public class ExposomeOverdueFragment extends Fragment
{


    private static final String LOG_TAG = "UpdateFragment";
    @Inject
    HealthAlarms mHealthAlarms;
    @Inject
    SharedPreferences mAppSharedPreferences;

    private RecyclerView recyclerView;
    private RecyclerView surveys;
    private RecyclerView samples;
    private CalendarAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private TextView tvSelectedDate;
    private TextView tvTitleDate;
    private View rootView;
    private Context context;
    /**
     * Non-null only while a deferred scroll waits for layout; the null check in
     * scrollToPositionWhenLaidOut relies on this to register at most one listener.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = null;
    private SnapHelper snapHelper;
    /**
     * The day view drawn as selected, kept so it can be reset to the unselected look as soon as
     * the next scroll starts.
     */
    private View mLastSnappedView;
    private List<SurveyDay> surveyDayList;
    /**
     * Selected day in dateFormat form, or today when no survey list is saved.
     */
    private String surveyDate = "";
    /**
     * Locale.US keeps month abbreviations in English, so values made with this pattern compare
     * equal whatever the device language.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMMddyyyy", Locale.US);

    /**
     * Runs once from the pre-draw listener: it unregisters itself and clears the field before
     * retrying scrollToDate, so the retry can register a fresh listener if the strip is still not
     * laid out. Returning true lets the pending frame draw.
     */
    private boolean onScrollDone(Calendar calendar) {
        recyclerView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        preDrawListener = null;
        scrollToDate(calendar);
        return true;

    }

    /**
     * Centers the strip once the item view exists. It looks up the view one past position, so for
     * daysDiff 10 it asks for item 11; if that view is not laid out yet it defers to the next
     * pre-draw pass, otherwise it smooth-scrolls by the snap helper's distance and skips scrolling
     * when that distance is already zero.
     */
    private void scrollToPositionWhenLaidOut(int position, Calendar calendar) {

        View snapView = mLayoutManager.findViewByPosition(position + 1);
        if (snapView == null) {
            if (preDrawListener == null) {
                preDrawListener = () -> onScrollDone(calendar);
                recyclerView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } else {
            int[] scrollDistance = snapHelper.calculateDistanceToFinalSnap(mLayoutManager, snapView);
            if (!(scrollDistance[0] == 0 && scrollDistance[1] == 0)) {
                recyclerView.smoothScrollBy(scrollDistance[0], scrollDistance[1]);
            }
        }
    }

    /**
     * Fills calendarList with one entry per day: daysDiff from the start day to now, plus three,
     * so daysDiff 10 gives 13 entries with positions 0 to 12. Each entry copies weekday, day,
     * month and year from cal, which then moves forward one day.
     */
    private void prepareCalendarData() {

        Calendar minCalendar = Calendar.getInstance();
        // Only year, month and day are set, so the current time of day carries over and the
        // difference counts whole days; toDays drops any remainder.
        minCalendar.set(2018, Calendar.FEBRUARY, 1);
        Calendar today = Calendar.getInstance();

        long timeDiff = today.getTimeInMillis() - minCalendar.getTimeInMillis();
        int daysDiff = (int) TimeUnit.MILLISECONDS.toDays(timeDiff);

        MyCalendarData cal = new MyCalendarData(-daysDiff);
        int noOfDays = daysDiff + 3;
        // Cleared first so a repeated call rebuilds the list instead of appending to it.
        calendarList.clear();
        for (int i = 0; i < noOfDays; i++) {
            MyCalendar date = new MyCalendar(cal.getWeekDay(), String.valueOf(cal.getDay()), String.valueOf(cal.getMonth()), String.valueOf(cal.getYear()),
                    false, i);
            cal.increaseDateBy(1);
            calendarList.add(date);
        }

        // The adapter holds this same list, so notifying it is all that is needed after the
        // rebuild.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Converts a calendar to its strip position with the same day count prepareCalendarData uses,
     * jumps there at once, then posts the centering step so it runs after that jump has been laid
     * out.
     */
    private void scrollToDate(Calendar calendar) {
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(2018, Calendar.FEBRUARY, 1);

        long timeDiff = calendar.getTimeInMillis() - minCalendar.getTimeInMillis();
        int daysDiff = (int) TimeUnit.MILLISECONDS.toDays(timeDiff);

        recyclerView.scrollToPosition(daysDiff);
        recyclerView.post(() -> scrollToPositionWhenLaidOut(daysDiff, calendar));
    }

    /**
     * Decodes the JSON stored under surveyDayList; when the key is absent the default empty string
     * skips decoding and the field is returned as it stands, which is null until a list has been
     * loaded.
     */
    private List<SurveyDay> getSurveyDayList() {

        Gson gson = new Gson();
        Type type = new TypeToken<List<SurveyDay>>() {
        }.getType();
        String json = mAppSharedPreferences.getString("surveyDayList", "");
        if (!json.equals("")) {
            // found in shared preferences, just use this
            this.surveyDayList = gson.fromJson(json, type);
        }
        return surveyDayList;
    }


    /**
     * Reads the date shown in the activity's title view, falling back to the current moment when
     * that view is missing or its text does not parse.
     */
    private Calendar getTitleCalendar() {

        String stringDate = "";

        Calendar calendar = Calendar.getInstance();

        if (this.tvTitleDate != null) {
            try {
                stringDate = tvTitleDate.getText().toString();
                Date date = DefaultHomeFragment.activityTitleDateFormat.parse(stringDate);
                if (date != null) calendar.setTime(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return calendar;
    }

    /**
     * Rebuilds a date from a day view's texts. Year and day are parsed as integers, so non-numeric
     * text throws NumberFormatException; the month is read as a US three-letter abbreviation, for
     * example Mar giving index 2, and stays at the current month if it does not parse.
     */
    private Calendar getCalendarFromTV(TextView year, TextView month, TextView date) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.parseInt(year.getText().toString()));

        DateFormat month_date = new SimpleDateFormat("MMM", Locale.US);
        Calendar cal = Calendar.getInstance();
        try {
            Date datemonth = month_date.parse(month.getText().toString());
            if (datemonth != null) cal.setTime(datemonth);

        } catch (ParseException e) {
        }
        calendar.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date.getText().toString()));

        return calendar;
    }

    /**
     * Applies the selected or unselected look to one day view. Selecting also records surveyDate,
     * shows weekday, month and day, or Today in place of the weekday when the day matches the
     * phone's date, updates the title date and remembers the view; unselecting only resets colors
     * and background.
     */
    private void setCalendarViewSelected(View view, Boolean selected) {

        TextView monthTextView = view.findViewById(R.id.month_1);
        TextView dayOfWeekTextView = view.findViewById(R.id.day_1);
        TextView dateTextView = view.findViewById(R.id.date_1);
        TextView yearTextView = view.findViewById(R.id.year_1);
        int textColor = requireContext().getColor(R.color.colorLightGray);
        Drawable bg = this.context.getDrawable(R.drawable.calendar_day);

        if (selected) {
            bg = context.getDrawable(R.drawable.calendar_day_active);

            textColor = Objects.requireNonNull(requireContext()).getColor(R.color.colorWhite);
            // phone date
            String datePhone = dateFormat.format(Calendar.getInstance().getTime());

            // date in the calendar
            Calendar cal_calendar = getCalendarFromTV(yearTextView, monthTextView, dateTextView);
            surveyDate = dateFormat.format(cal_calendar.getTime());

            String datePickedUp = dayOfWeekTextView.getText() + ", " + monthTextView.getText() + " " + dateTextView.getText();

            // Both strings come from dateFormat, so the match is by calendar day, ignoring time.
            if (datePhone.equals(surveyDate)) {
                datePickedUp = "Today" + ", " + monthTextView.getText() + " " + dateTextView.getText();
            }

            tvSelectedDate.setText(datePickedUp);

            // Set title date
            com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(cal_calendar,
                    DefaultHomeFragment.activityTitleDateFormat, this.tvTitleDate);
            mLastSnappedView = view;
        }
        monthTextView.setTextColor(textColor);
        dateTextView.setTextColor(textColor);
        yearTextView.setTextColor(textColor);
        dayOfWeekTextView.setTextColor(textColor);
        view.setBackground(bg);
    }

    public ExposomeOverdueFragment() {


    }

    /**
     * View models created through the default factory receive no creation extras from this
     * fragment.
     */
    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Shared with mAdapter, which displays this same list instance, so it is rebuilt in place and
     * never replaced.
     */
    private final List<MyCalendar> calendarList = new ArrayList<>();

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_exposome_overdue, container, false);
        ((MyPHDApplication) getActivity().getApplicationContext())
                .getOrCreateApplicationComponent()
                .inject(this);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        tvSelectedDate = rootView.findViewById(R.id.tv_selected_date);
        context = rootView.getContext();
        mAdapter = new CalendarAdapter(context, calendarList);
        // Found in the host activity, not this layout; getTitleCalendar falls back to now when it
        // is absent.
        tvTitleDate = getActivity().findViewById(R.id.tv_date);
        snapHelper = new androidx.recyclerview.widget.LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        // Depends on the injection above, since it reads mAppSharedPreferences; the second call
        // decodes the stored JSON again.
        if (getSurveyDayList() != null) {

            this.surveyDayList = getSurveyDayList();
        }
        else {
            Calendar cal_calendar = Calendar.getInstance();
            surveyDate = dateFormat.format(cal_calendar.getTime());
        }

        mLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);

        // The strip needs its layout manager, listeners and adapter before prepareCalendarData
        // notifies the adapter and scrollToDate scrolls.
        setupRecycleView();

        prepareCalendarData();
        scrollToDate(getTitleCalendar());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not just once, so the overdue lists are rebuilt each time.
        setupProgress(
                rootView);
    }

    /**
     * For every overdue date from ExposomeTasksAdapter, in the order returned, appends that date's
     * surveys and samples to two flat lists and shows each in its own vertical list. The locals
     * surveys and samples shadow the RecyclerView fields, hence the this. prefix below. Any
     * exception is swallowed, leaving both lists as they were.
     */
    private void setupProgress(View rootView) {
        try {
            surveys = rootView.findViewById(R.id.surveys);
            samples = rootView.findViewById(R.id.samples);
            FragmentActivity activity = getActivity();
            ExposomeTasksAdapter ta = new ExposomeTasksAdapter(activity);
            List<String> dates = ta.getOverdue();
            ArrayList<ExposomeTasksAdapter.SurveyData> surveys = new ArrayList<>();
            ArrayList<ExposomeTasksAdapter.SurveyData> samples = new ArrayList<>();
            for (String date : dates
            ) {
                surveys.addAll(ta.getSurveys(date));
                samples.addAll(ta.getSamples(date));
            }
            SurveyAdapter surveysAdapter = new SurveyAdapter(surveys);
            SurveyAdapter samplesAdapter = new SurveyAdapter(samples);
            this.surveys.setAdapter(surveysAdapter);
            this.samples.setAdapter(samplesAdapter);
            this.surveys.setLayoutManager(new LinearLayoutManager(getActivity()));
            this.samples.setLayoutManager(new LinearLayoutManager(getActivity()));
        } catch (Exception ex) {
        }
    }

    private void setupRecycleView() {

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Selection follows the snap: when scrolling stops the view the snap helper centers is
        // selected, and when a scroll starts the previously selected view is reset.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View centerView = snapHelper.findSnapView(recyclerView.getLayoutManager());
                    // Throws if no view is centered when scrolling stops, as happens when the
                    // strip has no children.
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

        // A tap only scrolls the tapped day to the snap position; selection then comes from the
        // idle state above, so tapping the day already centered changes nothing.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                int scrollDistance[] = snapHelper.calculateDistanceToFinalSnap(mLayoutManager, view);
                if (!(scrollDistance[0] == 0 && scrollDistance[1] == 0)) {
                    recyclerView.smoothScrollBy(scrollDistance[0], scrollDistance[1]);
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Holds the date label and the button of one overdue item row.
     */
    public class SurveyViewHolder extends RecyclerView.ViewHolder {
        private final TextView date;
        private final Button button;

        public SurveyViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.tv_date);
            button = view.findViewById(R.id.bt_survey);
        }
    }

    /**
     * Backs both the surveys list and the samples list with the same row layout.
     */
    public class SurveyAdapter extends RecyclerView.Adapter<SurveyViewHolder> {
        private final List<ExposomeTasksAdapter.SurveyData> data;

        public SurveyAdapter(List<ExposomeTasksAdapter.SurveyData> data) {
            super();
            this.data = data;
        }

        @Override
        public SurveyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View item = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.survey_list_item, viewGroup, false);
            return new SurveyViewHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull SurveyViewHolder surveyViewHolder, int position) {
            surveyViewHolder.button.setText(data.get(position).name);
            surveyViewHolder.date.setText(data.get(position).surveyDate);
            // Item icon on the left, plus sign on the right; 0 leaves top and bottom empty.
            surveyViewHolder.button.setCompoundDrawablesWithIntrinsicBounds(data.get(position).icon, 0, R.drawable.plus_sign, 0);
            // The lambda captures the bound position, not a position looked up at tap time.
            surveyViewHolder.button.setOnClickListener(view -> openSurvey(position, surveyViewHolder, view));
        }

        /**
         * Launches the activity class stored in the tapped item, passing that item's own date
         * rather than the strip's surveyDate.
         */
        private void openSurvey(int position, SurveyViewHolder h, View view){
            Intent intent = new Intent(requireActivity(), data.get(position).activityName);
            // The extra holds the item's own overdue date (MM/dd/yyyy) as yyyy-MM-dd.
            intent.putExtra("surveyDate", FastDateFormat.getInstance("yyyy-MM-dd").format(
                    FastDateFormat.getInstance("MM/dd/yyyy").parse(data.get(position).surveyDate, new ParsePosition(0))));
            startActivity(intent);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
