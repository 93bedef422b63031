/*
 * Asks for the point grant status of an ad and maps the JSON reply to
 * SlideAdPointGrantStatusResult. parseBody hands off to parsePointGrantStatusResult, which rejects
 * text that is not a JSON object, runs the shared validator and throws a VolleyError when results
 * is absent, then lets Gson map the raw body.
 */
package jp.co.valvilio.api.slide.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.slide.model.SlideAdPointGrantStatusResult;
import jp.co.valvilio.api.slide.util.SlideJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SlideAdPointGrantStatusRequest extends BaseRequest implements TokenableRequest {

    /**
     * Protected, so only classes in this package or subclasses can create it; all three
     * BaseRequest constructor arguments are null.
     */
    protected SlideAdPointGrantStatusRequest() {
        super(null, null, null);
    }

    @Override
    protected Object parseBody(String jsonBody) throws VolleyError, JSONException {
        return parsePointGrantStatusResult(jsonBody);
    }

    protected SlideAdPointGrantStatusResult parsePointGrantStatusResult(String jsonBody)
            throws VolleyError, JSONException {
        Gson gson = new Gson();
        JSONObject jsonObj = new JSONObject(jsonBody);
        {   //Json validation
            SlideJsonUtils.validateJson(jsonObj);
            // Only the key's presence is tested, so a results value of JSON null still passes.
            if(!jsonObj.has("results")){
                throw new VolleyError("Invalid response format");
            }
        }
        // Gson maps the original body text, not the JSONObject built above.
        return gson.fromJson(jsonBody, SlideAdPointGrantStatusResult.class);
    }

    public static class Builder {
        /**
         * The ad id is held as a Long here, while the favorite request keeps its ad id as a
         * String.
         */
        private Long adId;
        private String accessToken;
    }
}
