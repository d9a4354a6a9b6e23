/*
 * Shows a month calendar of health alarms and a daily survey form, then sends the answers for the
 * chosen date through VMDataService. onCreateView injects dependencies, decrypts the stored study
 * code to choose the study type, binds the views and starts a background load of the alarms. When
 * the load ends, a main-thread callback hides the loading view, fills the calendar grid and
 * selects the date. Clicking a day of the shown month selects it and reveals the survey, and each
 * category checkbox shows or hides its sub-options. On submit the form is validated and turned
 * into a map of Yes/No answers, which is posted on a worker thread, and the result comes back to
 * the main thread as a toast.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import edu.stanford.scgpm.phd.MyPHDApplication;
import edu.stanford.scgpm.phd.PersonalBaselineLearnMoreActivity;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.utils.Dates;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import org.apache.commons.lang3.time.FastDateFormat;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class UpdateFragmentPB extends Fragment {

    /**
     * Never assigned in this class; it is filled, like the preferences, mHealthAlarms and
     * mVMDataService below, by the inject call in onCreateView before any of them is read.
     */
    EncryptionKeystore keystore;
    /**
     * Month shown in the grid; changeMonth moves it. The same object is handed to the alarm load,
     * so the load's callback uses whatever month it holds when it finally runs.
     */
    private Calendar _calendar;

    private RelativeLayout prevMonth, nextMonth;

    private GridView calendarView;
    /**
     * Builds the cells of one month from mHealthAlarms; its currentMonth field tells which cells
     * belong to the shown month.
     */
    private AlarmCalendarGridCellAdapter adapter;

    private View alarmCalendarView;
    private View loadingContainer;
    private View updateContainer;
    /**
     * Looked up in the host activity's layout, not in this fragment's view; it holds the selected
     * date text that tvDate2 mirrors.
     */
    private TextView tvDate;
    private TextView tvDate2;

    SharedPreferences mVMSharedPreferences;
    SharedPreferences mAppSharedPreferences;
    SharedPreferences mWearableSharedPreferences;

    private StudyType studyType;

    // Survey views
    private CheckBox chk_none, chk_diagnosis, chk_symptoms, chk_medication, chk_vaccination, chk_lifestyle, chk_travel;
    private CheckBox chk_cold, chk_flu, chk_covid19, chk_other_infectious_disceases, chk_other_diagnosis;
    private CheckBox chk_sore_throat, chk_runny_nose, chk_headache, chk_loss_of_taste, chk_loss_of_smell, chk_cough, chk_extreme_heart_rate, chk_shortness_of_breath, chk_aches, chk_fatigue, chk_diarrhea, chk_fever, chk_other_symptom;
    private CheckBox chk_over_the_counter, chk_prescription, chk_other_medication;
    private CheckBox chk_alcohol, chk_altitude_change, chk_change_in_mood, chk_menstruation, chk_social_gathering, chk_entertainment, chk_exercise, chk_food, chk_sleep, chk_injury, chk_stress, chk_fatigue_tiredness, chk_other_lifestyle;
    private CheckBox chk_flu_vaccination, chk_covid19_vaccination, chk_other_vaccination;

    private CheckBox chk_airline, chk_vacation, chk_other_travel;

    /**
     * Sub-sections whose visibility follows the matching category checkbox.
     */
    private View ll_diagnosis, ll_symptoms, ll_travel, ll_medication, ll_vaccination, ll_lifestyle;

    private Button submit;
    private ProgressBar pbSubmit;
    /**
     * Written on a worker thread by submitSurveyInBackground; the main thread only sees the copy
     * captured in sentFinal.
     */
    boolean sent = false;

    private final static String LOG_TAG = "UpdateFragmentPB";
    /**
     * Month header pattern: full month name, a comma, then the four-digit year.
     */
    private static final String dateTemplate = "MMMM, yyyy";
    private static final boolean KIDNEY_TRANSPLANT_STUDY_SHOW_ALARM_FOR_ADULT_AND_NON_TRANSPLANTED_PARTICIPANT = false;
    /**
     * Formats the first and last shown dates kept in app preferences; FastDateFormat instances are
     * thread-safe, so one shared instance is enough.
     */
    private final FastDateFormat dashDateFormat = FastDateFormat.getInstance("yyyy-MM-dd");

    HealthAlarms mHealthAlarms;
    VMDataService mVMDataService;
    /**
     * Used only as the month header label; no click listener is set on it here.
     */
    private Button currentMonth;


    /**
     * Finds the clicked arrow by reference. Calendar.add carries into the year, so going back from
     * January gives December of the year before. Any other view leaves the month as is but still
     * rebuilds the grid.
     */
    private void changeMonth(View v) {
        if (v == prevMonth) {
            _calendar.add(Calendar.MONTH, -1);
        } else if (v == nextMonth) {
            _calendar.add(Calendar.MONTH, 1);
        }

        setGridCellAdapterToDate(_calendar);
    }

    /**
     * Cells whose month differs from adapter.currentMonth are ignored, so only days of the shown
     * month can be selected; the Pair's second value is not used here.
     */
    private void onCalendarItemClick(AdapterView<?> parent, View v, int position, long id) {
        Pair<Calendar, ?> calendarItem = adapter.getItem(position);

        if (calendarItem.first.get(Calendar.MONTH) == adapter.currentMonth) {
            selectedDateDidChange(calendarItem.first);
        }
    }

    /**
     * Each selection both updates the shown date and makes the survey container visible.
     */
    private void selectedDateDidChange(Calendar selectedDate) {
        updateSelectedDate(selectedDate);
        updateContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Formats the date into the activity's tvDate with DefaultHomeFragment's title format, then
     * copies that text to tvDate2, whose text onSubmitClicked later converts into the survey date.
     */
    private void updateSelectedDate(Calendar date) {
        com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(date, DefaultHomeFragment.activityTitleDateFormat, tvDate);
        tvDate2.setText(tvDate.getText());
    }

    /**
     * Sets the month header, rebuilds the adapter's cells for that month, reattaches the adapter,
     * then sizes the grid; the height step must come last because it reads the grid's item count.
     */
    private void setGridCellAdapterToDate(Calendar calendar) {
        com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setDateText(calendar, dateTemplate, currentMonth);
        adapter.buildMonthData(calendar);
        adapter.notifyDataSetChanged();
        calendarView.setAdapter(adapter);

        setGridViewHeight();
    }

    private void setGridViewHeight() {
        if (adapter != null) {
            // Seven columns per week: 35 cells give 5 rows, 36 give 6.
            int rows = (int) Math.ceil(calendarView.getCount() / 7.0);
            // A fixed 40dp row converted to pixels; at a density of 2.0 this is 80 px.
            int rowHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, this.getResources().getDisplayMetrics()));
            int rowsHeight = rows * rowHeight;
            int rowsSpace = rows * calendarView.getVerticalSpacing();
            // Example: 6 rows at 80 px with a vertical spacing of 4 px give 6*80 + 6*4 = 504 px,
            // so the grid is set exactly tall enough for its rows.
            int height = rowsHeight + rowsSpace;
            ViewGroup.LayoutParams layoutParams = calendarView.getLayoutParams();
            layoutParams.height = height;
            calendarView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns no creation extras, so ViewModels created with this fragment as owner get none
        // of the extras the base Fragment would supply, such as its arguments bundle.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_updatespb, container, false);
        ((MyPHDApplication) this.requireActivity().getApplicationContext()).getOrCreateApplicationComponent().inject(this);

        // These fields come from the inject call just above, so it must stay first. The decrypted
        // code sets studyType, which in turn decides whether alarms are loaded.
        String encryptedStudyCode = mVMSharedPreferences.getString("encrypted.study_code", "");
        String studyCode = keystore.decryptStr(encryptedStudyCode);
        studyType = StudyType.getStudyType(studyCode);

        // initialize a calendar
        _calendar = Calendar.getInstance(Locale.getDefault());

        updateContainer = view.findViewById(R.id.UpdateContainer);
        tvDate = requireActivity().findViewById(R.id.tv_date);
        tvDate2 = view.findViewById(R.id.dateTextView);

        prevMonth = view.findViewById(R.id.prevMonth);
        prevMonth.setOnClickListener(this::changeMonth);

        currentMonth = view.findViewById(R.id.currentMonth);
        // Header set now for the current month; setGridCellAdapterToDate sets it again once the
        // load finishes.
        com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setDateText(_calendar, dateTemplate, currentMonth);

        nextMonth = view.findViewById(R.id.nextMonth);
        nextMonth.setOnClickListener(this::changeMonth);

        calendarView = view.findViewById(R.id.gridview_calendar);
        // The adapter shares the HealthAlarms instance that the background load fills; the grid is
        // rebuilt from it in onHealthAlarmsLoaded.
        adapter = new AlarmCalendarGridCellAdapter(getContext(), mHealthAlarms);
        // Returns at once; the load runs on worker threads and its result is posted back later, so
        // nothing below may assume the alarms are loaded.
        loadHealthAlarms(mHealthAlarms, _calendar);
        calendarView.setAdapter(adapter);

        alarmCalendarView = view.findViewById(R.id.include_alarm_calendar);

        // Learn More Clicked
        view.findViewById(R.id.learnMore).setOnClickListener(this::openLearnMoreActivity);

        // Loading
        loadingContainer = view.findViewById(R.id.loadingContainer);

        // Checkboxes
        chk_none = view.findViewById(R.id.chk_none);

        // Diagnosis Section
        ll_diagnosis = view.findViewById(R.id.ll_diagnosis);
        chk_diagnosis = view.findViewById(R.id.chk_diagnosis);
        // Each category checkbox gets its own toggle handler that shows or hides its sub-section.
        chk_diagnosis.setOnCheckedChangeListener(this::onDiagnosisToggled);
        chk_cold = view.findViewById(R.id.chk_cold);
        chk_covid19 = view.findViewById(R.id.chk_covid);
        chk_flu = view.findViewById(R.id.chk_flu);
        chk_other_infectious_disceases = view.findViewById(R.id.chk_other_infectious_diseases);
        chk_other_diagnosis = view.findViewById(R.id.chk_other_diagnosis);

        // Symptom Section
        ll_symptoms = view.findViewById(R.id.ll_symptoms);
        chk_symptoms = view.findViewById(R.id.chk_symptoms);
        chk_symptoms.setOnCheckedChangeListener(this::onSymptomsToggled);
        chk_aches = view.findViewById(R.id.chk_aches_pain);
        chk_cough = view.findViewById(R.id.chk_cough);
        chk_diarrhea = view.findViewById(R.id.chk_diarrhea);
        chk_extreme_heart_rate = view.findViewById(R.id.chk_extreme_heart_rate);
        chk_fatigue = view.findViewById(R.id.chk_fatigue);
        chk_fever = view.findViewById(R.id.chk_fever);
        chk_headache = view.findViewById(R.id.chk_headaches);
        chk_loss_of_smell = view.findViewById(R.id.chk_loss_of_smell);
        chk_loss_of_taste = view.findViewById(R.id.chk_loss_of_taste);
        chk_runny_nose = view.findViewById(R.id.chk_runny_nose);
        chk_shortness_of_breath = view.findViewById(R.id.chk_shortness_of_breath);
        chk_sore_throat = view.findViewById(R.id.chk_sore_throat);
        chk_other_symptom = view.findViewById(R.id.chk_other_symptoms);

        //Travel Section
        ll_travel = view.findViewById(R.id.ll_travel);
        chk_travel = view.findViewById(R.id.chk_travel);
        chk_travel.setOnCheckedChangeListener(this::onTravelToggled);
        chk_airline = view.findViewById(R.id.chk_travel_airline);
        chk_other_travel = view.findViewById(R.id.chk_travel_other);
        chk_vacation = view.findViewById(R.id.chk_in_vacation);

        // Lifestyle Section
        ll_lifestyle = view.findViewById(R.id.ll_lifestyle);
        chk_lifestyle = view.findViewById(R.id.chk_lifestyle);
        chk_lifestyle.setOnCheckedChangeListener(this::onLifestyleToggled);
        chk_alcohol = view.findViewById(R.id.chk_alcohol);
        chk_altitude_change = view.findViewById(R.id.chk_altitude);
        chk_change_in_mood = view.findViewById(R.id.chk_change_in_mood);
        chk_entertainment = view.findViewById(R.id.chk_entertainment);
        chk_fatigue_tiredness = view.findViewById(R.id.chk_fatigue_lifestyle);
        chk_food = view.findViewById(R.id.chk_food);
        chk_injury = view.findViewById(R.id.chk_injury);
        chk_exercise = view.findViewById(R.id.chk_exercise);
        chk_menstruation = view.findViewById(R.id.chk_menstruation);
        chk_sleep = view.findViewById(R.id.chk_sleep);
        chk_social_gathering = view.findViewById(R.id.chk_social_agthering);
        chk_stress = view.findViewById(R.id.chk_stress);
        chk_other_lifestyle = view.findViewById(R.id.chk_other_lifestyle);

        // Medication Section
        ll_medication = view.findViewById(R.id.ll_medication);
        chk_medication = view.findViewById(R.id.chk_medication);
        chk_medication.setOnCheckedChangeListener(this::onMedicationToggled);
        chk_over_the_counter = view.findViewById(R.id.chk_over_the_counter);
        chk_prescription = view.findViewById(R.id.chk_prescription);
        chk_other_medication = view.findViewById(R.id.chk_other_medication);

        // Vaccination Section
        ll_vaccination = view.findViewById(R.id.ll_vaccination);
        chk_vaccination = view.findViewById(R.id.chk_vaccination);
        chk_vaccination.setOnCheckedChangeListener(this::onVaccinationToggled);
        chk_covid19_vaccination = view.findViewById(R.id.chk_covid_vaccine);
        chk_flu_vaccination = view.findViewById(R.id.chk_flu_shot);
        chk_other_vaccination = view.findViewById(R.id.chk_other_vaccine);

        // Submit Button
        submit = view.findViewById(R.id.bt_submit);
        pbSubmit = view.findViewById(R.id.pb_submit);
        submit.setOnClickListener(this::onSubmitClicked);

        calendarView.setOnItemClickListener(this::onCalendarItemClick);
        // Sizes the grid for the adapter's count before the load; it is sized again once the
        // alarms are loaded.
        setGridViewHeight();

        // Shows today's date straight away; unlike selectedDateDidChange, this does not make the
        // survey container visible.
        updateSelectedDate(_calendar);

        return view;
    }

    /**
     * Runs runAlarmsLoad on a one-off single-thread executor so the main thread is not blocked;
     * shutdown lets that thread end once the task finishes. The FutureTask wraps the call with a
     * null result.
     */
    private void loadHealthAlarms(HealthAlarms healthAlarms, Calendar calendar) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(new FutureTask(() -> runAlarmsLoad(healthAlarms, calendar), null));
        executorService.shutdown();
    }

    /**
     * Runs on a worker: decides once whether to load, runs the load on a second executor and
     * blocks on get until it ends.
     */
    private void runAlarmsLoad(HealthAlarms healthAlarms, Calendar calendar) {
        boolean shouldLoadHealthAlarms = shouldLoadHealthAlarms();

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        try {
            FutureTask<Void> healthAlarmsTask = new FutureTask<>(() -> loadAlarmsIfEnabled(shouldLoadHealthAlarms, healthAlarms));
            executorService.submit(healthAlarmsTask);
            healthAlarmsTask.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            return;
        } finally {
            executorService.shutdown();
            // Posted to the main looper because the callback touches views; it receives the same
            // shouldLoadHealthAlarms decision made above.
            new Handler(Looper.getMainLooper()).post(() -> onHealthAlarmsLoaded(calendar, shouldLoadHealthAlarms));
        }
    }

    /**
     * Returns Void so it can serve as the Callable of a FutureTask<Void>; when disabled it
     * finishes at once without touching healthAlarms.
     */
    private static Void loadAlarmsIfEnabled(boolean wantToTakeHealthAlarms, HealthAlarms healthAlarms) {
        if (wantToTakeHealthAlarms) {
            healthAlarms.load();
        }

        return null;
    }

    private boolean shouldLoadHealthAlarms() {
        // Only the COVID and personal-baseline study types load alarms; for any other type the
        // load is skipped, but the calendar is still shown.
        if (studyType == StudyType.COVID || studyType == StudyType.PERSONAL_BASELINE_STUDY) {
            return true;
        }
        return false;
    }

    /**
     * Records display dates only when alarms were meant to be loaded. The first-shown key is
     * written once and then kept, while the last-shown key is overwritten on every call. Both hold
     * the current day as yyyy-MM-dd, and apply writes them asynchronously.
     */
    private void setLoadSuccessful(boolean wantToTakeHealthAlarms) {
        if (wantToTakeHealthAlarms) {
            Calendar currentDate = Calendar.getInstance();
            SharedPreferences.Editor appSharedPreferencesEditor = mAppSharedPreferences.edit();

            if (!mAppSharedPreferences.contains("alarm_calendar_first_shown")) {
                appSharedPreferencesEditor.putString("alarm_calendar_first_shown", dashDateFormat.format(currentDate.getTime()));
            }

            appSharedPreferencesEditor.putString("alarm_calendar_last_shown", dashDateFormat.format(currentDate.getTime()));
            appSharedPreferencesEditor.apply();
        }
    }

    /**
     * This runs on the main thread. It swaps the loading view for the calendar, selects the passed
     * date and records the display dates, unless the fragment was detached meanwhile.
     */
    private void onHealthAlarmsLoaded(Calendar calendar, boolean shouldLoadHealthAlarms) {
        // Posted from a worker; the fragment may have been detached meanwhile (onCreateView reloads).
        if (getActivity() == null) return;
        loadingContainer.setVisibility(View.GONE);

        // Rebuilds the grid for the passed month from whatever the alarm object now holds, before
        // the calendar is made visible.
        setGridCellAdapterToDate(calendar);
        alarmCalendarView.setVisibility(View.VISIBLE);

        selectedDateDidChange(calendar);

        // Also reached after a failed load, because this callback is posted from a finally block.
        setLoadSuccessful(shouldLoadHealthAlarms);
    }

    /**
     * Opens the learn-more screen as a new activity on top of the host.
     */
    private void openLearnMoreActivity(View v) {
        Intent intent = new Intent(requireActivity(), PersonalBaselineLearnMoreActivity.class);
        startActivity(intent);
    }

    /**
     * Hiding a section leaves its checkboxes' states as they are; onSubmitClicked reads every
     * sub-option whatever the section's visibility.
     */
    private void onDiagnosisToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ll_diagnosis.setVisibility(View.VISIBLE);
        } else {
            ll_diagnosis.setVisibility(View.GONE);
        }
    }

    /**
     * Same show/hide rule for the symptom sub-options.
     */
    private void onSymptomsToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ll_symptoms.setVisibility(View.VISIBLE);
        } else {
            ll_symptoms.setVisibility(View.GONE);
        }
    }

    /**
     * Same show/hide rule for the travel sub-options.
     */
    private void onTravelToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ll_travel.setVisibility(View.VISIBLE);
        } else {
            ll_travel.setVisibility(View.GONE);
        }
    }

    /**
     * Same show/hide rule for the lifestyle sub-options.
     */
    private void onLifestyleToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ll_lifestyle.setVisibility(View.VISIBLE);
        } else {
            ll_lifestyle.setVisibility(View.GONE);
        }
    }

    /**
     * Same show/hide rule for the medication sub-options.
     */
    private void onMedicationToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ll_medication.setVisibility(View.VISIBLE);
        } else {
            ll_medication.setVisibility(View.GONE);
        }
    }

    /**
     * Same show/hide rule for the vaccination sub-options.
     */
    private void onVaccinationToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ll_vaccination.setVisibility(View.VISIBLE);
        } else {
            ll_vaccination.setVisibility(View.GONE);
        }
    }

    /**
     * Called only from the worker task in submitSurveyInBackground; its Boolean result becomes
     * sent.
     */
    private Boolean postSurveyData(HashMap<String, String> data) {
        return mVMDataService.sendSurveyDataToVM(data);
    }

    /**
     * Runs on a worker: posts the map on a second executor and waits for the Boolean result with
     * get.
     */
    private void submitSurveyInBackground(HashMap<String, String> data) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();

        try {
            FutureTask<Boolean> surveySubmitTask = new FutureTask<>(() -> postSurveyData(data));
            executorService.submit(surveySubmitTask);
            sent = surveySubmitTask.get();

        } catch (ExecutionException | InterruptedException e) {
            // A failed send must not report an earlier submission's success.
            sent = false;
            return;
        } finally {
            executorService.shutdown();

            // Snapshot taken here, so the main-thread callback shows this submission's result even
            // if a later submission changes the field first.
            final boolean sentFinal = sent;

            // This runs from finally, so the button is re-enabled and the progress bar hidden on
            // both success and exception, while the fragment is still attached.
            new Handler(Looper.getMainLooper()).post(() -> showSubmitResultMessage(sentFinal));
        }
    }

    /**
     * Re-enables the submit button and hides the progress bar whatever the outcome, then shows a
     * success or failure toast.
     */
    private void showSubmitResultMessage(boolean sent) {
        // Posted from a worker; the fragment may have been detached meanwhile (no toast then).
        if (getActivity() == null) return;
        submit.setAlpha(1);
        submit.setEnabled(true);
        pbSubmit.setVisibility(View.INVISIBLE);
        if (sent) {
            Toast.makeText(getActivity(), "Thank you for your input.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "Unable to process your input at this time.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Disables and dims the button and shows the progress bar before sending, so the user cannot
     * submit again until showSubmitResultMessage restores them.
     */
    private void onSubmitClicked(View v) {
        if (validateInput()) {
            submit.setEnabled(false);
            submit.setAlpha(0.5f);
            pbSubmit.setVisibility(View.VISIBLE);

            HashMap<String, String> data = new HashMap<String, String>();
            // The survey date is the text of tvDate2, so it is the last date selected (today
            // before any selection), converted by Dates.convertDateFormat.
            data.put("PersonalBaseline_Date", Dates.convertDateFormat(tvDate2.getText().toString()));
            // Every answer is sent as Yes or No, so the map always holds the same 42 keys,
            // whichever sections are open; the category checkboxes themselves are not sent.
            data.put("PB_None", chk_none.isChecked() ? "Yes" : "No");

            // Diagnosis
            data.put("PB_Diag_Covid19", chk_covid19.isChecked() ? "Yes" : "No");
            data.put("PB_Diag_Cold", chk_cold.isChecked() ? "Yes" : "No");
            data.put("PB_Diag_Flu", chk_flu.isChecked() ? "Yes" : "No");
            data.put("PB_Diag_Other_Infectious", chk_other_infectious_disceases.isChecked() ? "Yes" : "No");
            data.put("PB_Diag_Other", chk_other_diagnosis.isChecked() ? "Yes" : "No");

            // Symptoms
            data.put("PB_Illness_Aches", chk_aches.isChecked() ? "Yes" : "No");
            data.put("PB_Illness_Cough", chk_cough.isChecked() ? "Yes" : "No");
            data.put("PB_Illness_Diarrhea", chk_diarrhea.isChecked() ? "Yes" : "No");
            data.put("PB_Illness_Fatigue", chk_fatigue.isChecked() ? "Yes" : "No");
            data.put("PB_Illness_Fever", chk_fever.isChecked() ? "Yes" : "No");
            data.put("PB_Illness_Headache", chk_headache.isChecked() ? "Yes" : "No");
            data.put("PB_Illness_HeartRate", chk_extreme_heart_rate.isChecked() ? "Yes" : "No");
            data.put("PB_Illness_LossSmell", chk_loss_of_smell.isChecked() ? "Yes" : "No");
            data.put("PB_Illness_LossTaste", chk_loss_of_taste.isChecked() ? "Yes" : "No");
            data.put("PB_Illness_RunnyNose", chk_runny_nose.isChecked() ? "Yes" : "No");
            data.put("PB_Illness_ShortBreath", chk_shortness_of_breath.isChecked() ? "Yes" : "No");
            data.put("PB_Illness_SoreThroat", chk_sore_throat.isChecked() ? "Yes" : "No");
            data.put("PB_Illness_Other", chk_other_symptom.isChecked() ? "Yes" : "No");

            // Travel
            data.put("PB_AirTravel", chk_airline.isChecked() ? "Yes" : "No");
            data.put("PB_OtherTravel", chk_other_travel.isChecked() ? "Yes" : "No");
            data.put("PB_OtherInVacationTravel", chk_vacation.isChecked() ? "Yes" : "No");

            // Medication
            data.put("PB_Medication_OverCounter", chk_over_the_counter.isChecked() ? "Yes" : "No");
            data.put("PB_Medication_Prescription", chk_prescription.isChecked() ? "Yes" : "No");
            data.put("PB_Medication_Other", chk_other_medication.isChecked() ? "Yes" : "No");

            // Vaccination
            data.put("PB_Vaccination_Covid", chk_covid19_vaccination.isChecked() ? "Yes" : "No");
            data.put("PB_Vaccination_Flu", chk_flu_vaccination.isChecked() ? "Yes" : "No");
            data.put("PB_Vaccination_Other", chk_other_vaccination.isChecked() ? "Yes" : "No");

            // Lifestyle
            data.put("PB_Lifestyle_Alcohol", chk_alcohol.isChecked() ? "Yes" : "No");
            data.put("PB_Lifestyle_Altitude", chk_altitude_change.isChecked() ? "Yes" : "No");
            data.put("PB_Lifestyle_ChangeMood", chk_change_in_mood.isChecked() ? "Yes" : "No");
            data.put("PB_Lifestyle_Entertainment", chk_entertainment.isChecked() ? "Yes" : "No");
            data.put("PB_Lifestyle_IntenseExcercise", chk_exercise.isChecked() ? "Yes" : "No");
            data.put("PB_Lifestyle_Fatigue", chk_fatigue_tiredness.isChecked() ? "Yes" : "No");
            data.put("PB_Lifestyle_Injury", chk_injury.isChecked() ? "Yes" : "No");
            data.put("PB_Lifestyle_LargeMeal", chk_food.isChecked() ? "Yes" : "No");
            data.put("PB_Lifestyle_Menstruation", chk_menstruation.isChecked() ? "Yes" : "No");
            data.put("PB_Lifestyle_PoorSleep", chk_sleep.isChecked() ? "Yes" : "No");
            data.put("PB_Lifestyle_SocialGathering", chk_social_gathering.isChecked() ? "Yes" : "No");
            data.put("PB_Lifestyle_Stress", chk_stress.isChecked() ? "Yes" : "No");
            data.put("PB_Lifestyle_Other", chk_other_lifestyle.isChecked() ? "Yes" : "No");

            // submit data to VM
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.submit(new FutureTask(() -> submitSurveyInBackground(data), null));
            executorService.shutdown();
        } else {
            // Nothing is sent when validation fails, and the button stays enabled.
            Toast.makeText(getActivity(), R.string.please_select_required_inputs, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A checked category needs at least one of its sub-options, and at least one category or None
     * must be checked. Example: Travel checked with none of airline, vacation or other fails, and
     * None alone passes. None together with other categories is not rejected.
     */
    private boolean validateInput() {
        if (chk_diagnosis.isChecked()) {
            if (!(chk_cold.isChecked() || chk_flu.isChecked() || chk_covid19.isChecked() || chk_other_infectious_disceases.isChecked() ||
                    chk_other_diagnosis.isChecked())) {
                return false;
            }
        }
        if (chk_symptoms.isChecked()) {
            if (!(chk_aches.isChecked() || chk_cough.isChecked() || chk_diarrhea.isChecked() || chk_extreme_heart_rate.isChecked() ||
                    chk_fatigue.isChecked() || chk_fever.isChecked() || chk_headache.isChecked() || chk_loss_of_smell.isChecked() ||
                    chk_loss_of_taste.isChecked() || chk_runny_nose.isChecked() || chk_shortness_of_breath.isChecked() ||
                    chk_sore_throat.isChecked() || chk_other_symptom.isChecked()))
                return false;
        }
        if (chk_travel.isChecked()) {
            if (!(chk_airline.isChecked() || chk_other_travel.isChecked() || chk_vacation.isChecked()))
                return false;
        }
        if (chk_lifestyle.isChecked()) {
            if (!(chk_alcohol.isChecked() || chk_altitude_change.isChecked() || chk_change_in_mood.isChecked() ||
                    chk_entertainment.isChecked() || chk_fatigue_tiredness.isChecked() || chk_food.isChecked() ||
                    chk_injury.isChecked() || chk_exercise.isChecked() || chk_menstruation.isChecked() ||
                    chk_sleep.isChecked() || chk_social_gathering.isChecked() || chk_stress.isChecked()
                    || chk_other_lifestyle.isChecked()))
                return false;
        }
        if (chk_medication.isChecked()) {
            if (!(chk_prescription.isChecked() || chk_over_the_counter.isChecked() || chk_other_medication.isChecked()))
                return false;
        }
        if (chk_vaccination.isChecked()) {
            if (!(chk_flu_vaccination.isChecked() || chk_covid19_vaccination.isChecked() || chk_other_vaccination.isChecked()))
                return false;
        }
        if (!(chk_none.isChecked() || chk_symptoms.isChecked() || chk_diagnosis.isChecked() || chk_medication.isChecked() ||
                chk_vaccination.isChecked() || chk_travel.isChecked() || chk_lifestyle.isChecked()))
            return false;
        return true;
    }
}
