/*
 * Runs a dated symptom questionnaire in two layouts: the first picks a date, which loads the saved
 * survey for that date from Realm or starts a new one, and its start button swaps in the question
 * layout. Questions come from a JSON array and are shown either as single-choice radio buttons or
 * as up to eight checkboxes, where each checkbox can open a panel for collecting times. Answers,
 * per-question flags, subtitles and times live in shared JSONObjects that the listeners and the
 * submit button update. On the last question the survey is sent to the VM service off the main
 * thread, and it is saved to Realm only if that send returned true.
 */
package edu.stanford.scgpm.phd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import edu.stanford.scgpm.phd.model.realm.SurveyAutismSymptoms;
import edu.stanford.scgpm.phd.utils.SurveyUtil;
import edu.stanford.scgpm.phd.utils.TimesAdapter;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.realm_utils.RealmUtils;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The views bound in bindViews belong to the date layout, and submitSurvey replaces that layout,
 * so bindQuestionsView re-finds the back and submit views afterwards.
 */
public class SurveyAutismSymptomsActivity extends AppCompatActivity {

    private static final String TAG = "SurveyAutismSymptomsActivity";
    /**
     * YES and NO fill the eight-slot answer array of a multiple-choice question, and
     * startQuestionnaire compares against YES when it restores the checkboxes.
     */
    private static final String YES = "Yes";
    private static final String NO = "No";
    /**
     * Matches the eight radio, checkbox and time-panel fields, so a question must list at most
     * eight choices because chk[j] and rb[j] are indexed by choice number.
     */
    private static final int MAX_CHOICES = 8;
    VMDataService mVMDataService;
    private FrameLayout frm;
    private TextView tvDateSelected;
    private CheckBox chk_skip;
    private RealmUtils realmUtils;
    private Button btSubmit;
    private ProgressBar pbSubmit;
    /**
     * Holds the day as yyyy-MM-dd, and setDate uses it as the symptomDate value to look up a saved
     * survey.
     */
    private String selectedDate = "";
    /**
     * Locale.US keeps the formatted digits and separators the same on every device, so the lookup
     * string matches what was stored.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * The object the screen edits; setDataFrom replaces it, using an unmanaged copy when the
     * source comes from Realm.
     */
    private SurveyAutismSymptoms surveySymptoms = new SurveyAutismSymptoms();
    
    /**
     * Zero-based index into mQuestions, and as a string ("0", "1", ...) the key into mAnswers,
     * mCollectTimes and mSubTitles.
     */
    private int mCurrentQuestion = 0;
    /**
     * False while the date layout is showing; the first submitSurvey call sets it and switches
     * layouts, and later calls validate and advance.
     */
    private boolean mStarted = false;
    private JSONArray mQuestions = null;
    /**
     * Maps a question key to that question's CollectTime array, where a true entry at index i
     * means checkbox i gets a time panel when checked.
     */
    private JSONObject mCollectTimes;
    /**
     * Maps a question key to that question's SubTitle array, which showTimePanel reads for the
     * panel description.
     */
    private JSONObject mSubTitles;
    /**
     * Keyed by choice index ("0" to "7"), not by question; loadTimes rewrites these keys when
     * leaving a multiple-choice question, and showTimePanel reads the same keys.
     */
    private JSONObject mTimes;
    /**
     * Maps a question key to a JSONArray: one element holding the chosen radio text for single
     * choice, or eight YES/NO strings for multiple choice.
     */
    protected JSONObject mAnswers;
    /**
     * Zero until bindQuestionsView sets it from mQuestions.length(); startQuestionnaire and
     * submitSurvey use it to detect the last question.
     */
    private int MAX_QUESTIONS = 0;
    /**
     * Choice index that excludes all the others for the current question, read from NoneIndex; -1
     * means the question has no such choice.
     */
    private int noneIndex = -1;
    
    // Questionnaire UI
    protected TextView tvQuestionNo;
    protected TextView tvQuestion;
    protected TextView tvQuestion2;
    
    private RadioGroup rbGroup;
    protected RadioButton rbOption1;
    protected RadioButton rbOption2;
    protected RadioButton rbOption3;
    protected RadioButton rbOption4;
    protected RadioButton rbOption5;
    protected RadioButton rbOption6;
    protected RadioButton rbOption7;
    protected RadioButton rbOption8;
    
    private View llSingleChoice;
    
    protected CheckBox chkOption1;
    protected CheckBox chkOption2;
    protected CheckBox chkOption3;
    protected CheckBox chkOption4;
    protected CheckBox chkOption5;
    protected CheckBox chkOption6;
    protected CheckBox chkOption7;
    protected CheckBox chkOption8;
    
