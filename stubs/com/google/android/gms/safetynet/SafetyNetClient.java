// Stand-in for Google Play services SafetyNet (play-services-safetynet), which the registry does not serve.
package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The SafetyNet client. The attestation service is Google's and is not reachable from here: every
 * attestation fails with API_NOT_CONNECTED, as on a device without Google Play services.
 */
public class SafetyNetClient {
    SafetyNetClient() {}

    public Task<SafetyNetApi.AttestationResponse> attest(byte[] nonce, String apiKey) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "SafetyNet is not available")));
    }
}
