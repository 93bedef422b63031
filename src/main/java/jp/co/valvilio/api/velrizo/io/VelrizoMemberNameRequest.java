/*
 * Maps a member name response directly onto VelrizoMemberName with Gson, once
 * VelrizoJsonUtils.throwIfError has accepted the body. The request implements TokenableRequest,
 * and its builder holds an access token.
 */
package jp.co.valvilio.api.velrizo.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.velrizo.model.VelrizoMemberName;
import jp.co.valvilio.api.velrizo.util.VelrizoJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the request to retrieve the Member's name.
 */
public class VelrizoMemberNameRequest extends BaseRequest implements TokenableRequest {

    private static final String PATH = "engine/api/MemberInformation/GetName/20110901";

    /**
     * OAuth parameter for access token.
     */
    private static final String OAUTH_PRM_ACCESS_TOKEN = "access_token";

    /**
     * Builder for {@link VelrizoMemberNameRequest}.
     */
    public static class Builder extends RaeRequestBuilder<Builder> {

        private String mAccessToken;
    }

    @Override
    protected Object parseBody(String response) throws VolleyError, JSONException {
        return parseName(response);
    }

    protected VelrizoMemberName parseName(String response) throws VolleyError, JSONException {
        // A body that is not a JSON object throws JSONException here, before any error check or
        // mapping takes place.
        JSONObject responseObj = new JSONObject(response);

        // An error reported in the body stops parsing here, so Gson never maps an error payload
        // into a name object.
        VelrizoJsonUtils.throwIfError(responseObj);

        Gson gson = new Gson();
        // Name fields are read from the top level of the response, because the whole checked
        // object is serialized back and handed to Gson.
        return gson.fromJson(responseObj.toString(), VelrizoMemberName.class);
    }

    /**
     * Default constructor.
     */
    protected VelrizoMemberNameRequest() {
        super(null, null, null);
    }
}
