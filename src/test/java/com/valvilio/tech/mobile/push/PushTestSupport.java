package com.valvilio.tech.mobile.push;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Test helper: registers the app's launcher (MainActivity, as the manifest of the whole app declares it). */
public final class PushTestSupport {
    public static final ComponentName LAUNCHER =
            new ComponentName("jp.co.valvilio.cytevan.android", "jp.co.valvilio.cytevan.android.MainActivity");

    private PushTestSupport() {
    }

    public static void registerLauncher(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(LAUNCHER, filter);
    }
}
