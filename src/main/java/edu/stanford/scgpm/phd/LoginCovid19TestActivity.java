/*
 * Lets a participant say whether they have taken a COVID-19 test. From that answer it works out a
 * study start date, encrypts it into shared preferences and then launches
 * HistoricalDataCollectionProgressActivity. onCreate sets the default start date to 100 days
 * before now and wires the two choice buttons. Choosing "taken" reveals the survey content, while
 * choosing "not taken" stores the default date and moves on at once. On submit with a test taken,
 * the test date is put on surveyCovidTest and sent through mVMDataService off the main thread, and
 * it is saved to Realm on the main thread only if the send returned true. The start date may also
 * be moved earlier; isTestTaken, dateFormatter, todayMinus100 and studyStartDateStr are shared
 * between onCreate, the click handlers and submit_test_results.
 */
package edu.stanford.scgpm.phd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import edu.stanford.scgpm.phd.networks.CalendarDateLockObj;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;

public class LoginCovid19TestActivity extends SurveyCovidTestBaseActivity {
  SimpleDateFormat dateFormatter;
  Calendar todayMinus100;
  String studyStartDateStr;
  /**
   * Set by the two choice handlers; submit_test_results only asks for a date and sends results
   * when this is true.
   */
  boolean isTestTaken = false;

  @Inject SharedPreferences mVMSharedPreferences;

  @Inject EncryptionKeystore keystore;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // super.onCreate runs before the injection below, so the fields injected there are still unset
    // while it runs.
    super.onCreate(savedInstanceState);
    // DI
    ((MyPHDApplication) getApplicationContext()).getOrCreateApplicationComponent().inject(this);

    // Setup content view
    setContentView(AppResources.layout.activity_login_covid19_tests);
    final Button btnTestTaken = (Button) findViewById(AppResources.id.bt_test_taken);
    final Button btnTestNotTaken = (Button) findViewById(AppResources.id.bt_test_not_taken);
    final LinearLayout contentLayout =
        (LinearLayout) findViewById(AppResources.id.include_survey_covid_test_content);
    final ScrollView scrollView = (ScrollView) findViewById(AppResources.id.scrollView);
    final Button btnSubmit = (Button) findViewById(AppResources.id.bt_submit);

    // Setup initial state
    setSubmitButton(btnSubmit, false);

    // The default start date is 100 days before now, and todayMinus100 keeps the current time of
    // day. submit_test_results reuses it as the cutoff for moving the start date earlier.
    todayMinus100 = Calendar.getInstance();
    todayMinus100.add(Calendar.DAY_OF_MONTH, -100); // 100DaysAgo for default study start date
    dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    // Uses the same yyyy-MM-dd pattern that submit_test_results uses to parse the selected test
    // date, so the stored default and any replacement share one format.
    studyStartDateStr = dateFormatter.format(todayMinus100.getTime());

    // Setup event handlers
    btnTestTaken.setOnClickListener(
        v -> onTestTakenClick(btnTestTaken, btnTestNotTaken, contentLayout, btnSubmit, v));
    btnTestNotTaken.setOnClickListener(
        v -> onTestNotTakenClick(btnTestTaken, btnTestNotTaken, contentLayout, btnSubmit, v));

