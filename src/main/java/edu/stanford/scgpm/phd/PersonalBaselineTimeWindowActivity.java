/*
 * Lets the user choose one of four time windows with toggle-style buttons and saves the choice as
 * the TimeWindow ordinal under "personal_baseline_timewindow". onCreate injects the preferences,
 * loads the saved window and highlights its button. onClickTimeButton keeps selectedValue and the
 * button backgrounds in step. The Next button asks for confirmation through DialogClickListener
 * action 4. Confirming saves selectedValue, shows the spinner and runs ActivityResultRunnable on
 * one background thread. rerunAlgorithmThenPost reruns whichever personal baseline instance exists
 * and posts ActivityRunnable action 2 to the main thread.
 */
package edu.stanford.scgpm.phd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import edu.stanford.scgpm.phd.model.TimeWindow;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitPersonalBaseline;
import edu.stanford.scgpm.phd.networks.google_fit.GoogleFitPersonalBaseline;
import edu.stanford.scgpm.phd.utils.PersonalBaseline;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PersonalBaselineTimeWindowActivity extends AppCompatActivity {

    private ProgressBar pbLoading;
    /**
     * Window already saved in preferences; NIGHT holds only until onCreate loads the stored value.
     */
    private TimeWindow currentValue = TimeWindow.NIGHT;
    /**
     * Window that confirming will save; it falls back to currentValue when the user deselects
     * everything.
     */
    private TimeWindow selectedValue = currentValue;
    /**
     * Fixed order night, morning, afternoon, evening; onCreate uses these indexes to highlight the
     * saved window.
     */
    private List<Button> buttons;

    // Set by PersonalBaselineTimeWindowActivity_MembersInjector.
    SharedPreferences mWearableSharedPreferences;


    public void closeActivity(View view) {
        this.finish();
    }

    public void onClickNextButton(View view) {
        DialogClickListener listener = new DialogClickListener(this, 4);
        SurveyDialogClickListener cancelButton = new SurveyDialogClickListener(1);
        new AlertDialog.Builder(new ContextThemeWrapper(PersonalBaselineTimeWindowActivity.this, R.style.AlertDialogTheme))
                .setTitle(R.string.are_you_sure)
                .setMessage(R.string.algorithm_change_desc)
                .setPositiveButton(R.string.yes_im_sure, listener)
                .setNegativeButton(R.string.no_not_now, cancelButton).show();
    }

    public void onClickTimeButton(View view) {
        // A button counts as selected when its background shares a constant state with the
        // selected drawable, so the drawable itself records selection.
        Drawable.ConstantState selectedState = view.getBackground().getConstantState();
        Drawable selectedDrawable = getDrawable(R.drawable.device_selector_rectangle_selected);
        Objects.requireNonNull(selectedDrawable);
        // Tapping the highlighted button clears its highlight and resets the pending choice to the
        // saved window, so confirming then saves the unchanged value.
        if (selectedState == selectedDrawable.getConstantState()) {
            view.setBackground(getDrawable(R.drawable.device_selector_rectangle_unselected));
            view.setPressed(false);
            selectedValue = currentValue;
            return;
        }
        // Maps the tapped view's resource entry name to a window; an unknown name keeps the
        // previous selectedValue but still highlights the view.
        switch (getResources().getResourceEntryName(view.getId())) {
            case "bt_night":
                selectedValue = TimeWindow.NIGHT;
                break;
            case "bt_afternoon":
                selectedValue = TimeWindow.AFTERNOON;
                break;
            case "bt_morning":
                selectedValue = TimeWindow.MORNING;
                break;
            case "bt_evening":
                selectedValue = TimeWindow.EVENING;
                break;
        }
        view.setBackground(getDrawable(R.drawable.device_selector_rectangle_selected));
        view.setPressed(true);
        // Clears every other button by identity, so only the tapped one stays highlighted.
        for (Button button : buttons) {
            if (button != view) {
                button.setBackground(getDrawable(R.drawable.device_selector_rectangle_unselected));
                button.setPressed(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalbaseline_timewindow);
        MyPHDApplication application = (MyPHDApplication) getApplicationContext();
        // Must run before the getInt call below, which reads the injected field.
        application.getOrCreateApplicationComponent().inject(this);
        TextView header = findViewById(R.id.tv_header);
        header.setText(R.string.time_window);
        TextView tvBack = findViewById(R.id.tv_back);
        pbLoading = findViewById(R.id.pb_loading);
        pbLoading.setVisibility(View.GONE);
        // A missing entry yields 0, the first TimeWindow constant. The value is used as an array
        // index, so an ordinal beyond the enum's constants throws.
        int timewindow = mWearableSharedPreferences.getInt("personal_baseline_timewindow", 0);
        currentValue = TimeWindow.values()[timewindow];
        selectedValue = currentValue;
        tvBack.setOnClickListener(new ActivityClickListener(this, 6));
        // The index order must match the switch below, for example MORNING highlights index 1,
        // bt_morning.
        buttons = Arrays.asList(findViewById(R.id.bt_night), findViewById(R.id.bt_morning), findViewById(R.id.bt_afternoon), findViewById(R.id.bt_evening));
        switch (currentValue) {
            case NIGHT:
                buttons.get(0).setBackground(getDrawable(R.drawable.device_selector_rectangle_selected));
                buttons.get(0).setPressed(true);
                break;
            case MORNING:
                buttons.get(1).setBackground(getDrawable(R.drawable.device_selector_rectangle_selected));
                buttons.get(1).setPressed(true);
                break;
            case AFTERNOON:
                buttons.get(2).setBackground(getDrawable(R.drawable.device_selector_rectangle_selected));
                buttons.get(2).setPressed(true);
                break;
            case EVENING:
                buttons.get(3).setBackground(getDrawable(R.drawable.device_selector_rectangle_selected));
                buttons.get(3).setPressed(true);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void finishLoading() {
        pbLoading.setVisibility(View.GONE);
        finish();
    }

    private void updateAndReload() {
        pbLoading.setVisibility(View.VISIBLE);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        // Storing the ordinal ties saved data to the enum's declaration order; reordering the
        // constants changes which window old values mean. The write happens before the background
        // task starts, so the rerun sees the new value in memory.
        mWearableSharedPreferences.edit().putInt("personal_baseline_timewindow", selectedValue.ordinal()).apply();
        executor.execute(new ActivityResultRunnable(this, handler, 4));
        // The executor runs only this one task and then lets its thread end.
        executor.shutdown();
    }

    /**
     * Fitbit takes precedence over Google Fit; with neither present, ActivityRunnable is still
     * posted so the main-thread follow-up runs.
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
        handler.post(new ActivityRunnable(this, 2));
    }

    /**
     * Empty on purpose; this path changes nothing.
     */
    private static void ignoreNextDialog(DialogInterface dialog, int which) {

    }

    /**
     * Dialog and button arguments are ignored; confirmation always saves and reruns.
     */
    private void confirmNextAndUpdate(DialogInterface dialog, int which) {
        updateAndReload();
    }

    private void finishActivity(View view) {
        finish();
    }

    // Entry points used by the listener and runnable classes of this package.
    public static void callConfirmNextAndUpdate(PersonalBaselineTimeWindowActivity activity, DialogInterface dialog, int which) {
        activity.confirmNextAndUpdate(dialog, which);
    }

    public static void callRerunAlgorithmThenPost(PersonalBaselineTimeWindowActivity activity, Handler handler) {
        activity.rerunAlgorithmThenPost(handler);
    }

    public static void callFinishActivity(PersonalBaselineTimeWindowActivity activity, View view) {
        activity.finishActivity(view);
    }

    public static void callFinishLoading(PersonalBaselineTimeWindowActivity activity) {
        activity.finishLoading();
    }

    public static void callIgnoreNextDialog(DialogInterface dialog, int which) {
        ignoreNextDialog(dialog, which);
    }
}
