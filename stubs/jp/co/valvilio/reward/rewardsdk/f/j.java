// Stand-in for the old reward SDK's platform check (vendor internals, not served): true on Android 4, which the SDK does not support.
package jp.co.valvilio.reward.rewardsdk.f;

import android.os.Build;

public class j {
    public static boolean a() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
