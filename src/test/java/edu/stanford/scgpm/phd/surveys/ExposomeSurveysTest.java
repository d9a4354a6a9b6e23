/*
 * Robolectric tests that take an enrolled exposome participant from onboarding to the dashboard
 * and then fill in each survey or sample kit on the to-do tab. Each test checks what the screens
 * show, then waits for the uploads in the study server's folder and reads their decrypted fields
 * back through SurveyDriver. Dates are compared after the participant's day shift, and
 * SurveyDriver.refused takes the account away during a submit to test the failure message. The
 * PreviewSurfaceView shadow and scan() give the camera screens a surface and a frame with a kit
 * label.
 */
package edu.stanford.scgpm.phd.surveys;

import static edu.stanford.scgpm.phd.surveys.SurveyDriver.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.SystemClock;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CalendarView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.R;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Frame;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** The exposome study's surveys and sample kits from its to-do tab. */
@RunWith(RobolectricTestRunner.class)
public class ExposomeSurveysTest {
    /**
     * The toast that SurveyDriver.submit returns once the study server has taken an upload.
     */
    private static final String THANKS = "Thank you for your input.";
    /**
     * The toast expected when a submit runs inside SurveyDriver.refused and the server turns the
     * account away.
     */
    private static final String UNABLE = "Unable to process your input at this time.";

    /**
     * Casts the view to TextView, so an id of any other view type throws ClassCastException, and
     * an id missing from the screen throws NullPointerException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Answers each of the questionnaire's questions with the same choice and submits; returns the message. */
    private static String answerAll(Activity survey, int answer, int questions) {
        // Submit is tapped once before any answer. Every later pass of the loop checks that Submit
        // is disabled until the question is answered, so an unanswered question cannot be skipped.
        AppDriver.click(survey, R.id.bt_submit);
        // Runs questions - 1 times, and the last answer goes through SurveyDriver.submit so the
        // test waits for the server's toast. With questions = 10, nine answers are plain taps and
        // the tenth is submitted; with questions = 1 the loop does not run.
        for (int i = 0; i < questions - 1; i++) {
            assertFalse(survey.findViewById(R.id.bt_submit).isEnabled());
            AppDriver.click(survey, answer);
            AppDriver.click(survey, R.id.bt_submit);
        }
        AppDriver.click(survey, answer);
        return SurveyDriver.submit(survey, R.id.bt_submit);
    }

    /** An adult's IBDQ for yesterday and today, each upload under the IBDQ's date key and question keys; read back; a day in the future is refused; sCDAI's upload under its own keys. */
    @Test
    public void ibdqAndScdaiSurveys() throws Exception {
        // All tests enrol with the same study code. SurveyDriver.enrol also logs in with the key
        // file and keeps the first screen after the login.
        SurveyDriver me = SurveyDriver.enrol("00060");
        // The two "No" answers to the onboarding questions give the adult version: the shared
        // questionnaire button reads the IBDQ label.
        Activity home = me.exposomeDashboard("No", "No");
        assertEquals(home.getString(R.string.survey_ibdq), text(home, R.id.bt_survey_impactIII));

        Activity survey = SurveyDriver.open(home, R.id.bt_survey_impactIII);
        AppDriver.click(survey, R.id.ib_calendar);
        // tapDate returns false instead of throwing, so tomorrow being refused by the calendar can
        // be asserted directly.
        assertFalse(SurveyDriver.tapDate((CalendarView) survey.findViewById(R.id.calendar), day(1)));
        SurveyDriver.pickDate((CalendarView) survey.findViewById(R.id.calendar), day(-1));
        // answer2 on all ten questions. The upload below shows it stored as "Most of the time" for
        // IBDQ_1, and answer5 as "A little of the time".
        assertEquals(THANKS, answerAll(survey, R.id.answer2, 10));
        survey = SurveyDriver.open(home, R.id.bt_survey_impactIII);
        // A reopened survey starts on today, not on the day picked last time.
        assertEquals(day(0), text(survey, R.id.tv_date_selected));
        assertEquals(THANKS, answerAll(survey, R.id.answer5, 10));

        // Waits until two decrypted Survey uploads carry the IBDQ date key. They come back in
        // file-name order, so yesterday's upload, which was submitted first, is at index 0.
        List<JSONObject> uploads = me.answers("exposomeIBDQ_Date", 2);
        JSONObject first = uploads.get(0), second = uploads.get(1);
        // shifted adds the participant's day offset from the login key to the date. With an offset
        // of 3, yesterday becomes two days after today.
        assertEquals(me.shifted(day(-1)), first.getString("exposomeIBDQ_Date"));
        assertEquals("IBDQ", first.getString("Survey_Name"));
        assertEquals("Most of the time", first.getString("IBDQ_1"));
        assertEquals(me.shifted(day(0)), second.getString("exposomeIBDQ_Date"));
        assertEquals("A little of the time", second.getString("IBDQ_1"));

        survey = SurveyDriver.open(home, R.id.bt_survey_impactIII);
        // The first Submit tap leads to the first question, where today's earlier answer5 is shown
        // checked again.
        AppDriver.click(survey, R.id.bt_submit);
        assertTrue(((RadioButton) survey.findViewById(R.id.answer5)).isChecked());

        survey = SurveyDriver.open(home, R.id.bt_survey_scdai);
        // sCDAI has three questions and uploads under its own date key, so the IBDQ uploads above
        // are not counted here.
        assertEquals(THANKS, answerAll(survey, R.id.answer1, 3));
        JSONObject scdai = me.answers("exposomesCDAI_Date", 1).get(0);
        assertEquals(me.shifted(day(0)), scdai.getString("exposomesCDAI_Date"));
        assertEquals("sCDAI", scdai.getString("Survey_Name"));
    }

