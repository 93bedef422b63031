/*
 * Fetches points information and maps the JSON reply to SlidePointsInfoResult. parseBody passes
 * the text to parsePointsInfoResult, which requires a JSON object that passes the shared validator
 * and holds results, then has Gson build the result from the parsed object's text. Failures
 * surface as JSONException for text that is not an object and VolleyError for a missing key.
 */
package jp.co.valvilio.api.slide.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.slide.model.SlidePointsInfoResult;
import jp.co.valvilio.api.slide.util.SlideJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class requests retrieval of the points information.
 */
public class SlidePointsInfoRequest extends BaseRequest implements TokenableRequest {

    /**
     * Protected, so creation is limited to this package and subclasses; every BaseRequest
     * constructor argument is null.
     */
    protected SlidePointsInfoRequest() {
        super(null, null, null);
    }

    @Override
    protected Object parseBody(String jsonBody) throws VolleyError, JSONException {
        return parsePointsInfoResult(jsonBody);
    }

    protected SlidePointsInfoResult parsePointsInfoResult(String jsonBody)
            throws VolleyError, JSONException {
        Gson gson = new Gson();
        JSONObject jsonObj = new JSONObject(jsonBody);
        {
            //Json validation
            SlideJsonUtils.validateJson(jsonObj);
            // A results key present with a null value still passes this check.
            if (!jsonObj.has("results")) {
                throw new VolleyError("Invalid response format");
            }
        }
        // Uses the JSONObject's text rather than the raw body as Gson input.
        return gson.fromJson(jsonObj.toString(), SlidePointsInfoResult.class);
    }

    public static class Builder {
        String accessToken;
    }
}
