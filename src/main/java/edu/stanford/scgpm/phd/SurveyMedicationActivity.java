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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import edu.stanford.scgpm.phd.model.Medication;
import edu.stanford.scgpm.phd.model.SurveyMedication;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class SurveyMedicationActivity extends androidx.appcompat.app.AppCompatActivity   {

    // Date format for the selected survey date
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    // List holding all the medication names selected by subject
    private ArrayList<String> listMedications = new ArrayList<>();

    // Views
    private View covidContainer, calendarContainer;
    private TextView tvDateSelected;
    private Button btSubmit;
    private ProgressBar pbSubmit;
    private ListView lvMedications;
    AutoCompleteTextView acMedicationsSearch;
    private TextView tvDeleteMedInstructions;

    // Store selected calendar date
    private String selectedDate = "";

    // Survey object for data collected
    private SurveyMedication surveyMedication = new SurveyMedication();

    // Data service used to send survey results
    VMDataService mVMDataService;
    
    /**
     * Bind views
     */
    private void bindViews()
    {
        ((TextView)findViewById(R.id.tv_header)).setText(R.string.vaccination_title);
        covidContainer              = findViewById(R.id.covid_container);
        calendarContainer           = findViewById(R.id.frm);
        tvDateSelected              = findViewById(R.id.tv_date_selected);
        btSubmit                    = findViewById(R.id.bt_submit);
        pbSubmit                    = findViewById(R.id.pb_submit);
        lvMedications               = findViewById(R.id.lv_medications);
        acMedicationsSearch         = findViewById(R.id.ac_medications_search);


        // Bind onClick listeners
        findViewById(R.id.tv_back).setOnClickListener(view -> showBackDialog(view));
        findViewById(R.id.ib_calendar).setOnClickListener(view -> showCalendar(view));
        ((CalendarView)findViewById(R.id.calendar)).setOnDateChangeListener(this::applyDateChange);
        btSubmit.setOnClickListener(view -> submitSurvey(view));

        // Adapte medication names selector
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, getMedications());
        // Suggestions appear after the first typed character.
        acMedicationsSearch.setThreshold(1);
        acMedicationsSearch.setAdapter(adapter);

        // adapter for medications selected
        ArrayAdapter medsSelectedArrayAdapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, listMedications);
        lvMedications.setAdapter(medsSelectedArrayAdapter);
        
        // instructions for deleting a medication name
        tvDeleteMedInstructions = (TextView) findViewById(R.id.tv_delete_med_instructions);

        // Listen for medication name selected
        acMedicationsSearch.setOnItemClickListener((parent, view, position, id) -> {
            // Do something with the selected item
            if(listMedications.size() < 5) {
                // Underscores become spaces, so a name like "a_b" is listed and compared as "a b".
                // A name already in the list is not added again.
                String selectedItem = acMedicationsSearch.getText().toString().replace("_", " ");
                if (listMedications.contains(selectedItem) != true) {
                    listMedications.add(selectedItem);
                }
                medsSelectedArrayAdapter.notifyDataSetChanged();
                acMedicationsSearch.setText("");
                // The list height must be recomputed after every change, or added rows stay
                // hidden.
                getListViewSize(lvMedications);
                // The delete instructions are shown only while at least one name is listed.
                if(listMedications.size()< 1) {
                    tvDeleteMedInstructions.setVisibility(View.GONE);
                }
                else {
                    tvDeleteMedInstructions.setVisibility(View.VISIBLE);
                }
            }else{
                // Clear search text
                acMedicationsSearch.setText("");
                // show message when limit of medications has been reached
                Toast.makeText(getApplicationContext(), "You have reached your limit of 5 medications.",
                        Toast.LENGTH_SHORT).show();
            }
        });

        // Delete mdication name selected
        lvMedications.setOnItemLongClickListener((parent, view, position, id) -> {
            // A long press removes the name at that position. Returning true consumes the press,
            // so no normal click follows.
            listMedications.remove(position);
            medsSelectedArrayAdapter.notifyDataSetChanged();
            getListViewSize(lvMedications);
            if(listMedications.size()< 1) {
                tvDeleteMedInstructions.setVisibility(View.GONE);
            }
            else {
                tvDeleteMedInstructions.setVisibility(View.VISIBLE);
            }
            return true;
        });

    }


    /**
     * Show date/time picker
     * @param view
     */
    private void showCalendar(View view) {
        calendarContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Apply selected date
     * @param view
     * @param year
     * @param month
     * @param dayOfMonth
     */
    private void applyDateChange(CalendarView view, int year, int month, int dayOfMonth) {
        // Set calendar selected date to local variable
        Calendar cal = Calendar.getInstance();
        // The month from CalendarView is zero-based like Calendar's, so it is passed through
        // unchanged. The time of day is ignored by the format.
        cal.set(year, month, dayOfMonth);
        // Locale.US keeps ASCII digits in the yyyy-MM-dd text whatever the device locale.
        selectedDate = dateFormat.format(cal.getTime());

        // Update ui textviews
        tvDateSelected.setText(selectedDate);

        // hide calendar container
        calendarContainer.setVisibility(View.GONE);
    }


    /**
     * Confirmation saying yes
     * @param dialog
     */
    private void confirmBack(DialogInterface dialog, int which) {
        onBackPressed();
    }
    /**
     * Confirmation saying no
     * @param dialog
     */
    private static void dismissDialog(DialogInterface dialog, int which) {}

    /**
     * Show confirmation before leaving the page and not saving changes
     * @param view
     */
    private void showBackDialog(View view){
        // The theme wrapper applies AlertDialogTheme to this dialog only.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme))
                .setMessage(R.string.survey_back_dialog_text)
                .setPositiveButton("Yes", this::confirmBack)
                .setNegativeButton("No", SurveyMedicationActivity::dismissDialog);
        alertDialog.show();
    }


    /**
     * Send data to view model
     * @return
     */
    private Boolean sendSurveyMedication(){
        return mVMDataService.sendSurveyMedicationResultToVM(surveyMedication);
    }


    /**
     * Clean up submit activity and alert user
     * @param success
     */
    private void finishSubmit(boolean success){
        // The button is re-enabled whether or not the send succeeded, so the user can retry.
        updateSubmitButtonState(false);
        if(success){
            Toast.makeText(getApplicationContext(), "Thank you for your input.", Toast.LENGTH_SHORT).show();
            // Close activity
            onBackPressed();
        }else{
            Toast.makeText(getApplicationContext(), "Unable to process your input at this time.", Toast.LENGTH_SHORT).show();

        }
    }

    
    /**
     * Perform in background
     */
    private void performSubmit(){
        // futureTask.get() blocks until the send returns. This is acceptable only because
        // submitSurvey runs this method off the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        boolean isSuccess = false;
        try{
            // Send survey data to VM on a background thread
            FutureTask<Boolean> futureTask = new FutureTask<Boolean>(this::sendSurveyMedication);
            executor.submit(futureTask);
            isSuccess = futureTask.get();
        } catch (ExecutionException | InterruptedException e) {
            // On failure or interruption, isSuccess stays false and the user sees the error toast.
            e.printStackTrace();
        }
        finally {
            executor.shutdown();
            // This is an effectively final copy for the lambda. The result is posted to the main
            // looper because finishSubmit touches views.
            boolean finalIsSuccess = isSuccess;
            // Return result of survey being sent
            new Handler(Looper.getMainLooper()).post(() -> finishSubmit(finalIsSuccess));
        }
    }


    /**
     * Send survey data to VM
     * @param view
     */
    private void submitSurvey(View view){
        // Ensure date is chosen
        if(tvDateSelected.getText().toString().isEmpty()){
            // The check reads the shown text, which comes either from the intent extra or from a
            // calendar pick.
            Toast.makeText(getApplicationContext(), "Please select a date", Toast.LENGTH_SHORT).show();
            return;
        }
        // Update ui
        updateSubmitButtonState(true);

        // Add date and the selected medication names to survey
        surveyMedication.setSurveyDate(tvDateSelected.getText().toString());
        // Comma-joined, the form the symptoms survey sends its medication list in.
        surveyMedication.setMedicationList(String.join(",", listMedications));

        // Submit survey data
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // performSubmit runs on its own thread. shutdown() lets that thread end after the task
        // without waiting for it.
        executor.submit(new FutureTask<Runnable>(this::performSubmit, null));
        executor.shutdown();
    }

    // Medication List UI helper methods
     /**
         * Method to set dynamic height of Listview
         * @param myListView listview
         *                   <p/>
         *                   This method is triggered when the selected medications change
     */
        public static void getListViewSize(ListView myListView) {
            // Sets the list height to the total height of its rows, because the list does not size
            // itself from its content.
            Adapter myListAdapter = myListView.getAdapter();
            if (myListAdapter == null) {
                //nothing to measure
                return;
            }
            //set listAdapter in loop for getting final size
            int totalHeight = 0;
            for (int position = 0; position < myListAdapter.getCount(); position++) {
                // With a null convertView, each row is built fresh. measure(0, 0) passes
                // UNSPECIFIED specs, so each row reports its natural height.
                View listItem = myListAdapter.getView(position, null, myListView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            //apply total height including dividers
            ViewGroup.LayoutParams params = myListView.getLayoutParams();
            // Rows plus the gaps between them. For example, 3 rows of 48px with a 2px divider give
            // 144 + 2*2 = 148.
            params.height = totalHeight + (myListView.getDividerHeight() * (myListAdapter.getCount() - 1));
            myListView.setLayoutParams(params);
    
        }

    /**
     * Update submit button
     * @param isProcessing
     */
    private void updateSubmitButtonState(boolean isProcessing){
        if(isProcessing){
            btSubmit.setText("");
            // Disabling the button during a send blocks duplicate submissions. The cleared text
            // leaves room for the progress bar.
            btSubmit.setEnabled(false);
            pbSubmit.setVisibility(View.VISIBLE);
        }else{
            btSubmit.setText(R.string.submit);
            btSubmit.setEnabled(true);
            // INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift.
            pbSubmit.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_medication);
        // The data service reads a private preferences file together with the keystore.
        SharedPreferences prefs = this.getSharedPreferences("edu.stanford.scgpm.phd.vm", MODE_PRIVATE) ;
        EncryptionKeystore keystore = new EncryptionKeystore();
       mVMDataService = new VMDataService(prefs, keystore);
        bindViews();

        // This throws if the activity was started without extras. A missing key gives an empty
        // string, which submitSurvey treats as no date chosen.
        String surveyDate = Objects.requireNonNull(getIntent().getExtras()).getString("surveyDate", "" );
        tvDateSelected.setText(surveyDate);

    }

    /**
     *
     * @return: get the a list of medications from the json file
     */
    public ArrayList<String> getMedications() {
         InputStream is = getResources().openRawResource(R.raw.drugnames);
        BufferedReader reader =  new BufferedReader(new InputStreamReader(is));

        // create a list for the medications
        ArrayList<String> medicationsString = new ArrayList<>();
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List<Medication> element type at runtime for
        // Gson.
        Type listType = new TypeToken<List<Medication>>() { }.getType();
        List<Medication> medications;
        try {
            medications= gson.fromJson(reader, listType);
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        for (Medication med: medications) {
            medicationsString.add(med.getMedName());
        }


        return medicationsString;
    }

}
