package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;

import java.util.Collections;

/**
 * Stand-in for Google Fit's RecordingClient (play-services-fitness is not served): records the
 * account's subscriptions in its FitStore.
 */
public final class RecordingClient {

    private final GoogleSignInAccount account;

    RecordingClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Void> subscribe(DataType dataType) {
        return Fitness.answer(account, Collections.singletonList(dataType), () -> {
            FitStore.forAccount(account).subscribe(dataType);
            return null;
        });
    }
}
