/*
 * Runs a three-step filter-change flow on top of SamplesExposomeActivity. Step one asks where the
 * monitor is through three radio buttons, step two shows a video panel and step three shows a scan
 * panel. onCreate fills in the base class's survey settings before delegating to it, and bindViews
 * and bindQuestionsView attach the listeners. startQuestionnaire then switches panels by
 * mCurrentQuestion. A radio change saves the shared surveyData record through Realm and re-checks
 * whether submit is allowed, and static handle methods let the package's listener objects reach
 * the private callbacks.
 */
package edu.stanford.scgpm.phd;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import io.realm.Realm;

public class ChangeFilterExposomeActivity extends SamplesExposomeActivity {
    protected RadioButton rbOption1;
    protected RadioButton rbOption2;
    protected RadioButton rbOption3;
    protected Button btChangeFilter;

    @Override
    public void bindQuestionsView() {
        super.bindQuestionsView();
        rbOption1 = findViewById(R.id.answer1);
        rbOption2 = findViewById(R.id.answer2);
        rbOption3 = findViewById(R.id.answer3);
        // Listeners are attached only when all three buttons exist in the current layout, and each
        // button gets its own listener instance tagged 0, 1 or 2.
        if (!(rbOption1 == null || rbOption2 == null || rbOption3 == null)) {
            rbOption1.setOnCheckedChangeListener(new ChangeFilterExposomeCheckListener(this, 0));
            rbOption2.setOnCheckedChangeListener(new ChangeFilterExposomeCheckListener(this, 1));
            rbOption3.setOnCheckedChangeListener(new ChangeFilterExposomeCheckListener(this, 2));
        }
    }

