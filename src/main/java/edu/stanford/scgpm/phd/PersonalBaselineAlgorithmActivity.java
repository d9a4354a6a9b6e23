/*
 * Displays the current personal baseline algorithm settings, namely the duration threshold,
 * deviation threshold and time window, each with the date stored for it. It also opens a screen to
 * change each one. initView reads the settings from an injected SharedPreferences and runs from
 * onCreate and again from every onResume, so values edited in the child screens show on return.
 * The public static methods expose the private click handlers to code outside the class.
 */
package edu.stanford.scgpm.phd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import edu.stanford.scgpm.phd.model.TimeWindow;

import org.apache.commons.lang3.time.FastDateFormat;

public class PersonalBaselineAlgorithmActivity extends AppCompatActivity {
    private Button deviationTh;
    private TextView deviationThText;
    private Button durationTh;
    private TextView durationThText;
    /**
     * Package-private so the members injector can assign it; it must be set before initView runs.
     */
    SharedPreferences mWearableSharedPreferences;
    private Button timewindow;
    private TextView timewindowText;

    public static void openDeviationThreshold(PersonalBaselineAlgorithmActivity personalBaselineAlgorithmActivity, View view) {
        personalBaselineAlgorithmActivity.onDeviationThresholdClick(view);
    }

    public static void openDurationThreshold(PersonalBaselineAlgorithmActivity personalBaselineAlgorithmActivity, View view) {
        personalBaselineAlgorithmActivity.onDurationThresholdClick(view);
    }

    // Called by the back button's click listener.
    public static void goBack(PersonalBaselineAlgorithmActivity personalBaselineAlgorithmActivity, View view) {
        personalBaselineAlgorithmActivity.onBackClick(view);
    }

    public static void openTimeWindow(PersonalBaselineAlgorithmActivity personalBaselineAlgorithmActivity, View view) {
        personalBaselineAlgorithmActivity.onTimeWindowClick(view);
    }

    private void initView() {
        // The stored value is an ordinal into TimeWindow.values(). It must be within range or the
        // lookup throws ArrayIndexOutOfBoundsException, and when nothing is stored, 0 selects the
        // first constant.
        int timeWindowIndex = this.mWearableSharedPreferences.getInt("personal_baseline_timewindow", 0);
        TimeWindow timeWindow = TimeWindow.values()[timeWindowIndex];
        // Both thresholds default to 3 when nothing is stored.
        int duration = this.mWearableSharedPreferences.getInt("personal_baseline_duration", 3);
        int deviation = this.mWearableSharedPreferences.getInt("personal_baseline_deviation", 3);
        // Unset timestamps default to the current time, so a fresh install shows today's date
        // beside each default value.
        long timeWindowTime = this.mWearableSharedPreferences.getLong("personal_baseline_timewindowtime", System.currentTimeMillis());
        long durationTime = this.mWearableSharedPreferences.getLong("personal_baseline_durationtime", System.currentTimeMillis());
        long deviationTime = this.mWearableSharedPreferences.getLong("personal_baseline_deviationtime", System.currentTimeMillis());
        // The pattern gives an abbreviated month name, a two-digit day and a four-digit year;
        // getInstance returns a cached, thread-safe formatter for the pattern.
        FastDateFormat formatter = FastDateFormat.getInstance("MMM dd, yyyy");
        // Each template takes the value first and the formatted date second. Legacy HTML mode
        // renders the markup in the string resources.
        this.durationThText.setText(HtmlCompat.fromHtml(String.format(getString(R.string.algorithm_duration_threshold2), Integer.valueOf(duration), formatter.format(durationTime)), HtmlCompat.FROM_HTML_MODE_LEGACY));
        this.deviationThText.setText(HtmlCompat.fromHtml(String.format(getString(R.string.algorithm_deviation_threshold2), Integer.valueOf(deviation), formatter.format(deviationTime)), HtmlCompat.FROM_HTML_MODE_LEGACY));
        // The time window is shown through its toString rather than through a string resource.
        this.timewindowText.setText(HtmlCompat.fromHtml(String.format(getString(R.string.algorithm_time_window2), timeWindow.toString(), formatter.format(timeWindowTime)), HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onDurationThresholdClick(View view) {
        // Both threshold screens are the same activity, set up by extras. Title and header are
        // resolved text, and key names the preference that initView reads. Subtitle is passed as a
        // resource id int, so the receiver must read it as an int.
        Intent intent = new Intent(this, PersonalBaselineThresholdActivity.class);
        intent.putExtra("title", getString(R.string.algorithm_duration_threshold));
        intent.putExtra("header", getString(R.string.duration_threshold));
        intent.putExtra("key", "personal_baseline_duration");
        intent.putExtra("subtitle", R.string.algorithm_duration_threshold_desc);
        startActivity(intent);
    }

    private void onDeviationThresholdClick(View view) {
        Intent intent = new Intent(this, PersonalBaselineThresholdActivity.class);
        intent.putExtra("title", getString(R.string.algorithm_deviation_threshold));
        intent.putExtra("header", getString(R.string.deviation_threshold));
        intent.putExtra("key", "personal_baseline_deviation");
        intent.putExtra("subtitle", R.string.algorithm_deviation_threshold_desc);
        startActivity(intent);
    }

    private void onTimeWindowClick(View view) {
        // The time window screen is started with no extras.
        startActivity(new Intent(this, PersonalBaselineTimeWindowActivity.class));
    }

    public void closeActivity(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MyPHDApplication application = (MyPHDApplication) getApplicationContext();
        // Injection comes first because initView, called later in this method, reads
        // mWearableSharedPreferences.
        application.getOrCreateApplicationComponent().inject(this);
        setContentView(R.layout.activity_personalbaseline_algorithm);
        ((TextView) findViewById(R.id.tv_header)).setText(R.string.algorithm);
        ((TextView) findViewById(R.id.tv_back)).setOnClickListener(new PersonalBaselineClickListener(this, 0));
        this.durationTh = (Button) findViewById(R.id.bt_duration_threshold);
        this.deviationTh = (Button) findViewById(R.id.bt_deviation_threshold);
        this.timewindow = (Button) findViewById(R.id.bt_time_window);
        this.durationThText = (TextView) findViewById(R.id.tv_duration_threshold);
        this.deviationThText = (TextView) findViewById(R.id.tv_deviation_threshold);
        this.timewindowText = (TextView) findViewById(R.id.tv_time_window);
        // Android calls onResume right after creation, so on first launch initView sets the text
        // twice.
        initView();
        this.durationTh.setOnClickListener(new PersonalBaselineClickListener(this, 1));
        this.deviationTh.setOnClickListener(new PersonalBaselineClickListener(this, 2));
        this.timewindow.setOnClickListener(new PersonalBaselineClickListener(this, 3));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the text after returning from a threshold or time window screen.
        initView();
    }
}