    /**
     * CompoundButton covers both the checkboxes of the illness survey and the radio buttons of the
     * medication survey.
     */
    private static boolean checked(Activity screen, int id) {
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    /** Illness reported on today's and yesterday's to-do, each upload with its date; read back; a refused upload says so and keeps the answers. */
    @Test
    public void illnessSurvey() throws Exception {
        SurveyDriver me = SurveyDriver.enrol("00060");
        Activity home = me.exposomeDashboard("No", "No");

        Activity survey = SurveyDriver.open(home, R.id.bt_survey_sick);
        AppDriver.click(survey, R.id.chk_crohns);
        assertEquals(THANKS, SurveyDriver.submit(survey, R.id.bt_submit));
        // Moves the daily row to yesterday, so the next survey opened from home is for that day.
        SurveyDriver.dragRowTo(home, day(-1));
        survey = SurveyDriver.open(home, R.id.bt_survey_sick);
        // Answers are kept per day: yesterday starts with the Crohn's box clear even though
        // today's upload set it.
        assertFalse(checked(survey, R.id.chk_crohns));
        AppDriver.click(survey, R.id.chk_flu);
        assertEquals(THANKS, SurveyDriver.submit(survey, R.id.bt_submit));

        // Today's upload was sent first, so it sorts first.
        List<JSONObject> uploads = me.answers("Diag_Date", 2);
        assertEquals(me.shifted(day(0)), uploads.get(0).getString("Diag_Date"));
        assertEquals("Yes", uploads.get(0).getString("Diag_CrohnsFlare"));
        assertEquals(me.shifted(day(-1)), uploads.get(1).getString("Diag_Date"));
        assertEquals("Yes", uploads.get(1).getString("Diag_Influenza"));
        // Boxes left unticked are uploaded as "No", not left out.
        assertEquals("No", uploads.get(1).getString("Diag_CrohnsFlare"));

        survey = SurveyDriver.open(home, R.id.bt_survey_sick);
        // The row still stands on yesterday, so reopening shows yesterday's saved flu answer.
        assertTrue(checked(survey, R.id.chk_flu) && !checked(survey, R.id.chk_crohns));
        AppDriver.click(survey, R.id.chk_covid19);
        // The lambda needs an effectively final copy because survey is reassigned later.
        Activity open = survey;
        // While refused runs, the account's authorized_keys file is moved aside. The finally block
        // moves it back, so the later uploads in this test are not affected.
        me.refused(() -> assertEquals(UNABLE, SurveyDriver.submit(open, R.id.bt_submit)));
        // A refused upload leaves the screen open with the new tick still in place, so the
        // participant can try again.
        assertFalse(survey.isFinishing());
        assertTrue(checked(survey, R.id.chk_covid19));
        SurveyDriver.dragRowTo(home, day(0));
        survey = SurveyDriver.open(home, R.id.bt_survey_sick);
        // Back on today, the screen shows today's saved answer: Crohn's ticked, flu not.
        assertTrue(checked(survey, R.id.chk_crohns) && !checked(survey, R.id.chk_flu));
    }

    /** Releases a touch on the stress bar over this level (0 at the bottom, 10 at the top). */
    private static void stressLevel(Activity survey, int level) {
        View bar = survey.findViewById(R.id.stressbar);
        // The bar is split into 11 bands, with level 0 at the bottom, and the touch lands in the
        // middle of the chosen band. If the height is 550, each band is 550 / 11 = 50. Level 5
        // gives (10 - 5 + 0.5) × 50 = 275, and level 9 gives 1.5 × 50 = 75. Because of integer
        // division, a height that is not a multiple of 11 moves each touch slightly upward.
        float y = (10 - level + 0.5f) * (bar.getHeight() / 11);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The release comes 50 ms after the press at the same point, which makes it a tap rather
        // than a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** Stress levels for today and yesterday, each upload with its date and level; read back; Submit without a level is refused, also on a new date after today's level. */
    @Test
    public void stressSurvey() throws Exception {
        SurveyDriver me = SurveyDriver.enrol("00060");
        Activity home = me.exposomeDashboard("No", "No");

        Activity survey = SurveyDriver.open(home, R.id.bt_survey_stressed);
        AppDriver.click(survey, R.id.bt_submit);
        // SurveyDriver.toast reads the latest toast without clearing it, and no upload is expected
        // because no level is set yet.
        assertEquals("Please select a stress level", SurveyDriver.toast());
        stressLevel(survey, 5);
        // Level 5 shows the moderately stressful description.
        assertEquals(survey.getString(R.string.moderately_stressful), text(survey, R.id.stressdesc));
        assertEquals(THANKS, SurveyDriver.submit(survey, R.id.bt_submit));
        survey = SurveyDriver.open(home, R.id.bt_survey_stressed);
        AppDriver.click(survey, R.id.ib_calendar);
        SurveyDriver.pickDate((CalendarView) survey.findViewById(R.id.calendar), day(-1));
        AppDriver.click(survey, R.id.bt_submit);
        // A new date clears today's level, so Submit is refused again until a level is set.
        assertEquals("Please select a stress level", SurveyDriver.toast());
        stressLevel(survey, 9);
        assertEquals(THANKS, SurveyDriver.submit(survey, R.id.bt_submit));

        List<JSONObject> uploads = me.answers("Stress_Date", 2);
        assertEquals(me.shifted(day(0)), uploads.get(0).getString("Stress_Date"));
        // The level is uploaded as a string.
        assertEquals("5", uploads.get(0).getString("Stress_Level_Res"));
        assertEquals(me.shifted(day(-1)), uploads.get(1).getString("Stress_Date"));
        assertEquals("9", uploads.get(1).getString("Stress_Level_Res"));

        survey = SurveyDriver.open(home, R.id.bt_survey_stressed);
        assertEquals(survey.getString(R.string.moderately_stressful), text(survey, R.id.stressdesc));
        SurveyDriver.dragRowTo(home, day(-1));
        survey = SurveyDriver.open(home, R.id.bt_survey_stressed);
        // Yesterday's saved level 9 shows as the severely stressful description.
        assertEquals(survey.getString(R.string.severely_stressful), text(survey, R.id.stressdesc));
    }

    /** The three answers read as the screen names them; no change in medications yesterday, two new ones on most days of the month and a stopped one today, each day its own upload; read back; a new medication left without its name is called out. */
    @Test
    public void medicationSurvey() throws Exception {
        SurveyDriver me = SurveyDriver.enrol("00060");
        Activity home = me.exposomeDashboard("No", "No");

        // Yesterday is answered first, so its "no change" upload is the only one that holds
        // Medications_NothingChanged.
        SurveyDriver.dragRowTo(home, day(-1));
        Activity survey = SurveyDriver.open(home, R.id.bt_survey_medication);
        AppDriver.click(survey, R.id.bt_submit);
        // After the first Submit tap, Submit stays disabled until one of the three choices is
        // made.
        assertFalse(survey.findViewById(R.id.bt_submit).isEnabled());
        // A single concatenation checks all three labels and their order at once.
        assertEquals(survey.getString(R.string.no_change) + survey.getString(R.string.new_medication) + survey.getString(R.string.stopped_medication),
                text(survey, R.id.answer1) + text(survey, R.id.answer2) + text(survey, R.id.answer3));
        AppDriver.click(survey, R.id.answer1);
        assertEquals(THANKS, SurveyDriver.submit(survey, R.id.bt_submit));

        SurveyDriver.dragRowTo(home, day(0));
        survey = SurveyDriver.open(home, R.id.bt_survey_medication);
        AppDriver.click(survey, R.id.bt_submit);
        AppDriver.click(survey, R.id.answer2);
        // The name is set directly on the first row of the new-medication list, not chosen from
        // suggestions.
        View row = ((RecyclerView) survey.findViewById(R.id.newmedication)).getChildAt(0);
        ((TextView) row.findViewById(R.id.ac_medications_search)).setText("Mesalamine");
        row.findViewById(R.id.btnMostDays).performClick();
        row.findViewById(R.id.ib_calendar).performClick();
        // The date field holds one space-separated entry per day taken after "most days" and the
        // calendar. That count is how many Medications_New uploads are expected; three dates give
        // days = 3.
        int days = ((TextView) row.findViewById(R.id.tv_date_selected)).getText().toString().trim().split(" ").length;
        row.findViewById(R.id.more).performClick();
        // Settling lets the list lay out the row that "more" added before getChildAt(1) reads it.
        AppDriver.settle();
        View second = ((RecyclerView) survey.findViewById(R.id.newmedication)).getChildAt(1);
        ((TextView) second.findViewById(R.id.ac_medications_search)).setText("Budesonide");
        second.findViewById(R.id.btnMostDays).performClick();
        second.findViewById(R.id.ib_calendar).performClick();
        AppDriver.click(survey, R.id.answer3);
        ((TextView) ((RecyclerView) survey.findViewById(R.id.stopmedication)).getChildAt(0).findViewById(R.id.ac_medications_search)).setText("Prednisone");
        assertEquals(THANKS, SurveyDriver.submit(survey, R.id.bt_submit));

        JSONObject none = me.answers("Medications_NothingChanged", 1).get(0);
        // Waits for one upload per day taken. The first one names the first row's medication.
        List<JSONObject> taken = me.answers("Medications_New", days);
        assertEquals("Prednisone", me.answers("Medications_Stopped", 1).get(0).getString("Medications_Stopped"));
        assertEquals(me.shifted(day(-1)), none.getString("MedicationsSurvey_Date"));
        assertEquals("Mesalamine", taken.get(0).getString("Medications_New"));
        String today = me.shifted(day(0));
        // optString gives an empty string for an upload without a date, so such an upload fails
        // the match instead of throwing.
        assertTrue(taken.stream().anyMatch(json -> today.equals(json.optString("MedicationsSurvey_Date"))));

        survey = SurveyDriver.open(home, R.id.bt_survey_medication);
        AppDriver.click(survey, R.id.bt_submit);
        assertTrue(checked(survey, R.id.answer2) && !checked(survey, R.id.answer1));
        RecyclerView taking = survey.findViewById(R.id.newmedication);
        // Today's answers are restored with both new-medication rows, in the order they were
        // added.
        assertEquals(2, taking.getChildCount());
        assertEquals("Budesonide", ((TextView) taking.getChildAt(1).findViewById(R.id.ac_medications_search)).getText().toString());
        SurveyDriver.dragRowTo(home, day(-1));
        survey = SurveyDriver.open(home, R.id.bt_survey_medication);
        AppDriver.click(survey, R.id.bt_submit);
        assertTrue(checked(survey, R.id.answer1));
        AppDriver.click(survey, R.id.answer2);
        // Yesterday was saved as "no change". Switching to a new medication and submitting with an
        // empty name row brings up the medication error toast instead of an upload.
        AppDriver.click(survey, R.id.bt_submit);
        assertTrue(ShadowToast.showedToast(survey.getString(R.string.medication_error)));
    }

    /** The phone's surface behind a camera preview (Robolectric's holder has none). */
    @Implements(SurfaceView.class)
    public static class PreviewSurfaceView extends ShadowSurfaceView {
        /**
         * A FakeSurfaceHolder whose getSurface returns one real Surface made on a SurfaceTexture.
         * The same Surface comes back on every call, so the camera code gets a usable surface.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Surface surface = new Surface(new SurfaceTexture(0));

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        /**
         * The app's getHolder and the test's getFakeSurfaceHolder return the same holder, so the
         * callbacks the app registers are the ones scan() fires.
         */
        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }

        @Override
        public FakeSurfaceHolder getFakeSurfaceHolder() {
            return holder;
        }
    }

    /** On the kit's scan step: taps the camera view, the phone shows the camera's surface, and the camera sees the kit's label. */
    private static void scan(Activity kit, String label) {
        // step3 brings up the camera view, and its surface callbacks are fired only after the
        // screen has added them.
        AppDriver.click(kit, R.id.step3);
        SurfaceView surface = kit.findViewById(R.id.surfaceView);
        // Calls surfaceCreated on every registered callback, as the phone does once the surface
        // exists.
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // Hands the camera a frame with the label.
        CameraSource.show(new Frame(label));
        // Waits until the label read from the frame appears on the screen.
        AppDriver.waitFor(() -> label.equals(text(kit, R.id.qrcode)));
    }

    /** A blood microsampling kit and an air filter change, each with its video and the kit's label read by the camera, uploaded with the label (a refused upload says so and keeps the label); the to-do tab counts down to the next ones from today. */
    @Test
    @Config(shadows = PreviewSurfaceView.class)
    public void sampleKits() throws Exception {
        SurveyDriver me = SurveyDriver.enrol("00060");
        Activity home = me.exposomeDashboard("No", "No");
        // The camera permission is granted before a kit is opened.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);

        Activity kit = SurveyDriver.open(home, R.id.bt_microsampling);
        AppDriver.click(kit, R.id.bt_blood_sample);
        YouTubePlayerSupportFragmentX video = (YouTubePlayerSupportFragmentX) ((FragmentActivity) kit).getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
        assertEquals("8KkaS-8LSBs", video.getPlayer().getVideoId());
        AppDriver.click(kit, R.id.bt_submit);
        // Submit is disabled until a label has been scanned.
        assertFalse(kit.findViewById(R.id.bt_submit).isEnabled());
        scan(kit, "KIT-4711");
        Activity scanned = kit;
        me.refused(() -> assertEquals(UNABLE, SurveyDriver.submit(scanned, R.id.bt_submit)));
        // The refused upload keeps the scanned label on screen, and the same screen then submits
        // successfully.
        assertEquals("KIT-4711", text(kit, R.id.qrcode));
        assertEquals(THANKS, SurveyDriver.submit(kit, R.id.bt_submit));
        // Delivers RESULT_OK for the activity home started for a result, so home is back in front
        // before the next kit is opened.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

        kit = SurveyDriver.open(home, R.id.bt_change_filter);
        AppDriver.click(kit, R.id.bt_change_filter);
        // answer2 is uploaded below as Monitor_Status "nearby".
        AppDriver.click(kit, R.id.answer2);
        AppDriver.click(kit, R.id.bt_submit);
        video = (YouTubePlayerSupportFragmentX) ((FragmentActivity) kit).getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
        assertEquals("9H7bS0MEpgg", video.getPlayer().getVideoId());
        AppDriver.click(kit, R.id.bt_submit);
        scan(kit, "FILTER-0815");
        assertEquals(THANKS, SurveyDriver.submit(kit, R.id.bt_submit));

        // The two kits' uploads are told apart by their keys: Sample_Type for blood and
        // Monitor_Status for the filter.
        JSONObject blood = me.answers("Sample_Type", 1).get(0), filter = me.answers("Monitor_Status", 1).get(0);
        assertEquals(me.shifted(day(0)), blood.getString("Collection_Date"));
        assertEquals(kit.getString(R.string.blood_sample), blood.getString("Sample_Type"));
        assertEquals("KIT-4711", blood.getString("mailing_label_code"));
        assertEquals("nearby", filter.getString("Monitor_Status"));
        assertEquals("FILTER-0815", filter.getString("mailing_label_code"));

        // The app is relaunched, and the to-do tab counts down from today's kits: 30 days to the
        // next blood kit and 15 to the next filter change.
        home = SurveyDriver.connectedHome();
        assertEquals(String.format(home.getString(R.string.complete_in_days), 30), text(home, R.id.tv_microsampling_due_date));
        assertEquals(String.format(home.getString(R.string.complete_in_days), 15), text(home, R.id.tv_change_exposure_due_date));
    }

    /** A filter change whose label was read, left for another app and back: the phone makes the camera's surface again, and the label still shows and uploads. */
    @Test
    @Config(shadows = PreviewSurfaceView.class)
    public void scannedKitComesBackFromAnotherApp() throws Exception {
        SurveyDriver me = SurveyDriver.enrol("00060");
        Activity home = me.exposomeDashboard("No", "No");
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        Activity kit = SurveyDriver.open(home, R.id.bt_change_filter);
        AppDriver.click(kit, R.id.bt_change_filter);
        AppDriver.click(kit, R.id.answer2);
        AppDriver.click(kit, R.id.bt_submit);
        // The second Submit tap is the one that reaches the scan step, as in sampleKits.
        AppDriver.click(kit, R.id.bt_submit);
        scan(kit, "FILTER-0815");

        // away, the phone destroys the camera's surface; back, it makes it again
        SurfaceView surface = kit.findViewById(R.id.surfaceView);
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(surface.getHolder());
            // Each callback sees the surface destroyed and then created again, as when the app
            // goes away and comes back. The label must survive this.
            callback.surfaceCreated(surface.getHolder());
        }
        assertEquals("FILTER-0815", text(kit, R.id.qrcode));
        assertEquals(THANKS, SurveyDriver.submit(kit, R.id.bt_submit));
        assertEquals("FILTER-0815", me.answers("Monitor_Status", 1).get(0).getString("mailing_label_code"));
    }

