/*
 * Shows a one-day symptom survey: it loads any answer already stored in Realm for the chosen date,
 * lets the user edit it, and sends it to a data service. The date comes from the launching intent
 * or from the calendar. setDate replaces the surveySymptoms record, and setDataFrom rebuilds the
 * whole form by clicking, in code, the same buttons and check handlers a user would. Each handler
 * therefore both restyles its view and writes into that shared record. Submitting copies picker
 * and list values into the record and sends it on background threads. Back on the main thread it
 * saves the record locally and closes the screen on success.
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
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import edu.stanford.scgpm.phd.model.realm.SurveySymptoms;
import edu.stanford.scgpm.phd.ui.symptoms_survey.ListBaseAdapter;
import edu.stanford.scgpm.phd.ui.symptoms_survey.MedicationListAdapter;
import edu.stanford.scgpm.phd.ui.symptoms_survey.OtherSymptomsAdapter;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.realm_utils.RealmUtils;

import io.realm.RealmQuery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;

/**
 * Every answer widget writes into the single surveySymptoms field, so whatever object that field
 * holds at submit time is what gets sent and saved.
 */
public class SurveySymptomActivity extends AppCompatActivity {
    /**
     * YES and NO are the exact stored strings that setDataFrom switches on and that
     * fillSurveySymptoms compares the fever answer against.
     */
    private static final String YES = "Yes";

