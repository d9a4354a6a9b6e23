/*
 * Configures the shared exposome survey screen for the IMPACT-III questionnaire, reusing the IBDQ
 * question layout with its own raw file, title and preference keys.
 */
package edu.stanford.scgpm.phd;

import android.os.Bundle;

public class SurveyImpactIIIActivity extends SurveyExposomeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mSurveyView = R.layout.activity_survey_impactiii;
        mQuestionView = R.layout.survey_questionaire_ibdq;
        mSurveyFile = R.raw.impactiii;
        mSurveyName = getString(R.string.survey_impactIII_title);
        mSurveyDateKey = "exposomeImpact_III_Date";
        mSurveyTotalKey = "exposomeImpactIIITotal";

        super.onCreate(savedInstanceState);
    }

}
