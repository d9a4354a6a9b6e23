/*
 * Wraps a deferred call that sends a Realm object from a survey activity onward and returns that
 * call's result. The action number chosen at construction picks the handler: 2 sends a medication
 * through the medication activity, and any other number sends a diagnosis through the illness
 * activity.
 */
package edu.stanford.scgpm.phd;

import edu.stanford.scgpm.phd.model.realm.SurveyExposomeMedication;
import edu.stanford.scgpm.phd.model.realm.SurveyIllnessDiagnosis;

import androidx.appcompat.app.AppCompatActivity;

import io.realm.RealmObject;

import java.util.concurrent.Callable;

public final class SurveyResultCallable implements Callable {
    public final int action;
    public final AppCompatActivity target;
    public final RealmObject data;
    /**
     * Nothing is checked here. A target or data of the wrong class fails with ClassCastException
     * only when call runs, not when the object is built.
     */
    public SurveyResultCallable(AppCompatActivity target, RealmObject data, int action) {
        this.action = action;
        this.target = target;
        this.data = data;
    }

    @Override
    public final Object call() {
        switch (action) {
            case 2:
                return SurveyExposomeMedicationActivity.sendMedicationToVM((SurveyExposomeMedicationActivity) target, (SurveyExposomeMedication) data);
            // Every action other than 2 ends here, so both casts must hold for the diagnosis types.
            default:
                return SurveyIllnessExposomeActivity.sendDiagnosisToVM((SurveyIllnessExposomeActivity) target, (SurveyIllnessDiagnosis) data);
        }
    }
}
