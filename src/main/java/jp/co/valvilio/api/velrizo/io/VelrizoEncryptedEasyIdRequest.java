/*
 * A token-based request that reads a JSON object, runs VelrizoJsonUtils.throwIfError on it, and
 * returns its "easyId" field as a plain String. The Builder holds an access token.
 */
package jp.co.valvilio.api.velrizo.io;

import com.android.volley.VolleyError;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.velrizo.util.VelrizoJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the same API path as VelrizoEasyIdRequest but returns only the "easyId" string.
 */
public class VelrizoEncryptedEasyIdRequest extends BaseRequest
        implements TokenableRequest {

    private static final String PATH = "engine/api/IdInformation/GetEncryptedEasyId/20140617";

    /**
     * Builder for VelrizoEncryptedEasyIdRequest
     */
    public static class Builder extends RaeRequestBuilder<Builder> {
        private String mAccessToken;
    }

    @Override
    protected Object parseBody(final String response) throws VolleyError, JSONException {
        return parseEncryptedEasyId(response);
    }

    protected String parseEncryptedEasyId(final String response) throws VolleyError, JSONException {

        final JSONObject json = new JSONObject(response);

        // The error check runs before the field is read, so an error payload is reported by
        // throwIfError rather than by getString.
        VelrizoJsonUtils.throwIfError(json);

        // If "easyId" is missing, getString throws JSONException.
        return json.getString("easyId");

    }

    protected VelrizoEncryptedEasyIdRequest() {
        super(null, null, null);
    }
}
