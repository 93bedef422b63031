/*
 * Reads the ping plugin's settings from the application's manifest meta-data once, at
 * construction, and serves them through the PingCordova getters, with defaults for any key that is
 * absent.
 */
package jp.co.valvilio.cordova.ping;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class PingCordovaManifestConfig implements Config.PingCordova {

    /**
     * Starts as an empty Bundle, so every getter returns its default when the package lookup fails
     * or the manifest declares no meta-data.
     */
    private Bundle metaData = new Bundle();

    public PingCordovaManifestConfig(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                metaData = ai.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
    }

    @Override
    public String appId() {
        // An absent key gives an empty string; Config then trims whatever value is returned.
        return metaData.getString("jp.co.valvilio.cordova.ping.APP_ID", "");
    }

    @Override
    public String appVersion() {
        return metaData.getString("jp.co.valvilio.cordova.ping.APP_VERSION", "");
    }

    @Override
    public boolean isStaging() {
        // An absent key or a non-boolean value gives false.
        return metaData.getBoolean("jp.co.valvilio.cordova.ping.STAGING", false);
    }

    @Override
    public boolean isAuto() {
        return metaData.getBoolean("jp.co.valvilio.cordova.ping.HANDLE_FORCE_UPDATES", false);
    }
}
