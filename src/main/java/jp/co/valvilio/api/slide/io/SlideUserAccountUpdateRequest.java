/*
 * Sends a user account update and maps the JSON reply to a SlideUserAccountUpdateResult. The
 * request body comes from SlideBaseJsonRequest, because getBody and getBodyContentType only
 * forward to it. Parsing runs from parseBody into parseUpdateResult.
 */
package jp.co.valvilio.api.slide.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.slide.model.SlideUserAccountModel;
import jp.co.valvilio.api.slide.model.SlideUserAccountUpdateResult;
import jp.co.valvilio.api.slide.util.SlideJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ユーザアカウントの更新を行う為のAPIです。
 */
public class SlideUserAccountUpdateRequest extends SlideBaseJsonRequest implements TokenableRequest {

    @Override
    protected Object parseBody(String json) throws VolleyError, JSONException {
        return parseUpdateResult(json);
    }

    /**
     * Requires a top-level "results" key after SlideJsonUtils.checkError has seen the reply, and
     * throws VolleyError otherwise. Gson then maps the whole object, so the result type owns the
     * "results" field.
     */
    protected SlideUserAccountUpdateResult parseUpdateResult(String response) throws VolleyError, JSONException {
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
        return gson.fromJson(result.toString(), SlideUserAccountUpdateResult.class);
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
     * Collects the account model and access token in package-private fields.
     */
    public static class Builder {
        SlideUserAccountModel userAccountModel;

        String accessToken;
    }
}
