package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResponse;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google Fit's SessionsClient (play-services-fitness is not served): reads the
 * account's sessions and their data from its FitStore.
 */
public final class SessionsClient {

    private final GoogleSignInAccount account;

    SessionsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<SessionReadResponse> readSession(SessionReadRequest request) {
        return Fitness.answer(account, request.getDataTypes(), () -> FitStore.forAccount(account).read(request));
    }
}
