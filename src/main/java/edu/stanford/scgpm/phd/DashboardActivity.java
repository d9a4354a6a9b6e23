/*
 * Runs the main screen after sign-in. onCreate injects dependencies and wires three tab buttons to
 * a NavController. It then runs an integrity check and a Fitbit permission check, and either one
 * can end setup early. Otherwise it schedules background data-collection work, draws the tab bar
 * and may show a Google Fit update dialog or a rating popup. onResume rechecks study expiry and
 * registers two broadcast receivers that onPause unregisters. The logout receiver sets a flag that
 * stops onResume from reconfiguring Sensomics. Static helpers forward listener callbacks to
 * private instance methods.
 */
package edu.stanford.scgpm.phd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import javax.inject.Inject;

import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitDataRetriever;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitNightSignal;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitOAuth;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitPersonalBaseline;
import edu.stanford.scgpm.phd.networks.google_fit.GoogleFitDataRetriever;
import edu.stanford.scgpm.phd.networks.google_fit.GoogleFitNightSignal;
import edu.stanford.scgpm.phd.networks.google_fit.GoogleFitPersonalBaseline;
import edu.stanford.scgpm.phd.networks.sensomics.SensomicsConnect;
import edu.stanford.scgpm.phd.ui.home.HomePopup;
import edu.stanford.scgpm.phd.ui.tab_bar.CustomPainter;
import edu.stanford.scgpm.phd.ui.tab_bar.TabBarPainter;
import edu.stanford.scgpm.phd.utils.Algorithm;
import edu.stanford.scgpm.phd.utils.IntegrityDetection;
import edu.stanford.scgpm.phd.utils.IntegrityDetectionObserver;
import edu.stanford.scgpm.phd.utils.UCLAUtil;
import edu.stanford.scgpm.phd.worker.DataCollectionNotifWorker;
import edu.stanford.scgpm.phd.worker.FitbitDataWorker;
import edu.stanford.scgpm.phd.worker.GarminDataWorker;
import edu.stanford.scgpm.phd.worker.GoogleFitDataWorker;
import edu.stanford.scgpm.phd.worker.SensomicsDataWorker;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.FastDateFormat;

public class DashboardActivity extends AppCompatActivity {

    //Fitbit
    @Inject
    FitbitDataRetriever mFitbitDataRetriever;
    @Inject
    FitbitOAuth mFitbitOAuth;
    /**
     * Holds study_code, garmin_worker_version, the rate-app keys and exposomeStudyStartDate.
     */
    @Inject
    SharedPreferences mAppSharedPreferences;
    //Google Fit
    @Inject
    GoogleFitDataRetriever mGoogleFitDataRetriever;
    @Inject
    SharedPreferences mVMSharedPreferences;
    /**
     * Holds the wearable access flags: isGoogleFitGrantedAccess, hasGoogleFitAccessUpdated and
     * sensomicsGrantedAccess, and also fitbitConnectFromSetup.
     */
    @Inject
    SharedPreferences mWearableSharedPref;
    private BroadcastReceiver mBroadcastReceiver;
    private BroadcastReceiver mLogoutReceiver;
    /**
     * Set to true by the logout broadcast or by markLoggingOut and never set back to false. Once
     * set, every later onResume of this instance skips Sensomics configuration.
     */
    private boolean loggingOut = false;
    private final static String LOG_TAG = "DashboardActivity";
    private BroadcastReceiver disconnectedReceiver;
    private Context mContext;
    private static final int BACKGROUND_DATA_COLLECTION_INTERVAL_HOURS = 8;
    /**
     * Parses stored dates in yyyy-MM-dd form. FastDateFormat is thread-safe, so one shared
     * instance is enough.
     */
    private final FastDateFormat dashDateFormat = FastDateFormat.getInstance("yyyy-MM-dd");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        mContext = this;

        ((MyPHDApplication) getApplication()).getOrCreateApplicationComponent().inject(this);

        FrameLayout tabBarMenu = findViewById(R.id.tabBarMenu);
        FrameLayout tabBarShadow = findViewById(R.id.tabBarShadow);

