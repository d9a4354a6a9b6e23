/*
 * Shows a user's daily health readings from a connected wearable. It chooses one of two layouts
 * from the study code stored in app preferences. onCreateView injects dependencies, inflates the
 * layout, records the choice in useNewDashboard and binds LiveData from an activity-scoped view
 * model to the views. onResume and the swipe gesture call refreshData, which starts a background
 * thread in which a Fitbit, Google Fit or Sensomics retriever fills that view model; the observers
 * then rewrite the text. A preferences listener, registered only when Sensomics is the primary
 * device, keeps the connection icon current until onDestroyView removes it.
 */
package edu.stanford.scgpm.phd.ui.health;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import edu.stanford.scgpm.phd.MyPHDApplication;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.model.DashboardNewVizViewModel;
import edu.stanford.scgpm.phd.model.DashboardVizViewModel;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitDataRetriever;
import edu.stanford.scgpm.phd.networks.google_fit.GoogleFitDataRetriever;
import edu.stanford.scgpm.phd.networks.sensomics.SensomicsDataRetriever;
import edu.stanford.scgpm.phd.ui.setting.SettingFragment;

public class HealthFragment extends Fragment {
    /**
     * View model for the older layout, fetched only when useNewDashboard is false; the Google Fit,
     * old Fitbit and old Sensomics pulls write into it.
     */
    private DashboardVizViewModel dashboardVizViewModel;
    /**
     * View model for the new layout, fetched only when useNewDashboard is true; the new Fitbit and
     * Sensomics pulls write into it.
     */
    private DashboardNewVizViewModel dashboardNewVizViewModel;

    private static final String LOG_TAG = "HealthFragment";

    /**
     * Set in onCreateView from the study type before any observer is bound; observer setup,
     * refreshData and the old-layout updaters all branch on it to find which layout and view model
     * are live.
     */
    private boolean useNewDashboard = false;

    /**
     * The TextView fields from here down are bound only in the new-layout branch of onCreateView;
     * in the old layout they stay null and the old views are found through the root view instead.
     */
    private TextView heartRate;
    private TextView heartRateLastSync;
    private TextView steps;
    private TextView stepsLastSync;
    private TextView sleep;
    private TextView sleepSync;
    private TextView oxygen;
    private TextView oxygenSync;
    private TextView blood;
    private TextView bloodSync;
    private TextView respiration;
    private TextView respirationSync;
    private TextView skinTemp;
    private TextView skinTempSync;
    private TextView hrv;
    /**
     * Connection icon of the new layout; stays hidden unless the primary device is Sensomics or
     * Fitbit.
     */
    private ImageView status;
    private TextView hrvSync;
    private TextView vo2Max;
    private TextView vo2MaxSync;
    /**
     * Header text with the last sync date, written both during observer setup and by refreshData.
     */
    private TextView sync;
    /**
     * Held in a final field so the same listener object is registered and later unregistered;
     * SharedPreferences keeps its listeners only weakly, so this strong reference also keeps the
     * listener from being collected while the fragment lives.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mConnectionStatusListener = this::updateConnectionStatusIcon;

    /**
     * These four fields are filled by the injection call at the start of onCreateView and are
     * assigned nowhere else in this class, so they must not be used before it.
     */
    SharedPreferences mAppSharedPreferences;
    SharedPreferences mWearableSharedPreferences;
    FitbitDataRetriever mFitbitDataReceiver;
    GoogleFitDataRetriever mGoogleFitDataReceiver;

