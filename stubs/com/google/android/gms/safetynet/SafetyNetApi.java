// Stand-in for Google Play services SafetyNet (play-services-safetynet), which the registry does not serve.
package com.google.android.gms.safetynet;

/** SafetyNet API result types. */
public interface SafetyNetApi {
    /** An attestation: the signed JWS statement about the device. */
    class AttestationResponse {
        private final String jwsResult;

        public AttestationResponse(String jwsResult) {
            this.jwsResult = jwsResult;
        }

        public String getJwsResult() {
            return jwsResult;
        }
    }
}