    @Override
    public void bindViews() {
        super.bindViews();
        btChangeFilter = findViewById(R.id.bt_change_filter);
        if (btChangeFilter != null) {
            btChangeFilter.setOnClickListener(new ActivityClickListener(this, 1));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These are assigned before super.onCreate so that anything the base class reads while
        // creating the screen already holds this flow's values. A MAX_QUESTIONS of 3 matches steps
        // 0 to 2 in startQuestionnaire.
        mSurveyName = getString(R.string.change_filter_title);
        mSurveyView = R.layout.activity_change_filter;
        mSurveyView2 = R.layout.activity_change_filter_steps;
        MAX_QUESTIONS = 3;
        videoId = "9H7bS0MEpgg";
        mSurveyDateKey = "exposomeChangeFilterDate";
        mSurveyTotalKey = "exposomeChangeFilterTotal";
        super.onCreate(savedInstanceState);
    }

    @Override
    public void saveData() {
        // Writes inside a single Realm transaction, and insertOrUpdate updates an existing object
        // with the same primary key rather than adding another. If any radio button is missing,
        // the three status flags keep whatever values they already had.
        Realm realm = realmUtils.getRealmInstance();
        realm.beginTransaction();
        surveyData.setSurveyName(mSurveyName);
        surveyData.setSurveyDate(selectedDate);
        if (!(rbOption1 == null || rbOption2 == null || rbOption3 == null)) {
            surveyData.setMonitorStatusWearing(rbOption1.isChecked());
            surveyData.setMonitorStatusNearby(rbOption2.isChecked());
            surveyData.setMonitorStatusOther(rbOption3.isChecked());
        }
        surveyData.setBarCode(barCode);
        realm.insertOrUpdate(surveyData);
        realm.commitTransaction();
    }

    @Override
    public void startQuestionnaire() {
        super.startQuestionnaire();
        if (mCurrentQuestion == 0) {
            // Restores the saved answer in a fixed priority: other beats nearby, and nearby beats
            // wearing. If several flags are stored true, only one button ends up checked, and if
            // none is true nothing is checked and submit stays disabled.
            if (surveyData.getMonitorStatusOther()) {
                rbOption3.setChecked(true);
            } else if (surveyData.getMonitorStatusNearby()) {
                rbOption2.setChecked(true);
            } else if (surveyData.getMonitorStatusWearing()) {
                rbOption1.setChecked(true);
            }
            if (rbOption1.isChecked() || rbOption2.isChecked() || rbOption3.isChecked()) {
                btSubmit.setEnabled(true);
                btSubmit.setAlpha(1.0f);
            } else {
                btSubmit.setEnabled(false);
                btSubmit.setAlpha(0.5f);
            }
            // Each step shows exactly one of the three panels.
            llCheckBoxView.setVisibility(View.VISIBLE);
            llVideoView.setVisibility(View.GONE);
            rrScanView.setVisibility(View.GONE);
            // mCurrentQuestion is zero-based, so step 0 is shown as 1 of 3.
            tvQuestionNo.setText(String.format(getString(R.string.step_placeholder), Integer.valueOf(mCurrentQuestion + 1), Integer.valueOf(MAX_QUESTIONS)));
            tvQuestion.setText(R.string.monitor_status_question);
        } else if (mCurrentQuestion == 1) {
            // The video step needs no input, so submit is enabled right away.
            btSubmit.setEnabled(true);
            btSubmit.setAlpha(1.0f);
            tvQuestionNo.setText(String.format(getString(R.string.step_placeholder), Integer.valueOf(mCurrentQuestion + 1), Integer.valueOf(MAX_QUESTIONS)));
            tvQuestion.setText(R.string.filter_monitor_video_header);
            llCheckBoxView.setVisibility(View.GONE);
            llVideoView.setVisibility(View.VISIBLE);
            rrScanView.setVisibility(View.GONE);
        } else if (mCurrentQuestion == 2) {
            // The scan step opens with submit disabled, and nothing in this method enables it
            // again.
            btSubmit.setEnabled(false);
            btSubmit.setAlpha(0.5f);
            tvQuestionNo.setText(String.format(getString(R.string.step_placeholder), Integer.valueOf(mCurrentQuestion + 1), Integer.valueOf(MAX_QUESTIONS)));
            tvQuestion.setText(R.string.filter_monitor_scan_header);
            llCheckBoxView.setVisibility(View.GONE);
            llVideoView.setVisibility(View.GONE);
            rrScanView.setVisibility(View.VISIBLE);
        }
    }

    private void setValue() {
        // Saves first and then recomputes the submit state from the buttons, so the stored flags
        // and the button both reflect the same selection.
        saveData();
        if (rbOption1.isChecked() || rbOption2.isChecked() || rbOption3.isChecked()) {
            btSubmit.setEnabled(true);
            btSubmit.setAlpha(1.0f);
            return;
        }
        btSubmit.setEnabled(false);
        btSubmit.setAlpha(0.5f);
    }

    private void onOption1Checked(CompoundButton button, boolean isChecked) {
        setValue();
    }

    private void onOption2Checked(CompoundButton button, boolean isChecked) {
        setValue();
    }

    private void onOption3Checked(CompoundButton button, boolean isChecked) {
        setValue();
    }

    private void onChangeFilterClick(View v) {
        // Passes SAMPLE_TYPE_BLOOD_OR_FILTER to the inherited buttonClick.
        buttonClick(SAMPLE_TYPE_BLOOD_OR_FILTER);
    }

    /**
     * Public static bridges like this one let listener objects outside the class call the private
     * callbacks without widening their access.
     */
    public static void handleOption1Checked(ChangeFilterExposomeActivity activity, CompoundButton button, boolean isChecked) {
        activity.onOption1Checked(button, isChecked);
    }

    public static void handleOption2Checked(ChangeFilterExposomeActivity activity, CompoundButton button, boolean isChecked) {
        activity.onOption2Checked(button, isChecked);
    }

    public static void handleOption3Checked(ChangeFilterExposomeActivity activity, CompoundButton button, boolean isChecked) {
        activity.onOption3Checked(button, isChecked);
    }

    public static void handleChangeFilterClick(ChangeFilterExposomeActivity activity, View v) {
        activity.onChangeFilterClick(v);
    }


}
