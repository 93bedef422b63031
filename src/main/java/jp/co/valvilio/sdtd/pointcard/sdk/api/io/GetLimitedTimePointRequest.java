/*
 * Sends an authenticated GET for limited-time points. The base class sets the client's domain and
 * the Authorization header, and this constructor adds the method and path. parseResponse checks
 * the JSON for an API error before mapping it to GetLimitedTimePointResult.
 */
package jp.co.valvilio.sdtd.pointcard.sdk.api.io;

import auto.parcelgson.gson.AutoParcelGsonTypeAdapterFactory;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.core.TokenableRequest;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.GetLimitedTimePointResult;

class GetLimitedTimePointRequest extends RPCSDKBaseRequest<GetLimitedTimePointResult> implements TokenableRequest {
    public GetLimitedTimePointRequest(RPCSDKClient rpcsdkClient, Response.Listener<GetLimitedTimePointResult> listener, Response.ErrorListener errorListener) {
        super(rpcsdkClient, listener, errorListener);
        setMethod(Request.Method.GET);
        setUrlPath(RPCSDKClient.PATH_GET_LIMITED_TIME_POINT);
    }

    @Override
    protected GetLimitedTimePointResult parseResponse(String response) throws JsonSyntaxException, VolleyError {
        final JsonParser parser = new JsonParser();
        final JsonObject rootObject = parser.parse(response).getAsJsonObject();
        // Runs before mapping so an error body is reported through checkJsonError rather than
        // turned into a result object.
        RequestUtils.checkJsonError(rootObject);
        // Registers the AutoParcel factory so Gson can build the result model.
        final Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new AutoParcelGsonTypeAdapterFactory())
                .create();
        return gson.fromJson(rootObject, GetLimitedTimePointResult.class);
    }
}
