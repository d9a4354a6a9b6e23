package edu.stanford.scgpm.phd.dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.CalendarView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkManager;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkGenerationalId;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import fitbitapi.FitbitApi;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.DashboardActivity;
import edu.stanford.scgpm.phd.JoinDateExposomeActivity;
import edu.stanford.scgpm.phd.OnboardingExposomeActivity;
import edu.stanford.scgpm.phd.SetupWearableActivity;
import edu.stanford.scgpm.phd.StudiesSetupExposomeActivity;
import edu.stanford.scgpm.phd.WearablesActivity;
import edu.stanford.scgpm.phd.R;

/** A logged-in participant with Google Fit connected through the app, on the dashboard. */
final class Participant {
    private Participant() {}

    /** Logs in to the study, connects Google Fit on the wearables screen, and opens the app again. */
    static DashboardActivity withGoogleFit(String studyCode, String startDate) throws Exception {
        return openedWithGoogleFit(studyCode, startDate).get();
    }

    /** The same, keeping the dashboard's controller to pause and resume it. */
    static ActivityController<DashboardActivity> openedWithGoogleFit(String studyCode, String startDate) throws Exception {
        Activity setup = setUp(studyCode, startDate, R.id.bt_google_fit);
        AppDriver.click(setup, R.id.bt_connect_google_fit);
        // The system's permission dialog: the participant allows what the app asks.
        ShadowActivity.PermissionsRequest asked = shadowOf(setup).getLastRequestedPermission();
        shadowOf(setup.getApplication()).grantPermissions(asked.requestedPermissions);
        setup.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        AppDriver.settle();
        return reopen();
    }

    /** Logs in, connects Fitbit (the tracker of this Fitbit user) on the wearables screen, and opens the app again. */
    static DashboardActivity withFitbit(String studyCode, String startDate, String fitbitUser) throws Exception {
        connectFitbit(setUp(studyCode, startDate, R.id.bt_fitbit), fitbitUser);
        return reopen().get();
    }

    /** On Fitbit's setup screen: connects the tracker of this Fitbit user. */
    static void connectFitbit(Activity setup, String fitbitUser) {
        AppDriver.click(setup, R.id.bt_connect_fitbit);
        // The browser shows Fitbit's consent page; the user allows, and Fitbit calls the app back.
        Uri consent = shadowOf(setup.getApplication()).getNextStartedActivity().getData();
        String code = FitbitApi.authorize(consent.getQueryParameter("client_id"), consent.getQueryParameter("redirect_uri"),
                consent.getQueryParameter("scope"), fitbitUser);
        Uri callback = Uri.parse(consent.getQueryParameter("redirect_uri")).buildUpon().appendQueryParameter("code", code).build();
        Activity back = Robolectric.buildActivity(SetupWearableActivity.class, new Intent(Intent.ACTION_VIEW, callback)).setup().get();
        AppDriver.waitFor(() -> AppDriver.find(back.getWindow().getDecorView(), "Next") != null);
    }

    /** From the login to the setup screen of the wearable chosen on the wearables screen. */
    private static Activity setUp(String studyCode, String startDate, int wearable) throws Exception {
        Activity screen = AppDriver.loginParticipant(studyCode, startDate);
        while (!(screen instanceof WearablesActivity)) {
            if (screen instanceof StudiesSetupExposomeActivity) {
                AppDriver.tap(screen, "No"); // not the parent of a participant
                AppDriver.tap(screen, "No"); // not a kid: an adult participant
            } else if (screen instanceof JoinDateExposomeActivity) {
                AppDriver.click(screen, R.id.ib_calendar);
                pickDate(screen.findViewById(R.id.calendar), startDate);
                AppDriver.tap(screen, "Next");
            } else if (screen instanceof OnboardingExposomeActivity) {
                AppDriver.tap(screen, "Skip");
            } else {
                AppDriver.tap(screen, "Next");
            }
            screen = AppDriver.next(screen);
        }
        AppDriver.click(screen, wearable);
        AppDriver.click(screen, R.id.bt_next);
        return AppDriver.next(screen);
    }

    /** The participant opens the app again: it routes to the dashboard. */
    static ActivityController<DashboardActivity> reopen() {
        Intent routed = shadowOf(AppDriver.launch()).getNextStartedActivity();
        return Robolectric.buildActivity(DashboardActivity.class, routed).setup();
    }

    /** Taps the day (yyyy-MM-dd) in a calendar view, as a screen reader's double tap on it does. */
    static void pickDate(View calendar, String date) {
        LocalDate day = LocalDate.parse(date);
        // The framework's clock is Robolectric's: the calendar is opened on the month first.
        ((CalendarView) calendar).setDate(day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        AppDriver.settle();
        String label = DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.getDefault()).format(day);
        if (!tapDay(calendar, label)) throw new AssertionError("no day " + label);
        AppDriver.settle();
    }

    private static boolean tapDay(View view, String label) {
        AccessibilityNodeProvider days = view.getAccessibilityNodeProvider();
        for (int i = 1; days != null && i <= 31; i++) {
            AccessibilityNodeInfo node = days.createAccessibilityNodeInfo(i);
            if (node != null && label.contentEquals(node.getContentDescription())) {
                return days.performAction(i, AccessibilityNodeInfo.ACTION_CLICK, null);
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapDay(((ViewGroup) view).getChildAt(i), label)) return true;
        }
        return false;
    }

    /** The fragment the dashboard's navigation shows. */
    static Fragment shown(DashboardActivity dashboard) {
        NavHostFragment host = (NavHostFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * The system's JobScheduler starts the job WorkManager scheduled for this unique work once its
     * delay has passed; WorkManager's job service then starts the work, as here.
     */
    static void runScheduledWork(Context context, String uniqueName) throws Exception {
        String id = WorkManager.getInstance(context).getWorkInfosForUniqueWork(uniqueName).get().get(0).getId().toString();
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo job : jobs.getAllPendingJobs()) {
            if (id.equals(job.getExtras().getString("EXTRA_WORK_SPEC_ID"))) {
                int generation = job.getExtras().getInt("EXTRA_WORK_SPEC_GENERATION", 0);
                jobs.cancel(job.getId());
                WorkManagerImpl.getInstance(context).startWork(new StartStopToken(new WorkGenerationalId(id, generation)));
                return;
            }
        }
        throw new AssertionError("no job scheduled for " + uniqueName);
    }

    /** The phone is on Wi-Fi, its mobile data off (Robolectric's networks have no type names). */
    static void onWifi(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
    }

    static SharedPreferences prefs(String name) {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("edu.stanford.scgpm.phd." + name, Context.MODE_PRIVATE);
    }
}
