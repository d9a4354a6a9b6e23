/*
 * Drives the study catalogue under Robolectric, from the catalogue reached through the main
 * screen's get-started button. The private helpers build on each other: search sets the query and
 * returns the list, overview narrows the list to one row and taps its Start button, and choose
 * advances that overview into the enrol-or-log-in box and picks an option. Links the app opens are
 * checked through the next activity recorded by the screen's shadow. Mail and share go through a
 * chooser, which chosen unwraps. The static player helper reads the YouTube fragment's video on a
 * plain screen or inside the tutorial box.
 */
package edu.stanford.scgpm.phd.select;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.MainActivity;
import edu.stanford.scgpm.phd.PlayVideoActivity;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.StudiesSelectionActivity;
import edu.stanford.scgpm.phd.StudyOverviewActivity;

/** The study catalogue, a study's overview, enrolling or logging in, the login tutorial. */
@RunWith(RobolectricTestRunner.class)
public class StudySelectionTest {
    /**
     * Set afresh before every test by getStarted, so no test sees another's search query or
     * screens.
     */
    private StudiesSelectionActivity catalogue;

    /**
     * Starts the servers before launching the main screen, then taps get started and takes the
     * screen that tap opened as the catalogue.
     */
    @Before
    public void getStarted() throws Exception {
        AppDriver.startServers();
        MainActivity main = AppDriver.launch();
        AppDriver.click(main, R.id.get_started_button);
        catalogue = AppDriver.next(main);
    }

    /**
     * Sets the query without submitting it (false), then settles before returning the list;
     * callers read item counts and child rows right after, so the settle must come first. An empty
     * query leaves the list unfiltered.
     */
    private RecyclerView search(String text) {
        ((SearchView) catalogue.findViewById(R.id.search)).setQuery(text, false);
        RecyclerView list = catalogue.findViewById(R.id.rv_studies);
        AppDriver.settle();
        return list;
    }

    /** Finds the study by its name and taps its Start button. */
    private StudyOverviewActivity overview(String name) {
        RecyclerView list = search(name);
        // Exactly one match is required, so the Start button tapped below belongs to the named
        // study; a name matching two rows fails here instead of opening whichever comes first.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.bt_start).performClick();
        return AppDriver.next(catalogue);
    }

    /** Taps Next on the overview, picks Enroll or Log in, taps Next: returns the enrolment box. */
    private View choose(Activity overview, int choice) {
        AppDriver.click(overview, R.id.bt_next);
        // The box's buttons are looked up inside it because bt_next exists both on the overview,
        // clicked just above, and inside the box.
        View box = overview.findViewById(R.id.login_tutorial_fragment);
        box.findViewById(choice).performClick();
        box.findViewById(R.id.bt_next).performClick();
        AppDriver.settle();
        return box;
    }

