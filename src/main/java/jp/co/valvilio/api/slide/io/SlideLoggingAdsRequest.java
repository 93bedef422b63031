/*
 * Sends an ad log entry as a JSON body and maps the reply to SlideLoggingResult. The upload comes
 * from SlideBaseJsonRequest, which encodes jsonRequest as UTF-8 and labels it application/json.
 * The reply must parse as a JSON object, pass the shared validator and carry results before Gson
 * maps it. The Builder holds the ad id, request time, action type and token, all as strings.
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
 * This class sends out logs for ads.
 */
public class SlideLoggingAdsRequest extends SlideBaseJsonRequest implements TokenableRequest {

    @Override
    protected Object parseBody(String jsonBody) throws VolleyError, JSONException {
        return parseLoggingAdsResult(jsonBody);
    }

    protected SlideLoggingResult parseLoggingAdsResult(String jsonBody)
            throws VolleyError, JSONException {
        Gson gson = new Gson();
        JSONObject jsonObj = new JSONObject(jsonBody);
        {
            //Json validation
            SlideJsonUtils.validateJson(jsonObj);
            // Checked after the shared validator, so a body missing results fails with the generic
            // VolleyError message.
            if (!jsonObj.has("results")) {
                throw new VolleyError("Invalid response format");
            }
        }
        // Gson reads the JSONObject's own text rather than the raw body.
        return gson.fromJson(jsonObj.toString(), SlideLoggingResult.class);
    }

    public static class Builder {
        String adId;
        String requestDatetime;
        String accessToken;
        String actionType;
    }

    /**
     * Delegates to the base class, which encodes jsonRequest as UTF-8; a charset error there
     * becomes an AssertionError.
     */
    @Override
    public byte[] getBody() {
        return super.getBody();
    }

    /**
     * Delegates to the base class, which always returns application/json.
     */
    @Override
    public String getBodyContentType() {
        return super.getBodyContentType();
    }
}
