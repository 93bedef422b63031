/*
 * Common base for the SMS-auth API calls: the constructor fills in the domain, the OAuth2
 * Authorization header, four device and app body parameters and a 5-second single-attempt timeout.
 * Subclasses then add the HTTP method, path and their own field. Replies are parsed with a custom
 * Gson deserializer into SmsAuthDto. Non-SUCCESS replies and every network error are also reported
 * to the tracker held by SmsAuthManager.INSTANCE, after the normal listeners have been called.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.api.core.TokenableRequest;

abstract class SmsAuthRequest extends BaseRequest<SmsAuthDto> implements TokenableRequest {

    private static final String APP_ID = "app_id";
    private static final String APP_KEY = "app_key";
    private static final String APP_VER = "app_ver";
    private static final String DEVICE_ID = "device_id";

    /**
     * Every getter on client is read here once, so the values are fixed for the life of this
     * request.
     */
    SmsAuthRequest(@NonNull SmsAuthClient client,
                   @Nullable Response.Listener<SmsAuthDto> listener,
                   @Nullable Response.ErrorListener errorListener) {

        super(listener, errorListener);

        setDomain(client.getDomain());
        // Goes through the setToken override below, so the header becomes "OAuth2 " followed by
        // the token.
        setToken(client.getAccessToken());
        setBodyParam(APP_ID, client.getAppId());
        setBodyParam(APP_KEY, client.getAppKey());
        setBodyParam(APP_VER, client.getAppVersion());
        setBodyParam(DEVICE_ID, client.getDeviceId());

        // Configure time-out value
        int timeoutInMillis = 5000; // 5 seconds
        // Zero retries means one attempt that fails after 5000 ms; the backoff multiplier only
        // matters when retries happen.
        setRetryPolicy(new DefaultRetryPolicy(timeoutInMillis, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * result_status and result_detail are read as objects holding a "value" field: a missing
     * "value" gives null, and a missing object leaves the field unset. lock_countdown defaults to
     * 0 and lock_type to "".
     */
    private JsonDeserializer<SmsAuthDto> smsAuthDtoJsonDeserializer = new JsonDeserializer<SmsAuthDto>() {
        @Override
        public SmsAuthDto deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            JsonObject jsonObject = json.getAsJsonObject();
            SmsAuthDto response = new SmsAuthDto();

            if (jsonObject.has("result_status")) {
                JsonObject resultStatus = jsonObject.getAsJsonObject("result_status");
                response.setResultStatus(resultStatus.has("value") ? resultStatus.get("value").getAsString() : null);
            }
            if (jsonObject.has("result_detail")) {
                JsonObject resultDetail = jsonObject.getAsJsonObject("result_detail");
                response.setResultDetails(resultDetail.has("value") ? resultDetail.get("value").getAsString() : null);
            }

            // Starts as null, and an empty auth_status keeps it null, which the presenter turns
            // into the generic error.
            response.setAuthStatus(null);
            if (jsonObject.has("auth_status")) {
                if (!jsonObject.get("auth_status").getAsString().isEmpty()) {
                    response.setAuthStatus(jsonObject.get("auth_status").getAsString());
                }
            }
            response.setLockCountdown(jsonObject.has("lock_countdown") ? jsonObject.get("lock_countdown").getAsInt() : 0);
            response.setLockType(jsonObject.has("lock_type") ? jsonObject.get("lock_type").getAsString() : "");

            return response;
        }
    };

    @Override
    protected SmsAuthDto parseResponse(String response) throws Exception {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(SmsAuthDto.class, smsAuthDtoJsonDeserializer);
        Gson gson = gsonBuilder.create();
        return gson.fromJson(response, SmsAuthDto.class);
    }

    @Override
    public void deliverResponse(SmsAuthDto response) {
        // The listener runs first, then tracking. A null result status also counts as non-SUCCESS
        // and is reported.
        super.deliverResponse(response);
        if (response != null && !"SUCCESS".equals(response.getResultStatus())) {
            SmsAuthManager.INSTANCE.getTracker().errorApi(getUrl(), response.getResultStatus());
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        // Every Volley error is reported, including timeouts and 503 replies.
        SmsAuthManager.INSTANCE.getTracker().errorNetwork(getUrl(), error);
    }

    @Override
    public void setToken(Object token) {
        setHeader("Authorization", "OAuth2 " + token);
    }
}
