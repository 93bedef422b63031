/*
 * Makes the Volley GET for the service campaign list. The Builder picks the staging or production
 * address from the client's flag and calls the private constructor with the listeners.
 * parseResponse turns the body text into an RPCServiceCampaignResponse with Gson.
 */
package jp.co.valvilio.sdtd.pointcard.sdk.api.io;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.RPCServiceCampaignResponse;

/**
 * GETs the service campaign list JSON (staging or production address) and parses it.
 */
class RPCServiceCampaignRequest extends BaseRequest<RPCServiceCampaignResponse> {

    /**
     * The constructor is private, so each instance comes from the Builder with a chosen address.
     */
    private RPCServiceCampaignRequest(String url, Response.Listener<RPCServiceCampaignResponse> listener,
                                      Response.ErrorListener errorListener) {
        super(listener, errorListener);
        setMethod(Request.Method.GET);
        setUrl(url);
    }

    @Override
    protected RPCServiceCampaignResponse parseResponse(String response) throws Exception {
        // The text is parsed to a JsonElement first, so malformed JSON throws here. A body of the
        // literal null gives a null result.
        return new Gson().fromJson(JsonParser.parseString(response), RPCServiceCampaignResponse.class);
    }

    public static class Builder {
        @NonNull
        public RPCServiceCampaignRequest build(RPCSDKClient client, Response.Listener<RPCServiceCampaignResponse> listener,
                                               Response.ErrorListener errorListener) {
            // When getStaging() is true the request uses CAMPAIGNS_URL_STG; otherwise it uses
            // CAMPAIGNS_URL_PROD.
            String url = client.getStaging() ? RPCSDKClient.CAMPAIGNS_URL_STG : RPCSDKClient.CAMPAIGNS_URL_PROD;
            return new RPCServiceCampaignRequest(url, listener, errorListener);
        }
    }
}
