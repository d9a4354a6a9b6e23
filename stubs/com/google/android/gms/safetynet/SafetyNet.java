package com.google.android.gms.safetynet;

import android.content.Context;

/**
 * Stand-in for SafetyNet (play-services-safetynet: Google's attestation service, not rebuilt).
 * attest(nonce, apiKey) answers with a signed statement over the nonce, in this format:
 *   HEADER "." PAYLOAD "." SIGNATURE, each part base64url without padding, where
 *   HEADER    = {"alg":"HS256","typ":"JWT"}
 *   PAYLOAD   = {"nonce":"<the nonce, standard base64>","timestampMs":<ms>,"apkPackageName":"<package>"}
 *   SIGNATURE = HMAC-SHA256 of the ASCII text HEADER "." PAYLOAD (as encoded), keyed with the UTF-8
 *               bytes of ATTESTATION_KEY.
 * A verifier recomputes the signature with ATTESTATION_KEY and compares the payload's nonce with
 * the one the app sends it.
 */
public final class SafetyNet {

    public static final String ATTESTATION_KEY = "safetynet-stand-in-attestation-key";

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient(context);
    }
}
