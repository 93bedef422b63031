/*
 * Fetches the caller's account and maps the reply to SlideUserAccountMeResult. The body must parse
 * as a JSON object, pass the shared validator and hold results, or a JSONException or VolleyError
 * stops parsing. Gson then builds the result from the parsed object's text, and the Builder holds
 * only the access token.
 */
package jp.co.valvilio.api.slide.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.slide.model.SlideUserAccountMeResult;
import jp.co.valvilio.api.slide.util.SlideJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SlideUserAccountMeRequest extends BaseRequest implements TokenableRequest {
    /**
     * Protected, limiting creation to this package and subclasses; every superclass constructor
     * argument is null.
     */
    protected SlideUserAccountMeRequest() {
        super(null, null, null);
    }

    @Override
    protected Object parseBody(String jsonBody) throws VolleyError, JSONException {
        return parseUserAccountMeResult(jsonBody);
    }

    protected SlideUserAccountMeResult parseUserAccountMeResult(
            String jsonBody) throws VolleyError, JSONException {
        Gson gson = new Gson();
        JSONObject jsonObj = new JSONObject(jsonBody);
        {
            //Json validation
            SlideJsonUtils.validateJson(jsonObj);
            // Only the key is checked; a JSON null under results still passes.
            if (!jsonObj.has("results")) {
                throw new VolleyError("Invalid response format");
            }
        }
        // Gson is given the JSONObject's text, which has the same fields as the body.
        return gson.fromJson(jsonObj.toString(), SlideUserAccountMeResult.class);
    }

    public static class Builder {
        String accessToken;
    }
}
