/*
 * Fetches dynamic configuration JSON with a GET from a fixed staging or production address chosen
 * by Builder. It extends BaseRequest directly, so no token or domain is applied. Unlike the banner
 * request, it checks the body for an API error before mapping it to MOSConfigResponse.
 */
package jp.co.valvilio.sdtd.pointcard.sdk.api.io;

import androidx.annotation.NonNull;

import auto.parcelgson.gson.AutoParcelGsonTypeAdapterFactory;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.MOSConfigResponse;

class MOSConfigRequest extends BaseRequest<MOSConfigResponse> {
    /**
     * Private, so the address is always chosen by Builder.
     */
    private MOSConfigRequest(String url, Response.Listener<MOSConfigResponse> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        setMethod(Request.Method.GET);
        setUrl(url);
    }

    @Override
    protected MOSConfigResponse parseResponse(String response) throws JsonSyntaxException, VolleyError {
        final JsonParser parser = new JsonParser();
        final JsonObject rootObject = parser.parse(response).getAsJsonObject();
        // Runs the same error check as the token requests before Gson mapping.
        RequestUtils.checkJsonError(rootObject);
        final Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new AutoParcelGsonTypeAdapterFactory())
                .create();
        return gson.fromJson(rootObject, MOSConfigResponse.class);
    }

    public static class Builder {
        @NonNull
        public MOSConfigRequest build(RPCSDKClient client, Response.Listener<MOSConfigResponse> listener, Response.ErrorListener errorListener) {
            final String url;
            if (client.getStaging()) {
                url = RPCSDKClient.DYNAMIC_CONFIGS_URL_STG;
            } else {
                url = RPCSDKClient.DYNAMIC_CONFIGS_URL_PROD;
            }
            return new MOSConfigRequest(url, listener, errorListener);
        }
    }
}
