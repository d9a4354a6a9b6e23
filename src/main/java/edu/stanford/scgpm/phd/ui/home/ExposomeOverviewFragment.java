/*
 * Shows a horizontal, snapping strip of days and a monthly grid of task markers. onCreateView
 * builds daysToToday + 3 calendar items from a fixed start date, then scrolls to the date shown in
 * the activity title. Scroll-state changes and taps lead to setCalendarViewSelected, which
 * recolors the centered day and pushes its date into the selected-date label and the title helper.
 * onResume calls setupProgress, which reads scores and last-done dates from shared preferences,
 * fills the progress views and a 5-by-4 grid, and counts tasks done this month.
 * prepareCalendarData and scrollToDate must use the same start date, because list positions are
 * day offsets from it.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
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
import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.model.MyCalendar;
import edu.stanford.scgpm.phd.model.MyCalendarData;
import edu.stanford.scgpm.phd.model.SurveyDay;
import edu.stanford.scgpm.phd.utils.CalendarAdapter;
import edu.stanford.scgpm.phd.utils.RecyclerTouchListener;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class ExposomeOverviewFragment extends Fragment {
    private static final String LOG_TAG = "UpdateFragment";
    /**
     * Set in onCreateView before any other method reads it. It holds the stored survey list and
     * every score and last-done date that setupProgress reads.
     */
    SharedPreferences mAppSharedPreferences;
    HealthAlarms mHealthAlarms;
    private View rootView;
    private RecyclerView recyclerView;
    private Context context;
    private CalendarAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private SnapHelper snapHelper;
    private TextView tvSelectedDate;
    private TextView tvTitleDate;
    private List<SurveyDay> surveyDayList;
    /**
     * At most one pre-draw retry is pending at a time. scrollToDateDeferred installs a listener
     * only while this is null, and onPreDrawScrolled removes the listener and resets this to null.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = null;
    /**
     * Day chosen in the strip, in dateFormat's form. onCreateView sets it to today when no survey
     * list is stored, and setCalendarViewSelected sets it to the snapped day.
     */
    private String surveyDate = "";
    /**
     * Month abbreviation, two-digit day and four-digit year with no separators, so equal strings
     * mean the same calendar day. The US locale fixes the month names regardless of device
     * settings.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMMddyyyy", Locale.US);
    /**
     * One entry per day, where position i is i days after the start date. prepareCalendarData
     * fills it in place, and it is also handed to the adapter.
     */
    private final List<MyCalendar> calendarList = new ArrayList<>();
    /**
     * View currently drawn as selected. It is cleared as soon as a scroll starts, so the next idle
     * state selects a fresh view.
     */
    private View mLastSnappedView;

    // Cells form a grid with one row per task and one column per week
    private TextView getCell(TextView[] cells, int row, int column, int numColumns) {
        // Example: row 2, column 1 with 4 columns gives index 9, which is cell10 in
        // setupProgress's array.
        return cells[row * numColumns + column];
    }

    /**
     * Assumes the four week columns of setupProgress's grid, so its 20 cells make five task rows,
     * numbered 0 to 4.
     */
    private TextView getCell(TextView[] cells, int row, int column){
        return getCell(cells,row,column,4);
    }

    /**
     * Rebuilds a date from three text views of a calendar item. Year and day are parsed as
     * integers, so non-numeric text throws NumberFormatException, while the month text is parsed
     * as a US three-letter name. Hour and minute stay at the current time.
     */
    private Calendar getCalendarFromTV(TextView yearTV, TextView monthTV, TextView dayTV){
        Calendar newCal = Calendar.getInstance();

        newCal.set(Calendar.YEAR, Integer.parseInt(yearTV.getText().toString()));

        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.US);
        Calendar tempCalendar = Calendar.getInstance();

        Date tempDate = null;
        try {
            tempDate = monthFormat.parse(monthTV.getText().toString());
            if (tempDate != null) tempCalendar.setTime(tempDate);}
        catch (ParseException e) {e.printStackTrace();}

        // If the month text did not parse, tempCalendar still holds now, so the current month is
        // used.
        newCal.set(Calendar.MONTH, tempCalendar.get(Calendar.MONTH));
        newCal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dayTV.getText().toString()));

        return newCal;
    }

    /**
     * Decodes the JSON list stored under surveyDayList into the field with Gson. A missing key
     * defaults to an empty string; in that case, or when an empty string is stored, the field is
     * left as it was and returned, possibly null.
     */
    private List<SurveyDay> getSurveyDayList(){
        Gson gson = new Gson();
        Type type = new TypeToken<List<SurveyDay>>() {}.getType();
        String surveyDayListString = mAppSharedPreferences.getString("surveyDayList", "");
        if (!surveyDayListString.equals(""))
            surveyDayList = gson.fromJson(surveyDayListString, type);

        return surveyDayList;
    }

    /**
     * Parses the activity title's text with DefaultHomeFragment's title format. If the view is
     * missing or the text does not parse, the current date and time are returned.
     */
    private Calendar getTitleCalendar(){
        Calendar newDate = Calendar.getInstance();

        if(tvTitleDate != null){
            try {
                String dateStr = tvTitleDate.getText().toString();
                Date tempDate = DefaultHomeFragment.activityTitleDateFormat.parse(dateStr);
                if(tempDate != null){
                    newDate.setTime(tempDate);
                }
            }catch(ParseException pe){pe.printStackTrace();}
        }
        return newDate;
    }

    /**
     * Maps a date to a grid column from 0 to 3 using WEEK_OF_MONTH, which depends on the default
     * locale's first day of week. Example: WEEK_OF_MONTH 2 gives column 1, and WEEK_OF_MONTH 5
     * gives 4, which is clamped to 3.
     */
    private int getWeek(Calendar date){
        int targetWeek = date.get(Calendar.WEEK_OF_MONTH) - 1;

        // A fifth or later week is shown in the last column, and a week 0 in the first
        if(targetWeek >= 4){
            targetWeek = 3;
        }
        if(targetWeek < 0){
            targetWeek = 0;
        }
        return targetWeek;
    }

    /**
     * Runs once, just before the next draw. It unregisters itself and clears the field so a later
     * retry can install a new listener, then repeats the whole scroll. Returning true lets that
     * draw go ahead.
     */
    private boolean onPreDrawScrolled(Calendar todayDate){
        recyclerView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        preDrawListener = null;

        scrollToDate(todayDate);
        return true;
    }

    /**
     * Second half of scrollToDate, posted so it runs after the jump. If the item is laid out, it
     * smooth-scrolls by the snap helper's distance so the item settles into the snap position. The
     * scroll listener then selects that item once scrolling goes idle.
     */
    private void scrollToDateDeferred(int newPos, Calendar currentDate){
        // The item snapped is the one after newPos. scrollToPosition brings newPos into view, but
        // this neighbour may not be laid out yet, hence the null check below.
        View v = mLayoutManager.findViewByPosition(newPos + 1);

        if(v == null){
            // The item is not laid out yet, retry before the next draw
            if(preDrawListener == null) {
                // The listener captures the same date, so the retry recomputes the position from
                // it.
                preDrawListener = () -> onPreDrawScrolled(currentDate);

                recyclerView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } else {
            // A scroll starts only when the distance is nonzero, since a zero distance means the
            // item is already snapped.
            int [] scrollDistance = snapHelper.calculateDistanceToFinalSnap(mLayoutManager, v);
            if (scrollDistance[0] != 0 || scrollDistance[1] != 0)
                recyclerView.smoothScrollBy(scrollDistance[0], scrollDistance[1]);
        }
    }

    /**
     * Builds one MyCalendar per day from a MyCalendarData made with the negated day count,
     * advancing it one day per item. Each item's index is therefore its day offset from the start
     * date.
     */
    private void prepareCalendarData() {

        Calendar startDateCal = Calendar.getInstance();
        // Calendar months count from 0 here. scrollToDate uses the same start, and the two must
        // stay equal for positions to line up. The time of day is left at the current time.
        startDateCal.set(2018, 1, 1);
        Calendar todayCal = Calendar.getInstance();

        long startTime = startDateCal.getTimeInMillis();
        long todayTime = todayCal.getTimeInMillis();
        long differenceOfTime = todayTime - startTime;
        // toDays truncates, so a gap of 36 hours counts as 1 day.
        int daysToToday = (int)TimeUnit.MILLISECONDS.toDays(differenceOfTime);

        MyCalendarData myCalendarData = new MyCalendarData(-daysToToday);
        // Makes three items beyond daysToToday; for example, a gap of 100 days gives 103 items at
        // positions 0 to 102.
        int numDays = daysToToday + 3;

        // calendarList is cleared first, so each call builds a single full run.
        calendarList.clear();
        for (int i = 0; i < numDays; i++) {
            MyCalendar myCalendar = new MyCalendar(
                    myCalendarData.getWeekDay(),
                    String.valueOf(myCalendarData.getDay()),
                    String.valueOf(myCalendarData.getMonth()),
                    String.valueOf(myCalendarData.getYear()),
                    false,
                    i);

            myCalendarData.increaseDateBy(1);
            calendarList.add(myCalendar);
        }
        // The list was changed in place, so the adapter is told to rebind everything.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Turns a date into a list position by counting whole days since the start date, then jumps
     * there without animation. The snap step is posted so it runs after the jump has been laid
     * out.
     */
    private void scrollToDate(Calendar activeDate) {

        Calendar startDateCal = Calendar.getInstance();
        startDateCal.set(2018, 1, 1);

        long startTime = startDateCal.getTimeInMillis();
        long todayTime = activeDate.getTimeInMillis();
        long differenceOfTime = todayTime - startTime;
        int newPos = (int)TimeUnit.MILLISECONDS.toDays(differenceOfTime);

        recyclerView.scrollToPosition(newPos);
        recyclerView.post(() -> scrollToDateDeferred(newPos, activeDate));
    }

    /**
     * Draws a calendar item as selected or unselected. When active, it also records surveyDate
     * from the item's texts, sets the selected-date label, passes the date with the title format
     * and title view to setFormattedDate, and remembers the view so the next scroll can unselect
     * it. When inactive, only the colors and background are reset.
     */
    private void setCalendarViewSelected(View calendarView, Boolean active) {
        TextView txtMonth = calendarView.findViewById(R.id.month_1);
        TextView txtDayNumber = calendarView.findViewById(R.id.day_1);
        TextView txtDayName = calendarView.findViewById(R.id.date_1);
        TextView txtYear = calendarView.findViewById(R.id.year_1);

        // These are the unselected defaults; the active branch overrides both.
        int textColor = requireContext().getColor(R.color.colorLightGray);
        Drawable dayBackground = this.context.getDrawable(R.drawable.calendar_day);
        if (active) {
            textColor = Objects.requireNonNull(requireContext()).getColor(R.color.colorWhite);
            dayBackground = this.context.getDrawable(R.drawable.calendar_day_active);
            String todaysDate = dateFormat.format(Calendar.getInstance().getTime());

            // The view with id date_1 supplies the day-of-month number here, while day_1 is used
            // only as the first part of the label.
            Calendar tempCal = getCalendarFromTV(txtYear, txtMonth, txtDayName);
            surveyDate = dateFormat.format(tempCal.getTime());

            // The label is the day_1 text, a comma, then the month and date_1 text. It starts with
            // Today instead when the item's day equals today's, compared as dateFormat strings.
            String surveyDateStr = txtDayNumber.getText() + ", " + txtMonth.getText() + " " + txtDayName.getText();
            if (todaysDate.equals(surveyDate))
                surveyDateStr = "Today, " + txtMonth.getText() + " " + txtDayName.getText();
            tvSelectedDate.setText(surveyDateStr);
            com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(tempCal, DefaultHomeFragment.activityTitleDateFormat, tvTitleDate);

            mLastSnappedView = calendarView;
        }

        txtMonth.setTextColor(textColor);
        txtDayName.setTextColor(textColor);
        txtYear.setTextColor(textColor);
        txtDayNumber.setTextColor(textColor);

        calendarView.setBackground(dayBackground);
    }

    /**
     * Returns the empty extras instead of the Fragment's default creation extras.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Setup order matters here. The adapter is built over calendarList before prepareCalendarData
     * fills it, and the snap helper is attached before any scroll uses it. The layout manager must
     * exist before setupRecycleView installs it, and the data must be built before scrollToDate
     * picks a position.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_exposome_overview, container, false);
        ((MyPHDApplication) getActivity().getApplicationContext()).getOrCreateApplicationComponent().inject(this);
        mAppSharedPreferences = Objects.requireNonNull(requireActivity()).getSharedPreferences("edu.stanford.scgpm.phd.app", Context.MODE_PRIVATE);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        tvSelectedDate = rootView.findViewById(R.id.tv_selected_date);

        context = rootView.getContext();
        mAdapter = new CalendarAdapter(context, calendarList);
        // Looked up in the activity's layout, not this fragment's; getTitleCalendar copes with it
        // being null.
        tvTitleDate = getActivity().findViewById(R.id.tv_date);
        snapHelper = new androidx.recyclerview.widget.LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        // Loads the stored survey list when there is one. Otherwise surveyDate starts as today, so
        // a day is set before any item is selected.
        if (getSurveyDayList() != null)
            surveyDayList = getSurveyDayList();
        else{
            Calendar todaysDate = Calendar.getInstance();
            surveyDate = dateFormat.format(todaysDate.getTime());
        }

        // The list is horizontal and not reversed.
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setupRecycleView();
        prepareCalendarData();
        // Starts the strip at the day shown in the activity title, or at today if that text cannot
        // be read.
        scrollToDate(getTitleCalendar());

        return rootView;
    }

    /**
     * Fills the task grid and progress views from shared preferences. Each of the five rows first
     * updates its ProgressFragment with the score and percent. If a yyyy-MM-dd date is stored and
     * falls in the current month and year, the row gets a done marker in that week's column and
     * adds to the count. Otherwise it marks where the next task is due.
     */
    private void setupProgress(View view) {
        try {
            TextView cell1 = view.findViewById(R.id.cell1);
            TextView cell2 = view.findViewById(R.id.cell2);
            TextView cell3 = view.findViewById(R.id.cell3);
            TextView cell4 = view.findViewById(R.id.cell4);
            TextView cell5 = view.findViewById(R.id.cell5);
            TextView cell6 = view.findViewById(R.id.cell6);
            TextView cell7 = view.findViewById(R.id.cell7);
            TextView cell8 = view.findViewById(R.id.cell8);
            TextView cell9 = view.findViewById(R.id.cell9);
            TextView cell10 = view.findViewById(R.id.cell10);
            TextView cell11 = view.findViewById(R.id.cell11);
            TextView cell12 = view.findViewById(R.id.cell12);
            TextView cell13 = view.findViewById(R.id.cell13);
            TextView cell14 = view.findViewById(R.id.cell14);
            TextView cell15 = view.findViewById(R.id.cell15);
            TextView cell16 = view.findViewById(R.id.cell16);
            TextView cell17 = view.findViewById(R.id.cell17);
            TextView cell18 = view.findViewById(R.id.cell18);
            TextView cell19 = view.findViewById(R.id.cell19);
            TextView cell20 = view.findViewById(R.id.cell20);
            TextView tasksCompleted = view.findViewById(R.id.tv_tasks_completed);

            String participantType;
            int totalScore;
            int completedTasks = 0;
            ProgressFragment progressFragment;

            // Listed row by row, four per row, to match getCell's row * 4 + column indexing.
            TextView[] cell = {cell1, cell2, cell3, cell4,
                    cell5, cell6, cell7, cell8,
                    cell9, cell10, cell11, cell12,
                    cell13, cell14, cell15, cell16,
                    cell17, cell18, cell19, cell20};

            Calendar thisMonth = Calendar.getInstance();
            // A stored date counts as done this month when its month and year match this
            // calendar's.
            int thisWeek = thisMonth.get(Calendar.WEEK_OF_MONTH);
            // Clamped to 4 so a fifth or sixth week highlights the last column. A week 0 matches
            // no case, so no column is highlighted.
            if (thisWeek > 4) thisWeek = 4;

            // Highlight the column of the current week
            switch(thisWeek) {
                case 4:
                    cell4.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorCardinalRedSemiTransparent));
                    cell8.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorCardinalRedSemiTransparent));
                    cell12.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorCardinalRedSemiTransparent));
                    cell16.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorCardinalRedSemiTransparent));
                    cell20.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorCardinalRedSemiTransparent));
                    break;

                case 3:
                    cell3.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorCardinalRedSemiTransparent));
                    cell7.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorCardinalRedSemiTransparent));
                    cell11.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorCardinalRedSemiTransparent));
                    cell15.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorCardinalRedSemiTransparent));
                    cell19.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorCardinalRedSemiTransparent));
                    break;

                case 2:
                    cell2.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorCardinalRedSemiTransparent));
                    cell6.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorCardinalRedSemiTransparent));
                    cell10.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorCardinalRedSemiTransparent));
                    cell14.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorCardinalRedSemiTransparent));
                    cell18.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorCardinalRedSemiTransparent));
                    break;

                case 1:
                    cell1.setBackgroundColor( ContextCompat.getColor(getActivity(), R.color.colorCardinalRedSemiTransparent));
                    cell5.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorCardinalRedSemiTransparent));
                    cell9.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorCardinalRedSemiTransparent));
                    cell13.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorCardinalRedSemiTransparent));
                    cell17.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorCardinalRedSemiTransparent));
                    break;
            }

            // Only the exact value Adult selects the IBDQ keys. A missing or different value falls
            // through to the Impact III keys, which update the same progress view.
            participantType = mAppSharedPreferences.getString("exposome_participant_type", null);
            if (participantType != null && participantType.equals("Adult")) {
                totalScore = mAppSharedPreferences.getInt("exposomeIBDQTotal", 0);
                progressFragment = (ProgressFragment) getChildFragmentManager().findFragmentById(R.id.fragment_ibdq);
                // Percent uses integer division: a score of 5 gives 500 / 12 = 41.
                progressFragment.updateView(R.string.ibdq, totalScore * 100 / 12, totalScore, 12, R.color.ibdq_red);
                String ibdqDateString = mAppSharedPreferences.getString("exposomeIBDQ_Date", null);
                if (ibdqDateString != null && !ibdqDateString.equals("")) {
                    Calendar ibdqCalendar = Calendar.getInstance();
                    // A text that FastDateFormat cannot parse as yyyy-MM-dd throws ParseException,
                    // which jumps straight to the catch at the end.
                    ibdqCalendar.setTime(FastDateFormat.getInstance("yyyy-MM-dd").parse(ibdqDateString));

                    if (ibdqCalendar.get(Calendar.MONTH) == thisMonth.get(Calendar.MONTH)
                            && ibdqCalendar.get(Calendar.YEAR) == thisMonth.get(Calendar.YEAR)) {
                        getCell(cell, 0, getWeek(ibdqCalendar)).setText(R.string.ibdq_close);
                        completedTasks += 1;
                    } else {
                        // Not done this month: the open marker goes in the week the stored date
                        // falls in one month later, whichever month that turns out to be.
                        ibdqCalendar.add(Calendar.MONTH, 1);
                        getCell(cell, 0, getWeek(ibdqCalendar)).setText(R.string.ibdq_open);
                    }
                } else {
                    // With no stored date, the task shows as open in the first week.
                    getCell(cell, 0, 0).setText(R.string.ibdq_open);
                }
            } else {
                progressFragment = (ProgressFragment) getChildFragmentManager().findFragmentById(R.id.fragment_ibdq);
                totalScore = mAppSharedPreferences.getInt("exposomeImpactIIITotal", 0);
                progressFragment.updateView(R.string.impactIII, totalScore * 100 / 12, totalScore, 12, R.color.ibdq_red);
                String impacIIIStringDate = mAppSharedPreferences.getString("exposomeImpact_III_Date", null);
                if (impacIIIStringDate != null && !impacIIIStringDate.equals("")) {
                    Calendar impactIIICalendar = Calendar.getInstance();
                    impactIIICalendar.setTime(FastDateFormat.getInstance("yyyy-MM-dd").parse(impacIIIStringDate));

                    if (impactIIICalendar.get(Calendar.MONTH) == thisMonth.get(Calendar.MONTH)
                            && impactIIICalendar.get(Calendar.YEAR) == thisMonth.get(Calendar.YEAR)) {
                        getCell(cell, 0, getWeek(impactIIICalendar)).setText(R.string.ibdq_close);
                        completedTasks += 1;
                    } else {
                        impactIIICalendar.add(Calendar.MONTH, 1);
                        getCell(cell, 0, getWeek(impactIIICalendar)).setText(R.string.ibdq_open);
                    }
                } else {
                    getCell(cell, 0, 0).setText(R.string.ibdq_open);
                }
            }

            totalScore = mAppSharedPreferences.getInt("exposomeSCDAITotal", 0);
            progressFragment = (ProgressFragment) getChildFragmentManager().findFragmentById(R.id.fragment_scdai);
            // Percent is out of 25 here: a score of 10 gives 40.
            progressFragment.updateView(R.string.scdai, totalScore * 100 / 25, totalScore, 25, R.color.scdai_blue);
            String scdaiDateString = mAppSharedPreferences.getString("exposomesCDAI_Date", null);
            if (scdaiDateString != null && !scdaiDateString.equals("")) {
                Calendar scdaiCalendar = Calendar.getInstance();
                Date scdaiDate = FastDateFormat.getInstance("yyyy-MM-dd").parse(scdaiDateString);
                scdaiCalendar.setTime(scdaiDate);

                if (scdaiCalendar.get(Calendar.MONTH) == thisMonth.get(Calendar.MONTH)
                        && scdaiCalendar.get(Calendar.YEAR) == thisMonth.get(Calendar.YEAR)) {
                    int week = getWeek(scdaiCalendar);
                    getCell(cell, 1, week).setText(R.string.scdai_close);

                    // Done this month: a second, open marker goes two columns away. For example,
                    // done in column 1 gives open in column 3, and done in column 3 gives open in
                    // column 1.
                    if (week >= 2) {
                        getCell(cell, 1, week - 2).setText(R.string.scdai_open);
                    } else {
                        getCell(cell, 1, week + 2).setText(R.string.scdai_open);
                    }
                    completedTasks += 1;
                } else {
                    // Steps forward 15 days at a time until the month field matches the current
                    // one; only the month is compared, not the year. Example: the 20th of a 30-day
                    // previous month steps to the 5th of this month. A date in this month of
                    // another year skips the loop.
                    while (scdaiCalendar.get(Calendar.MONTH) != thisMonth.get(Calendar.MONTH)) {
                        scdaiCalendar.add(Calendar.DAY_OF_MONTH, 15);
                    }

                    getCell(cell, 1, getWeek(scdaiCalendar)).setText(R.string.scdai_open);
                    scdaiCalendar.add(Calendar.DAY_OF_MONTH, 15);
                    // The second due date is shown only if it still falls in this month, as the
                    // 20th does in the example above.
                    if (scdaiCalendar.get(Calendar.MONTH) == thisMonth.get(Calendar.MONTH)) {
                        getCell(cell, 1, getWeek(scdaiCalendar)).setText(R.string.scdai_open);
                    }
                }
            } else {
                // With no history, both half-month slots, columns 0 and 2, are open.
                getCell(cell, 1, 0).setText(R.string.scdai_open);
                getCell(cell, 1, 2).setText(R.string.scdai_open);
            }

            totalScore = mAppSharedPreferences.getInt("exposomeMicrosamplingTotal", 0);
            String microsamplingString = mAppSharedPreferences.getString("exposomeMicrosamplingDate", null);
            progressFragment = (ProgressFragment) getChildFragmentManager().findFragmentById(R.id.fragment_microsampling);
            progressFragment.updateView(R.string.microsampling, totalScore * 100 / 12, totalScore, 12, R.color.calendar_green);
            if (microsamplingString != null && !microsamplingString.equals("")) {
                Calendar microsamplingCalendar = Calendar.getInstance();
                Date microsamplingDate = FastDateFormat.getInstance("yyyy-MM-dd").parse(microsamplingString);
                microsamplingCalendar.setTime(microsamplingDate);

                if (microsamplingCalendar.get(Calendar.MONTH) == thisMonth.get(Calendar.MONTH)
                        && microsamplingCalendar.get(Calendar.YEAR) == thisMonth.get(Calendar.YEAR)) {
                    getCell(cell, 2, getWeek(microsamplingCalendar)).setText(R.string.microsampling_close);
                    completedTasks += 1;
                } else {
                    // Same rule as row 0: the next due week is one month after the stored date.
                    microsamplingCalendar.add(Calendar.MONTH, 1);
                    getCell(cell, 2, getWeek(microsamplingCalendar)).setText(R.string.microsampling_open);
                }
            } else {
                getCell(cell, 2, 0).setText(R.string.microsampling_open);
            }

            totalScore = mAppSharedPreferences.getInt("exposomeChangeFilterTotal", 0);
            String changeFilterString = mAppSharedPreferences.getString("exposomeChangeFilterDate", null);
            progressFragment = (ProgressFragment) getChildFragmentManager().findFragmentById(R.id.fragment_change_filter);
            // Percent is out of 26: a score of 13 gives 50.
            progressFragment.updateView(R.string.changefilter, totalScore * 100 / 26, totalScore, 26, R.color.change_filter_purple);
            if (changeFilterString != null && !changeFilterString.equals("")) {
                Calendar changeFilterCalendar = Calendar.getInstance();
                Date changeFilterDate = FastDateFormat.getInstance("yyyy-MM-dd").parse(changeFilterString);
                changeFilterCalendar.setTime(changeFilterDate);

                if (changeFilterCalendar.get(Calendar.MONTH) == thisMonth.get(Calendar.MONTH)
                        && changeFilterCalendar.get(Calendar.YEAR) == thisMonth.get(Calendar.YEAR)) {
                    int week = getWeek(changeFilterCalendar);
                    getCell(cell, 3, week).setText(R.string.changefilter_close);
                    completedTasks += 1;

                    // Same pairing as row 1: the open marker sits two columns from the done one.
                    if (week >= 2) {
                        getCell(cell, 3, week - 2).setText(R.string.changefilter_open);
                    } else {
                        getCell(cell, 3, week + 2).setText(R.string.changefilter_open);
                    }
                } else {
                    // Works like row 1 but with 14-day steps, again comparing only the month
                    // field.
                    while (changeFilterCalendar.get(Calendar.MONTH) != thisMonth.get(Calendar.MONTH)) {
                        changeFilterCalendar.add(Calendar.DAY_OF_MONTH, 14);
                    }

                    getCell(cell, 3, getWeek(changeFilterCalendar)).setText(R.string.changefilter_open);
                    changeFilterCalendar.add(Calendar.DAY_OF_MONTH, 14);

                    if (changeFilterCalendar.get(Calendar.MONTH) == thisMonth.get(Calendar.MONTH)) {
                        getCell(cell, 3, getWeek(changeFilterCalendar)).setText(R.string.changefilter_open);
                    }
                }
            } else {
                getCell(cell, 3, 0).setText(R.string.changefilter_open);
                getCell(cell, 3, 2).setText(R.string.changefilter_open);
            }

            totalScore = mAppSharedPreferences.getInt("exposomeMicrosamplingTotal", 0);
            progressFragment = (ProgressFragment) getChildFragmentManager().findFragmentById(R.id.fragment_visit_clinic);
            // Percent is out of 4: a score of 1 gives 25.
            progressFragment.updateView(R.string.visitclinic, totalScore * 100 / 4, totalScore, 4, R.color.visit_clinic_orange);
            String clinicVisitString = mAppSharedPreferences.getString("exposomeClinicSampleDate", null);

            if (clinicVisitString != null && !clinicVisitString.equals("")) {
                Calendar clinicVisitCalendar = Calendar.getInstance();
                Date clinicVisitDate = FastDateFormat.getInstance("yyyy-MM-dd").parse(clinicVisitString);
                clinicVisitCalendar.setTime(clinicVisitDate);

                if (clinicVisitCalendar.get(Calendar.MONTH) == thisMonth.get(Calendar.MONTH)
                        && clinicVisitCalendar.get(Calendar.YEAR) == thisMonth.get(Calendar.YEAR)) {
                    getCell(cell, 4, getWeek(clinicVisitCalendar)).setText(R.string.visitclinic_close);
                    completedTasks += 1;
                } else {
                    // Due three months after the stored date. The open marker appears only if that
                    // lands in the current month, comparing the month field alone, so in other
                    // months row 4 stays blank.
                    clinicVisitCalendar.add(Calendar.MONTH, 3);

                    if (clinicVisitCalendar.get(Calendar.MONTH) == thisMonth.get(Calendar.MONTH)) {
                        getCell(cell, 4, getWeek(clinicVisitCalendar)).setText(R.string.visitclinic_open);
                    }
                }
            } else {
                // With no stored date, the task shows as open in the first week.
                getCell(cell, 4, 0).setText(R.string.visitclinic_open);
            }

            // Fills completed_tasks with this pass's count and a fixed total of 6.
            tasksCompleted.setText(String.format(getString(R.string.completed_tasks), completedTasks, 6));
        } catch (ParseException e) {
            // A bad stored date ends the refresh silently. Cells already set keep their text, and
            // the later rows and the count are left untouched.
            return;
        }
    }

    /**
     * Refreshes the grid and progress views each time the fragment resumes, so values stored since
     * the last visit show up. rootView must already exist from onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupProgress(rootView);
    }

    /**
     * Installs the layout manager, dividers, fixed size, animator, the selection-moving scroll
     * listener, the adapter and the tap handler. mLayoutManager and snapHelper must be set before
     * this runs.
     */
    private void setupRecycleView(){
        recyclerView.setLayoutManager(mLayoutManager);
        // HORIZONTAL draws dividers between items of a horizontal list.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                             @Override
                                             public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {}

                                             @Override
                                             public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                 // When motion stops, the view the snap helper
                                                 // centers becomes the selection. requireNonNull
                                                 // turns a missing snap view into a
                                                 // NullPointerException instead of passing null on.
                                                 if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                                     View centerView = snapHelper.findSnapView(recyclerView.getLayoutManager());
                                                     Objects.requireNonNull(centerView);
                                                     setCalendarViewSelected(centerView, true);
                                                 }else {
                                                     if (mLastSnappedView != null) {
                                                         setCalendarViewSelected(mLastSnappedView, false);
                                                         mLastSnappedView = null;
                                                     }
                                                 }
                                             }
                                         }
        );

        recyclerView.setAdapter(mAdapter);
        // Taps never select directly. They scroll the tapped view to the snap position, and the
        // idle callback then selects it. Long presses do nothing.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Scroll so the tapped view snaps into place
                int [] snapDistance = snapHelper.calculateDistanceToFinalSnap(mLayoutManager, view);
                if (snapDistance[0] != 0 || snapDistance[1] != 0) {
                    recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
                }
            }

            @Override
            public void onLongClick(View view, int position) {}
        }));
    }
}
