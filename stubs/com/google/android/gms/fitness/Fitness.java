package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for Google Fit's Fitness entry point (play-services-fitness is not served): clients
 * that answer from the account's FitStore. A call on a data type the account has not granted
 * fails with SIGN_IN_REQUIRED, as Fit's do; listeners of the returned tasks run on the main
 * looper (the served play-services-tasks).
 */
public final class Fitness {

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient(account);
    }

    public static SessionsClient getSessionsClient(Context context, GoogleSignInAccount account) {
        return new SessionsClient(account);
    }

    public static RecordingClient getRecordingClient(Context context, GoogleSignInAccount account) {
        return new RecordingClient(account);
    }

    static <T> Task<T> answer(GoogleSignInAccount account, List<DataType> dataTypes, Callable<T> call) {
        for (DataType dataType : dataTypes) {
            if (!account.getGrantedScopes().contains(FitnessOptions.readScope(dataType))) {
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "No access to " + dataType.getName())));
            }
        }
        try {
            return Tasks.forResult(call.call());
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