    // Setup controllers and views
    bindSurveyContentViews(scrollView);
  }

  /**
   * Marks a test as taken, highlights this button, reveals the survey content and enables submit;
   * nothing is stored until submit_test_results runs.
   */
  private void onTestTakenClick(Button btnTestTaken, Button btnTestNotTaken,
      LinearLayout contentLayout, Button btnSubmit, View v) {
    isTestTaken = true;
    setRoundedButton(btnTestTaken, true);
    setRoundedButton(btnTestNotTaken, false);
    contentLayout.setVisibility(View.VISIBLE);
    setSubmitButton(btnSubmit, true);
  }

  private void onTestNotTakenClick(Button btnTestTaken, Button btnTestNotTaken,
      LinearLayout contentLayout, Button btnSubmit, View v) {
    // direct to historicaldata list
    isTestTaken = false;
    setRoundedButton(btnTestTaken, false);
    setRoundedButton(btnTestNotTaken, true);
    contentLayout.setVisibility(View.GONE);
    setSubmitButton(btnSubmit, true);

    // Unlike the taken path, the default date from onCreate is stored and the next screen opened
    // straight away. apply updates the in-memory preferences at once and writes to disk
    // asynchronously.
    mVMSharedPreferences.edit()
        .putString("encrypted.studyDateStartString", keystore.encryptStr(studyStartDateStr))
        .apply();
    startActivity(new Intent(this, HistoricalDataCollectionProgressActivity.class));
  }

  /**
   * Runs on the worker thread started by sendTestResultsInBackground; the Boolean it returns
   * decides whether saveSurveyCovidTest writes to Realm.
   */
  private Boolean sendCovidResultToVm() {
    return mVMDataService.sendSurveyCovidResultToVM(this.surveyCovidTest);
  }

  /**
   * Writes surveyCovidTest into Realm inside one transaction, inserting it or updating the object
   * with the same primary key; when flgPostResults is false nothing is stored.
   */
  private void saveSurveyCovidTest(boolean flgPostResults) {
    if (flgPostResults) {
      final Realm realm = realmUtils.getRealmInstance();
      realm.beginTransaction();
      realm.copyToRealmOrUpdate(surveyCovidTest);
      realm.commitTransaction();
    }
  }

  /**
   * Called on a worker thread from submit_test_results, so blocking on get here does not stall the
   * UI; the send itself runs on a second single-thread executor.
   */
  private void sendTestResultsInBackground() {
    ExecutorService executorService = Executors.newSingleThreadExecutor();
    boolean flgSuccess;
    try {
      FutureTask<Boolean> handleResultFuture = new FutureTask<>(this::sendCovidResultToVm);
      executorService.submit(handleResultFuture);
      // Blocks until the send finishes; an exception thrown inside sendCovidResultToVm surfaces
      // here as ExecutionException.
      flgSuccess = handleResultFuture.get();
    } catch (ExecutionException | InterruptedException ex) {
      ex.printStackTrace();
      executorService.shutdown();
      // Notify UI on main thread.
      new Handler(Looper.getMainLooper()).post(() -> {
        // A Toast must be shown from a looper thread, hence the post to the main looper; the
        // method then returns without saving anything.
        Toast.makeText(getApplicationContext(), "Test result could not be sent",
            Toast.LENGTH_LONG).show();
      });
      return;
    } catch (Throwable t) {
      executorService.shutdown();
      // Notify UI on main thread.
      new Handler(Looper.getMainLooper()).post(() -> {
      });
      throw t;
    }
    // Whether the send returned true or false, the flag goes to saveSurveyCovidTest on the main
    // thread, which saves only when it is true.
    executorService.shutdown();

    // Save the result on the main thread.
    new Handler(Looper.getMainLooper()).post(() -> saveSurveyCovidTest(flgSuccess));
  }

  @Override
  public void submit_test_results() {
    // A taken test needs a date in tvDateSelected; with none chosen a toast is shown and nothing
    // is stored, sent or launched.
    if (isTestTaken && tvDateSelected.getText().toString().isEmpty()) {
      Toast.makeText(this, "Please select a test date", Toast.LENGTH_SHORT).show();
      return;
    }
    if (isTestTaken) {
      //Setting test date on survey
      String strTestDate = tvDateSelected.getText().toString();
      surveyCovidTest.setCovidTestDate(strTestDate);
      //Persisting result to VM
      ExecutorService executorService = Executors.newSingleThreadExecutor();
      // The task is queued and this method carries on without waiting; shutdown still lets the
      // queued task run to the end.
      FutureTask<Void> handleResultFuture =
          new FutureTask<Void>(this::sendTestResultsInBackground, null);
      executorService.submit(handleResultFuture);
      executorService.shutdown();

      //Obtaining start date to fetch historical data, as test date -80days
      Calendar startDate = Calendar.getInstance();
      try {
        // SimpleDateFormat is not thread-safe, so parsing and formatting happen while holding the
        // CalendarDateLockObj.INSTANCE monitor.
        synchronized (CalendarDateLockObj.INSTANCE) {
          startDate.setTime(
              Objects.requireNonNull(dateFormatter.parse(surveyCovidTest.getCovidTestDate())));
        }
        // The start date only ever moves earlier than the default. A test 30 days ago gives 110
        // days ago, which is before todayMinus100 and so replaces the default. A test 10 days ago
        // gives 90 days ago, and the 100-day default stays. The parsed date is at midnight while
        // todayMinus100 keeps the current time, so a test exactly 20 days ago also counts as
        // earlier.
        startDate.add(Calendar.DAY_OF_MONTH, -80);
        if (startDate.before(todayMinus100)) {
          synchronized (CalendarDateLockObj.INSTANCE) {
            studyStartDateStr = dateFormatter.format(startDate.getTime());
          }
        }
      } catch (ParseException e) {
        // If the date cannot be parsed, the default start date is still stored and the next screen
        // still opens.
        e.printStackTrace();
      }
    }
    // Reached for both answers once a taken test has a date; keystore encrypts the date string
    // before it is stored.
    mVMSharedPreferences.edit()
        .putString("encrypted.studyDateStartString", keystore.encryptStr(studyStartDateStr))
        .apply();

    startActivity(new Intent(this, HistoricalDataCollectionProgressActivity.class));
  }

  /**
   * A selected button gets the selected rounded drawable and red text; an unselected one gets the
   * plain drawable and grey text.
   */
  private void setRoundedButton(Button btnTestResult, boolean flgSelected) {
    int mColorCardinalRed =
        ContextCompat.getColor(LoginCovid19TestActivity.this, AppResources.color.colorCardinalRed);
    int mColorCoolGrey =
        ContextCompat.getColor(LoginCovid19TestActivity.this, AppResources.color.colorCoolGrey);
    if (flgSelected) {
      btnTestResult.setBackground(
          getDrawable(AppResources.drawable.rounded_rectangle_selected));
      btnTestResult.setTextColor(mColorCardinalRed);
    } else {
      btnTestResult.setBackground(getDrawable(AppResources.drawable.rounded_rectangle));
      btnTestResult.setTextColor(mColorCoolGrey);
    }
  }

  /**
   * Through this method a disabled submit button is grey and an enabled one red; onCreate starts
   * it disabled until either choice is made.
   */
  private void setSubmitButton(Button btnSubmit, boolean flgSetEnabled) {
    final int mColorCoolGrey = getColor(AppResources.color.colorCoolGrey);
    final int mColorCardinalRed = getColor(AppResources.color.colorCardinalRed);

    if (flgSetEnabled) {
      btnSubmit.setEnabled(true);
      btnSubmit.setBackgroundColor(mColorCardinalRed);
    } else {
      btnSubmit.setBackgroundColor(mColorCoolGrey);
      btnSubmit.setEnabled(false);
    }
  }
}
