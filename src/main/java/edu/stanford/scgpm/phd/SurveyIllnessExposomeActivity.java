/*
 * Records which of four illnesses (COVID-19, influenza, a Crohn's flare, other) were diagnosed on
 * a date passed in the launching intent. restoreData loads or creates the Realm record for that
 * date and ticks the boxes from it. saveData writes the ticks back as Yes/No strings inside a
 * transaction, both on back navigation and before submitting. Submitting sends a detached copy
 * through a background task; submitDiagnosisInBackground waits for the service and posts the
 * outcome to the main thread, where handleSubmitResult thanks the user and leaves, or reports
 * failure.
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
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import edu.stanford.scgpm.phd.model.realm.SurveyIllnessDiagnosis;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.realm_utils.RealmUtils;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;

public class SurveyIllnessExposomeActivity extends base.BaseSurveyActivity {
    private RealmUtils realmUtils;
    private SurveyIllnessDiagnosis surveyIllness;
    private Button btSubmit;
    private ProgressBar pbSubmit;
    private CheckBox chkCovid;
    private CheckBox chkOther;
    private CheckBox chkFlu;
    private CheckBox chkCrohns;
    private String selectedDate;

    /**
     * Not private, so the members injector in this package can assign it; it is filled by the
     * application component's inject call in onCreate.
     */
    @Inject VMDataService mVMDataService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection and bindViews come before restoreData, which needs the boxes for setDataFrom;
        // realmUtils and selectedDate must also be set before it queries.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_illness_exposome);
        ((MyPHDApplication) getApplicationContext())
                .getOrCreateApplicationComponent()
                .inject(this);

        bindViews();
        Intent intent = getIntent();//Get the intent used to invoke this Activity
        SharedPreferences prefs = getSharedPreferences("edu.stanford.scgpm.phd.vm", MODE_PRIVATE);

        realmUtils = new RealmUtils(prefs);
        // requireNonNull throws when the activity starts without extras; a missing surveyDate key
        // yields an empty date.
        selectedDate = Objects.requireNonNull(intent.getExtras()).getString("surveyDate", "");
        restoreData();
    }

    private void bindViews() {
        ((TextView) findViewById(R.id.tv_header)).setText(R.string.illness);
        findViewById(R.id.tv_back).setOnClickListener(new SurveyIllnessExposomeClickListener(this, 0));
        chkOther = findViewById(R.id.chk_other);
        chkCrohns = findViewById(R.id.chk_crohns);
        chkFlu = findViewById(R.id.chk_flu);
        chkCovid = findViewById(R.id.chk_covid19);
        btSubmit = findViewById(R.id.bt_submit);
        pbSubmit = findViewById(R.id.pb_submit);

        btSubmit.setOnClickListener(new SurveyIllnessExposomeClickListener(this, 1));
    }

    public static void onBackClick(SurveyIllnessExposomeActivity self, View view) {
        self.onBackClicked(view);
    }

    /**
     * Static entry points take the activity explicitly so listener classes can reach its private
     * methods.
     */
    public static void onSubmitClick(SurveyIllnessExposomeActivity self, View view) {
        self.onSubmitClicked(view);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onSubmitClicked(View view) {
        submit_test_results();
    }

    /**
     * Ticks are saved before the dialog shows, so they are kept whether or not the user confirms.
     * No has no listener and only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        saveData();
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme)).setMessage(R.string.survey_back_dialog_text)
                .setPositiveButton("Yes", new DialogClickListener(this, 10))
                .setNegativeButton("No", null)
                .show();
    }

    public static void onBackConfirmed(SurveyIllnessExposomeActivity self, DialogInterface dialogInterface, int which) {
        self.confirmBackDialog(dialogInterface, which);
    }

    /**
     * Calls the superclass back handling directly, skipping this class's override and therefore
     * its save and dialog.
     */
    private void confirmBackDialog(DialogInterface dialogInterface, int which) {
         super.onBackPressed();
    }

    private Boolean sendDiagnosisToService(SurveyIllnessDiagnosis surveyResult) {
        return mVMDataService.sendSurveyIllnessResultToVM(surveyResult);
    }

    public static Boolean sendDiagnosisToVM(SurveyIllnessExposomeActivity self, SurveyIllnessDiagnosis surveyResult) {
        return self.sendDiagnosisToService(surveyResult);
    }

    public static void onSubmitResult(SurveyIllnessExposomeActivity self, boolean result) {
        self.handleSubmitResult(result);
    }
    
    /**
     * On success the screen closes through the superclass back handling, so no confirmation dialog
     * appears.
     */
    private void handleSubmitResult(boolean result) {
        updateSubmitButtonState(false);
        if (result) {
            Toast.makeText(getApplicationContext(), "Thank you for your input.", Toast.LENGTH_SHORT).show();
            super.onBackPressed();
        } else {
            Toast.makeText(getApplicationContext(), "Unable to process your input at this time.", Toast.LENGTH_SHORT).show();
        }
    }

    public static void submitDiagnosis(SurveyIllnessExposomeActivity self, SurveyIllnessDiagnosis surveyResult) {
        self.submitDiagnosisInBackground(surveyResult);
    }

    /**
     * Blocks the calling thread until the service call finishes. done is set only after get
     * returns, so an exception leaves both done and result false.
     */
    private void submitDiagnosisInBackground(SurveyIllnessDiagnosis surveyResult) {
        ExecutorService es = Executors.newSingleThreadExecutor();
        boolean done = false;
        boolean result = false;
        try {
            FutureTask<Boolean> future = new FutureTask<Boolean>(new SurveyResultCallable(this, surveyResult, 3));
            es.submit(future);
            result = future.get();
            done = true;
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            es.shutdown();
            Handler handler = new Handler(Looper.getMainLooper());
            // Job to do after coming back to UI; a failed request takes its own path
            if (done) {
                handler.post(new BooleanActivityRunnable(7, this, result));
            } else {
                handler.post(new ActivityRunnable(this, 5));
            }
        }
    }

    /**
     * While loading, the label is cleared and the progress bar shown; INVISIBLE keeps the bar's
     * layout space when hidden.
     */
    private void updateSubmitButtonState(boolean loading) {
        if (loading) {
            btSubmit.setText("");
            btSubmit.setEnabled(false);
            pbSubmit.setVisibility(View.VISIBLE);
        } else {
            btSubmit.setText(R.string.submit);
            btSubmit.setEnabled(true);
            pbSubmit.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Records are keyed by diagnosisDate alone. When none exists, a new one is saved and the
     * lookup repeats, since insertOrUpdate leaves the new object unmanaged; the second pass finds
     * and shows it.
     */
    public void restoreData() {
        Realm realmInstance = realmUtils.getRealmInstance();
        RealmQuery<SurveyIllnessDiagnosis> query = realmInstance.where(SurveyIllnessDiagnosis.class);
        query.equalTo("diagnosisDate", selectedDate);
        SurveyIllnessDiagnosis result = query.findFirst();
        if (result == null) {
            surveyIllness = new SurveyIllnessDiagnosis();
            saveData();
            restoreData();
        } else {
            surveyIllness = result;
            setDataFrom(result);
        }
    }

    /**
     * Each box is set both ways, so a tick left from an earlier record is cleared.
     */
    public void setDataFrom(SurveyIllnessDiagnosis surveyIllness) {
        if (surveyIllness.getValue("chk_coronavirus")) {
            chkCovid.setChecked(true);
        } else {
            chkCovid.setChecked(false);
        }
        if (surveyIllness.getValue("chk_other")) {
            chkOther.setChecked(true);
        } else {
            chkOther.setChecked(false);
        }
        if (surveyIllness.getValue("chk_influenza")) {
            chkFlu.setChecked(true);
        } else {
            chkFlu.setChecked(false);
        }

        if (surveyIllness.getValue("chk_crohns")) {
            chkCrohns.setChecked(true);
        } else {
            chkCrohns.setChecked(false);
        }
    }

    /**
     * The write runs inside a transaction because surveyIllness is managed after restoreData. If
     * any box is still null only the date is written; otherwise every flag is overwritten with Yes
     * or No.
     */
    public void saveData() {
        Realm realmInstance = realmUtils.getRealmInstance();
        realmInstance.beginTransaction();
        if (chkCovid != null && chkOther != null && chkFlu != null && chkCrohns != null) {
            if (chkCovid.isChecked()) {
                surveyIllness.setCoronavirus("Yes");
            } else {
                surveyIllness.setCoronavirus("No");
            }

            if (chkOther.isChecked()) {
                surveyIllness.setOther("Yes");
            } else {
                surveyIllness.setOther("No");
            }

            if (chkFlu.isChecked()) {
                surveyIllness.setInfluenza("Yes");
            } else {
                surveyIllness.setInfluenza("No");
            }

            if (chkCrohns.isChecked()) {
                surveyIllness.setCrohnsFlare("Yes");
            } else {
                surveyIllness.setCrohnsFlare("No");
            }
        }
        surveyIllness.setDiagnosisDate(selectedDate);
        realmInstance.insertOrUpdate(surveyIllness);
        realmInstance.commitTransaction();
    }

    /**
     * Saving first puts the latest ticks into the copy; copyFromRealm detaches it so the
     * background thread never touches this thread's managed record. Shutting the executor down
     * right away still lets the queued task finish.
     */
    public void submit_test_results() {
        saveData();
        SurveyIllnessDiagnosis surveyResult;
        surveyResult = realmUtils.getRealmInstance().copyFromRealm(surveyIllness);
        updateSubmitButtonState(true);
        ExecutorService es = Executors.newSingleThreadExecutor();
        FutureTask<Boolean> future = new FutureTask<Boolean>(new ActivityResultRunnable(this, surveyResult, 10), null);
        es.submit(future);

        es.shutdown();
    }
}
