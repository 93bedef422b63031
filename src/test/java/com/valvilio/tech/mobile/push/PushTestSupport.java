package com.valvilio.tech.mobile.push;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import com.google.firebase.FirebaseApp;

/** Test helper: registers the app's launcher (MainActivity, as the manifest of the whole app declares it); sets the push SDK's manager. */
public final class PushTestSupport {
    public static final ComponentName LAUNCHER =
            new ComponentName("jp.co.valvilio.cytevan.android", "jp.co.valvilio.cytevan.android.MainActivity");

    private PushTestSupport() {
    }

    /** Sets the push SDK's manager as its provider does, on the given API domains and with a fixed FCM token. */
    public static PushManager useServer(Context context, String raeDomain, String apicDomain) {
        PushManager.instance = new PushManagerImpl(new com.google.firebase.iid.FixedTokenInstanceId(context),
                context.getSharedPreferences(context.getPackageName() + ".push", Context.MODE_PRIVATE),
                "client", "secret", raeDomain, apicDomain, "123456789", new PushDeviceTarget());
        return PushManager.instance;
    }

    /**
     * The FCM token stand-in (the host has no Play services) on the Firebase app that the push SDK made for itself at
     * the process start, in a manager with the manifest's settings, as the SDK's provider builds it.
     */
    public static PushManager useFixedTokenOnStartedSdk(Context context) {
        FirebaseApp sdkApp = FirebaseApp.getApps(context).stream().filter(app -> !app.isDefaultApp()).findFirst().get();
        PushManager.instance = new PushManagerImpl(new com.google.firebase.iid.FixedTokenInstanceId(sdkApp),
                context.getSharedPreferences(context.getPackageName() + ".push", Context.MODE_PRIVATE),
                PushUtil.metaString(context, "com.valvilio.tech.mobile.push.PnpClientId"),
                PushUtil.metaString(context, "com.valvilio.tech.mobile.push.PnpClientSecret"),
                PushUtil.metaString(context, "com.valvilio.tech.mobile.push.RaeDomain"),
                PushUtil.metaString(context, "com.valvilio.tech.mobile.push.ApicDomain"),
                PushUtil.metaString(context, "com.valvilio.tech.mobile.push.GcmSenderId"), new PushDeviceTarget());
        return PushManager.instance;
    }

    /** Waits until the push SDK's calls under way have ended: their results are then posted to the main looper. */
    public static void awaitSdkTasks() throws Exception {
        PushUtil.executeTask(() -> null, null, null).get();
    }

    public static void registerLauncher(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(LAUNCHER, filter);
    }
}
