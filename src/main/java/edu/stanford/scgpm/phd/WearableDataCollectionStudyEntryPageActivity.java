/*
 * Shows a study-specific welcome screen and, on the next action, opens the setup screen for the
 * participant's study. onCreate must run first. It injects the shared preferences, reads the
 * stored "study_code" and resolves it once into studyType. That value picks the layout and images
 * now and later decides where next() goes. Study types without a branch get the default layout,
 * and next() opens WearablesActivity for them.
 */
package edu.stanford.scgpm.phd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import edu.stanford.scgpm.phd.model.StudyType;

public class WearableDataCollectionStudyEntryPageActivity extends AppCompatActivity {

    /**
     * Set only in onCreate and read by next(), so next() depends on onCreate having run.
     */
    private StudyType studyType;

    /**
     * Filled by injection at the start of onCreate; it must be set before the study code is read.
     */
    SharedPreferences mAppSharedPreferences;

    /**
     * Has the public void (View) signature of a layout click handler. Three study types each open
     * their own setup screen; any other value opens WearablesActivity.
     */
    public void next(View v){
        if(studyType == StudyType.EXPOSOME_STUDY) {
            startActivity(new Intent(this, StudiesSetupExposomeActivity.class));
        }else if(studyType == StudyType.KIDNEY_TRANSPLANT){
            startActivity(new Intent(this, KidneyTransplantStudyJoinActivity.class));
        } else if(studyType == StudyType.PERSONAL_BASELINE_STUDY){
            startActivity(new Intent(this, OnboardingPersonalBaselineActivity.class));
        }else
        {
            startActivity(new Intent(this, WearablesActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyPHDApplication application = (MyPHDApplication) getApplicationContext();
        // Injection must precede the getString call below; otherwise mAppSharedPreferences would
        // still be null.
        application.getOrCreateApplicationComponent().inject(this);
        // A missing key yields an empty code, which is passed to getStudyType like any other.
        String studyCode = mAppSharedPreferences.getString("study_code", "");


        studyType = StudyType.getStudyType(studyCode);
        // Two study types share the alternate welcome layout. Each swaps in its own intro image
        // and logos and hides the image slots it does not use; every other type uses the default
        // layout.
        if(studyType == StudyType.KIDNEY_TRANSPLANT){
            setContentView(AppResources.layout.activity_welcome2);
            ImageView imgWelcome = findViewById(AppResources.id.intro_image);
            imgWelcome.setImageResource(AppResources.drawable.upenn_welcome);
            findViewById(AppResources.id.image2).setVisibility(View.GONE);
            ImageView img1 = findViewById(AppResources.id.image1);
            img1.setImageResource(AppResources.drawable.upenn);
            ImageView img3 = findViewById(AppResources.id.image3);
            img3.setImageResource(AppResources.drawable.chop2);
            findViewById(AppResources.id.image4).setVisibility(View.GONE);
        } else if(studyType == StudyType.UCLA_STUDY){
            setContentView(AppResources.layout.activity_welcome2);
            ImageView imgWelcome = findViewById(AppResources.id.intro_image);
            imgWelcome.setImageResource(AppResources.drawable.ucla_welcome);
            findViewById(AppResources.id.image5).setVisibility(View.GONE);
        } else {
            setContentView(AppResources.layout.activity_welcome);
        }

        // Runs after setContentView so that findViewById searches the inflated layout. These four
        // types all get the default layout, so the views looked up here must exist in it.
        if (this.studyType == StudyType.UPENN_STUDY) {
            View studyLogo = findViewById(AppResources.id.upenn);
            studyLogo.setVisibility(View.VISIBLE);
        } else if (this.studyType == StudyType.NATURE_STUDY) {
            ImageView studyLogo = findViewById(AppResources.id.upenn);
            studyLogo.setVisibility(View.VISIBLE);
            studyLogo.setImageResource(AppResources.drawable.nature_study);
        } else if (this.studyType == StudyType.AUTISM_STUDY) {
            ImageView studyLogo = findViewById(AppResources.id.upenn);
            studyLogo.setVisibility(View.VISIBLE);
            studyLogo.setImageResource(AppResources.drawable.m2);
        } else if (this.studyType == StudyType.VA_STUDY) {
             ImageView studyLogo = findViewById(AppResources.id.image4);
             studyLogo.setVisibility(View.VISIBLE);
             studyLogo.setImageResource(AppResources.drawable.va_logo);
             ImageView studyLogo2 = findViewById(AppResources.id.image5);
             studyLogo2.setVisibility(View.VISIBLE);
        }
    }
}
