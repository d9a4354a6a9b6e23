/*
 * Lets the user pick a whole-number setting from 1 upward on a seek bar and saves it in the
 * injected preferences under the key given in the launching intent. onCreate must inject the
 * preferences before it reads the stored value, then shows that value and its footer text. The
 * footer follows every seek bar move. The Done button asks for confirmation through
 * DialogClickListener action 3. Confirming saves progress + 1, shows the spinner and starts
 * ActivityResultRunnable on one background thread. rerunAlgorithmThenPost reruns whichever
 * personal baseline instance exists and posts ActivityRunnable action 1 to the main thread.
 */
package edu.stanford.scgpm.phd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import edu.stanford.scgpm.phd.networks.fitbit.FitbitPersonalBaseline;
import edu.stanford.scgpm.phd.networks.google_fit.GoogleFitPersonalBaseline;
import edu.stanford.scgpm.phd.utils.PersonalBaseline;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PersonalBaselineThresholdActivity extends AppCompatActivity {
    private SeekBar seekBar;
    /**
     * Preference key taken from the intent's "key" extra; it is read in onCreate and written in
     * updateAndReload, so both use the same entry.
     */
    private String  key;
    private TextView footer;
    private ProgressBar pbLoading;

    // Set by PersonalBaselineThresholdActivity_MembersInjector.
    SharedPreferences mWearableSharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyPHDApplication application = (MyPHDApplication) getApplicationContext();
        // Injection fills mWearableSharedPreferences; it must come before the getInt call below,
        // which would otherwise dereference null.
        application.getOrCreateApplicationComponent().inject(this);
        setContentView(R.layout.activity_personalbaseline_threshold);
        Intent intent = getIntent();
        TextView header = findViewById(R.id.tv_header);
        header.setText(intent.getStringExtra("header"));
        TextView tvBack = findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new ActivityClickListener(this, 5));
        final TextView tvValue = findViewById(R.id.tv_value);
        TextView title = findViewById(R.id.tv_name);
        title.setText(intent.getStringExtra("title"));
        key = intent.getStringExtra("key");
        seekBar = findViewById(R.id.seekbar);
        TextView subtitle = findViewById(R.id.tv_subtitle);
        // With no saved value the setting starts at 3.
        int value = mWearableSharedPreferences.getInt(key, 3);
        // The seek bar is zero-based and the setting one-based, so a stored 3 becomes progress 2;
        // updateAndReload adds the 1 back.
        seekBar.setProgress(value - 1);
        tvValue.setText(String.valueOf(value));
        // The "subtitle" extra is a string resource id, not text; without it the
        // duration-threshold description is shown.
        subtitle.setText(intent.getIntExtra("subtitle", R.string.algorithm_duration_threshold_desc));
        footer = findViewById(R.id.tv_footer);
        pbLoading = findViewById(R.id.pb_loading);
        // Sets the footer once for the loaded value, because the listener below only fires on
        // later changes.
        updateFooter(value);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 maps to setting 1, and progress 4 to setting 5.
                int value = progress + 1;
                tvValue.setText(String.valueOf(value));
                updateFooter(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void closeActivity(View view) {
        this.finish();
    }

    public void onClickDoneButton(View view) {
        // Action 3 routes a positive click to callConfirmDoneAndUpdate; the negative button uses a
        // separate listener.
        DialogClickListener listener = new DialogClickListener(this, 3);
        SurveyDialogClickListener cancelListener = new SurveyDialogClickListener(0);
        new AlertDialog.Builder(new ContextThemeWrapper(PersonalBaselineThresholdActivity.this, R.style.AlertDialogTheme))
                .setTitle(R.string.are_you_sure)
                .setMessage(R.string.algorithm_change_desc)
                .setPositiveButton(R.string.yes_im_sure, listener)
                .setNegativeButton(R.string.no_not_now, cancelListener).show();
    }

    /**
     * Values 1 and 2 share one text and 5 and 6 share another; any other value leaves the footer
     * text unchanged.
     */
    private void updateFooter(int threshold) {
        switch (threshold) {
            case 1:
            case 2:
                footer.setText(R.string.algorithm_threshold_1);
                break;
            case 3:
                footer.setText(R.string.algorithm_threshold_3);
                break;
            case 4:
                footer.setText(R.string.algorithm_threshold_4);
                break;
            case 5:
            case 6:
                footer.setText(R.string.algorithm_threshold_5);
                break;
        }
    }

    private void finishLoading() {
        pbLoading.setVisibility(View.GONE);
        finish();
    }

    /**
     * The preference is written on the calling thread before the background task is submitted, so
     * anything that reads this SharedPreferences instance afterwards sees the new value in memory
     * while apply() saves it to disk later.
     */
    private void updateAndReload() {
        pbLoading.setVisibility(View.VISIBLE);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        mWearableSharedPreferences.edit().putInt(key, seekBar.getProgress() + 1).apply();

        executor.execute(new ActivityResultRunnable(this, handler, 3));
        // shutdown lets the single submitted task finish and then stops the thread; the executor
        // accepts no further work.
        executor.shutdown();
    }

    /**
     * Fitbit takes precedence: Google Fit is tried only when no Fitbit instance exists. If neither
     * exists, nothing is rerun, but ActivityRunnable is still posted to the main looper.
     */
    private void rerunAlgorithmThenPost(Handler handler) {
        PersonalBaseline personalBaseline = FitbitPersonalBaseline.getInstance();
        if (personalBaseline != null) {
            personalBaseline.reRunAlgorithm();
        } else {
            personalBaseline = GoogleFitPersonalBaseline.getInstance();
            if (personalBaseline != null) {
                personalBaseline.reRunAlgorithm();
            }
        }
        handler.post(new ActivityRunnable(this, 1));
    }

    /**
     * Intentionally empty, so choosing this path closes the dialog and changes nothing.
     */
    private static void ignoreDoneDialog(DialogInterface dialog, int which) {

    }

    /**
     * The dialog and button arguments are ignored; a confirmation always saves and reruns.
     */
    private void confirmDoneAndUpdate(DialogInterface dialog, int which) {
        updateAndReload();
    }

    private void finishActivity(View view) {
        finish();
    }

    // Entry points used by the listener and runnable classes of this package.
    public static void callRerunAlgorithmThenPost(PersonalBaselineThresholdActivity activity, Handler handler) {
        activity.rerunAlgorithmThenPost(handler);
    }

    public static void callFinishLoading(PersonalBaselineThresholdActivity activity) {
        activity.finishLoading();
    }

    public static void callConfirmDoneAndUpdate(PersonalBaselineThresholdActivity activity, DialogInterface dialog, int which) {
        activity.confirmDoneAndUpdate(dialog, which);
    }

    public static void callIgnoreDoneDialog(DialogInterface dialog, int which) {
        ignoreDoneDialog(dialog, which);
    }

    public static void callFinishActivity(PersonalBaselineThresholdActivity activity, View view) {
        activity.finishActivity(view);
    }
}
