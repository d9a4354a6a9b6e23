/*
 * Reads two booleans from the private app preferences file and shows their answer strings on two
 * lines of the body text. The next button then starts WearablesActivity. Nothing here writes those
 * preferences.
 */
package edu.stanford.scgpm.phd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the two screening answers (transplanted participant, adult) before the wearables step.
 * KidneyTransplantStudyCategory2Activity opens it for an adult transplanted participant.
 */
public class KidneyTransplantStudyCheckAnswersActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kidney_transplant_study_check_answers);
        SharedPreferences prefs = getSharedPreferences("edu.stanford.scgpm.phd.app", MODE_PRIVATE);
        // A missing key reads as false, so an unanswered question shows the household-member or
        // kid text rather than a blank line.
        boolean isTransplantedParticipant = prefs.getBoolean("upenn_kidney_transplant_study_category_is_transplanted_participant", false);
        boolean isAdult = prefs.getBoolean("UPENN_CHOP_ADULT", false);
        ((TextView) findViewById(R.id.tv_body)).setText(
                getString(isTransplantedParticipant ? R.string.chop_yes_patient : R.string.chop_no_household_member)
                        + "\n" + getString(isAdult ? R.string.chop_yes_adult : R.string.chop_no_kid));
    }

    public void onClickNextButton(View view) {
        // Starts the next screen without finish(), so Back returns here.
        startActivity(new Intent(this, WearablesActivity.class));
    }
}
