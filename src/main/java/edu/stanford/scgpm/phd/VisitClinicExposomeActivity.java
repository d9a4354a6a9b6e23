/*
 * A two-step clinic visit survey screen: step one offers a visit or microsampling choice, and step
 * two shows an adult or child clinic address, chosen by a participant type in app preferences,
 * with a mark-as-complete button. mStep holds the current step and decides what continue and back
 * do. Submitting fills surveyData with the date passed in the launching intent and sends it on a
 * worker thread through VMDataService. The result is then posted to the main thread, where success
 * updates a stored sample date and yearly count before leaving.
 */
package edu.stanford.scgpm.phd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import edu.stanford.scgpm.phd.model.realm.SurveyData;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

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
import org.apache.commons.lang3.time.FastDateFormat;

public class VisitClinicExposomeActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Used to send surveyData; onCreate builds it from the vm preferences and a new
     * EncryptionKeystore.
     */
    VMDataService mVMDataService;
    protected Button btSubmit;
    /**
     * Intent extra key that carries the survey date in; the same date is passed on to the
     * microsampling screen.
     */
    private static final String SURVEY_DATE_KEY = "surveyDate";
    /**
     * Preference key for the last counted clinic sample date; it is also set as the survey's date
     * key on the data that is sent.
     */
    private static final String APP_SURVEY_DATE_KEY = "exposomeClinicSampleDate";
    /**
     * Preference key for the number of samples counted in the current calendar year.
     */
    private static final String TOTAL_KEY = "exposomeMicrosamplingTotal";
    protected String selectedDate = "";
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    protected SurveyData surveyData = new SurveyData();
    /**
     * Holds 1 or 2; at 2, continue submits and back returns to step 1.
     */
    private int mStep = 1;
    protected TextView tvVisitAddress;
    protected TextView tvVisitLocation;
    protected ProgressBar pbSubmit;
    /**
     * Participant type read from app preferences. Only the exact value "Adult" shows the adult
     * address; null or anything else shows the child one.
     */
    private String mType;
    protected TextView tvQuestion;
    protected TextView tvQuestionNo;

    @SuppressWarnings("unused")
    void visitClinicClick(View v) {
        gotoStep2();
    }

    @SuppressWarnings("unused")
    void microsamplingClick(View v) {
        Intent intent = new Intent(this, MicrosamplingExposomeActivity.class);
        // Passes the same date on, so the microsampling screen works on the date this screen was
        // opened with.
        intent.putExtra(SURVEY_DATE_KEY, selectedDate);
        startActivity(intent);
    }

    @SuppressWarnings("unused")
    void backClick(View view) {
        // Goes through the overridden onBackPressed, so back on step 2 returns to step 1 instead
        // of leaving.
        this.onBackPressed();
    }

    @SuppressWarnings("unused")
    void continueClick(View view) {
        // On step 1, continue only moves to step 2; nothing is sent until continue is pressed on
        // step 2.
        if (this.mStep == 2)
            submit_test_results();
        else
            gotoStep2();
    }

    @SuppressWarnings("unused")
    private void leaveConfirmed(DialogInterface dialog, int which) {
        // Calls the superclass directly, which skips this class's step check and dialog and closes
        // the screen.
        super.onBackPressed();
    }

    @SuppressWarnings("unused")
    private static void emptyDialogClick(DialogInterface dialog, int which) {
    }

    private Boolean sendSurveyData() {
        // Runs on the worker thread started from runSubmitInBackground; its Boolean result becomes
        // the sent flag.
        return mVMDataService.sendSurveyDataToVM(surveyData);
    }

    /**
     * Written on a worker thread and read when the result is posted; it is only ever assigned from
     * a send's result.
     */
    boolean sent = false;

    @SuppressWarnings("unused")
    private void onSubmitResult(boolean allSent) {
        // Success records the sample date, then leaves through the superclass without the confirm
        // dialog. Failure re-enables the button so the user can try again.
        if (allSent) {
            Toast.makeText(getApplicationContext(), "Thank you for your input.", Toast.LENGTH_SHORT).show();
            updateSurveyDate();
            super.onBackPressed();
        } else {
            btSubmit.setEnabled(true);
            Toast.makeText(getApplicationContext(), "Unable to process your input at this time.", Toast.LENGTH_SHORT).show();
        }
    }

    private void runSubmitInBackground() {
        // This is a second single-thread executor, started from the one in submit_test_results, so
        // blocking on get here holds only that worker thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            FutureTask<Boolean> future = new FutureTask<>(this::sendSurveyData);
            executor.submit(future);
            sent = future.get(); //Blocking, main thread is not interfered
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            // The finally block still runs after this return, so the progress bar is hidden and
            // onSubmitResult is posted with the current value of sent.
            return;
        } finally {
            // View changes and toasts must happen on the main thread. Both steps are posted to its
            // Looper in order: the progress bar is hidden first, then the result is handled.
            new Handler(Looper.getMainLooper()).post(() -> pbSubmit.setVisibility(View.INVISIBLE));
            executor.shutdown();
            // The lambda needs an effectively final copy of the field's current value.
            boolean finalSent = sent;
            new Handler(Looper.getMainLooper()).post(() -> onSubmitResult(finalSent));
        }
    }

    private void updateSurveyDate (){
        // The same app preferences file onCreate reads the participant type from; it is separate
        // from the vm file used for sending.
        SharedPreferences sharedPreferences = getSharedPreferences("edu.stanford.scgpm.phd.app", MODE_PRIVATE);
        String clinicSampleDate = sharedPreferences.getString(APP_SURVEY_DATE_KEY, null);
        // Defaults to 0 when no count has been stored yet.
        int totalPerYear = sharedPreferences.getInt(TOTAL_KEY, 0);
        try {
            if (clinicSampleDate != null && !clinicSampleDate.equals("")) {
                // If parsing fails, totalPerYear keeps the stored value and the new date and count
                // are still written.
                Date date = FastDateFormat.getInstance("yyyy-MM-dd").parse(clinicSampleDate);
                Calendar now = Calendar.getInstance();
                Calendar dayOf = Calendar.getInstance();
                dayOf.setTime(date);
                // A stored date from another year starts the count over. For example, a stored
                // total of 5 from last year is written back as 1.
                if (now.get(Calendar.YEAR) != dayOf.get(Calendar.YEAR))
                    totalPerYear = 0;
                dayOf.setTime(date);
                // If the stored date is today's date, nothing is written and
                // the sample is not counted again.
                if (now.get(Calendar.YEAR) == dayOf.get(Calendar.YEAR) && now.get(Calendar.MONTH) == dayOf.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) == dayOf.get(Calendar.DAY_OF_MONTH))
                    return;
            } else {
                // No earlier sample date stored: the count starts over
                totalPerYear = 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Stores the date that was sent, while the same-day check above compares the stored date
        // to today. A stored total of 2 from earlier this year becomes 3. The two edits are
        // applied separately, each asynchronously.
        sharedPreferences.edit().putString(APP_SURVEY_DATE_KEY, surveyData.getSurveyDate()).apply();
        sharedPreferences.edit().putInt(TOTAL_KEY, totalPerYear +1).apply();
    }

    @SuppressWarnings("unused")
    public void bindViews() {
        ((TextView) findViewById(R.id.tv_header)).setText(R.string.visit_clinic_title);
        TextView tvBack = findViewById(R.id.tv_back);
        tvVisitLocation = findViewById(R.id.visit_location);
        tvVisitAddress = findViewById(R.id.visit_address);
        btSubmit = findViewById(R.id.bt_submit);
        Button btVisitClinic = findViewById(R.id.bt_visit_clinic);
        Button btMicrosampling = findViewById(R.id.bt_microsampling);
        // The two choice buttons are only wired when the layout has them.
        if (btVisitClinic != null) btVisitClinic.setOnClickListener(this::visitClinicClick);
        if (btMicrosampling != null) btMicrosampling.setOnClickListener(this::microsamplingClick);
        pbSubmit = findViewById(R.id.pb_submit);
        btSubmit.setText(R.string.continuebutton);
        tvQuestionNo = findViewById(R.id.questionno);
        tvQuestion = findViewById(R.id.question);
        // Fills the step placeholder with 1 of 2; gotoStep2 rewrites it as 2 of 2.
        tvQuestionNo.setText(String.format(getString(R.string.step_placeholder), 1, 2));
        tvQuestion.setText(R.string.visit_clinic_header);
        tvBack.setOnClickListener(this::backClick);
        if(btSubmit != null) btSubmit.setOnClickListener(this::continueClick);
    }

    @SuppressWarnings("unused")
    public void gotoStep1() {
        mStep = 1;
        findViewById(R.id.step1).setVisibility(View.VISIBLE);
        findViewById(R.id.step2).setVisibility(View.GONE);
        // Rebinding resets the header, button text and question to their step-one values.
        bindViews();
    }

    @SuppressWarnings("unused")
    public void gotoStep2() {
        mStep = 2;
        findViewById(R.id.step1).setVisibility(View.GONE);
        findViewById(R.id.step2).setVisibility(View.VISIBLE);
        // Uses views found in bindViews, so it can only run after onCreate has called that.
        tvQuestionNo.setText(String.format(getString(R.string.step_placeholder), 2, 2));
        tvQuestion.setText(R.string.visit_clinic_header2);
        if(mType != null && mType.equals("Adult")) {
            tvVisitLocation.setText(R.string.visit_address_adult_title);
            tvVisitAddress.setText(R.string.visit_address_adult);
        } else {
            tvVisitLocation.setText(R.string.visit_address_child_title);
            tvVisitAddress.setText(R.string.visit_address_child);
        }
        btSubmit.setText(R.string.mark_as_complete);
        // submit_test_results disables the button, so showing step 2 always makes it active and
        // fully opaque again.
        btSubmit.setEnabled(true);
        btSubmit.setAlpha(1);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        // On step 2, back returns to step 1 in place. On step 1 it asks first, and only Yes closes
        // the screen.
        if (mStep == 2)
            gotoStep1();
        else
            new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme))
                    .setMessage(R.string.survey_back_dialog_text)
                    .setPositiveButton("Yes", this::leaveConfirmed)
                    .setNegativeButton("No", VisitClinicExposomeActivity::emptyDialogClick).show();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_visit_clinic);
        // The vm preferences back the data service, while the app preferences below hold the
        // participant type and the sample count.
        SharedPreferences mVMSharedPreferences = getSharedPreferences("edu.stanford.scgpm.phd.vm", MODE_PRIVATE);
        mVMDataService = new VMDataService(mVMSharedPreferences, new EncryptionKeystore());
        SharedPreferences sharedPreferences = getSharedPreferences("edu.stanford.scgpm.phd.app", MODE_PRIVATE);
        mType = Objects.requireNonNull(sharedPreferences).getString("exposome_participant_type", null);
        bindViews();
        // The launching intent must carry extras, or requireNonNull throws; a missing date key
        // gives an empty string.
        selectedDate = Objects.requireNonNull(getIntent().getExtras()).getString(SURVEY_DATE_KEY, "");
    }

    public void submit_test_results() {
        // Stays disabled until the result is handled, so repeated taps cannot start a second send
        // while one is running.
        btSubmit.setEnabled(false);
        surveyData.setSurveyDateKey(APP_SURVEY_DATE_KEY);
        surveyData.setSurveyName(getString(R.string.visit_clinic_title));
        surveyData.setSurveyDate(selectedDate);
        pbSubmit.setVisibility(View.VISIBLE);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Wraps runSubmitInBackground, which starts another executor and blocks on it. shutdown
        // lets this executor's thread end after that one task.
        FutureTask<Boolean> future = new FutureTask<>(this::runSubmitInBackground, null);
        executor.submit(future);
        executor.shutdown();
    }
}
