/*
 * Looks up a promotion code's status and maps the reply to SlidePromotionCodeStatusResult.
 * parseBody defers to parsePromotionCodeStatusResult, which requires a JSON object that passes the
 * shared validator and holds results before Gson maps the parsed object's text. The Builder
 * carries the promotion code and the access token.
 */
package jp.co.valvilio.api.slide.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.slide.model.SlidePromotionCodeStatusResult;
import jp.co.valvilio.api.slide.util.SlideJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SlidePromotionCodeStatusRequest extends BaseRequest implements TokenableRequest {

    /**
     * Protected constructor; instances come from this package or subclasses, with null for every
     * BaseRequest argument.
     */
    protected SlidePromotionCodeStatusRequest() {
        super(null, null, null);
    }

    @Override
    protected Object parseBody(String jsonBody) throws VolleyError, JSONException {
        return parsePromotionCodeStatusResult(jsonBody);
    }

    protected SlidePromotionCodeStatusResult parsePromotionCodeStatusResult(String jsonBody)
            throws VolleyError, JSONException {
        Gson gson = new Gson();
        JSONObject jsonObj = new JSONObject(jsonBody);
        {
            //Json validation
            SlideJsonUtils.validateJson(jsonObj);
            // A missing results key gives VolleyError; results present as JSON null does not.
            if (!jsonObj.has("results")) {
                throw new VolleyError("Invalid response format");
            }
        }
        // Gson input is the parsed object's text, not the raw body.
        return gson.fromJson(jsonObj.toString(), SlidePromotionCodeStatusResult.class);
    }

    public static class Builder {
        String promotionCode;
        String accessToken;
    }
}
