/*
 * Uploads account registration data as a JSON body and maps the reply to
 * SlideUserAccountRegisterResult. The upload comes from SlideBaseJsonRequest, with jsonRequest
 * encoded as UTF-8 under application/json. The reply must parse as a JSON object, pass the shared
 * validator and carry results before Gson maps it. The Builder keeps a SlideUserAccountModel
 * beside the access token.
 */
package jp.co.valvilio.api.slide.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.slide.model.SlideUserAccountModel;
import jp.co.valvilio.api.slide.model.SlideUserAccountRegisterResult;
import jp.co.valvilio.api.slide.util.SlideJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SlideUserAccountRegisterRequest extends SlideBaseJsonRequest
        implements TokenableRequest {
    @Override
    protected Object parseBody(String jsonBody) throws VolleyError, JSONException {
        return parseUserAccountRegisterResult(jsonBody);
    }

    protected SlideUserAccountRegisterResult parseUserAccountRegisterResult(
            String jsonBody) throws VolleyError, JSONException {
        Gson gson = new Gson();
        JSONObject jsonObj = new JSONObject(jsonBody);
        {
            //Json validation.
            SlideJsonUtils.validateJson(jsonObj);
            // Tests only that the key exists, so results set to JSON null still passes.
            if (!jsonObj.has("results")) {
                throw new VolleyError("Invalid response format");
            }
        }
        // Gson reads the parsed object's text rather than the raw body.
        return gson.fromJson(jsonObj.toString(), SlideUserAccountRegisterResult.class);
    }

    public static class Builder {
        /**
         * Holds the account data as a model object; only the jsonRequest string is ever sent.
         */
        SlideUserAccountModel userAccountModel;
        String accessToken;
    }

    /**
     * Delegates to the base class, which encodes jsonRequest as UTF-8 and turns a charset error
     * into AssertionError.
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
