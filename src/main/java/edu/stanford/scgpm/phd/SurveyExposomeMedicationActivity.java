/*
 * Runs a one-question medication survey for a chosen date on top of the shared exposome survey
 * screen. restoreData loads or creates the Realm record for the survey name and date, and
 * setDataFrom ticks the three answer boxes and fills two medication lists from it. Ticking boxes
 * goes through setValue, which shows or hides those lists and keeps Submit enabled only while some
 * answer is ticked. saveData copies the answers back inside a Realm transaction. On submit, a
 * detached copy of the record goes to a background task, and submitMedicationInBackground waits
 * for the send and posts the outcome to the main thread.
 */
package edu.stanford.scgpm.phd;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import edu.stanford.scgpm.phd.model.Medication;
import edu.stanford.scgpm.phd.model.realm.MedicationData;
import edu.stanford.scgpm.phd.model.realm.SurveyExposomeMedication;
import edu.stanford.scgpm.phd.utils.MedicationViewAddAdapter;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class SurveyExposomeMedicationActivity extends SurveyExposomeActivity {
    /**
     * Rows of newly started medications, shown in rvMedicationsAdd while checkBox2 is ticked;
     * update stores them as the record's new-medication data.
     */
    MedicationViewAddAdapter addAdapter;
    /**
     * Rows of stopped medications, shown in rvMedicationsRemove while checkBox3 is ticked.
     */
    MedicationViewAddAdapter removeAdapter;

    /**
     * Record for the current survey name and date; once restoreData has found it, it is managed,
     * so changes to it must happen inside a transaction.
     */
    private SurveyExposomeMedication medicationSurvey;
    /**
     * Mapped by update as: checkBox1 nothing changed, checkBox2 new medication, checkBox3 stopped
     * medication. They stay null until bindQuestionsView runs, and several methods return early
     * while checkBox1 is null.
     */
    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private CheckBox checkBox3;
    private RecyclerView rvMedicationsAdd;
    private RecyclerView rvMedicationsRemove;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mSurveyView = R.layout.activity_survey_exposome_medication;
        mQuestionView = R.layout.activity_survey_exposome_medication_questionaire;
        mSurveyFile = -1;
        mSurveyName = getString(R.string.medication_survey);
        mSurveyDateKey = "exposmeMedicationDate";
        mSurveyTotalKey = "exposomeMedicationSurveyTotal";
        mCurrentQuestion = -1;
        MAX_QUESTIONS = 1;
        // Both adapters are built from the same name list, one entry per record in the drug names
        // resource.
        ArrayList<String> medications = getMedications();
        addAdapter = new MedicationViewAddAdapter(this, R.layout.survey_exposome_medication_add, medications);
        removeAdapter = new MedicationViewAddAdapter(this, R.layout.survey_exposome_medication_remove, medications);
        super.onCreate(savedInstanceState);
    }

    private void initAddMedicationView() {
        rvMedicationsAdd.setVisibility(View.VISIBLE);
    }

    private void initRemoveMedicationView() {
        rvMedicationsRemove.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the on-screen answers into medicationSurvey; saveData runs it inside a write
     * transaction. Name and date are written even before the view is bound. If a ticked list holds
     * a row failing isValidData, a toast appears and the method returns at once: an invalid
     * new-medication row leaves that list unstored and the stopped-medication answer untouched,
     * though the new-medication Yes flag is already set.
     */
    private void update() {
        medicationSurvey.setSurveyName(mSurveyName);
        medicationSurvey.setSurveyDate(selectedDate);
        surveyData.setSurveyDate(selectedDate);
        if (checkBox1 == null )
            return;
        if (checkBox1.isChecked()) {
            medicationSurvey.setNothingChanged("Yes");
        } else {
            medicationSurvey.setNothingChanged("No");
        }
        if (checkBox2.isChecked()) {
            medicationSurvey.setTakingNewMed("Yes");
            // The list is stored only after every row passes, so a partly invalid list never
            // reaches the record.
            List<MedicationData> newMedData = addAdapter.getMedicationData();
            for (MedicationData data : newMedData) {
                if (!data.isValidData()) {
                    Toast.makeText(getApplicationContext(), R.string.medication_error, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            medicationSurvey.setNewMedData(newMedData);
        } else {
            medicationSurvey.setTakingNewMed("No");
        }
        if (checkBox3.isChecked()) {
            medicationSurvey.setStoppedTakingMed("Yes");
            List<MedicationData> stopMedData = removeAdapter.getMedicationData();
            for (MedicationData data : stopMedData) {
                if (!data.isValidData()) {
                    Toast.makeText(getApplicationContext(), R.string.medication_error, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            medicationSurvey.setStoppedMedData(stopMedData);
        } else {
            medicationSurvey.setStoppedTakingMed("No");
        }
    }


    /**
     * Repeats update's row checks without side effects, returning true at the first invalid row in
     * a ticked list. Lists behind unticked boxes are ignored, and an unbound view counts as valid.
     */
    private boolean hasInvalidMedication() {
        if (checkBox1 == null)
            return false;
        if (checkBox2.isChecked())
            for (MedicationData data : addAdapter.getMedicationData())
                if (!data.isValidData())
                    return true;
        if (checkBox3.isChecked())
            for (MedicationData data : removeAdapter.getMedicationData())
                if (!data.isValidData())
                    return true;
        return false;
    }

    /**
     * Parses the raw drug names resource as a JSON array of Medication objects and returns their
     * names in file order, duplicates kept.
     */
    public ArrayList<String> getMedications() {
        ArrayList<String> drugList = new ArrayList<>();

        // Calls getResources() method
        Reader reader =
                new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.drugnames)));

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<Medication> type, which erasure
        // would otherwise lose, so Gson builds Medication elements.
        Type type = new TypeToken<List<Medication>>() {
        }.getType();
        List<Medication> medications;
        try {
            medications = gson.fromJson(reader, type);
        } finally {
            // Closing happens whether or not parsing throws; a close failure is only printed,
            // while a parse exception still propagates.
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        for (Medication med : medications) {
            drugList.add(med.getMedName());
        }

        return drugList;
    }

    /**
     * Yes flags are read from the argument but the lists from the medicationSurvey field; both
     * callers pass that field. Each setChecked fires the listener from bindQuestionsView, so
     * setValue runs and may untick checkBox1 or show a list.
     */
    public void setDataFrom(SurveyExposomeMedication medications) {
        if (checkBox1 == null)
            return;
        checkBox1.setChecked("Yes".equals(medications.getNothingChanged()));

        if ("Yes".equals(medications.getStoppedTakingMed())) {
            checkBox3.setChecked(true);
            // copyFromRealm hands the adapter a detached list, so rows can be edited on screen
            // without a transaction; they return to the record only through update.
            List<MedicationData> stoppedMedData = realmUtils.getRealmInstance().copyFromRealm(medicationSurvey.getStoppedMedData());
            removeAdapter.setMedicationData(stoppedMedData);
        } else {
            checkBox3.setChecked(false);
        }

        if ("Yes".equals(medications.getTakingNewMed())) {
            checkBox2.setChecked(true);
            List<MedicationData> newMedData = realmUtils.getRealmInstance().copyFromRealm(medicationSurvey.getNewMedData());
            addAdapter.setMedicationData(newMedData);
        } else {
            checkBox2.setChecked(false);
        }

        if (!checkBox1.isChecked() && !checkBox2.isChecked() && !checkBox3.isChecked()) {
            btSubmit.setEnabled(false);
            btSubmit.setAlpha(0.5f);
        } else {
            btSubmit.setEnabled(true);
            btSubmit.setAlpha(1f);
        }
    }


    /**
     * Looks up the record by survey name and selected date. When none exists, a new one is saved
     * and the method calls itself again, because insertOrUpdate stores a copy and leaves the new
     * object unmanaged; the second pass finds the stored record.
     */
    @Override
    public void restoreData() {
        Realm realmInstance = realmUtils.getRealmInstance();
        RealmQuery<SurveyExposomeMedication> query = realmInstance.where(SurveyExposomeMedication.class);
        query.equalTo("surveyName", mSurveyName);
        query.equalTo("surveyDate", selectedDate);
        SurveyExposomeMedication result = query.findFirst();
        if (result == null) {
            medicationSurvey = new SurveyExposomeMedication();
            saveData();
            restoreData();
            return;
        }
        medicationSurvey = result;
        // Every stored row of both lists gets fixCalDates before display; a null list is skipped.
        if (medicationSurvey.getNewMedData() != null)
        for (MedicationData data : medicationSurvey.getNewMedData())
            data.fixCalDates();

        if (medicationSurvey.getStoppedMedData() != null)
        for (MedicationData data : medicationSurvey.getStoppedMedData())
            data.fixCalDates();

        setDataFrom(medicationSurvey);
    }

    /**
     * update runs inside the transaction because it writes to the managed record. The commit
     * happens even when update stops early on an invalid row.
     */
    @Override
    public void saveData() {
        Realm realmInstance = realmUtils.getRealmInstance();
        realmInstance.beginTransaction();
        update();
        realmInstance.insertOrUpdate(medicationSurvey);
        realmInstance.commitTransaction();
    }

    /**
     * Listeners are attached before setDataFrom, so restoring answers also runs setValue and shows
     * the matching lists.
     */
    @Override
    public void bindQuestionsView() {
        tvQuestionNo = findViewById(R.id.questionno);
        tvQuestion = findViewById(R.id.question);
        checkBox1 = findViewById(R.id.answer1);
        checkBox2 = findViewById(R.id.answer2);
        checkBox3 = findViewById(R.id.answer3);
        rvMedicationsAdd = findViewById(R.id.newmedication);
        rvMedicationsRemove = findViewById(R.id.stopmedication);

        rvMedicationsAdd.setAdapter(addAdapter);
        rvMedicationsRemove.setAdapter(removeAdapter);

        rvMedicationsAdd.setLayoutManager(new LinearLayoutManager(this));
        rvMedicationsRemove.setLayoutManager(new LinearLayoutManager(this));

        checkBox1.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 0));
        checkBox2.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 1));
        checkBox3.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 2));

        tvQuestionNo.setText(String.format(getString(R.string.question), mCurrentQuestion + 1, MAX_QUESTIONS));
        setDataFrom(medicationSurvey);
    }

    /**
     * Submit starts disabled until setValue sees a ticked box. With MAX_QUESTIONS at 1 the last
     * index is 0, so at index 0 the button reads Submit; any other index takes the Continue branch
     * and sets the three box labels.
     */
    @Override
    public void startQuestionnaire() {
        btSubmit.setEnabled(false);
        btSubmit.setAlpha(0.5f);
        if (mCurrentQuestion == (MAX_QUESTIONS - 1))
            btSubmit.setText(R.string.submit);
        else {
            btSubmit.setText(R.string.continuebutton);

            checkBox1.setText(R.string.no_change);
            checkBox2.setText(R.string.new_medication);
            checkBox3.setText(R.string.stopped_medication);
        }
    }

    /**
     * Shows loading, then saves; if a ticked list still holds an invalid row, the button is
     * restored and nothing is sent, update having already shown the error toast.
     */
    @Override
    public void submit_test_results() {
        updateSubmitButtonState(true);
        saveData();
        if (hasInvalidMedication()) {
            updateSubmitButtonState(false);
            return;
        }
        SurveyExposomeMedication surveyResult;
        // A detached copy is sent because the managed record belongs to this thread's Realm and
        // the work runs elsewhere.
        surveyResult = realmUtils.getRealmInstance().copyFromRealm(medicationSurvey);
        ExecutorService es = Executors.newSingleThreadExecutor();
        FutureTask<Boolean> future = new FutureTask<Boolean>(new ActivityResultRunnable(this, surveyResult, 9), null);
        es.submit(future);

        es.shutdown();
    }

    private Boolean sendMedicationToService(SurveyExposomeMedication surveyResult) {
        return mVMDataService.sendSurveyExposomeMedicationResultToVM(surveyResult);
    }


    /**
     * Static entry points take the activity explicitly so helper classes can reach its private
     * methods.
     */
    public static Boolean sendMedicationToVM(SurveyExposomeMedicationActivity self, SurveyExposomeMedication surveyResult) {
        return self.sendMedicationToService(surveyResult);
    }


    public static void onSubmitResult(SurveyExposomeMedicationActivity self, boolean result) {
        self.handleSubmitResult(result);
    }

    /**
     * On success the survey date is updated before the activity finishes; on failure it stays open
     * with Submit re-enabled.
     */
    private void handleSubmitResult(boolean result) {
        updateSubmitButtonState(false);
        if (result) {
            updateSurveyDate();
            Toast.makeText(getApplicationContext(), "Thank you for your input.", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "Unable to process your input at this time.", Toast.LENGTH_SHORT).show();
        }
    }

    public static void submitMedication(SurveyExposomeMedicationActivity self, SurveyExposomeMedication surveyResult) {
        self.submitMedicationInBackground(surveyResult);
    }

    /**
     * Blocks the calling thread on future.get until the send completes. If that throws, the error
     * is printed and the inherited sent field keeps its earlier value. Either way the result is
     * posted to the main looper, so the follow-up runs on the UI thread.
     */
    private void submitMedicationInBackground(SurveyExposomeMedication surveyResult) {
        ExecutorService es = Executors.newSingleThreadExecutor();
        try {
            FutureTask<Boolean> future = new FutureTask<Boolean>(new SurveyResultCallable(this, surveyResult, 2));
            es.submit(future);

            sent = future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            es.shutdown();
            Handler handler = new Handler(Looper.getMainLooper());
            // Job to do after coming back to UI
            handler.post(new BooleanActivityRunnable(6, this, sent));
        }
    }


    public static void onFirstAnswerChanged(SurveyExposomeMedicationActivity self, CompoundButton compoundButton, boolean isChecked) {
        self.handleFirstAnswer(compoundButton, isChecked);
    }

    /**
     * isChecked is unused here and in the other two handlers; setValue reads the state from the
     * box itself.
     */
    private void handleFirstAnswer(CompoundButton compoundButton, boolean isChecked) {
        setValue((CheckBox) compoundButton);
    }

    public static void onSecondAnswerChanged(SurveyExposomeMedicationActivity self, CompoundButton compoundButton, boolean isChecked) {
        self.handleSecondAnswer(compoundButton, isChecked);
    }

    private void handleSecondAnswer(CompoundButton compoundButton, boolean isChecked) {
        setValue((CheckBox) compoundButton);
    }

    public static void onThirdAnswerChanged(SurveyExposomeMedicationActivity self, CompoundButton compoundButton, boolean isChecked) {
        self.handleThirdAnswer(compoundButton, isChecked);
    }

    private void handleThirdAnswer(CompoundButton compoundButton, boolean isChecked) {
        setValue((CheckBox) compoundButton);
    }

    /**
     * checkBox1 excludes the other two, while checkBox2 and checkBox3 can both be ticked. The
     * setChecked(false) calls re-enter this method through the listeners and hide that box's list.
     * Example: with checkBox1 ticked, ticking checkBox2 unticks checkBox1, shows the add list and
     * leaves Submit enabled.
     */
    private void setValue(CheckBox checkBox) {
        if (checkBox.isChecked()) {
            btSubmit.setEnabled(true);
            btSubmit.setAlpha(1f);
            if (checkBox == checkBox1) {
                checkBox2.setChecked(false);
                checkBox3.setChecked(false);
            } else if (checkBox == checkBox2) {
                checkBox1.setChecked(false);
                initAddMedicationView();
            } else if (checkBox == checkBox3) {
                checkBox1.setChecked(false);
                initRemoveMedicationView();
            }
        } else {
            if (checkBox == checkBox2) {
                rvMedicationsAdd.setVisibility(View.GONE);
            } else if (checkBox == checkBox3) {
                rvMedicationsRemove.setVisibility(View.GONE);
            }
        }
        // Unticking the last ticked box disables Submit and dims it to half opacity.
        if (!checkBox1.isChecked() && !checkBox2.isChecked() && !checkBox3.isChecked()) {
            btSubmit.setEnabled(false);
            btSubmit.setAlpha(0.5f);
        }
    }
}
