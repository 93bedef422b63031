package jp.co.valvilio.api.susumeru.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.susumeru.model.Service;
import jp.co.valvilio.api.susumeru.model.UserInfo;

/**
 * Request class to retrieve susumeru user info for the user's account
 */
public class UserInfoRequest extends BaseRequest implements TokenableRequest {
    private static final String TAG = RegistrationUrlRequest.class.getSimpleName();
    private static final String RAE_URL = "engine/api/Susumeru/Userinfo/";

    protected UserInfoRequest() {
        super(null, null, null);
    }

    /**
     * Delegates to parse(); the returned Object is a UserInfo.
     */
    @Override
    public Object parseBody(String jsonString) {
        return parse(jsonString);
    }

    /**
     * Convert JSON from the API to matching POJO.
     *
     * @param jsonString input JSON for parsing
     * @return fully formed POJO from the API
     */
    public UserInfo parse(String jsonString) {
        // Empty or null input yields null. The nested "response" object becomes UserData, and
        // absent keys leave fields at defaults.
        final Gson gson = new Gson();
        return gson.fromJson(jsonString, UserInfo.class);
    }

    public static class Builder extends RaeRequestBuilder<Builder> {
        private String mAccessToken;
        private Service mService;
    }
}
