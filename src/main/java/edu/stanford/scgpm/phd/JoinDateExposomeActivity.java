/*
 * Lets the user pick an exposome study start date and records it. The date is picked from a
 * calendar capped at the current moment, and the chosen value is shown in a label. When Next is
 * tapped, the date is stored plainly in the app preferences and encrypted in the VM preferences,
 * sent as a SurveyData record through VMDataService, and then the screen either closes or
 * continues to OnboardingExposomeActivity. The injected fields are filled by the application
 * component in onCreate and must be set before the stored date is read. An empty label instead
 * clears both stored copies and sends nothing.
 */
package edu.stanford.scgpm.phd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import edu.stanford.scgpm.phd.model.realm.SurveyData;
import edu.stanford.scgpm.phd.utils.Dates;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class JoinDateExposomeActivity extends AppCompatActivity {
    /**
     * Locale.US keeps the digits and layout of the stored string the same whatever locale the
     * device uses.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private View calendarContainer;
    private TextView tvDateSelected;
    /**
     * Replaced in onCreate by the stored preference, which can be null when no date was saved
     * before.
     */
    private String selectedDate = "";
    private Boolean fromHome = false;

    VMDataService mVMDataService;

    SharedPreferences mVMSharedPreferences;

    SharedPreferences mAppSharedPreferences;

    EncryptionKeystore keystore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exposomestudy_joindate);
        ((MyPHDApplication) getApplicationContext()).getOrCreateApplicationComponent().inject(this);

        String studyDate;
        calendarContainer = findViewById(R.id.frm);
        tvDateSelected = findViewById(R.id.tv_date_selected);
        // mAppSharedPreferences is only usable because the component injection call above has
        // already run. If no date is stored, the label gets null, which a TextView shows as empty,
        // so Next then takes the clearing path.
        studyDate = mAppSharedPreferences.getString("exposomeStudyStartDate", null);
        selectedDate = studyDate;
        tvDateSelected.setText(studyDate);

        // The icon only reveals the calendar container; picking a date hides it again. The
        // calendar's max date is set to now, so future days cannot be chosen.
        findViewById(R.id.ib_calendar).setOnClickListener(v -> showCalendar(v));
        ((CalendarView) findViewById(R.id.calendar)).setMaxDate(new Date().getTime());
        ((CalendarView) findViewById(R.id.calendar)).setOnDateChangeListener((view, year, month, dayOfMonth) -> onCalendarDateChanged(view, year, month, dayOfMonth));

        // The homepage flag shows the close button and relabels Next as submit. It also decides at
        // the end whether to finish or move on to onboarding.
        fromHome = getIntent().getBooleanExtra("exposomeFromHomepage", false);
        if (fromHome) {
            findViewById(R.id.close).setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.bt_next)).setText(R.string.submit);
        }
    }

    private void showCalendar(View v) {
        revealCalendar(v);
    }

    private void onCalendarDateChanged(CalendarView view, int year, int month, int dayOfMonth) {
        applySelectedDate(view, year, month, dayOfMonth);
    }


    private void revealCalendar(View v) {
        calendarContainer.setVisibility(View.VISIBLE);
    }

    private void applySelectedDate(CalendarView view, int year, int month, int dayOfMonth) {
        Calendar calender = Calendar.getInstance();
        // CalendarView reports a zero-based month, the same convention Calendar.set uses, so no
        // adjustment is needed. Only the date part reaches the formatted string.
        calender.set(year, month, dayOfMonth);
        selectedDate = dateFormat.format(calender.getTime());
        tvDateSelected.setText(selectedDate);
        calendarContainer.setVisibility(View.GONE);
    }

    public void closeActivity(View view) {
        finish();
    }

    public void onClickNextButton(View view) {
        // An empty label means no date, so both the plain and the encrypted preference keys are
        // removed and no survey record is sent.
        if (tvDateSelected.getText().length() == 0) {
            mAppSharedPreferences.edit().remove("exposomeStudyStartDate").apply();
            mVMSharedPreferences.edit().remove("encrypted.studyDateStartString").apply();
            if (fromHome) {
                finish();
            } else {
                Intent intent = new Intent(this, OnboardingExposomeActivity.class);
                startActivity(intent);
            }
            return;
        }

        // The same date is kept twice: readable under exposomeStudyStartDate, and passed through
        // keystore.encryptStr under the encrypted key.
        mAppSharedPreferences.edit().putString("exposomeStudyStartDate", selectedDate).apply();
        mVMSharedPreferences.edit().putString(
                "encrypted.studyDateStartString",
                keystore.encryptStr(selectedDate)).apply();

        // Create new SurveyData object to hold the survey response.
        SurveyData phDSurveyData = new SurveyData();

        // The survey date sent is whatever Dates.convertDateFormat returns for the yyyy-MM-dd
        // string. The record reuses the preference key as its date key and carries the survey name
        // JoinDate.
        String joinDateAsIso8601 = Dates.convertDateFormat(selectedDate);
        phDSurveyData.setSurveyDateKey("exposomeStudyStartDate");
        phDSurveyData.setSurveyName("JoinDate");
        phDSurveyData.setSurveyDate(joinDateAsIso8601);

        // Send the SurveyData object through the VM data service.
        mVMDataService.sendSurveyDataToVM(phDSurveyData);

        // Launched from the homepage, the screen just closes. Otherwise onboarding starts without
        // finishing this screen, so it stays on the back stack.
        if (fromHome) {
            finish();
        } else {
            Intent intent = new Intent(this, OnboardingExposomeActivity.class);
            startActivity(intent);
        }
    }
}
