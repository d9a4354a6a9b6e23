package edu.stanford.scgpm.phd.surveys;

import static edu.stanford.scgpm.phd.surveys.SurveyDriver.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CalendarView;
import android.widget.RadioButton;
import android.widget.TextView;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.R;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The exposome study's surveys and sample kits (G8-G17) from its to-do tab. */
@RunWith(RobolectricTestRunner.class)
public class ExposomeSurveysTest {
    private static final String THANKS = "Thank you for your input.";

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Answers each of the questionnaire's questions with the same choice and submits; returns the message. */
    private static String answerAll(Activity survey, int answer, int questions) {
        AppDriver.click(survey, R.id.bt_submit);
        for (int i = 0; i < questions - 1; i++) {
            assertFalse(survey.findViewById(R.id.bt_submit).isEnabled());
            AppDriver.click(survey, answer);
            AppDriver.click(survey, R.id.bt_submit);
        }
        AppDriver.click(survey, answer);
        return SurveyDriver.submit(survey, R.id.bt_submit);
    }

    /** G8 (and G11): an adult's IBDQ for yesterday and today, each upload under the IBDQ's date key and question keys; read back; a day in the future is refused; sCDAI's upload under its own keys. */
    @Test
    public void ibdqAndScdaiSurveys() throws Exception {
        SurveyDriver me = SurveyDriver.enrol("00060");
        Activity home = me.exposomeDashboard("No", "No");
        assertEquals(home.getString(R.string.survey_ibdq), text(home, R.id.bt_survey_impactIII));

        Activity survey = SurveyDriver.open(home, R.id.bt_survey_impactIII);
        AppDriver.click(survey, R.id.ib_calendar);
        assertFalse(SurveyDriver.tapDate((CalendarView) survey.findViewById(R.id.calendar), day(1)));
        SurveyDriver.pickDate((CalendarView) survey.findViewById(R.id.calendar), day(-1));
        assertEquals(THANKS, answerAll(survey, R.id.answer2, 10));
        survey = SurveyDriver.open(home, R.id.bt_survey_impactIII);
        assertEquals(day(0), text(survey, R.id.tv_date_selected));
        assertEquals(THANKS, answerAll(survey, R.id.answer5, 10));

        List<JSONObject> uploads = me.answers("exposomeIBDQ_Date", 2);
        JSONObject first = uploads.get(0), second = uploads.get(1);
        assertEquals(me.shifted(day(-1)), first.getString("exposomeIBDQ_Date"));
        assertEquals("IBDQ", first.getString("Survey_Name"));
        assertEquals("Most of the time", first.getString("IBDQ_1"));
        assertEquals(me.shifted(day(0)), second.getString("exposomeIBDQ_Date"));
        assertEquals("A little of the time", second.getString("IBDQ_1"));

        survey = SurveyDriver.open(home, R.id.bt_survey_impactIII);
        AppDriver.click(survey, R.id.bt_submit);
        assertTrue(((RadioButton) survey.findViewById(R.id.answer5)).isChecked());

        survey = SurveyDriver.open(home, R.id.bt_survey_scdai);
        assertEquals(THANKS, answerAll(survey, R.id.answer1, 3));
        JSONObject scdai = me.answers("exposomesCDAI_Date", 1).get(0);
        assertEquals(me.shifted(day(0)), scdai.getString("exposomesCDAI_Date"));
        assertEquals("sCDAI", scdai.getString("Survey_Name"));
    }
}
