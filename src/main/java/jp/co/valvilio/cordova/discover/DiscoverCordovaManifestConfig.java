/*
 * Reads the discover settings from the application's manifest meta-data once, at construction, and
 * serves them through the config interface with fixed defaults.
 */
package jp.co.valvilio.cordova.discover;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class DiscoverCordovaManifestConfig implements Config.DiscoverCordova {
    /**
     * Starts as an empty Bundle so the getters never read from null; it is replaced only when the
     * package manager returns meta-data.
     */
    private Bundle metaData;

    {
        metaData = new Bundle();
    }

    public DiscoverCordovaManifestConfig(Context context) {
        try {
            // If the lookup fails or the app has no meta-data, the empty Bundle stays, so each
            // string getter returns its empty-string default and staging returns false.
            final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                metaData = applicationInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    @Override
    public String appName() {
        return metaData.getString("jp.co.valvilio.cordova.discover.APP_NAME", "");
    }

    @Override
    public String appRevision() {
        return metaData.getString("jp.co.valvilio.cordova.discover.APP_REVISION", "");
    }

    @Override
    public String serviceId() {
        return metaData.getString("jp.co.valvilio.cordova.discover.SERVICE_ID", "");
    }

    @Override
    public String subscriptionKey() {
        return metaData.getString("jp.co.valvilio.cordova.discover.SUBSCRIPTION_KEY", "");
    }

    @Override
    public boolean staging() {
        return metaData.getBoolean("jp.co.valvilio.cordova.discover.STAGING", false);
    }
}
