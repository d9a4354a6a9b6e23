/*
 * Runs a paged survey about a COVID test. Page 1 asks which tests were taken and their results,
 * page 2 asks where symptoms were handled and when they began, page 3 asks how severe they were,
 * and page 4 asks about recovery and lingering symptoms. Checkbox and button listeners keep the
 * choices consistent and write some answers straight into the shared surveyCovidTest object, and
 * validateFields copies the rest in when the one submit button is pressed. Each press either moves
 * to the next page through updateView or, once a page ends the survey, sends the object on
 * background threads, saves it to Realm on success and leaves the screen. Picking a test date
 * loads any record saved for that date into the widgets.
 */
package edu.stanford.scgpm.phd;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseSurveyActivity;

import edu.stanford.scgpm.phd.model.realm.SurveyCovidTest;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.realm_utils.RealmUtils;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class SurveyCovidTestBaseActivity extends BaseSurveyActivity {
    /**
     * Formats every date kept by this screen, so the test date, onset date and recovery date all
     * share one fixed pattern. Locale.US keeps the digits ASCII whatever the device locale is.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private CheckBox chk_lethargy;
    private FrameLayout frm;
    /**
     * Holds the answers being collected for the current submission. Listeners and validateFields
     * write into it, and submit_test_results sends it.
     */
    SurveyCovidTest surveyCovidTest;
    private TextView recoveryDateSelected;
    private View page1;
    private View page2;
    private View page3;
    private View page4;
    private View page5;

    private Button btSubmit;
    private ProgressBar pbSubmit;

    private LinearLayout ll_antibody_result, ll_nasal_swab_result, ll_saliva_swab_result;
    /**
     * Holds the test date in the same format as dateFormat. It starts as today in
     * bindSurveyContentViews and is replaced whenever the main calendar picks a day.
     */
    private String selectedDate = "";
    /**
     * Tells onSubmitClicked whether the last successful validation ended the survey (send now) or
     * only finished a page (show the next page).
     */
    private boolean readyToSubmit = false;
    /**
     * Current survey page, from 1 to 4. validateFields raises it, and updateView shows the
     * matching page view.
     */
    private int page = 1;
    private Button[] nasalButtons;
    private Button[] salivaButtons;
    private Button[] antibodyButtons;
    private CheckBox chk_antibody_test, chk_brain_fog, chk_calf_cramps, chk_yes;
    private CheckBox chk_diffculty_concentrating, chk_no;
    private CheckBox chk_nasal_swab, chk_nasal_swab_at_home, chk_home;
    private CheckBox chk_asymtomatic, chk_hospital, chk_saliva_swab, chk_saliva_swab_at_home;
    private CheckBox chk_severe, chk_critical, chk_mild;
    private CheckBox chk_memory_challenges, chk_neuropathy, chk_moderate;
    private CheckBox chk_recovered_yes, chk_long_hauler_none, chk_recovered_no;
    private CheckBox chk_symptoms_yes;
    private LinearLayout ll_yes;
    private View ll_no_page4, ll_symptoms_yes, ll_yes_page4;
    TextView tvDateSelected;
    private TextView onsetDateSelected;
    /**
     * Onset and recovery dates in dateFormat form. They are empty or null until a calendar or a
     * loaded record fills them in.
     */
    private String onsetDate, recoveryDate;
    VMDataService mVMDataService;
    protected RealmUtils realmUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyPHDApplication)getApplicationContext()).getOrCreateApplicationComponent().inject(this);
        // Starts with an empty answer object. A record loaded later by setDate fills the widgets,
        // not this field directly.
        surveyCovidTest = new SurveyCovidTest(this);
        // Realm access is built from a private shared-preferences file, and setDate and
        // onSubmitResult get their Realm instances from it.
        realmUtils = new RealmUtils(getSharedPreferences("edu.stanford.scgpm.phd.vm", Context.MODE_PRIVATE));
    }

    /**
     * Turns a view's resource entry name into the string passed to surveyCovidTest.setValue and
     * getValue. For example, bt_positive_nasal_swab becomes "bt positive nasal swab". The button's
     * id is therefore what ties it to a stored answer.
     */
    private String getFormattedIdForView(View v) {
        String resourceName = getResources().getResourceEntryName(v.getId());
        return resourceName.toLowerCase().replace("_", " ");
    }

    /**
     * Binds the page 1 widgets. Each test checkbox shows or hides its row of result buttons, and
     * each result button marks itself as the chosen one in its group.
     */
    public void setupPage1(ScrollView scrollView) {
        chk_nasal_swab = findViewById(AppResources.id.chk_nasal_swab);
        chk_nasal_swab_at_home = findViewById(AppResources.id.chk_nasal_swab_at_home);
        chk_saliva_swab = findViewById(AppResources.id.chk_saliva_swab);
        chk_saliva_swab_at_home = findViewById(AppResources.id.chk_saliva_swab_at_home);
        chk_antibody_test = findViewById(AppResources.id.chk_antibody_test);

        // nasal
        ll_nasal_swab_result = findViewById(AppResources.id.ll_nasal_swab_result);
         // The order of this group matters in setDataFrom, where the first button whose value is
         // stored wins. setActiveButton also uses the group to find the other buttons to dim.
         nasalButtons = new Button[]{
                findViewById(AppResources.id.bt_positive_nasal_swab),
                findViewById(AppResources.id.bt_negative_nasal_swab),
                findViewById(AppResources.id.bt_inconclusive_nasal_swab)
        };

        for (Button btn : nasalButtons)
            btn.setOnClickListener(v -> resultButtonClicked(v));

        // The at-home flags are written into surveyCovidTest as soon as the box changes, not in
        // validateFields. The tint shows the checked state.
        chk_nasal_swab_at_home.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (chk_nasal_swab_at_home.isChecked()) {
                surveyCovidTest.setNasalTestAtHome(true);
                chk_nasal_swab_at_home.setButtonTintList(getColorStateList(AppResources.color.colorCardinalRed));
            } else {
                surveyCovidTest.setNasalTestAtHome(false);
                chk_nasal_swab_at_home.setButtonTintList(getColorStateList(AppResources.color.colorLightGray));

            }

        });

        chk_saliva_swab_at_home.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (chk_saliva_swab_at_home.isChecked()) {
                surveyCovidTest.setSalivaTestAtHome(true);
                chk_saliva_swab_at_home.setButtonTintList(getColorStateList(AppResources.color.colorCardinalRed));
            } else {
                surveyCovidTest.setSalivaTestAtHome(false);
                chk_saliva_swab_at_home.setButtonTintList(getColorStateList(AppResources.color.colorLightGray));
            }
        });

        // Unchecking a test hides its results and clears the stored result. Otherwise a result
        // left from before would still count in the page 1 positive-swab check after the test is
        // deselected.
        chk_nasal_swab.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (chk_nasal_swab.isChecked()) {
                ll_nasal_swab_result.setVisibility(View.VISIBLE);
                chk_nasal_swab.setButtonTintList(getColorStateList(AppResources.color.colorCardinalRed));


                // The scroll is posted so that it runs after the newly visible result row is laid
                // out. Only then does getBottom give the row's new position.
                scrollView.post(new Runnable() {
                    public void run() {
                        scrollView.smoothScrollTo(0, ll_nasal_swab_result.getBottom());
                    }
                });
            } else {
                ll_nasal_swab_result.setVisibility(View.GONE);
                chk_nasal_swab.setButtonTintList(getColorStateList(AppResources.color.colorLightGray));
                surveyCovidTest.setTestNasalResult("");

            }
        });

        // saliva
        ll_saliva_swab_result = findViewById(AppResources.id.ll_saliva_swab_result);
        salivaButtons = new Button[]{
                findViewById(AppResources.id.bt_positive_saliva_swab),
                findViewById(AppResources.id.bt_negative_saliva_swab),
                findViewById(AppResources.id.bt_inconclusive_saliva_swab)
        };

        for (Button btn : salivaButtons)
            btn.setOnClickListener(v -> resultButtonClicked(v));

        chk_saliva_swab.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (chk_saliva_swab.isChecked()) {
                ll_saliva_swab_result.setVisibility(View.VISIBLE);
                chk_saliva_swab.setButtonTintList(getColorStateList(AppResources.color.colorCardinalRed));
                scrollView.post(new Runnable() {
                    public void run() {
                        scrollView.smoothScrollTo(0, ll_saliva_swab_result.getBottom());
                    }
                });
            } else {
                ll_saliva_swab_result.setVisibility(View.GONE);
                chk_saliva_swab.setButtonTintList(getColorStateList(AppResources.color.colorLightGray));
                surveyCovidTest.setTestSalivaResult("");

            }

        });
        // antibody
        ll_antibody_result = findViewById(AppResources.id.ll_antibody_result);
        antibodyButtons = new Button[]{
                findViewById(AppResources.id.bt_positive_antibody),
                findViewById(AppResources.id.bt_positive_igg_igm_antibody),
                findViewById(AppResources.id.bt_positive_igg_only_antibody),
                findViewById(AppResources.id.bt_negative_antibody),
                findViewById(AppResources.id.bt_inconclusive_antibody),
                findViewById(AppResources.id.bt_positive_igm_only_antibody)
        };
        for (Button btn : antibodyButtons)
            btn.setOnClickListener(v -> resultButtonClicked(v));

        chk_antibody_test.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (chk_antibody_test.isChecked()) {
                ll_antibody_result.setVisibility(View.VISIBLE);
                chk_antibody_test.setButtonTintList(getColorStateList(AppResources.color.colorCardinalRed));
                scrollView.post(new Runnable() {
                    public void run() {
                        scrollView.smoothScrollTo(0, ll_antibody_result.getBottom());
                    }
                });

            } else {
                ll_antibody_result.setVisibility(View.GONE);
                chk_antibody_test.setButtonTintList(getColorStateList(AppResources.color.colorLightGray));
                surveyCovidTest.setTestAntibodyResult("");
            }

        });

    }

    /**
     * Binds page 2. Home and hospital each exclude the other and asymptomatic, and asymptomatic
     * excludes both. The symptom details stay visible while home or hospital is checked.
     */
    public void setupPage2() {
        chk_home = findViewById(AppResources.id.chk_home);
        chk_hospital = findViewById(AppResources.id.chk_hospital);
        chk_asymtomatic = findViewById(AppResources.id.chk_asymtomatic);
        ll_symptoms_yes = findViewById(AppResources.id.ll_symptoms_yes);

        chk_hospital.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateCheckBox(buttonView, isChecked);
            if (isChecked) {
                ll_symptoms_yes.setVisibility(View.VISIBLE);
                chk_asymtomatic.setChecked(false);
                chk_home.setChecked(false);

            } else {
                // Unchecking hospital keeps the symptom details shown only if home is still
                // checked.
                if (chk_home.isChecked())
                    ll_symptoms_yes.setVisibility(View.VISIBLE);
                else
                    ll_symptoms_yes.setVisibility(View.GONE);
            }

        });

        chk_home.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateCheckBox(buttonView, isChecked);
            if (isChecked) {
                ll_symptoms_yes.setVisibility(View.VISIBLE);
                chk_asymtomatic.setChecked(false);
                chk_hospital.setChecked(false);

            } else {
                if (chk_hospital.isChecked())
                    ll_symptoms_yes.setVisibility(View.VISIBLE);
                else
                    ll_symptoms_yes.setVisibility(View.GONE);
            }
        });

        // Checking asymptomatic clears home and hospital, and their listeners then hide the
        // symptom details as well.
        chk_asymtomatic.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateCheckBox(buttonView, isChecked);
            if (isChecked) {
                chk_hospital.setChecked(false);
                chk_home.setChecked(false);
                ll_symptoms_yes.setVisibility(View.GONE);

            }
        });

        // The lookups here are scoped to page 2 because page 4 reuses the same ids for calendar,
        // frm, ib_calendar and tv_date_selected. A search over the whole activity would not tell
        // the two apart.
        View pageView = findViewById(AppResources.id.page2);

        CalendarView calendarView = pageView.findViewById(AppResources.id.calendar);

        FrameLayout frm = pageView.findViewById(AppResources.id.frm);

        ImageButton ibCalendar = pageView.findViewById(AppResources.id.ib_calendar);
        ibCalendar.setOnClickListener((v) -> frm.setVisibility(View.VISIBLE));

        onsetDateSelected = pageView.findViewById(AppResources.id.tv_date_selected);
        onsetDateSelected.setText(onsetDate);

        // CalendarView's month is zero-based and Calendar.set takes it the same way, so month 0
        // formats as "01". The picker closes after one choice.
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, dayOfMonth);
            onsetDate = dateFormat.format(calendar.getTime());
            onsetDateSelected.setText(onsetDate);
            frm.setVisibility(View.GONE);


        });

    }

    /**
     * Binds page 3. The four severity boxes act like radio buttons: checking one clears the other
     * three, while unchecking the checked one leaves none selected.
     */
    public void setupPage3() {
        ll_yes = findViewById(AppResources.id.ll_yes);
        chk_mild = findViewById(AppResources.id.chk_mild);
        chk_moderate = findViewById(AppResources.id.chk_moderate);
        chk_severe = findViewById(AppResources.id.chk_severe);
        chk_critical = findViewById(AppResources.id.chk_critical);

        chk_moderate.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateCheckBox(buttonView, isChecked);
            if (isChecked) {
                chk_mild.setChecked(false);
                chk_severe.setChecked(false);
                chk_critical.setChecked(false);
            }
        });

        chk_severe.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateCheckBox(buttonView, isChecked);
            if (isChecked) {
                chk_moderate.setChecked(false);
                chk_mild.setChecked(false);
                chk_critical.setChecked(false);
            }
        });

        // mild
        chk_mild.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateCheckBox(buttonView, isChecked);
            if (isChecked) {
                chk_moderate.setChecked(false);
                chk_severe.setChecked(false);
                chk_critical.setChecked(false);
            }
        });

        chk_critical.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateCheckBox(buttonView, isChecked);
            if (isChecked) {
                chk_moderate.setChecked(false);
                chk_severe.setChecked(false);
                chk_mild.setChecked(false);
            }
        });
    }

    /**
     * Binds page 4: the recovery date picker, the recovered yes/no pair and the lingering-symptom
     * boxes. The date lookups are scoped to page 4 for the same reason as on page 2.
     */
    public void setupPage4() {

        View pageView = findViewById(AppResources.id.page4);

        CalendarView calendarView = pageView.findViewById(AppResources.id.calendar);

        FrameLayout frm = pageView.findViewById(AppResources.id.frm);

        ImageButton ibCalendar = pageView.findViewById(AppResources.id.ib_calendar);
        ibCalendar.setOnClickListener((v) -> frm.setVisibility(View.VISIBLE));

        recoveryDateSelected = pageView.findViewById(AppResources.id.tv_date_selected);
        recoveryDateSelected.setText(recoveryDate);

        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, dayOfMonth);
            recoveryDate = dateFormat.format(calendar.getTime());
            recoveryDateSelected.setText(recoveryDate);
            frm.setVisibility(View.GONE);
        });

        chk_recovered_no = pageView.findViewById(AppResources.id.chk_no);
        chk_recovered_yes = pageView.findViewById(AppResources.id.chk_yes);
        chk_brain_fog = pageView.findViewById(AppResources.id.chk_brain_fog);
        chk_long_hauler_none = pageView.findViewById(AppResources.id.chk_long_hauler_none);
        chk_diffculty_concentrating = pageView.findViewById(AppResources.id.chk_difficulty_concentrating);
        chk_memory_challenges = pageView.findViewById(AppResources.id.chk_memory_challenges);
        chk_neuropathy = findViewById(AppResources.id.chk_neuropathy);
        chk_calf_cramps = findViewById(AppResources.id.chk_cramps);
        chk_lethargy = findViewById(AppResources.id.chk_lethargy);

        ll_yes_page4 = pageView.findViewById(AppResources.id.ll_yes);
        ll_no_page4 =  pageView.findViewById(AppResources.id.ll_no);


        // Yes and no are kept opposite. Unchecking either one checks the other, so after any tap
        // exactly one is set, and the matching detail panel is shown. The listener calls end
        // without looping, because setChecked notifies only when the state actually changes.
        chk_recovered_no.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateCheckBox(buttonView, isChecked);
            if (!isChecked) {
                chk_recovered_yes.setChecked(true);
                ll_yes_page4.setVisibility(View.VISIBLE);
                ll_no_page4.setVisibility(View.GONE);

            } else {
                chk_recovered_yes.setChecked(false);
                ll_yes_page4.setVisibility(View.GONE);
                ll_no_page4.setVisibility(View.VISIBLE);
            }

        });

        // yes
        chk_recovered_yes.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateCheckBox(buttonView, isChecked);
            if (isChecked) {
                chk_recovered_no.setChecked(false);
                ll_yes_page4.setVisibility(View.VISIBLE);
                ll_no_page4.setVisibility(View.GONE);

            } else {
                chk_recovered_no.setChecked(true);
                ll_yes_page4.setVisibility(View.GONE);
                ll_no_page4.setVisibility(View.VISIBLE);
            }
        });

        // brain fog
        chk_brain_fog.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateCheckBox(buttonView, isChecked);
        });

        //none
        chk_long_hauler_none.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateCheckBox(buttonView, isChecked);
        });

        // difficulty
        chk_diffculty_concentrating.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateCheckBox(buttonView, isChecked);
        });

        // memory challenges
        chk_memory_challenges.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateCheckBox(buttonView, isChecked);
        });

        chk_neuropathy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateCheckBox(buttonView, isChecked);
        });

        chk_calf_cramps.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateCheckBox(buttonView, isChecked);
        });

        chk_lethargy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateCheckBox(buttonView, isChecked);
        });

    }

    /**
     * Wires the test date picker, the submit button and the four page views, then sets up each
     * page. The page setup must come before the final setDate, because setDataFrom sets the
     * checkboxes, buttons and text views that those methods bind.
     */
    public void bindSurveyContentViews(ScrollView scrollView) {
        tvDateSelected = findViewById(AppResources.id.tv_date_selected);
        ImageButton ibCalendar = findViewById(AppResources.id.ib_calendar);
        btSubmit = findViewById(AppResources.id.bt_submit);
        pbSubmit = findViewById(AppResources.id.pb_submit);
        CalendarView calendarView = findViewById(AppResources.id.calendar);
        frm = findViewById(AppResources.id.frm);

        chk_yes = findViewById(AppResources.id.chk_yes);
        chk_no = findViewById(AppResources.id.chk_no);
        ll_yes = findViewById(AppResources.id.ll_yes);

        page1 = findViewById(AppResources.id.page1);
        page2 = findViewById(AppResources.id.page2);
        page3 = findViewById(AppResources.id.page3);
        page4 = findViewById(AppResources.id.page4);

        // Only page 1 is shown at first, which matches page starting at 1.
        page2.setVisibility(View.GONE);
        page3.setVisibility(View.GONE);
        page4.setVisibility(View.GONE);

        // The test date defaults to today and is stored right away, so a survey sent without
        // touching the calendar still carries a date.
        selectedDate = dateFormat.format(new Date());
        surveyCovidTest.setCovidTestDate(selectedDate);
        ibCalendar.setOnClickListener((v) -> {
            frm.setVisibility(View.VISIBLE);
        });

        // A new test date goes into surveyCovidTest, and setDate then reloads the form from any
        // record saved for that date.
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, dayOfMonth);
            selectedDate = dateFormat.format(calendar.getTime());
            surveyCovidTest.setCovidTestDate(selectedDate);
            setDate(selectedDate);
            frm.setVisibility(View.GONE);

        });

        btSubmit.setText(AppResources.string.submit);
        btSubmit.setEnabled(true);
        btSubmit.setOnClickListener(this::onSubmitClicked);

        setupPage1(scrollView);
        setupPage2();
        setupPage3();
        setupPage4();

        // Loads a record already saved for today, if there is one, into the freshly bound widgets.
        setDate(selectedDate);
    }


    /**
     * Shows the date and fills the form from the first Realm record whose covidTestDate equals it,
     * or from a blank SurveyCovidTest when there is none. If no Realm instance can be obtained,
     * only the text is updated and the form keeps its current state.
     */
    public void setDate(String date) {

        tvDateSelected.setText(date);
        Realm realm;
        try {
            realm = realmUtils.getRealmInstance();
        } catch (Exception e) {
            return;
        }

        RealmQuery<SurveyCovidTest> query = realm.where(SurveyCovidTest.class);
        query.equalTo("covidTestDate", date);
        SurveyCovidTest test = query.findFirst();
        if (test != null) {
            // copyFromRealm gives a detached copy, so setFinalValues and the reads that follow
            // work on plain objects and not on the live Realm record.
            test = realm.copyFromRealm(test);
            test.setFinalValues(this);
            setDataFrom(test);
        } else {
            setDataFrom(new SurveyCovidTest(this));
        }

    }

    /**
     * The one button serves as both "next" and "submit". validateFields decides which, by setting
     * readyToSubmit, and a failed validation leaves the page as it is.
     */
    private void onSubmitClicked(View view) {
        boolean valid = validateFields();
        if (valid) {
            if (!readyToSubmit)
                updateView();
            else if (readyToSubmit) {
                submit_test_results();
            }
        }
    }

    /**
     * Runs on a worker thread through runSubmitTask and returns whether the service accepted the
     * answers.
     */
    private Boolean sendSurveyResult() {
        return mVMDataService.sendSurveyCovidResultToVM(surveyCovidTest);
    }

    /**
     * Runs on the main thread through the Handler posted by runSubmitTask. It re-enables the
     * button in both outcomes. The answers are saved to Realm and the screen closed only when
     * sending succeeded, so a failed send leaves the user on the page to try again.
     */
    private void onSubmitResult(boolean result) {
        updateSubmitButtonState(false);
        if (result) {

            Realm realm = realmUtils.getRealmInstance();
            realm.beginTransaction();
            // copyToRealmOrUpdate inserts the object, or overwrites the stored object that has the
            // same primary key.
            realm.copyToRealmOrUpdate(surveyCovidTest);
            realm.commitTransaction();
            Toast.makeText(this.getApplicationContext(), "Thank you for your input.", Toast.LENGTH_SHORT).show();

            onBackPressed();
        } else {
            Toast.makeText(this.getApplicationContext(), "Unable to process your input at this time.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the executor thread started by submit_test_results. It starts a second executor for
     * the network call and blocks on its result. The finally block always posts the outcome to the
     * main looper, so the button is restored even when the call fails or is interrupted and result
     * stays false.
     */
    private void runSubmitTask() {

        ExecutorService executor = Executors.newSingleThreadExecutor();
        boolean result = false;
        try {
            Callable<Boolean> sendSurveyResult = this::sendSurveyResult;
            FutureTask<Boolean> sendSurveyResultFuture = new FutureTask<Boolean>(sendSurveyResult);
            executor.submit(sendSurveyResultFuture);
            result = sendSurveyResultFuture.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            executor.shutdown();

            Handler mainHandler = new Handler(Looper.getMainLooper());

            if (result) {
                mainHandler.post(() -> onSubmitResult(true));
            } else {
                mainHandler.post(() -> onSubmitResult(false));
            }
        }
    }

    public void submit_test_results() {

        // The date sent is whatever the date text view shows, which setDate keeps in step with the
        // calendar choice.
        this.surveyCovidTest.setCovidTestDate(this.tvDateSelected.getText().toString());

        // The button is disabled and the progress bar shown before the work starts. This blocks a
        // second press until onSubmitResult resets them.
        updateSubmitButtonState(true);

        ExecutorService executor = Executors.newSingleThreadExecutor();

        Runnable storeTestResultRunnable = this::runSubmitTask;

        // The Runnable is wrapped with a null result because nothing waits on this future.
        // Shutting the executor down right away lets its single task finish and the thread end.
        FutureTask<?> defaultSubmitFuture = new FutureTask<Object>(storeTestResultRunnable, null);
        executor.submit(defaultSubmitFuture);
        executor.shutdown();

    }

    /**
     * true means a send is in progress: the button is disabled and the spinner shown. false
     * restores the button with the continue label and hides the spinner.
     */
    private void updateSubmitButtonState(boolean sending) {
        if (!sending) {
            btSubmit.setText(AppResources.string.continuebutton);
            btSubmit.setEnabled(true);
            pbSubmit.setVisibility(View.GONE);

        } else {
            btSubmit.setText(AppResources.string.submit);
            btSubmit.setEnabled(false);
            pbSubmit.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows only the view for the current page and hides the others. A page value outside 1 to 4
     * changes nothing.
     */
    private void updateView() {
        if (page == 1) {
            page1.setVisibility(View.VISIBLE);
            page2.setVisibility(View.GONE);
            page3.setVisibility(View.GONE);
            page4.setVisibility(View.GONE);
            btSubmit.setText(AppResources.string.submit);
            return;
        }

        if (page == 2) {

            page2.setVisibility(View.VISIBLE);
            page1.setVisibility(View.GONE);
            page3.setVisibility(View.GONE);
            page4.setVisibility(View.GONE);
            btSubmit.setText(AppResources.string.submit);
            return;
        }
        if (page == 3) {

            page1.setVisibility(View.GONE);
            page2.setVisibility(View.GONE);
            page3.setVisibility(View.VISIBLE);
            page4.setVisibility(View.GONE);
            btSubmit.setText(AppResources.string.submit);

            return;
        }
        if (page == 4) {
            page4.setVisibility(View.VISIBLE);
            page1.setVisibility(View.GONE);
            page2.setVisibility(View.GONE);
            page3.setVisibility(View.GONE);

            btSubmit.setText(AppResources.string.submit);
        }

    }

    /**
     * Checks the current page and copies its answers into surveyCovidTest. On success it advances
     * page, except on page 4 and when the page ends the survey. readyToSubmit starts false on every
     * call and is set true only by the paths that end the survey.
     */
    private boolean validateFields() {
        readyToSubmit = false;
        if (page == 1) {
            // A checked test whose result is still null or empty means none of its result buttons
            // was pressed.
            if (chk_nasal_swab.isChecked() && (surveyCovidTest.getTestNasalResult() == null || surveyCovidTest.getTestNasalResult().isEmpty())) {
                Toast.makeText(getApplicationContext(), "Please select a test result", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (chk_antibody_test.isChecked() && (surveyCovidTest.getTestAntibodyResult() == null || surveyCovidTest.getTestAntibodyResult().isEmpty())) {
                Toast.makeText(getApplicationContext(), "Please select a test result", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (chk_saliva_swab.isChecked() && (surveyCovidTest.getTestSalivaResult() == null || surveyCovidTest.getTestSalivaResult().isEmpty())) {
                Toast.makeText(getApplicationContext(), "Please select a test result", Toast.LENGTH_SHORT).show();
                return false;
            }

            // At least one of the three tests must be selected before page 1 passes.
            if (!chk_saliva_swab.isChecked() && !chk_nasal_swab.isChecked() && !chk_antibody_test.isChecked()) {
                Toast.makeText(getApplicationContext(), "Please select a test", Toast.LENGTH_SHORT).show();
                return false;
            }

            // Without a positive swab result the survey is submitted right away
            boolean noPositiveSwab = true;
            // getTestNasalResult cannot be null here, because a checked nasal box with no result
            // already returned above. The same holds for saliva below.
            if (chk_nasal_swab.isChecked() && surveyCovidTest.getTestNasalResult().contains("Positive")) {
                noPositiveSwab = false;
            }
            if (chk_saliva_swab.isChecked() && surveyCovidTest.getTestSalivaResult().contains("Positive")) {
                noPositiveSwab = false;
            }
            // Example: only the antibody test is checked, or both swabs are checked with no
            // positive result. noPositiveSwab stays true and the survey is sent from page 1. A
            // nasal result containing "Positive" moves the user on to page 2 instead.
            if (noPositiveSwab) {
                readyToSubmit = true;
            }
            if (!readyToSubmit) page++;
            return true;
        }

        if (page == 2) {

            // Home or hospital means symptoms were present, so an onset date is required before
            // moving to page 3.
            if (chk_home.isChecked() || chk_hospital.isChecked()) {
                surveyCovidTest.setAtHome(chk_home.isChecked());
                surveyCovidTest.setAtHospital(chk_hospital.isChecked());
                surveyCovidTest.setAsymptomatic(chk_asymtomatic.isChecked());
                // If no calendar choice was made on this visit, the date already on screen is
                // used, for example one filled in from a loaded record.
                if(onsetDate == null || onsetDate.isEmpty()) {
                    onsetDate = onsetDateSelected.getText().toString();
                }
                // onsetDate is not null here, because the line above replaced a null value with
                // the on-screen text.
                if(onsetDate.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please select a onset date", Toast.LENGTH_SHORT).show();
                    return false;
                }
                surveyCovidTest.setOnsetDate(onsetDate);
            } else if(chk_asymtomatic.isChecked()){
                readyToSubmit = true;
                    surveyCovidTest.setExperiencedSymptoms(false);
                    surveyCovidTest.setAsymptomatic(true);
                    surveyCovidTest.setOnsetDate(null);

            } else {
                Toast.makeText(getApplicationContext(), "Please select an option", Toast.LENGTH_SHORT).show();

                return false;
            }
            if (!readyToSubmit) page++;
            return true;
        }
        if (page == 3) {

            if (chk_mild.isChecked() || chk_moderate.isChecked() || chk_severe.isChecked() || chk_critical.isChecked()) {

                surveyCovidTest.setExperiencedSymptoms(true);

                // If more than one box were checked, the first in this order would win. The page 3
                // listeners keep at most one checked.
                if (chk_mild.isChecked()) surveyCovidTest.setSymptomType("Mild");
                else if (chk_moderate.isChecked()) surveyCovidTest.setSymptomType("Moderate");
                else if (chk_severe.isChecked()) surveyCovidTest.setSymptomType("Severe");
                else if (chk_critical.isChecked()) surveyCovidTest.setSymptomType("Critical");
                page++;
                return true;
            }
            // After this message, control falls past the page 4 block, because page is still 3,
            // and returns true without advancing. onSubmitClicked then calls updateView, which
            // shows page 3 again.
            Toast.makeText(getApplicationContext(), "Please select an option", Toast.LENGTH_SHORT).show();

        }
        if (page == 4) {
            // As on page 2, the on-screen recovery date is used when no calendar choice was made
            // on this visit.
            if (recoveryDate == null || recoveryDate.isEmpty()) {
                recoveryDate = recoveryDateSelected.getText().toString();
            }
            // The page fails unless "yes" is checked with a date, or "no" is checked. "Yes" with
            // an empty date and "no" unchecked brings up the message.
            if ((!chk_recovered_yes.isChecked() || recoveryDate == null || recoveryDate.isEmpty())
                    && !chk_recovered_no.isChecked()) {
                Toast.makeText(getApplicationContext(), "Please answer all the questions", Toast.LENGTH_SHORT).show();
                return false;
            } else if (chk_recovered_yes.isChecked() && recoveryDate != null && !recoveryDate.isEmpty()) {
                surveyCovidTest.setRecovered(true);
                surveyCovidTest.setRecoveredDate(recoveryDate);
                surveyCovidTest.setBrainFog(chk_brain_fog.isChecked());
                surveyCovidTest.setNoLongHaulerSymptom(chk_long_hauler_none.isChecked());
                surveyCovidTest.setDifficultyConsentrating(chk_diffculty_concentrating.isChecked());
                surveyCovidTest.setMemoryChallenges(chk_memory_challenges.isChecked());
                surveyCovidTest.setNeuropathy(chk_neuropathy.isChecked());
                surveyCovidTest.setCalfCramps(chk_calf_cramps.isChecked());
                surveyCovidTest.setLethargy(chk_lethargy.isChecked());
            } else {
                surveyCovidTest.setRecovered(false);
                recoveryDate = "";
                surveyCovidTest.setRecoveredDate("");
            }
            // Page 4 always ends the survey once it passes. Page is not raised, so a failed send
            // leaves the user on page 4.
            readyToSubmit = true;
        }
        return true;
    }

    /**
     * Saves the pressed button's formatted id as the chosen value, then highlights it within its
     * own group.
     */
    private void resultButtonClicked(View view) {
        String value = getFormattedIdForView(view);
        surveyCovidTest.setValue(value);
        setActiveButton((Button) view);
    }

    /**
     * Highlights the pressed button and dims the other buttons in its group. A button in none of
     * the three groups keeps an empty group, so only it changes.
     */
    private void setActiveButton(Button button) {
        button.setBackground(getDrawable(AppResources.drawable.rectangle_active));
        button.setTextColor(getColor(AppResources.color.colorWhite));

        Button[] groupButtons = new Button[0];
        if (Arrays.asList(nasalButtons).contains(button)) {
            groupButtons = nasalButtons;
        } else if (Arrays.asList(salivaButtons).contains(button)) {
            groupButtons = salivaButtons;
        } else if (Arrays.asList(antibodyButtons).contains(button)) {
            groupButtons = antibodyButtons;
        }

        for (Button groupButton : groupButtons) {
            if (groupButton != button) {
                groupButton.setBackground(getDrawable(AppResources.drawable.rectangle));
                groupButton.setTextColor(getColor(AppResources.color.colorLightGray));
            }
        }
    }

    /**
     * Every checkbox listener goes through here, not only those on page 4. It relies on setupPage4
     * having bound the long-hauler boxes. "None" excludes the symptom boxes, and checking any
     * long-hauler symptom box clears "none".
     */
    public void updateCheckBox(CompoundButton buttonView, Boolean isChecked) {


        // Checking "none" unchecks the six symptom boxes. Each of those calls comes back here with
        // false and only changes the tint, so the cascade ends after one level.
        if (isChecked) {
            buttonView.setButtonTintList(getColorStateList(AppResources.color.colorCardinalRed));
            if (buttonView == chk_long_hauler_none) {
                chk_brain_fog.setChecked(false);
                chk_calf_cramps.setChecked(false);
                chk_memory_challenges.setChecked(false);
                chk_neuropathy.setChecked(false);
                chk_lethargy.setChecked(false);
                chk_diffculty_concentrating.setChecked(false);
            } else if (chk_long_hauler_none.isChecked() && (buttonView == chk_brain_fog || buttonView == chk_calf_cramps
                    || buttonView == chk_memory_challenges || buttonView == chk_neuropathy
                    || buttonView == chk_lethargy || buttonView == chk_diffculty_concentrating)) {
                // This call comes back here with false for the "none" box, which only turns its
                // tint gray.
                chk_long_hauler_none.setChecked(false);
            }
        } else {
            buttonView.setButtonTintList(getColorStateList(AppResources.color.colorLightGray));
        }
    }

    /**
     * The parameter hides the field of the same name. This method reads the loaded record and only
     * sets widgets. Side effects still reach the field: setChecked fires the listeners (unchecking
     * a test clears its stored result) and resultButtonClicked writes into this.surveyCovidTest.
     */
    private void setDataFrom(SurveyCovidTest surveyCovidTest) {

        // Answers the record lacks show unchecked, not as the previous date left them.
        for (CheckBox box : new CheckBox[]{chk_mild, chk_moderate, chk_severe, chk_critical, chk_home, chk_hospital, chk_asymtomatic, chk_brain_fog, chk_long_hauler_none, chk_diffculty_concentrating, chk_memory_challenges, chk_neuropathy, chk_calf_cramps, chk_lethargy}) box.setChecked(false);
        String symptomType = surveyCovidTest.getSymptomType();
        // An unknown or null symptom type leaves all four severity boxes unchecked.
        if ("Mild".equals(symptomType)) {
            chk_mild.setChecked(true);
        } else if ("Moderate".equals(symptomType)) {
            chk_moderate.setChecked(true);
        } else if ("Severe".equals(symptomType)) {
            chk_severe.setChecked(true);
        } else if ("Critical".equals(symptomType)) {
            chk_critical.setChecked(true);
        }

        // Hospital takes priority over home, and home over asymptomatic. A record with none of
        // them keeps the three boxes cleared by the reset above.
        boolean atHospital = surveyCovidTest.isAtHospital();
        if (atHospital) {
            chk_hospital.setChecked(true);
            chk_home.setChecked(false);
            chk_asymtomatic.setChecked(false);
        } else {
            if (surveyCovidTest.isAtHome()) {
                chk_home.setChecked(true);
                chk_hospital.setChecked(false);
                chk_asymtomatic.setChecked(false);
            } else if (surveyCovidTest.isAsymptomatic()) {
                chk_asymtomatic.setChecked(true);
                chk_home.setChecked(false);
                chk_hospital.setChecked(false);
            }
        }

        // A null date is shown as empty and kept as "". The page 2 and page 4 checks then treat it
        // as unanswered.
        if (surveyCovidTest.getOnsetDate() != null) {
            onsetDate = surveyCovidTest.getOnsetDate();
            onsetDateSelected.setText(onsetDate);
        } else {
            onsetDateSelected.setText("");
            onsetDate = "";
        }

        if (surveyCovidTest.getRecoveredDate() != null) {
            recoveryDate = surveyCovidTest.getRecoveredDate();
            recoveryDateSelected.setText(recoveryDate);
        } else {
            recoveryDate = "";
            recoveryDateSelected.setText("");
        }

        // Setting "yes" fires its listener, which clears "no" and shows the details. In the other
        // branch, checking "no" fires its own listener, which leaves "yes" clear and shows the
        // "no" panel.
        if (surveyCovidTest.isRecovered()) {
            chk_recovered_yes.setChecked(true);
            ll_yes_page4.setVisibility(View.VISIBLE);
        } else {
            chk_recovered_yes.setChecked(false);
            ll_yes_page4.setVisibility(View.GONE);
            chk_recovered_no.setChecked(true);
        }

        // These flags are only ever set to true, which is enough because the reset loop at the
        // start of this method cleared every box.
        if (surveyCovidTest.isBrainFog()) {
            chk_brain_fog.setChecked(true);
        }

        if (surveyCovidTest.isNoLongHaulerSymptom()) {
            chk_long_hauler_none.setChecked(true);
        }

        if (surveyCovidTest.isDifficultyConsentrating()) {
            chk_diffculty_concentrating.setChecked(true);
        }

        if (surveyCovidTest.isCalfCramps()) {
            chk_calf_cramps.setChecked(true);
        }

        if (surveyCovidTest.isLethargy()) {
            chk_lethargy.setChecked(true);
        }

        if (surveyCovidTest.isNeuropathy()) {
            chk_neuropathy.setChecked(true);
        }

        // A date whose record lacks a test shows it unchecked, not as the previous date left it.
        for (CheckBox box : new CheckBox[]{chk_nasal_swab, chk_nasal_swab_at_home, chk_saliva_swab, chk_saliva_swab_at_home, chk_antibody_test}) box.setChecked(false);
        // The first nasal button whose value the record reports as set checks the nasal box, is
        // re-selected through resultButtonClicked (which dims the others) and ends the loop.
        // Buttons checked before the match are dimmed one by one here.
        for (Button btn : nasalButtons) {
            String value = getFormattedIdForView(btn);
            if (surveyCovidTest.getValue(value)) {
                chk_nasal_swab.setChecked(true);
                resultButtonClicked(btn);
                if (surveyCovidTest.getTestNasalAtHome()) {
                    chk_nasal_swab_at_home.setChecked(true);
                } else {
                    chk_nasal_swab_at_home.setChecked(false);
                }

                break;
            } else {
                btn.setBackground(getDrawable(AppResources.drawable.rectangle));
                btn.setTextColor(getColor(AppResources.color.colorLightGray));
            }
        }
        for (Button btn : salivaButtons) {
            String value = getFormattedIdForView(btn);
            if (surveyCovidTest.getValue(value)) {
                chk_saliva_swab.setChecked(true);
                resultButtonClicked(btn);
                if (surveyCovidTest.getTestSalivaAtHome()) {
                    chk_saliva_swab_at_home.setChecked(true);
                } else {
                    chk_saliva_swab_at_home.setChecked(false);
                }
                break;
            } else {
                btn.setBackground(getDrawable(AppResources.drawable.rectangle));
                btn.setTextColor(getColor(AppResources.color.colorLightGray));
            }
        }

        // Antibody results have no at-home box. Otherwise this follows the same first-match rule
        // as the nasal and saliva loops.
        for (Button btn : antibodyButtons) {
            String value = getFormattedIdForView(btn);
            if (surveyCovidTest.getValue(value)) {
                chk_antibody_test.setChecked(true);
                resultButtonClicked(btn);

                break;
            } else {
                btn.setBackground(getDrawable(AppResources.drawable.rectangle));
                btn.setTextColor(getColor(AppResources.color.colorLightGray));
            }
        }
    }
}