    /** On a kit's thanks screen, the phone's back key leaves the kit. */
    @Test
    @Config(shadows = PreviewSurfaceView.class)
    public void backLeavesAKitsThanks() throws Exception {
        SurveyDriver me = SurveyDriver.enrol("00060");
        Activity home = me.exposomeDashboard("No", "No");
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        Activity kit = SurveyDriver.open(home, R.id.bt_microsampling);
        AppDriver.click(kit, R.id.bt_blood_sample);
        AppDriver.click(kit, R.id.bt_submit);
        scan(kit, "KIT-4711");
        assertEquals(THANKS, SurveyDriver.submit(kit, R.id.bt_submit));
        // AppDriver.find searches the whole window for the thanks text.
        assertTrue(AppDriver.find(kit.getWindow().getDecorView(), kit.getString(R.string.thanks_for_input)) != null);

        kit.onBackPressed();
        // The back key finishes the kit's screen rather than stepping back through its pages.
        assertTrue(kit.isFinishing());
    }

    /** A kid's IMPACT-III under its keys, and a clinic visit with the children's clinic address, uploaded with the visit's date once a refused upload has said so. */
    @Test
    public void kidImpactIIIAndClinicVisit() throws Exception {
        SurveyDriver me = SurveyDriver.enrol("00060");
        // A "Yes" second answer makes the shared questionnaire button show the IMPACT-III label
        // for a child.
        Activity home = me.exposomeDashboard("No", "Yes");
        assertEquals(home.getString(R.string.survey_impactIII), text(home, R.id.bt_survey_impactIII));

        Activity survey = SurveyDriver.open(home, R.id.bt_survey_impactIII);
        assertEquals(THANKS, answerAll(survey, R.id.answer1, 8));
        JSONObject impact = me.answers("exposomeImpact_III_Date", 1).get(0);
        assertEquals(me.shifted(day(0)), impact.getString("exposomeImpact_III_Date"));
        // A child's upload has the IMPACTIII_ keys and none of the parent's.
        assertTrue(impact.has("IMPACTIII_8") && !impact.has("IMPACTIII_PARENT_1"));

        Activity visit = SurveyDriver.open(home, R.id.bt_visit_clinic);
        AppDriver.click(visit, R.id.bt_submit);
        // The children's clinic address is shown after the first Submit tap.
        assertEquals(visit.getString(R.string.visit_address_child), text(visit, R.id.visit_address));
        Activity open = visit;
        me.refused(() -> assertEquals(UNABLE, SurveyDriver.submit(open, R.id.bt_submit)));
        // After the refused upload, Submit is still enabled, so the next tap retries and uploads
        // the visit date.
        assertTrue(visit.findViewById(R.id.bt_submit).isEnabled());
        assertEquals(THANKS, SurveyDriver.submit(visit, R.id.bt_submit));
        assertEquals(me.shifted(day(0)), me.answers("exposomeClinicSampleDate", 1).get(0).getString("exposomeClinicSampleDate"));
    }

    /** A parent's IMPACT-III, under the parent questionnaire's keys. */
    @Test
    public void parentImpactIII() throws Exception {
        SurveyDriver me = SurveyDriver.enrol("00060");
        // A single "Yes" answer to onboarding leads to the parent's version of IMPACT-III.
        Activity home = me.exposomeDashboard("Yes");
        Activity survey = SurveyDriver.open(home, R.id.bt_survey_impactIII);
        assertEquals(THANKS, answerAll(survey, R.id.answer2, 8));
        JSONObject impact = me.answers("exposomeImpact_III_Date", 1).get(0);
        // The parent's keys carry the PARENT prefix, and the child's keys are absent.
        assertTrue(impact.has("IMPACTIII_PARENT_8") && !impact.has("IMPACTIII_1"));
    }
}
