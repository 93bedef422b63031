/*
 * Exposes the ping plugin's settings through a PingCordovaManifestConfig built from the app's
 * context, and trims surrounding whitespace from the string values. The nested PingCordova
 * interface ties each getter to a manifest meta-data key under a shared prefix through MetaData
 * annotations.
 */
package jp.co.valvilio.cordova.ping;

import android.content.Context;

import com.valvilio.tech.mobile.manifestconfig.annotations.MetaData;

public class Config {

    private static final String PREFERENCE_PREFIX = "jp.co.valvilio.cordova.ping.";
    private static final String APP_ID = PREFERENCE_PREFIX + "APP_ID";
    private static final String APP_VERSION = PREFERENCE_PREFIX + "APP_VERSION";
    private static final String STAGING = PREFERENCE_PREFIX + "STAGING";
    private static final String AUTO = PREFERENCE_PREFIX + "HANDLE_FORCE_UPDATES";

    private PingCordovaManifestConfig config;

    Config(Context context) {
        this.config = new PingCordovaManifestConfig(context);
    }

    public String getAppId() {
        return config.appId().trim();
    }

    public String getAppVersion() {
        return config.appVersion().trim();
    }

    public boolean isStaging() {
        return config.isStaging();
    }

    public boolean shouldHandleForceUpdates() {
        return config.isAuto();
    }

    /**
     * PingCordovaManifestConfig reads its keys as literal strings, not through these constants, so
     * a renamed key must be changed in both places.
     */
    interface PingCordova {

        @MetaData(key = APP_ID)
        String appId();

        @MetaData(key = APP_VERSION)
        String appVersion();

        @MetaData(key = STAGING)
        boolean isStaging();

        @MetaData(key = AUTO)
        boolean isAuto();
    }
}
