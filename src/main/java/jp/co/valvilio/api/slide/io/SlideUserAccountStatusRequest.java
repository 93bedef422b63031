/*
 * Fetches the authenticated user's account status and turns the JSON reply into a
 * SlideUserAccountStatusResult; parseBody hands the raw body to parseStatusResult, which checks
 * the reply and maps it with Gson.
 */
package jp.co.valvilio.api.slide.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.slide.model.SlideUserAccountStatusResult;
import jp.co.valvilio.api.slide.util.SlideJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 認証済みのユーザのアカウント状態を取得する為のAPIです。
 */
public class SlideUserAccountStatusRequest extends BaseRequest implements TokenableRequest {

    @Override
    protected Object parseBody(String json) throws VolleyError, JSONException {
        return parseStatusResult(json);
    }

    /**
     * SlideJsonUtils.checkError sees the reply before the key test. A reply without a top-level
     * "results" key, such as {}, ends in a VolleyError. Otherwise the whole object, not only its
     * "results" value, is given to Gson.
     */
    protected SlideUserAccountStatusResult parseStatusResult(String response) throws VolleyError, JSONException {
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

        return gson.fromJson(result.toString(), SlideUserAccountStatusResult.class);
    }

    protected SlideUserAccountStatusRequest() {
        super(null, null, null);
    }

    public static class Builder {

        String accessToken;
    }
}
