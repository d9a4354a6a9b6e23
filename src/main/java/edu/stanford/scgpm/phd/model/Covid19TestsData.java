/*
 * Collects a COVID-19 test report from widget callbacks: the result, the test date, whether
 * symptoms exist, and the symptom start date with a time of day. Both dates default to today and
 * are stored with a 1-based month. formatDate turns them into yyyy-MM-dd strings for
 * getTestStartDate and getSympStartTime. The symptom start string is produced only once
 * onHasSymptomsChanged has set hasSymptom.
 */
package edu.stanford.scgpm.phd.model;

import android.widget.CalendarView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Covid19TestsData {
    private static final String LOG_TAG = Covid19TestsData.class.getSimpleName();

    /**
     * Only ever "neg" or "pos", set by onTestResultSplitTypeChanged.
     */
    public String testResult = "neg";
    public boolean hasSymptom = false;
    private String symptomsTimeOfDay = "Morning";
    /**
     * Months here are 1-based; formatDate subtracts 1 before handing them to Calendar.
     */
    public int testYear, testMonth, testDay;
    private int symptomsStartYear;
    private int symptomsStartMonth;
    private int symptomsStartDay;

    public Covid19TestsData(){
        Calendar calendar = Calendar.getInstance();
        int defaultYear = calendar.get(Calendar.YEAR);
        int defaultMonth = calendar.get(Calendar.MONTH) + 1;
        int defaultDay = calendar.get(Calendar.DAY_OF_MONTH);
        this.testYear = defaultYear;
        this.testMonth = defaultMonth;
        this.testDay = defaultDay;
        this.symptomsStartYear = defaultYear;
        this.symptomsStartMonth = defaultMonth;
        this.symptomsStartDay = defaultDay;
    }

    /**
     * Calendar months count from 0, so the stored month is reduced by 1, e.g. 3 becomes index 2
     * and prints as 03. Only the date is formatted, so the current clock time left in the Calendar
     * does not show. Locale.US fixes the digit and pattern output whatever the device locale.
     */
    private String formatDate(int year, int month, int day){
        Calendar calendarPosted= Calendar.getInstance();
        calendarPosted.set(year, month-1, day);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return dateFormat.format(calendarPosted.getTime());
    }

    /**
     * Returns an empty string while hasSymptom is false. Otherwise it returns the formatted date
     * and the time-of-day label joined by a colon, in the form yyyy-MM-dd:Morning.
     */
    public String getSympStartTime(){
        if (!hasSymptom) {
            return "";
        }
        String symptomsStartTime = formatDate(symptomsStartYear, symptomsStartMonth, symptomsStartDay);
        return symptomsStartTime + ":" + symptomsTimeOfDay;
    }

    public String getTestStartDate(){
        return formatDate(testYear, testMonth, testDay);
    }

    /**
     * Only checkedId equal to 1 clears hasSymptom. Every other value sets it.
     */
    public void onHasSymptomsChanged(RadioGroup radioGroup, int checkedId){
        if (checkedId != 1){
            this.hasSymptom = true;
        } else {
            this.hasSymptom = false;
        }
    }

    /**
     * CalendarView months are 0-based, so one is added here, and formatDate later takes it away
     * again.
     */
    public void onSymptomsStartDateChanged(CalendarView calendarView, int year, int month, int day){
        this.symptomsStartYear = year;
        this.symptomsStartMonth = month + 1;
        this.symptomsStartDay = day;

    }

    public void onTestResultDateChanged(CalendarView calendarView, int year, int month, int day){
        this.testYear = year;
        this.testMonth = month + 1;
        this.testDay = day;
    }

    /**
     * Only checkedId equal to 1 gives "pos". Every other value gives "neg".
     */
    public void onTestResultSplitTypeChanged(RadioGroup radioGroup, int checkedId){
        if (checkedId == 1){
            this.testResult = "pos";
        } else {
            this.testResult = "neg";
        }
    }

    /**
     * Same lookup as the symptom survey: the picker's displayed values must include index newVal.
     */
    public void onTimeOfDayChange(NumberPicker numberPicker, int oldVal, int newVal) {
        this.symptomsTimeOfDay = numberPicker.getDisplayedValues()[newVal];
    }
}
