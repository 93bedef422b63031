/*
 * Supplies the ping endpoint, key and debugging flag from the app manifest's meta-data, which the
 * constructor reads once.
 */
package com.valvilio.tech.mobile.ping;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class AppPingManifestConfig implements PingInitProvider.AppPing {

    /**
     * Starts empty, so when the manifest has no meta-data or the package lookup fails, the getters
     * return their defaults: "" for the endpoint and key, and false for debugging.
     */
    private Bundle metaData = new Bundle();

    public AppPingManifestConfig(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                this.metaData = metaData;
            }
        } catch (PackageManager.NameNotFoundException ignore) { /* ignore */ }
    }


    @Override
    public String endpoint() {
        return metaData.getString("com.valvilio.tech.mobile.ping.endpoint", "");
    }

    @Override
    public String key() {
        return metaData.getString("com.valvilio.tech.mobile.ping.key", "");
    }

    @Override
    public boolean isDebugging() {
        return metaData.getBoolean("com.valvilio.tech.mobile.ping.debugging", false);
    }
}
