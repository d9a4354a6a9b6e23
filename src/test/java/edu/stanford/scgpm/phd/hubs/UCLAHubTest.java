/*
 * Walks a UCLA participant, enrolled in a given arm, through the home tab's tasks and the screens
 * they open. Most tests start at Hubs.myStudies, open task buttons with Hubs.open, and drive the
 * survey site through Hubs.redirect and Hubs.pageText, then check the intent extras and the week
 * numbers stored in the app preferences. The calendar test registers PhoneCalendar so that the
 * chosen coaching session is inserted there and can be inspected. Each arm number picks a
 * different group, so the labels and screens checked differ from test to test.
 */
package edu.stanford.scgpm.phd.hubs;

import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.WRITE_CALENDAR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.DashboardActivity;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.SetupWearableActivity;
import edu.stanford.scgpm.phd.UCLADiarySurveyActivity;
import edu.stanford.scgpm.phd.UCLAJoinSeminarActivity;
import edu.stanford.scgpm.phd.UCLAProgramModuleActivity;
import edu.stanford.scgpm.phd.UCLAStudyWebViewActivity;
import edu.stanford.scgpm.phd.ui.sensomics.ConnectSensomicsFragment;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The UCLA study's home tab and the screens its tasks open. */
@RunWith(RobolectricTestRunner.class)
public class UCLAHubTest {
    /**
     * The completion text each survey test answers for the page's script; the web screen shows
     * Submit only after receiving a completion text.
     */
    private static final String COMPLETED_PAGE = "Thank you for completing this survey. You may close this tab/window.";

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void weeklyTasksShowTheCalendarAndOpenTheirScreens() throws Exception {
        DashboardActivity home = Hubs.myStudies("mdc5s", 2);  // subgroup 2: group 3
        String today = new SimpleDateFormat("MMM d", Locale.US).format(System.currentTimeMillis());
        assertEquals("Today, " + today, text(home, R.id.tv_selected_date));
        // The seminar label names its group; its number is the one the app shows for arm 2.
        assertEquals("Live seminar (group 2)", text(home, R.id.bt_task2));
        assertEquals(UCLAProgramModuleActivity.class, Hubs.open(home, R.id.bt_task1).getClass());
        assertEquals(UCLAJoinSeminarActivity.class, Hubs.open(home, R.id.bt_task2).getClass());
        assertEquals(UCLADiarySurveyActivity.class, Hubs.open(home, R.id.bt_task3).getClass());

        // adding the coaching sessions to the phone's calendar asks for calendar access first
        Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
        // Tapping add-to-calendar first requests calendar permission and does not continue until
        // the result arrives.
        AppDriver.click(home, R.id.bt_addcal);
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(WRITE_CALENDAR, READ_CALENDAR);
        // The test grants the permissions and then delivers the result itself, reusing the request
        // code the activity last asked with so the activity handles it as its own request.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode,
                new String[]{WRITE_CALENDAR, READ_CALENDAR}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppDriver.settle();
        // The sessions dialog opens only after the permission result has been handled and the main
        // looper has settled.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CheckBox session1 = dialog.findViewById(R.id.check1);
        CheckBox session2 = dialog.findViewById(R.id.check2);
        assertEquals("Session 1: every Saturday at 6:00 PM, from 09/02/2023", session1.getText().toString());
        assertEquals("Session 2: every Saturday at 12:00 PM, from 09/02/2023", session2.getText().toString());
        // Only two sessions are offered for this group; the third checkbox is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.check3).getVisibility());
        // Ticking only session 2 must yield a single inserted event.
        session2.setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertEquals(1, PhoneCalendar.EVENTS.size());
        ContentValues event = PhoneCalendar.EVENTS.get(0);
        assertEquals("UCLA Study Live Coaching Session 2", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(Long.valueOf(UCLARemindersTest.at("2023-09-02T12:00")), event.getAsLong(CalendarContract.Events.DTSTART));
        // A weekly rule counted 12 times, starting at the first Saturday's DTSTART.
        assertEquals("FREQ=WEEKLY;COUNT=12", event.getAsString(CalendarContract.Events.RRULE));
        // Id 7 is the calendar row with a name in PhoneCalendar's query; the row with id 3 and a
        // null name is not chosen.
        assertEquals(Integer.valueOf(7), event.getAsInteger(CalendarContract.Events.CALENDAR_ID));
        assertEquals("Added successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void programModulesOpenWeekByWeekAndTheWebSurveyRecordsTheCompletedWeek() throws Exception {
        DashboardActivity home = Hubs.myStudies("mdc5s", 5);
        Activity modules = Hubs.open(home, R.id.bt_task1);
        // Week 2's module is locked until week 1 is completed.
        AppDriver.click(modules, R.id.bt_task2);  // week 2 waits for week 1
        assertEquals("Too early", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The locked tap only shows the "Too early" dialog and starts no activity.
        assertNull(shadowOf(modules).getNextStartedActivity());

        Activity survey = Hubs.open(modules, R.id.bt_task1);
        Intent opened = survey.getIntent();
        assertEquals(UCLAStudyWebViewActivity.class, survey.getClass());
        // The myphdname parameter is built from the study code, the arm digit and the user name
        // from its seventh character on, ending in "-notif".
        assertEquals("https://surveys.example/surveys/?s=UCLA_PROGRAM_MODULE_1&myphdid=" + Hubs.user() + "&myphdname=mdc5s5" + Hubs.user().substring(6) + "-notif",
                opened.getStringExtra("url"));
        assertEquals("Program module", opened.getStringExtra("title"));
        assertEquals("UCLA_CUSTOM_URL", opened.getStringExtra("urlKey"));
        // Module weeks are counted from 0, so the first module carries week 0.
        assertEquals(0, opened.getIntExtra("week", -1));
        assertFalse(opened.getBooleanExtra("video", true));
        // The web view loads the address from the intent unchanged.
        assertEquals(opened.getStringExtra("url"), shadowOf((WebView) survey.findViewById(R.id.webview)).getLastLoadedUrl());
        // Submit stays hidden until the page reports completion.
        assertEquals(View.GONE, survey.findViewById(R.id.bt_submit).getVisibility());

        // the survey site ends the survey on its public end page
        String end = "https://surveys.example/surveys/?s=UCLA_PROGRAM_MODULE_1&endpublicsurvey=1";
        Hubs.redirect(survey, end);
        Hubs.pageText(survey, COMPLETED_PAGE);
        assertEquals(View.VISIBLE, survey.findViewById(R.id.bt_submit).getVisibility());
        AppDriver.click(survey, R.id.bt_submit);
        // A second answer to the page's script comes after the Submit tap, and only then does the
        // screen finish.
        Hubs.pageText(survey, COMPLETED_PAGE);
        assertTrue(survey.isFinishing());
        // Completing the survey records week 0 and keeps the end-page address under the intent's
        // urlKey.
        assertEquals(0, Hubs.prefs("app").getInt("UCLA_PROGRAM_MODULE_WEEK", -1));
        assertEquals(end, Hubs.prefs("app").getString("UCLA_CUSTOM_URL", null));

        // week 1 is checked now, and week 2 continues at the participant's survey address
        modules = Hubs.open(home, R.id.bt_task1);
        // Index 2 of getCompoundDrawables is the right-hand drawable: week 1's button shows a
        // check, week 2's shows none.
        assertNotNull(((Button) modules.findViewById(R.id.bt_task1)).getCompoundDrawables()[2]);
        assertNull(((Button) modules.findViewById(R.id.bt_task2)).getCompoundDrawables()[2]);
        opened = Hubs.open(modules, R.id.bt_task2).getIntent();
        // Week 2 opens at the end-page address stored when week 1 was completed, not at a new
        // module address.
        assertEquals(end, opened.getStringExtra("url"));
        assertEquals(1, opened.getIntExtra("week", -1));
    }

    @Test
    public void diaryWeekSurveyRecordsTheCompletedWeek() throws Exception {
        DashboardActivity home = Hubs.myStudies("mdc5s", 7);
        Activity diary = Hubs.open(home, R.id.bt_task3);
        // Arm 7 shows the first week's diary with its group number in the label.
        assertEquals("Week 1 diary (group 7)", text(diary, R.id.bt_task1));
        Activity survey = Hubs.open(diary, R.id.bt_task1);
        assertEquals("Diary survey", text(survey, R.id.tv_header));
        // The diary uses its own urlKey, so its address is stored apart from the program module's.
        assertEquals("UCLA_CUSTOM_DIARY_URL", survey.getIntent().getStringExtra("urlKey"));
        Hubs.redirect(survey, "https://surveys.example/surveys/?s=UCLA_DIARY_1&endpublicsurvey=1");
        Hubs.pageText(survey, COMPLETED_PAGE);
        AppDriver.click(survey, R.id.bt_submit);
        Hubs.pageText(survey, COMPLETED_PAGE);
        // The completed diary week is stored as 0, separately from the module week.
        assertEquals(0, Hubs.prefs("app").getInt("UCLA_DIARY_SURVEY_WEEK", -1));
    }

    @Test
    public void webinarJoinsOnceThePasscodeIsCopied() throws Exception {
        DashboardActivity home = Hubs.myStudies("mdc5s", 8);
        Activity seminar = Hubs.open(home, R.id.bt_task2);
        Button join = seminar.findViewById(R.id.bt_submit);
        // Join stays disabled until the passcode has been copied.
        assertFalse(join.isEnabled());
        assertEquals("MEETING_PASSCODE_8", text(seminar, R.id.copyText));
        AppDriver.tap(seminar, "Copy");
        ClipboardManager clipboard = (ClipboardManager) seminar.getSystemService(Context.CLIPBOARD_SERVICE);
        // The Copy tap puts the shown passcode into the clipboard's primary clip.
        assertEquals("MEETING_PASSCODE_8", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        AppDriver.click(seminar, R.id.bt_submit);
        Intent link = shadowOf(seminar).getNextStartedActivity();
        // Join hands the meeting link to any app that can view it and closes the seminar screen.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://webinar.example/j/8?pwd=MEETING_TOKEN_8", link.getDataString());
        assertTrue(seminar.isFinishing());
    }

    @Test
    public void group1GoesToItsSyncScreen() throws Exception {
        // Arm 0 gets a sync button instead of the regular weekly tasks.
        DashboardActivity home = Hubs.myStudies("mdc5s", 0);
        assertEquals("Sync your watch data from 09/01/2023 to 09/22/2023", text(home, R.id.bt_ucla_sync));
        SetupWearableActivity setup = Hubs.open(home, R.id.bt_ucla_sync);
        // The sync button opens wearable setup on its connect-device frame.
        assertTrue(setup.getSupportFragmentManager().findFragmentById(R.id.fragment_frame_connect_device) instanceof ConnectSensomicsFragment);
    }

    @Test
    public void group2SeesItsDiary() throws Exception {
        // For arm 3, the first task button opens the diary screen.
        DashboardActivity home = Hubs.myStudies("mdc5s", 3);
        assertEquals(UCLADiarySurveyActivity.class, Hubs.open(home, R.id.bt_task1).getClass());
    }

    @Test
    public void group4WatchesTheWeeksCoachingVideoForItsModule() throws Exception {
        DashboardActivity home = Hubs.myStudies("mdc5s", 6);
        Activity modules = Hubs.open(home, R.id.bt_task1);
        Activity video = Hubs.open(modules, R.id.bt_task1);
        // For arm 6, the first module opens a video rather than a survey.
        assertTrue(video.getIntent().getBooleanExtra("video", false));
        assertEquals("https://surveys.example/surveys/?s=UCLA_COACHING_VIDEO_1", video.getIntent().getStringExtra("url"));
        // Simply opening the video records week 0, with no Submit step.
        assertEquals(0, Hubs.prefs("app").getInt("UCLA_PROGRAM_MODULE_WEEK", -1));
    }
}
