/*
 * Checks the task hubs that four studies show on the dashboard after a new participant logs in.
 * Each test enrols through Hubs.myStudies, then reads the task buttons, opens them, and plays the
 * survey site by sending the web view a redirect and answering its page-text script. The shingles
 * test also compares the alarms scheduled after its survey with the reminder times it computes.
 * The POIA test checks that the study-home task buttons are absent.
 */
package edu.stanford.scgpm.phd.hubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.DashboardActivity;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.UCLAStudyWebViewActivity;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The task hubs of the aortic, shingles, beneficial exposome and POIA studies. */
@RunWith(RobolectricTestRunner.class)
public class StudyHubsTest {
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Matches the date label's form, for example "Today, Mar 5"; the US locale keeps the month
     * abbreviation English.
     */
    private static String today() {
        return "Today, " + new SimpleDateFormat("MMM d", Locale.US).format(System.currentTimeMillis());
    }

    @Test
    public void aorticSurveysOpenInTheWebView() throws Exception {
        // Arm -1 enrols the participant in no UCLA arm.
        DashboardActivity home = Hubs.myStudies("auams", -1);
        assertEquals(today(), text(home, R.id.tv_selected_date));
        int[] tasks = {R.id.bt_task1, R.id.bt_task2, R.id.bt_task3};
        for (int i = 0; i < 3; i++) {
            assertEquals("Survey " + (i + 1), text(home, tasks[i]));
            Activity survey = Hubs.open(home, tasks[i]);
            assertEquals(UCLAStudyWebViewActivity.class, survey.getClass());
            assertEquals("Aortic Study", text(survey, R.id.tv_header));
            // The survey address ends with the participant's decrypted user name, so each survey
            // is tied to the logged-in account.
            assertEquals("https://surveys.example/surveys/?s=SURVEY_CODE_" + (i + 1) + "&myphdid=" + Hubs.user(), survey.getIntent().getStringExtra("url"));
            AppDriver.click(survey, R.id.tv_back);
            // Tapping back finishes the web view screen, so the next loop turn starts again from
            // the same dashboard.
            assertTrue(survey.isFinishing());
        }
    }

    @Test
    public void shinglesDailyTaskCompletesOnTheThankYouPageAndRemindersAreSetTwiceADayForAWeek() throws Exception {
        // Taken before login, so a reminder due at this moment or later still counts as expected.
        long now = System.currentTimeMillis();
        DashboardActivity home = Hubs.myStudies("5ps2p", -1);
        assertEquals(today(), text(home, R.id.tv_selected_date));
        assertEquals("Shingles daily task", text(home, R.id.bt_task1));
        Activity survey = Hubs.open(home, R.id.bt_task1);
        assertEquals("https://redcap.research.example/surveys/?s=YOUR_SURVEY_CODE&myphd_id=" + Hubs.user(), survey.getIntent().getStringExtra("url"));
        // The redirect is offered to the activity's WebViewClient first; the page loads only if
        // the client does not take it over.
        Hubs.redirect(survey, "https://redcap.research.example/surveys/?s=YOUR_SURVEY_CODE&page=2");
        Hubs.pageText(survey, "Thank you for taking the survey.");
        assertEquals(View.VISIBLE, survey.findViewById(R.id.bt_submit).getVisibility());
        AppDriver.click(survey, R.id.bt_submit);
        assertTrue(survey.isFinishing());

        // Builds the expected trigger times: 9:00 and 18:00 local time on today and the next six
        // days, skipping any already past. Run at 12:00, today's 9:00 is dropped and 13 times
        // remain.
        Set<Long> due = new TreeSet<>();
        for (int day = 0; day < 7; day++) {
            for (int hour : new int[]{9, 18}) {
                long time = LocalDate.now().plusDays(day).atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                if (time >= now) due.add(time);
            }
        }
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        // Both sides are sorted sets, so order and duplicate alarms at the same moment do not
        // affect the comparison.
        assertEquals(due, shadowOf(alarms).getScheduledAlarms().stream().map(ScheduledAlarm::getTriggerAtMs).collect(Collectors.toCollection(TreeSet::new)));
    }

    @Test
    public void beneficialExposomeDailySurveyRecordsTheStudyWeek() throws Exception {
        DashboardActivity home = Hubs.myStudies("la4f7", -1);
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals("Weekly tasks", tabs.getTabAt(0).getText().toString());
        assertEquals(today(), text(home, R.id.tv_selected_date));
        // The daily survey button appears only after the second tab is selected and the layout has
        // settled.
        tabs.getTabAt(1).select();
        AppDriver.settle();
        assertEquals("Daily tasks", tabs.getTabAt(1).getText().toString());
        Activity survey = Hubs.open(home, R.id.bt_task1);
        Intent opened = survey.getIntent();
        assertEquals("https://surveys.example/surveys/?s=BENEFICIAL_EXPOSOME_SURVEY_0&myphdid=" + Hubs.user() + "&myphdname=" + Hubs.user() + "-notif", opened.getStringExtra("url"));
        assertEquals("BENEFICIAL_EXPOSOME_WEEK", opened.getStringExtra("urlKey"));
        // Week 0 is passed as the extra to the survey screen.
        assertEquals(0, opened.getIntExtra("week", -1));
        Hubs.redirect(survey, "https://surveys.example/surveys/?s=BENEFICIAL_EXPOSOME_SURVEY_0&endpublicsurvey=1");
        Hubs.pageText(survey, "Thank you for taking the survey");
        AppDriver.click(survey, R.id.bt_submit);
        // The page text is answered once for the end page and again after the submit tap; the
        // screen finishes only after the second answer.
        Hubs.pageText(survey, "Thank you for taking the survey");
        assertTrue(survey.isFinishing());
        // The week handed to the survey is stored under the intent's urlKey once the survey
        // completes.
        assertEquals(0, Hubs.prefs("app").getInt("BENEFICIAL_EXPOSOME_WEEK", -1));
    }

    /**
     * POIA's study package is data collection, so HomeParentFragment shows the data-collection home
     * and hides the study-home pager that would hold POIASurveyFragment.
     */
    @Test
    public void poiaParticipantsGetTheDataCollectionHome() throws Exception {
        // With no UCLA arm, the POIA study's dashboard shows the data-collection home.
        DashboardActivity home = Hubs.myStudies("pbsjf", -1);
        assertEquals(View.VISIBLE, home.findViewById(R.id.dataCollectionHomeFragment).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.covidHomeFragment).getVisibility());
        // A null lookup shows that no study-home task button was inflated at all, not merely
        // hidden.
        assertNull(home.findViewById(R.id.bt_task1));
    }
}
