// Stand-in for the old reward SDK's settings (vendor internals, not served): values from the manifest meta-data jp.co.valvilio.reward.rewardsdk.<key>.
package jp.co.valvilio.reward.rewardsdk.c.a;

import android.os.Bundle;

public class b {
    private static b instance;
    private Bundle metaData;

    public static synchronized b d() {
        if (instance == null) {
            instance = new b();
        }
        return instance;
    }

    public void a(Bundle metaData) {
        this.metaData = metaData;
    }

    /** The setting, or null when the manifest gives none. */
    public String a(String key) {
        return metaData == null ? null : metaData.getString("jp.co.valvilio.reward.rewardsdk." + key);
    }
}
