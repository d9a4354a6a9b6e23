/*
 * Walks one participant through the autism study's symptoms questionnaire for today and for
 * yesterday, then reopens it to check today's answers come back. SurveyDriver enrols the
 * participant, opens survey screens from the dashboard, submits and reads the uploaded files. The
 * questionnaire advances with bt_submit, refusing to go on while a question is unanswered. The
 * helpers chain: timeRow settles and finds a time row in a choice's panel, pickTime taps that row
 * and confirms the clock it opens, and answer ticks the remaining questions in turn.
 */
package edu.stanford.scgpm.phd.surveys;

import static edu.stanford.scgpm.phd.surveys.SurveyDriver.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.R;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The autism study's symptoms questionnaire from its daily survey tab. */
@RunWith(RobolectricTestRunner.class)
public class AutismSurveyTest {
    /** Answers for today (irritability at two times, meltdowns all day) and yesterday, each upload with its date, answers and times under the questions' keys; read back with the times; a question left unanswered is refused. */
    @Test
    public void symptomsQuestionnaire() throws Exception {
        // The dashboard is the screen each questionnaire is opened from, and the screen it returns
        // to.
        SurveyDriver me = SurveyDriver.enrol("00075");
        Activity home = me.dashboard();

        Activity survey = SurveyDriver.open(home, R.id.bt_survey_symptoms);
        AppDriver.click(survey, R.id.bt_submit);
        AppDriver.click(survey, R.id.bt_submit);
        // Going on with nothing chosen is refused with the select_answer toast, and the screen
        // stays on that question.
        assertEquals(survey.getString(R.string.select_answer), SurveyDriver.toast());
        AppDriver.click(survey, R.id.choice1);
        // Sets row 0 to 15:45; the upload keeps 24-hour times with seconds ("15:45:00"), while the
        // screen reads back "03:45 PM".
        pickTime(survey, R.id.ll_choice1, 0, 15, 45);
        // The more button adds a second time row, which must exist before row 1 can be picked.
        survey.findViewById(R.id.ll_choice1).findViewById(R.id.more).performClick();
        pickTime(survey, R.id.ll_choice1, 1, 20, 10);
        AppDriver.click(survey, R.id.choice5);
        // Choosing all day stores the app's allday string as this symptom's times instead of a
        // list of times.
        survey.findViewById(R.id.ll_choice5).findViewById(R.id.btnallday).performClick();
        answer(survey, R.id.choice2, R.id.answer3, R.id.answer2, R.id.answer3);
        assertEquals(survey.getString(R.string.thanks_for_input), SurveyDriver.submit(survey, R.id.bt_submit));

        survey = SurveyDriver.open(home, R.id.bt_survey_symptoms);
        AppDriver.click(survey, R.id.ib_calendar);
        SurveyDriver.pickDate((CalendarView) survey.findViewById(R.id.calendar), day(-1));
        AppDriver.click(survey, R.id.bt_submit);
        // Answers are kept per date: after picking yesterday, today's tick on choice2 does not
        // show.
        assertFalse(((CheckBox) survey.findViewById(R.id.choice2)).isChecked());
        answer(survey, R.id.choice6, R.id.answer5, R.id.answer1, R.id.answer4);
        assertEquals(survey.getString(R.string.thanks_for_input), SurveyDriver.submit(survey, R.id.bt_submit));

        // Indexes follow submission order: entry 0 is today's answers and entry 1 is yesterday's.
        List<File> uploads = me.awaitUploads("Survey", 2);
        JSONObject first = me.read(uploads.get(0)), second = me.read(uploads.get(1));
        // The upload carries the date as me.shifted gives it, not the date shown on screen.
        assertEquals(me.shifted(day(0)), first.getString("Symptom_Date"));
        assertEquals("Yes", first.getString("Symptom_TroubleSleeping"));
        // Symptom_None is "No" because its choice was not ticked on this day, while yesterday's,
        // with choice6 ticked, reads "Yes".
        assertEquals("No", first.getString("Symptom_None"));
        assertEquals("About the same", first.getString("Symptom_ComparedToUsualDay"));
        assertEquals("Travel", first.getString("Event_Today"));
        // Both times of the two rows are joined by a comma in row order.
        assertEquals("15:45:00,20:10:00", first.getString("Symptom_Irritability_Times"));
        assertEquals(survey.getString(R.string.allday), first.getString("Symptom_Meltdowns_Times"));
        assertEquals(me.shifted(day(-1)), second.getString("Symptom_Date"));
        assertEquals("Yes", second.getString("Symptom_None"));
        assertEquals("Much worse", second.getString("Symptom_ComparedToUsualDay"));

        survey = SurveyDriver.open(home, R.id.bt_survey_symptoms);
        AppDriver.click(survey, R.id.bt_submit);
        // Reopening with no date picked shows today's saved answers, including both time rows and
        // the all-day choice.
        assertTrue(((CheckBox) survey.findViewById(R.id.choice2)).isChecked());
        assertFalse(((CheckBox) survey.findViewById(R.id.choice6)).isChecked());
        assertEquals("03:45 PM", timeRow(survey, R.id.ll_choice1, 0).getText().toString());
        assertEquals("08:10 PM", timeRow(survey, R.id.ll_choice1, 1).getText().toString());
        assertTrue(((RadioButton) survey.findViewById(R.id.ll_choice5).findViewById(R.id.btnallday)).isChecked());
    }

    /**
     * Settles first so the recycler view has laid out its rows; getChildAt counts only rows on
     * screen, so an index past them gives null and the lookup throws.
     */
    private static TextView timeRow(Activity survey, int panel, int row) {
        AppDriver.settle();
        RecyclerView times = survey.findViewById(panel).findViewById(R.id.recycler_view);
        return times.getChildAt(row).findViewById(R.id.time);
    }

    /** Taps a time row of a choice's panel and sets the clock it opens. */
    private static void pickTime(Activity survey, int panel, int row, int hour, int minute) {
        timeRow(survey, panel, row).performClick();
        // The clock is taken to be the newest dialog, so no other dialog may open between the tap
        // and this line; updateTime takes a 24-hour hour.
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(hour, minute);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Ticks the first question's box, the second's and third's single answers, then the last question's box, going on after each. */
    private static void answer(Activity survey, int first, int second, int third, int last) {
        // bt_submit after each of the first three answers moves to the next question; the last
        // answer is left for the caller to submit.
        AppDriver.click(survey, first);
        AppDriver.click(survey, R.id.bt_submit);
        AppDriver.click(survey, second);
        AppDriver.click(survey, R.id.bt_submit);
        AppDriver.click(survey, third);
        AppDriver.click(survey, R.id.bt_submit);
        AppDriver.click(survey, last);
    }
}
