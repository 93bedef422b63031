/*
 * Fetches the banner list with a GET and maps the JSON body to BannerListResponse through Gson.
 * Builder picks the staging or production address from the client's staging flag. The class
 * extends BaseRequest directly, so it sets no domain or Authorization header. Unlike the other
 * parsers here, it does not call RequestUtils.checkJsonError, so an error body is mapped as it is.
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
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.BannerListResponse;

import org.json.JSONException;

@SuppressWarnings("WeakerAccess")
class BannerListRequest extends BaseRequest<BannerListResponse> {

    /**
     * Private, so instances come only from Builder.
     */
    private BannerListRequest(int method, String url, Response.Listener<BannerListResponse> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        setUrl(url);
        setMethod(method);
    }

    @Override
    public BannerListResponse parseResponse(String response) throws JsonSyntaxException, JSONException, VolleyError {
        final JsonParser parser = new JsonParser();
        // getAsJsonObject throws IllegalStateException if the body is valid JSON but not an
        // object.
        final JsonObject rootObject = parser.parse(response).getAsJsonObject();

        // The AutoParcel factory lets Gson build the model classes.
        final Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new AutoParcelGsonTypeAdapterFactory())
                .create();
        return gson.fromJson(rootObject, BannerListResponse.class);
    }

    public static class Builder {
        @NonNull
        public BannerListRequest build(RPCSDKClient client, Response.Listener<BannerListResponse> listener, Response.ErrorListener errorListener) {
            final String url;
            // Only the staging flag is read from the client; its domain and token are not used.
            if (client.getStaging()) {
                url = RPCSDKClient.BANNER_URL_STG;
            } else {
                url = RPCSDKClient.BANNER_URL_PROD;
            }
            return new BannerListRequest(Request.Method.GET, url, listener, errorListener);
        }
    }
}
