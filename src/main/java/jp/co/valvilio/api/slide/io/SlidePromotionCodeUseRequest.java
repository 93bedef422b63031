/*
 * Submits a promotion code as a JSON body and maps the reply to SlidePromotionCodeUseResult. The
 * upload comes from SlideBaseJsonRequest, with jsonRequest encoded as UTF-8 under
 * application/json. The reply must parse as a JSON object, pass the shared validator and carry
 * results; Gson then maps the parsed object's text.
 */
package jp.co.valvilio.api.slide.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.slide.model.SlidePromotionCodeUseResult;
import jp.co.valvilio.api.slide.util.SlideJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SlidePromotionCodeUseRequest extends SlideBaseJsonRequest implements TokenableRequest {

    @Override
    protected Object parseBody(String jsonBody) throws VolleyError, JSONException {
        return parsePromotionCodeUseResult(jsonBody);
    }

    protected SlidePromotionCodeUseResult parsePromotionCodeUseResult(String jsonBody)
            throws VolleyError, JSONException {
        Gson gson = new Gson();
        JSONObject jsonObj = new JSONObject(jsonBody);
        {
            //Json validation
            SlideJsonUtils.validateJson(jsonObj);
            // Only the key is checked; a null value under results still passes.
            if (!jsonObj.has("results")) {
                throw new VolleyError("Invalid response format");
            }
        }
        // Gson reads the JSONObject's text, which has the same fields as the body.
        return gson.fromJson(jsonObj.toString(), SlidePromotionCodeUseResult.class);
    }

    public static class Builder {
        String promotionCode;
        String accessToken;
    }

    /**
     * Delegates to the base class, which encodes jsonRequest as UTF-8.
     */
    @Override
    public byte[] getBody() {
        return super.getBody();
    }

    /**
     * Delegates to the base class, which returns application/json.
     */
    @Override
    public String getBodyContentType() {
        return super.getBodyContentType();
    }
}
