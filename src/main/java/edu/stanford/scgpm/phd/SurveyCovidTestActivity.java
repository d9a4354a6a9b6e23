/*
 * Shows the COVID-19 test survey screen, with header text, a back link that asks for confirmation,
 * and the shared survey content bound by the base class. The screen is then primed with the date
 * passed in the launching intent.
 */
package edu.stanford.scgpm.phd;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

public class SurveyCovidTestActivity extends SurveyCovidTestBaseActivity {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private void bindViews() {
        bindHeaderViews();

        final ScrollView scrollView = findViewById(R.id.scrollView);
        bindSurveyContentViews(scrollView);
    }

    private void bindHeaderViews() {
        final TextView tvHeader = findViewById(R.id.tv_header);
        tvHeader.setText(R.string.tested_for_covid_19);
        // Choosing Yes leaves through onBackPressed, and No only dismisses the dialog, so nothing
        // is submitted either way.
        final TextView tvBack = findViewById(R.id.tv_back);
        // Ask for confirmation before leaving the survey
        tvBack.setOnClickListener(v -> new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.AlertDialogTheme)
        ).setMessage(R.string.survey_back_dialog_text)
                .setPositiveButton("Yes", (dialog, which) -> onBackPressed())
                .setNegativeButton("No", (dialog, which) -> {
                }).show());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because every findViewById call depends on it.
        setContentView(R.layout.activity_survey_covid_test);

        bindViews();

        Bundle extras = getIntent().getExtras();
        // The screen cannot start without extras. A missing surveyDate key gives an empty string
        // rather than null.
        Objects.requireNonNull(extras);
        String date = extras.getString("surveyDate", "");
        setDate(date);
    }
}
