/*
 * Records a 0 to 10 stress rating for one date, keeps it in a local Realm record keyed by that
 * date, and sends a detached copy to a remote data service on submit. onCreate builds the service
 * from private shared preferences, binds the views, reads the date from the intent extras and
 * calls restoreData, which loads or creates that date's record and redraws the bar through
 * setDataFrom. A date change, a back press and a submit each write the current rating first
 * through saveData. The send runs on worker threads and its outcome is posted back to the main
 * looper.
 */
package edu.stanford.scgpm.phd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import edu.stanford.scgpm.phd.model.realm.SurveyStressed;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;
import edu.stanford.scgpm.phd.utils.realm_utils.RealmUtils;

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

public class SurveyStressedActivity extends base.BaseSurveyActivity
{
    /**
     * Package-visible so the members injector in this package can also assign it; onCreate here
     * builds its own instance.
     */
    VMDataService mVMDataService;
    private View calendarContainer;
    private TextView tvDateSelected;
    private Button btSubmit;
    private ProgressBar pbSubmit;

    /**
     * The Realm record for the shown date; restoreData replaces it whenever the date changes, and
     * saveData writes into it.
     */
    private SurveyStressed surveyStressed;
    /**
     * Date text in yyyy-MM-dd form, used as the surveyDate key in restoreData's query.
     */
    private String selectedDate = "";
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private RelativeLayout rlStressBar;
    /**
     * -1 means no level chosen; 0 to 10 index both levels arrays, and submitSurvey refuses -1.
     */
    private int stress = -1;
    private TextView stressDesc;
    private View stress10;
    private View stress10Indicator;
    private View stress9;
    private View stress9Indicator;
    private View stress8;
    private View stress8Indicator;
    private View stress7;
    private View stress7Indicator;
    private View stress6;
    private View stress6Indicator;
    private View stress5;
    private View stress5Indicator;
    private View stress4;
    private View stress4Indicator;
    private View stress3;
    private View stress3Indicator;
    private View stress2;
    private View stress2Indicator;
    private View stress1;
    private View stress1Indicator;
    private View stress0;
    private View stress0Indicator;

