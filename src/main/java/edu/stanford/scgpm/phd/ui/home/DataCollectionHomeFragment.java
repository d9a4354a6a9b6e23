/*
 * Shows the data-collection home screen: a list of connected wearables with their last sync dates,
 * plus a study-specific section chosen by the study code saved in app preferences. onCreateView
 * injects the three preference stores, creates the list adapter, and sets up the UCLA section or
 * the Beneficial Exposome login date. onResume then rebuilds the device rows, so it depends on
 * onCreateView having created the adapter. In the UCLA study, the buttons open either a survey web
 * view or a course through the shared UCLAUtil instance.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import edu.stanford.scgpm.phd.MyPHDApplication;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.UCLAStudyWebViewActivity;
import edu.stanford.scgpm.phd.model.DeviceItem;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.ui.setting.DeviceListAdapter;
import edu.stanford.scgpm.phd.utils.BeneficialExposomeUtil;
import edu.stanford.scgpm.phd.utils.UCLAUtil;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class DataCollectionHomeFragment extends Fragment {

    /**
     * Created in onCreateView and refilled on every resume, not recreated.
     */
    private DeviceListAdapter deviceListAdapter;

    /**
     * Holds the wearable access flags and the per-metric sync dates that the device list reads.
     */
    @Inject
    SharedPreferences mWearableSharedPreferences;

    /**
     * Holds the encrypted user id and the first-login dates for each study.
     */
    @Inject
    SharedPreferences mVMSharedPreferences;

    /**
     * Holds the study code and the UCLA food-log dates.
     */
    @Inject
    SharedPreferences mAppSharedPreferences;

    /**
     * Keeps the decrypted MyPHD id between onCreateView and the survey click handler.
     */
    private final UCLAUtil util = new UCLAUtil();


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_data_collection_home, container, false);
        ((MyPHDApplication) requireActivity().getApplication()).getOrCreateApplicationComponent().inject(this);
        ListView deviceListView = root.findViewById(R.id.lv_devices);

        deviceListAdapter = new DeviceListAdapter(getContext());

        deviceListView.setAdapter(deviceListAdapter);

        // An empty or unknown code gives a null study type, so both study branches are skipped and
        // the UCLA section is hidden.
        StudyType curStudyType = StudyType.getStudyType(mAppSharedPreferences.getString("study_code", ""));

        if (curStudyType != null && curStudyType.equals(StudyType.UCLA_STUDY)) {

            EncryptionKeystore encryptionKeystore = new EncryptionKeystore();

            String userId = mVMSharedPreferences.getString("encrypted.userId", null);
            // Decrypts the user id that is stored encrypted; the result is appended to the survey
            // URL.
            String decryptedMyPHDId = encryptionKeystore.decryptStr(userId);

            util.setMyPHDId(decryptedMyPHDId);
            // The date setters are static, so their values are shared across instances rather than
            // kept on this util.
            UCLAUtil.setFirstLoginDate(mVMSharedPreferences.getString("UCLA_FIRST_LOGIN_DATE", null));
            UCLAUtil.setFoodLog1Date(mAppSharedPreferences.getString("UCLA_FOOD_LOG1", null));
            UCLAUtil.setFoodLog2Date(mAppSharedPreferences.getString("UCLA_FOOD_LOG2", null));

            View uclaStudyContainer = root.findViewById(R.id.ucla_study_container);
            uclaStudyContainer.setVisibility(View.VISIBLE);
            initUCLAContainer(uclaStudyContainer);
        } else {
            View uclaStudyContainer = root.findViewById(R.id.ucla_study_container);
            uclaStudyContainer.setVisibility(View.GONE);
        }

        if (curStudyType != null && curStudyType.equals(StudyType.BENEFICIAL_EXPOSOME_STUDY)) {
            BeneficialExposomeUtil.setFirstLoginDate(mVMSharedPreferences.getString("BENEFICIAL_EXPOSOME_FIRST_LOGIN_DATE", null));
        }

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Update the already created adapter
        deviceListAdapter.updateListData(getDeviceListData());
        deviceListAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one row per granted device, in the order of R.array.device_array. Unknown names and
     * devices without access are skipped with continue, so they never take the isFirst flag. For
     * example, if Fitbit is not granted and Google Fit is, the Google Fit row is the one marked
     * first.
     */
    private ArrayList<DeviceItem> getDeviceListData() {

        boolean isFirst = true;
        ArrayList<DeviceItem> deviceItems = new ArrayList<>();
        for (String device : getResources().getStringArray(R.array.device_array)) {
            Drawable icon = null;
            String lastSyncDate = "";
            switch (device) {
                case "fitbit":
                    if (mWearableSharedPreferences.getBoolean("isFitbitGrantedAccess", false)) {
                        icon = getResources().getDrawable(R.drawable.ic_fitbit, null);

                        // Real-time sync keys are preferred. Only when none of the three has a
                        // value does it fall back to the regular sync keys.
                        lastSyncDate = getDisplayLastSyncDate(new String[]{
                                "fitbitRealTimeLastSyncDateHeartRate",
                                "fitbitRealTimeLastSyncDateSleep",
                                "fitbitRealTimeLastSyncDateStep"
                        });

                        if (lastSyncDate.isEmpty()) {
                            lastSyncDate = getDisplayLastSyncDate(new String[]{
                                    "fitbitLastSyncDateHeartRate",
                                    "fitbitLastSyncDateSleep",
                                    "fitbitLastSyncDateStep"
                            });
                        }
                    } else {
                        continue;
                    }
                    break;
                case "Google Fit":
                    if (mWearableSharedPreferences.getBoolean("isGoogleFitGrantedAccess", false)) {
                        icon = getResources().getDrawable(R.drawable.google_fit_icon, null);
                        lastSyncDate = getDisplayLastSyncDate(new String[]{
                                "googleFitRealTimeLastSyncDateHeartRate",
                                "googleFitRealTimeLastSyncDateSleep",
                                "googleFitRealTimeLastSyncDateStep"
                        });

                        if (lastSyncDate.isEmpty()) {
                            lastSyncDate = getDisplayLastSyncDate(new String[]{
                                    "googleFitLastSyncDateHeartRate",
                                    "googleFitLastSyncDateSleep",
                                    "googleFitLastSyncDateStep"
                            });
                        }
                    } else {
                        continue;
                    }
                    break;
                default:
                    continue;
            }
            deviceItems.add(new DeviceItem(icon, device, lastSyncDate, isFirst, null));
            isFirst = false;
        }

        return deviceItems;
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Supplies no creation extras, so a ViewModel factory that reads keys from this fragment
        // finds none.
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Returns the oldest non-empty date among the given keys, formatted for display. It returns an
     * empty string when no key holds a value.
     */
    private String getDisplayLastSyncDate(String[] lastSyncDateKeys) {
        String lastSyncDate = "";
        DateFormat fromDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        DateFormat toDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.US);

        for (String key : lastSyncDateKeys) {
            String curKeyLastSyncDate = mWearableSharedPreferences.getString(key, "");
            // Only store the oldest sync date.
            if (!curKeyLastSyncDate.equals("") && (lastSyncDate.equals("") || curKeyLastSyncDate.compareTo(lastSyncDate) < 0)) {
                lastSyncDate = curKeyLastSyncDate;
            }
        }

        // For example, a stored value of yyyy-MM-dd becomes MMM dd, yyyy, as in a short month name
        // followed by day and year. If parsing fails, the raw stored string is returned unchanged.
        if (!lastSyncDate.isEmpty()) {
            try {
                Date date = fromDateFormat.parse(lastSyncDate);
                if (date != null) {
                    lastSyncDate = toDateFormat.format(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return lastSyncDate;
    }

    /**
     * Listeners are only attached here, so these buttons are only wired in the UCLA study.
     */
    private void initUCLAContainer(View uclaStudyContainer) {

        Button uclaLivewellBtn = uclaStudyContainer.findViewById(R.id.bt_ucla_livewell);
        uclaLivewellBtn.setOnClickListener(this::onLiveWellClick);

        Button course1Btn = uclaStudyContainer.findViewById(R.id.bt_web1);
        Button course2Btn = uclaStudyContainer.findViewById(R.id.bt_web2);
        Button course3Btn = uclaStudyContainer.findViewById(R.id.bt_web3);
        Button course4Btn = uclaStudyContainer.findViewById(R.id.bt_web4);
        Button course5Btn = uclaStudyContainer.findViewById(R.id.bt_web5);
        Button course6Btn = uclaStudyContainer.findViewById(R.id.bt_web6);
        Button course7Btn = uclaStudyContainer.findViewById(R.id.bt_web7);
        Button course8Btn = uclaStudyContainer.findViewById(R.id.bt_web8);

        // Buttons 1 to 8 map to zero-based course indices 0 to 7.
        course1Btn.setOnClickListener(this::onCourse1Click);
        course2Btn.setOnClickListener(this::onCourse2Click);
        course3Btn.setOnClickListener(this::onCourse3Click);
        course4Btn.setOnClickListener(this::onCourse4Click);
        course5Btn.setOnClickListener(this::onCourse5Click);
        course6Btn.setOnClickListener(this::onCourse6Click);
        course7Btn.setOnClickListener(this::onCourse7Click);
        course8Btn.setOnClickListener(this::onCourse8Click);
    }

    /**
     * Opens the survey in the app's own web view with the MyPHD id as a query parameter. The
     * activity reads the page from the "url" extra and its heading from the "title" extra.
     */
    void onLiveWellClick(View view) {
        String livewellSurveyURL = "https://surveys.example/redcap/surveys/?sq=SURVEY_HASH_PLACEHOLDER&myphd_id=" + util.getMyPHDId();
        Intent intent = new Intent(getActivity(), UCLAStudyWebViewActivity.class);
        intent.putExtra("url", livewellSurveyURL);
        intent.putExtra("title", getString(R.string.ucla_livewell_course));
        startActivity(intent);
    }

    void onCourse1Click(View view) {
        util.loadCourse(getContext(), 0);
    }

    void onCourse2Click(View view) {
        util.loadCourse(getContext(), 1);
    }

    void onCourse3Click(View view) {
        util.loadCourse(getContext(), 2);
    }

    void onCourse4Click(View view) {
        util.loadCourse(getContext(), 3);
    }

    void onCourse5Click(View view) {
        util.loadCourse(getContext(), 4);
    }

    void onCourse6Click(View view) {
        util.loadCourse(getContext(), 5);
    }

    void onCourse7Click(View view) {
        util.loadCourse(getContext(), 6);
    }

    void onCourse8Click(View view) {
        util.loadCourse(getContext(), 7);
    }

}
