package edu.stanford.scgpm.phd.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.DashboardActivity;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.StudiesSelectionActivity;
import edu.stanford.scgpm.phd.StudyExpiredActivity;
import edu.stanford.scgpm.phd.ui.health.HealthFragment;
import edu.stanford.scgpm.phd.ui.home.HomeParentFragment;
import edu.stanford.scgpm.phd.ui.setting.SettingFragment;

/** The dashboard (jobs F1, F2, F13, F14, E8). */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Test
    public void tabsSwitchDestinationsAndTheWorkersAreEnqueued() throws Exception {
        DashboardActivity dashboard = Participant.withGoogleFit("00030", "2026-11-01");
        assertTrue(Participant.shown(dashboard) instanceof HomeParentFragment);
        AppDriver.click(dashboard, R.id.dashboardButton);
        assertTrue(Participant.shown(dashboard) instanceof HealthFragment);
        AppDriver.click(dashboard, R.id.settingsButton);
        assertTrue(Participant.shown(dashboard) instanceof SettingFragment);
        AppDriver.click(dashboard, R.id.homeButton);
        assertTrue(Participant.shown(dashboard) instanceof HomeParentFragment);

        WorkManager work = WorkManager.getInstance(dashboard);
        for (String name : new String[]{"Fitbit Data Collection", "Garmin Data Collection", "Google Data Collection", "dataCollectionNotif"}) {
            assertEquals(name, 1, work.getWorkInfosForUniqueWork(name).get().size());
        }
        assertTrue(work.getWorkInfosForUniqueWork("Sensomics File Upload").get().isEmpty());
    }

    @Test
    public void anExpiredStudyGoesToTheExpiredScreenWhichLogsOut() throws Exception {
        ActivityController<DashboardActivity> dashboard = Participant.openedWithGoogleFit("00030", "2026-11-01");
        // Restores a state reached only over time: the participant logged in to the Lasting
        // Change study (kgq9w) before it expired on 2023-12-21, so it stands as their study now.
        Participant.prefs("app").edit().putString("study_code", "kgq9w").commit();
        dashboard.pause().resume();
        Activity expired = AppDriver.next(dashboard.get());
        assertEquals(StudyExpiredActivity.class, expired.getClass());
        assertTrue(dashboard.get().isFinishing());
        String body = ((TextView) expired.findViewById(R.id.tv_body)).getText().toString();
        assertTrue(body, body.contains("December 21, 2023"));

        AppDriver.click(expired, R.id.bt_studies);
        assertEquals(StudiesSelectionActivity.class, AppDriver.next(expired).getClass());
        assertFalse(Participant.prefs("vm").getBoolean("isLoggedIn", true));
        assertTrue(Participant.prefs("wearable").getAll().isEmpty());
    }
}
