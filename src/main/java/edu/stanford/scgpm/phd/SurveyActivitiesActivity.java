/*
 * Records a checklist of activities and symptoms for one date and submits it to the VM data
 * service. onCreate loads any answers already saved in Realm for the date given in the intent.
 * Every checkbox change writes into one shared SurveyActivities object, keyed by the checkbox's
 * resource entry name. The travel and stress boxes show or clear their sub-options. Submitting
 * stamps the date on that object, sends it on a background thread and posts the outcome to the
 * main thread, where a success is stored in Realm and the screen closes. onCreate must inject the
 * service and create realmUtils before bindViews and setDate run.
 */
package edu.stanford.scgpm.phd;

import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import edu.stanford.scgpm.phd.model.realm.SurveyActivities;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.realm_utils.RealmUtils;

import io.realm.RealmQuery;
import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;

public class SurveyActivitiesActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Dates are shown, stored and queried in Realm as strings in this pattern, so the picker and
     * the stored records must agree on it.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Outcome of the last send. It is written on a background thread in executeSubmit.
     */
    boolean sent = false;
    @Inject
    VMDataService mVMDataService;
    /**
     * Every checkbox on the screen, 22 in all. Loading, enabling and the change listener all
     * iterate this array, so a checkbox left out of it is never saved.
     */
    private CheckBox[] boxArray;
    private CheckBox[] travelArray;
    private CheckBox[] stressArray;
    private View travelContainer;
    private View stressContainer;
    private View calendarContainer;
    private TextView tvDateSelected;
    private Button btSubmit;
    private ProgressBar pbSubmit;
    private CheckBox chk_travel;
    private CheckBox chk_stress;
    private String selectedDate = "";
    private RealmUtils realmUtils;
    /**
     * The single answer object that the listeners edit and submitSurvey sends. setDate changes
     * only the boxes, whose listeners then copy the changes back into this object.
     */
    private final SurveyActivities surveyActivities = new SurveyActivities();

    private void goBack(DialogInterface dialog, int which) {
        onBackPressed();
    }

    private static void ignoreDialog(DialogInterface dialog, int which) {
    }

    /**
     * Asks before leaving: "Yes" goes back, and "No" just closes the dialog.
     */
    private void displayBackDialog(View view) {
        AlertDialog.Builder backDialog = new AlertDialog.Builder(new ContextThemeWrapper(SurveyActivitiesActivity.this, R.style.AlertDialogTheme));
        backDialog.setMessage(R.string.survey_back_dialog_text)
                .setPositiveButton("Yes", this::goBack)
                .setNegativeButton("No", SurveyActivitiesActivity::ignoreDialog)
                .show();
    }

    private void revealCalendar(View view) {
        calendarContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The month is zero-based in both CalendarView and Calendar, so it is passed straight through.
     * The formatted date is shown, loads that day's saved answers, and then the picker hides.
     */
    private void applySelectedDate(CalendarView calendarView, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        setDate(selectedDate = dateFormat.format(calendar.getTime()));
        calendarContainer.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // create_application_component
        MyPHDApplication application = (MyPHDApplication) getApplicationContext();
        // mVMDataService is null until this injection runs.
        application.getOrCreateApplicationComponent().inject(this);

        setContentView(R.layout.activity_survey_activities);
        SharedPreferences vmSharedPrefs = getSharedPreferences("edu.stanford.scgpm.phd.vm", Context.MODE_PRIVATE);
        // realmUtils must exist before setDate, which queries Realm through it.
        realmUtils = new RealmUtils(vmSharedPrefs);

        bindViews();

        Bundle bundle = getIntent().getExtras();
        // A launch without any extras throws here. A missing "surveyDate" gives an empty date,
        // which leaves the date blank and blocks submission until a date is picked.
        Objects.requireNonNull(bundle);
        String date = bundle.getString("surveyDate", "");
        setDate(date);
    }

    /**
     * Runs on a worker thread. Its Boolean result becomes the value stored in sent.
     */
    private Boolean postSurveyResult() {
        return mVMDataService.sendSurveyActivityResultToVM(surveyActivities);
    }

    /**
     * Runs on the main thread. It unlocks the form first, then on success saves the submitted
     * object. copyToRealmOrUpdate replaces any stored record with the same primary key, so
     * resubmitting a day overwrites it.
     */
    private void applySubmitResult(boolean result) {
        updateSubmitButtonState(false);

        if (result) {
            Realm realm = realmUtils.getRealmInstance();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(surveyActivities);
            realm.commitTransaction();

            Toast.makeText(getApplicationContext(), "Thank you for your input.", Toast.LENGTH_SHORT).show();
            onBackPressed();
        } else {
            Toast.makeText(getApplicationContext(), "Unable to process your input at this time.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the thread started by submitSurvey and blocks on a second single-thread executor
     * until the send finishes. The finally block posts a result to the main looper even after an
     * exception or interrupt. In that case sent keeps its previous value, which starts as false.
     */
    private void executeSubmit() {
        ExecutorService executor = Executors.newSingleThreadExecutor();

        try {
            Callable<Boolean> callable = this::postSurveyResult;
            FutureTask<Boolean> future = new FutureTask<>(callable);
            executor.submit(future);
            this.sent = future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            return;
        } finally {
            executor.shutdown();
            // A local copy so that the lambda captures one fixed value.
            boolean sent = this.sent;
            new Handler(Looper.getMainLooper()).post(() -> applySubmitResult(sent));
        }
    }

    /**
     * Each box reads the value stored under its resource entry name, so the box with id
     * chk_fatigue reads the key "chk_fatigue". setChecked fires the listener only when a box's
     * state actually changes.
     */
    private void setDataFrom(SurveyActivities surveyActivities) {
        for (CheckBox box : boxArray) {
            box.setChecked(surveyActivities.getValue(getResources().getResourceEntryName(box.getId())));
        }
    }

    private void setDate(String date) {
        tvDateSelected.setText(date);

        // Takes the first stored record whose activitiesDate equals the string. When none is
        // found, a blank SurveyActivities unchecks every box.
        Realm realm = realmUtils.getRealmInstance();
        RealmQuery query = realm.where(SurveyActivities.class);
        query.equalTo("activitiesDate", date);
        SurveyActivities result = (SurveyActivities) query.findFirst();
        if (null != result) {
            setDataFrom(result);
        } else {
            setDataFrom(new SurveyActivities());
        }
    }

    private void submitSurvey(View view) {
        // The date is read from the text view, which both the intent and the calendar picker fill.
        if (tvDateSelected.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please select a date", Toast.LENGTH_SHORT).show();
        } else {
            // The form is locked before the background work starts, so answers cannot change
            // during the send.
            updateSubmitButtonState(true);

            // The date is set on the shared object on the main thread, before the background task
            // reads it.
            surveyActivities.setActivitiesDate(tvDateSelected.getText().toString());
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // FutureTask wraps a Runnable with a null result, and nothing waits on it. shutdown
            // still lets the queued task run before the thread ends.
            FutureTask<Boolean> future = new FutureTask<>(this::executeSubmit, null);
            executor.submit(future);
            executor.shutdown();
        }
    }

    /**
     * true disables all boxes and the calendar button, hides the picker and swaps the button label
     * for the progress bar. false restores the button and progress bar.
     */
    private void updateSubmitButtonState(boolean running) {
        for (CheckBox box : boxArray) {
            box.setEnabled(!running);
        }
        findViewById(R.id.ib_calendar).setEnabled(!running);
        if (running) {
            calendarContainer.setVisibility(View.GONE);
            btSubmit.setText("");
            btSubmit.setEnabled(false);
            pbSubmit.setVisibility(View.VISIBLE);
        } else {
            btSubmit.setText(R.string.submit);
            btSubmit.setEnabled(true);
            pbSubmit.setVisibility(View.INVISIBLE);
        }
    }

    private void bindViews() {
        TextView header = findViewById(R.id.tv_header);
        header.setText(R.string.as_title);

        travelContainer = findViewById(R.id.ll_travel);
        stressContainer = findViewById(R.id.ll_stress);
        calendarContainer = findViewById(R.id.frm);

        tvDateSelected = findViewById(R.id.tv_date_selected);
        btSubmit = findViewById(R.id.bt_submit);
        pbSubmit = findViewById(R.id.pb_submit);

        chk_travel = findViewById(R.id.chk_travel);
        chk_stress = findViewById(R.id.chk_stress);

        CheckBox airline = findViewById(R.id.chk_travel_airline);
        CheckBox travel_other = findViewById(R.id.chk_travel_other);

        CheckBox stress_elevated = findViewById(R.id.chk_stress_elevated);
        CheckBox stress_work = findViewById(R.id.chk_stress_work);
        CheckBox stress_home = findViewById(R.id.chk_stress_home);
        CheckBox stress_other = findViewById(R.id.chk_stress_other);

        boxArray = new CheckBox[]{chk_travel, airline, travel_other, stress_elevated,
                stress_work, stress_home, stress_other, chk_stress,
                findViewById(R.id.chk_none),
                findViewById(R.id.chk_feeling_ill),
                findViewById(R.id.chk_fatigue),
                findViewById(R.id.chk_sleep),
                findViewById(R.id.chk_mood),
                findViewById(R.id.chk_menstruation),
                findViewById(R.id.chk_exercise),
                findViewById(R.id.chk_gathering),
                findViewById(R.id.chk_alcohol),
                findViewById(R.id.chk_food),
                findViewById(R.id.chk_entertainment),
                findViewById(R.id.chk_injury),
                findViewById(R.id.chk_altitude),
                findViewById(R.id.chk_other)
        };

        // These sub-option groups are cleared whenever their parent box is unchecked.
        travelArray = new CheckBox[]{airline, travel_other};
        stressArray = new CheckBox[]{stress_elevated, stress_work, stress_home, stress_other};

        for (CheckBox chk : boxArray) {
            // One listener handles every box, so every change reaches surveyActivities.
            chk.setOnCheckedChangeListener(this::checkedChanged);
        }

        findViewById(R.id.tv_back).setOnClickListener(this::displayBackDialog);
        findViewById(R.id.ib_calendar).setOnClickListener(this::revealCalendar);
        ((CalendarView) findViewById(R.id.calendar)).setOnDateChangeListener(this::applySelectedDate);

        btSubmit.setOnClickListener(this::submitSurvey);
    }

    /*
     * checkbox listeners
     */

    private void checkedChanged(CompoundButton button, boolean on) {
        // Checked boxes are tinted cardinal red and unchecked ones light gray.
        if (on) {
            button.setButtonTintList(getColorStateList(R.color.colorCardinalRed));
        } else {
            button.setButtonTintList(getColorStateList(R.color.colorLightGray));
        }

        if (button == chk_travel) {
            if (on) {
                travelContainer.setVisibility(View.VISIBLE);
            } else {
                // Unchecking each sub-option fires this listener again for it, so its saved value
                // also becomes false.
                for (CheckBox chk : travelArray) {
                    chk.setChecked(false);
                }
                travelContainer.setVisibility(View.GONE);
            }
        }

        if (button == chk_stress) {
            if (on) {
                stressContainer.setVisibility(View.VISIBLE);
            } else {
                for (CheckBox chk : stressArray) {
                    chk.setChecked(false);
                }
                stressContainer.setVisibility(View.GONE);
            }
        }

        // The entry name is the key, matching the lookup in setDataFrom.
        int id = button.getId();
        String name = getResources().getResourceEntryName(id);

        surveyActivities.setValue(name, on);
    }
}
