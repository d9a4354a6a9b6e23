/*
 * Records, for one survey date passed in the launching intent, which vaccinations were taken: up
 * to seven COVID doses, each with a provider and a date, plus a flu date and an "other" date.
 * onCreate binds the views and then loads the Realm record whose vaccinationDate equals that
 * survey date. If no record exists, it first creates and stores a blank one, and then fills the
 * form from the record. Every checkbox change shows or hides its panel and writes the box state to
 * the record in its own transaction, while saveData writes the text fields. Submit validates the
 * checked entries, saves, and sends a detached copy through VMDataService off the UI thread. A
 * main-looper Handler then brings the result back to store the record and close the screen, or to
 * show an error.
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import edu.stanford.scgpm.phd.model.realm.SurveyVaccination;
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
import org.apache.commons.lang3.time.FastDateFormat;

public class SurveyVaccinationActivity extends base.BaseSurveyActivity {

    /**
     * Formats the dates picked in setupCalendar's listener as yyyy-MM-dd with US digits. That text
     * is what saveData stores, what setDataFrom puts back, and what validate tests for emptiness.
     * It is used only from UI listeners, so it is never shared between threads.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * There are seven parallel sets of dose widgets, numbered 1 to 7, plus flu and other. A dose's
     * checkbox, provider field, date text and container must stay matched in bindViews, saveData,
     * setDataFrom, checkedChanged and validate.
     */
    private AutoCompleteTextView acProviderDose1, acProviderDose2, acProviderDose3, acProviderDose4, acProviderDose5, acProviderDose6, acProviderDose7;
    private CheckBox chkCovid, chkDose1, chkDose2, chkDose3, chkDose4, chkDose5, chkDose6, chkDose7, chkFlu, chkOther;
    private TextView tvDose1Date, tvDose2Date, tvDose3Date, tvDose4Date, tvDose5Date, tvDose6Date, tvDose7Date, tvFluDate, tvOtherDate;

    private View covidContainer, fluContainer, otherContainer;
    private View providerContainerDose1, providerContainerDose2, providerContainerDose3, providerContainerDose4, providerContainerDose5, providerContainerDose6, providerContainerDose7;
    private Button btSubmit;
    private ProgressBar pbSubmit;
    /**
     * Holds the seven dose boxes in dose order. bindViews gives each of them the shared listener,
     * and checkedChanged unchecks all of them when chkCovid is cleared.
     */
    private CheckBox[] covidArray;
    /**
     * Reached only through sendSurveyToVm, which runs on a worker thread.
     */
    VMDataService mVMDataService;
    private RealmUtils realmUtils;
    /**
     * The record for selectedDate. After restoreData it is the object the Realm query returned.
     * checkedChanged, saveData and handleSubmitResult all write it inside transactions on the UI
     * thread.
     */
    private SurveyVaccination surveyVaccination;
    private String selectedDate;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyPHDApplication) getApplicationContext()).getOrCreateApplicationComponent().inject(this);
        setContentView(AppResources.layout.activity_survey_vaccination);
        SharedPreferences vmPrefs = getSharedPreferences("edu.stanford.scgpm.phd.vm", MODE_PRIVATE);
        realmUtils = new RealmUtils(vmPrefs);
        bindViews();
        Bundle extras = getIntent().getExtras();
        // Throws NullPointerException when the activity is started with no extras, so the screen
        // cannot open without a bundle.
        Objects.requireNonNull(extras);
        selectedDate = extras.getString("surveyDate","");
        // Must come after bindViews and after selectedDate is set. It queries by selectedDate, and
        // setDataFrom writes into views whose listeners are already attached, so restoring a
        // checked box also fires checkedChanged.
        restoreData();
    }

    /**
     * Each dose, flu and other container reuses the same child ids for its date text and calendar
     * parts. That is why those children are looked up through their container and not through the
     * activity.
     */
    private void bindViews() {
        ((TextView) findViewById(AppResources.id.tv_header)).setText(AppResources.string.vaccination_title);
        covidContainer = findViewById(AppResources.id.covid_container);
        providerContainerDose1 = findViewById(AppResources.id.dose1_container);
        tvDose1Date = providerContainerDose1.findViewById(AppResources.id.tv_date_selected);

        providerContainerDose2 = findViewById(AppResources.id.dose2_container);
        providerContainerDose3 = findViewById(AppResources.id.dose3_container);
        providerContainerDose4 = findViewById(AppResources.id.dose4_container);
        providerContainerDose5 = findViewById(AppResources.id.dose5_container);
        providerContainerDose6 = findViewById(AppResources.id.dose6_container);
        providerContainerDose7 = findViewById(AppResources.id.dose7_container);

        tvDose2Date = providerContainerDose2.findViewById(AppResources.id.tv_date_selected);
        tvDose3Date = providerContainerDose3.findViewById(AppResources.id.tv_date_selected);
        tvDose4Date = providerContainerDose4.findViewById(AppResources.id.tv_date_selected);
        tvDose5Date = providerContainerDose5.findViewById(AppResources.id.tv_date_selected);
        tvDose6Date = providerContainerDose6.findViewById(AppResources.id.tv_date_selected);
        tvDose7Date = providerContainerDose7.findViewById(AppResources.id.tv_date_selected);

        fluContainer = findViewById(AppResources.id.flu_container);
        otherContainer = findViewById(AppResources.id.other_container);

        tvFluDate = fluContainer.findViewById(AppResources.id.tv_date_selected);
        tvOtherDate = otherContainer.findViewById(AppResources.id.tv_date_selected);

        setupCalendar(providerContainerDose1, tvDose1Date);
        setupCalendar(providerContainerDose2, tvDose2Date);
        setupCalendar(providerContainerDose3, tvDose3Date);
        setupCalendar(providerContainerDose4, tvDose4Date);
        setupCalendar(providerContainerDose5, tvDose5Date);
        setupCalendar(providerContainerDose6, tvDose6Date);
        setupCalendar(providerContainerDose7, tvDose7Date);

        setupCalendar(fluContainer, tvFluDate);
        setupCalendar(otherContainer, tvOtherDate);

        btSubmit = findViewById(AppResources.id.bt_submit);
        pbSubmit = findViewById(AppResources.id.pb_submit);
        chkCovid = findViewById(AppResources.id.chk_covid);
        chkOther = findViewById(AppResources.id.chk_other);
        chkFlu = findViewById(AppResources.id.chk_flu);
        chkDose1 = findViewById(AppResources.id.chk_dose1);
        chkDose2 = findViewById(AppResources.id.chk_dose2);
        chkDose3 = findViewById(AppResources.id.chk_dose3);
        chkDose4 = findViewById(AppResources.id.chk_dose4);
        chkDose5 = findViewById(AppResources.id.chk_dose5);
        chkDose6 = findViewById(AppResources.id.chk_dose6);
        chkDose7 = findViewById(AppResources.id.chk_dose7);
        covidArray = new CheckBox[]{chkDose1, chkDose2, chkDose3, chkDose4, chkDose5, chkDose6, chkDose7};

        acProviderDose1 = findViewById(AppResources.id.ac_provider_searchdose1);
        acProviderDose2 = findViewById(AppResources.id.ac_provider_searchdose2);
        acProviderDose3 = findViewById(AppResources.id.ac_provider_searchdose3);
        acProviderDose4 = findViewById(AppResources.id.ac_provider_searchdose4);
        acProviderDose5 = findViewById(AppResources.id.ac_provider_searchdose5);
        acProviderDose6 = findViewById(AppResources.id.ac_provider_searchdose6);
        acProviderDose7 = findViewById(AppResources.id.ac_provider_searchdose7);
        String[] providers = getResources().getStringArray(AppResources.array.covid_vaccine_providers);

        // One adapter over the provider string array serves all seven provider fields, so each
        // field offers the same suggestions.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, providers);

        acProviderDose1.setThreshold(1);//will start working from first character
        acProviderDose1.setAdapter(adapter);
        acProviderDose2.setThreshold(1);//will start working from first character
        acProviderDose2.setAdapter(adapter);
        acProviderDose3.setThreshold(1);//will start working from first character
        acProviderDose3.setAdapter(adapter);
        acProviderDose4.setThreshold(1);//will start working from first character
        acProviderDose4.setAdapter(adapter);
        acProviderDose5.setThreshold(1);//will start working from first character
        acProviderDose5.setAdapter(adapter);
        acProviderDose6.setThreshold(1);//will start working from first character
        acProviderDose6.setAdapter(adapter);
        acProviderDose7.setThreshold(1);//will start working from first character
        acProviderDose7.setAdapter(adapter);

        // Every checkbox is routed to checkedChanged, which tells them apart by comparing identity
        // with the fields.
        chkCovid.setOnCheckedChangeListener((buttonView, isChecked) -> checkedChanged(buttonView, isChecked));
        chkFlu.setOnCheckedChangeListener((buttonView, isChecked) -> checkedChanged(buttonView, isChecked));
        chkOther.setOnCheckedChangeListener((buttonView, isChecked) -> checkedChanged(buttonView, isChecked));
        for (CheckBox checkBox : covidArray) {
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> checkedChanged(buttonView, isChecked));
        }

        // Ask for confirmation before leaving the survey
        findViewById(AppResources.id.tv_back).setOnClickListener(view ->
                new AlertDialog.Builder(new ContextThemeWrapper(this, AppResources.style.AlertDialogTheme))
                        .setMessage(AppResources.string.survey_back_dialog_text)
                        .setPositiveButton("Yes", (dialog, which) -> onBackPressed())
                        .setNegativeButton("No", SurveyVaccinationActivity::noActionOnClick)
                        .show());
        btSubmit.setOnClickListener(view -> submitSurvey(view));
        btSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * If no row matches selectedDate, a blank object is created and saveData stores it with that
     * date, and then the method calls itself. The second query finds the row just committed, so
     * the recursion goes one level deep. surveyVaccination then ends up as the object read from
     * Realm, not the new unmanaged one.
     */
    public void restoreData() {
        Realm surveyRealm = realmUtils.getRealmInstance();
        RealmQuery<SurveyVaccination> query = surveyRealm.where(SurveyVaccination.class);
        query.equalTo("vaccinationDate", selectedDate);
        SurveyVaccination surveyResultRealm = query.findFirst();
        if(surveyResultRealm!=null){
            surveyVaccination = surveyResultRealm;
            setDataFrom(surveyVaccination);
        } else {
            // Assigned before saveData, because saveData writes into this field rather than taking
            // a parameter.
            surveyVaccination = new SurveyVaccination();
            saveData();
            restoreData();
        }
    }

    /**
     * Copies the form into surveyVaccination and stores it in one transaction. The date key is set
     * first, so the blank record from restoreData is stored under selectedDate.
     */
    public void saveData() {
        Realm surveyRealm = realmUtils.getRealmInstance();
        surveyRealm.beginTransaction();
        surveyVaccination.setVaccinationDate(selectedDate);
        // Each unchecked dose has its provider and date cleared to "", which setDataFrom reads as
        // "not taken". An unchecked flu or other box has its stored date cleared the same way.
        if(chkDose1 != null) {
            // For a checked dose, the provider and date are copied exactly as shown. validate has
            // already rejected empty ones when the call comes from submitSurvey.
            if (chkDose1.isChecked()) {
                surveyVaccination.setProviderDose1(acProviderDose1.getText().toString());
                surveyVaccination.setCovidDose1Date(tvDose1Date.getText().toString());
            } else {
                surveyVaccination.setProviderDose1("");
                surveyVaccination.setCovidDose1Date("");
            }

            if (chkDose2.isChecked()) {
                surveyVaccination.setProviderDose2(acProviderDose2.getText().toString());
                surveyVaccination.setCovidDose2Date(tvDose2Date.getText().toString());
            } else {
                surveyVaccination.setProviderDose2("");
                surveyVaccination.setCovidDose2Date("");
            }

            if (chkDose3.isChecked()) {
                surveyVaccination.setProviderDose3(acProviderDose3.getText().toString());
                surveyVaccination.setCovidDose3Date(tvDose3Date.getText().toString());
            } else {
                surveyVaccination.setProviderDose3("");
                surveyVaccination.setCovidDose3Date("");
            }

            if (chkDose4.isChecked()) {
                surveyVaccination.setProviderDose4(acProviderDose4.getText().toString());
                surveyVaccination.setCovidDose4Date(tvDose4Date.getText().toString());
            } else {
                surveyVaccination.setProviderDose4("");
                surveyVaccination.setCovidDose4Date("");
            }
            if (chkDose5.isChecked()) {
                surveyVaccination.setProviderDose5(acProviderDose5.getText().toString());
                surveyVaccination.setCovidDose5Date(tvDose5Date.getText().toString());
            } else {
                surveyVaccination.setProviderDose5("");
                surveyVaccination.setCovidDose5Date("");
            }
            if (chkDose6.isChecked()) {
                surveyVaccination.setProviderDose6(acProviderDose6.getText().toString());
                surveyVaccination.setCovidDose6Date(tvDose6Date.getText().toString());
            } else {
                surveyVaccination.setProviderDose6("");
                surveyVaccination.setCovidDose6Date("");
            }
            if (chkDose7.isChecked()) {
                surveyVaccination.setProviderDose7(acProviderDose7.getText().toString());
                surveyVaccination.setCovidDose7Date(tvDose7Date.getText().toString());
            } else {
                surveyVaccination.setProviderDose7("");
                surveyVaccination.setCovidDose7Date("");
            }
            if (chkFlu.isChecked()) {
                surveyVaccination.setFluDate(tvFluDate.getText().toString());
            } else {
                surveyVaccination.setFluDate("");
            }
            if (chkOther.isChecked()) {
                surveyVaccination.setOtherDate(tvOtherDate.getText().toString());
            } else {
                surveyVaccination.setOtherDate("");
            }
        }
        // insertOrUpdate writes the object's current fields into Realm, and the commit makes them
        // visible to later queries such as the one in restoreData.
        surveyRealm.insertOrUpdate(surveyVaccination);
        surveyRealm.commitTransaction();
    }
    /**
     * Only non-null, non-empty stored values change the form. Empty ones leave the views as they
     * are, so nothing here unchecks a box. A dose counts as taken when its date is non-empty,
     * whatever its provider holds. Each setChecked(true) that changes state fires checkedChanged,
     * which opens its own transaction, so this method must run outside any open transaction.
     */
    public void setDataFrom(SurveyVaccination surveyVaccination) {

        if(surveyVaccination.getFluDate() !=null && !surveyVaccination.getFluDate().isEmpty()){
            chkFlu.setChecked(true);
            tvFluDate.setText(surveyVaccination.getFluDate());
        }
        if(surveyVaccination.getOtherDate() !=null && !surveyVaccination.getOtherDate().isEmpty()){
            chkOther.setChecked(true);
            tvOtherDate.setText(surveyVaccination.getOtherDate());
        }
        if(surveyVaccination.getCovidDose1Date() !=null && !surveyVaccination.getCovidDose1Date().isEmpty()){
            // Every restored dose checks chkCovid, but CompoundButton notifies only on a real
            // change. Its listener therefore runs once, revealing the COVID panel before the dose
            // panels.
            chkCovid.setChecked(true);
            chkDose1.setChecked(true);
            tvDose1Date.setText(surveyVaccination.getCovidDose1Date());
            acProviderDose1.setText(surveyVaccination.getProviderDose1());
        }
        if(surveyVaccination.getCovidDose2Date() !=null && !surveyVaccination.getCovidDose2Date().isEmpty()){
            chkCovid.setChecked(true);
            chkDose2.setChecked(true);
            tvDose2Date.setText(surveyVaccination.getCovidDose2Date());
            acProviderDose2.setText(surveyVaccination.getProviderDose2());
        }
        if(surveyVaccination.getCovidDose3Date() !=null && !surveyVaccination.getCovidDose3Date().isEmpty()){
            chkCovid.setChecked(true);
            chkDose3.setChecked(true);
            tvDose3Date.setText(surveyVaccination.getCovidDose3Date());
            acProviderDose3.setText(surveyVaccination.getProviderDose3());
        }
        if(surveyVaccination.getCovidDose4Date() !=null && !surveyVaccination.getCovidDose4Date().isEmpty()){
            chkCovid.setChecked(true);
            chkDose4.setChecked(true);
            tvDose4Date.setText(surveyVaccination.getCovidDose4Date());
            acProviderDose4.setText(surveyVaccination.getProviderDose4());
        }
        if(surveyVaccination.getCovidDose5Date() !=null && !surveyVaccination.getCovidDose5Date().isEmpty()){
            chkCovid.setChecked(true);
            chkDose5.setChecked(true);
            tvDose5Date.setText(surveyVaccination.getCovidDose5Date());
            acProviderDose5.setText(surveyVaccination.getProviderDose5());
        }
        if(surveyVaccination.getCovidDose6Date() !=null && !surveyVaccination.getCovidDose6Date().isEmpty()){
            chkCovid.setChecked(true);
            chkDose6.setChecked(true);
            tvDose6Date.setText(surveyVaccination.getCovidDose6Date());
            acProviderDose6.setText(surveyVaccination.getProviderDose6());
        }
        if(surveyVaccination.getCovidDose7Date() !=null && !surveyVaccination.getCovidDose7Date().isEmpty()){
            chkCovid.setChecked(true);
            chkDose7.setChecked(true);
            tvDose7Date.setText(surveyVaccination.getCovidDose7Date());
            acProviderDose7.setText(surveyVaccination.getProviderDose7());
        }
    }

    /**
     * Tints the box, shows or hides the panel that belongs to it, and then stores the new state on
     * the record. It runs for user taps, for setDataFrom restores and for the chkCovid cascade
     * below.
     */
    private void checkedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            buttonView.setButtonTintList(getColorStateList(AppResources.color.colorCardinalRed));
        } else {
            buttonView.setButtonTintList(getColorStateList(AppResources.color.colorLightGray));
        }
        if (buttonView == chkCovid) {
            if (isChecked) {
                covidContainer.setVisibility(View.VISIBLE);
            } else {
                // Unchecking each dose box re-enters this method, which hides that dose's panel
                // and stores false. Those nested calls commit their own transactions before this
                // call reaches its beginTransaction, so no two transactions are open at once.
                // Boxes that were already unchecked do not fire.
                for (CheckBox checkBox : covidArray) {
                    checkBox.setChecked(false);
                }
                covidContainer.setVisibility(View.GONE);
            }
        }

        if (buttonView == chkDose1) {
            if (isChecked) {
                providerContainerDose1.setVisibility(View.VISIBLE);
            } else {
                providerContainerDose1.setVisibility(View.GONE);
            }
        }

        if (buttonView == chkDose2) {
            if (isChecked) {
                providerContainerDose2.setVisibility(View.VISIBLE);
            } else {
                providerContainerDose2.setVisibility(View.GONE);
            }
        }

        if (buttonView == chkDose3) {
            if (isChecked) {
                providerContainerDose3.setVisibility(View.VISIBLE);
            } else {
                providerContainerDose3.setVisibility(View.GONE);
            }
        }

        if (buttonView == chkDose4) {
            if (isChecked) {
                providerContainerDose4.setVisibility(View.VISIBLE);
            } else {
                providerContainerDose4.setVisibility(View.GONE);
            }
        }
        if (buttonView == chkDose5) {
            if (isChecked) {
                providerContainerDose5.setVisibility(View.VISIBLE);
            } else {
                providerContainerDose5.setVisibility(View.GONE);
            }
        }
        if (buttonView == chkDose6) {
            if (isChecked) {
                providerContainerDose6.setVisibility(View.VISIBLE);
            } else {
                providerContainerDose6.setVisibility(View.GONE);
            }
        }
        if (buttonView == chkDose7) {
            if (isChecked) {
                providerContainerDose7.setVisibility(View.VISIBLE);
            } else {
                providerContainerDose7.setVisibility(View.GONE);
            }
        }

        if (buttonView == chkFlu) {
            if (isChecked) {
                fluContainer.setVisibility(View.VISIBLE);
            } else {
                fluContainer.setVisibility(View.GONE);
            }
        }

        if (buttonView == chkOther) {
            if (isChecked) {
                otherContainer.setVisibility(View.VISIBLE);
            } else {
                otherContainer.setVisibility(View.GONE);
            }
        }
        // The view updates above finish first, so a cascade started from chkCovid is complete
        // before this transaction begins.
        Realm surveyRealm = realmUtils.getRealmInstance();
        surveyRealm.beginTransaction();
        // getResourceEntryName returns the bare id name from the layout, for example chk_flu for
        // the flu box. setValue receives that name together with the new checked state.
        String resourceName=getResources().getResourceEntryName(buttonView.getId());
        surveyVaccination.setValue(resourceName,isChecked);
        surveyRealm.insertOrUpdate(surveyVaccination);
        surveyRealm.commitTransaction();
    }

    /**
     * Makes the container's calendar frame visible. The calendar button in setupCalendar passes
     * null as the second argument.
     */
    private static void showView(View frame, View view) {
        frame.setVisibility(View.VISIBLE);
    }

    /**
     * Limits each picker to the range from the study start date to the moment of setup. The
     * calendar button opens the picker, and a pick writes the date into tvDate and hides the frame
     * again.
     */
    private void setupCalendar(final View container, final TextView tvDate) {

        // A missing or unparsable start date raises ParseException, which is caught here. The
        // minimum then stays 0, the epoch, so the picker has no practical lower bound.
        long earliestAllowedDate=0;
        try {
            SharedPreferences prefs = getSharedPreferences("edu.stanford.scgpm.phd.app", MODE_PRIVATE);
            String startDate = prefs.getString("exposomeStudyStartDate", "");
            earliestAllowedDate = FastDateFormat.getInstance("yyyy-MM-dd").parse(startDate).getTime();
        } catch (ParseException e) {}

        final View frame = container.findViewById(AppResources.id.frm);
        container.findViewById(AppResources.id.ib_calendar).setOnClickListener(view -> showView(frame,null));
        ((CalendarView)container.findViewById(AppResources.id.calendar)).setMaxDate(new Date().getTime());
        ((CalendarView)container.findViewById(AppResources.id.calendar)).setMinDate(earliestAllowedDate);
        ((CalendarView)container.findViewById(AppResources.id.calendar)).setOnDateChangeListener((calendarView, year, month, day) -> {
            // The month arrives 0-based, as Calendar.set expects, so month 0 and day 5 become
            // "-01-05" in the text. Calendar.getInstance keeps the current time of day, which the
            // yyyy-MM-dd output drops.
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, day);
            tvDate.setText(dateFormat.format(calendar.getTime()));
            frame.setVisibility(View.GONE);
        });
    }

    /**
     * Used as the dialog's "No" handler. Doing nothing lets the dialog close and keeps the user on
     * the survey.
     */
    private static void noActionOnClick(DialogInterface dialog, int which) {
    }

    /**
     * Runs on submitSurvey's worker thread and not the UI thread. It hands the send to another
     * single-thread executor and blocks in get. If the send throws (ExecutionException) or the
     * wait is interrupted, submitResult stays false. The finally block always shuts that executor
     * down and posts the outcome to the main looper.
     */
    private void runSubmit(final SurveyVaccination surveyVaccination) {
        boolean submitResult = false;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            FutureTask<Boolean> future = new FutureTask<>(() -> sendSurveyToVm(surveyVaccination));
            executor.submit(future);
            submitResult =  future.get();
        }
        catch (ExecutionException | InterruptedException e) {
            // send failed
            e.printStackTrace();
        }
        finally {
            executor.shutdown();
            // Copied into a final local because the posted lambda can capture only effectively
            // final variables, and submitResult is reassigned.
            final boolean result = submitResult;
            // handleSubmitResult touches views and the UI thread's Realm, so it must run on the
            // main thread and not on this worker.
            new Handler(Looper.getMainLooper()).post(() -> handleSubmitResult(result));
        }
    }

    private Boolean sendSurveyToVm(SurveyVaccination surveyVaccination) {
        return mVMDataService.sendSurveyVaccinationResultToVM(surveyVaccination);
    }

    /**
     * Restores the button first, so the button is usable again after both success and failure. On
     * success it stores surveyVaccination, the UI-thread object rather than the copy that was
     * sent, and leaves through onBackPressed. On failure the form stays open as saveData left it,
     * so the user can submit again.
     */
    private void handleSubmitResult(boolean result) {
        updateSubmitButtonState(false);
        if (result) {
            Realm surveyResultRealm = realmUtils.getRealmInstance();
            surveyResultRealm.beginTransaction();
            surveyResultRealm.insertOrUpdate(surveyVaccination);
            surveyResultRealm.commitTransaction();
            Toast.makeText(getApplicationContext(), AppResources.string.thanks_for_input, Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
        else {
            Toast.makeText(getApplicationContext(), AppResources.string.unable_to_process, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The order of steps matters here. validate runs first, so an invalid form is neither saved
     * nor sent. saveData then stores the form so the copy below reflects it, and the button
     * switches to loading before any work starts.
     */
    private void submitSurvey(View view) {
        if (!validate()) {
            return;
        }
        saveData();
        updateSubmitButtonState(true);
        Realm surveyRealm = realmUtils.getRealmInstance();
        // copyFromRealm returns a detached object holding the current values. A managed Realm
        // object may be read only on the thread that obtained it, so only a detached copy can be
        // read on the worker.
        SurveyVaccination surveyCopy = surveyRealm.copyFromRealm(surveyVaccination);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // runSubmit blocks while it waits, so it runs here on its own executor and the UI thread
        // stays free. The worker gets surveyCopy, not the surveyVaccination field.
        FutureTask surveyResultFutureTask = new FutureTask<>(() -> runSubmit(surveyCopy), null);
        executor.submit(surveyResultFutureTask);
        // shutdown lets the task already submitted run to completion and then frees the thread. It
        // does not wait for the task.
        executor.shutdown();
    }

    /**
     * While loading, the button is disabled so another tap cannot start a second send. On restore
     * the progress bar becomes INVISIBLE, which keeps its layout space, rather than GONE.
     */
    private void updateSubmitButtonState(boolean isLoading) {
        if (isLoading) {
            btSubmit.setText("");
            btSubmit.setEnabled(false);
            pbSubmit.setVisibility(View.VISIBLE);
        }
        else {
            btSubmit.setText(AppResources.string.submit);
            btSubmit.setEnabled(true);
            pbSubmit.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Checks the items in order: doses 1 to 7, then flu, then other. It stops at the first problem
     * with a single toast, and unchecked items are skipped. For a dose the provider is tested
     * before the date. For example, dose 2 checked with a provider typed but no date shows the
     * date toast and returns false, and doses 3 to 7 are never examined.
     */
    private boolean validate() {
        if (chkDose1.isChecked()) {
            // Any non-empty text passes this test, including text that matches none of the
            // adapter's suggestions.
            if (acProviderDose1.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), AppResources.string.please_select_provider, Toast.LENGTH_SHORT).show();
                return false;
            } else if (tvDose1Date.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), AppResources.string.select_vaccination_date, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (chkDose2.isChecked()) {
            if (acProviderDose2.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), AppResources.string.please_select_provider, Toast.LENGTH_SHORT).show();
                return false;
            } else if (tvDose2Date.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), AppResources.string.select_vaccination_date, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (chkDose3.isChecked()) {
            if (acProviderDose3.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), AppResources.string.please_select_provider, Toast.LENGTH_SHORT).show();
                return false;
            } else if (tvDose3Date.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), AppResources.string.select_vaccination_date, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (chkDose4.isChecked()) {
            if (acProviderDose4.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), AppResources.string.please_select_provider, Toast.LENGTH_SHORT).show();
                return false;
            } else if (tvDose4Date.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), AppResources.string.select_vaccination_date, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (chkDose5.isChecked()) {
            if (acProviderDose5.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), AppResources.string.please_select_provider, Toast.LENGTH_SHORT).show();
                return false;
            } else if (tvDose5Date.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), AppResources.string.select_vaccination_date, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (chkDose6.isChecked()) {
            if (acProviderDose6.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), AppResources.string.please_select_provider, Toast.LENGTH_SHORT).show();
                return false;
            } else if (tvDose6Date.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), AppResources.string.select_vaccination_date, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (chkDose7.isChecked()) {
            if (acProviderDose7.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), AppResources.string.please_select_provider, Toast.LENGTH_SHORT).show();
                return false;
            } else if (tvDose7Date.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), AppResources.string.select_vaccination_date, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // Flu and other have no provider field, so only their date is required.
        if (chkFlu.isChecked()) {
            if (tvFluDate.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), AppResources.string.select_vaccination_date, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (chkOther.isChecked()) {
            if (tvOtherDate.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), AppResources.string.select_vaccination_date, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
}
