/*
 * Asks for a travel date and sends it to the remote data service. onCreate has the application
 * component inject mVMDataService, binds the views and shows the date from the intent extras.
 * Picking a day in the calendar overlay updates selectedDate and the label. Submitting copies
 * selectedDate into the one shared surveyTravel object and runs the send on worker threads; the
 * outcome is posted to the main looper, which resets the button and then closes the screen or
 * shows an error.
 */
package edu.stanford.scgpm.phd;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import edu.stanford.scgpm.phd.model.SurveyTravel;
import edu.stanford.scgpm.phd.utils.VMDataService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class SurveyTravelActivity extends androidx.appcompat.app.AppCompatActivity
{
    /**
     * Set by the members injector during onCreate; the send dereferences it, so injection must
     * happen first.
     */
    VMDataService mVMDataService;
    private FrameLayout frm;
    private TextView tvDateSelected;
    private Button btSubmit;
    private ProgressBar pbSubmit;
    /**
     * One object is reused across submits; each submit overwrites its travel date.
     */
    SurveyTravel surveyTravel = new SurveyTravel();
    String selectedDate = "";
    /**
     * The format uses the device's default locale, which is what the lint suppression covers.
     */
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ((MyPHDApplication) getApplicationContext()).getOrCreateApplicationComponent().inject(this);
        setContentView(R.layout.activity_survey_travel);
        bindViews();
        Bundle bundle = getIntent().getExtras();
        // requireNonNull throws if the activity is started without extras; a missing surveyDate
        // key gives the default.
        selectedDate = Objects.requireNonNull(bundle).getString("surveyDate", "");
        tvDateSelected.setText(selectedDate);
    }

    private void bindViews()
    {
        TextView tvToolbarTitle = this.findViewById(R.id.tv_header);
        tvToolbarTitle.setText(R.string.travel);
        TextView tvBack = this.findViewById(R.id.tv_back);
        tvDateSelected = this.findViewById(R.id.tv_date_selected);
        ImageButton ivCalendar = this.findViewById(R.id.ib_calendar);
        btSubmit = this.findViewById(R.id.bt_submit);
        pbSubmit = this.findViewById(R.id.pb_submit);

        CalendarView calendarView = this.findViewById(R.id.calendar);
        frm = this.findViewById(R.id.frm);

        ivCalendar.setOnClickListener(this::showCalendar);
        calendarView.setOnDateChangeListener(this::handleDateSelected);

        // Only the on-screen back arrow asks for confirmation; the system back is not overridden
        // here and leaves directly.
        tvBack.setOnClickListener(this::showBackDialog);

        btSubmit.setOnClickListener(this::handleSubmitClick);

    }

    void showCalendar(View v)
    {
        frm.setVisibility(View.VISIBLE);
    }

    private void handleDateSelected(CalendarView calendarView,
                                    int year,
                                    int month,
                                    int dayOfMonth)
    {
        Calendar cal = Calendar.getInstance();
        // The month from CalendarView is zero-based, as Calendar.set expects.
        cal.set(year, month, dayOfMonth);
        selectedDate = this.dateFormat.format(cal.getTime());
        tvDateSelected.setText(selectedDate);
        frm.setVisibility(View.GONE);
    }

    void showBackDialog(View v)
    {
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme)).setMessage(R.string.survey_back_dialog_text)
                .setPositiveButton("Yes", this::handleBackDialogYes)
                .setNegativeButton("No", SurveyTravelActivity::ignoreDialog)
                .show();
    }

    private void handleBackDialogYes(DialogInterface dialog, int which)
    {
        onBackPressed();
    }

    private static void ignoreDialog(DialogInterface dialog, int which)
    {
        //do nothing
    }

    void handleSubmitClick(View v)
    {
        // Checks the label text, which onCreate and handleDateSelected set together with
        // selectedDate.
        if(!tvDateSelected.getText().toString().isEmpty()) {
            submit_test_results();
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Please select a travel date", Toast.LENGTH_SHORT).show();
        }
    }

    public void submitResults()
    {
        updateSubmitButtonState(true);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // runSubmitAsync blocks while it waits for the send, so it runs on this executor's thread,
        // not the main thread.
        executor.submit(new FutureTask<>(this::runSubmitAsync, null));
        executor.shutdown();
    }

    public void submit_test_results() {
        // Copies the date into the shared object before the send reads it on another thread.
        surveyTravel.setTravelDate(selectedDate);
        this.submitResults();
    }

    private Boolean sendTravelResult()
    {
        return  mVMDataService.sendTravelResultToVM(surveyTravel);
    }

    private void handleSubmitOutcome(boolean dataSent)
    {
        updateSubmitButtonState(false);
        if (dataSent)
        {
            Toast.makeText(getApplicationContext(),
                           "Thank you for your input.",
                           Toast.LENGTH_SHORT).show();
            // Leaves through the default back handling, with no confirmation dialog.
            onBackPressed();
        }
        else
        {
            Toast.makeText(getApplicationContext(),
                           "Unable to process your input at this time.",
                           Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the send on a second executor and blocks on future.get. An exception leaves dataSent
     * false so the failure toast appears. The outcome is posted to the main looper because
     * handleSubmitOutcome updates views.
     */
    private void runSubmitAsync()
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        FutureTask<Boolean> future =
                new FutureTask<>(this::sendTravelResult);
        executor.submit(future);

        boolean dataSent = false;

        try
        {
            dataSent = future.get();
        }
        catch(ExecutionException | InterruptedException e)
        {
            e.printStackTrace();
        }

        executor.shutdown();

        // A final copy is needed for the lambda to capture the result.
        final boolean sent = dataSent;
        new Handler(Looper.getMainLooper()).post(() -> handleSubmitOutcome(sent));
    }
    /**
     * true replaces the label with the spinner and disables the button; false restores the submit
     * label.
     */
    private void updateSubmitButtonState(boolean buttonPressed)
    {
        if (buttonPressed)
        {
            btSubmit.setText("");
            btSubmit.setEnabled(false);
            pbSubmit.setVisibility(View.VISIBLE);
        }
        else
        {
            btSubmit.setText(R.string.submit);
            btSubmit.setEnabled(true);
            pbSubmit.setVisibility(View.INVISIBLE);
        }
    }


}