    /**
     * Gives no creation extras to view models scoped to this fragment; the dashboard view models
     * here are scoped to the activity instead.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public boolean isUseNewDashboard() {
        return useNewDashboard;
    }

    /**
     * Injects dependencies first, since the preferences read right after come from injected
     * fields, then inflates the layout chosen by study type, records the choice and binds the
     * observers for that layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MyPHDApplication) getActivity().getApplication()).getOrCreateApplicationComponent().inject(HealthFragment.this);

        View rootView = null;
        // Inflate the layout for this fragment
        String myStudyCodeString = mAppSharedPreferences.getString("study_code", "");
        // The stored study code, or an empty string when none is stored, is mapped to a study
        // type, and that type alone decides which layout is inflated.
        StudyType myStudyType = StudyType.getStudyType(myStudyCodeString);
        if (StudyType.isEligibleForNewDashboard(myStudyType)) {
            rootView = inflater.inflate(R.layout.fragment_health_ucla, container, false);
            // set the data
            SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipelayout);
            // The spinner is cleared at once rather than when data arrives, because refreshData
            // only starts a background pull; the values change later, when the observers see the
            // view model change.
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipeLayout.setRefreshing(false);
                    refreshData();
                }
            });
            heartRate = (TextView) rootView.findViewById(R.id.heartrate_value);

            heartRateLastSync = (TextView) rootView.findViewById(R.id.heartrate_sync);
            steps = (TextView) rootView.findViewById(R.id.steps_value);
            stepsLastSync = (TextView) rootView.findViewById(R.id.steps_sync);
            status = rootView.findViewById(R.id.status);
            // Hidden by default so a primary device other than Sensomics or Fitbit, including an
            // unset one, shows no icon.
            status.setVisibility(View.GONE);
            // An unset primary device reads as an empty string and matches neither branch below.
            String primaryDeviceString = mWearableSharedPreferences.getString("PRIMARY_DEVICE", "");
            // update the connection status icon based on the primary data source selection
            if (primaryDeviceString.equals(getString(R.string.sensomics))) {
                // The starting icon comes from the stored status; a missing key defaults to false
                // and shows the disconnected image.
                Boolean syncStatus = mWearableSharedPreferences.getBoolean("SENSOMICS_CONNECTION_STATUS", false);
                if (syncStatus) {
                    status.setImageResource(R.drawable.connected);
                } else {
                    status.setImageResource(R.drawable.disconnected);
                }
                status.setVisibility(View.VISIBLE);
                // This listener is registered only when Sensomics is the primary device. It keeps
                // the icon in step with later status changes while the view lives.
                mWearableSharedPreferences.registerOnSharedPreferenceChangeListener(mConnectionStatusListener);
            } else if (primaryDeviceString.equals(getString(R.string.fitbit))) {
                // For Fitbit the connected image is shown without reading any stored status.
                status.setImageResource(R.drawable.connected);
                status.setVisibility(View.VISIBLE);
            }
            sleep = (TextView) rootView.findViewById(R.id.sleep_value);
            sleepSync = (TextView) rootView.findViewById(R.id.sleep_sync);
            oxygen = (TextView) rootView.findViewById(R.id.oxygen_value);
            oxygenSync = (TextView) rootView.findViewById(R.id.oxygen_sync);
            blood = (TextView) rootView.findViewById(R.id.bp_value);
            bloodSync = (TextView) rootView.findViewById(R.id.bp_sync);
            respiration = (TextView) rootView.findViewById(R.id.resp_value);
            respirationSync = (TextView) rootView.findViewById(R.id.resp_sync);
            skinTemp = (TextView) rootView.findViewById(R.id.temp_value);
            skinTempSync = (TextView) rootView.findViewById(R.id.temp_sync);
            hrv = (TextView) rootView.findViewById(R.id.hrv_value);
            hrvSync = (TextView) rootView.findViewById(R.id.hrv_sync);
            vo2Max = (TextView) rootView.findViewById(R.id.vO2max_value);
            vo2MaxSync = (TextView) rootView.findViewById(R.id.vO2max_sync);

            sync = (TextView) rootView.findViewById(R.id.tv_sync);
            // Must be set before setUpDashboardVizViewModelOnCreateView runs below, because that
            // method picks its view model and observers from this flag.
            setUseNewDashboard(true);

        } else {
            // setting the layout to use
            rootView = inflater.inflate(R.layout.fragment_health, container, false);
            // The old layout binds none of the TextView fields above and registers no preferences
            // listener.
            setUseNewDashboard(false);
        }

        // fetching the data and populating the views and live data
        setUpDashboardVizViewModelOnCreateView(rootView);

        // Hands the Google Fit retriever the hosting activity on each view creation;
        // requireActivity throws if the fragment is not attached.
        mGoogleFitDataReceiver.setActivity(requireActivity());

        return rootView;
    }

    /**
     * Binds the LiveData of the active layout's view model to its views and, for the new layout,
     * fills the device header from the granted source and its stored sync dates.
     */
    private void setUpDashboardVizViewModelOnCreateView(View myView) {
        if (isUseNewDashboard()) {
            // Scoped to the activity, so the model and its last values outlive this view;
            // observers tied to getViewLifecycleOwner are removed when the view is destroyed, so
            // binding again on each onCreateView does not pile up observers.
            dashboardNewVizViewModel = new ViewModelProvider(requireActivity()).get(DashboardNewVizViewModel.class);
            dashboardNewVizViewModel.getDailyStep().observe(getViewLifecycleOwner(), this::updateStepsText);
            dashboardNewVizViewModel.getLastSyncSteps().observe(getViewLifecycleOwner(), this::updateStepsSyncText);
            dashboardNewVizViewModel.getHeartRate().observe(getViewLifecycleOwner(), this::updateHeartRateText);
            dashboardNewVizViewModel.getLastSyncHeartRate().observe(getViewLifecycleOwner(), this::updateHeartRateSyncText);
            dashboardNewVizViewModel.getDailySleepHour().observe(getViewLifecycleOwner(), this::updateSleepText);
            dashboardNewVizViewModel.getLastSyncSleep().observe(getViewLifecycleOwner(), this::updateSleepSyncText);
            dashboardNewVizViewModel.getBlood().observe(getViewLifecycleOwner(), this::updateBloodText);
            dashboardNewVizViewModel.getLastSyncBloodPressure().observe(getViewLifecycleOwner(), this::updateBloodSyncText);
            dashboardNewVizViewModel.getSkinTemp().observe(getViewLifecycleOwner(), this::updateSkinTempText);
            dashboardNewVizViewModel.getHrv().observe(getViewLifecycleOwner(), this::updateHrvText);
            dashboardNewVizViewModel.getVo2max().observe(getViewLifecycleOwner(), this::updateVo2MaxText);

            dashboardNewVizViewModel.getLastSyncSkinTemp().observe(getViewLifecycleOwner(), this::updateSkinTempSyncText);
            dashboardNewVizViewModel.getLastSyncHrv().observe(getViewLifecycleOwner(), this::updateHrvSyncText);
            dashboardNewVizViewModel.getLastSyncVo2Max().observe(getViewLifecycleOwner(), this::updateVo2MaxSyncText);
            dashboardNewVizViewModel.getRespiration().observe(getViewLifecycleOwner(), this::updateRespirationText);
            dashboardNewVizViewModel.getLastSyncRespiration().observe(getViewLifecycleOwner(), this::updateRespirationSyncText);
            dashboardNewVizViewModel.getOxygen().observe(getViewLifecycleOwner(), this::updateOxygenText);
            dashboardNewVizViewModel.getLastSyncOxygen().observe(getViewLifecycleOwner(), this::updateOxygenSyncText);
            // Fitbit access is checked first, so when both the Fitbit and Sensomics flags are set
            // the header shows Fitbit.
            if (mWearableSharedPreferences.getBoolean("isFitbitGrantedAccess", false)) {
                ((ImageView) myView.findViewById(R.id.thumbImage)).setImageResource(R.drawable.fitbit_device);
                ((TextView) myView.findViewById(R.id.tv_title)).setText(R.string.title_fitbit);
                myView.findViewById(R.id.tv_sync).setVisibility(View.VISIBLE);
                myView.findViewById(R.id.tv_desc).setVisibility(View.VISIBLE);
                myView.findViewById(R.id.rl_sleep).setVisibility(View.VISIBLE);
                // For Fitbit the blood pressure row is hidden while the sleep, VO2 max and HRV
                // rows are shown.
                myView.findViewById(R.id.rl_bp).setVisibility(View.GONE);
                myView.findViewById(R.id.rl_vO2max).setVisibility(View.VISIBLE);
                myView.findViewById(R.id.rl_hrv).setVisibility(View.VISIBLE);
                // The real-time sync keys are tried first; when they yield an empty string, the
                // regular Fitbit sync keys are used instead.
                String mDataSyncDate = SettingFragment.getDisplayLastSyncDate(mWearableSharedPreferences, "fitbitRealTimeLastSyncDateHeartRate", "fitbitRealTimeLastSyncDateSleep", "fitbitRealTimeLastSyncDateStep");
                if (mDataSyncDate.isEmpty()) {
                    mDataSyncDate = SettingFragment.getDisplayLastSyncDate(mWearableSharedPreferences, "fitbitLastSyncDateHeartRate", "fitbitLastSyncDateSleep", "fitbitLastSyncDateStep");
                }
                sync.setText(mDataSyncDate);
            } else if (mWearableSharedPreferences.getBoolean("sensomicsGrantedAccess", false)) {
                ((ImageView) myView.findViewById(R.id.thumbImage)).setImageResource(R.drawable.sensomics_watch_small);
                myView.findViewById(R.id.tv_sync).setVisibility(View.VISIBLE);
                ((TextView) myView.findViewById(R.id.tv_title)).setText(R.string.sensomics_string);
                myView.findViewById(R.id.tv_desc).setVisibility(View.VISIBLE);
                // Sensomics has a single sync date key, so there is no fallback.
                String mDataSyncDate = SettingFragment.getDisplayLastSyncDate(mWearableSharedPreferences, "sensomicsLastSyncDate");
                sync.setText(mDataSyncDate);
            }
        } else {
            dashboardVizViewModel = new ViewModelProvider(requireActivity()).get(DashboardVizViewModel.class); // getting the viz data view model
            // Old-layout observers capture the root view and look their views up on each update,
            // because the TextView fields are bound only for the new layout.
            dashboardVizViewModel.getDailyStep().observe(getViewLifecycleOwner(), stepCount -> updateStepViews(myView, stepCount));
            dashboardVizViewModel.getDailyAvgHeartRate().observe(getViewLifecycleOwner(), avgHeartRate -> updateHeartRateViews(myView, avgHeartRate));
            dashboardVizViewModel.getDailySleepHour().observe(getViewLifecycleOwner(), hoursAsleep -> updateSleepViews(myView, hoursAsleep));
            dashboardVizViewModel.getDailySleepHour().observe(getViewLifecycleOwner(), sleepHours -> updateSleepTimeViews(myView, sleepHours));
        }
    }

