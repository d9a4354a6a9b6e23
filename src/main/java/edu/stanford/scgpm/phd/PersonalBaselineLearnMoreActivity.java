/*
 * Shows a fixed information page about the personal baseline algorithm and sets its header text;
 * goBack and closeActivity both just finish the activity.
 */
package edu.stanford.scgpm.phd;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PersonalBaselineLearnMoreActivity extends AppCompatActivity {
    // Called by the back button's click listener.
    public static void goBack(PersonalBaselineLearnMoreActivity personalBaselineLearnMoreActivity, View view) {
        personalBaselineLearnMoreActivity.onBackClick(view);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Public and taking a View, in the shape of a click handler; it behaves the same as
     * onBackClick.
     */
    public void closeActivity(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_personalbaseline_learnmore);
        ((TextView) findViewById(R.id.tv_header)).setText(R.string.algorithm_learnmore_title);
        ((TextView) findViewById(R.id.tv_back)).setOnClickListener(new ActivityClickListener(this, 4));
    }
}
