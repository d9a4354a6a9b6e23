/*
 * Wraps one Fitbit pull-and-send call as a Callable, so each data type can be submitted as its own
 * task against a shared retriever. The final fields fix the task at construction, and call passes
 * the study and retrieve types through unchanged, returning whatever the chosen retriever method
 * returns.
 */
package edu.stanford.scgpm.phd.networks.fitbit;

import edu.stanford.scgpm.phd.model.DataRetrieveType;
import edu.stanford.scgpm.phd.model.StudyType;

import java.util.concurrent.Callable;

public final class FitbitDataCallable implements Callable<Object> {
    public final int kind;
    public final FitbitDataRetriever retriever;
    public final StudyType studyType;
    public final DataRetrieveType retrieveType;

    public FitbitDataCallable(FitbitDataRetriever fetcher, StudyType studyType, DataRetrieveType retrieveType, int kind) {
        this.kind = kind;
        this.retriever = fetcher;
        this.studyType = studyType;
        this.retrieveType = retrieveType;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Kinds 0 to 7 select steps, sleep, heart rate, VO2 max, Br, Hrv, SpO2 and skin
        // temperature in that order; any other kind, negative included, falls to core temperature.
        switch (this.kind) {
            case 0:
                return this.retriever.fitbitPullAndSendStepCount(this.studyType, this.retrieveType);
            case 1:
                return this.retriever.fitbitPullAndSendSleep(this.studyType, this.retrieveType);
            case 2:
                return this.retriever.fitbitPullAndSendHeartRate(this.studyType, this.retrieveType);
            case 3:
                return this.retriever.fitbitPullAndSendVO2Max(this.studyType, this.retrieveType);
            case 4:
                return this.retriever.fitbitPullAndSendBr(this.studyType, this.retrieveType);
            case 5:
                return this.retriever.fitbitPullAndSendHrv(this.studyType, this.retrieveType);
            case 6:
                return this.retriever.fitbitPullAndSendSpO2(this.studyType, this.retrieveType);
            case 7:
                return this.retriever.fitbitPullAndSendSkinTemp(this.studyType, this.retrieveType);
            default:
                return this.retriever.fitbitPullAndSendCoreTemp(this.studyType, this.retrieveType);
        }
    }
}
