package edu.stanford.scgpm.phd.surveys;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.util.Pair;
import android.widget.AutoCompleteTextView;
import android.widget.CalendarView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.LoginActivity;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.WearableDataCollectionStudyEntryPageActivity;
import edu.stanford.scgpm.phd.model.LoginCredentials;
import edu.stanford.scgpm.phd.utils.VMAuthService;
import edu.stanford.scgpm.phd.utils.crypto_utils.RSAUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import studyserver.Enrolment;
import studyserver.StudyServer;

/** A participant of a study who reaches the surveys from the start, and what the study server got from them. */
final class SurveyDriver {
    final LoginCredentials key;
    final Path account;

    private SurveyDriver(LoginCredentials key) {
        this.key = key;
        this.account = StudyServer.DEFAULT_DIR.resolve(key.mUsername);
    }

    /** Enrols a participant of the study, logs in with the key file and connects Google Fit; returns the first screen after the login. */
    static SurveyDriver enrol(String studyCode) throws Exception {
        AppDriver.startServers();
        String text = Enrolment.enrol(StudyServer.DEFAULT_DIR, studyCode, day(-60));
        SurveyDriver me = new SurveyDriver(new VMAuthService().parseLoginCredentials(text.trim()));
        LoginActivity login = AppDriver.openKeyFile(StudyServer.DEFAULT_DIR.resolve(me.key.mUsername + ".myphdkey").toFile());
        Activity[] next = {null};
        AppDriver.waitFor(() -> (next[0] = AppDriver.next(login)) != null);
        me.welcome = next[0];
        return me;
    }

    Activity welcome;

    /** From the welcome page: Next, Google Fit on the wearables page, Connect; then the app is opened again and shows the dashboard's "my studies" tab. */
    Activity dashboard() {
        Activity screen = welcome;
        if (screen instanceof WearableDataCollectionStudyEntryPageActivity) {
            byText(screen, "Next").performClick();
            AppDriver.settle();
            screen = AppDriver.next(screen);
        }
        return connectGoogleFit(screen);
    }

    /** An exposome participant's onboarding: the participant questions answered (Yes/No), the join date, Skip; then Google Fit as in dashboard(). */
    Activity exposomeDashboard(String... answers) throws Exception {
        byText(welcome, "Next").performClick();
        AppDriver.settle();
        Activity screen = AppDriver.next(welcome);
        for (String answer : answers) {
            byText(screen, answer).performClick();
            AppDriver.settle();
        }
        Activity join = AppDriver.next(screen);
        AppDriver.click(join, R.id.ib_calendar);
        pickDate(join.findViewById(R.id.calendar), day(-40));
        AppDriver.click(join, R.id.bt_next);
        Activity onboarding = AppDriver.next(join);
        byText(onboarding, "Skip").performClick();
        AppDriver.settle();
        return connectGoogleFit(AppDriver.next(onboarding));
    }

    /** On the wearables page: Google Fit, Next, Connect (the phone grants the body-sensor permissions), then the app is opened again. */
    static Activity connectGoogleFit(Activity wearables) {
        AppDriver.click(wearables, R.id.bt_google_fit);
        AppDriver.click(wearables, R.id.bt_next);
        Activity setup = AppDriver.next(wearables);
        shadowOf((Application) ApplicationProvider.getApplicationContext())
                .grantPermissions(Manifest.permission.BODY_SENSORS, Manifest.permission.ACTIVITY_RECOGNITION);
        AppDriver.click(setup, R.id.bt_connect_google_fit);
        assertNotNull(setup.findViewById(R.id.bt_google_fit_connected_next));
        return connectedHome();
    }

    /** The app opened again by a participant with a connected wearable: the dashboard's "my studies" tab. */
    static Activity connectedHome() {
        Activity dashboard = AppDriver.next(AppDriver.launch());
        AppDriver.click(dashboard, R.id.homeButton);
        return dashboard;
    }

