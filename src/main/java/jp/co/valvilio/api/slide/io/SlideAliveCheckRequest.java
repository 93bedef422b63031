/*
 * Maps an alive-check reply to SlideAliveCheckResult once the body parses as a JSON object, passes
 * the shared validator and holds a results key. Unlike its sibling requests it does not implement
 * TokenableRequest, and its Builder has no fields.
 */
package jp.co.valvilio.api.slide.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.slide.model.SlideAliveCheckResult;
import jp.co.valvilio.api.slide.util.SlideJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SlideAliveCheckRequest extends BaseRequest {

    public static class Builder {
    }

    /**
     * Protected and passes null for every BaseRequest constructor argument.
     */
    protected SlideAliveCheckRequest() {
        super(null, null, null);
    }

    @Override
    protected Object parseBody(String jsonBody) throws VolleyError, JSONException {
        return parseAliveCheckResult(jsonBody);
    }

    protected SlideAliveCheckResult parseAliveCheckResult(String jsonBody)
            throws VolleyError, JSONException {
        Gson gson = new Gson();
        JSONObject jsonObj = new JSONObject(jsonBody);
        {//Json validation
            SlideJsonUtils.validateJson(jsonObj);
            // A missing results key raises a VolleyError with a fixed message; a null value under
            // that key does not.
            if(!jsonObj.has("results")){
                throw new VolleyError("Invalid response format");
            }
        }
        // Gson reads the text of the parsed JSONObject instead of the raw body; both carry the
        // same fields for a valid object.
        return gson.fromJson(jsonObj.toString(), SlideAliveCheckResult.class);
    }
}
