/*
 * Drives the COVID study's surveys (activities, symptoms, COVID test, vaccination, diagnosis and
 * travel) for one participant, each filled for today and for yesterday. Every test follows the
 * same pattern: submit today's answers, pick yesterday and check the form starts empty, submit
 * again, read both uploads in submission order with their shifted dates, then reopen to check each
 * date's answers come back. The small helpers check, checked, pick and text wrap the view lookups
 * the tests repeat. A refused upload is simulated through me.refused, after which the screen must
 * stay open with its answers kept.
 */
package edu.stanford.scgpm.phd.surveys;

import static edu.stanford.scgpm.phd.surveys.SurveyDriver.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.CheckBox;
import android.widget.TextView;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.R;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The COVID study's surveys: the follow-ups tab and the daily survey tab of a participant's "my studies". */
@RunWith(RobolectricTestRunner.class)
public class CovidSurveysTest {
    /**
     * The toasts a submission ends with: accepted, or refused by the upload.
     */
    private static final String THANKS = "Thank you for your input.";
    private static final String UNABLE = "Unable to process your input at this time.";

    /**
     * A click toggles, so calling this twice on one box leaves it unchecked.
     */
    private static void check(Activity survey, int box) {
        AppDriver.click(survey, box);
    }

    private static boolean checked(Activity survey, int box) {
        return ((CheckBox) survey.findViewById(box)).isChecked();
    }

    /**
     * Opens the calendar, picks the date, then checks the screen's date label shows the same text
     * day produced; the label and the picked date share one format.
     */
    private static void pick(Activity survey, String date) throws Exception {
        AppDriver.click(survey, R.id.ib_calendar);
        SurveyDriver.pickDate((CalendarView) survey.findViewById(R.id.calendar), date);
        assertEquals(date, ((TextView) survey.findViewById(R.id.tv_date_selected)).getText().toString());
    }

