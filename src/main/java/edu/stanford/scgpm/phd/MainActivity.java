/*
 * On each launch the activity counts the start, runs an integrity check and then waits for the
 * result in update. Either outcome leads to migration, routing and hiding the progress overlay; a
 * failure is reported to the VM data service first. Routing reads login, study and wearable flags
 * from three injected SharedPreferences and starts the next screen. For a logged-out user it
 * instead clears the chosen study and stays here, where get_started_on_click opens study
 * selection. The injected fields must be set before anything reads them, which is why injection
 * runs first in onCreate.
 */
package edu.stanford.scgpm.phd;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.ui.setting.SettingFragment;
import edu.stanford.scgpm.phd.utils.IntegrityDetection;
import edu.stanford.scgpm.phd.utils.Migration;
import edu.stanford.scgpm.phd.utils.VMDataService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/*
This activity class is used for navigation/migration purposes
 */
public class MainActivity extends androidx.appcompat.app.AppCompatActivity implements Observer {

    /**
     * Login state: isLoggedIn, loginKeyVersion and the stored encrypted key.
     */
    SharedPreferences mVMSharedPreferences;
    /**
     * Access flags for the four wearable sources checked at the end of routing.
     */
    SharedPreferences mWearableSharedPref;
    /**
     * Study settings, onboarding flags, the reconsent flag and the launch counter.
     */
    SharedPreferences mAppSharedPreferences;
    VMDataService vmDataService;
    /**
     * Overlay that stays up until routing has run.
     */
    private FrameLayout progressBarHolder;
    Migration migration;

    private static final String LOG_TAG = "MainActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Dependency Injection
        ((MyPHDApplication) getApplication()).getOrCreateApplicationComponent().inject(this);
        progressBarHolder = findViewById(R.id.progress_bar_holder);

        increaseAppLaunchCounter();

