/*
 * Shows a horizontal, snapping day calendar with a row of survey buttons, and remembers which
 * survey types were started on each day. Days are kept as a JSON list of SurveyDay in
 * SharedPreferences, keyed by a "MMMddyyyy" date string. When scrolling stops, the cell in the
 * snap position becomes the selected day. Selecting a day loads that day's SurveyDay into
 * currentSurveyDay, updates the button icons, and syncs the activity's title date. A button click
 * sets flags on currentSurveyDay, saves the list, marks the snapped cell, and opens the survey
 * activity with the date in yyyy-MM-dd form.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import edu.stanford.scgpm.phd.SurveyAutismSymptomsActivity;
import edu.stanford.scgpm.phd.SurveyCovidTestActivity;
import edu.stanford.scgpm.phd.SurveyDiagnosisActivity;
import edu.stanford.scgpm.phd.SurveySymptomActivity;
import edu.stanford.scgpm.phd.SurveyTravelActivity;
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
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SurveyFragment extends Fragment {

    private static final String LOG_TAG = "SurveyFragment";
    /**
     * Filled in by the member injector called from onCreateView, so it is null until that call;
     * every read of the stored list happens after it.
     */
    @Inject
    SharedPreferences mAppSharedPreferences;

    /**
     * The last list loaded from or saved to preferences; getDay reloads it, so currentSurveyDay is
     * normally one of its elements and setter calls on it change the list in place.
     */
    private List<SurveyDay> surveyDayList;
    private SurveyDay currentSurveyDay;

    private Context context;
    private RecyclerView recyclerView;
    private TextView tvSelectedDate;
    private Button btSurveyCovid;
    private Button btSurveyIllness;
    private Button btSurveySymptoms;
    private Button btSurveyTraveled;
    private CalendarAdapter mAdapter;
    private final List<MyCalendar> calendarList = new ArrayList<>();
    private Calendar selectedDate;
    private TextView tvTitleDate;
    private RecyclerView.LayoutManager mLayoutManager;
    private SnapHelper snapHelper;
    /**
     * The cell painted as selected, kept so its highlight can be cleared as soon as the next
     * scroll starts.
     */
    private View mLastSnappedView;
    private boolean autismStudy;

    public SurveyFragment(boolean autism) {
        this.autismStudy = autism;
    }

    public SurveyFragment() {
        this.autismStudy = false;
    }

    /**
     * The single pending pre-draw retry from scrollToDateSmooth; non-null means one is already
     * registered.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = null;
    private String surveyDate = "";
    private int days;
    /**
     * The format of every date key (surveyDate and SurveyDay.getDtDate()), so lookups depend on
     * using this exact pattern.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMMddyyyy", Locale.US);

    /**
     * Assumes a cell is in the snap position; findSnapView can return null on an empty or unlaid
     * list, and the next call would then fail.
     */
    private void addCheckToDay() {
        View currentDay = snapHelper.findSnapView(recyclerView.getLayoutManager());
        View ivChecked = currentDay.findViewById(R.id.ivChecked);
        ivChecked.setVisibility(View.VISIBLE);
    }

    /**
     * Turns a "MMMddyyyy" key into yyyy-MM-dd for the survey activities, falling back to today's
     * date if the key is empty or cannot be parsed.
     */
    private String getCalendarDayString(String currentDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        if (!currentDate.isEmpty()) {
            try {
                Date d = dateFormat.parse(currentDate);
                if (d != null) {
                    return sdf.format(d);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Calendar c = Calendar.getInstance();
        return sdf.format(c.getTime());

    }

    /**
     * Rebuilds a date from the texts of a calendar cell; the year and day must be numeric or
     * parseInt throws, and the time of day stays at the current time.
     */
    private Calendar getCalendarFromTV(TextView tvYear, TextView tvMonth, TextView tvDate) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.parseInt(tvYear.getText().toString()));
        SimpleDateFormat sdf = new SimpleDateFormat("MMM", Locale.US);
        Calendar tempCalendar = Calendar.getInstance();
        try {
            // Parsing with "MMM" only yields a month; if parsing fails, tempCalendar keeps the
            // current month.
            Date d = sdf.parse(tvMonth.getText().toString());
            if (d != null) {
                tempCalendar.setTime(d);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        calendar.set(Calendar.MONTH, tempCalendar.get(Calendar.MONTH));
        calendar.set(Calendar.DATE, Integer.parseInt(tvDate.getText().toString()));
        return calendar;

    }

    /**
     * Returns the stored entry whose key equals currentDate, or a fresh all-false SurveyDay that
     * is not in the list until saveSurveyDayList adds it.
     */
    private SurveyDay getDay(String currentDate) {
        SurveyDay returnValue = new SurveyDay(currentDate, false, false, false, false, false, false, false);
        surveyDayList = getSurveyDayList();
        if (surveyDayList != null) {
            for (SurveyDay sd : surveyDayList) {
                if (sd.getDtDate().equals(currentDate)) {
                    return sd;
                }
            }
        }
        return returnValue;
    }

    private List<SurveyDay> getSurveyDayList() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<SurveyDay>>() {
        }.getType();
        // With no stored JSON the field keeps its previous value, so the result can be null on
        // first use or an earlier in-memory list.
        String json = mAppSharedPreferences.getString("surveyDayList", "");

        if (!json.equals("")) {
            surveyDayList = gson.fromJson(json, type);
        }
        return surveyDayList;

    }

    /**
     * Reads the date shown in the activity's title view, falling back to now when that view is
     * missing or its text does not parse.
     */
    private Calendar getTitleCalendar() {
        Calendar titleCalendar = Calendar.getInstance();
        if (tvTitleDate != null) {
            try {
                String td = tvTitleDate.getText().toString();
                Date d = DefaultHomeFragment.activityTitleDateFormat.parse(td);
                if (d != null) {
                    titleCalendar.setTime(d);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return titleCalendar;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (autismStudy) {
            view = inflater.inflate(R.layout.fragment_autism_symptoms_survey, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_survey, container, false);
        }
        ((MyPHDApplication) requireActivity().getApplication()).getOrCreateApplicationComponent().inject(this);
        recyclerView = view.findViewById(R.id.recycler_view);
        tvSelectedDate = view.findViewById(R.id.tv_selected_date);
        context = view.getContext();
        mAdapter = new CalendarAdapter(context, calendarList);
        // The title view lives in the hosting activity's layout, not in this fragment's view, and
        // may be null.
        tvTitleDate = getActivity().findViewById(R.id.tv_date);
        snapHelper = new androidx.recyclerview.widget.LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        btSurveyCovid = view.findViewById(R.id.bt_survey_covid);
        btSurveyIllness = view.findViewById(R.id.bt_survey_illness);
        btSurveySymptoms = view.findViewById(R.id.bt_survey_symptoms);
        btSurveyTraveled = view.findViewById(R.id.bt_survey_travel);
        // Both branches key currentSurveyDay to today; only this one refreshes the button icons
        // right away.
        if (getSurveyDayList() != null) {
            surveyDayList = getSurveyDayList();
            surveyDate = dateFormat.format(Calendar.getInstance().getTime());
            currentSurveyDay = getDay(surveyDate);
            setupSurveyButtons();
        } else {
            Calendar now = Calendar.getInstance();
            surveyDate = dateFormat.format(now.getTime());
            currentSurveyDay = getDay(surveyDate);
        }
        // A button can be missing from the inflated layout, so each listener is attached only when
        // the view exists.
        if (btSurveyCovid != null) {
            btSurveyCovid.setOnClickListener((v -> handleCovidTestClick(v)));
        }
        if (btSurveyIllness != null) {
            btSurveyIllness.setOnClickListener((v -> handleDiagnosisClick(v)));
        }
        if (btSurveySymptoms != null) {
            btSurveySymptoms.setOnClickListener((v -> handleSymptomsClick(v)));
        }
        if (btSurveyTraveled != null) {
            btSurveyTraveled.setOnClickListener((v -> handleTravelClick(v)));
        }
        // The layout manager must exist before setupRecycleView installs it and before
        // scrollToDate uses it; the list is filled before scrolling so the target position exists.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        setupRecycleView();
        prepareCalendarData();
        scrollToDate(getTitleCalendar());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Calendar titleCalendar = getTitleCalendar();
        if (mAdapter != null) {
            // The snapped position is captured before notifyDataSetChanged rebinds the cells, so
            // that the highlight can be put back afterwards.
            int currentPosition = snapHelper.findSnapView(recyclerView.getLayoutManager()) != null
                    ? mLayoutManager.getPosition(snapHelper.findSnapView(recyclerView.getLayoutManager())) : 0;
            mAdapter.notifyDataSetChanged();
            // Posted so the highlight is applied after the rebind has run; the old highlight is
            // cleared, the captured position is reselected, and the list scrolls back to the title
            // date.
            new Handler().post(() -> {
                if (mLastSnappedView != null) {
                    setCalendarViewSelected(mLastSnappedView, false);
                    mLastSnappedView = null;
                }
                if (mLayoutManager.findViewByPosition(currentPosition) != null) {
                    setCalendarViewSelected(mLayoutManager.findViewByPosition(currentPosition), true);
                }
                scrollToDate(titleCalendar);
            });

        }
    }

    /**
     * All four handlers follow the same order: set flags, persist, refresh icons, check the cell,
     * then start the activity, so the stored state is written before the survey screen opens.
     */
    private void handleCovidTestClick(View view) {
        currentSurveyDay.setHasSurvey(true);
        currentSurveyDay.setHasCovidTest(true);
        saveSurveyDayList();
        setupSurveyButtons();
        addCheckToDay();
        Intent intent = new Intent(requireActivity(), SurveyCovidTestActivity.class);
        intent.putExtra("surveyDate", getCalendarDayString(surveyDate));
        startActivity(intent);
    }

    private void handleDiagnosisClick(View view) {
        currentSurveyDay.setHasSurvey(true);
        currentSurveyDay.setHasIllnessDiagnosis(true);
        saveSurveyDayList();
        setupSurveyButtons();
        addCheckToDay();
        Intent intent = new Intent(requireActivity(), SurveyDiagnosisActivity.class);
        intent.putExtra("surveyDate", getCalendarDayString(surveyDate));
        startActivity(intent);
    }

    private void handleSymptomsClick(View view) {
        currentSurveyDay.setHasSurvey(true);
        currentSurveyDay.setHasSurveySymptoms(true);
        saveSurveyDayList();
        setupSurveyButtons();
        addCheckToDay();
        Intent intent;
        if (autismStudy) {
            intent = new Intent(requireActivity(), SurveyAutismSymptomsActivity.class);
        } else {
            intent = new Intent(requireActivity(), SurveySymptomActivity.class);
        }
        intent.putExtra("surveyDate", getCalendarDayString(surveyDate));
        startActivity(intent);
    }

    private void handleTravelClick(View view) {
        currentSurveyDay.setHasTraveled(true);
        currentSurveyDay.setHasSurvey(true);
        saveSurveyDayList();
        setupSurveyButtons();
        addCheckToDay();
        Intent intent = new Intent(requireActivity(), SurveyTravelActivity.class);
        intent.putExtra("surveyDate", getCalendarDayString(surveyDate));
        startActivity(intent);
    }

    /**
     * The presence check compares date keys; an entry already present needs no replacement because
     * currentSurveyDay is normally that same object from getDay.
     */
    private void saveSurveyDayList() {
        Gson gson = new Gson();
        if (currentSurveyDay != null && surveyDayList != null) {
            boolean exists = false;
            for (SurveyDay sd : surveyDayList) {
                if (sd.getDtDate().equals(currentSurveyDay.getDtDate())) {
                    exists = true;
                    break;
                }
            }
            if (exists == false) {
                surveyDayList.add(currentSurveyDay);
            }
        } else {
            // When no list was ever stored, a new list is started with just the current day.
            if (currentSurveyDay != null) {
                surveyDayList = new ArrayList<>();
                surveyDayList.add(currentSurveyDay);
            }
        }
        String json = gson.toJson(surveyDayList);
        mAppSharedPreferences.edit().putString("surveyDayList", json).apply();
    }

    /**
     * The position is the whole number of days between the fixed start date that
     * prepareCalendarData also uses and the target; for example, a target 10 days later maps to
     * position 10.
     */
    private void scrollToDate(Calendar calendar) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(2018, Calendar.FEBRUARY, 1);
        long difference = calendar.getTimeInMillis() - startDate.getTimeInMillis();
        int days = (int) TimeUnit.MILLISECONDS.toDays(difference);
        recyclerView.scrollToPosition(days);

        // Snap smoothly once the jump to the position has been laid out
        recyclerView.post(() -> scrollToDateSmooth(days, calendar));
    }

    /**
     * Snaps against the view one position after the target; a nonzero distance starts a smooth
     * scroll whose idle state then selects the snapped cell through the scroll listener.
     */
    private void scrollToDateSmooth(int days, Calendar calendar) {
        View firstNextView = mLayoutManager.findViewByPosition(days + 1);
        // In case neighbouring view has not beed inflated yet, we need to wait for layout inflation
        if (firstNextView == null) {
            if (preDrawListener == null) {
                // One-shot listener: it removes itself, clears the field and retries the whole
                // scrollToDate on the next frame, so repeated misses keep at most one registered.
                preDrawListener = () -> {
                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                    preDrawListener = null;
                    scrollToDate(calendar);
                    return true;
                };
                recyclerView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
            return;
        }

        int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(mLayoutManager, firstNextView);
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
        }
    }

    /**
     * Deselecting only restyles the cell; selecting also makes it the current day and updates
     * surveyDate, currentSurveyDay, the buttons, the label, the title view and mLastSnappedView.
     */
    private void setCalendarViewSelected(View view, Boolean isSelected) {
        Drawable bgDrawable;
        int textColor;
        TextView monthTextView = view.findViewById(R.id.month_1);
        TextView dayTextView = view.findViewById(R.id.day_1);
        TextView dateTextView = view.findViewById(R.id.date_1);
        TextView yearTextView = view.findViewById(R.id.year_1);
        textColor = requireContext().getColor(R.color.colorLightGray);
        bgDrawable = context.getDrawable(R.drawable.calendar_day);
        if (isSelected) {
            textColor = this.requireContext().getColor(R.color.colorWhite);
            bgDrawable = context.getDrawable(R.drawable.calendar_day_active);
            String today = dateFormat.format(Calendar.getInstance().getTime());
            selectedDate = getCalendarFromTV(yearTextView, monthTextView, dateTextView);
            surveyDate = dateFormat.format(selectedDate.getTime());
            currentSurveyDay = getDay(surveyDate);
            setupSurveyButtons();

            if (tvSelectedDate != null) {
                String label = dayTextView.getText() + ", " +
                        monthTextView.getText() + " " + dateTextView.getText();
                // The label says "Today" only when the selected cell's key equals today's key.
                if (today.equals(surveyDate)) {
                    label = "Today, " + monthTextView.getText() + " " +
                            dateTextView.getText();
                }
                tvSelectedDate.setText(label);
            }
            // Passes the selected date and the activity title format on to the title view, keeping
            // the header in sync with the snapped cell.
            com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(selectedDate, DefaultHomeFragment.activityTitleDateFormat, tvTitleDate);

            mLastSnappedView = view;
        }
        monthTextView.setTextColor(textColor);
        dateTextView.setTextColor(textColor);
        yearTextView.setTextColor(textColor);
        dayTextView.setTextColor(textColor);
        view.setBackground(bgDrawable);

    }

    private void setupRecycleView() {
        recyclerView.setLayoutManager(mLayoutManager);
        // row layout divider
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        recyclerView.setHasFixedSize(true);
        // using animation for add remove operation
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Selection happens only at scroll idle, so a tap or programmatic scroll selects a cell
        // only once the motion ends.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The snapped cell is selected when scrolling stops, and the previous highlight is
                // cleared as soon as any scroll begins.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // findSnapView can return null when no cell is laid out.
                    setCalendarViewSelected(snapHelper.findSnapView(recyclerView.getLayoutManager()), true);
                } else {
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
            public void onClick(View view, final int position) {
                // A tap only scrolls the tapped cell into the snap position; the idle callback
                // above then selects it.
                int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(mLayoutManager, view);
                if (!(snapDistance[0] == 0 && snapDistance[1] == 0)) {
                    recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    /**
     * Each existing button shows a check mark when its flag is set on currentSurveyDay and a plus
     * sign otherwise; currentSurveyDay must not be null here.
     */
    private void setupSurveyButtons() {
        if (btSurveyCovid != null) {
            if (currentSurveyDay.getHasCovidTest()) {
                btSurveyCovid.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.checked, 0);
            } else {
                btSurveyCovid.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.plus_sign, 0);
            }
        }
        if (btSurveyIllness != null) {
            if (currentSurveyDay.getHasIllnessDiagnosis()) {
                btSurveyIllness.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.checked, 0);
            } else {
                btSurveyIllness.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.plus_sign, 0);
            }
        }
        if (btSurveySymptoms != null) {
            if (currentSurveyDay.getHasSurveySymptoms()) {
                // In the autism study the symptoms button also keeps a leading icon in both
                // states.
                btSurveySymptoms.setCompoundDrawablesRelativeWithIntrinsicBounds((autismStudy ? R.drawable.scdai : 0), 0, R.drawable.checked, 0);
            } else {
                btSurveySymptoms.setCompoundDrawablesRelativeWithIntrinsicBounds((autismStudy ? R.drawable.scdai : 0), 0, R.drawable.plus_sign, 0);
            }
        }
        if (btSurveyTraveled != null) {
            if (currentSurveyDay.getHasTraveled()) {
                btSurveyTraveled.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.checked, 0);
            } else {
                btSurveyTraveled.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.plus_sign, 0);
            }
        }
    }

    /**
     * Builds days + 3 cells, each taken from myCalendarData before it advances one day, so index i
     * matches day count i from the start date used by scrollToDate.
     */
    private void prepareCalendarData() {

        Calendar startDate = Calendar.getInstance();
        startDate.set(2018, Calendar.FEBRUARY, 1);
        long difference = Calendar.getInstance().getTimeInMillis() - startDate.getTimeInMillis();
        // For example, if now is 1000 days after the start date, days is 1000, giving 1003 cells
        // with today at index 1000.
        this.days = (int) TimeUnit.MILLISECONDS.toDays(difference);
        MyCalendarData myCalendarData = new MyCalendarData(-this.days);
        calendarList.clear();
        for (int i = 0; i < this.days + 3; i++) {
            MyCalendar data = new MyCalendar(myCalendarData.getWeekDay(),
                    String.valueOf(myCalendarData.getDay()),
                    String.valueOf(myCalendarData.getMonth()),
                    String.valueOf(myCalendarData.getYear()),
                    false, i);
            myCalendarData.increaseDateBy(1);
            calendarList.add(data);
        }
        mAdapter.notifyDataSetChanged();

    }


}