    /**
     * Starts a background pull from the granted data source into the view model of the active
     * layout; called from onResume and from the swipe gesture.
     */
    private void refreshData() {
        if (isUseNewDashboard()) {
            String primaryDeviceString = mWearableSharedPreferences.getString("PRIMARY_DEVICE", "");
            // In the new layout a source is pulled only when its access flag is set and it is also
            // the stored primary device; if neither case matches, nothing is fetched and the
            // header stays as it was.
            if (mWearableSharedPreferences.getBoolean("sensomicsGrantedAccess", false) && primaryDeviceString.equals(getString(R.string.sensomics))) {
                // The header is refreshed from stored dates before the pull starts, so it shows
                // the last recorded sync rather than one this pull may record.
                String mDataSyncDate = SettingFragment.getDisplayLastSyncDate(mWearableSharedPreferences, "sensomicsLastSyncDate");
                sync.setText(mDataSyncDate);
                final SharedPreferences vmSharedPreferences = getActivity().getSharedPreferences("edu.stanford.scgpm.phd.vm", Context.MODE_PRIVATE);
                final SharedPreferences appSharedPreferences = getActivity().getSharedPreferences("edu.stanford.scgpm.phd.app", Context.MODE_PRIVATE);
                // A new retriever is built from three preference files on every refresh; it is not
                // kept in a field.
                SensomicsDataRetriever mSensomicsDataRetriever = new SensomicsDataRetriever(vmSharedPreferences, appSharedPreferences, mWearableSharedPreferences);
                // The pull runs on a new plain thread to keep network work off the main thread;
                // its results reach the screen only through the view model's LiveData.
                Thread thread = new Thread(() -> fetchSensomicsStatsNew(mSensomicsDataRetriever));
                thread.start();
            } else if (mWearableSharedPreferences.getBoolean("isFitbitGrantedAccess", false) && primaryDeviceString.equals(getString(R.string.fitbit))) {
                String mDataSyncDate = SettingFragment.getDisplayLastSyncDate(mWearableSharedPreferences, "fitbitRealTimeLastSyncDateHeartRate", "fitbitRealTimeLastSyncDateSleep", "fitbitRealTimeLastSyncDateStep");
                if (mDataSyncDate.isEmpty()) {
                    mDataSyncDate = SettingFragment.getDisplayLastSyncDate(mWearableSharedPreferences, "fitbitLastSyncDateHeartRate", "fitbitLastSyncDateSleep", "fitbitLastSyncDateStep");
                }
                sync.setText(mDataSyncDate);
                Thread thread = new Thread(() -> pullFitbitDailyDataNew());
                thread.start();
            }

        } else {
            // The old layout ignores the primary device and takes the first granted source in the
            // order Fitbit, Google Fit, Sensomics.
            if (mWearableSharedPreferences.getBoolean("isFitbitGrantedAccess", false)) {
                Thread thread = new Thread(() -> pullFitbitDailyData());
                thread.start();
            } else if (mWearableSharedPreferences.getBoolean("isGoogleFitGrantedAccess", false)) {
                Thread thread = new Thread(() -> pullGoogleFitDailyData());
                thread.start();
            } else if (mWearableSharedPreferences.getBoolean("sensomicsGrantedAccess", false)) {
                final SharedPreferences vmSharedPreferences = getActivity().getSharedPreferences("edu.stanford.scgpm.phd.vm", Context.MODE_PRIVATE);
                final SharedPreferences appSharedPreferences = getActivity().getSharedPreferences("edu.stanford.scgpm.phd.app", Context.MODE_PRIVATE);

                SensomicsDataRetriever mSensomicsDataRetriever = new SensomicsDataRetriever(vmSharedPreferences, appSharedPreferences, mWearableSharedPreferences);
                Thread thread = new Thread(() -> fetchVizStats(mSensomicsDataRetriever));
                thread.start();
            }
        }
    }

