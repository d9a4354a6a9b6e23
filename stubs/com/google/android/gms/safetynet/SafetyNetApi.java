package com.google.android.gms.safetynet;

/**
 * Stand-in for SafetyNet's SafetyNetApi (Google's attestation service): the attestation answer.
 */
public interface SafetyNetApi {

    class AttestationResponse {

        private final String jwsResult;

        AttestationResponse(String jwsResult) {
            this.jwsResult = jwsResult;
        }

        /** The signed statement, in the format SafetyNet describes. */
        public String getJwsResult() {
            return jwsResult;
        }
    }
}
