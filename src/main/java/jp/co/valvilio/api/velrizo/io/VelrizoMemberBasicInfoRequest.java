/*
 * Maps a member basic-info response directly onto VelrizoMemberBasicInfo with Gson, once
 * VelrizoJsonUtils.throwIfError has passed. The request implements TokenableRequest, and its
 * builder holds an access token.
 */
package jp.co.valvilio.api.velrizo.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.velrizo.model.VelrizoMemberBasicInfo;
import jp.co.valvilio.api.velrizo.util.VelrizoJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the request to retrieve basic information of a Member.
 */
public class VelrizoMemberBasicInfoRequest extends BaseRequest implements TokenableRequest {

    private static final String PATH = "engine/api/MemberInformation/GetBasicInfo/20110901";

    /**
     * Builder for {@link VelrizoMemberBasicInfoRequest}.
     */
    public static class Builder extends RaeRequestBuilder<Builder> {

        private String mAccessToken;
    }

    @Override
    protected Object parseBody(String response) throws VolleyError, JSONException {
        return parseBasicInfo(response);
    }

    protected VelrizoMemberBasicInfo parseBasicInfo(String response) throws VolleyError, JSONException {
        // The body is parsed into a JSONObject first because throwIfError needs one. A body that
        // is not a JSON object fails here with JSONException.
        JSONObject responseObj = new JSONObject(response);

        VelrizoJsonUtils.throwIfError(responseObj);

        Gson gson = new Gson();
        // The checked object is serialized back to text for Gson, so basic-info fields are mapped
        // from the top level of the response, not from a nested key.
        return gson.fromJson(responseObj.toString(), VelrizoMemberBasicInfo.class);
    }

    /**
     * Default constructor.
     */
    protected VelrizoMemberBasicInfoRequest() {
        super(null, null, null);
    }
}
