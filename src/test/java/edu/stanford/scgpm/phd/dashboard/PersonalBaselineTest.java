/*
 * Drives a personal baseline participant, set up with Google Fit through Participant, from the
 * dashboard's daily check list to the study server's upload directory and on to the settings.
 * Uploads are found by walking StudyServer.DEFAULT_DIR for files whose names start with "Survey-"
 * and whose modification time is no earlier than a moment taken just before the action, so a test
 * counts only what it caused. The second test tears the dashboard down while work it started is
 * still pending; beyond its waits it asserts nothing and passes when the lifecycle calls and
 * settling throw nothing.
 */
package edu.stanford.scgpm.phd.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.DashboardActivity;
import edu.stanford.scgpm.phd.PersonalBaselineAlgorithmActivity;
import edu.stanford.scgpm.phd.R;
import studyserver.StudyServer;

/** The personal baseline study. */
@RunWith(RobolectricTestRunner.class)
public class PersonalBaselineTest {
    /** The surveys uploaded to the study server since this moment. */
    private static List<Path> surveysSince(long since) {
        // Files.walk descends into subdirectories and keeps directory handles open until the
        // stream is closed, hence the try-with-resources; its IOException is rethrown unchecked so
        // the helper can be called from the lambda handed to AppDriver.waitFor.
        try (Stream<Path> files = Files.walk(StudyServer.DEFAULT_DIR)) {
            // Both the name prefix and the time must match: older survey files in the same
            // directory drop out, and an empty list means nothing new has arrived yet.
            return files.filter(file -> file.getFileName().toString().startsWith("Survey-")
                    && file.toFile().lastModified() >= since).collect(Collectors.toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void dailyCheckListReachesTheStudyServerAndTheSettingsOpenTheAlgorithm() throws Exception {
        DashboardActivity dashboard = Participant.withGoogleFit("00100", "2026-11-01");
        // Taken a second before the submit, which leaves a margin for file systems that record
        // modification times coarsely.
        long since = System.currentTimeMillis() - 1000;
        AppDriver.click(dashboard, R.id.chk_travel);
        // Ticking travel reveals the airline box, so the next click lands on a shown view.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.chk_travel_airline).getVisibility());
        AppDriver.click(dashboard, R.id.chk_travel_airline);
        AppDriver.click(dashboard, R.id.bt_submit);
        // Polls until the latest toast carries this text, so the upload has finished before the
        // directory is searched.
        AppDriver.waitFor(() -> "Thank you for your input.".equals(ShadowToast.getTextOfLatestToast()));
        List<Path> uploads = surveysSince(since);
        // Exactly one new survey file for the one submit.
        assertEquals(1, uploads.size());
        String survey = Files.readString(uploads.get(0));
        // The quoted keys show that both the airline answer and the date field went into the
        // uploaded survey.
        assertTrue(survey, survey.contains("\"PB_AirTravel\"") && survey.contains("\"PersonalBaseline_Date\""));

        // The settings offer this study's algorithm settings.
        AppDriver.click(dashboard, R.id.settingsButton);
        // This row is shown for this study; SettingsTest checks that it is hidden for the data
        // collection study.
        AppDriver.click(dashboard, R.id.algorithmClickView);
        assertEquals(PersonalBaselineAlgorithmActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    /** The participant leaves the dashboard while its calendar loads, and while a check list is sent: both end quietly. */
    @Test
    public void leavingTheDashboardWhileTheCalendarLoadsOrTheCheckListIsSent() throws Exception {
        ActivityController<DashboardActivity> dashboard = Participant.openedWithGoogleFit("00100", "2026-11-01");
        AppDriver.click(dashboard.get(), R.id.settingsButton);
        dashboard.get().findViewById(R.id.homeButton).performClick();
        // The pause and stop follow the return home directly, so the calendar load it started is
        // still pending when the screen goes away.
        dashboard.pause().stop(); // another app at once: the home's calendar waits for the screen
        AppDriver.settle();
        dashboard.restart().start().resume().pause().stop().destroy(); // back, the calendar loads; and gone again
        AppDriver.settle();

        // A new dashboard for the second case, since the first controller has been destroyed.
        dashboard = Participant.reopen();
        long since = System.currentTimeMillis() - 1000;
        AppDriver.click(dashboard.get(), R.id.chk_travel);
        AppDriver.click(dashboard.get(), R.id.chk_travel_airline);
        // performClick and an immediate teardown leave the check list's upload in flight when the
        // activity is destroyed.
        dashboard.get().findViewById(R.id.bt_submit).performClick();
        dashboard.pause().stop().destroy(); // while the check list is sent
        // The file still arriving after the screen is gone shows the upload finished on its own.
        AppDriver.waitFor(() -> !surveysSince(since).isEmpty());
        AppDriver.settle();
    }
}
