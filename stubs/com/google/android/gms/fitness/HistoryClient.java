package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Fit's HistoryClient (play-services-fitness is not served): reads the
 * account's data points from its FitStore.
 */
public final class HistoryClient {

    private final GoogleSignInAccount account;

    HistoryClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        List<DataType> dataTypes = new ArrayList<>(request.getDataTypes());
        dataTypes.addAll(request.getAggregatedDataTypes());
        // The read runs at once on the caller's thread and returns an already completed task,
        // unlike Fit's asynchronous read.
        return Fitness.answer(account, dataTypes, () -> FitStore.forAccount(account).read(request));
    }
}