        IntegrityDetection integrityDetection = new IntegrityDetection(MainActivity.this, MainActivity.this);
        integrityDetection.check();
    }

    /**
     * Only IntegrityDetection.Response observables are handled. A response that is neither success
     * nor failure is dropped and the app stays on this screen.
     */
    public void update(Observable observable, Object object ) {

        if ( observable instanceof IntegrityDetection.Response ) {

            IntegrityDetection.Response response = (IntegrityDetection.Response) observable;

            if ( response.isSuccess() ) {

                // Posted to the UI thread because migration, routing and the overlay work run from
                // here, and update may be called on another thread.
                runOnUiThread(this::onIntegrityVerified);
            } else if ( response.isFailure() ) {

                // The error is sent on the calling thread before the UI work is posted.
                vmDataService.sendIntegrityCheckResultToVM(response.getErrorMessage());
                runOnUiThread( () -> {
                    onIntegrityResponse( response);
                });
            }
        }
    }

    /**
     * Migration runs before routing, so any stored settings it changes are seen by navigation.
     */
    private void onIntegrityVerified() {
        migration.migrate();
        navigation();
        progressBarHolder.setVisibility(View.GONE);
    }

    private void onIntegrityResponse(@NonNull IntegrityDetection.Response response) {

        // After the failure has been reported, the launch goes on exactly as a verified one.
        onIntegrityVerified();
    }

    public void get_started_on_click(View view) {
        Intent intent_profile = new Intent(this, StudiesSelectionActivity.class);
        startActivity(intent_profile);
    }

    /*
    Send logged in and not logged in users to the appropriate screen
     */
    private void navigation(){
        //User is logged in
        if(mVMSharedPreferences.getBoolean("isLoggedIn", false)){
            //check if user login is version 1
            if(mVMSharedPreferences.getInt("loginKeyVersion", 1)<2){
                new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme))
                        .setMessage(R.string.old_login_credential)
                        .setPositiveButton(R.string.ok, null).show();

                // The dialog is shown over this activity, the user is logged out, and the return
                // starts no other screen.
                SettingFragment.logout(MainActivity.this, mAppSharedPreferences, mVMSharedPreferences, mWearableSharedPref);
                return;
            }
            StudyType studyType = StudyType.getStudyTypeFromSetting(mAppSharedPreferences);
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date cutoffdate = null;
            // The cutoff is parsed with a US locale. If parsing fails it stays null, and only the
            // COVID_OLD branch reads it.
            try {
                cutoffdate = format.parse("2022-11-29");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //Expired studies go to the study expired screen
            if(StudyType.isExpired(studyType)){
                    Intent intent = new Intent(this, StudyExpiredActivity.class);
                    startActivity(intent);
                    return;
            }

            //Kidney transplant study side activities
            if(studyType==StudyType.KIDNEY_TRANSPLANT){
                // If either category key was never stored, the join screen opens and routing
                // stops.
                if(!mAppSharedPreferences.contains("upenn_kidney_transplant_study_category_is_transplanted_participant") || !mAppSharedPreferences.contains("UPENN_CHOP_ADULT")){
                    Intent intent = new Intent(MainActivity.this, KidneyTransplantStudyJoinActivity.class);
                    startActivity(intent);
                    return;
                }else {
                    boolean isParticipant = mAppSharedPreferences.getBoolean("upenn_kidney_transplant_study_category_is_transplanted_participant", false);
                    boolean isParticipateCHOP = mAppSharedPreferences.getBoolean("UPENN_CHOP_ADULT", false);

                    // Both true starts the join screen without returning, so the chain below still
                    // runs and starts another activity after it.
                    if(isParticipant && isParticipateCHOP){
                        Intent intent = new Intent(MainActivity.this, KidneyTransplantStudyJoinActivity.class);
                        startActivity(intent);
                    }
                }
            }
            //Covid19 Study side activities
            if(studyType==StudyType.COVID_OLD){
                Date currentTime = new Date();
                // Past the cutoff, the reconsent flag is set and the user is logged out. The flag
                // then sends them to the reconsent screen just below.
                if(currentTime.after(cutoffdate)){
                    mAppSharedPreferences.edit().putBoolean("covid_show_reconsent_screen", true).apply();
                    SettingFragment.logout(MainActivity.this, mAppSharedPreferences, mVMSharedPreferences, mWearableSharedPref);
                    //remove the stored password
                    mVMSharedPreferences.edit().remove("encrypted.keyInputText").apply();
                }
            }

            //determine whether to show exposome sampling and onboarding screens
            if(mAppSharedPreferences.getBoolean("covid_show_reconsent_screen", false)){
                Intent intent = new Intent(MainActivity.this, Covid19StudyReconsentActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so back cannot return to this
                // routing screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }else if(studyType==StudyType.EXPOSOME_STUDY &&
                    mAppSharedPreferences.getString("exposome_participant_type", null) == null){
                Intent intent = new Intent(MainActivity.this, StudiesSetupExposomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }else if (studyType==StudyType.EXPOSOME_STUDY &&
                    !mAppSharedPreferences.getBoolean("exposome_onboarding", false)){
                Intent intent = new Intent(MainActivity.this, OnboardingExposomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else if (studyType==StudyType.PERSONAL_BASELINE_STUDY &&
                    !mAppSharedPreferences.getBoolean("personal_baseline_onboarding", false)){
                Intent intent = new Intent(MainActivity.this, OnboardingPersonalBaselineActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else if ( !mWearableSharedPref.getBoolean("isGarminGrantedAccess", false) &&
                    !mWearableSharedPref.getBoolean("isFitbitGrantedAccess", false) &&
                    !mWearableSharedPref.getBoolean("isGoogleFitGrantedAccess", false) &&
                    !mWearableSharedPref.getBoolean("sensomicsGrantedAccess", false) ) {
                Intent intent = new Intent(MainActivity.this, WearablesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(MainActivity.this, DashboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }else{
            // A reconsent flag set by an earlier logout still takes a logged-out user to
            // reconsent.
            if(mAppSharedPreferences.getBoolean("covid_show_reconsent_screen", false)){
                Intent intent = new Intent(MainActivity.this, Covid19StudyReconsentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }else{
                //remove the study type setting so that users will be prompted to pick studies
                SharedPreferences.Editor editor = mAppSharedPreferences.edit();
                editor.remove("study_name");
                editor.apply();
            }
        }
    }
    /**
     * Adds one on every onCreate, including recreation after a configuration change. A missing
     * value counts as 0, so the first launch stores 1.
     */
    private void increaseAppLaunchCounter(){
        int n = mAppSharedPreferences.getInt("app_launch_counter", 0);
        mAppSharedPreferences.edit().putInt("app_launch_counter", n+1).apply();
    }
}
