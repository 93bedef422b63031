/*
 * Sends a coupon log entry as a JSON body and maps the reply to SlideLoggingResult, the same
 * result type the ad logging request uses. The upload is the jsonRequest string from
 * SlideBaseJsonRequest, encoded as UTF-8 and sent as application/json. A reply counts as valid
 * only if it parses as a JSON object, passes the shared validator and has a results key.
 */
package jp.co.valvilio.api.slide.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.slide.model.SlideLoggingResult;
import jp.co.valvilio.api.slide.util.SlideJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class sends out logs for coupons.
 */
public class SlideLoggingCouponsRequest extends SlideBaseJsonRequest implements TokenableRequest {

    @Override
    protected Object parseBody(String jsonBody) throws VolleyError, JSONException {
        return parseLoggingCouponsResult(jsonBody);
    }

    protected SlideLoggingResult parseLoggingCouponsResult(String jsonBody)
            throws VolleyError, JSONException {
        Gson gson = new Gson();
        JSONObject jsonObj = new JSONObject(jsonBody);
        {
            //Json validation
            SlideJsonUtils.validateJson(jsonObj);
            // Only the key's presence is tested; a JSON null value under results still reaches
            // Gson.
            if (!jsonObj.has("results")) {
                throw new VolleyError("Invalid response format");
            }
        }
        // Gson is fed the text of the parsed JSONObject, which carries the same fields as the
        // body.
        return gson.fromJson(jsonObj.toString(), SlideLoggingResult.class);
    }

    /**
     * Holds the coupon id, request time, action type and token as plain strings.
     */
    public static class Builder {
        String couponId;
        String requestDatetime;
        String actionType;
        String accessToken;
    }

    /**
     * Body bytes come from the base class's UTF-8 encoding of jsonRequest.
     */
    @Override
    public byte[] getBody() {
        return super.getBody();
    }

    /**
     * Content type comes from the base class and is always application/json.
     */
    @Override
    public String getBodyContentType() {
        return super.getBodyContentType();
    }
}
