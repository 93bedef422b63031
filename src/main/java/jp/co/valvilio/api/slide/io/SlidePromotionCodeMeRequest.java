/*
 * Maps the reply to SlidePromotionCodeMeResult. The body must parse as a JSON object, pass the
 * shared validator and contain results, or parsing stops with JSONException or VolleyError; Gson
 * then builds the result from the parsed object's text. The Builder holds only the access token.
 */
package jp.co.valvilio.api.slide.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.slide.model.SlidePromotionCodeMeResult;
import jp.co.valvilio.api.slide.util.SlideJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SlidePromotionCodeMeRequest extends BaseRequest implements TokenableRequest {

    /**
     * Protected, so only this package or subclasses can build one; all three superclass
     * constructor arguments are null.
     */
    protected SlidePromotionCodeMeRequest() {
        super(null, null, null);
    }

    @Override
    protected Object parseBody(String jsonBody) throws VolleyError, JSONException {
        return parsePromotionCodeMeResult(jsonBody);
    }

    protected SlidePromotionCodeMeResult parsePromotionCodeMeResult(String jsonBody)
            throws VolleyError, JSONException {
        Gson gson = new Gson();
        JSONObject jsonObj = new JSONObject(jsonBody);
        {
            //Json validation
            SlideJsonUtils.validateJson(jsonObj);
            // Only the key's presence is checked, so a null results value still reaches Gson.
            if (!jsonObj.has("results")) {
                throw new VolleyError("Invalid response format");
            }
        }
        // Gson reads the JSONObject's own text, with the same fields as the original body.
        return gson.fromJson(jsonObj.toString(), SlidePromotionCodeMeResult.class);
    }

    public static class Builder {
        String accessToken;
    }
}
