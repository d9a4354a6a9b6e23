/*
 * Runs a dated survey that shows one question per screen. The user picks a date and then steps
 * through questions loaded from a JSON resource, answering each with one of up to seven radio
 * buttons. Answers are held in mAnswers and written to a Realm SurveyData record, keyed by survey
 * name and date, each time a question is shown, so restoreData can reload them. On the last
 * question the record is copied out of Realm and sent through the injected VMDataService on a
 * background thread. The result comes back on the main thread, which then updates a stored date
 * and count in shared preferences.
 */
package edu.stanford.scgpm.phd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import edu.stanford.scgpm.phd.model.realm.SurveyData;
import edu.stanford.scgpm.phd.utils.SurveyUtil;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.realm_utils.RealmUtils;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.commons.lang3.time.FastDateFormat;

public class SurveyExposomeActivity extends base.BaseSurveyActivity {
  /**
   * Resource ids that are read but not assigned in this class: mSurveyFile goes to
   * SurveyUtil.loadQuestions, and the two views go to setContentView for the question screen and
   * the date screen.
   */
  protected int mSurveyFile, mQuestionView, mSurveyView;
  protected JSONArray mQuestions;

  private RadioGroup rbGroup;
  protected RadioButton rbOption1;
  protected RadioButton rbOption2;
  protected RadioButton rbOption3;
  protected RadioButton rbOption4;
  protected RadioButton rbOption5;
  protected RadioButton rbOption6;
  protected RadioButton rbOption7;

  /**
   * Indexed by question number and holding the text of the chosen button; a null entry means the
   * question has no answer yet.
   */
  protected String[] mAnswers;
  protected String[] mQuestionsKeys;
  protected String mSurveyName;
  protected String mSurveyDateKey;
  protected String mSurveyTotalKey;
  protected TextView tvDateSelected;
  protected TextView tvQuestion;
  protected TextView tvQuestion2;
  protected TextView tvQuestionNo;
  /**
   * Formatted as yyyy-MM-dd, and together with mSurveyName it selects which Realm record is loaded
   * and saved.
   */
  protected String selectedDate = "";
  protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
  protected SurveyData surveyData = new SurveyData();
  protected boolean mStarted = false;
  protected int mCurrentQuestion = 0;
  /**
   * Replaced with the real question count the first time question 0 is shown, before any click
   * compares against it.
   */
  protected int MAX_QUESTIONS = 35;

  protected ProgressBar pbSubmit;
  protected Button btSubmit;
  protected RealmUtils realmUtils;
  protected FrameLayout frm;

  @Inject
  VMDataService mVMDataService;
  /**
   * Holds the most recent send result, which the finally block in submitInBackground reads.
   */
  boolean sent = false;

  public SurveyExposomeActivity() {}

  /**
   * Each onAnswer handler fires for both checking and unchecking, and all of them forward to
   * setValue.
   */
  private void onAnswer0(CompoundButton compoundButton, boolean isChecked) {
    setValue((RadioButton) compoundButton);
  }

  private void onAnswer1(CompoundButton compoundButton, boolean isChecked) {
    setValue((RadioButton) compoundButton);
  }

  private void onAnswer2(CompoundButton compoundButton, boolean isChecked) {
    setValue((RadioButton) compoundButton);
  }

  private void onAnswer3(CompoundButton compoundButton, boolean isChecked) {
    setValue((RadioButton) compoundButton);
  }

  private void onAnswer4(CompoundButton compoundButton, boolean isChecked) {
    setValue((RadioButton) compoundButton);
  }

  private void onAnswer5(CompoundButton compoundButton, boolean isChecked) {
    setValue((RadioButton) compoundButton);
  }

  private void onAnswer6(CompoundButton compoundButton, boolean isChecked) {
    setValue((RadioButton) compoundButton);
  }

