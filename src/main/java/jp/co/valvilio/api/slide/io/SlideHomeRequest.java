package jp.co.valvilio.api.slide.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.slide.model.SlideHomeResult;
import jp.co.valvilio.api.slide.util.SlideJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class requests retrieval of the Home information.
 */
public class SlideHomeRequest extends BaseRequest implements TokenableRequest {

    protected SlideHomeRequest() {
        super(null, null, null);
    }

    /**
     * This method expects a valid json response from the home API. If the response does not have
     * any valid content within "results", an exception will be thrown.
     */
    @Override
    protected Object parseBody(String jsonBody) throws VolleyError, JSONException {
        // Delegates to the typed parser, which returns a SlideHomeResult under the Object
        // signature.
        return parseHomeResult(jsonBody);
    }

    protected SlideHomeResult parseHomeResult(String jsonBody)
            throws VolleyError, JSONException {
        // A new Gson is built on every parse; no instance is shared between requests.
        Gson gson = new Gson();
        JSONObject jsonObj = new JSONObject(jsonBody);
        {   //Json validation
            SlideJsonUtils.validateJson(jsonObj);
            // Only the presence of results is checked here, not its contents.
            if(!jsonObj.has("results")){
                throw new VolleyError("Invalid response format");
            }
        }
        return gson.fromJson(jsonBody, SlideHomeResult.class);
    }

    public static class Builder {
        /**
         * The Builder holds only the access token.
         */
        String accessToken;
    }
}
