// Stand-in for the old reward SDK's app-code reader (vendor internals, not served): the app code from the manifest meta-data jp.co.valvilio.reward.rewardsdk.AppCode.
package jp.co.valvilio.reward.rewardsdk.b;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class b {
    static final String APP_CODE = "jp.co.valvilio.reward.rewardsdk.AppCode";
    private static b instance;
    private String appCode = "";

    public static synchronized b c(Context context) {
        if (instance == null) {
            instance = new b();
            instance.a(context);
        }
        return instance;
    }

    /** Reads the app code (and the SDK's other settings) from the manifest. */
    public void a(Context context) {
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
            // no manifest entry: no app code
        }
        String code = metaData == null ? null : metaData.getString(APP_CODE);
        appCode = code == null ? "" : code;
        jp.co.valvilio.reward.rewardsdk.c.a.b.d().a(metaData);
    }

    public String a() {
        return appCode;
    }

    /** An app code is valid when one is given. */
    public static boolean b(String code) {
        return code != null && !code.trim().isEmpty();
    }
}
