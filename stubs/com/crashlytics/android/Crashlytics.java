// Stand-in for Crashlytics crash reporting (not served): keeps the reported exceptions in memory and logs them.
package com.crashlytics.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Crashlytics {
    private static final List<Throwable> REPORTED = new ArrayList<>();

    private Crashlytics() {
    }

    public static synchronized void logException(Throwable t) {
        REPORTED.add(t);
        Log.w("Crashlytics", "non-fatal", t);
    }

    /** logException under its obfuscated name. */
    public static void a(Throwable t) {
        logException(t);
    }

    public static synchronized List<Throwable> reported() {
        return new ArrayList<>(REPORTED);
    }
}
