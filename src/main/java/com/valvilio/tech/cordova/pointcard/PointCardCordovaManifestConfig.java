/*
 * Reads the point card plug-in's app id, app key and base URL from the application's manifest
 * meta-data. The Bundle is fetched once, at construction, and each getter then reads from it.
 */
package com.valvilio.tech.cordova.pointcard;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the point card plug-in's settings from the application's manifest meta-data.
 */
public final class PointCardCordovaManifestConfig implements Config.PointCardCordova {

    /**
     * Starts empty and is replaced only when the manifest has meta-data, so the getters never see
     * a null Bundle.
     */
    private Bundle metaData = new Bundle();

    public PointCardCordovaManifestConfig(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                metaData = ai.metaData;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    @Override
    public String appId() {
        // A missing key yields the given default instead of null.
        return metaData.getString("com.valvilio.tech.cordova.pointcard.APP_ID", "");
    }

    @Override
    public String appKey() {
        return metaData.getString("com.valvilio.tech.cordova.pointcard.APP_KEY", "");
    }

    @Override
    public String baseUrl() {
        return metaData.getString("com.valvilio.tech.cordova.pointcard.BASE_URL", "");
    }
}
