// Stand-in for Google Play services SafetyNet (play-services-safetynet), which the registry does not serve.
package com.google.android.gms.safetynet;

import android.content.Context;

/** Entry point of the SafetyNet API. */
public final class SafetyNet {
    private SafetyNet() {}

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }
}