    private static final String NO = "No";
    private FrameLayout frm;
    private CalendarView calendar;
    private TextView tvDateSelected;
    private TextView tvDeleteMedInstructions;
    private TextView tvDeleteSymptomsInstructions;
    private ImageButton ibCalendar;
    private ListView lvSymptoms;
    private ListView lvMedications;
    private ListBaseAdapter listSymptomsAdapter;
    private ListBaseAdapter listMedicationsAdapter;
    private NumberPicker npTemperatureHigh;
    private NumberPicker npTemperatureLow;
    private NumberPicker npTemperatureDegrees;
    private Button btGenerallyHealthy;
    private Button btOvertired;
    private Button btExperiencingSymptoms;
    private Button btCurrentlyIll;
    private Button btRecoverIllness;
    private Button btOther;
    AutoCompleteTextView acSymptomSearch;
    private Button btMedicationsYes;
    private Button btMedicationsNo;
    private LinearLayout llMedications;
    private CheckBox[] boxArray;
    AutoCompleteTextView acMedicationsSearch;
    private Button btMenstrualCycleYes;
    private Button btMenstrualCycleNo;
    private Button btSubmit;
    private ProgressBar pbSubmit;
    /**
     * Kept in the yyyy-MM-dd form produced by dateFormat, or whatever string the launching intent
     * passed.
     */
    private String selectedDate = "";
    /**
     * Locale.US keeps the digits and separators fixed, so the string matches the symptomDate
     * values queried in setDate.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Replaced by setDate each time the date changes, so handlers must only ever reach it through
     * this field.
     */
    private SurveySymptoms surveySymptoms= new SurveySymptoms();
    /**
     * Index order matters: picker value 0 means Fahrenheit and 1 means Celsius, and
     * fillSurveySymptoms stores the displayed name at the picker's index.
     */
    private String[] degrees = { "Fahrenheit", "Celsius" };
    private RealmUtils realmUtils;
    @Inject
    VMDataService mVMDataService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyPHDApplication) getApplicationContext()).getOrCreateApplicationComponent().inject(this);

        setContentView(R.layout.activity_survey_symptom);
        // Opens the preferences file that RealmUtils receives, so the Realm instance is configured
        // from those stored preferences.
        SharedPreferences sharedPreferences = getSharedPreferences("edu.stanford.scgpm.phd.vm", MODE_PRIVATE);
        realmUtils = new RealmUtils(sharedPreferences);
        // Views and adapters must exist before setDate, because setDataFrom clears the adapters
        // and clicks buttons.
        bindViews();
        Bundle data = getIntent().getExtras();
        // The screen needs its extras bundle; without one this throws instead of opening an empty
        // form.
        Objects.requireNonNull(data);
        selectedDate = data.getString("surveyDate", "");
        setDate(selectedDate);
        // setDate leaves a fresh record in surveySymptoms, and that record has no date until this
        // line sets it.
        surveySymptoms.setSymptomDate(selectedDate);
    }

    private void bindViews() {
        ((TextView)findViewById(R.id.tv_header)).setText(R.string.symptoms);
        findViewById(R.id.tv_back).setOnClickListener(this::showBackDialog);
        frm = findViewById(R.id.frm);
        calendar = findViewById(R.id.calendar);
        tvDateSelected = findViewById(R.id.tv_date_selected);
        ibCalendar = findViewById(R.id.ib_calendar);
        lvSymptoms = findViewById(R.id.lv_symptoms);
        lvMedications = findViewById(R.id.lv_medications);
        npTemperatureHigh = findViewById(R.id.np_temperature_high);
        npTemperatureLow = findViewById(R.id.np_temperature_low);
        npTemperatureDegrees = findViewById(R.id.np_temperature_degrees);
        // Gives the value pickers their Fahrenheit ranges, which match the unit picker's starting
        // value of 0.
        setupFahrenheitNumberPickers();
        npTemperatureDegrees.setMinValue(0);
        npTemperatureDegrees.setMaxValue(1);
        npTemperatureDegrees.setDisplayedValues(degrees);

        // The unit picker rescales the value pickers only on user changes; setting its value in
        // code does not fire this listener.
        npTemperatureDegrees.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (picker.getValue() == 0) {
                setupFahrenheitNumberPickers();
            } else {
                setupCelsiusNumberPickers();
            }
        });
        tvDeleteMedInstructions = findViewById(R.id.tv_delete_med_instructions);
        tvDeleteSymptomsInstructions = findViewById(R.id.tv_delete_symptoms_instructions);
        btGenerallyHealthy = findViewById(R.id.bt_generally_healthy);
        btOvertired = findViewById(R.id.bt_overtired);
        btExperiencingSymptoms = findViewById(R.id.bt_experiencing_symptoms);
        btCurrentlyIll = findViewById(R.id.bt_currently_ill);
        btRecoverIllness = findViewById(R.id.bt_recover_illness);
        btOther = findViewById(R.id.bt_other);
        acSymptomSearch = findViewById(R.id.ac_symptom_search);
        btMedicationsYes = findViewById(R.id.bt_medications_yes);
        btMedicationsNo = findViewById(R.id.bt_medications_no);
        llMedications = findViewById(R.id.ll_medications);
        acMedicationsSearch = findViewById(R.id.ac_medications_search);
        btMenstrualCycleYes = findViewById(R.id.bt_menstrual_cycle_yes);
        btMenstrualCycleNo = findViewById(R.id.bt_menstrual_cycle_no);
        btSubmit = findViewById(R.id.bt_submit);
        pbSubmit = findViewById(R.id.pb_submit);
        // Each box's resource entry name, for example chk_cough, is the key used for its stored
        // check value, and its chk prefix maps to a detail layout in onCheckClick.
        boxArray = new CheckBox[] {
                findViewById(R.id.chk_none),
                findViewById(R.id.chk_aches_pain),
                findViewById(R.id.chk_cough),
                findViewById(R.id.chk_diarrhea),
                findViewById(R.id.chk_fatigue),
                findViewById(R.id.chk_fever),
                findViewById(R.id.chk_headaches),
                findViewById(R.id.chk_runny_nose),
                findViewById(R.id.chk_shortness_of_breath),
                findViewById(R.id.chk_sore_throat),
                findViewById(R.id.chk_sense_of_smell),
                findViewById(R.id.chk_sense_of_taste),
                findViewById(R.id.chk_other)
        };
        OtherSymptomsAdapter adapter = new OtherSymptomsAdapter(this);
        // A threshold of 1 starts offering suggestions after the first typed character.
        acSymptomSearch.setThreshold(1);
        acSymptomSearch.setAdapter(adapter);
        listSymptomsAdapter = new ListBaseAdapter(this, new ArrayList<>());
        lvSymptoms.setAdapter(listSymptomsAdapter);
        acSymptomSearch.setOnItemClickListener(this::addSymptomFromSearch);
        // Long-pressing a row deletes it; the instruction text views tell the user this is
        // possible.
        lvSymptoms.setOnItemLongClickListener(this::removeSymptomItem);
        MedicationListAdapter adapterMedication = new MedicationListAdapter(this);
        acMedicationsSearch.setThreshold(1);
        acMedicationsSearch.setAdapter(adapterMedication);
        listMedicationsAdapter = new ListBaseAdapter(this, new ArrayList<>());
        lvMedications.setAdapter(listMedicationsAdapter);
        acMedicationsSearch.setOnItemClickListener(this::addMedicationFromSearch);
        lvMedications.setOnItemLongClickListener(this::removeMedicationItem);
        btGenerallyHealthy.setOnClickListener(this::selectGenerallyHealthy);
        btOvertired.setOnClickListener(this::selectOvertired);
        btCurrentlyIll.setOnClickListener(this::selectCurrentlyIll);
        btExperiencingSymptoms.setOnClickListener(this::selectExperiencingSymptoms);
        btOther.setOnClickListener(this::selectOther);
        btRecoverIllness.setOnClickListener(this::selectRecoverIllness);
        btSubmit.setOnClickListener(this::submitIfDateSelected);
        btMedicationsYes.setOnClickListener(this::selectMedicationYes);
        btMedicationsNo.setOnClickListener(this::selectMedicationNo);
        btMenstrualCycleYes.setOnClickListener(this::selectMenstrualCycleYes);
        btMenstrualCycleNo.setOnClickListener(this::selectMenstrualCycleNo);
        ibCalendar.setOnClickListener(this::showCalendar);
        calendar.setOnDateChangeListener(this::onCalendarDateChanged);
    }

    /**
     * The high picker holds whole degrees and the low picker the tenths digit, so 98 and 6 stand
     * for 98.6.
     */
    private void setupFahrenheitNumberPickers() {
        // Fahrenheit covers 95.0 to 107.9; wheel wrapping is off so scrolling stops at the ends
        // instead of jumping from 107 back to 95.
        npTemperatureHigh.setMaxValue(107);
        npTemperatureHigh.setMinValue(95);
        npTemperatureHigh.setWrapSelectorWheel(false);
        npTemperatureLow.setMinValue(0);
        npTemperatureLow.setMaxValue(9);
        npTemperatureLow.setWrapSelectorWheel(false);
    }

    private void setupCelsiusNumberPickers() {
        // Celsius covers 35.0 to 41.9, with the same tenths picker as Fahrenheit.
        npTemperatureHigh.setMaxValue(41);
        npTemperatureHigh.setMinValue(35);
        npTemperatureHigh.setWrapSelectorWheel(false);
        npTemperatureLow.setMinValue(0);
        npTemperatureLow.setMaxValue(9);
        npTemperatureLow.setWrapSelectorWheel(false);
    }

    /**
     * Resolves a view from an id name assembled at runtime, so "bt_cough_rating_" plus "3" finds
     * bt_cough_rating_3. getIdentifier returns 0 when no id has that name.
     */
    private View findViewBy(String prefix, String finalString) {
        return findViewById(
                getResources().getIdentifier(
                        prefix+finalString, "id", getPackageName()));
    }

    private void setDate(String date)
    {
        tvDateSelected.setText(date);
        // The new record must be in place before setDataFrom runs, because the clicks it triggers
        // write into whatever surveySymptoms holds.
        surveySymptoms = new SurveySymptoms();
        RealmQuery<SurveySymptoms> query = realmUtils.getRealmInstance().where(SurveySymptoms.class);
        query.equalTo("symptomDate", date);
        // findFirst returns null when nothing is stored for the date; the form is then reset from
        // an empty record so answers from the previous date do not carry over.
        SurveySymptoms symptoms = query.findFirst();
        if(symptoms != null) {
            setDataFrom(symptoms);
        } else {
            setDataFrom(new SurveySymptoms());
        }
    }

    /**
     * Lists the six mutually exclusive "how you feel" buttons that setActiveButton and setDataFrom
     * walk through.
     */
    private ArrayList<Button> getListOfHealthButtons()
    {
        ArrayList<Button> list = new ArrayList<>();
        list.add(btGenerallyHealthy);
        list.add(btCurrentlyIll);
        list.add(btExperiencingSymptoms);
        list.add(btOvertired);
        list.add(btOther);
        list.add(btRecoverIllness);
        return list;
    }

    /**
     * iterate to get the size
     * of listview:
     */
    public static void getListViewSize(ListView myListView) {
        // Sets the list view's height to the sum of its rows, so every row shows without the list
        // scrolling inside itself.
        Adapter myListAdapter = myListView.getAdapter();
        if (myListAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int position = 0; position < myListAdapter.getCount(); position++) {
            View listItem = myListAdapter.getView(position, null, myListView);
            // measure(0, 0) passes an unspecified spec in both directions, so each row reports its
            // natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        //get listview height and adjust the
        //listview height
        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        // Adds one divider between each pair of rows: 3 rows of 48px with a 2px divider give 144 +
        // 2 * 2 = 148px.
        params.height = totalHeight
                + (myListView.getDividerHeight() * (myListAdapter.getCount() - 1));
        myListView.setLayoutParams(params);
    }



    private void onBackConfirmed(DialogInterface dialog, int which) {
        onBackPressed();
    }

    /**
     * Rebuilds every control from the given record and writes the same answers back into
     * surveySymptoms through the handlers it calls.
     */
    private void setDataFrom(SurveySymptoms symptoms) {
        while (listMedicationsAdapter.getCount() > 0) listMedicationsAdapter.remove(0);
        while (listSymptomsAdapter.getCount() > 0) listSymptomsAdapter.remove(0);
        // Empties both lists first, so loading a record with no medications or other symptoms does
        // not keep the previous date's entries.
        listMedicationsAdapter.notifyDataSetChanged();
        listSymptomsAdapter.notifyDataSetChanged();
        getListViewSize(lvMedications);
        getListViewSize(lvSymptoms);
        tvDeleteMedInstructions.setVisibility(View.GONE);
        tvDeleteSymptomsInstructions.setVisibility(View.GONE);
        ArrayList<Button> buttons = getListOfHealthButtons();
        for(Button b: buttons) {
            // A button counts as stored when its visible text equals the stored answer; clicking
            // it records the answer and highlights it. Buttons that do not match are greyed.
            if(b.getText().toString().equals(symptoms.getHowYouFeel())) {
                b.callOnClick();
            } else {
                {
                    b.setBackground(getDrawable(R.drawable.rectangle));
                    b.setTextColor(getColor(R.color.colorLightGray));
                }
            }
        }
        for(CheckBox b: boxArray) {
            // setChecked does not run click handlers, so onCheckClick is called directly to tint
            // the box, show or hide its detail section, and store the value.
            b.setChecked(symptoms.getCheckValue(getResources().getResourceEntryName(b.getId())));
            onCheckClick(b);
        }
        // Any value other than Yes or No leaves both medication buttons as they are.
        switch(symptoms.getMedication()) {
            case  NO:
                btMedicationsNo.callOnClick();
                break;
            case YES:
                btMedicationsYes.callOnClick();
                // Fill list of medicine:
                List<String> medications = new ArrayList<>();
                String medicationList = symptoms.getMedicationList();
                // The stored list is comma-separated, so "A,B" becomes two rows; an empty or null
                // list adds no rows.
                if(medicationList != null && !medicationList.isEmpty()) Collections.addAll(medications, medicationList.split(","));
                listMedicationsAdapter.addAll(medications);
                acMedicationsSearch.setText("");
                getListViewSize(lvMedications);
                if (listMedicationsAdapter.getCount() < 1) {
                    tvDeleteMedInstructions.setVisibility(View.GONE);
                } else {
                    tvDeleteMedInstructions.setVisibility(View.VISIBLE);
                }
                break;
        }
        switch(symptoms.getMenstrualCycle()) {
            case  NO:
                btMenstrualCycleNo.callOnClick();
                break;
            case YES:
                btMenstrualCycleYes.callOnClick();
                break ;
        }
        String achesPainRating=symptoms.getAchePainRating();
        // A stored rating such as "2" clicks bt_aches_pain_rating_2, which highlights it and
        // records it; an empty rating greys all five buttons. The same pattern repeats for each
        // symptom below.
        if(!achesPainRating.isEmpty()) findViewBy("bt_aches_pain_rating_", achesPainRating).callOnClick();
        else unselectViewType("bt_aches_pain_rating_");
        String coughRating=symptoms.getCoughRating();
        if(!coughRating.isEmpty()) findViewBy("bt_cough_rating_", coughRating).callOnClick();
        else unselectViewType("bt_cough_rating_");
        String diarrheaRating=symptoms.getDiarrheaRating();
        if(!diarrheaRating.isEmpty()) findViewBy("bt_diarrhea_rating_", diarrheaRating).callOnClick();
        else unselectViewType("bt_diarrhea_rating_");
        String fatigue=symptoms.getFatigueRating();
        if(!fatigue.isEmpty()) findViewBy("bt_fatigue_rating_", fatigue).callOnClick();
        else unselectViewType("bt_fatigue_rating_");
        String fever=symptoms.getFeverRating();
        if(!fever.isEmpty()) findViewBy("bt_fever_rating_", fever).callOnClick();
        else unselectViewType("bt_fever_rating_");
        String headaches=symptoms.getHeadacheRating();
        if(!headaches.isEmpty()) findViewBy("bt_headaches_rating_", headaches).callOnClick();
        else unselectViewType("bt_headaches_rating_");
        String runnyNose=symptoms.getRunnyNoseRating();
        if(!runnyNose.isEmpty()) findViewBy("bt_runny_nose_rating_", runnyNose).callOnClick();
        else unselectViewType("bt_runny_nose_rating_");
        String shortBreath=symptoms.getShortBreathRating();
        if(!shortBreath.isEmpty()) findViewBy("bt_shortness_breath_rating_", shortBreath).callOnClick();
        else unselectViewType("bt_shortness_breath_rating_");
        String soreThroat=symptoms.getSoreThroatRating();
        if(!soreThroat.isEmpty()) findViewBy("bt_sore_throat_rating_", soreThroat).callOnClick();
        else unselectViewType("bt_sore_throat_rating_");
        String loseSense=symptoms.getLossSmellRating();
        if(!loseSense.isEmpty()) findViewBy("bt_sense_of_smell_rating_", loseSense).callOnClick();
        else unselectViewType("bt_sense_of_smell_rating_");
        String loseTaste=symptoms.getLossTasteRating();
        if(!loseTaste.isEmpty()) findViewBy("bt_sense_of_taste_rating_", loseTaste).callOnClick();
        else unselectViewType("bt_sense_of_taste_rating_");
        // Other symptoms use the same comma-separated form as medications.
        String others = symptoms.getOthersList();
        if (!others.isEmpty()) {
            List<String> otherSymptoms = new ArrayList<>();
            Collections.addAll(otherSymptoms, others.split(","));
            listSymptomsAdapter.addAll(otherSymptoms);
            getListViewSize(lvSymptoms);
            if (listSymptomsAdapter.getCount() < 1) {
                tvDeleteSymptomsInstructions.setVisibility(View.GONE);
            } else {
                tvDeleteSymptomsInstructions.setVisibility(View.VISIBLE);
            }
        }
        // Parses the form written by fillSurveySymptoms: "98.6 Fahrenheit" becomes "98 6
        // Fahrenheit" and then the parts 98, 6 and Fahrenheit.
        String temValue = symptoms.getTemperatureValue();
        if(!temValue.isEmpty()) {
            temValue = temValue.replace(".", " ");
            String[] parted = temValue.split(" ");
            String highTem =parted[0];
            String lowTem =parted[1];
            String degreetop =parted[2];
            int position = -1;
            if(degrees !=null){
                if(degreetop==null){
                    for (int i = 0; i < degrees.length; i++) {
                        if (null == degrees[i]) {
                            position = i;
                            break;
                        }
                    }
                }else if (degrees.getClass().getComponentType().isInstance(degreetop)) {
                    for (int i = 0; i < degrees.length; i++) {
                        if (degreetop.equals(degrees[i])) {
                            position = i;
                            break;
                        }
                    }
                }
            }
            npTemperatureDegrees.setValue(position);
            // The ranges must be set before the values. NumberPicker clamps a value to its current
            // range, so a stored 37 would otherwise be pushed up to 95, and setting the unit in
            // code does not trigger the range listener.
            if(position==1)setupCelsiusNumberPickers();
            else setupFahrenheitNumberPickers();
            npTemperatureHigh.setValue(Integer.parseInt(highTem));
            npTemperatureLow.setValue(Integer.parseInt(lowTem));
        }
    }

    // Called when clicking on coloring check
    public void onCheckClick(View view) {
        // The detail layout's name is the box's full resource name with chk swapped for ll, so
        // chk_cough pairs with ll_cough.
        CheckBox box = findViewById(view.getId());
        String id = (view.getResources().getResourceName(view.getId())).replaceAll("chk", "ll");
        LinearLayout ll = findViewById(getResources().getIdentifier(id, "id", getPackageName()));
        if(box.isChecked())
        {
            box.setButtonTintList(getColorStateList(R.color.colorCardinalRed));
            // ll is null when no layout has the derived name, so boxes without a detail section
            // only change their tint.
            if(ll!=null)ll.setVisibility(View.VISIBLE);
        }
        else
        {
            if(ll!=null)ll.setVisibility(View.GONE);
            box.setButtonTintList(getColorStateList(R.color.colorLightGray));
            box.setBackgroundColor(getColor(R.color.colorWhite));
        }
        final String entry = getResources().getResourceEntryName(view.getId());
        // Stored under the box's entry name, for example chk_fever, which is the same key
        // setDataFrom reads back.
        surveySymptoms.setCheckValue(entry,box.isChecked());
    }

    /**
     * Greys buttons 1 through 5 for one symptom; every id from prefix plus 1 to prefix plus 5 must
     * exist, or the cast button is null.
     */
    private void unselectViewType(String prefix) {
        {
            String[] values = new String[] {"1","2","3","4","5"};
            for(int i=0;i<values.length;i++){
                Button b = (Button) findViewBy(prefix,values[i]);
                b.setBackground(getDrawable(R.drawable.rectangle));
                b.setTextColor(getColor(R.color.colorLightGray));
            }
        }
    }
    // Called when clicking the rating button
    public void onRatingClick(View view) {
        Button button = findViewById(view.getId());
        button.setBackground(getDrawable(R.drawable.rectangle_active));
        button.setTextColor(getColor(R.color.colorWhite));
        final String entry = view.getResources().getResourceEntryName(view.getId());
        // The rating is the last character of the id name, so bt_cough_rating_3 gives 3; only
        // single-digit suffixes are read.
        int selectIndex = Integer.parseInt(entry.substring(entry.length()-1));
        int[] values = new int[] {1,2,3,4,5};
        for(int i=0;i<values.length;i++){

            // Greys the four other buttons in the same group by rebuilding their names from the
            // clicked id with the digit swapped.
            if(values[i]!=selectIndex){
                String idName=entry.substring(0,entry.length()-1)+values[i];
                Button b = (Button)findViewById(getResources().getIdentifier(
                        idName, "id", getPackageName()));
                String key=getResources().getResourceEntryName(button.getId());
                String valueString=key.substring(key.length()-1);
                // Dropping the last two characters removes the underscore and digit, so the record
                // receives key bt_cough_rating with value 3.
                String keyString=key.substring(0,key.length()-2);
                surveySymptoms.setRatingValue(keyString,valueString);
                b.setBackground(getDrawable(R.drawable.rectangle));
                b.setTextColor(getColor(R.color.colorLightGray));
            }
        }
    }

    /**
     * Each of these six handlers stores the button's visible text as the answer, which is why
     * setDataFrom matches stored answers against button text.
     */
    private void selectGenerallyHealthy(View view) {
        surveySymptoms.setHowYouFeel(btGenerallyHealthy.getText().toString());
        setActiveButton(getListOfHealthButtons(), btGenerallyHealthy);
    }

    private void selectOvertired(View view) {
        surveySymptoms.setHowYouFeel(btOvertired.getText().toString());
        setActiveButton(getListOfHealthButtons(), btOvertired);
    }

    private void selectCurrentlyIll(View view) {
        surveySymptoms.setHowYouFeel(btCurrentlyIll.getText().toString());
        setActiveButton(getListOfHealthButtons(), btCurrentlyIll);
    }

    private void selectExperiencingSymptoms(View view) {
        surveySymptoms.setHowYouFeel(btExperiencingSymptoms.getText().toString());
        setActiveButton(getListOfHealthButtons(), btExperiencingSymptoms);
    }

    private void selectOther(View view) {
        surveySymptoms.setHowYouFeel(btOther.getText().toString());
        setActiveButton(getListOfHealthButtons(), btOther);
    }

    private void selectRecoverIllness(View view) {
        surveySymptoms.setHowYouFeel(btRecoverIllness.getText().toString());
        setActiveButton(getListOfHealthButtons(), btRecoverIllness);
    }
    private void addMedicationFromSearch(AdapterView<?> adapterView, View view, int position, long id) {
        // At most five medications are kept; at the limit the pick is discarded and a toast
        // explains why.
        if (listMedicationsAdapter.getCount() < 5) {
            // Reads the text the dropdown placed in the field rather than the adapter item at
            // position, then turns underscores into spaces.
            String selection = acMedicationsSearch.getText().toString();
            selection = selection.replace("_", " ");
            // A duplicate pick is dropped silently but still clears the field and resizes the
            // list.
            if (!listMedicationsAdapter.contains(selection)) {
                listMedicationsAdapter.add(selection);
            }
            listMedicationsAdapter.notifyDataSetChanged();
            acMedicationsSearch.setText("");
            getListViewSize(lvMedications);
            if (listMedicationsAdapter.getCount() < 1) {
                tvDeleteMedInstructions.setVisibility(View.GONE);
            } else {
                tvDeleteMedInstructions.setVisibility(View.VISIBLE);
            }
        } else {
            acMedicationsSearch.setText("");
            Toast.makeText(getApplicationContext(), "You have reached your limit of 5 medications.", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean removeMedicationItem(AdapterView<?> adapterView, View view, int position, long id) {
        // The list is resized after removal so the freed row space collapses.
        listMedicationsAdapter.remove(position);
        getListViewSize(lvMedications);
        if (listMedicationsAdapter.getCount() < 1) {
            tvDeleteMedInstructions.setVisibility(View.GONE);
        } else {
            tvDeleteMedInstructions.setVisibility(View.VISIBLE);
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    private void addSymptomFromSearch(AdapterView<?> adapterView, View view, int position, long id) {
        // Works like addMedicationFromSearch with the same five-item limit, but keeps the text as
        // typed, without replacing underscores.
        if (listSymptomsAdapter.getCount() < 5) {
            String selection = acSymptomSearch.getText().toString();
            if (!listSymptomsAdapter.contains(selection)) {
                listSymptomsAdapter.add(selection);
            }
            listSymptomsAdapter.notifyDataSetChanged();
            acSymptomSearch.setText("");
            getListViewSize(lvSymptoms);
            if (listSymptomsAdapter.getCount() < 1) {
                tvDeleteSymptomsInstructions.setVisibility(View.GONE);
            } else {
                tvDeleteSymptomsInstructions.setVisibility(View.VISIBLE);
            }
        } else {
            acSymptomSearch.setText("");
            Toast.makeText(getApplicationContext(), "You have reached your limit of 5 symptoms.", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean removeSymptomItem(AdapterView<?> adapterView, View view, int position, long id) {
        listSymptomsAdapter.remove(position);
        listSymptomsAdapter.notifyDataSetChanged();
        getListViewSize(lvSymptoms);
        if (listSymptomsAdapter.getCount() < 1) {
            tvDeleteSymptomsInstructions.setVisibility(View.GONE);
        } else {
            tvDeleteSymptomsInstructions.setVisibility(View.VISIBLE);
        }
        return true;
    }

    private void onCalendarDateChanged(CalendarView calendarView, int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // CalendarView gives a zero-based month, which Calendar.set expects as well, so no offset
        // is needed.
        cal.set(year, month, day);
        selectedDate = dateFormat.format(cal.getTime());
        // Loads the stored record for the new date, or resets the form, before hiding the calendar
        // overlay.
        setDate(selectedDate);
        frm.setVisibility(View.GONE);
        // Runs after setDate because setDate replaces the record with one that has no date.
        surveySymptoms.setSymptomDate(selectedDate);
    }

    private void showCalendar(View view) {
        frm.setVisibility(View.VISIBLE);
    }

    private void selectMenstrualCycleNo(View view) {
        surveySymptoms.setMenstrualCycle("No");
        btMenstrualCycleNo.setBackground(getDrawable(R.drawable.rectangle_active));
        btMenstrualCycleYes.setBackground(getDrawable(R.drawable.rectangle));
        btMenstrualCycleYes.setTextColor(getColor(R.color.colorLightGray));
        btMenstrualCycleNo.setTextColor(getColor(R.color.colorWhite));
    }

    private void selectMenstrualCycleYes(View view) {
        surveySymptoms.setMenstrualCycle("Yes");
        btMenstrualCycleNo.setBackground(getDrawable(R.drawable.rectangle));
        btMenstrualCycleYes.setBackground(getDrawable(R.drawable.rectangle_active));
        btMenstrualCycleYes.setTextColor(getColor(R.color.colorWhite));
        btMenstrualCycleNo.setTextColor(getColor(R.color.colorLightGray));
    }

    private void selectMedicationNo(View view) {
        surveySymptoms.setMedication("No");
        btMedicationsNo.setBackground(getDrawable(R.drawable.rectangle_active));
        btMedicationsYes.setBackground(getDrawable(R.drawable.rectangle));
        btMedicationsYes.setTextColor(getColor(R.color.colorLightGray));
        btMedicationsNo.setTextColor(getColor(R.color.colorWhite));
        llMedications.setVisibility(View.GONE);
    }

    private void selectMedicationYes(View view) {
        surveySymptoms.setMedication("Yes");
        btMedicationsNo.setBackground(getDrawable(R.drawable.rectangle));
        btMedicationsYes.setBackground(getDrawable(R.drawable.rectangle_active));
        btMedicationsYes.setTextColor(getColor(R.color.colorWhite));
        btMedicationsNo.setTextColor(getColor(R.color.colorLightGray));
        llMedications.setVisibility(View.VISIBLE);
    }

    private void submitIfDateSelected(View view) {
        String selection = tvDateSelected.getText().toString();
        // The displayed date is empty only when the intent carried none and no calendar date was
        // picked.
        if(!selection.isEmpty()) {
            submit_test_results();
        } else {
            Toast.makeText(getApplicationContext(), "Please select a symptoms date", Toast.LENGTH_SHORT).show();
        }
    }

    private void showBackDialog(View view) {
        // Only Yes leaves the screen; the null listener on No just dismisses the dialog and keeps
        // the unsent answers.
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme))
                .setMessage(R.string.survey_back_dialog_text)
                .setPositiveButton("Yes", this::onBackConfirmed)
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Compares by reference, so exactly the passed button is highlighted and every other button in
     * the list is greyed.
     */
    private void setActiveButton(List<Button> buttons, Button button) {
        for(Button b: buttons) {
            if(b == button) {
                b.setBackground(getDrawable(R.drawable.rectangle_active));
                b.setTextColor(getColor(R.color.colorWhite));
            } else {
                b.setBackground(getDrawable(R.drawable.rectangle));
                b.setTextColor(getColor(R.color.colorLightGray));
            }
        }
    }
    public void submit_test_results() {
        // Values held only in pickers and list adapters are copied into the record before any
        // background thread reads it.
        fillSurveySymptoms();
        // Disabling the button before sending prevents a second submit while one is in flight.
        updateSubmitButtonState(true);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The FutureTask wraps a void method with a null result, so nothing reads its outcome;
        // submitInBackground reports back through the main-thread handler.
        executor.submit(new FutureTask<Boolean>(this::submitInBackground, null));
        // shutdown lets the submitted task finish and then releases the thread.
        executor.shutdown();
    }

    private void fillSurveySymptoms() {
        // A temperature is stored only when the fever answer is Yes; otherwise it is cleared, so a
        // reading from an earlier edit is not sent.
        if (surveySymptoms.getFever().equals(YES)) {
            int temperatureHigh = npTemperatureHigh.getValue();
            int temperatureLow = npTemperatureLow.getValue();
            String degreesString = npTemperatureDegrees.getDisplayedValues()[npTemperatureDegrees.getValue()];
            // High 98, low 6 and unit index 0 produce "98.6 Fahrenheit", which is the format
            // setDataFrom parses back.
            surveySymptoms.setTemperatureValue(String.format(Locale.US, temperatureHigh + "." + temperatureLow + " " + degreesString ));
        } else {
            surveySymptoms.setTemperatureValue("");
        }
        if (listMedicationsAdapter.getCount() > 0) {
            surveySymptoms.setMedicationList(listMedicationsAdapter.getListAsString());
        } else {
            surveySymptoms.setMedicationList("");
        }

        if (listSymptomsAdapter.getCount() > 0) {
            surveySymptoms.setOthersList(listSymptomsAdapter.getListAsString());
        } else {
            surveySymptoms.setOthersList("");
        }
        // Uses the displayed date, which setDate always updates together with selectedDate.
        surveySymptoms.setSymptomDate(tvDateSelected.getText().toString());
        surveySymptoms.cleanUpRating();
    }

    private Boolean sendSurveyResult() {
        return mVMDataService.sendSurveySymptomsResultToVM(surveySymptoms);
    }

    /**
     * Runs on the main thread, posted by submitInBackground, so it can touch views.
     */
    private void onSubmitResult(boolean success) {
        updateSubmitButtonState(false);
        if (success) {
            io.realm.Realm realm = realmUtils.getRealmInstance();
            realm.beginTransaction();
            // copyToRealmOrUpdate replaces a stored object that has the same primary key instead
            // of adding another one.
            realm.copyToRealmOrUpdate(surveySymptoms);
            realm.commitTransaction();
            Toast.makeText(getApplicationContext(), "Thank you for your input.", Toast.LENGTH_SHORT).show();
            // The screen closes only on success; on failure the form stays filled so the user can
            // retry.
            onBackPressed();
        } else {
            Toast.makeText(getApplicationContext(), "Unable to process your input at this time.", Toast.LENGTH_SHORT).show();
        }

    }

    private void submitInBackground() {
        // Blocks on a second executor's future, so the network call runs off the main thread while
        // this thread waits for its answer.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        boolean value = false;
        try {
            FutureTask<Boolean> future = new FutureTask<>(this::sendSurveyResult);

            // Run task in background thread
            executorService.submit(future);
            value = future.get();
        } catch (ExecutionException | InterruptedException e) {
            // A failed or interrupted send leaves value false, so it is reported as a failure
            // rather than lost.
            e.printStackTrace();
        } finally {
            executorService.shutdown();

            // Go back to activity and update button
            boolean result = value;
            // Always posts the result back, even after an exception, so the submit button is
            // re-enabled in every case.
            new Handler(Looper.getMainLooper()).post(() -> onSubmitResult(result));
        }
    }

    private void updateSubmitButtonState(boolean disabled) {
        if(disabled) {
            // Clearing the label while the progress bar shows makes the spinner stand in for the
            // button text.
            btSubmit.setText("");
            btSubmit.setEnabled(false);
            pbSubmit.setVisibility(View.VISIBLE);
        } else {
            btSubmit.setText(R.string.submit);
            btSubmit.setEnabled(true);
            pbSubmit.setVisibility(View.INVISIBLE);
        }
    }
}