    //Realm
    protected RealmUtils realmUtils;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_survey_stressed);

        SharedPreferences vmSharedPreferences =
                getSharedPreferences("edu.stanford.scgpm.phd.vm", MODE_PRIVATE);
        EncryptionKeystore encryptionKeyStore =
                new EncryptionKeystore();
        mVMDataService = new VMDataService(vmSharedPreferences, encryptionKeyStore);
        bindViews();
        Bundle bundle = getIntent().getExtras();
        // requireNonNull throws if the activity is started without extras; a missing surveyDate
        // key gives the default instead.
        selectedDate = Objects.requireNonNull(bundle).getString("surveyDate", "");
        tvDateSelected.setText(selectedDate);
        // Must be set before restoreData, since restoreData and saveData both take their Realm
        // instance from it.
        realmUtils = new RealmUtils(vmSharedPreferences);

        restoreData();
    }

    private void bindViews()
    {
        TextView toolbarTitle = this.findViewById(R.id.tv_header);
        toolbarTitle.setText(R.string.stress_scale_title);
        calendarContainer = this.findViewById(R.id.frm);
        tvDateSelected = this.findViewById(R.id.tv_date_selected);
        btSubmit = this.findViewById(R.id.bt_submit);
        pbSubmit = this.findViewById(R.id.pb_submit);

        View tvBack = this.findViewById(R.id.tv_back);
        View ivCalendar = this.findViewById(R.id.ib_calendar);
        tvBack.setOnClickListener(this::handleBackClick);
        ivCalendar.setOnClickListener(this::handleShowCalendar);

        CalendarView calendarView = this.findViewById(R.id.calendar);
        // Caps the calendar at the current moment, so future days cannot be picked.
        calendarView.setMaxDate(new Date().getTime());

        // If the stored start date cannot be parsed, the catch leaves 0, the epoch start, which in
        // practice sets no lower bound.
        long minDate = 0;
        try
        {
            SharedPreferences prefs = getSharedPreferences("edu.stanford.scgpm.phd.app",
                                                           MODE_PRIVATE);
            String startDateStr = prefs.getString("exposomeStudyStartDate", "");
            minDate = FastDateFormat.getInstance("yyyy-MM-dd").parse(startDateStr).getTime();
        }
        catch(ParseException e)
        {
            // Keep minDate at 0
        }

        calendarView.setMinDate(minDate);
        calendarView.setOnDateChangeListener(this::handleDateSelected);

        rlStressBar = findViewById(R.id.stressbar);
        stressDesc = findViewById(R.id.stressdesc);
        stress0 = findViewById(R.id.level0);
        stress1 = findViewById(R.id.level1);
        stress2 = findViewById(R.id.level2);
        stress3 = findViewById(R.id.level3);
        stress4 = findViewById(R.id.level4);
        stress5 = findViewById(R.id.level5);
        stress6 = findViewById(R.id.level6);
        stress7 = findViewById(R.id.level7);
        stress8 = findViewById(R.id.level8);
        stress9 = findViewById(R.id.level9);
        stress10 = findViewById(R.id.level10);
        stress0Indicator = findViewById(R.id.level0indicator);
        stress1Indicator = findViewById(R.id.level1indicator);
        stress2Indicator = findViewById(R.id.level2indicator);
        stress3Indicator = findViewById(R.id.level3indicator);
        stress4Indicator = findViewById(R.id.level4indicator);
        stress5Indicator = findViewById(R.id.level5indicator);
        stress6Indicator = findViewById(R.id.level6indicator);
        stress7Indicator = findViewById(R.id.level7indicator);
        stress8Indicator = findViewById(R.id.level8indicator);
        stress9Indicator = findViewById(R.id.level9indicator);
        stress10Indicator = findViewById(R.id.level10indicator);

        // Array position equals the stress value, so levels[i] is the section for level i.
        final View[] levels = new View[] {stress0,
                                          stress1,
                                          stress2,
                                          stress3,
                                          stress4,
                                          stress5,
                                          stress6,
                                          stress7,
                                          stress8,
                                          stress9,
                                          stress10};

        final View[] levelIndicators = new View[] {stress0Indicator,
                stress1Indicator,
                stress2Indicator,
                stress3Indicator,
                stress4Indicator,
                stress5Indicator,
                stress6Indicator,
                stress7Indicator,
                stress8Indicator,
                stress9Indicator,
                stress10Indicator};

        // All indicators start hidden; setDataFrom later shows the one for a stored rating.
        for (View levelIndicator : levelIndicators)
        {
            levelIndicator.setVisibility(View.INVISIBLE);
        }

        rlStressBar.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                // Only the release picks a level; other events in the gesture change nothing.
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    int y = (int) event.getY();
                    // Example: a bar 550 px high gives sectionHeight 550 / 11 = 50; a release at y
                    // = 120 gives 120 / 50 = 2, so levelFilled = 11 - 2 = 9 and stress becomes 8,
                    // the top of the bar being the highest level.
                    int sectionHeight = rlStressBar.getHeight() / levelIndicators.length;
                    int levelFilled = levelIndicators.length - (y / sectionHeight);
                    for (int i = 0; i < levelIndicators.length; i++)
                    {
                        // stress changes only when levelFilled lies in 1 to 11; a release outside
                        // the bar leaves the previous rating in place.
                        if (i == levelFilled - 1)
                        {
                            levelIndicators[i].setVisibility(View.VISIBLE);
                            stress = i;
                            updateStress();
                        }
                        else
                        {
                            levelIndicators[i].setVisibility(View.INVISIBLE);
                        }
                    }
                    // Paints the chosen level and every level below it red; the guard skips
                    // indexes above 10 when a release above the bar makes levelFilled exceed 11.
                    for (int i = levelFilled - 1; i >= 0; i--)
                    {
                        if (i < levelIndicators.length)
                        {
                            levels[i].setBackgroundResource(R.color.colorCardinalRed);
                        }
                    }
                    // A release below the bar gives a negative level
                    for (int i = Math.max(levelFilled, 0); i < levelIndicators.length; i++)
                    {
                        levels[i].setBackgroundResource(R.color.colorLightGray);
                    }
                    return true;
                }
                // Returning true for ACTION_DOWN and moves keeps this view receiving the rest of
                // the gesture, which it needs in order to see ACTION_UP.
                return true;
            }
        });


        btSubmit.setOnClickListener(this::submitSurvey);
    }

    private void handleBackClick(View v)
    {
        // Routes the on-screen back arrow through the overridden onBackPressed, so it saves and
        // asks for confirmation like the system back.
        onBackPressed();
    }

    private void handleShowCalendar(View v)
    {
        calendarContainer.setVisibility(View.VISIBLE);
    }

    private void handleDateSelected(CalendarView calendarView,
                                    int year,
                                    int month,
                                    int dayOfMonth)
    {

        // Saves before selectedDate and the label change, so the current answers go into the old
        // date's record; saveData reads the date from the label.
        saveData();
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, dayOfMonth);
        // CalendarView gives a zero-based month, as Calendar.set expects, so month 0 and day 5
        // format as MM-dd 01-05.
        selectedDate = this.dateFormat.format(cal.getTime());
        tvDateSelected.setText(selectedDate);
        // The picked date's own record, or a new one, is what the answers go into from here.
        restoreData();
        // Hides the calendar overlay again once a day is picked.
        calendarContainer.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed()
    {
        // Saves before the dialog, so the answers are kept whichever button is pressed.
        saveData();
        new AlertDialog.Builder(new ContextThemeWrapper(SurveyStressedActivity.this,
                                                        R.style.AlertDialogTheme)).
                setMessage(R.string.survey_back_dialog_text)
                .setPositiveButton("Yes",
                                   this::handleBackDialogYes)
                .setNegativeButton("No", SurveyStressedActivity::ignoreBackDialog)
                .show();
    }

    private void handleBackDialogYes(DialogInterface dialog, int which)
    {
        // Calls the superclass directly to leave without showing the dialog again.
        super.onBackPressed();
    }

    private static void ignoreBackDialog(DialogInterface dialog, int which)
    {
        //do nothing
    }

    private Boolean sendStress(SurveyStressed surveyStressed) {
        // Blocking network call; submitSurvey's chain runs it only on a worker thread.
        return this.mVMDataService.sendSurveyStress(surveyStressed);
    }

    private void handleSubmitResult(boolean dataSent)
    {
        // Re-enables the button in both outcomes so the user can retry after a failure.
        updateSubmitButtonState(false);
        if (dataSent)
        {
            Toast.makeText(getApplicationContext(),
                           "Thank you for your input.",
                           Toast.LENGTH_SHORT).show();
            // Uses the superclass back handling so the screen closes without the confirmation
            // dialog.
            super.onBackPressed();
        }
        else
        {
            Toast.makeText(getApplicationContext(),
                           "Unable to process your input at this time.",
                           Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on a worker thread started by submitSurvey, and blocks on future.get while a second
     * executor runs the send. An exception leaves dataSent false, so the user sees the failure
     * toast. The result is posted to the main looper because handleSubmitResult touches views.
     */
    private void sendSurveyAsync(SurveyStressed snapshot)
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        boolean dataSent = false;
        try
        {
            FutureTask<Boolean> future = new FutureTask<>(() -> sendStress(snapshot));
            executor.submit(future);
            dataSent = future.get();
        }
        catch (ExecutionException | InterruptedException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // In finally, so the executor is shut down and a result posted even when the send
            // throws.
            executor.shutdown();
            final boolean sent = dataSent;
            new Handler(Looper.getMainLooper()).post(() -> handleSubmitResult(sent));
        }
    }

    private void submitSurvey(View v)
    {
        // Checks the label text, which onCreate and handleDateSelected keep equal to selectedDate.
        if (tvDateSelected.getText().toString().isEmpty())
        {
            Toast.makeText(getApplicationContext(),
                           "Please select a date",
                           Toast.LENGTH_SHORT).show();
            return;
        }
        if (stress == -1)
        {
            Toast.makeText(getApplicationContext(),
                              "Please select a stress level",
                              Toast.LENGTH_SHORT).show();
            return;
        }
        // Disables the button and shows the spinner so a second tap cannot start a duplicate send.
        updateSubmitButtonState(true);
        // Writes the latest rating into Realm first, so the copy taken below holds it.
        saveData();
        // Snapshot the survey from realm and pass it to the service
        io.realm.Realm r = this.realmUtils.getRealmInstance();
        // copyFromRealm returns an unmanaged copy, which can be read on the worker thread, unlike
        // the managed Realm object.
        final SurveyStressed snapshot = r.copyFromRealm(surveyStressed);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The FutureTask wraps the Runnable with a null result; shutdown right after submit lets
        // that one task finish and then ends the thread.
        executor.submit(new FutureTask<Void>(() -> sendSurveyAsync(snapshot), null));
        executor.shutdown();
    }

    private void updateStress()
    {
        // Maps the rating to a description band; -1 and any value outside 0 to 10 leave the text
        // as it was.
        switch(stress)
        {
            case 0: stressDesc.setText(R.string.not_stressful); break;
            case 1:
            case 2:
            case 3: stressDesc.setText(R.string.mildly_stressful); break;
            case 4:
            case 5:
            case 6: stressDesc.setText(R.string.moderately_stressful); break;
            case 7:
            case 8:
            case 9: stressDesc.setText(R.string.severely_stressful); break;
            case 10: stressDesc.setText(R.string.extremely_stressful); break;
        }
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

    /**
     * Finds the first record whose surveyDate equals selectedDate and shows it. If none exists, it
     * stores a fresh record with no rating and calls itself again to load that stored record. The
     * second call finds the new record only because saveData takes the date from the label, which
     * callers set to the same text as selectedDate before calling.
     */
    public void restoreData()
    {
        io.realm.Realm r = realmUtils.getRealmInstance();
        RealmQuery rq = r.where(SurveyStressed.class);
        rq.equalTo("surveyDate", selectedDate);

        SurveyStressed surveyStressed = (SurveyStressed) rq.findFirst();

        if (surveyStressed != null)
        {
            this.surveyStressed = surveyStressed;
            setDataFrom(surveyStressed);
        }
        else
        {
            this.surveyStressed = new SurveyStressed();
            // Resets the rating so the new date's record is not saved with the previous date's
            // value.
            this.stress = -1;
            saveData();
            restoreData();
        }
    }

    /**
     * Sets the name, the date from the label and the current rating, then inserts or updates the
     * record. The transaction opens first because the record may be a managed object whose setters
     * must run inside one.
     */
    public void saveData()
    {
        io.realm.Realm r = realmUtils.getRealmInstance();
        r.beginTransaction();

        this.surveyStressed.setSurveyName(getString(R.string.stress_scale_title));
        this.surveyStressed.setSurveyDate(tvDateSelected.getText().toString());
        this.surveyStressed.setStress(this.stress);
        r.insertOrUpdate(this.surveyStressed);
        r.commitTransaction();
    }

    /**
     * Clears the bar, then paints levels 0 through stress red and shows only the indicator at
     * stress; for stress 3 that is levels 0 to 3 red with indicator 3 visible, the same picture
     * the touch handler draws.
     */
    public void setDataFrom(SurveyStressed survey)
    {
        stress = survey.getStress();
        updateStress();

        View[] levels = new View[] {stress0,
                stress1,
                stress2,
                stress3,
                stress4,
                stress5,
                stress6,
                stress7,
                stress8,
                stress9,
                stress10};

        View[] levelIndicators = new View[] {stress0Indicator,
                stress1Indicator,
                stress2Indicator,
                stress3Indicator,
                stress4Indicator,
                stress5Indicator,
                stress6Indicator,
                stress7Indicator,
                stress8Indicator,
                stress9Indicator,
                stress10Indicator};

        for (View view : levelIndicators)
        {
            view.setVisibility(View.INVISIBLE);
        }
        for (View view : levels)
        {
            view.setBackgroundResource(R.color.colorLightGray);
        }

        // -1 leaves the whole bar gray with no indicator.
        if(stress != -1)
        {
            levels[stress].setBackgroundResource(R.color.colorCardinalRed);
            levelIndicators[stress].setVisibility(View.VISIBLE);
            for (int i = 0; i < stress; i++)
            {
                levels[i].setBackgroundResource(R.color.colorCardinalRed);
            }
        }
    }
}
