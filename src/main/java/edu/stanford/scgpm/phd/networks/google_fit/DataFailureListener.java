/*
 * Routes the exception from a failed Google Fit task to one of three static handlers on
 * GoogleFitDataRetriever, chosen by the action code fixed at construction.
 */
package edu.stanford.scgpm.phd.networks.google_fit;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listener that hands the exception to the handler selected by {@code action}.
 */
public final class DataFailureListener implements OnFailureListener {
    public final GoogleFitDataRetriever retriever;
    public final int action;

    public DataFailureListener(GoogleFitDataRetriever googleFitDataRetriever, int i) {
        this.action = i;
        this.retriever = googleFitDataRetriever;
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (this.action) {
            case 0:
                GoogleFitDataRetriever.handleHeartRateFailure(this.retriever, exc);
                return;
            case 1:
                GoogleFitDataRetriever.handleStepCountFailure(this.retriever, exc);
                return;
            // Any action other than 0 or 1, including negative values, is treated as a sleep
            // failure.
            default:
                GoogleFitDataRetriever.handleSleepFailure(this.retriever, exc);
                return;
        }
    }
}