  /**
   * Calendar.set takes a zero-based month, matching what CalendarView reports, so the month passes
   * through unchanged. Answers are reloaded for the new date before the label shows it.
   */
  private void onDateChanged(CalendarView calendarView, int year, int month, int dayOfMonth) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(year, month, dayOfMonth);
    this.selectedDate = this.dateFormat.format(calendar.getTime());
    restoreData();
    this.tvDateSelected.setText(this.selectedDate);
    this.frm.setVisibility(View.GONE);
  }

  private void onBackClicked(View view) {
    onBackPressed();
  }

  /**
   * The order of checks matters. The date check guards starting, the last-question check comes
   * before advancing so the index never passes MAX_QUESTIONS - 1, and the first click swaps to the
   * question layout.
   */
  private void onStartOrContinueClicked(View view) {
    if (!this.mStarted
        && (this.tvDateSelected == null
        || this.tvDateSelected.getText().toString().isEmpty())) {
      Toast.makeText(getApplicationContext(), "Please select a date", Toast.LENGTH_SHORT).show();
      return;
    }
    // For example, with 10 questions a click while on index 9 submits instead of advancing.
    if (this.mStarted && this.mCurrentQuestion == this.MAX_QUESTIONS - 1) {
      submit_test_results();

      return;
    }
    if (!this.mStarted) {
      this.mStarted = true;
      // setContentView replaces the whole view tree, so both bind methods must run again before
      // startQuestionnaire touches any view.
      setContentView(this.mQuestionView);
      this.mCurrentQuestion = 0;
      bindViews();
      bindQuestionsView();
      startQuestionnaire();
      return;
    }

    if (this.mStarted) {
      // No answer check is made here; startQuestionnaire disables the button until a choice is
      // checked.
      this.mCurrentQuestion++;

      startQuestionnaire();
    }
  }

  private void onCalendarClicked(View view) {
    this.frm.setVisibility(View.VISIBLE);
  }

  private void onBackConfirmed(DialogInterface dialogInterface, int which) {
    super.onBackPressed();
  }

  private static void onBackCancelled(DialogInterface dialogInterface, int which) {}

  private Boolean sendSurveyData(SurveyData surveyData) {
    // A blocking call, reached only from the worker thread in submitInBackground.
    return this.mVMDataService.sendSurveyDataToVM(surveyData);
  }

  /**
   * Runs on the main thread. On success it records the date and leaves through
   * super.onBackPressed, which skips the question-stepping override.
   */
  private void onSubmitResult(boolean success) {
    updateSubmitButtonState(false);
    if(success){
      updateSurveyDate();

      Toast.makeText(getApplicationContext(), "Thank you for your input.", Toast.LENGTH_SHORT).show();
      super.onBackPressed();
    }
    else {
      Toast.makeText(getApplicationContext(), "Unable to process your input at this time.", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Runs on the executor thread started by submit_test_results and waits there on a second
   * single-thread executor. An exception leaves sent unchanged. The result is copied into a final
   * local so the lambda can capture it, then posted to the main looper, because views may only be
   * changed there.
   */
  private void submitInBackground(SurveyData surveyData) {
    ExecutorService executor = Executors.newSingleThreadExecutor();


    try {
      FutureTask<Boolean> future = new FutureTask<>(() -> sendSurveyData(surveyData));
      executor.submit(future);
      sent = future.get();
    } catch (ExecutionException | InterruptedException e) {
      e.printStackTrace();
    } finally {
      executor.shutdown();
      boolean sentResult = this.sent;
      new Handler(Looper.getMainLooper()).post(() -> onSubmitResult(sentResult));
    }
  }

  /**
   * Enables and brightens the button while any option is checked, and dims it otherwise. Only a
   * checked button stores its text, so the unchecked event from the previous choice does not
   * overwrite the answer.
   */
  private void setValue(RadioButton button) {
    if (rbOption1.isChecked()
        || rbOption2.isChecked()
        || rbOption3.isChecked()
        || rbOption4.isChecked()
        || rbOption4.isChecked()
        || rbOption5.isChecked()
        || rbOption6.isChecked()
        || rbOption7.isChecked()) {
      btSubmit.setEnabled(true);
      btSubmit.setAlpha(1.0f);
    } else {
      btSubmit.setEnabled(false);
      btSubmit.setAlpha(0.5f);
    }
    if (button.isChecked()) {
      mAnswers[mCurrentQuestion] = button.getText().toString();
    }
  }

  /**
   * Called inside the write transaction in saveData, since a Realm-managed record can only be
   * changed there. Null arrays are skipped, so the stored arrays are kept.
   */
  private void update() {
    surveyData.setSurveyName(mSurveyName);
    surveyData.setSurveyDateKey(mSurveyDateKey);
    if (mQuestionsKeys != null) {
      surveyData.setQuestionsArray(mQuestionsKeys);
    }
    if (mAnswers != null) {
      surveyData.setAnswersArray(mAnswers);
    }
    surveyData.setSurveyDate(selectedDate);
  }

  /**
   * Wires each of the seven buttons in the question layout to setValue through its own handler.
   */
  public void bindQuestionsView() {
    this.tvQuestionNo = (TextView) findViewById(R.id.questionno);
    this.tvQuestion = (TextView) findViewById(R.id.question);
    this.tvQuestion2 = (TextView) findViewById(R.id.question2);
    this.rbGroup = (RadioGroup) findViewById(R.id.rb_group);
    this.rbOption1 = (RadioButton) findViewById(R.id.answer1);
    this.rbOption2 = (RadioButton) findViewById(R.id.answer2);
    this.rbOption3 = (RadioButton) findViewById(R.id.answer3);
    this.rbOption4 = (RadioButton) findViewById(R.id.answer4);
    this.rbOption5 = (RadioButton) findViewById(R.id.answer5);
    this.rbOption6 = (RadioButton) findViewById(R.id.answer6);
    this.rbOption7 = (RadioButton) findViewById(R.id.answer7);

    this.rbOption1.setOnCheckedChangeListener(
        this::onAnswer0);

    this.rbOption2.setOnCheckedChangeListener(
        this::onAnswer1);

    this.rbOption3.setOnCheckedChangeListener(
        this::onAnswer2);

    this.rbOption4.setOnCheckedChangeListener(
        this::onAnswer3);

    this.rbOption5.setOnCheckedChangeListener(
        this::onAnswer4);

    this.rbOption6.setOnCheckedChangeListener(
        this::onAnswer5);

    this.rbOption7.setOnCheckedChangeListener(
        this::onAnswer6);

  }

  /**
   * The earliest selectable date comes from the stored study start date. An empty or unparsable
   * value throws ParseException and leaves minDate at 0, the epoch. The latest selectable date is
   * now.
   */
  public void bindViews() {
    long minDate = 0;
    try {
      String startDate = getSharedPreferences("edu.stanford.scgpm.phd.app", MODE_PRIVATE).getString("exposomeStudyStartDate", "");
      minDate = FastDateFormat.getInstance("yyyy-MM-dd").parse(startDate).getTime();
    } catch (ParseException unused) {
      // ignored
    }
    ((TextView) findViewById(R.id.tv_header)).setText(this.mSurveyName);
    TextView tvBack = (TextView) findViewById(R.id.tv_back);
    this.frm = (FrameLayout) findViewById(R.id.frm);
    this.tvDateSelected = (TextView) findViewById(R.id.tv_date_selected);
    ImageButton imageButton = (ImageButton) findViewById(R.id.ib_calendar);
    CalendarView calendarView = (CalendarView) findViewById(R.id.calendar);
    // The calendar and its button are null-checked because a layout may not contain them.
    if (calendarView != null) {
      calendarView.setMaxDate(new Date().getTime());
      calendarView.setMinDate(minDate);
    }
    this.btSubmit = (Button) findViewById(R.id.bt_submit);
    this.pbSubmit = (ProgressBar) findViewById(R.id.pb_submit);
    if (this.mStarted) {
      this.btSubmit.setText(R.string.continuebutton);
    } else {
      this.btSubmit.setText(R.string.start);
    }
    tvBack.setOnClickListener(
        this::onBackClicked);

    this.btSubmit.setOnClickListener(
        this::onStartOrContinueClicked);

    if(imageButton != null) {
      imageButton.setOnClickListener(
          this::onCalendarClicked);
    }

    if (calendarView != null) {
      calendarView.setOnDateChangeListener(
          this::onDateChanged);

    }
  }

  @Override // android.app.Activity
  public void onBackPressed() {
    // Before the survey starts, back asks for confirmation. From the first question, recreate
    // returns to the date screen. Otherwise it steps back one question and redisplays it with its
    // saved answer.
    if (!this.mStarted) {
      new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme))
          .setMessage(R.string.survey_back_dialog_text)
          .setPositiveButton("Yes", this::onBackConfirmed)
          .setNegativeButton("No", SurveyExposomeActivity::onBackCancelled)
          .show();
      return;
    }
    int current = this.mCurrentQuestion;
    if (current == 0) {
      this.mStarted = false;
      recreate();
    } else {
      this.mCurrentQuestion = current - 1;
      startQuestionnaire();
    }
  }

  @Override // android.app.Activity
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // The date layout must be set before bindViews, and realmUtils and tvDateSelected must exist
    // before restoreData runs.
    setContentView(this.mSurveyView);
    ((MyPHDApplication) getApplicationContext()).getOrCreateApplicationComponent().inject(this);
    SharedPreferences sharedPreferences = getSharedPreferences("edu.stanford.scgpm.phd.vm", MODE_PRIVATE);
    realmUtils = new RealmUtils(sharedPreferences);
    bindViews();
    Bundle extras = getIntent().getExtras();
    // Launching without extras throws a NullPointerException here.
    Objects.requireNonNull(extras);
    this.selectedDate = extras.getString("surveyDate", "");
    this.tvDateSelected.setText(this.selectedDate);
    restoreData();
  }

  /**
   * When no record matches the name and date, a new one is saved and the query runs again, so
   * surveyData ends up as the instance the query returns. Clearing mAnswers first keeps the
   * previous date's answers out of the new record.
   */
  public void restoreData() {
    Realm realm = this.realmUtils.getRealmInstance();
    RealmQuery<SurveyData> query = realm.where(SurveyData.class);
    query.equalTo("surveyName", this.mSurveyName);
    query.equalTo("surveyDate", this.selectedDate);
    SurveyData surveyData = query.findFirst();
    if (surveyData != null) {
      this.surveyData = surveyData;
      setDataFrom(surveyData);
    } else {
      this.surveyData = new SurveyData();
      this.mAnswers = null;
      saveData();
      restoreData();
    }
  }

  /**
   * Every change to surveyData happens inside this one transaction.
   */
  public void saveData() {
    Realm realm = this.realmUtils.getRealmInstance();
    realm.beginTransaction();
    update();
    realm.insertOrUpdate(this.surveyData);
    realm.commitTransaction();
  }

  /**
   * Uses the stored answers as they are; when there are none, it makes an empty array sized to the
   * question count.
   */
  public void setDataFrom(SurveyData surveyData) {
    this.mAnswers = surveyData.getAnswersArray();
    if (this.mAnswers == null) {
      this.mAnswers = new String[this.mQuestions.length()];
    }
  }

  /**
   * Disables the button until a choice is checked, because setValue re-enables it. On question 0
   * it loads the questions and sizes the arrays if they are missing. On the last question it
   * relabels the button to submit.
   */
  public void startQuestionnaire() {
    this.btSubmit.setEnabled(false);
    this.btSubmit.setAlpha(0.5f);
    int current = this.mCurrentQuestion;
    if (current == this.MAX_QUESTIONS - 1) {
      this.btSubmit.setText(R.string.submit);
    } else if (current == 0) {
      if (this.mQuestions == null) {
        this.mQuestions = SurveyUtil.loadQuestions(this, this.mSurveyFile);
        this.MAX_QUESTIONS = this.mQuestions.length();
      }
      if (this.mAnswers == null || this.mAnswers.length == 0) {
        this.mAnswers = new String[this.mQuestions.length()];
      }
      if (this.mQuestionsKeys == null) {
        this.mQuestionsKeys = new String[this.mQuestions.length()];
      }
      this.btSubmit.setText(R.string.continuebutton);
    } else {
      this.btSubmit.setText(R.string.continuebutton);
    }
    RadioButton[] radioButtonArr = {
      this.rbOption1,
      this.rbOption2,
      this.rbOption3,
      this.rbOption4,
      this.rbOption5,
      this.rbOption6,
      this.rbOption7
    };
    try {
      JSONObject question = this.mQuestions.getJSONObject(this.mCurrentQuestion);
      this.tvQuestionNo.setText(String.format(getString(R.string.question), this.mCurrentQuestion + 1, this.MAX_QUESTIONS));
      this.tvQuestion.setText(question.getString("Question"));
      String question2 = question.optString("Question2", null);
      if(question2 != null){
        this.tvQuestion2.setText(question2);
        this.tvQuestion2.setVisibility(View.VISIBLE);
      }else{
        this.tvQuestion2.setVisibility(View.GONE);
      }
      JSONArray choices = question.getJSONArray("choices");
      // Hide the buttons beyond the number of choices of this question
      for (int j = 7; j > choices.length(); j--) {
        radioButtonArr[j - 1].setVisibility(View.GONE);
      }
      for (int j = 0; j < choices.length(); j++) {
        radioButtonArr[j].setVisibility(View.VISIBLE);
        radioButtonArr[j].setText(choices.getString(j));
      }
      // The fallback key is one-based, so index 0 becomes Question_1.
      this.mQuestionsKeys[this.mCurrentQuestion] = question.optString("QuestionKey", "Question_" + (this.mCurrentQuestion + 1));

      // Clearing fires unchecked events that dim the button. Re-checking the stored answer then
      // fires setValue, which re-enables the button and writes back the same text.
      rbGroup.clearCheck();
      for (int i = 0; i < 7; i++) {
        if (radioButtonArr[i].getText().equals(this.mAnswers[this.mCurrentQuestion])) {
          radioButtonArr[i].setChecked(true);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Saving each time a question is shown stores its key and keeps progress if the user leaves.
    saveData();
  }

  /**
   * copyFromRealm makes an unmanaged copy, because a managed Realm object is confined to its
   * thread and the send runs on another thread. shutdown lets the queued task finish.
   */
  public void submit_test_results(){
    updateSubmitButtonState(true);
    saveData();
    SurveyData surveyData = realmUtils
        .getRealmInstance()
        .copyFromRealm(this.surveyData);

    ExecutorService executorService = Executors.newSingleThreadExecutor();
    FutureTask<Void> future = new FutureTask<Void>(
        () -> submitInBackground(surveyData), null);
    executorService.submit(future);
    executorService.shutdown();
  }

  /**
   * While sending, the label is cleared and a spinner is shown; afterwards the submit label is
   * restored.
   */
  public void updateSubmitButtonState(boolean sending){
    if(sending){
      this.btSubmit.setText("");
      this.btSubmit.setEnabled(false);
      this.pbSubmit.setVisibility(View.VISIBLE);
    }
    else {
      this.btSubmit.setText(R.string.submit);
      this.btSubmit.setEnabled(true);
      this.pbSubmit.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * A stored total of 4 from the same year gives 5, an earlier year gives 1, and no stored date
   * gives 1. The same-day check compares only month and day. An unparsable stored date keeps the
   * total.
   */
  public void updateSurveyDate() {
    SharedPreferences sp = getSharedPreferences("edu.stanford.scgpm.phd.app", MODE_PRIVATE);
    int total = 0;
    // Both keys are read but not assigned in this class.
    String date = sp.getString(this.mSurveyDateKey, null);
    int storedTotal = sp.getInt(this.mSurveyTotalKey, 0);
    if (date != null && !date.equals("")) {
      try {
        Date storedDate = FastDateFormat.getInstance("yyyy-MM-dd").parse(date);
        Calendar calSvValue = Calendar.getInstance();
        Calendar calNow = Calendar.getInstance();
        calSvValue.setTime(storedDate);
        // The total keeps counting within the same year and restarts otherwise
        if (calNow.get(Calendar.YEAR) == calSvValue.get(Calendar.YEAR)) {
          total = storedTotal;
        }
        calSvValue.setTime(storedDate);
        // Already recorded on this day of the month
        if (calNow.get(Calendar.MONTH) == calSvValue.get(Calendar.MONTH) && calNow.get(Calendar.DAY_OF_MONTH) == calSvValue.get(Calendar.DAY_OF_MONTH)) {
          return;
        }
      } catch (ParseException e) {
        // An unparsable stored date keeps counting from the stored total.
        total = storedTotal;
        e.printStackTrace();
      }
    }

    // Stores the survey's selected date, not today's date.
    sp.edit().putString(this.mSurveyDateKey, this.surveyData.getSurveyDate()).apply();
    sp.edit().putInt(this.mSurveyTotalKey, total + 1).apply();



  }
}
