/*
 * Reuses the exposome survey activity for the SCDAI questionnaire by setting its layouts, raw
 * survey file, title and the preference keys for the survey date and total.
 */
package edu.stanford.scgpm.phd;

import android.os.Bundle;

public class SurveysCDAIActivity extends SurveyExposomeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mSurveyView = R.layout.activity_survey_scdai;
        mQuestionView = R.layout.survey_questionaire_ibdq;
        mSurveyFile = R.raw.scdai;
        mSurveyName = getString(R.string.survey_scdai_title);
        mSurveyDateKey = "exposomesCDAI_Date";
        mSurveyTotalKey = "exposomeSCDAITotal";
        // Fields are assigned before super.onCreate, so any use of them during the parent's
        // onCreate sees these SCDAI values.
        super.onCreate(savedInstanceState);
    }

}
