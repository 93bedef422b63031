/*
 * Builds a configured PingClient and runs pings through a PingManager given at construction plus a
 * Pinger and Config supplied later. The static getPingClient copies the app id and version from a
 * Config into a builder and switches the ping URL when staging is set. initialize must be called
 * before ping or cancelRequests, because both dereference the fields it sets.
 */
package jp.co.valvilio.cordova.ping;

import android.app.Activity;

import jp.co.valvilio.sdtd.ping.PingClient;
import jp.co.valvilio.sdtd.ping.PingManager;

public class PingPluginManager {

    private PingManager mPingManagerInstance;
    private Pinger mPinger;
    private Config mConfig;

    PingPluginManager(PingManager pingManagerInstance) {
        mPingManagerInstance = pingManagerInstance;
    }

    public void initialize(Pinger pinger, Config config) {
        mPinger = pinger;
        mConfig = config;
    }

    public static PingClient getPingClient(Config config,
                                           PingClient.Builder builder) throws NullConfigValueException {

        String appId = config.getAppId();
        String appVersion = config.getAppVersion();
        if (appId == null || appVersion == null) {
            throw new NullConfigValueException();
        }
        builder.applicationId(appId)
            .applicationVersion(appVersion);
        if (config.isStaging()) {
            builder.pingUrl("https://api.apps.global.example/stg/ping");
        }
        return builder.build();
    }

    public void ping(Activity activity, Pinger.ResponseListener responseListener) {
        // When forced updates are handled, the manager connects to the activity and enables
        // auto-connect before the ping is sent.
        if (mConfig.shouldHandleForceUpdates()) {
            mPingManagerInstance.connect(activity);
            mPingManagerInstance.autoConnect();
        }
        mPinger.sendPing(responseListener);
    }

    public void cancelRequests() {
        mPinger.cancel();
    }

    static class NullConfigValueException extends Exception {
    }
}
