/*
 * Routes a successful Google Fit read to one of three static handlers that apply it to a
 * DashboardVizViewModel, chosen by the action code fixed at construction.
 */
package edu.stanford.scgpm.phd.networks.google_fit;

import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.fitness.result.SessionReadResponse;
import com.google.android.gms.tasks.OnSuccessListener;

import edu.stanford.scgpm.phd.model.DashboardVizViewModel;

/**
 * Success listener that hands a read response to the handler selected by {@code action}.
 */
public final class DataReadListener implements OnSuccessListener {
    public final DashboardVizViewModel viewModel;
    public final int action;

    public DataReadListener(DashboardVizViewModel dashboardVizViewModel, int i) {
        this.action = i;
        this.viewModel = dashboardVizViewModel;
    }

    @Override
    public final void onSuccess(Object response) {
        switch (this.action) {
            case 0:
                // Codes 0 and 1 expect a DataReadResponse; any other response type throws
                // ClassCastException here.
                GoogleFitDataRetriever.applyHeartRateResponse(this.viewModel, (DataReadResponse) response);
                return;
            case 1:
                GoogleFitDataRetriever.applyStepCountResponse(this.viewModel, (DataReadResponse) response);
                return;
            // Every other code, including negatives, expects a SessionReadResponse, because sleep
            // is read as sessions rather than data points.
            default:
                GoogleFitDataRetriever.applySleepResponse(this.viewModel, (SessionReadResponse) response);
                return;
        }
    }
}
