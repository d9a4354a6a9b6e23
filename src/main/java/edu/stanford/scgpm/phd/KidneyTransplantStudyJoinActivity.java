/*
 * Shows the kidney transplant study join screen, and its Next handler opens the transplant
 * category question screen.
 */
package edu.stanford.scgpm.phd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class KidneyTransplantStudyJoinActivity
        extends AppCompatActivity {
    final String TAG = KidneyTransplantStudyJoinActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kidney_transplant_study_join);
    }

    public void onClickNextButton(View view) {
        Intent intent = new Intent(this, KidneyTransplantStudyCategoryActivity.class);
        startActivity(intent);
    }
}
