/*
 * Signs the statement locally with a fixed shared HMAC key and ignores apiKey, unlike the real
 * client, whose statement comes from Google's servers, certificate-signed, with integrity verdicts
 * in its payload.
 */
package com.google.android.gms.safetynet;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for SafetyNet's SafetyNetClient (Google's attestation service): signs a statement over
 * the nonce it is given, in the format SafetyNet describes.
 */
public final class SafetyNetClient {

    private final Context context;

    SafetyNetClient(Context context) {
        this.context = context;
    }

    public Task<SafetyNetApi.AttestationResponse> attest(byte[] nonce, String apiKey) {
        Base64.Encoder base64Url = Base64.getUrlEncoder().withoutPadding();
        String header = base64Url.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = base64Url.encodeToString(String.format(Locale.US, "{\"nonce\":\"%s\",\"timestampMs\":%d,\"apkPackageName\":\"%s\"}",
                Base64.getEncoder().encodeToString(nonce), System.currentTimeMillis(), context.getPackageName()).getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SafetyNet.ATTESTATION_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String signature = base64Url.encodeToString(mac.doFinal((header + "." + payload).getBytes(StandardCharsets.US_ASCII)));
            return Tasks.forResult(new SafetyNetApi.AttestationResponse(header + "." + payload + "." + signature));
        } catch (GeneralSecurityException e) {
            return Tasks.forException(e);
        }
    }
}
