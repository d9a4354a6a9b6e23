/*
 * Sets up the inherited exposome survey screen for the parent IMPACT III questionnaire by
 * assigning its layouts, raw question file, title and date key before handing creation to the
 * parent activity.
 */
package edu.stanford.scgpm.phd;

import android.os.Bundle;

/**
 * Parent Version of impact III questionaire
 */
public class SurveyImpactIIIParentActivity extends SurveyExposomeActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {

        mSurveyView = R.layout.activity_survey_impactiii;
        mQuestionView = R.layout.survey_questionaire_ibdq;
        mSurveyFile = R.raw.impactiii_parent;
        mSurveyName = getString(R.string.survey_impactIII_title);
        mSurveyDateKey = "exposomeImpact_III_Date";


        super.onCreate(savedInstanceState);

    }

}
