package edu.stanford.scgpm.phd;

import edu.stanford.scgpm.phd.model.realm.CollectSampleData;
import edu.stanford.scgpm.phd.model.realm.SurveyData;
import edu.stanford.scgpm.phd.model.realm.SurveyExposomeMedication;
import edu.stanford.scgpm.phd.model.realm.SurveyIllnessDiagnosis;
import edu.stanford.scgpm.phd.model.realm.SurveyStressed;
import edu.stanford.scgpm.phd.model.realm.SurveyVaccination;

import base.BaseSurveyActivity;

import java.util.concurrent.Callable;

/**
 * The result is whatever the chosen process method returns. target and data must have the runtime
 * types the action expects.
 */
public final class SurveyResultCallable implements Callable {
    public final int action;
    public final BaseSurveyActivity target;
    public final io.realm.N_2 data;
    public SurveyResultCallable(BaseSurveyActivity target, io.realm.N_2 data, int action) {
        this.action = action;
        this.target = target;
        this.data = data;
    }

    @Override
    public final Object call() {
        // If action does not match those types, a ClassCastException is thrown when call runs, not
        // when the object is built.
        switch (action) {
            case 0:
                return SamplesExposomeActivity.processSampleData((SamplesExposomeActivity) target, (CollectSampleData) data);
            case 1:
                return SurveyExposomeActivity.processSurveyData((SurveyExposomeActivity) target, (SurveyData) data);
            case 2:
                return SurveyExposomeMedicationActivity.processMedication((SurveyExposomeMedicationActivity) target, (SurveyExposomeMedication) data);
            case 3:
                return SurveyIllnessExposomeActivity.processDiagnosis((SurveyIllnessExposomeActivity) target, (SurveyIllnessDiagnosis) data);
            case 4:
                return SurveyStressedActivity.processStressed((SurveyStressedActivity) target, (SurveyStressed) data);
        }
        // Every action outside 0 to 4 ends here, so both casts must hold for the vaccination
        // types.
        return SurveyVaccinationActivity.processVaccination((SurveyVaccinationActivity) target, (SurveyVaccination) data);
    }
}
