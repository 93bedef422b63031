package jp.co.valvilio.cordova.ping;

import com.valvilio.tech.mobile.ping.PingClient;

/**
 * Util class for ping Cordova plugin.
 */

public class PingPluginUtil {

    /**
     * Builds a ping client configured with the app id and app version.
     */
    public static PingClient getPingClient(Config config, PingClient.Builder pingBuilder) {

        String appId = config.getAppId();
        String appVersion = config.getAppVersion();

        pingBuilder.applicationId(appId).applicationVersion(appVersion);

        return pingBuilder.build();
    }
}
