package jp.co.valvilio.cordova.pnp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.valvilio.tech.mobile.push.PushManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Register and unregister share one in-flight future, so only one of them can run at a time.
 */
public class PnpRegistry {
    private static final String ERROR_REQUEST_IN_PROGRESS = "Request is already in progress.";

    private PushManager pushManager;
    /**
     * Holds the future from the last SDK call, or null before the first call.
     */
    private Future runningFuture;

    PnpRegistry() {
        // The default constructor uses the shared PushManager instance.
        this(PushManager.instance());
    }

    @VisibleForTesting
    PnpRegistry(PushManager pushManager) {
        this.pushManager = pushManager;
    }

    /**
     * Registers the device for push notification.
     *
     * @param params {@link JSONObject} additional optional registration parameters, provide an
     *               empty JSONObject if none is required.
     * @param userId {@link String} user ID.
     * @param errorListener {@link RegistrationErrorListener} called in the event of an error.
     */
    public void register(JSONObject params, @Nullable String userId, String accessToken,
                         RegisterListener successListener,
                         RegistrationErrorListener errorListener) {
        // A request is rejected while the previous register or unregister is not done. A
        // completed, failed or cancelled future allows a new one.
        if (runningFuture != null && !runningFuture.isDone()) {
            errorListener.onError(ERROR_REQUEST_IN_PROGRESS);
            return;
        }

        // An empty params object is passed to the SDK as null rather than an empty map.
        Map <String, String> parameters = null;
        // params must be non-null. Pass an empty JSONObject when there are no parameters.
        if (params.length() != 0) {
            try {
                parameters = convertJsonToMap(params);
            } catch (JSONException e) {
                errorListener.onError(e.getMessage());
                return;
            }
        }

        // A null userId selects the SDK overload without a user ID.
        if (userId == null) {
            runningFuture = pushManager.register(accessToken, parameters,
                    successListener::onSuccess, e -> errorListener.onError(e.getMessage()));
        } else {
            runningFuture = pushManager.register(accessToken, userId,  parameters,
                    successListener::onSuccess, e -> errorListener.onError(e.getMessage()));
        }
    }

    /**
     * Unregisters the device from receiving push notification.
     *
     * @param accessToken {@link String} The RAE access token, this is required by the SDK.
     * @param errorListener {@link RegistrationErrorListener} called in the event of an error.
     */
    public void unregister(String accessToken, UnregisterListener successListener,
                           RegistrationErrorListener errorListener) {
        if (runningFuture != null && !runningFuture.isDone()) {
            errorListener.onError(ERROR_REQUEST_IN_PROGRESS);
            return;
        }
        runningFuture = pushManager.unregister(accessToken, successListener::onSuccess,
                e -> errorListener.onError(e.getMessage()));
    }

    private Map<String, String> convertJsonToMap(JSONObject json)
            throws JSONException {
        Map<String, String> map = new HashMap<>();
        Iterator<String> jsonIterator = json.keys();
        while (jsonIterator.hasNext()) {
            String key = jsonIterator.next();
            // getString stores non-string values such as numbers and booleans in their string
            // form.
            map.put(key, json.getString(key));
        }
        return map;
    }

    interface RegisterListener {
        void onSuccess(@NonNull String registrationToken);
    }

    interface UnregisterListener {
        void onSuccess();
    }

    interface RegistrationErrorListener {
        void onError(String errorText);
    }
}
