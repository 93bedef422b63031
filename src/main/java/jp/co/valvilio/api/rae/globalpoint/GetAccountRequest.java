/*
 * GET request for the signed-in user's GlobalPoint account. The base constructor first takes the
 * domain and the OAuth token from the client. This constructor then sets the method, the path and
 * the mallId query parameter. The response body is checked for a GlobalPoint error object before
 * Gson maps it onto GetAccountResult.
 */
package jp.co.valvilio.api.rae.globalpoint;

import auto.parcelgson.gson.AutoParcelGsonTypeAdapterFactory;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.core.TokenableRequest;
import jp.co.valvilio.api.rae.globalpoint.model.GetAccountResult;

/**
 * Retrieves details of the authenticated user's global point balances.
 */
class GetAccountRequest extends GlobalPointBaseRequest implements TokenableRequest {

    public GetAccountRequest(GlobalPointClient client,
                             Response.Listener listener,
                             Response.ErrorListener errorListener) {
        super(client, listener, errorListener);
        setMethod(Request.Method.GET);
        setUrlPath(GlobalPointClient.PATH_GLOBALPOINT_GET_ACCOUNT);
        // The mall ID is never null here, because GlobalPointClient.Builder.build() refuses to
        // build without one.
        setQueryParam("mallId", client.getMallId());
    }

    protected GetAccountResult parseResult(final String jsonString) throws GlobalPointException {
        final JsonObject obj = new JsonParser().parse(jsonString).getAsJsonObject();
        // A body that holds both "error" and "error_description" throws GlobalPointException and
        // is not mapped.
        RequestUtils.checkError(obj);
        // The AutoParcelGson factory lets Gson build the AutoParcel-generated result type. A new
        // Gson is built on each call.
        final GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapterFactory(new AutoParcelGsonTypeAdapterFactory());
        return gsonBuilder.create().fromJson(obj, GetAccountResult.class);
    }

    @Override
    protected Object parseResponse(final String response) throws GlobalPointException {
        return parseResult(response);
    }
}
