/*
 * Fetches interests for a given Language and maps the reply to SlideResourceInterestsResult.
 * parseBody hands off to parseResourceInterestsResult, which requires a JSON object that passes
 * the shared validator and has a results key. Gson then maps the parsed object's text; text that
 * is not an object fails earlier with JSONException.
 */
package jp.co.valvilio.api.slide.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.slide.model.SlideResourceInterestsResult;
import jp.co.valvilio.api.slide.model.type.Language;
import jp.co.valvilio.api.slide.util.SlideJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SlideResourceInterestsRequest extends BaseRequest implements TokenableRequest {

    /**
     * Protected, so construction stays within this package or subclasses; all BaseRequest
     * constructor arguments are null.
     */
    protected SlideResourceInterestsRequest() {
        super(null, null, null);
    }

    @Override
    protected Object parseBody(String jsonBody) throws VolleyError, JSONException {
        return parseResourceInterestsResult(jsonBody);
    }

    protected SlideResourceInterestsResult parseResourceInterestsResult(String jsonBody)
            throws VolleyError, JSONException {
        Gson gson = new Gson();
        JSONObject jsonObj = new JSONObject(jsonBody);
        {
            //Json validation
            SlideJsonUtils.validateJson(jsonObj);
            // Checks only for the key, so results set to JSON null still passes.
            if (!jsonObj.has("results")) {
                throw new VolleyError("Invalid response format");
            }
        }
        // Gson input is the JSONObject's text rather than the raw body.
        return gson.fromJson(jsonObj.toString(), SlideResourceInterestsResult.class);
    }

    public static class Builder {
        /**
         * The language is held as the Language type, not a string.
         */
        Language language;
        String accessToken;
    }
}
