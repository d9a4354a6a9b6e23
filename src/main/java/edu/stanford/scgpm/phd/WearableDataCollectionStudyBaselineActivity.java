/*
 * Lets the user pick a study start date from a calendar, then saves it encrypted in the injected
 * vm preferences and opens the historical data collection progress screen. onCreate injects the
 * preferences and keystore, then reads the study code from app preferences to set the header. For
 * the COVID study it limits the calendar to between a fixed start date and one month before today.
 * Picked dates go into a text view as yyyy-MM-dd, and the submit handler reads that text back and
 * checks it.
 */
package edu.stanford.scgpm.phd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WearableDataCollectionStudyBaselineActivity extends androidx.appcompat.app.AppCompatActivity {
    SharedPreferences mVMSharedPreferences;
    SharedPreferences mAppSharedPreferences;
    EncryptionKeystore keystore;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private TextView tvDateSelected;
    /**
     * Set only in onCreate from the study type; it switches the body text and the calendar range.
     */
    private boolean covidStudy = false;

    @SuppressWarnings("unused")
    private static void showCalendar(FrameLayout calendarFrame, View view) {
        calendarFrame.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unused")
    private void calendarDateSet(FrameLayout calendarFrame, CalendarView calendarView, int year, int month, int day) {
        Calendar thisDay = Calendar.getInstance();
        // Months are zero-based in both CalendarView and Calendar, so the value passes straight
        // through. The time of day stays at now.
        thisDay.set(year, month, day);

        // The picked day keeps the time of its own getInstance call, which is earlier than the
        // fresh now, so today passes and only later days are refused.
        if (thisDay.after(Calendar.getInstance())) {
            Toast.makeText(WearableDataCollectionStudyBaselineActivity.this, "The date can't be after today.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The frame hides only on an accepted date; a refused date leaves the calendar open.
        tvDateSelected.setText(dateFormat.format(thisDay.getTime()));
        calendarFrame.setVisibility(View.GONE);
    }

    @SuppressWarnings("unused")
    public void onClickSubmitButton(View view) {
        // Empty text means no date has been picked yet.
        if(tvDateSelected.getText().toString().isEmpty()) {
            Toast.makeText(WearableDataCollectionStudyBaselineActivity.this, "Please select a start date", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Date date = dateFormat.parse(tvDateSelected.getText().toString());
            if (date != null) {
                // Encrypts the text exactly as shown, the string that just parsed. The Upenn entry
                // screen writes this same key.
                mVMSharedPreferences.edit().putString("encrypted.studyDateStartString", keystore.encryptStr(tvDateSelected.getText().toString())).apply();
                startActivity(new Intent(this, HistoricalDataCollectionProgressActivity.class));
            }
        } catch (ParseException e) {
            Toast.makeText(WearableDataCollectionStudyBaselineActivity.this, "Date \"" + tvDateSelected.getText().toString() + "\" is invalid.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyPHDApplication) getApplicationContext()).getOrCreateApplicationComponent().inject(this);
        setContentView(R.layout.activity_wearable_data_collection_study_baseline);
        TextView tvHeader = findViewById(R.id.tv_header);
        // A missing code gives "", and a null study type falls back to the default header.
        String studyCode = mAppSharedPreferences.getString("study_code", "");
        StudyType studyType = StudyType.getStudyType(studyCode);
        if(studyType != null) {
            covidStudy = studyType.equals(StudyType.COVID);
            tvHeader.setText(studyType.getRes());
        } else {
            tvHeader.setText(R.string.wearable_data_collection_study);
        }
        if(covidStudy) {
            TextView tvBody = findViewById(R.id.tv_body);
            tvBody.setText(R.string.covid_study_baseline_date_desc);
        }

        FrameLayout calendarFrame = findViewById(R.id.frm);
        tvDateSelected = findViewById(R.id.tv_date_selected);
        ImageButton ibCalendar = findViewById(R.id.ib_calendar);
        CalendarView calendarView = findViewById(R.id.calendar);
        if(covidStudy) {
            Date startDate = null;
            try {
                startDate = dateFormat.parse("2020-01-01");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The latest allowed date is one month before now. Calendar.add clamps the day, so a
            // 31st becomes the last day of a shorter month.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -1);
            Date endDate = cal.getTime();
            calendarView.setMinDate(startDate.getTime());
            calendarView.setMaxDate(endDate.getTime());
        }

        // The button only shows the frame; it is hidden again only when a date is accepted.
        ibCalendar.setOnClickListener(view -> showCalendar(calendarFrame, view));
        calendarView.setOnDateChangeListener((view, year, month, day) -> calendarDateSet(calendarFrame, view, year, month, day));
    }
}
