/*
 * Turns a member-information response into a yes/no answer by reading the top-level easyId and
 * treating any value other than the sentinel as an existing member.
 */
package jp.co.valvilio.api.velrizo.io;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.common.io.TokenableRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to check if member account exists
 */
public class VelrizoMemberProfileExistsRequest extends BaseRequest implements TokenableRequest {

    /**
     * Sentinel easyId that the server uses when no member account exists.
     */
    public static final int UNDEFINED = -1;
    private static final String PATH = "engine/api/MemberInformation/GetBulk/20120425";

    @Override
    protected Object parseBody(final String body) throws JSONException {
        return parseProfileExists(body);
    }

    protected Boolean parseProfileExists(final String body) throws JSONException {
        // For example, easyId 12345 gives true and -1 gives false. No server error check runs
        // first, so a body without a numeric easyId fails with JSONException rather than returning
        // false.
        return new JSONObject(body).getInt("easyId") != UNDEFINED;
    }

    protected VelrizoMemberProfileExistsRequest() {
        super(null, null, null);
    }

    public static class Builder extends RaeRequestBuilder<Builder> {
        private String mAccessToken;

    }

}