    /** The day `offset` days from today, yyyy-MM-dd. */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** The study's copy of a date: shifted by the participant's day offset. */
    String shifted(String date) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar c = Calendar.getInstance();
        c.setTime(format.parse(date));
        c.add(Calendar.DATE, Integer.parseInt(key.mCval));
        return format.format(c.getTime());
    }

    /** The uploads in the participant's Data folder whose names start with prefix, oldest first. */
    List<File> uploads(String prefix) {
        File[] files = account.resolve("sftp").resolve(key.mUsername).resolve("Data").toFile().listFiles();
        List<File> found = new ArrayList<>();
        if (files != null) for (File f : files) if (f.getName().startsWith(prefix + "-" + key.mId1 + "-")) found.add(f);
        found.sort((a, b) -> a.getName().compareTo(b.getName()));
        return found;
    }

    /** The upload's JSON, each field other than the plain ones decrypted with the study's data key. */
    JSONObject read(File upload) throws Exception {
        JSONObject json = new JSONObject(Files.readString(upload.toPath()));
        String pem = Files.readString(account.resolve("data-key.pem"));
        JSONObject plain = new JSONObject();
        for (String name : (Iterable<String>) json::keys) {
            Object value = json.get(name);
            boolean sealed = value instanceof String && !Arrays.asList("Data_Source", "User_ID", "App_Version").contains(name);
            plain.put(name, sealed ? RSAUtils.decryptString(pem, (String) value) : value);
        }
        return plain;
    }

    /** Waits until the participant's uploads starting with prefix number count. */
    List<File> awaitUploads(String prefix, int count) {
        AppDriver.waitFor(() -> uploads(prefix).size() >= count);
        return uploads(prefix);
    }

    /** Taps a survey's button on the home tab; returns the survey screen it opens. */
    static Activity open(Activity home, int button) {
        AppDriver.click(home, button);
        Activity survey = AppDriver.next(home);
        assertNotNull(survey);
        return survey;
    }

    /** Taps Submit; returns the message the screen shows once the study server has answered. */
    static String submit(Activity survey, int button) {
        ShadowToast.reset();
        AppDriver.click(survey, button);
        AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the work while the study server refuses the participant's account (the study closed it for a while). */
    void refused(Runnable work) throws Exception {
        Path keys = account.resolve("authorized_keys"), aside = account.resolve("authorized_keys.closed");
        Files.move(keys, aside);
        try {
            work.run();
        } finally {
            Files.move(aside, keys);
        }
    }

    /** Types into a field with suggestions and takes the first suggestion, as the keyboard's Enter on a highlighted one does. */
    static void suggest(AutoCompleteTextView field, String typed) {
        field.requestFocus();
        field.setText(typed);
        AppDriver.settle();
        field.showDropDown(); // on a phone the focused window shows it once the suggestions are filtered
        AppDriver.settle();
        field.setListSelection(0);
        AppDriver.settle();
        field.performCompletion();
        AppDriver.settle();
    }

    /** Taps the day (yyyy-MM-dd) in the follow-ups calendar of the home tab, going back a month when it is in the last one. */
    static void tapDay(Activity home, String date) throws Exception {
        Calendar day = Calendar.getInstance();
        day.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        GridView grid = home.findViewById(R.id.gridview_calendar);
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) AppDriver.click(home, R.id.prevMonth);
        for (int i = 0; i < grid.getCount(); i++) {
            Calendar cell = ((Pair<Calendar, ?>) grid.getItemAtPosition(i)).first;
            if (cell.get(Calendar.MONTH) == day.get(Calendar.MONTH) && cell.get(Calendar.DAY_OF_MONTH) == day.get(Calendar.DAY_OF_MONTH)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                AppDriver.settle();
                return;
            }
        }
        throw new AssertionError("no day " + date + " in the calendar");
    }

    /** Drags the day row of the home's daily tab until the day (yyyy-MM-dd) is in the middle, where the row snaps and selects it. */
    static void dragRowTo(Activity home, String date) throws Exception {
        Calendar day = Calendar.getInstance();
        day.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        String dayOfMonth = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
        RecyclerView row = home.findViewById(R.id.recycler_view);
        for (int i = 0; i < row.getChildCount(); i++) {
            View cell = row.getChildAt(i);
            if (dayOfMonth.equals(((TextView) cell.findViewById(R.id.date_1)).getText().toString())) {
                float from = cell.getX() + cell.getWidth() / 2f, to = row.getWidth() / 2f, y = cell.getY() + cell.getHeight() / 2f;
                long start = SystemClock.uptimeMillis();
                row.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, from, y, 0));
                for (int step = 1; step <= 10; step++) {
                    row.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 50, MotionEvent.ACTION_MOVE, from + (to - from) * step / 10, y, 0));
                }
                row.dispatchTouchEvent(MotionEvent.obtain(start, start + 1000, MotionEvent.ACTION_UP, to, y, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the snap runs on the display's frames
                AppDriver.settle();
                return;
            }
        }
        throw new AssertionError("no day " + date + " in the row");
    }

    /** Taps the home's tab at this position (0 the first) once the home is drawn, and waits for its page to show this view. */
    static void tab(Activity home, int position, int view) {
        // the pager's layout and scroll run on the display's frames
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(position).view.performClick();
        AppDriver.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return home.findViewById(view) != null;
        });
        AppDriver.settle();
    }

    /** Waits for count decrypted "Survey" uploads that hold this field, oldest first. */
    List<JSONObject> answers(String field, int count) {
        List<JSONObject> found = new ArrayList<>();
        AppDriver.waitFor(() -> {
            found.clear();
            try {
                for (File f : uploads("Survey")) {
                    JSONObject json = read(f);
                    if (json.has(field)) found.add(json);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return found.size() >= count;
        });
        return found;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first visible view showing this text. */
    static View byText(Activity activity, String text) {
        View found = byText(activity.getWindow().getDecorView(), text);
        if (found == null) throw new AssertionError("no \"" + text + "\" on\n" + AppDriver.describe(activity));
        return found;
    }

    static View byText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the day (yyyy-MM-dd) in a calendar view, as a screen reader's double tap does on the day under focus. */
    static void pickDate(CalendarView calendar, String date) throws Exception {
        if (!tapDate(calendar, date)) throw new AssertionError("the calendar refused " + date);
    }

    /** Taps the day; false when the calendar refuses it (a day outside its range). */
    static boolean tapDate(CalendarView calendar, String date) throws Exception {
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        String label = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(c.getTime());
        // the framework's clock is Robolectric's (1970): the calendar is turned to the day's month, where a phone opens on today's
        calendar.setDate(Math.max(calendar.getMinDate(), Math.min(calendar.getMaxDate(), c.getTimeInMillis())));
        AppDriver.settle();
        boolean taken = tapDay(calendar, label);
        AppDriver.settle();
        return taken;
    }

    private static boolean tapDay(View view, String label) {
        AccessibilityNodeProvider provider = view.getAccessibilityNodeProvider();
        if (provider != null && view.getClass().getSimpleName().equals("SimpleMonthView")) {
            for (int day = 1; day <= 31; day++) {
                AccessibilityNodeInfo node = provider.createAccessibilityNodeInfo(day);
                if (node != null && label.contentEquals(node.getContentDescription())) {
                    return provider.performAction(day, AccessibilityNodeInfo.ACTION_CLICK, null);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapDay(((ViewGroup) view).getChildAt(i), label)) return true;
            }
        }
        return false;
    }
}
