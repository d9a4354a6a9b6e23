/*
 * Shows the welcome layout with three of its views hidden. Its next handler opens
 * LoginCovid19TestActivity without finishing this screen, so Back returns here.
 */
package edu.stanford.scgpm.phd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class Covid19StudyEntryPageActivity extends androidx.appcompat.app.AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // GONE removes these views from layout entirely, so they leave no empty space.
        findViewById(R.id.upenn).setVisibility(View.GONE);
        findViewById(R.id.image4).setVisibility(View.GONE);
        findViewById(R.id.image5).setVisibility(View.GONE);
    }

    public void next(View view) {
        startActivity(new Intent(this, LoginCovid19TestActivity.class));
    }
}
