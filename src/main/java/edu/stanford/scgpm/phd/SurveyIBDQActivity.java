/*
 * Configures the shared exposome survey screen for the IBDQ questionnaire, setting layouts, raw
 * question file, title and both preference keys before super.onCreate.
 */
package edu.stanford.scgpm.phd;

import android.os.Bundle;

public class SurveyIBDQActivity extends SurveyExposomeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mSurveyView = R.layout.activity_survey_ibdq;
        mQuestionView = R.layout.survey_questionaire_ibdq;
        mSurveyFile = R.raw.ibdq;
        mSurveyName = getString(R.string.survey_ibdq_title);
        mSurveyDateKey = "exposomeIBDQ_Date";
        mSurveyTotalKey = "exposomeIBDQTotal";

        super.onCreate(savedInstanceState);
    }
}