    /**
     * Runs on the thread started by refreshData, with the old-layout view model that
     * setUpDashboardVizViewModelOnCreateView assigned when useNewDashboard was false.
     */
    private void fetchVizStats(SensomicsDataRetriever mSensomicsDataRetriever) {
        mSensomicsDataRetriever.fetchStats(dashboardVizViewModel);
    }

    /**
     * Runs on the thread started by refreshData, with the new-layout view model assigned when
     * useNewDashboard was true.
     */
    private void fetchSensomicsStatsNew(SensomicsDataRetriever mSensomicsDataRetriever) {
        mSensomicsDataRetriever.fetchStatsNew(dashboardNewVizViewModel);
    }

    private void pullGoogleFitDailyData() {
        mGoogleFitDataReceiver.pullDailyDataForDashboard(dashboardVizViewModel);
    }

    /**
     * The same Fitbit retriever method serves both layouts; only the view model passed in differs.
     */
    private void pullFitbitDailyData() {
        mFitbitDataReceiver.fitbitPullDailyDataForDashboard(dashboardVizViewModel);
    }

    private void pullFitbitDailyDataNew() {
        mFitbitDataReceiver.fitbitPullDailyDataForDashboard(dashboardNewVizViewModel);
    }

    /**
     * Formats to one decimal in the default locale, so 72.36 shows as "72.4 BPM"; null shows "--".
     * Any exception, such as getting a string while detached, is swallowed and leaves the previous
     * text.
     */
    private void updateHeartRateText(Double avgDailyHeartRate) {
        try {
            if (avgDailyHeartRate != null) {
                heartRate.setText(String.format("%1$.1f", avgDailyHeartRate).concat(" BPM"));
            } else {
                heartRate.setText("--");
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    /**
     * Returns at once in the new layout, whose view tree lacks these ids; otherwise the same
     * average fills both the daily and the aggregate text through format string resources.
     */
    private void updateHeartRateViews(View rootView, Double avgDailyHeartRate) {
        if (isUseNewDashboard()) {
            return;
        }
        TextView myHeartRate = (TextView) rootView.findViewById(R.id.avg_heart_rate);
        myHeartRate.setText(requireContext().getResources().getString(R.string.bpm_value, avgDailyHeartRate));

        TextView myHeartRateAggregate = (TextView) rootView.findViewById(R.id.aggregate_avg_heart_rate);
        myHeartRateAggregate.setText(requireContext()
                .getResources()
                .getString(R.string.aggregated_avg_heart_rate_bpm_value, avgDailyHeartRate));
    }

    /**
     * Like the heart rate updater, this only acts in the old layout, putting one hours value into
     * both the daily and the aggregate sleep text.
     */
    private void updateSleepViews(View rootView, Double hoursAsleep) {
        if (isUseNewDashboard()) {
            return;
        }
        // Update the sleep views
        TextView mySleepHour = (TextView) rootView.findViewById(R.id.sleep_time);
        mySleepHour.setText(requireContext()
                .getResources()
                .getString(R.string.sleep_hours_value, hoursAsleep));

        TextView mySleepHourAggregate = (TextView) rootView.findViewById(
                R.id.aggregate_sleep_time);
        mySleepHourAggregate.setText(requireContext()
                .getResources()
                .getString(R.string.aggregated_sleep_time_value, hoursAsleep));
    }

    /**
     * Appends a plain suffix with no plural handling, so 2020 shows as "2020 steps" and 1 as "1
     * steps"; null shows "--".
     */
    private void updateStepsText(Integer steps) {
        try {
            if (steps != null) {
                this.steps.setText(steps + " steps");
            } else {
                this.steps.setText("--");
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    /**
     * A non-null sync time goes on a second line under the metric label; null shows the no-data
     * string instead.
     */
    private void updateStepsSyncText(String syncTime) {
        try {
            if (syncTime != null) {
                stepsLastSync.setText(getString(R.string.dashboard_steps) + "\n" + syncTime);
            } else {
                stepsLastSync.setText(getString(R.string.no_data_available));
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    /**
     * Same pattern as the steps sync text, with the heart rate label.
     */
    private void updateHeartRateSyncText(String syncTime) {
        try {
            if (syncTime != null) {
                heartRateLastSync.setText(getString(R.string.dashboard_heartrate) + "\n" + syncTime);
            } else {
                heartRateLastSync.setText(getString(R.string.no_data_available));
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    /**
     * Splits fractional hours into whole hours and rounded minutes; 8.5 gives "8 hours 30 mins"
     * and 7.25 gives "7 hours 15 mins".
     */
    private void updateSleepText(Double duration) {
        try {
            if (duration != null) {
                int hoursAsleep = (int) Math.floor(duration);
                int minutesAsleep = (int) Math.round((duration - hoursAsleep) * 60.0);
                // Rounding can reach 60, as with 7.995 (0.995 * 60 = 59.7, rounded to 60), which
                // carries over to "8 hours 0 mins" instead of showing "7 hours 60 mins".
                if (minutesAsleep == 60) {
                    hoursAsleep++;
                    minutesAsleep = 0;
                }
                sleep.setText(hoursAsleep + " hours " + minutesAsleep + " mins");
            } else {
                sleep.setText("--");
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    private void updateSleepSyncText(String syncTime) {
        try {
            if (syncTime != null) {
                sleepSync.setText(getString(R.string.dashboard_sleep) + "\n" + syncTime);
            } else {
                sleepSync.setText(getString(R.string.no_data_available));
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    /**
     * The value arrives as text and is shown as is with a unit, so "120/80" becomes "120/80 mm
     * Hg".
     */
    private void updateBloodText(String bloodPressure) {
        try {
            if (bloodPressure != null) {
                blood.setText(bloodPressure.concat(" mm Hg"));
            } else {
                blood.setText("--");
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    private void updateBloodSyncText(String syncTime) {
        try {
            if (syncTime != null) {
                bloodSync.setText(getString(R.string.dashboard_bloodpressure) + "\n" + syncTime);
            } else {
                bloodSync.setText(getString(R.string.no_data_available));
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    /**
     * Text value with a percent suffix, so "97" shows as "97 %"; null shows "--".
     */
    private void updateOxygenText(String oxygen) {
        try {
            if (oxygen != null) {
                this.oxygen.setText(oxygen.concat(" %"));
            } else {
                this.oxygen.setText("--");
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    private void updateOxygenSyncText(String syncTime) {
        try {
            if (syncTime != null) {
                oxygenSync.setText(getString(R.string.dashboard_bloodoxygenlevel) + "\n" + syncTime);
            } else {
                oxygenSync.setText(getString(R.string.no_data_available));
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    /**
     * Text value with a per-minute unit, so "16" shows as "16 BPM"; null shows "--".
     */
    private void updateRespirationText(String respiration) {
        try {
            if (respiration != null) {
                this.respiration.setText(respiration.concat(" BPM"));
            } else {
                this.respiration.setText("--");
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    private void updateRespirationSyncText(String syncTime) {
        try {
            if (syncTime != null) {
                respirationSync.setText(getString(R.string.dashboard_respirationrate) + "\n" + syncTime);
            } else {
                respirationSync.setText(getString(R.string.no_data_available));
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    /**
     * Old-layout only; sets the same two sleep views from the same resources as updateSleepViews.
     */
    private void updateSleepTimeViews(View rootView, Double sleepHours) {
        if (isUseNewDashboard()) {
            return;
        }
        // Update the sleep views
        TextView mySleepHour = (TextView) rootView.findViewById(R.id.sleep_time);
        mySleepHour.setText(requireContext()
                .getResources()
                .getString(R.string.sleep_hours_value, sleepHours));

        TextView mySleepHourAggregate = (TextView) rootView.findViewById(
                R.id.aggregate_sleep_time);
        mySleepHourAggregate.setText(requireContext()
                .getResources()
                .getString(R.string.aggregated_sleep_time_value, sleepHours));
    }

    /**
     * The unit is inferred from size: above 80 the value is labelled Fahrenheit, otherwise
     * Celsius, so 91.4 shows "91.4 F", 33.2 shows "33.2 C" and exactly 80 counts as Celsius.
     */
    private void updateSkinTempText(Double skinTemp) {
        try {
            if (skinTemp != null) {
                if (skinTemp > 80) {
                    this.skinTemp.setText(String.format("%1$.1f", skinTemp).concat(" F"));
                } else {
                    this.skinTemp.setText(String.format("%1$.1f", skinTemp).concat(" C"));
                }
            } else {
                this.skinTemp.setText("--");
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    private void updateSkinTempSyncText(String syncTime) {
        try {
            if (syncTime != null) {
                skinTempSync.setText(getString(R.string.dashboard_skintemperature) + "\n" + syncTime);
            } else {
                skinTempSync.setText(getString(R.string.no_data_available));
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    /**
     * One decimal with a milliseconds suffix, so 42.06 shows "42.1 ms"; null shows "--".
     */
    private void updateHrvText(Double hrv) {
        try {
            if (hrv != null) {
                this.hrv.setText(String.format("%1$.1f", hrv).concat(" ms"));
            } else {
                this.hrv.setText("--");
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    private void updateHrvSyncText(String syncTime) {
        try {
            if (syncTime != null) {
                hrvSync.setText(getString(R.string.dashboard_skintemperature) + "\n" + syncTime);
            } else {
                hrvSync.setText(getString(R.string.no_data_available));
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    /**
     * Text value with a unit suffix, so "42" shows as "42 mL/kg min"; null shows "--".
     */
    private void updateVo2MaxText(String vo2Max) {
        try {
            if (vo2Max != null) {
                this.vo2Max.setText(vo2Max.concat(" mL/kg min"));
            } else {
                this.vo2Max.setText("--");
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    private void updateVo2MaxSyncText(String syncTime) {
        try {
            if (syncTime != null) {
                vo2MaxSync.setText(getString(R.string.dashboard_skintemperature) + "\n" + syncTime);
            } else {
                vo2MaxSync.setText(getString(R.string.no_data_available));
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    /**
     * Old-layout only; the count both picks the plural form and fills the placeholder, so 1 and
     * 2020 can get different wording under the locale's plural rules.
     */
    private void updateStepViews(View rootView, Integer steps) {
        if (isUseNewDashboard()) {
            return;
        }
        TextView myStepCount = (TextView) rootView.findViewById(R.id.step_count);
        myStepCount.setText(requireContext().getResources().getQuantityString(
                R.plurals.step_count_value,
                steps,
                steps));

        TextView myStepCountAggregate = (TextView) rootView.findViewById(
                R.id.aggregate_steps);
        myStepCountAggregate.setText(requireContext().getResources().getQuantityString(
                R.plurals.aggregated_step_count_value,
                steps,
                steps));
    }

    private void showTestData() {
        dashboardNewVizViewModel.setSkinTemp(120.12, "2022-10-12 20:00:00");
        dashboardNewVizViewModel.setBlood("10/20", "2022-12-13 21:00:00");
        dashboardNewVizViewModel.setRespiration(10, "2022-12-13 21:00:00");
        dashboardNewVizViewModel.setDailyStep(2020, "2022-12-13 21:00:00");
        dashboardNewVizViewModel.setHeartRate(100.23, "2022-12-13 21:00:00");
        dashboardNewVizViewModel.setDailySleepHour(8.5, "2022-12-13 21:00:00");
        dashboardNewVizViewModel.setOxygen(10, "2022-12-13 21:00:00");
    }

    /**
     * Called for every changed key in the wearable preferences, and any key other than the
     * Sensomics status key is ignored; the new value is read back from the preferences, so a
     * removed key defaults to false and shows disconnected.
     */
    private void updateConnectionStatusIcon(SharedPreferences sharedPreferences, String key) {
        if ("SENSOMICS_CONNECTION_STATUS".equals(key)) {
            Boolean syncStatus = sharedPreferences.getBoolean("SENSOMICS_CONNECTION_STATUS", false);
            if (syncStatus) {
                status.setImageResource(R.drawable.connected);
            } else {
                status.setImageResource(R.drawable.disconnected);
            }
        }
    }

    /**
     * Public setter; onCreateView calls it before observers are bound, and changing it later would
     * leave the bound layout and the flag out of step.
     */
    public void setUseNewDashboard(boolean useNewDashboard) {
        this.useNewDashboard = useNewDashboard;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Pulls fresh data each time the fragment resumes, including its first showing after
     * onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void onDestroyView() {
        // Unregisters without checking whether the listener was ever registered; for non-Sensomics
        // devices nothing is registered and this call has no effect.
        mWearableSharedPreferences.unregisterOnSharedPreferenceChangeListener(mConnectionStatusListener);
        super.onDestroyView();
    }
}
