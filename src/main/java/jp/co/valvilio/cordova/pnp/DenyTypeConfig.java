package jp.co.valvilio.cordova.pnp;

import com.valvilio.tech.mobile.push.PushManager;
import com.valvilio.tech.mobile.push.model.FilterType;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges PushManager deny-type calls, converting between JSON objects and FilterType maps.
 */
class DenyTypeConfig {
    private PushManager pushManager;

    DenyTypeConfig(PushManager pushManager) {
        this.pushManager = pushManager;
    }

    /**
     * Updates user's filter type preferences to server.
     *
     * @param typesJson {@link JSONObject} user's filter type preferences, keyed by the type
     *                  identifier with integer {@link FilterType} values.
     * @param errorListener {@link DenyTypesErrorListener} error listener when updating
     *                {@link DenyTypes}.
     */
    public void setDenyTypes(JSONObject typesJson, String accessToken,
                             SetDenyTypesListener successListener, DenyTypesErrorListener errorListener) {
        DenyTypes types;
        // Input is parsed before the server call, so malformed JSON or an unknown type value goes
        // to errorListener and no request is sent.
        try {
            types = new DenyTypes(typesJson);
        } catch (IllegalArgumentException | JSONException e) {
            errorListener.onError(e.getMessage());
            return;
        }
        // The SDK error's message is forwarded as is and may be null.
        pushManager.setDenyType(accessToken, types.toMap(),
                successListener::onSuccess, e -> errorListener.onError(e.getMessage()));
    }

    /**
     * Gets user's current filter type preferences from the server.
     *
     * @param errorListener {@link DenyTypesErrorListener} error listener when fetching
     *                the deny types.
     */
    public void getDenyTypes(String accessToken, GetDenyTypesListener successListener,
                             DenyTypesErrorListener errorListener) {
        pushManager.getDenyType(accessToken, types -> {
            // A conversion failure is routed to errorListener, so exactly one listener fires per
            // call.
            try {
                successListener.onSuccess(new DenyTypes(types).toJSONObject());
            } catch (JSONException e) {
                errorListener.onError(e.getMessage());
            }
        }, e -> errorListener.onError(e.getMessage()));
    }

    interface GetDenyTypesListener {
        void onSuccess(JSONObject denyTypes);
    }

    interface SetDenyTypesListener {
        void onSuccess();
    }

    interface DenyTypesErrorListener {
        void onError(String message);
    }
}