    /** Activities for today and yesterday, each upload with its shifted date; both read back; Back asks; a refused upload says so and keeps the answers. */
    @Test
    public void activitiesSurvey() throws Exception {
        SurveyDriver me = SurveyDriver.enrol("gxezl");
        Activity home = me.dashboard();

        Activity survey = SurveyDriver.open(home, R.id.bt_survey_activity);
        // A new survey opens on today.
        assertEquals(day(0), ((TextView) survey.findViewById(R.id.tv_date_selected)).getText().toString());
        check(survey, R.id.chk_exercise);
        check(survey, R.id.chk_travel);
        check(survey, R.id.chk_travel_airline);
        assertEquals(THANKS, SurveyDriver.submit(survey, R.id.bt_submit));
        // An accepted submission closes the survey screen.
        assertTrue(survey.isFinishing());

        survey = SurveyDriver.open(home, R.id.bt_survey_activity);
        pick(survey, day(-1));
        // Picking yesterday shows a blank form: today's ticks belong to today only.
        assertFalse(checked(survey, R.id.chk_exercise));
        check(survey, R.id.chk_stress);
        check(survey, R.id.chk_stress_work);
        assertEquals(THANKS, SurveyDriver.submit(survey, R.id.bt_submit));

        // Two uploads in the order submitted, today's first.
        List<File> uploads = me.awaitUploads("Survey", 2);
        JSONObject first = me.read(uploads.get(0)), second = me.read(uploads.get(1));
        assertEquals(me.shifted(day(0)), first.getString("ActivityStatus_Date"));
        assertEquals("Yes", first.getString("ActivityStatus_IntenseExercise"));
        assertEquals("Yes", first.getString("ActivityStatus_AirTravel"));
        // Unticked boxes upload as "No" rather than being left out.
        assertEquals("No", first.getString("ActivityStatus_Stress"));
        assertEquals(me.shifted(day(-1)), second.getString("ActivityStatus_Date"));
        assertEquals("Yes", second.getString("ActivityStatus_WorkStress"));
        assertEquals("No", second.getString("ActivityStatus_IntenseExercise"));

        survey = SurveyDriver.open(home, R.id.bt_survey_activity);
        // Reopening shows today's answers until a day is picked, then yesterday's.
        assertTrue(checked(survey, R.id.chk_exercise) && checked(survey, R.id.chk_travel_airline));
        assertFalse(checked(survey, R.id.chk_stress));
        pick(survey, day(-1));
        assertTrue(checked(survey, R.id.chk_stress_work));
        assertFalse(checked(survey, R.id.chk_exercise));

        check(survey, R.id.chk_alcohol);
        // The lambda needs an effectively final variable, and survey is reassigned in this method,
        // so the open screen is copied here.
        Activity open = survey;
        me.refused(() -> assertEquals(UNABLE, SurveyDriver.submit(open, R.id.bt_submit)));
        // After a refused upload the screen stays open, keeps the new tick, and no third upload
        // appears.
        assertFalse(survey.isFinishing());
        assertTrue(checked(survey, R.id.chk_alcohol));
        assertEquals(2, me.uploads("Survey").size());

        // Back on a survey asks before leaving, and the dialog shows survey_back_dialog_text.
        AppDriver.click(survey, R.id.tv_back);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppDriver.describe(survey).contains(survey.getString(R.string.survey_back_dialog_text)));
    }

    private static String text(Activity survey, int id) {
        return ((TextView) survey.findViewById(id)).getText().toString();
    }

    /** Symptoms with ratings for today and yesterday (shortness of breath among them), read back; a sixth other symptom is refused. */
    @Test
    public void symptomsSurvey() throws Exception {
        SurveyDriver me = SurveyDriver.enrol("gxezl");
        Activity home = me.dashboard();

        Activity survey = SurveyDriver.open(home, R.id.bt_survey_symptoms);
        // A feeling is chosen first; each checked symptom then takes a rating button, whose number
        // is uploaded as text ("4" for shortness of breath).
        AppDriver.click(survey, R.id.bt_experiencing_symptoms);
        check(survey, R.id.chk_shortness_of_breath);
        AppDriver.click(survey, R.id.bt_shortness_breath_rating_4);
        check(survey, R.id.chk_cough);
        AppDriver.click(survey, R.id.bt_cough_rating_2);
        check(survey, R.id.chk_other);
        AutoCompleteTextView others = survey.findViewById(R.id.ac_symptom_search);
        // Each typed prefix picks one suggestion, filling the five allowed other symptoms; the
        // sixth is refused with a toast and the list stays at five.
        for (String typed : new String[] {"abdominal c", "abdominal p", "abscess", "absence s", "acute a"}) SurveyDriver.suggest(others, typed);
        SurveyDriver.suggest(others, "abortion");
        assertEquals("You have reached your limit of 5 symptoms.", SurveyDriver.toast());
        assertEquals(5, ((ListView) survey.findViewById(R.id.lv_symptoms)).getAdapter().getCount());
        assertEquals(THANKS, SurveyDriver.submit(survey, R.id.bt_submit));

        survey = SurveyDriver.open(home, R.id.bt_survey_symptoms);
        pick(survey, day(-1));
        assertFalse(checked(survey, R.id.chk_cough));
        AppDriver.click(survey, R.id.bt_currently_ill);
        check(survey, R.id.chk_fever);
        AppDriver.click(survey, R.id.bt_fever_rating_5);
        assertEquals(THANKS, SurveyDriver.submit(survey, R.id.bt_submit));

        List<File> uploads = me.awaitUploads("Survey", 2);
        JSONObject first = me.read(uploads.get(0)), second = me.read(uploads.get(1));
        assertEquals(me.shifted(day(0)), first.getString("Symptom_Date"));
        // How_YouFeel uploads the chosen button's own label.
        assertEquals(text(survey, R.id.bt_experiencing_symptoms), first.getString("How_YouFeel"));
        assertEquals("4", first.getString("Symptom_ShortBreath"));
        assertEquals("2", first.getString("Symptom_Cough"));
        assertTrue(first.getString("Symptom_OthersList").contains("abscess"));
        assertEquals(me.shifted(day(-1)), second.getString("Symptom_Date"));
        assertEquals("5", second.getString("Symptom_Fever"));
        // A symptom not checked on a day uploads as an empty string, not "No".
        assertEquals("", second.getString("Symptom_Cough"));

        survey = SurveyDriver.open(home, R.id.bt_survey_symptoms);
        assertTrue(checked(survey, R.id.chk_shortness_of_breath) && checked(survey, R.id.chk_cough));
        assertEquals(5, ((ListView) survey.findViewById(R.id.lv_symptoms)).getAdapter().getCount());
        pick(survey, day(-1));
        assertTrue(checked(survey, R.id.chk_fever));
        assertFalse(checked(survey, R.id.chk_shortness_of_breath));
        // Yesterday's answers had no other symptoms, so the list empties when that date is picked.
        assertEquals(0, ((ListView) survey.findViewById(R.id.lv_symptoms)).getAdapter().getCount());
    }

    /** A COVID test for today (negative nasal swab, sent again after a refused upload) and for yesterday (antibody, positive IgG only), read back; a checked test without its result is refused. */
    @Test
    public void covidTestSurvey() throws Exception {
        SurveyDriver me = SurveyDriver.enrol("gxezl");
        Activity home = me.dashboard();

        Activity survey = SurveyDriver.open(home, R.id.bt_survey_covid);
        check(survey, R.id.chk_nasal_swab);
        AppDriver.click(survey, R.id.bt_submit);
        // A checked test with no result is refused with a toast before anything uploads.
        assertEquals("Please select a test result", SurveyDriver.toast());
        AppDriver.click(survey, R.id.bt_negative_nasal_swab);
        check(survey, R.id.chk_nasal_swab_at_home);
        Activity open = survey;
        me.refused(() -> assertEquals(UNABLE, SurveyDriver.submit(open, R.id.bt_submit)));
        // After a refused upload the progress bar is hidden again, so the same answers can be sent
        // once more and are accepted.
        assertEquals(View.GONE, survey.findViewById(R.id.pb_submit).getVisibility());
        assertEquals(THANKS, SurveyDriver.submit(survey, R.id.bt_submit));

        survey = SurveyDriver.open(home, R.id.bt_survey_covid);
        pick(survey, day(-1));
        assertFalse(checked(survey, R.id.chk_nasal_swab));
        check(survey, R.id.chk_antibody_test);
        AppDriver.click(survey, R.id.bt_positive_igg_only_antibody);
        assertEquals(THANKS, SurveyDriver.submit(survey, R.id.bt_submit));

        List<File> uploads = me.awaitUploads("Survey", 2);
        JSONObject first = me.read(uploads.get(0)), second = me.read(uploads.get(1));
        assertEquals(me.shifted(day(0)), first.getString("COVID19Test_Date"));
        assertTrue(first.getString("COVID19Test_Nasal_Res").contains("Negative"));
        assertEquals("Yes", first.getString("COVID19Test_Nasal_AtHome"));
        assertEquals(me.shifted(day(-1)), second.getString("COVID19Test_Date"));
        // The antibody result uploads the app's own string for the chosen button.
        assertEquals(survey.getString(R.string.positive_igg_only), second.getString("COVID19Test_Antibody_Res"));

        survey = SurveyDriver.open(home, R.id.bt_survey_covid);
        assertTrue(checked(survey, R.id.chk_nasal_swab) && checked(survey, R.id.chk_nasal_swab_at_home));
        pick(survey, day(-1));
        assertTrue(checked(survey, R.id.chk_antibody_test));
        assertFalse(checked(survey, R.id.chk_nasal_swab));
    }

    /** A COVID dose reported on today's follow-up and a flu shot on yesterday's, each its own upload; read back; a dose without its provider is refused. */
    @Test
    public void vaccinationSurvey() throws Exception {
        SurveyDriver me = SurveyDriver.enrol("gxezl");
        Activity home = me.dashboard();

        Activity survey = SurveyDriver.open(home, R.id.bt_survey_vaccination);
        check(survey, R.id.chk_covid);
        check(survey, R.id.chk_dose1);
        AppDriver.click(survey, R.id.bt_submit);
        // A checked dose with no provider is refused; the provider is then typed straight into its
        // field.
        assertEquals(survey.getString(R.string.please_select_provider), SurveyDriver.toast());
        ((AutoCompleteTextView) survey.findViewById(R.id.ac_provider_searchdose1)).setText("Moderna");
        // Each dose has its own container with its own calendar and date, looked up inside it
        // because the ids repeat.
        View dose1 = survey.findViewById(R.id.dose1_container);
        dose1.findViewById(R.id.ib_calendar).performClick();
        SurveyDriver.pickDate(dose1.findViewById(R.id.calendar), day(-20));
        assertEquals(THANKS, SurveyDriver.submit(survey, R.id.bt_submit));

        // Tapping a day on the dashboard opens the next survey for that day, rather than picking
        // the date inside the survey.
        SurveyDriver.tapDay(home, day(-1));
        survey = SurveyDriver.open(home, R.id.bt_survey_vaccination);
        assertFalse(checked(survey, R.id.chk_covid));
        check(survey, R.id.chk_flu);
        View flu = survey.findViewById(R.id.flu_container);
        flu.findViewById(R.id.ib_calendar).performClick();
        SurveyDriver.pickDate(flu.findViewById(R.id.calendar), day(-3));
        assertEquals(THANKS, SurveyDriver.submit(survey, R.id.bt_submit));

        JSONObject dose = me.read(me.awaitUploads("Survey", 2).get(0)), shot = me.read(me.uploads("Survey").get(1));
        // Each report goes to its own file, named by what it reports (dose1 or flu), in submission
        // order.
        assertTrue(me.uploads("Survey").get(0).getName().endsWith("-dose1.json"));
        // The date uploaded is the dose's own picked date, shifted, not the survey's day.
        assertEquals(me.shifted(day(-20)), dose.getString("VaccinationReport_DateDose1"));
        assertEquals("Moderna", dose.getString("VaccinationReport_Covid19VaccineCompanyDose1"));
        assertTrue(me.uploads("Survey").get(1).getName().endsWith("-flu.json"));
        assertEquals(me.shifted(day(-3)), shot.getString("VaccinationReport_FluDate"));

        survey = SurveyDriver.open(home, R.id.bt_survey_vaccination);
        assertTrue(checked(survey, R.id.chk_flu));
        // Reopened for yesterday the flu shot shows with its picked date; tapping today on the
        // dashboard brings back the dose and its provider.
        assertEquals(day(-3), ((TextView) survey.findViewById(R.id.flu_container).findViewById(R.id.tv_date_selected)).getText().toString());
        SurveyDriver.tapDay(home, day(0));
        survey = SurveyDriver.open(home, R.id.bt_survey_vaccination);
        assertTrue(checked(survey, R.id.chk_dose1));
        assertEquals("Moderna", text(survey, R.id.ac_provider_searchdose1));
    }

    /** From the daily survey tab: a diagnosis and a trip for today and yesterday, each upload with its date; the diagnoses read back; a refused diagnosis upload says so and keeps the answers. */
    @Test
    public void diagnosisAndTravelSurveys() throws Exception {
        SurveyDriver me = SurveyDriver.enrol("gxezl");
        Activity home = me.dashboard();
        // Switches the dashboard to tab index 1, where the illness and travel surveys are opened
        // from.
        SurveyDriver.tab(home, 1, R.id.bt_survey_illness);

        Activity survey = SurveyDriver.open(home, R.id.bt_survey_illness);
        assertEquals(day(0), text(survey, R.id.tv_date_selected));
        check(survey, R.id.chk_influenza);
        check(survey, R.id.chk_influenza_b);
        assertEquals(THANKS, SurveyDriver.submit(survey, R.id.bt_submit));
        survey = SurveyDriver.open(home, R.id.bt_survey_illness);
        pick(survey, day(-1));
        assertFalse(checked(survey, R.id.chk_influenza_b));
        check(survey, R.id.chk_rsv);
        assertEquals(THANKS, SurveyDriver.submit(survey, R.id.bt_submit));

        survey = SurveyDriver.open(home, R.id.bt_survey_travel);
        // Travel is accepted with nothing ticked, and still uploads its date.
        assertEquals(THANKS, SurveyDriver.submit(survey, R.id.bt_submit));
        survey = SurveyDriver.open(home, R.id.bt_survey_travel);
        pick(survey, day(-1));
        assertEquals(THANKS, SurveyDriver.submit(survey, R.id.bt_submit));

        // Four uploads in submission order: diagnosis today, diagnosis yesterday, then travel
        // today and travel yesterday.
        List<File> uploads = me.awaitUploads("Survey", 4);
        JSONObject first = me.read(uploads.get(0)), second = me.read(uploads.get(1));
        assertEquals(me.shifted(day(0)), first.getString("Diag_Date"));
        assertEquals("Yes", first.getString("Diag_Influenza_B"));
        assertEquals(me.shifted(day(-1)), second.getString("Diag_Date"));
        assertEquals("Yes", second.getString("Diag_RSV"));
        assertEquals("No", second.getString("Diag_Influenza_B"));
        assertEquals(me.shifted(day(0)), me.read(uploads.get(2)).getString("Travel_Date"));
        assertEquals(me.shifted(day(-1)), me.read(uploads.get(3)).getString("Travel_Date"));

        survey = SurveyDriver.open(home, R.id.bt_survey_illness);
        assertTrue(checked(survey, R.id.chk_influenza_b));
        pick(survey, day(-1));
        assertTrue(checked(survey, R.id.chk_rsv));
        assertFalse(checked(survey, R.id.chk_influenza_b));
        check(survey, R.id.chk_adenovirus);
        Activity open = survey;
        // The refused diagnosis upload leaves the screen open with the new tick kept.
        me.refused(() -> assertEquals(UNABLE, SurveyDriver.submit(open, R.id.bt_submit)));
        assertFalse(survey.isFinishing());
        assertTrue(checked(survey, R.id.chk_adenovirus));
    }
}
