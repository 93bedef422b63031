package jp.co.valvilio.api.velrizo.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.velrizo.model.VelrizoMemberPoints;
import jp.co.valvilio.api.velrizo.util.VelrizoJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Velrizo REST API Request for Getting Member Points Information. Checks the
 * response for errors before parsing.
 */
public class VelrizoMemberPointsRequest extends BaseRequest implements TokenableRequest {
    /**
     * Relative path of the member points endpoint; the versioned last segment is part of the path.
     */
    private static final String PATH = "engine/api/MemberInformation/GetPoint/20110601";

    @Override
    protected Object parseBody(final String body) throws VolleyError, JSONException {
        return parseMemberPoints(body);
    }

    /**
     * Parses the whole top-level object as VelrizoMemberPoints after the error check, so a server
     * error surfaces as an exception rather than as a points object with unset fields.
     */
    protected VelrizoMemberPoints parseMemberPoints(final String body) throws VolleyError,
            JSONException {
        final Gson gson = new GsonBuilder().create();
        final JSONObject jsonResponse = new JSONObject(body);

        // Runs before Gson mapping, which is why the body is first parsed into a JSONObject.
        VelrizoJsonUtils.throwIfError(jsonResponse);

        return gson.fromJson(jsonResponse.toString(), VelrizoMemberPoints.class);
    }

    protected VelrizoMemberPointsRequest() {
        super(null, null, null);
    }

    public static class Builder extends RaeRequestBuilder<Builder> {
        private String mAccessToken;

        public Builder() {
        }

    }

}