        // Resolve the NavController hosted by the nav_host_fragment view
        int navHostFragmentId = R.id.nav_host_fragment;
        View navHostView;
        // From API 28, requireViewById throws when the view is missing. The older branch
        // reproduces that with findViewById and the same exception type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            navHostView = ActivityCompat.requireViewById(this, navHostFragmentId);
        } else {
            navHostView = findViewById(navHostFragmentId);
            if (navHostView == null) {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
        }
        NavController navController = Navigation.findNavController(navHostView);
        if (navController == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on "
                    + navHostFragmentId);
        }
        ImageButton dashboardButton = findViewById(R.id.dashboardButton);
        ImageButton settingsButton = findViewById(R.id.settingsButton);
        // Each lambda captures the NavController and both buttons. The static helpers forward to
        // instance methods that navigate and reset the button tints.
        dashboardButton.setOnClickListener(v -> onDashboardTabClicked(this, navController, settingsButton, dashboardButton, v));
        findViewById(R.id.homeButton).setOnClickListener(v -> onMyStudiesTabClicked(navController, dashboardButton, settingsButton, v));
        settingsButton.setOnClickListener(v -> onSettingsTabClicked(this, navController, dashboardButton, settingsButton, v));

        IntegrityDetection integ = new IntegrityDetection(this, new IntegrityDetectionObserver(this));
        // When this check returns true, onCreate stops here. The tab buttons are already wired,
        // but no work is scheduled and the tab bar is not drawn.
        if (integ.terminateOnSimpleCheck()) {
            return;
        }
        // When Fitbit authorization lacks data types, re-authentication starts,
        // fitbitConnectFromSetup is recorded and setup stops before any work is scheduled.
        if (mFitbitOAuth.needAuthMissingDataTypes()) {
            mFitbitOAuth.startFitbitAuthentication();
            mWearableSharedPref.edit()
                    .putBoolean("fitbitConnectFromSetup", true)
                    .apply();
            return;
        }
        // Reached on every onCreate that passes both checks, so the unique-work policies below
        // decide what happens to requests already queued.
        enqueuePeriodicWork();

        // Sizes are dp times the system display density. At density 2.0, the menu curve gets 110
        // and 140 px and the shadow curve gets 118 and 130 px.
        TabBarPainter tabBarMenuCurve = new TabBarPainter(ContextCompat.getColor(this, R.color.colorWhite), 55 * Resources.getSystem().getDisplayMetrics().density, 70 * Resources.getSystem().getDisplayMetrics().density, false);
        TabBarPainter tabBarShadowCurve = new TabBarPainter(ContextCompat.getColor(this, R.color.shadow), 59 * Resources.getSystem().getDisplayMetrics().density, 65 * Resources.getSystem().getDisplayMetrics().density, true);
        // The int cast truncates: at density 2.625, 75 dp is 196.875 and becomes 196 px.
        CustomPainter customPainterMenu = new CustomPainter(this, Color.WHITE, (int) (75 * Resources.getSystem().getDisplayMetrics().density), tabBarMenuCurve);
        tabBarMenu.addView(customPainterMenu);
        CustomPainter customPainterShadow = new CustomPainter(this, Color.WHITE, (int) (75 * Resources.getSystem().getDisplayMetrics().density), tabBarShadowCurve);
        tabBarShadow.addView(customPainterShadow);

        boolean hasGoogle = mWearableSharedPref.getBoolean("isGoogleFitGrantedAccess", false);
        boolean hasUpgradedGoogle = mWearableSharedPref.getBoolean("hasGoogleFitAccessUpdated", false);
        // The dialog appears only while access is granted but not yet marked updated. Choosing
        // Later leaves both flags unchanged, so it shows again on the next onCreate.
        if (hasGoogle && !hasUpgradedGoogle) {
            showUpdateGoogleFitDialog();
        }
        maybeShowPopup();
    }

    /**
     * Every request here is a one-time unique work request. An empty Constraints builder sets no
     * conditions, so each can run as soon as WorkManager schedules it.
     */
    private void enqueuePeriodicWork() {
        // Constraints shared by all periodic data collection requests
        Constraints constraints = new Constraints.Builder().build();

        OneTimeWorkRequest fitbitRequest = new OneTimeWorkRequest.Builder(FitbitDataWorker.class)
                .setConstraints(constraints).addTag("Fitbit").build();
        // REPLACE cancels any unfinished work under this name and enqueues the new request, so
        // each call restarts Fitbit collection.
        WorkManager.getInstance(this).enqueueUniqueWork("Fitbit Data Collection", ExistingWorkPolicy.REPLACE, fitbitRequest);

        ExistingWorkPolicy garminPolicy;
        // Only an install whose stored garmin_worker_version is below 1 enqueues Garmin with
        // REPLACE. It bumps the version first, so every later call uses KEEP.
        if (mAppSharedPreferences.getInt("garmin_worker_version", 0) < CONSTANT.GARMIN_WORKER_VERSION) {
            mAppSharedPreferences.edit().putInt("garmin_worker_version", CONSTANT.GARMIN_WORKER_VERSION).apply();
            garminPolicy = ExistingWorkPolicy.REPLACE;
        } else {
            garminPolicy = ExistingWorkPolicy.KEEP;
        }

        OneTimeWorkRequest garminRequest = new OneTimeWorkRequest.Builder(GarminDataWorker.class)
                .setConstraints(constraints).addTag("Garmin").build();
        // With KEEP, an unfinished Garmin request under this name stays and the new one is
        // dropped.
        WorkManager.getInstance(this).enqueueUniqueWork("Garmin Data Collection", garminPolicy, garminRequest);

        OneTimeWorkRequest googleFitRequest = new OneTimeWorkRequest.Builder(GoogleFitDataWorker.class)
                .setConstraints(constraints).addTag("GoogleFit").build();
        WorkManager.getInstance(this).enqueueUniqueWork("Google Data Collection", ExistingWorkPolicy.REPLACE, googleFitRequest);

        // Without Sensomics access, nothing is enqueued and any existing Sensomics upload work is
        // left as it is.
        if(mWearableSharedPref.getBoolean("sensomicsGrantedAccess", false)) {
            OneTimeWorkRequest sensomicsRequest = new OneTimeWorkRequest.Builder(SensomicsDataWorker.class)
                    .setConstraints(constraints).addTag("Sensomics").build();
            WorkManager.getInstance(this).enqueueUniqueWork("Sensomics File Upload", ExistingWorkPolicy.REPLACE, sensomicsRequest);
        }
        DataCollectionNotifWorker.enqueueRealTimeDataCollectionWork(this);
    }

    /**
     * Reached from the "msg" broadcast carrying "ble not enabled" or from onBluetoothDisabled. The
     * OK button has no listener, so it only dismisses the dialog.
     */
    private void showNoBleAlert() {
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme))
                .setTitle("Bluetooth is turned off.")
                .setMessage("Please turn on Bluetooth in your device settings so that the app can collect your health data.")
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Registered in a field initializer, so registration happens before the activity starts, as
     * registerForActivityResult requires. Results go through onCreateFileResult to
     * writeAlgorithmCsv.
     */
    ActivityResultLauncher<Intent> createFileLauncher
            = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> onCreateFileResult(this, result));

    /**
     * Opens the system create-document picker for a CSV, suggesting "algorithm" as the file name.
     * The chosen location comes back through createFileLauncher.
     */
    public void createCSV(View view) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/csv");
        intent.putExtra(Intent.EXTRA_TITLE, "algorithm");
        createFileLauncher.launch(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // These unregister calls pair with the registrations in onResume, so each resume/pause
        // cycle registers and removes exactly one receiver of each kind.
        unregisterReceiver(mBroadcastReceiver);
        unregisterReceiver(mLogoutReceiver);
    }

    private void showDashboardTab(NavController navController, ImageButton settingsButton, ImageButton dashboardButton, View v) {
        navController.navigate(R.id.navigation_dashboard);
        settingsButton.setImageTintList(null);
        // The selected tab gets the primary colour tint and the other tint is cleared.
        dashboardButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary, getTheme())));
    }

    /**
     * Static because it uses no instance state. Both tints are cleared, since this tab's button is
     * never tinted.
     */
    private static void showMyStudiesTab(NavController navController, ImageButton dashboardButton, ImageButton settingsButton, View v) {
        navController.navigate(R.id.navigation_mystudies);
        dashboardButton.setImageTintList(null);
        settingsButton.setImageTintList(null);
    }

    private void showSettingsTab(NavController navController, ImageButton dashboardButton, ImageButton settingsButton, View v) {
        navController.navigate(R.id.navigation_settings);
        dashboardButton.setImageTintList(null);
        settingsButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary, getTheme())));
    }

    @Override
    public void onResume() {
        super.onResume();
        String studyCode = mAppSharedPreferences.getString("study_code", "");
        StudyType type = StudyType.getStudyType(studyCode);
        // Checked on every resume, so a study that expires while the app is in the background is
        // caught on return.
        if(StudyType.isExpired(type)) {
            startActivity(new Intent(this, StudyExpiredActivity.class));
            // finish does not end this method. The receivers below are still registered, which
            // keeps the unregister calls in onPause matched.
            finish();
        }
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter admits only the "msg" action, so getAction is not null here.
                switch (intent.getAction()) {
                    case "msg":
                        String message = intent.getStringExtra("message");
                        // Any other message is ignored.
                        if ("ble not enabled".equals(message))
                            showNoBleAlert();
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("msg");
        // On Android 13+ this receiver, like the logout receiver below, accepts only broadcasts
        // from within the app.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
            registerReceiver(mBroadcastReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(mBroadcastReceiver, intentFilter);

        mLogoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "logout":
                        String message = intent.getStringExtra("message");
                        // Only this exact message sets the flag; other logout messages change
                        // nothing.
                        if ("logging out of sensomics".equals(message)) {
                            loggingOut = true;
                        }
                        break;
                }
            }
        };
        IntentFilter sensomicsFilter = new IntentFilter("logout");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
            registerReceiver(mLogoutReceiver, sensomicsFilter, RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(mLogoutReceiver, sensomicsFilter);

        // Sensomics collection is reconfigured on each resume unless a logout has been signalled.
        if(!loggingOut && mWearableSharedPref.getBoolean("sensomicsGrantedAccess", false)) {
            SensomicsConnect sensomicsConnection = SensomicsConnect.getInstance();
            sensomicsConnection.configureCollection(this, true, null);
        }
    }

    /**
     * Both dialog arguments are ignored.
     */
    private void handleUpdateGoogleFit(DialogInterface dialogInterface, int which) {
        updateGoogleFit();
    }

    public void showUpdateGoogleFitDialog() {
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme))
                .setTitle("Require Google Fit Connection Update")
                .setPositiveButton("Update Now", new DialogClickListener(this, 1))
                .setNegativeButton("Later", null)
                .show();
    }

    /**
     * The rating popup is a candidate only after alarm_calendar_first_shown exists. It is added if
     * it was never shown before. It is also added if the user has not tapped yes and the
     * last-shown date is before now minus CONSTANT.THIRTY_DAYS days.
     */
    private void maybeShowPopup() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ArrayList<HomePopup.PopupType> homePopupTypes = new ArrayList<>();
        if(mAppSharedPreferences.contains("alarm_calendar_first_shown")) {
            if (!mAppSharedPreferences.contains("rate_app_last_shown")) {
                homePopupTypes.add(HomePopup.PopupType.RATE);
            } else {
                boolean isRateAppYesClicked = mAppSharedPreferences.getBoolean("rate_app_yes_clicked", false);
                if (!isRateAppYesClicked) {
                    try {
                        // A missing date falls back to "", which fails to parse; the
                        // ParseException is logged and no popup is added.
                        Date rateAppLastShown = dashDateFormat.parse(mAppSharedPreferences.getString("rate_app_last_shown", ""));
                        Calendar cutoff = Calendar.getInstance();
                        cutoff.add(Calendar.DATE, -CONSTANT.THIRTY_DAYS);
                        // The parsed date is midnight and the cutoff keeps the current time of
                        // day. So a date stored exactly CONSTANT.THIRTY_DAYS days ago is still
                        // before the cutoff and qualifies.
                        if (rateAppLastShown.before(cutoff.getTime())) {
                            homePopupTypes.add(HomePopup.PopupType.RATE);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        String studyCode = mAppSharedPreferences.getString("study_code", "");
        StudyType studyType = StudyType.getStudyType(studyCode);
        if(StudyType.UCLA_STUDY.equals(studyType)) {
            int notificationId = getIntent().getIntExtra("notificationId", 0);

            // A missing extra yields 0, which is not excluded, so 0 is passed on along with any
            // other id except 1007 and 1008.
            if (notificationId != 1007 &&
                    notificationId != 1008) {
                UCLAUtil.setNotificationId(notificationId);
            }
        }
        // The list holds at most one RATE entry, so the popup is created only when that entry was
        // added.
        if (!homePopupTypes.isEmpty()) {
            HomePopup popup = new HomePopup(this, homePopupTypes, mAppSharedPreferences);
            popup.show(fragmentManager, "Popup Fragment");
        }
    }

    public void viewSchedule(View v) {
        // With no stored start date, the join-date screen opens and is told it was launched from
        // the homepage. Otherwise the tasks screen opens.
        if(mAppSharedPreferences.getString("exposomeStudyStartDate", null) == null) {
            Intent intent = new Intent(this, JoinDateExposomeActivity.class);
            intent.putExtra("exposomeFromHomepage", true);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ExposomeTasksActivity.class);
            startActivity(intent);
        }
    }
    public static final int defaultValue = 0;

    /**
     * Has the same effect as the logout broadcast: Sensomics configuration is skipped on later
     * resumes.
     */
    public static void markLoggingOut(DashboardActivity activity) {
            activity.loggingOut = true;
    }

    public static void onBluetoothDisabled(DashboardActivity activity) {

            activity.showNoBleAlert();
    }

    public static void onSettingsTabClicked(DashboardActivity activity, NavController navController, ImageButton dashboardButton, ImageButton settingsButton, View v) {

            activity.showSettingsTab(navController, dashboardButton, settingsButton, v);
    }

    public static void onCreateFileResult(DashboardActivity activity, ActivityResult result) {

            activity.writeAlgorithmCsv(result);
    }

    /**
     * Both dialog arguments are passed through but ignored; the call ends in updateGoogleFit.
     */
    public static void onUpdateGoogleFitClicked(DashboardActivity activity, DialogInterface dialogInterface, int which) {

            activity.handleUpdateGoogleFit(dialogInterface, which);
    }

    public static void onDashboardTabClicked(DashboardActivity activity, NavController navController, ImageButton settingsButton, ImageButton dashboardButton, View v) {

            activity.showDashboardTab(navController, settingsButton, dashboardButton, v);
    }

    public static void onMyStudiesTabClicked(NavController navController, ImageButton dashboardButton, ImageButton settingsButton, View v) {

            showMyStudiesTab(navController, dashboardButton, settingsButton, v);
    }

    private void writeAlgorithmCsv(ActivityResult result) {
        // A cancelled picker returns a result code other than RESULT_OK, and nothing is written.
        if (result.getResultCode() == Activity.RESULT_OK) {
            // try-with-resources closes the stream. Any exception, including a result with no
            // Intent or no URI, is caught and shown as the toast below.
            try (OutputStream os = getContentResolver().openOutputStream(result.getData().getData())) {
                Algorithm fitbit =  FitbitPersonalBaseline.getInstance();
                Algorithm google = GoogleFitPersonalBaseline.getInstance();
                Algorithm fitbitSignal =  FitbitNightSignal.getInstance();
                Algorithm googleSignal =  GoogleFitNightSignal.getInstance();
                String data = "";
                // Only the first non-null algorithm is written, in this order: Fitbit baseline,
                // Google Fit baseline, Fitbit night signal, Google Fit night signal. If all four
                // are null, an empty file is written.
                if(fitbit != null) {
                    data = fitbit.toCSV();
                } else if (google != null) {
                    data = google.toCSV();
                } else if (fitbitSignal != null) {
                    data = fitbitSignal.toCSV();
                } else if (googleSignal != null) {
                    data = googleSignal.toCSV();
                }
                os.write(data.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                Toast.makeText(this, "Unable to save the file.", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void updateGoogleFit() {
        // Clearing the granted flag makes the dialog check in onCreate fail from now on. The user
        // then reconnects in WearablesActivity.
        SharedPreferences.Editor editor = mWearableSharedPref.edit();
        editor.putBoolean("isGoogleFitGrantedAccess", false);
        editor.putBoolean("hasGoogleFitAccessUpdated", false);
        editor.apply();

        startActivity(new Intent(this, WearablesActivity.class));
    }
}
