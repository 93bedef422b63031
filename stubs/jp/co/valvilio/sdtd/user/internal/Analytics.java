// Stand-in for the sign-in SDK's analytics (in-house, not served): writes the tracked error to logcat.
package jp.co.valvilio.sdtd.user.internal;

import android.content.Context;

public final class Analytics {
    private Analytics() {
    }

    public static void trackError(Context context, String where, Throwable error) {
        android.util.Log.e("userlog-analytics", where + " (" + context.getPackageName() + ")", error);
    }
}