    /**
     * Time panel for each checkbox; initTimePanel sets a tag on a panel the first time it is set
     * up.
     */
    protected View ll_time1;
    protected View ll_time2;
    protected View ll_time3;
    protected View ll_time4;
    protected View ll_time5;
    protected View ll_time6;
    protected View ll_time7;
    protected View ll_time8;
    
    private View llMultipleChoice;
    
    /**
     * Runs on every checked change of any radio button, including unchecks. With none checked (as
     * after rbGroup.clearCheck), it dims and disables submit; otherwise it enables submit, and
     * only the button that became checked stores its text. For example, choosing a button labelled
     * "Often" on question 2 leaves mAnswers["2"] = ["Often"], and the uncheck event of the earlier
     * button writes nothing.
     */
    private void setValue(RadioButton button) {
        if ((!rbOption1.isChecked()) && (!rbOption2.isChecked()) && (!rbOption3.isChecked()) &&
            (!rbOption4.isChecked()) && (!rbOption4.isChecked()) && (!rbOption5.isChecked()) &&
            (!rbOption6.isChecked()) && (!rbOption7.isChecked()) && (!rbOption8.isChecked())) {
            btSubmit.setEnabled(false);
            btSubmit.setAlpha((float) 0.5);
        } else {
            btSubmit.setEnabled(true);
            btSubmit.setAlpha((float) 1.0);
            if (button.isChecked()) {
                try {
                    JSONArray array = new JSONArray();
                    array.put(button.getText().toString());
                    mAnswers.put(mCurrentQuestion + "", array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Rebuilds the whole answer for the current multiple-choice question from all eight checkboxes
     * on every change. It also enforces the exclusive choice and shows or hides time panels.
     * Submit is enabled while at least one box is checked.
     */
    private void setValue() {
        if ((chkOption1.isChecked()) || (chkOption2.isChecked()) || (chkOption3.isChecked()) || (chkOption3.isChecked()) ||
            (chkOption4.isChecked()) || (chkOption5.isChecked()) || (chkOption6.isChecked()) || (chkOption7.isChecked()) ||
            (chkOption8.isChecked())) {
            btSubmit.setEnabled(true);
            btSubmit.setAlpha((float) 1.0);
        } else {
            btSubmit.setEnabled(false);
            btSubmit.setAlpha((float) 0.5);
        }
        JSONArray answers = new JSONArray();
        JSONArray array = mCollectTimes.optJSONArray(mCurrentQuestion + "");
        CheckBox chk[] = {chkOption1, chkOption2, chkOption3, chkOption4, chkOption5, chkOption6, chkOption7, chkOption8};
        // When the exclusive box is checked, the others are unchecked and disabled; each
        // setChecked(false) that changes a box fires onCheckboxChanged again, and that nested pass
        // recomputes the same state.
        if (noneIndex != -1) {
            if (chk[noneIndex].isChecked()) {
                for (int i = 0; i < MAX_CHOICES; i++) {
                    if (i != noneIndex) {
                        chk[i].setChecked(false);
                        chk[i].setEnabled(false);
                        chk[i].setAlpha((float) 0.5);
                    }
                }
            } else {
                for (int i = 0; i < MAX_CHOICES; i++) {
                    chk[i].setEnabled(true);
                    chk[i].setAlpha((float) 1.0);
                }
            }
        }
        // Produces one entry per box, hidden ones included. For example, boxes 0 and 2 checked
        // give ["Yes","No","Yes","No","No","No","No","No"]. A panel is shown only for a checked
        // box whose CollectTime flag at that index is true.
        for (int i = 0; i < MAX_CHOICES; i++) {
            if (!chk[i].isChecked()) {
                try {
                    answers.put(i, NO);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideTimePanel(i);
                continue;
            }
            if (chk[i].isChecked()) {
                try {
                    answers.put(i, YES);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ((array != null) && array.optBoolean(i)) {
                    showTimePanel(i);
                } else {
                    hideTimePanel(i);
                }
            } else {
                hideTimePanel(i);
            }
        }
        // Replaces any earlier array for this question, so the stored answer always reflects the
        // current box states.
        try {
            mAnswers.put(mCurrentQuestion + "", answers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Wires the date layout: the calendar icon opens the picker frame, a date pick loads the
     * matching survey, and the submit button (labelled start) enters the questionnaire.
     */
    private void bindViews() {
        TextView tvTitle = findViewById(AppResources.id.tv_header);
        tvTitle.setText(AppResources.string.symptoms);
        TextView tvBack = findViewById(AppResources.id.tv_back);
        tvBack.setOnClickListener(this::onBackClick);
        chk_skip = findViewById(AppResources.id.chk_skip);
        chk_skip.setOnCheckedChangeListener(this::onSkipIntroToggled);
        frm = findViewById(AppResources.id.frm);
        ImageButton ibCalendar = findViewById(AppResources.id.ib_calendar);
        CalendarView calendar = findViewById(AppResources.id.calendar);
        tvDateSelected = findViewById(AppResources.id.tv_date_selected);
        btSubmit = findViewById(AppResources.id.bt_submit);
        btSubmit.setText(AppResources.string.start);
        pbSubmit = findViewById(AppResources.id.pb_submit);
        ibCalendar.setOnClickListener(this::onCalendarIconClick);
        calendar.setOnDateChangeListener(this::onDateSelected);
        btSubmit.setOnClickListener(this::onSubmitClick);
    }
    
    /**
     * Maps choice indexes 0–7 to their panels and ignores any other value.
     */
    private void hideTimePanel(int index) {
        switch (index) {
            case 0:
                ll_time1.setVisibility(View.GONE);
                break;
            case 1:
                ll_time2.setVisibility(View.GONE);
                break;
            case 2:
                ll_time3.setVisibility(View.GONE);
                break;
            case 3:
                ll_time4.setVisibility(View.GONE);
                break;
            case 4:
                ll_time5.setVisibility(View.GONE);
                break;
            case 5:
                ll_time6.setVisibility(View.GONE);
                break;
            case 6:
                ll_time7.setVisibility(View.GONE);
                break;
            case 7:
                ll_time8.setVisibility(View.GONE);
                break;
        }
    }
    
    /**
     * Fills a panel's labels, time list and all-day toggle. Because of the tag guard, a panel
     * keeps the subtitle and adapter from the first time it was shown in this layout.
     */
    private void initTimePanel(View view, String subtitle, JSONArray times) {
        // The tag marks a panel that has already been set up
        if (view.getTag() != null) return;
        view.setTag(1);
        TextView tvDesc = view.findViewById(AppResources.id.tv_desc);
        if (subtitle == null || subtitle.isEmpty()) {
            tvDesc.setText("");
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setText(subtitle);
            tvDesc.setTextColor(ContextCompat.getColor(getApplicationContext(), AppResources.color.colorLightGray));
            tvDesc.setVisibility(View.VISIBLE);
        }
        TextView tvTitle = view.findViewById(AppResources.id.tv_title);
        tvTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), AppResources.color.colorCoolGrey));
        tvTitle.setText(AppResources.string.how_frequent);
        TextView tvMore = view.findViewById(AppResources.id.more);
        TextView tvTime = view.findViewById(AppResources.id.tv_time);
        tvTime.setTextColor(ContextCompat.getColor(getApplicationContext(), AppResources.color.colorCoolGrey));
        tvTime.setText(AppResources.string.what_time);
        RecyclerView rvTimes = view.findViewById(AppResources.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvTimes.setLayoutManager(layoutManager);
        boolean isAllDay = false;
        // A stored list whose first entry contains the all-day string is replaced by a single
        // "07:00:00" row, and the all-day button is checked; loadTimes writes the all-day string
        // back while the adapter is in all-day mode.
        if (times != null && times.optString(0).contains(getString(AppResources.string.allday))) {
            isAllDay = true;
            times = new JSONArray();
            times.put("07:00:00");
        }
        TimesAdapter adapter = new TimesAdapter(this, AppResources.layout.time_list_row, times);
        rvTimes.setAdapter(adapter);
        // "More" appends a time row to the adapter, and loadTimes later reads the rows back.
        tvMore.setOnClickListener(v -> adapter.addTime());
        RadioButton btnallday = view.findViewById(AppResources.id.btnallday);
        RadioButton btnoneormore = view.findViewById(AppResources.id.btnoneormore);
        View ll_time = view.findViewById(AppResources.id.ll_time);
        // All-day mode swaps the button colours, tells the adapter, and hides the time list;
        // leaving it restores the list.
        btnallday.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                btnallday.setTextColor(ContextCompat.getColor(getApplicationContext(), AppResources.color.colorWhite));
                btnoneormore.setTextColor(ContextCompat.getColor(getApplicationContext(), AppResources.color.colorCardinalRed));
                adapter.setAllDay(true);
                ll_time.setVisibility(View.GONE);
            } else {
                btnallday.setTextColor(ContextCompat.getColor(getApplicationContext(), AppResources.color.colorCardinalRed));
                btnoneormore.setTextColor(ContextCompat.getColor(getApplicationContext(), AppResources.color.colorWhite));
                ll_time.setVisibility(View.VISIBLE);
                adapter.setAllDay(false);
            }
        });
        // Set after the listener is attached, so a stored all-day answer runs the listener and
        // applies the all-day state.
        btnallday.setChecked(isAllDay);
    }
    
    /**
     * Checks only that an answer array exists and is non-empty for the current question; the
     * submit button state kept by both setValue methods covers whether anything is actually
     * selected.
     */
    private boolean isValid() {
        JSONArray array = mAnswers.optJSONArray(mCurrentQuestion + "");
        if (array == null || array.length() == 0) {
            Toast.makeText(getApplicationContext(), AppResources.string.select_answer, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    
    private void onSingleChoiceSelected(CompoundButton button, boolean isChecked) {
        setValue((RadioButton) button);
    }
    
    private void onCheckboxChanged(CompoundButton button, boolean isChecked) {
        setValue();
    }
    
    /**
     * One button drives every step: start, continue, and final submit, all routed through
     * submitSurvey.
     */
    private void onSubmitClick(View view) {
        submitSurvey();
    }
    
    /**
     * Asks for confirmation: "Yes" leaves through onBackPressed, and "No" only closes the dialog.
     */
    private void onBackClick(View view) {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(new ContextThemeWrapper(SurveyAutismSymptomsActivity.this, AppResources.style.AlertDialogTheme));
        alertDialogBuilder.setMessage(AppResources.string.survey_back_dialog_text)
            .setPositiveButton("Yes", (dialog, which) -> onBackPressed())
            .setNegativeButton("No", null).show();
    }
    
    private void onCalendarIconClick(View view) {
        frm.setVisibility(View.VISIBLE);
    }
    
    /**
     * CalendarView and Calendar both use zero-based months, so the values pass straight through.
     * The date is set on surveySymptoms after setDate because setDate may replace that object.
     */
    private void onDateSelected(CalendarView calendarView, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        selectedDate = dateFormat.format(calendar.getTime());
        setDate(selectedDate);
        frm.setVisibility(View.GONE);
        surveySymptoms.setSymptomDate(selectedDate);
    }
    
    /**
     * A Realm-managed result is copied out so UI edits need no write transaction; the questions,
     * answers and times then come from the copy. mCollectTimes and mSubTitles are left for
     * bindQuestionsView to create.
     */
    private void setDataFrom(SurveyAutismSymptoms templateSurvey) {
        if (templateSurvey.isManaged()) {
            surveySymptoms = realmUtils.getRealmInstance().copyFromRealm(templateSurvey);
        } else {
            surveySymptoms = templateSurvey;
        }
        mQuestions = surveySymptoms.getQuestions();
        mAnswers = surveySymptoms.getAnswers();
        mTimes = surveySymptoms.getTimes();
    }
    
    /**
     * Blocking call, so it runs on the executor thread started in runSubmitTask.
     */
    private Boolean sendResultsToVm() {
        return mVMDataService.sendSurveyAutismSymptomsResultToVM(surveySymptoms);
    }
    
    /**
     * Runs on the main thread. On success the survey is inserted or updated in Realm inside a
     * transaction, and the screen closes. On failure the button is restored so the user can submit
     * again.
     */
    private void onSubmitResult(boolean success) {
        updateSubmitButtonState(false);
        if (success) { // Save to db
            Realm realm = realmUtils.getRealmInstance();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(surveySymptoms);
            realm.commitTransaction();
            Toast.makeText(getApplicationContext(), AppResources.string.thanks_for_input, Toast.LENGTH_SHORT).show();
            onBackPressed();
        } else {
            Toast.makeText(getApplicationContext(), AppResources.string.unable_to_process, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Takes the first stored survey whose symptomDate equals the string, or a fresh one when none
     * matches.
     */
    private void setDate(String date) {
        tvDateSelected.setText(date);
        RealmQuery<SurveyAutismSymptoms> query = realmUtils.getRealmInstance().where(SurveyAutismSymptoms.class);
        query.equalTo("symptomDate", date);
        SurveyAutismSymptoms existingSurvey = query.findFirst();
    
        if (existingSurvey != null) {
            // Create a copy of the survey from db to manipulate with the UI
            setDataFrom(existingSurvey);
        } else {
            // Create a new Autism Symptom Survey
            setDataFrom(new SurveyAutismSymptoms());
        }
    }
    
    /**
     * Runs on the worker thread from submit_test_results. It copies the current maps into
     * surveySymptoms, runs the send on a second single-thread executor, and blocks on get().
     */
    private void runSubmitTask() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Set the answers from Autism Symptoms Questions
        surveySymptoms.setAnswers(mAnswers);
        surveySymptoms.setQuestions(mQuestions);
        surveySymptoms.setTimes(mTimes);
        // received becomes true only if get() returned, so an interrupted or failed send is
        // reported as false.
        boolean success = false;
        boolean received = false;
        try {
            FutureTask<Boolean> vmTask = new FutureTask<>(this::sendResultsToVm);
            executor.submit(vmTask);
            success = vmTask.get();
            received = true;
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            executor.shutdown();
            // onSubmitResult touches views and Realm, so the outcome is posted to the main looper
            // instead of being handled on this worker thread.
            Handler handlerMain = new Handler(Looper.getMainLooper());
            if (received) {
                boolean result = success;
                handlerMain.post(() -> onSubmitResult(result));
            } else {
                handlerMain.post(() -> onSubmitResult(false));
            }
        }
    }
    
    /**
     * Shows and initializes one choice's panel. It needs a SubTitle array stored for the current
     * question, which startQuestionnaire puts into mSubTitles before restoring answers. Times are
     * read from mTimes by choice index.
     */
    private void showTimePanel(int index) {
        JSONArray subtitles = mSubTitles.optJSONArray(mCurrentQuestion + "");
        String subtitle = subtitles.optString(index);
        JSONArray times = mTimes.optJSONArray(index + "");
        switch (index) {
            case 0:
                ll_time1.setVisibility(View.VISIBLE);
                initTimePanel(ll_time1, subtitle, times);
                break;
            case 1:
                ll_time2.setVisibility(View.VISIBLE);
                initTimePanel(ll_time2, subtitle, times);
                break;
            case 2:
                ll_time3.setVisibility(View.VISIBLE);
                initTimePanel(ll_time3, subtitle, times);
                break;
            case 3:
                ll_time4.setVisibility(View.VISIBLE);
                initTimePanel(ll_time4, subtitle, times);
                break;
            case 4:
                ll_time5.setVisibility(View.VISIBLE);
                initTimePanel(ll_time5, subtitle, times);
                break;
            case 5:
                ll_time6.setVisibility(View.VISIBLE);
                initTimePanel(ll_time6, subtitle, times);
                break;
            case 6:
                ll_time7.setVisibility(View.VISIBLE);
                initTimePanel(ll_time7, subtitle, times);
                break;
            case 7:
                ll_time8.setVisibility(View.VISIBLE);
                initTimePanel(ll_time8, subtitle, times);
                break;
        }
    }
    
    /**
     * Saves the skip-intro flag; onCreate reads the same key to jump straight into the questions.
     */
    private void onSkipIntroToggled(CompoundButton buttonView, boolean isChecked) {
        // save check status
        SharedPreferences prefs = getSharedPreferences("edu.stanford.scgpm.phd.vm", Context.MODE_PRIVATE);
        
        if (chk_skip.isChecked()) {
            prefs.edit().putBoolean("autismSymptomsSkipIntro", true).apply();
        } else {
            prefs.edit().putBoolean("autismSymptomsSkipIntro", false).apply();
        }
    
        updateCheckBox(chk_skip, chk_skip.isChecked());
    }
    
    /**
     * Renders mCurrentQuestion and restores any saved answer; the button reads Submit on the last
     * question and Continue otherwise.
     */
    private void startQuestionnaire() {
        if (mCurrentQuestion == MAX_QUESTIONS - 1) {
            btSubmit.setText(AppResources.string.submit);
        } else {
            btSubmit.setText(AppResources.string.continuebutton);
        }
        RadioButton rb[] = {rbOption1, rbOption2, rbOption3, rbOption4, rbOption5, rbOption6, rbOption7, rbOption8};
        CheckBox chk[] = {chkOption1, chkOption2, chkOption3, chkOption4, chkOption5, chkOption6, chkOption7, chkOption8};
        try {
            JSONObject jsonObj = mQuestions.getJSONObject(mCurrentQuestion);
            // Shows a 1-based position, e.g. index 2 of 10 questions is formatted with 3 and 10.
            tvQuestionNo.setText(String.format(getString(AppResources.string.question), (mCurrentQuestion + 1), MAX_QUESTIONS));
            tvQuestion.setText(jsonObj.getString("Question"));

            String q2 = jsonObj.optString("Question2");
            if (!q2.isEmpty()) {
                tvQuestion2.setText(q2);
                tvQuestion2.setVisibility(View.VISIBLE);
            } else {
                tvQuestion2.setVisibility(View.GONE);
            }
            // Reset for every question, so a NoneIndex from the previous question never carries
            // over.
            noneIndex = jsonObj.optInt("NoneIndex", -1);
            boolean isMultipleChoice = jsonObj.optBoolean("MultipleChoice");
            if (isMultipleChoice) {
                llSingleChoice.setVisibility(View.GONE);
                llMultipleChoice.setVisibility(View.VISIBLE);
                JSONArray choices = jsonObj.getJSONArray("Choices");
                JSONArray flags = jsonObj.optJSONArray("CollectTime");
                // Flags and subtitles are stored before answers are restored, because
                // showTimePanel and setValue read them during the restore.
                mCollectTimes.put(mCurrentQuestion + "", flags);
                mSubTitles.put(mCurrentQuestion + "", jsonObj.optJSONArray("SubTitle"));
                // Hides the unused boxes from the end; with 5 choices j runs 8, 7, 6 and hides
                // chk[7], chk[6] and chk[5].
                for (int j = MAX_CHOICES; j > choices.length(); j--) {
                    chk[j - 1].setVisibility(View.GONE);
                }
                for (int j = 0; j < choices.length(); j++) {
                    chk[j].setVisibility(View.VISIBLE);
                    chk[j].setText(choices.getString(j));
                }
                // Clearing the radio group drops a selection left by a single-choice question, and
                // that fires setValue(RadioButton) for the cleared button.
                rbGroup.clearCheck();
        
                // The saved array is read once before the loop; each setChecked fires setValue(),
                // which puts a new array into mAnswers, so the loop keeps reading the saved
                // values.
                JSONArray answers = mAnswers.optJSONArray(mCurrentQuestion + "");
                for (int j = 0; answers != null && j < MAX_CHOICES; j++) {
                    if (answers.optString(j).equals(YES)) {
                        chk[j].setChecked(true);
                        if (flags != null && flags.optBoolean(j)) {
                            showTimePanel(j);
                        } else {
                            hideTimePanel(j);
                        }
                    } else {
                        chk[j].setChecked(false);
                        hideTimePanel(j);
                    }
                }
                // Reapplies the exclusive-choice rule after the restore, since the restored boxes
                // may include the exclusive one.
                if (noneIndex != -1 && chk[noneIndex].isChecked()) {
                    // Disable all other choices if "None of the Above" is selected
                    for (int j = 0; j < MAX_CHOICES; j++) {
                        if (j != noneIndex) {
                            chk[j].setChecked(false);
                            chk[j].setEnabled(false);
                            chk[j].setAlpha((float) 0.5);
                        }
                    }
                } else if (noneIndex != -1) {
                    // Enable other choices if "None of the Above" is not selected
                    for (int j = 0; j < MAX_CHOICES; j++) {
                        chk[j].setEnabled(true);
                        chk[j].setAlpha((float) 1.0);
                    }
                }
            } else {
                llMultipleChoice.setVisibility(View.GONE);
                llSingleChoice.setVisibility(View.VISIBLE);
                JSONArray choices = jsonObj.getJSONArray("Choices");
                for (int j = MAX_CHOICES; j > choices.length(); j--) {
                    rb[j - 1].setVisibility(View.GONE);
                }
                for (int j = 0; j < choices.length(); j++) {
                    rb[j].setVisibility(View.VISIBLE);
                    rb[j].setText(choices.getString(j));
                }
                // Clears the previous selection before restoring, so submit stays disabled until a
                // saved answer re-checks a button.
                rbGroup.clearCheck();
                
                // Restores by matching each button's text to the single stored answer; an empty
                // stored array makes getString(0) throw, and the exception is caught below.
                JSONArray answers = mAnswers.optJSONArray(mCurrentQuestion + "");
                for (int j = 0; answers != null && j < MAX_CHOICES; j++) {
                    if (rb[j].getText().equals(answers.getString(0))) {
                        rb[j].setChecked(true);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The first call switches to the question layout, binds it and shows question 0; later calls
     * validate, save times, and either advance or submit.
     */
    private void submitSurvey() {
        if (!mStarted) {
            mStarted = true;
            setContentView(AppResources.layout.fragment_autism_symptoms_questionnaire);
            mCurrentQuestion = 0;
            bindQuestionsView();
            startQuestionnaire();
        } else {
            if (!isValid()) return;
            // Must run before mCurrentQuestion changes, because loadTimes reads the flags of the
            // question being left.
            loadTimes();
            if (mCurrentQuestion == MAX_QUESTIONS - 1) {
                submit_test_results();
            } else {
                mCurrentQuestion++;
                startQuestionnaire();
            }
        }
    }
    
    /**
     * Swaps the button label for the progress bar while a send is in flight, so the button cannot
     * be pressed twice.
     */
    private void updateSubmitButtonState(boolean processing) {
        if (processing) {
            btSubmit.setText("");
            btSubmit.setEnabled(false);
            pbSubmit.setVisibility(View.VISIBLE);
        } else {
            btSubmit.setText(AppResources.string.submit);
            btSubmit.setEnabled(true);
            pbSubmit.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Only for multiple-choice questions: collects each panel's times into mTimes. A panel with a
     * flagged choice and an adapter gives its rows, or the all-day string in all-day mode; every
     * other slot gets [""]. For example, flags [true,false,...] with panel 0 in all-day mode give
     * mTimes["0"] = [all-day string] and mTimes["1"] = [""].
     */
    private void loadTimes() {
        JSONObject json =  mQuestions.optJSONObject(mCurrentQuestion);
        boolean isMultipleChoice = json != null && json.optBoolean("MultipleChoice");
        if (!isMultipleChoice) return;
        View choiceViews[] = {ll_time1, ll_time2, ll_time3, ll_time4, ll_time5, ll_time6, ll_time7, ll_time8};
        JSONArray array = mCollectTimes.optJSONArray(mCurrentQuestion + "");
        TimesAdapter adapter;
        int k = 0;
        for (int i = 0; i < MAX_CHOICES; i++) {
            View view = choiceViews[i];
            JSONArray timesdata = new JSONArray();
            RecyclerView rvTimes = view.findViewById(AppResources.id.recycler_view);
            if (rvTimes != null && rvTimes.getAdapter() != null && array != null && array.optBoolean(i)) {
                adapter = (TimesAdapter) rvTimes.getAdapter();
                if (adapter.isAllDay()) {
                    timesdata = new JSONArray();
                    timesdata.put(getString(AppResources.string.allday));
                } else {
                    timesdata = adapter.getTimesData();
                }
            } else {
                timesdata.put("");
            }
            try {
                mTimes.put(k + "", timesdata);
                k++;
            } catch (JSONException e) {
            }
        }
    }
    
    /**
     * Finds the matching panel by replacing "chk" with "ll" in the clicked view's full resource
     * name and resolving that name back to an id in this package.
     */
    public void onCheckClick(View view) {
        CheckBox chk = findViewById(view.getId());
        String lName = view.getResources().getResourceName(view.getId()).replaceAll("chk", "ll");
        
        int id = this.getResources().getIdentifier(lName, "id", this.getPackageName());
        LinearLayout rlChoice = findViewById(id);
        if (chk.isChecked()) {
            chk.setButtonTintList(getColorStateList(AppResources.color.colorCardinalRed));
            rlChoice.setVisibility(View.VISIBLE);
        } else {
            rlChoice.setVisibility(View.GONE);
            chk.setButtonTintList(getColorStateList(AppResources.color.colorLightGray));
            chk.setBackgroundColor(getColor(AppResources.color.colorWhite));
        }
    }
    
    /**
     * The application component injects fields such as mVMDataService before any view work. The
     * intent must carry extras, and surveyDate defaults to an empty string.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyPHDApplication) getApplicationContext()).getOrCreateApplicationComponent().inject(this);

        setContentView(AppResources.layout.activity_survey_autism_symptoms);
        SharedPreferences prefs = getSharedPreferences("edu.stanford.scgpm.phd.vm", Context.MODE_PRIVATE);
        realmUtils = new RealmUtils(prefs);
        bindViews();
        Bundle extras = getIntent().getExtras();
        Objects.requireNonNull(extras);
        selectedDate = extras.getString("surveyDate", "");
        setDate(selectedDate);
        // Set after setDate, because setDate may replace surveySymptoms with a loaded or new
        // object.
        surveySymptoms.setSymptomDate(selectedDate);

        // With skip-intro saved, the date layout is bypassed, and the questionnaire starts for the
        // date passed in the intent.
        if (prefs.getBoolean("autismSymptomsSkipIntro", false)) {
            submitSurvey();
        }
    }
    
    /**
     * Shows progress and runs runSubmitTask on its own thread; shutdown() still lets the
     * already-queued task finish.
     */
    public void submit_test_results() {
        updateSubmitButtonState(true);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Runnable surveyTask = this::runSubmitTask;
        executor.submit(new FutureTask<>(surveyTask, null));
        executor.shutdown();
    }
    
    /**
     * Tints the box red when checked and light grey otherwise.
     */
    public void updateCheckBox(CompoundButton checkbox, Boolean isChecked) {
        if (isChecked) {
            checkbox.setButtonTintList(getColorStateList(AppResources.color.colorCardinalRed));
        } else {
            checkbox.setButtonTintList(getColorStateList(AppResources.color.colorLightGray));
        }
    }
    
    /**
     * Must run after the question layout is set. Questions load from the raw resource only when
     * the survey carries none, which also resets all maps; a loaded survey keeps its answers and
     * times and only gets fresh flag and subtitle maps.
     */
    public void bindQuestionsView() {
        if (mQuestions == null || mQuestions.length() == 0) {
            mQuestions = SurveyUtil.loadQuestions(this, AppResources.raw.autismsymptoms);
            MAX_QUESTIONS = mQuestions.length();
            surveySymptoms.setQuestions(mQuestions);
            mAnswers = new JSONObject();
            mCollectTimes = new JSONObject();
            mSubTitles = new JSONObject();
            mTimes = new JSONObject();
        } else if (mCollectTimes == null) {
            mCollectTimes = new JSONObject();
            mSubTitles = new JSONObject();
        }
        if (mAnswers == null) mAnswers = new JSONObject();
        if (mTimes == null) mTimes = new JSONObject();
        // Recomputed on both paths, so a survey loaded with stored questions still reports the
        // right count.
        MAX_QUESTIONS = mQuestions.length();
        
        tvQuestionNo = findViewById(AppResources.id.questionno);
        tvQuestion = findViewById(AppResources.id.question);
        tvQuestion2 = findViewById(AppResources.id.question2);
        
        rbGroup = findViewById(AppResources.id.rb_group);
        rbOption1 = findViewById(AppResources.id.answer1);
        rbOption2 = findViewById(AppResources.id.answer2);
        rbOption3 = findViewById(AppResources.id.answer3);
        rbOption4 = findViewById(AppResources.id.answer4);
        rbOption5 = findViewById(AppResources.id.answer5);
        rbOption6 = findViewById(AppResources.id.answer6);
        rbOption7 = findViewById(AppResources.id.answer7);
        rbOption8 = findViewById(AppResources.id.answer8);
        
        llSingleChoice = findViewById(AppResources.id.singlechoice);
        
        chkOption1 = findViewById(AppResources.id.choice1);
        chkOption2 = findViewById(AppResources.id.choice2);
        chkOption3 = findViewById(AppResources.id.choice3);
        chkOption4 = findViewById(AppResources.id.choice4);
        chkOption5 = findViewById(AppResources.id.choice5);
        chkOption6 = findViewById(AppResources.id.choice6);
        chkOption7 = findViewById(AppResources.id.choice7);
        chkOption8 = findViewById(AppResources.id.choice8);
        
        ll_time1 = findViewById(AppResources.id.ll_choice1);
        ll_time2 = findViewById(AppResources.id.ll_choice2);
        ll_time3 = findViewById(AppResources.id.ll_choice3);
        ll_time4 = findViewById(AppResources.id.ll_choice4);
        ll_time5 = findViewById(AppResources.id.ll_choice5);
        ll_time6 = findViewById(AppResources.id.ll_choice6);
        ll_time7 = findViewById(AppResources.id.ll_choice7);
        ll_time8 = findViewById(AppResources.id.ll_choice8);
        
        llMultipleChoice = findViewById(AppResources.id.multiplechoice);
        
        // Every checkbox shares one handler, because setValue() rebuilds the whole answer from all
        // eight boxes.
        chkOption1.setOnCheckedChangeListener(this::onCheckboxChanged);
        chkOption2.setOnCheckedChangeListener(this::onCheckboxChanged);
        chkOption3.setOnCheckedChangeListener(this::onCheckboxChanged);
        chkOption4.setOnCheckedChangeListener(this::onCheckboxChanged);
        chkOption5.setOnCheckedChangeListener(this::onCheckboxChanged);
        chkOption6.setOnCheckedChangeListener(this::onCheckboxChanged);
        chkOption7.setOnCheckedChangeListener(this::onCheckboxChanged);
        chkOption8.setOnCheckedChangeListener(this::onCheckboxChanged);
        rbOption1.setOnCheckedChangeListener(this::onSingleChoiceSelected);
        rbOption2.setOnCheckedChangeListener(this::onSingleChoiceSelected);
        rbOption3.setOnCheckedChangeListener(this::onSingleChoiceSelected);
        rbOption4.setOnCheckedChangeListener(this::onSingleChoiceSelected);
        rbOption5.setOnCheckedChangeListener(this::onSingleChoiceSelected);
        rbOption6.setOnCheckedChangeListener(this::onSingleChoiceSelected);
        rbOption7.setOnCheckedChangeListener(this::onSingleChoiceSelected);
        rbOption8.setOnCheckedChangeListener(this::onSingleChoiceSelected);
        
        // The layout switch replaced these views, so the back and submit handlers and the progress
        // bar are bound again here.
        TextView tvBack = findViewById(AppResources.id.tv_back);
        tvBack.setOnClickListener(this::onBackClick);
        btSubmit = findViewById(AppResources.id.bt_submit);
        btSubmit.setText(AppResources.string.start);
        pbSubmit = findViewById(AppResources.id.pb_submit);
        btSubmit.setOnClickListener(this::onSubmitClick);
    }

}
