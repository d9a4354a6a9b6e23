/*
 * Shows a month calendar of health-alarm colours and lets the user open survey screens for a
 * chosen day. onCreateView injects dependencies, reads the study type and wires the views.
 * onResume starts a background load of HealthAlarms; when it finishes, showCalendarAfterLoad is
 * posted to the main thread to build the grid and select the shared _calendar date. Tapping a cell
 * in the displayed month moves the selection and switches among the update, green and learn-more
 * panels by alarm colour. Per-day survey flags are kept as a Gson list under "surveyDayList" in
 * app preferences; getDay reads it and every survey launch writes it back before starting.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.commons.lang3.time.FastDateFormat;

import edu.stanford.scgpm.phd.AppResources;
import edu.stanford.scgpm.phd.MyPHDApplication;
import edu.stanford.scgpm.phd.SurveyActivitiesActivity;
import edu.stanford.scgpm.phd.SurveyCovidTestActivity;
import edu.stanford.scgpm.phd.SurveySymptomActivity;
import edu.stanford.scgpm.phd.SurveyVaccinationActivity;
import edu.stanford.scgpm.phd.model.AlarmColor;
import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.model.SurveyDay;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;

public class UpdateFragment extends Fragment {

    /**
     * Key format for surveyDate and for stored SurveyDay dates. Locale.US keeps month
     * abbreviations the same whatever the device language, so stored keys keep matching.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "MMMddyyyy", Locale.US);
    /**
     * Format of the first and last shown dates that setLoadSuccessful records in app preferences.
     */
    private final FastDateFormat dashDateFormat = FastDateFormat.getInstance("yyyy-MM-dd");

    private static final boolean KIDNEY_TRANSPLANT_STUDY_SHOW_ALARM_FOR_ADULT_AND_NON_TRANSPLANTED_PARTICIPANT = true;

    private static final String LOG_TAG = "UpdateFragment";
    SharedPreferences mWearableSharedPreferences;
    @Inject
    SharedPreferences mAppSharedPreferences;
    @Inject
    SharedPreferences mVMSharedPreferences;
    @Inject EncryptionKeystore keystore;
    @Inject
    HealthAlarms mHealthAlarms;
    private AlarmCalendarGridCellAdapter adapter;
    private final static String dateTemplate = "MMMM, yyyy";
    private StudyType studyType;

    /**
     * One calendar is shared by month navigation, the alarm load and the selection. changeMonth
     * mutates it in place, so a load still running shows whichever month it holds when it
     * finishes.
     */
    private Calendar _calendar;

    private TextView tvDate;

    private RelativeLayout prevMonth, nextMonth;

    private Button currentMonth;

    private GridView calendarView;
    private View alarmCalendarView;
    private View updateContainer;
    private View greenContainer;
    private View loadingContainer;
    private View learnMoreView;
    private View learnMoreContainer;

    private ImageView indicatorImage;
    private TextView indicatorTextView;

    private TextView tvComeBackLater;

    /**
     * selected date in format: MMMddyyyy
     */
    private String surveyDate = "";

    /**
     * Cache of the stored list; getDay replaces it from preferences. currentSurveyDay is normally
     * an element of it, so setting flags on currentSurveyDay also changes the list that
     * saveSurveyDayList writes.
     */
    private List<SurveyDay> surveyDayList;
    private SurveyDay currentSurveyDay;

    /**
     * Main-looper handler, created on the first alarm load and reused after that; HealthAlarms
     * receives it through setHandler.
     */
    private Handler mHandler = null;


    /**
     * Offers no creation extras to view-model factories used through this fragment.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(AppResources.layout.fragment_updates, container, false);

        ((MyPHDApplication) requireActivity().getApplicationContext()).getOrCreateApplicationComponent().inject(this);

        // The injection above must run first, because keystore, both preferences and mHealthAlarms
        // stay null until then. The study code is stored encrypted and is decrypted here before
        // being mapped to a StudyType.
        studyType = StudyType.getStudyType(keystore.decryptStr(mVMSharedPreferences.getString("encrypted.study_code", ""))
        );
        _calendar = Calendar.getInstance(Locale.getDefault());

        // tv_date is looked up in the host activity's layout, not in this fragment's, so the
        // activity must contain that view.
        tvDate = getActivity().findViewById(AppResources.id.tv_date);

        prevMonth = layout.findViewById(AppResources.id.prevMonth);
        prevMonth.setOnClickListener(v -> changeMonth(v));
        currentMonth = layout.findViewById(AppResources.id.currentMonth);
        com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setDateText(_calendar, dateTemplate, currentMonth);
        nextMonth = layout.findViewById(AppResources.id.nextMonth);
        nextMonth.setOnClickListener(v -> changeMonth(v));

        calendarView = layout.findViewById(AppResources.id.gridview_calendar);
        // The adapter reads alarm colours from the injected HealthAlarms. Its cells are rebuilt
        // for _calendar's month after each load and each month change.
        adapter = new AlarmCalendarGridCellAdapter(getContext(), mHealthAlarms);
        calendarView.setAdapter(adapter);

        alarmCalendarView = layout.findViewById(AppResources.id.include_alarm_calendar);

        updateContainer = layout.findViewById(AppResources.id.UpdateContainer);
        learnMoreContainer = layout.findViewById(AppResources.id.LearnMoreContainer);
        greenContainer = layout.findViewById(AppResources.id.GreenContainer);
        learnMoreView = layout.findViewById(AppResources.id.learnMoreView);

        indicatorImage = layout.findViewById(AppResources.id.colorIndicatorImage);
        indicatorTextView = layout.findViewById(AppResources.id.indicatorTextView);

        // Close button clicked on Learn More page
        View learnMoreCloseButton = layout.findViewById(AppResources.id.learnMoreCloseButton);
        learnMoreCloseButton.setOnClickListener(v -> hideLearnMore(v));

        // Learn More button
        View showLearnMoreButton = layout.findViewById(AppResources.id.learnMoreButton);
        showLearnMoreButton.setOnClickListener(v -> showLearnMore(v));

        loadingContainer = layout.findViewById(AppResources.id.loadingContainer);
        tvComeBackLater = layout.findViewById(AppResources.id.tv_come_back_later);


        // Survey and Activity Button
        View surveyActivityButton = layout.findViewById(AppResources.id.bt_survey_activity);
        surveyActivityButton.setOnClickListener(v -> startActivitySurvey(v));

        // Survey Covid Button
        View surveyCovidButton = layout.findViewById(AppResources.id.bt_survey_covid);
        surveyCovidButton.setOnClickListener(v -> startCovidTestSurvey(v));

        // Survey Symptom Button
        View surveySymptomButton = layout.findViewById(AppResources.id.bt_survey_symptoms);
        surveySymptomButton.setOnClickListener(v -> startSymptomSurvey(v));

        // Survey Vaccination Button
        View surveyVaccinationButton = layout.findViewById(AppResources.id.bt_survey_vaccination);
        surveyVaccinationButton.setOnClickListener(v -> startVaccinationSurvey(v));

        calendarView.setOnItemClickListener((parent, v, position, id) -> {
            selectCalendarItem(parent, v, position, id);
        });

        // Sizes the grid for whatever the adapter holds now; it is sized again after every month
        // rebuild.
        setGridViewHeight();
        // Selects the current date so that currentSurveyDay is set before any survey button can be
        // pressed. The alarm panels are only updated once a load finishes.
        updateSelectedDate(_calendar);

        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads alarms on every resume, including a return from a survey screen. _calendar is
        // reused, so the calendar stays on the month last shown.
        if (mHealthAlarms != null && _calendar != null)
            loadHealthAlarms(mHealthAlarms, _calendar);
    }

    /**
     * Calendar.add keeps the day of month where it can and clamps it otherwise; for example, day
     * 31 moved into a 30-day month becomes 30. Only the grid changes here, while surveyDate and
     * the panels keep the earlier selection.
     */
    private void changeMonth(View v){
        if (v == prevMonth) {
            _calendar.add(Calendar.MONTH, -1);
        } else if (v == nextMonth) {
            _calendar.add(Calendar.MONTH, 1);
        }
        setGridCellAdapterToDate(_calendar);
    }

    private void hideLearnMore(View v){
        learnMoreContainer.setVisibility(View.GONE);
        updateContainer.setVisibility(View.VISIBLE);
    }

    private void showLearnMore(View v){
        updateContainer.setVisibility(View.GONE);
        learnMoreContainer.setVisibility(View.VISIBLE);
    }

    /**
     * All four survey launchers follow the same order: mark the day as surveyed along with the
     * survey kind, save the list, then start the activity with the date converted to yyyy-MM-dd.
     * currentSurveyDay must be non-null; onCreateView sets it.
     */
    private void startSymptomSurvey(View v) {
        currentSurveyDay.setHasSurvey(true);
        currentSurveyDay.setHasSurveySymptoms(true);
        saveSurveyDayList();
        Intent intent = new Intent(requireActivity(), SurveySymptomActivity.class);
        intent.putExtra("surveyDate", getCalendarDayString(surveyDate));
        startActivity(intent);
    }

    private void startCovidTestSurvey(View v) {
        currentSurveyDay.setHasSurvey(true);
        currentSurveyDay.setHasCovidTest(true);
        saveSurveyDayList();
        Intent intent = new Intent(requireActivity(), SurveyCovidTestActivity.class);
        intent.putExtra("surveyDate", getCalendarDayString(surveyDate));
        startActivity(intent);
    }

    private void startActivitySurvey(View v) {
        currentSurveyDay.setHasSurvey(true);
        currentSurveyDay.setHasActivitySurvey(true);
        saveSurveyDayList();
        Intent intent = new Intent(requireActivity(), SurveyActivitiesActivity.class);
        intent.putExtra("surveyDate", getCalendarDayString(surveyDate));
        startActivity(intent);
    }

    private void startVaccinationSurvey(View v) {
        currentSurveyDay.setHasSurvey(true);
        currentSurveyDay.setHasVaccinationSurvey(true);
        saveSurveyDayList();
        Intent intent = new Intent(requireActivity(), SurveyVaccinationActivity.class);
        intent.putExtra("surveyDate", getCalendarDayString(surveyDate));
        startActivity(intent);
    }

    private void selectCalendarItem(AdapterView<?> parent, View v, int position, long id) {
        Pair<Calendar, AlarmColor> item = adapter
                .getItem(position);
        // Grid cells include days of neighbouring months to fill out the weeks. Only a cell whose
        // month equals the adapter's displayed month changes the selection; any other cell is
        // ignored.
        if(item.first.get(Calendar.MONTH) == adapter.currentMonth){
            selectedDateDidChange(item.first, item.second);
        }

    }

    /**
     * Helper method to get the date in yyyy-MM-dd format for the survey screens
     *
     * @return formatted date, or the current date if it can't be parsed
     */
    private String getCalendarDayString(String date) {
        SimpleDateFormat sdfCloud = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.US);
        if (!date.isEmpty()) {
            try {
                // Parses with the shared MMMddyyyy dateFormat, the same format updateSelectedDate
                // writes, so a value it produced comes back as the same day in yyyy-MM-dd.
                Date d = dateFormat.parse(date);
                if (d != null) {
                    return sdfCloud.format(d);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //use current date
        Calendar now = Calendar.getInstance();
        return sdfCloud.format(now.getTime());
    }

    private void updateSelectedDate(Calendar calendar){
        // surveyDate and currentSurveyDay change together. getDay also rereads the list from
        // preferences and replaces surveyDayList.
        surveyDate = dateFormat.format(calendar.getTime());
        currentSurveyDay = getDay(surveyDate);
        com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(calendar, DefaultHomeFragment.activityTitleDateFormat, tvDate);
    }

    private void selectedDateDidChange(Calendar calendar, AlarmColor alarmColor) {
        updateSelectedDate(calendar);
        // WHITE shows the update panel with the learn-more view hidden. RED and YELLOW show the
        // update panel and the learn-more view, with a coloured circle and a message. GREEN hides
        // the update panel and shows the green one instead.
        switch (alarmColor) {
            case WHITE:
                greenContainer.setVisibility(View.GONE);
                learnMoreView.setVisibility(View.GONE);
                learnMoreContainer.setVisibility(View.GONE);
                updateContainer.setVisibility(View.VISIBLE);
                break;
            case RED:
                greenContainer.setVisibility(View.GONE);
                learnMoreContainer.setVisibility(View.GONE);
                updateContainer.setVisibility(View.VISIBLE);

                learnMoreView.setVisibility(View.VISIBLE);

                indicatorImage.setImageDrawable(getResources().getDrawable(AppResources.drawable.calendar_red_circle, getActivity().getTheme()));
                indicatorTextView.setText("Some changes are detected in your physiological pattern for this date.");
                break;
            case YELLOW:
                greenContainer.setVisibility(View.GONE);
                learnMoreContainer.setVisibility(View.GONE);
                updateContainer.setVisibility(View.VISIBLE);

                learnMoreView.setVisibility(View.VISIBLE);

                indicatorImage.setImageDrawable(getResources().getDrawable(AppResources.drawable.calendar_yellow_circle, getActivity().getTheme()));
                indicatorTextView.setText("A few changes are detected in your physiological pattern on this date." +
                            " Answer a question to help us better understand it.");

                break;
            case GREEN:
                learnMoreView.setVisibility(View.VISIBLE);

                updateContainer.setVisibility(View.GONE);
                learnMoreContainer.setVisibility(View.GONE);
                greenContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setGridViewHeight(){
        if (adapter != null) {
            // The grid has seven columns per week, so 35 cells give 5 rows and 36 give 6. Each row
            // is 40 dp converted to pixels, plus one vertical spacing; at density 2.0 with 4 px
            // spacing, 5 rows come to 5*80 + 5*4 = 420 px.
            int numOfRows = (int) Math.ceil(calendarView.getCount() / 7.0);
            int elementHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
            int gridHeight = elementHeight * numOfRows + calendarView.getVerticalSpacing() * numOfRows;
            ViewGroup.LayoutParams params = calendarView.getLayoutParams();
            params.height = gridHeight;
            calendarView.setLayoutParams(params);
        }
    }

    private void setGridCellAdapterToDate(Calendar calendar) {
        com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setDateText(calendar, dateTemplate, currentMonth);
        adapter.buildMonthData(calendar);
        adapter.notifyDataSetChanged();
        calendarView.setAdapter(adapter);
        // Height is recomputed because one month may span a different number of week rows than
        // another.
        setGridViewHeight();
    }

    private void showCalendarAfterLoad(Calendar calendar, boolean shouldLoadHealthAlarms){
        // Posted from a worker; the fragment may have been detached meanwhile (onResume reloads).
        if (getActivity() == null) return;
        // Runs on the main thread after every load attempt, even a skipped or failed one, so the
        // loading view is always replaced by the calendar.
        loadingContainer.setVisibility(View.GONE);
        setGridCellAdapterToDate(calendar);
        alarmCalendarView.setVisibility(View.VISIBLE);
        // Selects the _calendar date itself, taking its colour from the adapter just rebuilt, so
        // the panels reflect the alarm data just loaded.
        selectedDateDidChange(calendar, adapter.getAlarmColor(calendar.getTime()));
        setLoadSuccessful(shouldLoadHealthAlarms);
    }

    private void setLoadSuccessful(boolean shouldLoadHealthAlarms) {
        // Both values are the device's current date, not the displayed one. first_shown is written
        // only while it is absent, so it keeps the earliest successful load; last_shown is
        // overwritten each time. Nothing is recorded for studies that do not load alarms.
        if (shouldLoadHealthAlarms) {
            Calendar calendar = Calendar.getInstance();
            SharedPreferences.Editor editor = mAppSharedPreferences.edit();
            if (!mAppSharedPreferences.contains("alarm_calendar_first_shown")) {
                String firstDateToShowAlarmCalendar = dashDateFormat.format(calendar.getTime());
                editor.putString("alarm_calendar_first_shown", firstDateToShowAlarmCalendar);
            }
            String lastDateToShowAlarmCalendar = dashDateFormat.format(calendar.getTime());
            editor.putString("alarm_calendar_last_shown", lastDateToShowAlarmCalendar);
            editor.apply();
        }
    }

    private void loadHealthAlarms(HealthAlarms healthAlarms, Calendar calendar) {
        // Runs loadAlarms off the main thread on a one-off executor. shutdown still lets the
        // submitted task finish, then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new FutureTask<>(() -> loadAlarms(healthAlarms, calendar), null));
        executor.shutdown();
    }

    private boolean shouldLoadHealthAlarms(){
        // True for COVID studies, the personal baseline study, and kidney transplant participants
        // whose stored category says not transplanted. The preference defaults to true, so a
        // kidney participant with no stored category is left out.
        if(StudyType.isCovidStudy(studyType) || studyType == StudyType.PERSONAL_BASELINE_STUDY ||
                (KIDNEY_TRANSPLANT_STUDY_SHOW_ALARM_FOR_ADULT_AND_NON_TRANSPLANTED_PARTICIPANT && studyType == StudyType.KIDNEY_TRANSPLANT
                        && !mAppSharedPreferences.getBoolean("upenn_kidney_transplant_study_category_is_transplanted_participant", true))){
            return true;
        }
        return false;
    }

    private void loadAlarms(HealthAlarms healthAlarms, Calendar calendar) {
        // Works out eligibility on the worker thread. It then blocks on task.get while
        // HealthAlarms.load runs on a second executor. The finally block posts
        // showCalendarAfterLoad to the main looper in every case, passing along the eligibility.
        boolean shouldLoadHealthAlarms = shouldLoadHealthAlarms();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            FutureTask<Void> task = new FutureTask<>(() -> {
                if (shouldLoadHealthAlarms) {
                    if (mHandler == null) {
                        // Any message sent to this handler clears its pending messages and
                        // callbacks, then schedules a full reload after 10 seconds. Clearing first
                        // keeps repeated messages from stacking up several reloads.
                        mHandler = new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                // get parent activity
                                if (getActivity() == null) return;

                                // cancel remaining messages
                                mHandler.removeCallbacksAndMessages(null);

                                // retry after 10 seconds
                                Runnable loadHealthAlarmsTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            loadHealthAlarms(healthAlarms, calendar);
                                        } catch (Throwable e) {
                                        }
                                    }
                                };
                                mHandler.postDelayed(loadHealthAlarmsTask, 10000L);
                            }
                        };
                    }

                    healthAlarms.setHandler(mHandler);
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
            new Handler(Looper.getMainLooper()).post(() -> showCalendarAfterLoad(calendar,
                    shouldLoadHealthAlarms));
        }
    }

    private void saveSurveyDayList() {
        Gson gson = new Gson();
        SurveyDay surveyDay = null;
        // A day already in the list, matched by getDtDate, is not replaced. When it came from
        // getDay it is the same object as currentSurveyDay, so its new flags are already in the
        // list. A day not found is appended, and a missing list is created holding just that day.
        if (currentSurveyDay != null && surveyDayList != null) {
            for (SurveyDay day : surveyDayList) {
                if (day.getDtDate().equals(currentSurveyDay.getDtDate())) {
                    surveyDay = day;
                    break;
                }
            }

            if (surveyDay == null) {
                surveyDayList.add(currentSurveyDay);
            }
        } else if (currentSurveyDay != null) {
            surveyDayList = new ArrayList<>();
            surveyDayList.add(currentSurveyDay);
        }

        // The whole list is rewritten under surveyDayList using apply. The disk write happens in
        // the background, but later reads through the same preferences see the new value.
        String surveyDayListStr = gson.toJson(surveyDayList);
        mAppSharedPreferences.edit().putString("surveyDayList", surveyDayListStr).apply();
    }

    private List<SurveyDay> getSurveyDayList() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<SurveyDay>>() {}.getType();
        String surveyDayListStr = mAppSharedPreferences.getString("surveyDayList", "");
        // An empty or missing entry leaves surveyDayList as it was, which is null until something
        // has been loaded or saved.
        if (!surveyDayListStr.equals("")) {
            surveyDayList = gson.fromJson(surveyDayListStr, type);
        }

        return surveyDayList;
    }

    private SurveyDay getDay(String date) {
        // Default for a date with no stored entry, with every flag false. It joins the list only
        // when a survey launch calls saveSurveyDayList.
        SurveyDay day = new SurveyDay(date, false, false, false, false, false, false, false);
        surveyDayList = getSurveyDayList();

        if (surveyDayList != null) {
            for (SurveyDay dayItem : surveyDayList) {
                // Null entries in the stored JSON are skipped rather than compared.
                if (dayItem != null) {
                    if (dayItem.getDtDate().equals(date)) {
                        return dayItem;
                    }
                }
            }
        }
        return day;
    }

}
