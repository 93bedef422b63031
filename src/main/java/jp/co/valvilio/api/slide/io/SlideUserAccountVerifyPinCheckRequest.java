/*
 * Checks a PIN code entered during verification and maps the JSON reply to a
 * SlideUserAccountVerifyPinCheckResult. The request body and content type come unchanged from
 * SlideBaseJsonRequest, and the reply flows from parseBody through parsePinCheckResult.
 */
package jp.co.valvilio.api.slide.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.slide.model.SlideUserAccountVerifyPinCheckResult;
import jp.co.valvilio.api.slide.util.SlideJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 認証時のpincodeのチェックを行う為のAPI
 */
public class SlideUserAccountVerifyPinCheckRequest extends SlideBaseJsonRequest implements
        TokenableRequest {

    @Override
    protected Object parseBody(String json) throws VolleyError, JSONException {
        return parsePinCheckResult(json);
    }

    /**
     * Parses the text into a JSONObject, where malformed text raises JSONException, and lets
     * SlideJsonUtils.checkError inspect it. It then demands a top-level "results" key; without it,
     * a VolleyError is thrown before Gson runs.
     */
    protected SlideUserAccountVerifyPinCheckResult parsePinCheckResult(String response)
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

        return gson.fromJson(result.toString(),
                SlideUserAccountVerifyPinCheckResult.class);
    }

    @Override
    public byte[] getBody() {

        return super.getBody();
    }

    @Override
    public String getBodyContentType() {

        return super.getBodyContentType();
    }

    /**
     * Holds the PIN code and access token.
     */
    public static class Builder {
        String pinCode;

        String accessToken;
    }
}
