/*
 * Runs a chain of device-connect screens in one fragment frame, then leaves for the screen that
 * fits the study type. onCreate loads the setup flags from app preferences, may add Fitbit or
 * Garmin from a view intent's path, and shows the first pending screen. Each nextDeviceFragment
 * call returns the next pending screen and clears its flag in memory and in preferences.
 * startNextDeviceSetupFragment therefore steps through the screens until none remain, and then
 * finishWearableSetup runs. Permission and activity results are forwarded to every attached
 * fragment.
 */
package edu.stanford.scgpm.phd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseSurveyActivity;

import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.ui.fitbit.ConnectFitbitFragment;
import edu.stanford.scgpm.phd.ui.google_fit.ConnectGoogleFitFragment;
import edu.stanford.scgpm.phd.ui.sensomics.ConnectSensomicsFragment;
import edu.stanford.scgpm.phd.ui.setup.ConnectGarminFragment;

import java.util.List;

public class SetupWearableActivity extends BaseSurveyActivity {

    private static final String LOG_TAG = "SetupWearableActivity";

    /**
     * Pending-screen flags: loaded in onCreate, possibly set by a deep link, and cleared one at a
     * time by nextDeviceFragment.
     */
    private boolean isSetUpFitbit = false;
    private boolean isSetUpSamsung = false;
    private boolean isSetUpGarmin = false;
    private boolean isSetUpGoogleFit = false;
    private boolean isSetUpSensomics = false;

    SharedPreferences mAppSharedPreferences;


    /**
     * Opens the screen that follows the wearable setup for the current study type.
     */
    private void finishWearableSetup() {
        Class<?> activityClass;
        // A null study type and any type not listed below both lead to
        // HistoricalDataCollectionProgressActivity.
        StudyType type = StudyType.getStudyTypeFromSetting(mAppSharedPreferences);
        if (type == null) {
            activityClass = HistoricalDataCollectionProgressActivity.class;
        } else {
            switch (type) {
                case KIDNEY_TRANSPLANT:
                    activityClass = UpennStudyEntryPageActivity.class;
                    break;
                case AUTISM_STUDY:
                case IPOP_STUDY:
                case COHORT_STUDY:
                case HEAP_STUDY:
                case COVID:
                case EXPOSOME_STUDY:
                    activityClass = WearableDataCollectionStudyBaselineActivity.class;
                    break;
                case DATA_COLLECTION:
                case FIBER_STUDY:
                    activityClass = WearableDataCollectionStudyEntryPageActivity.class;
                    break;
                case COVID_OLD:
                    activityClass = LoginCovid19TestActivity.class;
                    break;
                default:
                    activityClass = HistoricalDataCollectionProgressActivity.class;
            }
        }

        Intent intent = new Intent(this, activityClass);
        // Starting a new task and clearing the old one means Back cannot return to these setup
        // screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        // Every fragment the manager holds receives the result, so each connect screen can act on
        // its own request code.
        for (Fragment fragment : fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Checks Fitbit, Garmin, Google Fit and Sensomics in that fixed order and returns the class of
     * the first pending screen, or null if none is pending. Clearing the flag in memory and in
     * preferences makes each screen come up only once. For example, with Fitbit and Google Fit
     * pending, successive calls return Fitbit, then Google Fit, then null.
     */
    public Class<?> nextDeviceFragment() {
        SharedPreferences.Editor editor = mAppSharedPreferences.edit();
        if (isSetUpFitbit) {
            isSetUpFitbit = false;
            editor.putBoolean("SetupFitbit", false);
            editor.apply();
            return ConnectFitbitFragment.class;
        }

        if (isSetUpGarmin) {
            isSetUpGarmin = false;
            editor.putBoolean("SetupGarmin", false);
            editor.apply();
            return ConnectGarminFragment.class;
        }

        if (isSetUpGoogleFit) {
            isSetUpGoogleFit = false;
            editor.putBoolean("SetupGoogleFit", false);
            editor.apply();
            return ConnectGoogleFitFragment.class;
        }

        if (isSetUpSensomics) {
            isSetUpSensomics = false;
            editor.putBoolean("SetupSensomics", false);
            editor.apply();
            return ConnectSensomicsFragment.class;
        }

        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dependency Injection
        MyPHDApplication application = (MyPHDApplication) getApplicationContext();
        application.getOrCreateApplicationComponent().inject(this);

        setContentView(R.layout.activity_setup_devices);
        // This must exist before attempting to add a fragment in the containing layout
        if (findViewById(R.id.fragment_frame_connect_device) != null) {

            isSetUpFitbit = mAppSharedPreferences.getBoolean("SetupFitbit", false);
            isSetUpSamsung = mAppSharedPreferences.getBoolean("SetupSamsung", false);
            isSetUpGarmin = mAppSharedPreferences.getBoolean("SetupGarmin", false);
            isSetUpGoogleFit = mAppSharedPreferences.getBoolean("SetupGoogleFit", false);
            isSetUpSensomics = mAppSharedPreferences.getBoolean("SetupSensomics", false);

            Intent intent = getIntent();

            String action = intent.getAction();


            // Only a fresh start reads the deep link; a recreated activity keeps the flags and
            // screen it already had.
            if (savedInstanceState == null && action != null && action.equals(Intent.ACTION_VIEW)) {
                Uri data = intent.getData();

                // The link must use the custom scheme. Because fitbit is tested first, a path
                // containing both words selects Fitbit.
                if (data != null && data.getScheme() != null && data.getScheme().equals("scgpm-myphd") && data.getPath() != null) {
                    if (data.getPath().contains("fitbit")) {
                        isSetUpFitbit = true;
                    } else if (data.getPath().contains("garmin")) {
                        isSetUpGarmin = true;
                    }
                }
            }


            // The first screen is added without a back stack entry. Later screens come from
            // startNextDeviceSetupFragment.
            // A recreated activity keeps the connect screen its fragment manager restored.
            Class<?> fragmentClass = savedInstanceState == null ? nextDeviceFragment() : null;
            // On a fresh start with nothing pending, no connect screen is shown and setup finishes
            // at once.
            if (fragmentClass == null && savedInstanceState == null) {
                finishWearableSetup();
            } else if (fragmentClass != null) {
                try {
                    FragmentManager mFragmentMan = getSupportFragmentManager();
                    FragmentTransaction tr = mFragmentMan.beginTransaction();
                    // newInstance needs an accessible no-argument constructor; if reflection
                    // fails, setup is finished instead of leaving an empty frame.
                    Fragment frag = (Fragment) fragmentClass.newInstance();
                    tr.add(R.id.fragment_frame_connect_device, frag, null);
                    tr.commit();
                } catch (IllegalAccessException | InstantiationException e) {
                    e.printStackTrace();
                    finishWearableSetup();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Advances past the current connect screen. It replaces the frame's fragment with the next
     * pending one and records a back stack entry, or finishes setup when nothing is pending.
     */
    public void startNextDeviceSetupFragment() {
        Class<?> fragmentClass = nextDeviceFragment();
        FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
        if (fragmentClass == null) {
            finishWearableSetup();
        } else {
            try {
                tr.replace(R.id.fragment_frame_connect_device, (Fragment) fragmentClass.newInstance());
                tr.addToBackStack(null);
                tr.commit();

            } catch (IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
                finishWearableSetup();
            }
        }
    }
}
