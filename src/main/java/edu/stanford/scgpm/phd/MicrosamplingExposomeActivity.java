/*
 * Sets up the shared exposome samples flow for microsampling. Title, both layouts, a two-step
 * count and the date and total preference keys are assigned before super.onCreate, so they are in
 * place when it runs. The blood and stool buttons store the chosen sample type through Realm, pick
 * the matching tutorial video and move on via buttonClick. startQuestionnaire then tailors the two
 * steps: a video step, then a scan step.
 */
package edu.stanford.scgpm.phd;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class MicrosamplingExposomeActivity extends SamplesExposomeActivity {
    protected Button btBloodSample;
    protected Button btStoolSample;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mSurveyName = getString(R.string.microsampling_title);
        mSurveyView = R.layout.activity_microsampling;
        mSurveyView2 = R.layout.activity_microsampling_steps;
        // Two steps, so the step text shows mCurrentQuestion + 1 with 2: 1 on the video step and 2
        // on the scan step.
        MAX_QUESTIONS = 2;
        mSurveyDateKey = "exposomeMicrosamplingDate";
        mSurveyTotalKey = "exposomeMicrosamplingTotal";
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindViews(){
        super.bindViews();

        btBloodSample = (Button) findViewById(R.id.bt_blood_sample);
        btStoolSample = (Button) findViewById(R.id.bt_stool_sample);

        // Null checks are needed because the buttons may be missing from whichever of the two
        // layouts is current.
        if(btBloodSample!=null) {
            btBloodSample.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //save the sample type
                    realmUtils.getRealmInstance().beginTransaction();
                    surveyData.setSampleType(getString(R.string.blood_sample));
                    realmUtils.getRealmInstance().insertOrUpdate(surveyData);
                    realmUtils.getRealmInstance().commitTransaction();
                    // The video for the chosen sample is picked before buttonClick, which the
                    // video step then uses.
                    videoId = "8KkaS-8LSBs";
                    buttonClick(SAMPLE_TYPE_BLOOD_OR_FILTER);
                }
            });
        }

        if(btStoolSample!=null) {
            btStoolSample.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //save the sample type
                    realmUtils.getRealmInstance().beginTransaction();
                    surveyData.setSampleType(getString(R.string.stool_sample));
                    realmUtils.getRealmInstance().insertOrUpdate(surveyData);
                    realmUtils.getRealmInstance().commitTransaction();
                    videoId = "NYl-SCUCdrc";
                    buttonClick(SAMPLE_TYPE_STOOL);
                }
            });
        }
    }

    @Override
    public void startQuestionnaire() {
        super.startQuestionnaire();
        // Step 0 is the video step with submit usable. Step 1 is the scan step with submit
        // disabled at half alpha. Any other index keeps what the parent set.
        switch (mCurrentQuestion) {
            case 0:
                btSubmit.setEnabled(true);
                btSubmit.setAlpha(1);
                tvQuestionNo.setText(String.format(getString(R.string.step_placeholder), mCurrentQuestion + 1, MAX_QUESTIONS));
                tvQuestion.setText(R.string.microsampling_video_header);
                llVideoView.setVisibility(View.VISIBLE);
                rrScanView.setVisibility(View.GONE);
                // Any sample type other than the blood-or-filter constant shows the stool video.
                if(sampleType==SAMPLE_TYPE_BLOOD_OR_FILTER){ //blood
                    findViewById(R.id.bt_blood_sample_video).setVisibility(View.VISIBLE);
                    findViewById(R.id.bt_stool_sample_video).setVisibility(View.GONE);
                }else{ //stool
                    findViewById(R.id.bt_blood_sample_video).setVisibility(View.GONE);
                    findViewById(R.id.bt_stool_sample_video).setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                btSubmit.setEnabled(false);
                btSubmit.setAlpha((float) 0.5);
                tvQuestionNo.setText(String.format(getString(R.string.step_placeholder), mCurrentQuestion + 1, MAX_QUESTIONS));
                tvQuestion.setText(R.string.microsampling_scan_header);
                llVideoView.setVisibility(View.GONE);
                rrScanView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
