package edu.stanford.scgpm.phd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start (jobs A1-A3): the launcher routes new and logged-in participants. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void newUserGetsStartedIntoTheStudyCatalogue() throws Exception {
        AppDriver.startServers();
        MainActivity main = AppDriver.launch();
        AppDriver.click(main, R.id.get_started_button);
        assertEquals(StudiesSelectionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keyFileLogsInAndTheNextStartGoesToTheWearables() throws Exception {
        Activity welcome = AppDriver.loginParticipant("ulv2x", "2026-11-01");
        assertEquals(WearableDataCollectionStudyEntryPageActivity.class, welcome.getClass());
        Activity routed = AppDriver.next(AppDriver.launch());
        assertNotNull(routed);
        assertEquals(WearablesActivity.class, routed.getClass());
    }
}
