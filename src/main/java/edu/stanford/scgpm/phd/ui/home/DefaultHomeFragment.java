/*
 * Builds the home screen. It inflates the layout, injects three preference stores and reads the
 * stored study code, and from that one value it configures the paged task view, its tabs, any
 * study-specific notifications and the wearable status strip. onCreateView does all of this setup
 * in order and calls initDeviceStatus for the device strip. The static helpers are the click and
 * preference-change handlers it wires up. The only state kept after onCreateView is the
 * connection-status listener, which onDestroyView unregisters.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import edu.stanford.scgpm.phd.MyPHDApplication;
import edu.stanford.scgpm.phd.PersonalBaselineAlgorithmActivity;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.ui.setting.SettingFragment;
import edu.stanford.scgpm.phd.utils.BeneficialExposomeUtil;
import edu.stanford.scgpm.phd.utils.NotificationUtil;
import edu.stanford.scgpm.phd.utils.UCLAUtil;
import edu.stanford.scgpm.phd.utils.ViewPagerFragmentAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class DefaultHomeFragment extends Fragment {
    /**
     * A shared formatter with a US-locale pattern: the full month name, a comma, the day without
     * padding, then a four-digit year. Because it is static, every instance of the fragment uses
     * this one object.
     */
    public static final SimpleDateFormat activityTitleDateFormat = new SimpleDateFormat("MMMM, d yyyy", Locale.US);

    @Inject SharedPreferences mAppSharedPreferences;
    @Inject SharedPreferences mVMSharedPreferences;
    @Inject SharedPreferences mWearableSharedPreferences;
    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly. Without
     * this strong reference the lambda could be collected and icon updates would stop. The field
     * also lets onDestroyView unregister the same object.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mSensomicsStatusListener;

    @NonNull
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_default_home, container, false);
        ((MyPHDApplication) requireActivity().getApplication()).getOrCreateApplicationComponent().inject(this);
        TextView tvView = root.findViewById(R.id.tv_view);
        TextView tvPersonalize = root.findViewById(R.id.tv_personalize);
        ViewPager2 viewPager = root.findViewById(R.id.mview_pager);
        TabLayout tabLayout = root.findViewById(R.id.tab_layout);

        // The child fragment manager and this fragment's lifecycle tie the pages to the home
        // fragment rather than to the activity.
        ViewPagerFragmentAdapter viewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), getLifecycle());

        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(viewPagerFragmentAdapter);
        // Swiping is off, so pages change only through the tabs or through the programmatic tab
        // selections at the end of this method.
        viewPager.setUserInputEnabled(false);
        // Tapping tvView hides or shows the whole pager, not a single page.
        tvView.setOnClickListener(v -> {
            toggleViewPagerVisibility(viewPager, v);
        });
        // An empty default is passed when no code is stored. Every study check below guards
        // against getStudyType returning null, so an unknown code falls through to the plain
        // default tab labels.
        StudyType studyType = StudyType.getStudyType(mAppSharedPreferences.getString("study_code", ""));
        viewPagerFragmentAdapter.setExposomeStudy(studyType != null && studyType.equals(StudyType.EXPOSOME_STUDY));
        viewPagerFragmentAdapter.setAutismStudy(studyType != null && studyType.equals(StudyType.AUTISM_STUDY));
        viewPagerFragmentAdapter.setAorticStudy(studyType != null && studyType.equals(StudyType.AORTIC_STUDY));
        viewPagerFragmentAdapter.setPOIAStudy(studyType != null && studyType.equals(StudyType.POIA_MI_STUDY));
        Boolean uclaStudy = studyType != null && studyType.equals(StudyType.UCLA_STUDY);
        Boolean beneficialExposomeStudy = studyType != null && studyType.equals(StudyType.BENEFICIAL_EXPOSOME_STUDY);
        Boolean shinglesStudy = studyType != null && studyType.equals(StudyType.SHINGLES_STUDY);
        Boolean group1 = false;
        Boolean group2 = false;
        viewPagerFragmentAdapter.setUclaStudy(studyType != null && studyType.equals(StudyType.UCLA_STUDY));
        if (studyType != null && studyType.equals(StudyType.UCLA_STUDY)) {
            // A missing group defaults to 1, which makes group1 true. A stored value other than 1
            // or 2 leaves both group flags false.
            int userGroup = mVMSharedPreferences.getInt("UCLAUserGroup", 1);
            group1 = userGroup == 1;
            group2 = userGroup == 2;
            UCLAUtil.setUserGroups(userGroup, mVMSharedPreferences.getInt("UCLAUserSubGroup", 1));
            UCLAUtil.setFirstLoginDate(mVMSharedPreferences.getString("UCLA_FIRST_LOGIN_DATE", null));
            UCLAUtil.setFoodLog1Date(mAppSharedPreferences.getString("UCLA_FOOD_LOG1", null));
            UCLAUtil.setFoodLog2Date(mAppSharedPreferences.getString("UCLA_FOOD_LOG2", null));
            // Initialize notifications
            if (!mAppSharedPreferences.getBoolean("UCLA_NOTIFICATION_SET_NEW2", false)) {
                try {
                    NotificationUtil.clearNotifications(this.getContext());
                } catch (Exception e) { }
                NotificationUtil.setupInitialUCLANotifications(this.getContext());
                mAppSharedPreferences.edit().putBoolean("UCLA_NOTIFICATION_SET_NEW2", true).apply();
            }
        }
        if (shinglesStudy) {
            boolean shinglesNotificationSet = mAppSharedPreferences.getBoolean("SHINGLES_STUDY_NOTIFICATION", false);
            String shinglesStudyFirstLoginDate = mAppSharedPreferences.getString("SHINGLES_STUDY_FIRST_LOGIN_DATE", null);
            // The stored first-login date uses the yyyy-MM-dd pattern. If it is missing or fails
            // to parse, firstLoginDate stays at the current time and daysDiff comes out as 0.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar firstLoginDate = Calendar.getInstance();
            if (shinglesStudyFirstLoginDate != null) {
                try {
                    Date date = dateFormat.parse(shinglesStudyFirstLoginDate);
                    if (date != null) {
                        firstLoginDate.setTime(date);
                    }
                } catch (ParseException parseException) {}
            }
            Calendar today = Calendar.getInstance();
            final String todayDateString = dateFormat.format(today.getTime());
            // Whole days, rounded down by integer division. The parsed date is midnight, so a date
            // stored ten days ago gives 10 at any time of day, while one stored nine days ago
            // gives 9 even late in the evening.
            long daysDiff = (today.getTimeInMillis() - firstLoginDate.getTimeInMillis()) / (1000 * 60 * 60 * 24);
            // Schedules on the first run, when no date is stored, or once more than nine whole
            // days have passed. Each time it resets the stored date to today, so if the app is
            // opened daily the schedule is redone about every ten days.
            if (!shinglesNotificationSet || shinglesStudyFirstLoginDate == null || daysDiff > 9) {
                NotificationUtil.setupShinglesStudyNotifications(this.getContext());
                mAppSharedPreferences.edit().putBoolean("SHINGLES_STUDY_NOTIFICATION", true).apply();
                mAppSharedPreferences.edit().putString("SHINGLES_STUDY_FIRST_LOGIN_DATE", todayDateString).apply();
            }
            viewPagerFragmentAdapter.setShinglesStudy(true);
        }
        if (beneficialExposomeStudy) {
            // A one-time schedule guarded by a saved flag, like the UCLA_STUDY step, except that
            // existing notifications are not cleared first.
            if (!mAppSharedPreferences.getBoolean("BENEFICIAL_EXPOSOME_NOTIFICATION_SET", false)) {
                NotificationUtil.setupInitialBeneficialExposomeNotifications(this.getContext());
                mAppSharedPreferences.edit().putBoolean("BENEFICIAL_EXPOSOME_NOTIFICATION_SET", true).apply();
            }
            // Runs on every view creation, unlike the notification setup, and reads from the VM
            // store rather than the app store.
            BeneficialExposomeUtil.setFirstLoginDate(mVMSharedPreferences.getString("BENEFICIAL_EXPOSOME_FIRST_LOGIN_DATE", null));
            viewPagerFragmentAdapter.setBeneficialExposomeStudy(true);
        }
        initDeviceStatus(root);

        // Both group flags stay false unless the UCLA_STUDY block above set them.
        viewPagerFragmentAdapter.setUclaStudyGroup1(group1);
        viewPagerFragmentAdapter.setUclaStudyGroup2(group2);
        // Only this study shows tvPersonalize. For every other study it is removed from the layout
        // with GONE rather than merely hidden.
        if (studyType != null && studyType.equals(StudyType.PERSONAL_BASELINE_STUDY)) {
            viewPagerFragmentAdapter.setPersonalBaseline(true);
            tvPersonalize.setVisibility(View.VISIBLE);
            tvPersonalize.setOnClickListener(v -> {
                openPersonalBaselineActivity(this, v);
            });
        } else {
            tvPersonalize.setVisibility(View.GONE);
        }

        viewPagerFragmentAdapter.setUclaStudy(studyType != null && studyType.equals(StudyType.UCLA_STUDY));

        // attach creates the tabs from the pager's adapter and calls this lambda once per tab. The
        // tab lookups after it depend on attach having run, because no tabs exist before then.
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> {
                    // For these studies, and for UCLA_STUDY in the next branch, the whole tab
                    // strip is hidden and the labels are blanked. The pager itself stays visible.
                    if (studyType != null && (studyType.equals(StudyType.AUTISM_STUDY) || studyType.equals(StudyType.PERSONAL_BASELINE_STUDY) || studyType.equals(StudyType.AORTIC_STUDY) || studyType.equals(StudyType.SHINGLES_STUDY) || studyType.equals(StudyType.POIA_MI_STUDY))) {
                        tab.setText("");
                        tabLayout.setVisibility(View.GONE);
                    } else if (uclaStudy) {
                        tab.setText("");
                        tabLayout.setVisibility(View.GONE);
                    } else if (studyType != null && studyType.equals(StudyType.EXPOSOME_STUDY)) {
                        // In each labelled branch, position 0 gets the first label and every other
                        // position gets the second.
                        if (position == 0) {
                            tab.setText(R.string.todo);
                        } else {
                            tab.setText(R.string.overview);
                        }
                    } else if (beneficialExposomeStudy) {
                        if (position == 0) {
                            tab.setText(R.string.weekly_tasks);
                        } else {
                            tab.setText(R.string.daily_tasks);
                        }
                    } else {
                        if (position == 0) {
                            tab.setText(R.string.follow_ups);
                        } else {
                            tab.setText(R.string.daily_survey);
                        }
                    }
                }
        ).attach();
        // getTabAt returns null when there is no second tab, so the selection is skipped instead
        // of failing.
        if (studyType != null && studyType.equals(StudyType.KIDNEY_TRANSPLANT)) {
            TabLayout.Tab tabOne = tabLayout.getTabAt(1);
            if (tabOne != null) {
                tabOne.select();
            }
        }
        // The same second-tab selection, keyed on the notification id held by UCLAUtil instead of
        // on the study type.
        if (UCLAUtil.getNotificationId() == 1003) {
            TabLayout.Tab tabOne = tabLayout.getTabAt(1);
            if (tabOne != null) {
                tabOne.select();
            }
        }
        return root;
    }

    /**
     * Shows the status strip for whichever granted-access flag is set, checking
     * isFitbitGrantedAccess first, then sets the status icon from PRIMARY_DEVICE. If neither flag
     * is set, llStatus keeps the visibility it has in the layout.
     */
    private void initDeviceStatus(View root) {
        View llStatus = root.findViewById(R.id.ll_status);
        if (mWearableSharedPreferences.getBoolean("isFitbitGrantedAccess", false)) {
            llStatus.setVisibility(View.VISIBLE);
            TextView tvName = root.findViewById(R.id.tv_name);
            tvName.setText(R.string.fitbit);
            // The real-time sync keys are tried first. If getDisplayLastSyncDate returns an empty
            // string, the regular sync keys are tried instead.
            String lastSyncDate = SettingFragment.getDisplayLastSyncDate(mWearableSharedPreferences, new String[]{"fitbitRealTimeLastSyncDateHeartRate", "fitbitRealTimeLastSyncDateSleep", "fitbitRealTimeLastSyncDateStep"});
            if (lastSyncDate.isEmpty()) {
                lastSyncDate = SettingFragment.getDisplayLastSyncDate(mWearableSharedPreferences, new String[]{"fitbitLastSyncDateHeartRate", "fitbitLastSyncDateSleep", "fitbitLastSyncDateStep"});
            }
            // An empty result leaves tvSync blank. Otherwise the leading space separates the sync
            // text from the device name.
            if (!lastSyncDate.isEmpty()) {
                lastSyncDate = " " + String.format(getString(R.string.last_sync_str), lastSyncDate);
            }
            TextView tvSync = root.findViewById(R.id.tv_sync);
            tvSync.setText(lastSyncDate);
        } else if (mWearableSharedPreferences.getBoolean("sensomicsGrantedAccess", false)) {
            llStatus.setVisibility(View.VISIBLE);
            TextView tvName = root.findViewById(R.id.tv_name);
            tvName.setText(R.string.sensomics);
            String lastSyncDate = SettingFragment.getDisplayLastSyncDate(mWearableSharedPreferences, new String[]{"sensomicsLastSyncDate"});
            if (!lastSyncDate.isEmpty()) {
                lastSyncDate = " " + String.format(getString(R.string.last_sync_str), lastSyncDate);
            }
            TextView tvSync = root.findViewById(R.id.tv_sync);
            tvSync.setText(lastSyncDate);
        }
        ImageView status = root.findViewById(R.id.status);
        String primaryDevice = mWearableSharedPreferences.getString("PRIMARY_DEVICE", "");
        // PRIMARY_DEVICE matches only when the stored value equals the resource text for the
        // current locale.
        if (primaryDevice.equals(getString(R.string.sensomics))) {
            if (mWearableSharedPreferences.getBoolean("SENSOMICS_CONNECTION_STATUS", false)) {
                status.setImageResource(R.drawable.connectedhome);
            } else {
                status.setImageResource(R.drawable.disconnectedhome);
            }
            // Keep the icon in step with later connection changes
            mSensomicsStatusListener = (sharedPreferences, key) -> updateSensomicsStatusIcon(status, sharedPreferences, key);
            mWearableSharedPreferences.registerOnSharedPreferenceChangeListener(mSensomicsStatusListener);
        } else if (primaryDevice.equals(getString(R.string.fitbit))) {
            // This device always shows the connected icon and gets no change listener.
            status.setImageResource(R.drawable.connectedhome);
        }
    }

    /**
     * Flips only between GONE and VISIBLE, so a pager that is INVISIBLE becomes GONE.
     */
    public static void toggleViewPagerVisibility(ViewPager2 viewPager, View v) {
        if (viewPager.getVisibility() == View.GONE) {
            viewPager.setVisibility(View.VISIBLE);
        } else {
            viewPager.setVisibility(View.GONE);
        }
    }

    /**
     * Launches through the fragment's startActivity. requireActivity throws if the fragment is not
     * attached to an activity.
     */
    public static void openPersonalBaselineActivity(DefaultHomeFragment defaultHomeFragment, View view) {
        Intent personalBaselineActivity = new Intent(defaultHomeFragment.requireActivity(), PersonalBaselineAlgorithmActivity.class);
        defaultHomeFragment.startActivity(personalBaselineActivity);
    }

    /**
     * The listener fires for every key change in the wearable store. Any key other than
     * SENSOMICS_CONNECTION_STATUS is ignored, and a missing value shows as disconnected.
     */
    public static void updateSensomicsStatusIcon(ImageView status, SharedPreferences sp, String key) {
        if ("SENSOMICS_CONNECTION_STATUS".equals(key)) {
            if (sp.getBoolean("SENSOMICS_CONNECTION_STATUS", false)) {
                status.setImageResource(R.drawable.connectedhome);
            } else {
                status.setImageResource(R.drawable.disconnectedhome);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops the listener from updating the ImageView of a view that is
        // being torn down.
        mWearableSharedPreferences.unregisterOnSharedPreferenceChangeListener(mSensomicsStatusListener);
        super.onDestroyView();
    }
}
