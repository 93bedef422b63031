/*
 * Bridges Cordova JavaScript calls to the ping service. initialize builds Config, a PingClient
 * configured with the app id and version, and a Pinger. execute sends the ping action to a Pinger
 * request whose result goes back through the caller's callback. Because the Pinger keeps only one
 * request, a new ping cancels the previous one, and onDestroy cancels any request still running.
 */
package jp.co.valvilio.cordova.ping;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.valvilio.tech.mobile.ping.PingClient;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is used as a bridge between Cordova and the ping client.
 *
 */
public class RakutenPing extends CordovaPlugin {

    private Context context;
    private Config config;
    private PingClient pingClient;
    private Pinger pinger;

    public RakutenPing() {
    }

    /**
     * Takes already built collaborators; context remains null.
     */
    @VisibleForTesting
    RakutenPing(Config config, PingClient pingClient, Pinger pinger) {
        this.config = config;
        this.pingClient = pingClient;
        this.pinger = pinger;
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // The application context is used, not the activity, so the config and the client do not
        // hold on to the activity.
        context = cordova.getActivity().getApplicationContext();
        config = new Config(context);
        pingClient =
                PingPluginUtil.getPingClient(config, new PingClient.Builder(context));
        pinger = new Pinger(pingClient);
    }

    @Override
    public boolean execute(String action, JSONArray args,
                           CallbackContext callbackContext) {
        // Returning false makes Cordova treat the call as an invalid action.
        if (!Actions.hasValue(action)) {
            return false;
        }

        // valueOf is safe at this point because hasValue has already confirmed that the name
        // matches.
        switch (Actions.valueOf(action)) {
            case ping:
                createPingRequest(callbackContext);
                break;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending ping when the plugin is torn down.
        pinger.cancel();
    }

    /**
     * Sets ping response listener and ping request.
     *
     * @param callbackContext
     */
    private void createPingRequest(final CallbackContext callbackContext) {
        Pinger.ResponseListener responseListener = new Pinger.ResponseListener() {

            @Override
            public void onSuccess(JSONObject result) {
                callbackContext.success(result);
            }

            @Override
            public void onError(Exception error) {
                // The JavaScript error callback receives only the exception message, which may be
                // null.
                callbackContext.error(error.getMessage());
            }
        };
        pinger.sendPing(responseListener);
    }
}
