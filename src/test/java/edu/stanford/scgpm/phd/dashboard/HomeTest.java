package edu.stanford.scgpm.phd.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.DashboardActivity;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.SurveyActivitiesActivity;
import edu.stanford.scgpm.phd.SurveyCovidTestActivity;
import edu.stanford.scgpm.phd.SurveyDiagnosisActivity;
import edu.stanford.scgpm.phd.SurveySymptomActivity;
import edu.stanford.scgpm.phd.SurveyTravelActivity;
import edu.stanford.scgpm.phd.SurveyVaccinationActivity;
import edu.stanford.scgpm.phd.ui.home.DataCollectionHomeFragment;
import edu.stanford.scgpm.phd.ui.home.DefaultHomeFragment;
import edu.stanford.scgpm.phd.ui.home.SurveyFragment;
import edu.stanford.scgpm.phd.ui.home.UpdateFragment;

/** My studies (jobs F4-F7, F9): the home that fits the study, its devices, tabs and survey buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static Fragment child(DashboardActivity dashboard, int container) {
        return Participant.shown(dashboard).getChildFragmentManager().findFragmentById(container);
    }

    /** The survey the tap opened, and the day it was opened for. */
    private static String opened(DashboardActivity dashboard, Class<?> survey) {
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(survey.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("surveyDate");
    }

    @Test
    public void dataCollectionStudyHomeListsTheDevicesWithTheirLastSync() throws Exception {
        DashboardActivity dashboard = Participant.withGoogleFit("00030", "2026-11-01");
        assertTrue(child(dashboard, R.id.dataCollectionHomeFragment) instanceof DataCollectionHomeFragment);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.dataCollectionHomeFragment).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.covidHomeFragment).getVisibility());
        View devices = child(dashboard, R.id.dataCollectionHomeFragment).requireView();
        assertTrue(AppDriver.describe(dashboard), Participant.find(devices, "Google Fit") != null);
        // Nothing synced yet: the last sync is the study's start, where the first pull begins.
        assertTrue(AppDriver.describe(dashboard), Participant.find(devices, "Last Sync: Nov 01, 2026") != null);
    }

    @Test
    public void covidStudyHomeHasTheFollowUpAndDailySurveyTabs() throws Exception {
        DashboardActivity dashboard = Participant.withGoogleFit("gxezl", "2026-11-01");
        assertEquals(View.GONE, dashboard.findViewById(R.id.dataCollectionHomeFragment).getVisibility());
        Fragment home = child(dashboard, R.id.covidHomeFragment);
        assertTrue(home instanceof DefaultHomeFragment);
        TabLayout tabs = dashboard.findViewById(R.id.tab_layout);
        assertEquals("Follow-ups", tabs.getTabAt(0).getText().toString());
        assertEquals("Daily survey", tabs.getTabAt(1).getText().toString());
        assertTrue(home.getChildFragmentManager().getFragments().get(0) instanceof UpdateFragment);

        // F7: the follow-up buttons open their surveys for the calendar's day (today).
        String today = LocalDate.now().toString();
        AppDriver.waitFor(() -> dashboard.findViewById(R.id.include_alarm_calendar).getVisibility() == View.VISIBLE);
        AppDriver.click(dashboard, R.id.bt_survey_activity);
        assertEquals(today, opened(dashboard, SurveyActivitiesActivity.class));
        AppDriver.click(dashboard, R.id.bt_survey_vaccination);
        assertEquals(today, opened(dashboard, SurveyVaccinationActivity.class));

        tabs.getTabAt(1).select();
        AppDriver.settle();
        ViewPager2 pager = dashboard.findViewById(R.id.mview_pager);
        assertEquals(1, pager.getCurrentItem());

        // F9: the participant taps yesterday in the day strip; each survey opens for that day.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        View survey = home.getChildFragmentManager().getFragments().get(1).requireView();
        RecyclerView days = survey.findViewById(R.id.recycler_view);
        swipeTo(days, yesterday);
        String shown = ((TextView) survey.findViewById(R.id.tv_selected_date)).getText().toString();
        assertTrue(shown, shown.endsWith(" " + yesterday.getDayOfMonth()));
        Participant.tap(dashboard, "COVID-19 test");
        assertEquals(yesterday.toString(), opened(dashboard, SurveyCovidTestActivity.class));
        Participant.tap(dashboard, "Illness diagnosis");
        assertEquals(yesterday.toString(), opened(dashboard, SurveyDiagnosisActivity.class));
        Participant.tap(dashboard, "Symptoms");
        assertEquals(yesterday.toString(), opened(dashboard, SurveySymptomActivity.class));
        Participant.tap(dashboard, "Travel");
        assertEquals(yesterday.toString(), opened(dashboard, SurveyTravelActivity.class));
    }

    /** A finger drags the day strip until that day sits in the middle, where the strip selects it. */
    private static void swipeTo(RecyclerView days, LocalDate day) {
        for (int i = 0; i < days.getChildCount(); i++) {
            View cell = days.getChildAt(i);
            TextView date = cell.findViewById(R.id.date_1);
            TextView month = cell.findViewById(R.id.month_1);
            if (date.getText().toString().equals(String.valueOf(day.getDayOfMonth()))
                    && month.getText().toString().equalsIgnoreCase(day.getMonth().toString().substring(0, 3))) {
                float from = cell.getLeft() + cell.getWidth() / 2f;
                float to = days.getWidth() / 2f;
                long at = SystemClock.uptimeMillis();
                days.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, from, 10, 0));
                for (int step = 1; step <= 10; step++) {
                    days.dispatchTouchEvent(MotionEvent.obtain(at, at + step * 100, MotionEvent.ACTION_MOVE, from + (to - from) * step / 10, 10, 0));
                }
                days.dispatchTouchEvent(MotionEvent.obtain(at, at + 1100, MotionEvent.ACTION_UP, to, 10, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                AppDriver.settle();
                return;
            }
        }
        throw new AssertionError("no day " + day + " in the strip");
    }
}
