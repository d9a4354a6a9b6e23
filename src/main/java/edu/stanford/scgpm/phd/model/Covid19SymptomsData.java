/*
 * Holds one symptom survey entry: ten symptom ratings, a time-of-day label and a survey date, all
 * set by widget listener callbacks. Each rating starts at 1, and each rating callback stores the
 * seek bar progress plus one, so ratings are 1-based. The date starts as today and is kept with a
 * 1-based month. getStudyResultList and toString read the current state back out: the first gives
 * the ten ratings alone, and the second puts the date and time of day first.
 */
package edu.stanford.scgpm.phd.model;

import android.widget.CalendarView;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class Covid19SymptomsData {
    private static final String LOG_TAG = Covid19SymptomsData.class.getSimpleName();

    /**
     * Replaced only by onTimeOfDayChange, with a label taken from the picker.
     */
    private String time_of_day = "Morning";
    /**
     * Every rating defaults to 1, which is also the value stored for seek bar progress 0, so an
     * untouched bar and a bar left at its start read the same.
     */
    private int aches_and_pains_rating = 1;
    private int cough_rating = 1;
    private int diarrhea_rating = 1;
    private int fatigue_rating = 1;
    private int headache_rating = 1;
    private int runny_nose_rating = 1;
    private int shortness_of_breath_rating = 1;
    private int sore_throat_rating = 1;
    private int loss_of_sense_of_smell_rating = 1;
    private int loss_of_sense_of_taste_rating = 1;
    /**
     * Survey date parts. The month is 1-based, 1 to 12, unlike Calendar and CalendarView, which
     * count from 0.
     */
    private int symptomSurveyYear;
    private int symptomSurveyMonth;
    private int symptomSurveyDay;

    public Covid19SymptomsData(){
        Calendar calendar = Calendar.getInstance();
        int defaultYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the same 1-based month that
        // onSymptomSurveyDateChanged stores, e.g. index 2 becomes 3.
        int defaultMonth = calendar.get(Calendar.MONTH) + 1;
        int defaultDay = calendar.get(Calendar.DAY_OF_MONTH);
        this.symptomSurveyYear = defaultYear;
        this.symptomSurveyMonth = defaultMonth;
        this.symptomSurveyDay = defaultDay;
    }


    @Override
    public String toString() {
        // The order is day, month, year, time of day, then the ten ratings in the same order as
        // getStudyResultList.
        return "{" + get_day() + ", " + get_month() + ", " + get_year() + ", " + get_time_of_day() + ", " +
                get_aches_and_pains_rating() + ", " + get_cough_rating() + ", " +
                get_diarrhea_rating() + ", " + get_fatigue_rating() + ", " +
                get_headache_rating() + ", " + get_runny_nose_rating() + ", " +
                get_shortness_of_breath_rating() + ", " + get_sore_throat_rating() + ", " +
                get_loss_of_sense_of_smell_rating() + ", " + get_loss_of_sense_of_taste_rating() + "}";

    }

    /**
     * Returns only the ten ratings, in a fixed order that readers of the list must index by:
     * aches, cough, diarrhea, fatigue, headache, runny nose, shortness of breath, sore throat,
     * smell, taste. Wrapping Arrays.asList in an ArrayList gives a new list that the caller may
     * resize without touching this object.
     */
    public List<Integer> getStudyResultList(){
        List<Integer> result = new ArrayList<>(Arrays.asList(get_aches_and_pains_rating(),
                get_cough_rating(), get_diarrhea_rating(), get_fatigue_rating(),
                get_headache_rating(), get_runny_nose_rating(),
                get_shortness_of_breath_rating(), get_sore_throat_rating(),
                get_loss_of_sense_of_smell_rating(), get_loss_of_sense_of_taste_rating()));
        return result;
    }

    public int get_aches_and_pains_rating() {
        return aches_and_pains_rating;
    }

    public int get_cough_rating() {
        return cough_rating;
    }

    public int get_day() {
        return symptomSurveyDay;
    }

    public int get_diarrhea_rating() {
        return diarrhea_rating;
    }

    public int get_fatigue_rating() {
        return fatigue_rating;
    }

    public int get_headache_rating() {
        return headache_rating;
    }

    public int get_loss_of_sense_of_smell_rating() {
        return loss_of_sense_of_smell_rating;
    }

    public int get_loss_of_sense_of_taste_rating() {
        return loss_of_sense_of_taste_rating;
    }

    public int get_month() {
        return symptomSurveyMonth;
    }

    public int get_runny_nose_rating() {
        return runny_nose_rating;
    }

    public int get_shortness_of_breath_rating() {
        return shortness_of_breath_rating;
    }

    public int get_sore_throat_rating() {
        return sore_throat_rating;
    }

    public String get_time_of_day() {
        return time_of_day;
    }

    public int get_year() {
        return symptomSurveyYear;
    }

    /**
     * Every rating callback stores value plus one whatever fromUser says, e.g. progress 0 becomes
     * 1 and progress 4 becomes 5.
     */
    public void onAchesAndPainsRatingChanged(SeekBar seekBar, int value, boolean fromUser){
        this.aches_and_pains_rating = value + 1;
    }

    public void onCoughRatingChanged(SeekBar seekBar, int value, boolean fromUser){
        this.cough_rating = value + 1;
    }

    public void onDiarrheaRatingChanged(SeekBar seekBar, int value, boolean fromUser){
        this.diarrhea_rating = value + 1;
    }

    public void onFatigueRatingChanged(SeekBar seekBar, int value, boolean fromUser){
        this.fatigue_rating = value + 1;
    }

    public void onHeadacheRatingChanged(SeekBar seekBar, int value, boolean fromUser){
        this.headache_rating = value + 1;
    }

    public void onRunnyNoseRatingChanged(SeekBar seekBar, int value, boolean fromUser){
        this.runny_nose_rating = value + 1;
    }

    public void onShortnessRatingChanged(SeekBar seekBar, int value, boolean fromUser){
        this.shortness_of_breath_rating = value + 1;
    }

    public void onSmellRatingChanged(SeekBar seekBar, int value, boolean fromUser){
        this.loss_of_sense_of_smell_rating = value + 1;
    }

    public void onSoreThroatRatingChanged(SeekBar seekBar, int value, boolean fromUser){
        this.sore_throat_rating = value + 1;
    }

    /**
     * CalendarView passes a 0-based month, so month 0 is stored as 1.
     */
    public void onSymptomSurveyDateChanged(CalendarView calendarView, int year, int month, int day){
        this.symptomSurveyYear = year;
        this.symptomSurveyMonth = month + 1;
        this.symptomSurveyDay = day;
    }

    public void onTasteRatingChanged(SeekBar seekBar, int value, boolean fromUser){
        this.loss_of_sense_of_taste_rating = value + 1;
    }

    /**
     * Stores the displayed label at index newVal, so the picker must have displayed values that
     * cover that index or the lookup fails.
     */
    public void onTimeOfDayChange(NumberPicker numberPicker, int oldVal, int newVal) {
        this.time_of_day = numberPicker.getDisplayedValues()[newVal];
    }

}
