/*
 * Serves two different task callbacks, and each one reads owner and payload as different types.
 * onComplete treats them as a GoogleFitDataRetriever and an AtomicInteger and passes the finished
 * subscribe task to handleSubscribeResult. onSuccess treats them as an IntegrityDetection and a
 * nonce byte array and forwards the SafetyNet attestation response.
 */
package edu.stanford.scgpm.phd.networks.google_fit;

import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import edu.stanford.scgpm.phd.utils.IntegrityDetection;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared listener: completion goes to the Google Fit retriever, success to the integrity check.
 */
public final class AttestationResultListener implements OnCompleteListener, OnSuccessListener {
    public final Object owner;
    public final Serializable payload;

    /**
     * The owner and payload pair must match the callback this instance is registered for, or the
     * casts throw ClassCastException.
     */
    public AttestationResultListener(Object owner, Serializable serializable) {
        this.owner = owner;
        this.payload = serializable;
    }

    @Override
    public void onComplete(Task task) {
        GoogleFitDataRetriever.handleSubscribeResult((GoogleFitDataRetriever) this.owner, (AtomicInteger) this.payload, task);
    }

    @Override
    public void onSuccess(Object obj) {
        byte[] nonce = (byte[]) this.payload;
        SafetyNetApi.AttestationResponse attestationResponse = (SafetyNetApi.AttestationResponse) obj;
        ((IntegrityDetection) this.owner).onSafetyNetResponse(nonce, attestationResponse);
    }
}
