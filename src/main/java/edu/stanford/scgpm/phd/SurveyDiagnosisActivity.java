/*
 * Records which illnesses a user was diagnosed with on a chosen date, loads any answers stored in
 * Realm for that date, sends them through VMDataService and saves them locally only after the send
 * succeeds. onCreate injects the service and builds RealmUtils before binding views and calling
 * setDate, because setDate queries Realm and drives the check boxes. Every box change feeds the
 * single surveyIllnessDiagnosis object. Submitting moves the network call to worker threads and
 * posts the result back to the main thread, which re-enables the form and stores the record.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import edu.stanford.scgpm.phd.model.realm.SurveyIllnessDiagnosis;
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

import javax.inject.Inject;

public class SurveyDiagnosisActivity extends AppCompatActivity {

    /**
     * Holds the last calendar pick as yyyy-MM-dd. Submission reads the date label instead, which
     * setDate keeps in step.
     */
    private String selectedDate = "";
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private FrameLayout frm;
    private TextView tvDateSelected;
    private LinearLayout llInfluenza;
    private ProgressBar pbSubmit;
    private Button btSubmit;

    /**
     * This is the one model that the box listeners write into, that gets sent, and that is then
     * saved. It is never replaced, so loading another date changes it only through the listeners.
     */
    private final SurveyIllnessDiagnosis surveyIllnessDiagnosis = new SurveyIllnessDiagnosis();

    private CheckBox chkInfluenza;
    private CheckBox[] boxArray;
    private RealmUtils realmUtils;
    @Inject
    VMDataService mVMDataService;
    /**
     * Written by the worker thread with the send result, then read in the finally block to choose
     * the outcome shown on the main thread.
     */
    boolean sent = false;


    private void bindViews() {
        final TextView tvHeader = findViewById(R.id.tv_header);
        tvHeader.setText(R.string.illness_diagnosis);

        final TextView tvBack = findViewById(R.id.tv_back);

        frm = findViewById(R.id.frm);

        tvDateSelected = findViewById(R.id.tv_date_selected);

        final ImageButton ibCalendar = findViewById(R.id.ib_calendar);

        final CalendarView calendar = findViewById(R.id.calendar);

        llInfluenza = findViewById(R.id.ll_influenza);

        btSubmit = findViewById(R.id.bt_submit);
        pbSubmit = findViewById(R.id.pb_submit);

        chkInfluenza = findViewById(R.id.chk_influenza);
        CheckBox chkInfluenzaA = findViewById(R.id.chk_influenza_a);
        CheckBox chkInfluenzaA_H1 = findViewById(R.id.chk_influenza_a_h1);
        CheckBox chkInfluenzaA_H3 = findViewById(R.id.chk_influenza_a_h3);
        CheckBox chkInfluenza2009H1N1 = findViewById(R.id.chk_influenza_2009_h1n1);
        CheckBox chkInfluenzaB = findViewById(R.id.chk_influenza_b);
        CheckBox chkCovid19 = findViewById(R.id.chk_coronavirus);

        CheckBox chkDontKnow = findViewById(R.id.chk_dont_know);
        CheckBox chkRsv = findViewById(R.id.chk_rsv);
        CheckBox chkRhinovirus = findViewById(R.id.chk_rhinovirus);
        CheckBox chkEnterovirus = findViewById(R.id.chk_enterovirus);
        CheckBox chkAdenovirus = findViewById(R.id.chk_adenovirus);
        CheckBox chkChlamydiaPneumoniae = findViewById(R.id.chk_chlamydia_pneumoniae);
        CheckBox chkMycoplasmaPneumoniae = findViewById(R.id.chk_mycoplasma_pneaumoniae);
        CheckBox chkParainfluenza = findViewById(R.id.chk_parainfleneze);
        CheckBox chkHumanMetapneumovirus = findViewById(R.id.chk_human_metapneumonvirus);

        // setDataFrom and updateSubmitButtonState also iterate this array. A box missing from it
        // would not be reloaded for a date or locked during submission.
        boxArray = new CheckBox[] {
                chkInfluenza,
                chkInfluenzaA, chkInfluenzaA_H1, chkInfluenzaA_H3, chkInfluenza2009H1N1, chkInfluenzaB,
                chkCovid19,
                chkDontKnow, chkRsv, chkRhinovirus, chkEnterovirus, chkAdenovirus, chkChlamydiaPneumoniae, chkMycoplasmaPneumoniae, chkParainfluenza, chkHumanMetapneumovirus
        };

        for(CheckBox chkBox : boxArray ){
            chkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                checkedChanged(buttonView, isChecked);
            });
        }

        tvBack.setOnClickListener(v -> showBackDialog(this, v));

        // Submission needs a non-empty date label. Otherwise only a toast is shown and nothing is
        // sent.
        btSubmit.setOnClickListener(v -> {
            final String surveyDate = tvDateSelected.getText().toString();
            if (!surveyDate.isEmpty()) {
                submit_test_results();
            } else {
                Toast.makeText(getApplicationContext(), "Please select a diagnosis date", Toast.LENGTH_SHORT).show();
            }
        });

        ibCalendar.setOnClickListener(v -> showFormLayout(this, v));

        // CalendarView months start at 0, as Calendar.set expects, so month 0 with day 5 formats
        // as "-01-05". Picking a date reloads stored answers for it and closes the calendar frame.
        calendar.setOnDateChangeListener((calendarView, year, month, dayOfMonth) -> {
            Calendar cal = Calendar.getInstance();
            cal.set(year, month, dayOfMonth);

            selectedDate = dateFormat.format(cal.getTime());
            setDate(selectedDate);
            frm.setVisibility(View.GONE);
        });
    }

    /**
     * Colours the box red when checked and gray when unchecked, handles the extra influenza logic,
     * then stores the box's boolean under its resource entry name.
     */
    private void checkedChanged(CompoundButton chkBox, boolean checked)
    {
        if(checked) {
            chkBox.setButtonTintList(getColorStateList(R.color.colorCardinalRed));
        }else {
            chkBox.setButtonTintList(getColorStateList(R.color.colorLightGray));
        }

        // Only the parent influenza box also stores a "Yes" or "No" text and shows or hides the
        // influenza sub-type list.
        if(chkBox == chkInfluenza)
        {
            String influenza;
            if(checked) {
                influenza = "Yes";
                surveyIllnessDiagnosis.setInfluenza(influenza);
                llInfluenza.setVisibility(View.VISIBLE);
            }
            else
            {
                influenza = "No";
                surveyIllnessDiagnosis.setInfluenza(influenza);
                llInfluenza.setVisibility(View.GONE);
            }
        }

        // The check box's resource entry name is the field key in the survey model
        String id = getResources().getResourceEntryName(chkBox.getId());
        surveyIllnessDiagnosis.setValue(id, checked);
    }
    /**
     * setChecked calls the change listener only when the state really flips, and that listener is
     * what copies the loaded values into surveyIllnessDiagnosis.
     */
    private void setDataFrom(final SurveyIllnessDiagnosis surveyData) {
        for(CheckBox chkBox : boxArray) {
            String id = getResources().getResourceEntryName(chkBox.getId());
            final boolean checked = surveyData.getValue(id);
            chkBox.setChecked(checked);
        }
    }
    /**
     * Shows the date and loads the first stored diagnosis with a matching diagnosisDate. When none
     * exists, a fresh object resets every box to whatever a new object reports.
     */
    private void setDate(String dateStr) {
        tvDateSelected.setText(dateStr);
        RealmQuery<SurveyIllnessDiagnosis> query = realmUtils.getRealmInstance().where(SurveyIllnessDiagnosis.class);
        SurveyIllnessDiagnosis diagnosis = query.equalTo("diagnosisDate", dateStr).findFirst();

        if(diagnosis != null) {
            setDataFrom(diagnosis);
        }
        else
        {
            setDataFrom(new SurveyIllnessDiagnosis());
        }
    }

    /**
     * Passing true locks every box and the calendar button, hides the calendar, and swaps the
     * button text for the spinner. Passing false undoes all of that.
     */
    private void updateSubmitButtonState(boolean showProgress) {
        for (CheckBox chkBox : boxArray) {
            chkBox.setEnabled(!showProgress);
        }
        findViewById(R.id.ib_calendar).setEnabled(!showProgress);
        if (showProgress) {
            frm.setVisibility(View.GONE);
            btSubmit.setText("");
            btSubmit.setEnabled(false);
            pbSubmit.setVisibility(View.VISIBLE);
        } else {
            btSubmit.setText(R.string.submit);
            btSubmit.setEnabled(true);
            pbSubmit.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyPHDApplication)getApplicationContext()).getOrCreateApplicationComponent().inject(this);
        setContentView(R.layout.activity_survey_illness);

        final SharedPreferences prefs = getSharedPreferences("edu.stanford.scgpm.phd.vm", MODE_PRIVATE);
        // Built before bindViews and setDate, because setDate queries Realm straight away.
        this.realmUtils = new RealmUtils(prefs);

        bindViews();

        Bundle extras = getIntent().getExtras();
        // The screen cannot start without extras. A missing surveyDate key gives an empty date,
        // which setDate then searches for.
        Objects.requireNonNull(extras);
        String date = extras.getString("surveyDate", "");
        setDate(date);
    }

    /**
     * Copies the label date into the model and locks the UI, then runs the send on a one-off
     * thread. shutdown does not cancel the queued task; it only stops the executor from taking new
     * ones.
     */
    public void submit_test_results() {
        surveyIllnessDiagnosis.setDiagnosisDate(tvDateSelected.getText().toString());
        // Update UI
        updateSubmitButtonState(true);

        // Perform asynchronous task.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new FutureTask<Void>(() -> sendResultsInBackground(this), null));
        executor.shutdown();
    }

    /**
     * Yes leaves through onBackPressed and No only closes the dialog, so unsent answers are
     * dropped either way.
     */
    private static void showBackDialog(SurveyDiagnosisActivity ctx, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(ctx, R.style.AlertDialogTheme)
        );
        builder.setMessage(R.string.survey_back_dialog_text).setPositiveButton("Yes", (DialogInterface dialog, int id) -> {
            onBackDialogConfirmed(ctx, dialog, id);
        }).setNegativeButton("No", (DialogInterface dialog, int id) -> {
            doNothing(dialog, id);
        }).show();
    }

    private static void onBackDialogConfirmed(SurveyDiagnosisActivity ctx, DialogInterface dialog, int id) {
        ctx.onBackPressed();
    }

    private static void doNothing(DialogInterface dialog, int id) {
    }

    private static void showFormLayout(SurveyDiagnosisActivity ctx, View view) {
        ctx.frm.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the main thread and always re-enables the form. Only on success is the model written
     * into Realm inside a transaction, after which the screen closes.
     */
    private static void onSubmitFinished(SurveyDiagnosisActivity ctx, boolean success) {
        ctx.updateSubmitButtonState(false);
        if (success) {
            // Data has been sent to VM
            final Realm realm = ctx.realmUtils.getRealmInstance();
            realm.beginTransaction();
            realm.insertOrUpdate(ctx.surveyIllnessDiagnosis);
            realm.commitTransaction();

            Toast.makeText(ctx.getApplicationContext(), "Thank you for your input.", Toast.LENGTH_SHORT).show();
            ctx.onBackPressed();
        }
        else {
            Toast.makeText(ctx.getApplicationContext(), "Unable to process your input at this time.", Toast.LENGTH_SHORT).show();
        }

    }

    // Runs on a worker thread; the result is handed back to the main thread.
    private static void sendResultsInBackground(SurveyDiagnosisActivity ctx) {
        // A separate executor runs the service call so that this worker thread can block on its
        // result without blocking the UI.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // Send the survey data to VM.
            FutureTask<Boolean> futureRet = new FutureTask<>(() -> sendSurveyResult(ctx));
            executor.submit(futureRet);
            // get waits here on the worker thread. An exception inside sendSurveyResult surfaces
            // as ExecutionException.
            ctx.sent = futureRet.get(); // Block until data is sent.
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            return;
        } finally {
            executor.shutdown();
            final boolean success = ctx.sent;
            new Handler(Looper.getMainLooper()).post(() -> {
                onSubmitFinished(ctx, success);
            });
        }
    }

    /**
     * Returns the service's boolean unchanged, and that value becomes the submit outcome.
     */
    private static Boolean sendSurveyResult(SurveyDiagnosisActivity ctx) {
        return ctx.mVMDataService.sendSurveyIllnessResultToVM(ctx.surveyIllnessDiagnosis);
    }

}
