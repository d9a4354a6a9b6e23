package edu.stanford.scgpm.phd.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.DashboardActivity;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.SurveyCovidTestActivity;
import edu.stanford.scgpm.phd.SurveyDiagnosisActivity;
import edu.stanford.scgpm.phd.SurveySymptomActivity;
import edu.stanford.scgpm.phd.SurveyTravelActivity;
import edu.stanford.scgpm.phd.ui.home.DataCollectionHomeFragment;
import edu.stanford.scgpm.phd.ui.home.DefaultHomeFragment;
import edu.stanford.scgpm.phd.ui.home.UpdateFragment;

/**
 * My studies: the home that fits the study, its devices, tabs and survey buttons.
 * The class runs in a Robolectric sandbox of its own (a configuration no other test has): after an
 * exposome participant's home in the same sandbox the pager's slide to the second tab never starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "edu.stanford.scgpm.phd.dashboard.home")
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
        assertTrue(AppDriver.describe(dashboard), AppDriver.find(devices, "Google Fit") != null);
        // Nothing synced yet: the last sync is the study's start, where the first pull begins.
        assertTrue(AppDriver.describe(dashboard), AppDriver.find(devices, "Last Sync: Nov 01, 2026") != null);
    }

    /** The participant leaves the dashboard while the follow-ups' calendar still loads: the load ends quietly. */
    @Test
    public void leavingTheDashboardWhileTheFollowUpsLoad() throws Exception {
        ActivityController<DashboardActivity> dashboard = Participant.openedWithGoogleFit("gxezl", "2026-11-01");
        dashboard.pause().resume().pause().stop().destroy(); // back on screen, the calendar loads again
        AppDriver.settle();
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

        tabs.getTabAt(1).select();
        ViewPager2 pager = dashboard.findViewById(R.id.mview_pager);
        RecyclerView slider = (RecyclerView) pager.getChildAt(0);
        for (int frame = 0; frame < 40 && slider.computeHorizontalScrollOffset() < pager.getWidth(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the page slides in
        }
        List<Fragment> pages = home.getChildFragmentManager().getFragments();
        Fragment daily = pages.get(1);
        assertEquals(1, pager.getCurrentItem());

        // The participant drags yesterday into the middle of the day strip; each survey opens for that day.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        View survey = daily.requireView();
        RecyclerView days = survey.findViewById(R.id.recycler_view);
        swipeTo(days, yesterday);
        String shown = ((TextView) survey.findViewById(R.id.tv_selected_date)).getText().toString();
        assertTrue(shown, shown.endsWith(" " + yesterday.getDayOfMonth()));
        AppDriver.tap(dashboard, "COVID-19 test");
        assertEquals(yesterday.toString(), opened(dashboard, SurveyCovidTestActivity.class));
        AppDriver.tap(dashboard, "Illness diagnosis");
        assertEquals(yesterday.toString(), opened(dashboard, SurveyDiagnosisActivity.class));
        AppDriver.tap(dashboard, "Symptoms");
        assertEquals(yesterday.toString(), opened(dashboard, SurveySymptomActivity.class));
        AppDriver.tap(dashboard, "Travel");
        assertEquals(yesterday.toString(), opened(dashboard, SurveyTravelActivity.class));
    }

    /**
     * A finger drags the day strip until that day sits in the middle and lifts without flinging:
     * the strip selects the day in the middle.
     */
    private static void swipeTo(RecyclerView days, LocalDate day) {
        View cell = null;
        for (int i = 0; i < days.getChildCount(); i++) {
            TextView date = days.getChildAt(i).findViewById(R.id.date_1);
            TextView month = days.getChildAt(i).findViewById(R.id.month_1);
            if (date.getText().toString().equals(String.valueOf(day.getDayOfMonth()))
                    && month.getText().toString().equalsIgnoreCase(day.getMonth().toString().substring(0, 3))) {
                cell = days.getChildAt(i);
            }
        }
        if (cell == null) throw new AssertionError("no day " + day + " in the strip");
        long at = SystemClock.uptimeMillis();
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float right = Math.signum(days.getWidth() / 2f - x);
        days.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, 10, 0));
        x += right * (ViewConfiguration.get(days.getContext()).getScaledTouchSlop() + 1); // past the slop: a drag
        days.dispatchTouchEvent(MotionEvent.obtain(at, at + 100, MotionEvent.ACTION_MOVE, x, 10, 0));
        x += days.getWidth() / 2f - (cell.getLeft() + cell.getWidth() / 2f);
        days.dispatchTouchEvent(MotionEvent.obtain(at, at + 200, MotionEvent.ACTION_MOVE, x, 10, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(at, at + 600, MotionEvent.ACTION_MOVE, x, 10, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(at, at + 1000, MotionEvent.ACTION_UP, x, 10, 0));
        AppDriver.settle();
    }
}