    /**
     * Each call consumes one started activity from the shadow's queue, so it must follow the tap
     * that opened the chooser and precede any later tap's check.
     */
    private static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void catalogueListsTheStudiesThatHaveNotExpiredAndSearchFiltersThem() {
        // Counts of the unfiltered list and of the filtered results; kidney must narrow to exactly
        // one row, whose name is then checked.
        assertEquals(34, search("").getAdapter().getItemCount());
        assertEquals(0, search("Lasting Change").getAdapter().getItemCount());
        RecyclerView kidney = search("kidney");
        assertEquals(1, kidney.getAdapter().getItemCount());
        assertEquals("UPenn Pediatric Kidney Transplant Wearable Study", ((TextView) kidney.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aStudysVideoPlaysItsVideoUnderItsName() {
        search("kidney");  // its row has no video
        // Searching a study with a video right after one without checks that the play button is
        // shown for this row, not left as it was for the earlier result.
        RecyclerView list = search("COVID-19 Wearable");
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.bt_playVideo).getVisibility());
        list.getChildAt(0).findViewById(R.id.bt_playVideo).performClick();
        PlayVideoActivity video = AppDriver.next(catalogue);
        AppDriver.settle();
        assertEquals("COVID-19 Wearable Study", ((TextView) video.findViewById(R.id.title)).getText().toString());
        assertEquals("NiGmcc9nvcE", player(video).getVideoId());
    }

    /** The player of the screen's YouTube fragment (in the screen, or in its tutorial box). */
    static YouTubePlayerSupportFragmentX.Player player(AppCompatActivity activity) {
        // The tutorial box is tried first: when it exists, the YouTube fragment lives in its child
        // fragment manager, otherwise in the screen's own. If neither holds the fragment, the cast
        // yields null and getPlayer throws.
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment box = fragments.findFragmentById(R.id.login_tutorial_fragment);
        if (box != null) fragments = box.getChildFragmentManager();
        return ((YouTubePlayerSupportFragmentX) fragments.findFragmentById(R.id.youtube_fragment)).getPlayer();
    }

    @Test
    public void overviewShowsTheStudyAndNextAsksToEnrolOrLogIn() {
        StudyOverviewActivity overview = overview("Crohn's Exposome");
        assertEquals("Crohn's Exposome Study", ((TextView) overview.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((android.view.ViewGroup) overview.findViewById(R.id.list_todo)).getChildCount() > 0);
        AppDriver.click(overview, R.id.bt_next);
        // Tapping Next stores the study's full name, not the search text, in the app's private
        // preferences under study_name; the null default makes a missing value fail.
        assertEquals("Crohn's Exposome Study", overview.getSharedPreferences("edu.stanford.scgpm.phd.app", 0).getString("study_name", null));
        assertTrue(overview.findViewById(R.id.bt_enroll).isShown());
    }

    @Test
    public void enrollingOpensTheStudysPageInACustomTabOrSharesIt() {
        StudyOverviewActivity overview = overview("COVID-19 Wearable");
        View box = choose(overview, R.id.bt_enroll);
        box.findViewById(R.id.bt_next2).performClick();
        // A Custom Tabs launch is recognised by its session extra, while its data is the study's
        // page.
        Intent tab = shadowOf(overview).getNextStartedActivity();
        assertEquals("https://surveys.example/surveys/?s=COVID_SURVEY_ID", tab.getDataString());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        // Sharing goes through a chooser whose wrapped intent carries the same page as text.
        box.findViewById(R.id.bt_share).performClick();
        assertEquals("https://surveys.example/surveys/?s=COVID_SURVEY_ID", chosen(overview).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void enrollingInAStudyWithoutAPageWritesToItsContact() {
        View box = choose(overview("Fiber"), R.id.bt_enroll);
        // With no page for this study the second Next is hidden and the email button writes to the
        // contact through a chooser; the box's context is the overview screen.
        assertFalse(box.findViewById(R.id.bt_next2).isShown());
        box.findViewById(R.id.bt_email).performClick();
        Intent mail = chosen((Activity) box.getContext());
        assertArrayEquals(new String[]{"contact07@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void enrollingInTheUclaStudyVisitsItsWebsite() {
        StudyOverviewActivity overview = overview("UCLA");
        // For this study the email button is relabelled to visit the website and opens a view
        // intent directly, with no chooser to unwrap.
        TextView visit = choose(overview, R.id.bt_enroll).findViewById(R.id.bt_email);
        assertEquals(overview.getString(R.string.visit_study_website), visit.getText().toString());
        visit.performClick();
        Intent web = shadowOf(overview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://partner-study.example/", web.getDataString());
    }

    @Test
    public void loggingInShowsTheTutorialWithItsVideo() {
        StudyOverviewActivity overview = overview("UCLA");
        // Logging in shows the tutorial video; Next then shows the tutorial image, and the
        // credential step offers mail to the study's contact through a chooser.
        View box = choose(overview, R.id.bt_login);
        AppDriver.settle();
        assertEquals("NiGmcc9nvcE", player(overview).getVideoId());
        box.findViewById(R.id.bt_next).performClick();
        assertTrue(box.findViewById(R.id.tutorial_image).isShown());
        box.findViewById(R.id.bt_credential).performClick();
        box.findViewById(R.id.bt_email).performClick();
        assertArrayEquals(new String[]{"contact11@mail.example"}, chosen(overview).getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
