/*
 * Chooses which of two home screens to show and, while deciding, loads per-study settings into
 * static helpers and schedules one-time notifications. onCreateView inflates the layout and
 * injects two SharedPreferences stores through the application component. It then calls
 * isDataCollectionStudy, which reads the study code and other values from those stores. The result
 * shows one FragmentContainerView and hides the other. Injection has to finish before
 * isDataCollectionStudy runs, because that method reads both injected fields.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;

import javax.inject.Inject;

import edu.stanford.scgpm.phd.MyPHDApplication;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.model.StudyPackage;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.utils.BeneficialExposomeUtil;
import edu.stanford.scgpm.phd.utils.NotificationUtil;
import edu.stanford.scgpm.phd.utils.UCLAUtil;

public class HomeParentFragment extends Fragment {

    @Inject
    SharedPreferences mAppSharedPreferences;
    @Inject
    SharedPreferences mVMSharedPreferences;

    public HomeParentFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_parent, container, false);

        //Inject this fragment
        MyPHDApplication application = (MyPHDApplication) requireActivity().getApplication();
        // Fills mAppSharedPreferences and mVMSharedPreferences; the visibility choice below
        // depends on them, so this call must come first.
        application.getOrCreateApplicationComponent()
                .inject(this);

        FragmentContainerView dataCollectionHomeFragment = view.findViewById(R.id.dataCollectionHomeFragment);
        FragmentContainerView covidHomeFragment = view.findViewById(R.id.covidHomeFragment);
        // Exactly one container is VISIBLE and the other GONE, so the home screen never shows both
        // or neither.
        if(isDataCollectionStudy()){
            //Load DataCollectionHomeFragment and hide CovidHomeFragment
            dataCollectionHomeFragment.setVisibility(View.VISIBLE);
            covidHomeFragment.setVisibility(View.GONE);
        }else{
            //Hide DataCollectionHomeFragment and show CovidHomeFragment
            dataCollectionHomeFragment.setVisibility(View.GONE);
            covidHomeFragment.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Returns true only for study types whose home is the data-collection screen; for UCLA and
     * beneficial-exposome studies it also pushes stored values into their static helpers and sets
     * up their notifications once.
     */
    private boolean isDataCollectionStudy(){
        String appStudyCode = mAppSharedPreferences.getString("study_code", "");
        StudyType studyType = StudyType.getStudyType(appStudyCode);
        // An unknown study code, including the empty default when no code is stored, maps to null
        // here and selects the other home screen.
        if(studyType == null){
            return false;
        }
        if(studyType == StudyType.UCLA_STUDY) {
            // Both group values default to 1 when absent, so a user with no stored group is
            // treated as group 1.
            int userGroup = mVMSharedPreferences.getInt("UCLAUserGroup", 1);
            int subgroup = mVMSharedPreferences.getInt("UCLAUserSubGroup", 1);
            UCLAUtil.setUserGroups(userGroup, subgroup);

            String firstLoginDateString = mVMSharedPreferences.getString("UCLA_FIRST_LOGIN_DATE", null);
            UCLAUtil.setFirstLoginDate(firstLoginDateString);
            String foodLog1Data = mAppSharedPreferences.getString("UCLA_FOOD_LOG1", null);
            String foodLog2Data = mAppSharedPreferences.getString("UCLA_FOOD_LOG2", null);
            UCLAUtil.setFoodLog1Date(foodLog1Data);
            UCLAUtil.setFoodLog2Date(foodLog2Data);

            boolean uclaNotificationSet = mAppSharedPreferences.getBoolean("UCLA_NOTIFICATION_SET_NEW2", false);
            // The flag is written only after the notifications are set up, so they are scheduled
            // the first time this runs and skipped on later visits while the flag stays true.
            if (!uclaNotificationSet) {
                NotificationUtil.setupInitialUCLANotifications(getContext());
                mAppSharedPreferences.edit()
                        .putBoolean("UCLA_NOTIFICATION_SET_NEW2", true)
                        .apply();
            }

            // Groups 1 to 4, including the default of 1, return false here; any other group falls
            // through to the package check at the end.
            if (userGroup == 4 || userGroup == 3 || userGroup == 2 || userGroup == 1) {
                return false;
            }
        }

        if(studyType == StudyType.BENEFICIAL_EXPOSOME_STUDY) {
            //Set notifications
            boolean beneficialNotificationSet = mAppSharedPreferences.getBoolean("BENEFICIAL_EXPOSOME_NOTIFICATION_SET", false);
            if (!beneficialNotificationSet) {
                NotificationUtil.setupInitialBeneficialExposomeNotifications(getContext());
                mAppSharedPreferences.edit()
                        .putBoolean("BENEFICIAL_EXPOSOME_NOTIFICATION_SET", true)
                        .apply();
            }

            String firstLoginDateString = mVMSharedPreferences.getString("BENEFICIAL_EXPOSOME_FIRST_LOGIN_DATE", null);
            BeneficialExposomeUtil.setFirstLoginDate(firstLoginDateString);

            // Runs after the notification flag and first-login date are handled, so those side
            // effects happen even though the result is always false.
            return false;
        }else if(studyType == StudyType.SHINGLES_STUDY){ //THE SHINGLES STUDY
            return false;
        }
        // Example: a UCLA user in group 5 skips the branches above and returns true only if the
        // UCLA study type's package is DATA_COLLECTION.
        return (studyType == StudyType.DATA_COLLECTION|| studyType == StudyType.FIBER_STUDY || studyType.getStudyPackage() == StudyPackage.DATA_COLLECTION);
    }
}
