/*
 * Starts user verification by phone number and maps the JSON reply to a
 * SlideUserAccountVerifyResult. parseBody delegates to parseVerifyResult, and the body and its
 * content type are inherited unchanged from SlideBaseJsonRequest.
 */
package jp.co.valvilio.api.slide.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.slide.model.SlideUserAccountVerifyResult;
import jp.co.valvilio.api.slide.util.SlideJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ユーザ認証を行うAPIです。
 */
public class SlideUserAccountVerifyRequest extends SlideBaseJsonRequest implements TokenableRequest {

    @Override
    protected Object parseBody(String json) throws VolleyError, JSONException {
        return parseVerifyResult(json);
    }

    /**
     * The whole reply object, not just its "results" value, is handed to Gson once the key is
     * confirmed present. A reply lacking the key throws VolleyError.
     */
    protected SlideUserAccountVerifyResult parseVerifyResult(String response)
            throws VolleyError, JSONException {
        Gson gson = new Gson();
        JSONObject json = new JSONObject(response);
        SlideJsonUtils.checkError(json);
        JSONObject result = null;
        if (json.has("results")) {
            result = json;
        }
        else {
            throw new VolleyError("Invalid response format");
        }

        return gson.fromJson(result.toString(), SlideUserAccountVerifyResult.class);
    }

    @Override
    public byte[] getBody() {

        return super.getBody();
    }

    @Override
    public String getBodyContentType() {

        return super.getBodyContentType();
    }

    public static class Builder {
        String phoneNumber;

        /**
         * A boxed Boolean, so unlike a primitive flag it can stay null when never set.
         */
        Boolean call;

        String accessToken;
    }
}
