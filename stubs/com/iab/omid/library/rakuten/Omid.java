// Stand-in for the IAB Open Measurement SDK (partner build), which the registry does not serve.
package com.iab.omid.library.rakuten;

import android.content.Context;

/** Activation of the OM SDK for the app. */
public final class Omid {
    private static volatile boolean active;

    private Omid() {}

    public static void activate(Context applicationContext) {
        if (applicationContext == null) {
            throw new IllegalArgumentException("Application Context cannot be null");
        }
        active = true;
    }

    public static boolean isActive() {
        return active;
    }
}
