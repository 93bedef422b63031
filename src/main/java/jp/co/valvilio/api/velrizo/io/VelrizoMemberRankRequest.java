/*
 * Reads a member's rank. The parse checks the body for a server error, requires a "data" key,
 * takes the first object of that array, and maps it with a Gson that reads dates in a fixed
 * pattern.
 */
package jp.co.valvilio.api.velrizo.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.velrizo.model.VelrizoMemberRank;
import jp.co.valvilio.api.velrizo.util.VelrizoJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VelrizoMemberRankRequest extends BaseRequest implements TokenableRequest {
    private static final String PATH = "engine/api/MemberInformation/GetRank/20120808";

    @Override
    protected Object parseBody(final String body) throws VolleyError, JSONException {
        return parseMemberRank(body);
    }

    /**
     * Returns the first entry of the "data" array as an VelrizoMemberRank; the server error check
     * runs first.
     */
    protected VelrizoMemberRank parseMemberRank(final String body) throws VolleyError, JSONException {
        JSONObject jsonResponse = new JSONObject(body);

        VelrizoJsonUtils.throwIfError(jsonResponse);

        if (!jsonResponse.has("data")) {
            // A body that passes the error check but has no "data" key is reported as a
            // VolleyError instead of producing an empty rank.
            throw new VolleyError("Invalid response format");
        }

        // getJSONObject(0) throws JSONException on an empty "data" array, so that case is not
        // reported as a VolleyError.
        jsonResponse = jsonResponse.getJSONArray("data").getJSONObject(0);

        // Date fields of VelrizoMemberRank must arrive like "2012-08-08 10:30:00". Any other
        // format makes Gson throw instead of leaving the field null.
        final Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();

        return gson.fromJson(jsonResponse.toString(), VelrizoMemberRank.class);
    }

    protected VelrizoMemberRankRequest() {
        super(null, null, null);
    }

    public static class Builder extends RaeRequestBuilder<Builder> {
        String mToken;


        public Builder() {

        }
    }
}
