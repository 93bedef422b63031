/*
 * Parses the supported-malls configuration reply into GMSupportedMalls. The endpoint is rooted at
 * Config.MOS_DOMAIN plus a fixed configurations path.
 */
package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.globalmall.Config;
import jp.co.valvilio.api.globalmall.GMBaseRequest;
import jp.co.valvilio.api.globalmall.model.GMSupportedMalls;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * Class represents the Get Malls Request on MOS.
 * 
 */
public class GMGetMallsRequest extends GMBaseRequest {

    private static final String TAG = GMGetMallsRequest.class.getSimpleName();
    private static final String MOS_SUBSCRIPTION_KEY = "subscription-key";
    
    /**
     * The base endpoint for this API
     */
    private static final String BASE_URL = Config.MOS_DOMAIN
            + "/configurations/pandora/";

    @Override
    protected Object parseBody(String response) throws JSONException {
        return parseSupportedMalls(response);
    }

    /**
     * Two-step parse. org.json requires the body to be a JSON object and throws JSONException
     * otherwise, then Gson maps that object's text, replacing the placeholder result.
     */
    protected GMSupportedMalls parseSupportedMalls(String body) throws JSONException {
        GMSupportedMalls result = new GMSupportedMalls();
        JSONObject obj = new JSONObject(body);
        Gson gson = new Gson();

        result = gson.fromJson(obj.toString(),
                GMSupportedMalls.class);
        return result;
    }
}
