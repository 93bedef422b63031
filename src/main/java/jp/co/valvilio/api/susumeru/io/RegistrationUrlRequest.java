package jp.co.valvilio.api.susumeru.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.susumeru.model.RegistrationUrl;
import jp.co.valvilio.api.susumeru.model.Service;

/**
 * Request class to authorize susumeru for other sns authorization to access the user's account
 */
public class RegistrationUrlRequest extends BaseRequest implements TokenableRequest {
    private static final String TAG = RegistrationUrlRequest.class.getSimpleName();
    private static final String RAE_URL = "engine/api/Susumeru/Auth/";

    protected RegistrationUrlRequest() {
        super(null, null, null);
    }

    /**
     * Delegates to parse(); the returned Object is a RegistrationUrl.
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
    public RegistrationUrl parse(String jsonString) {
        // Empty or null input yields null, and malformed JSON throws JsonSyntaxException. The
        // nested "response" object is parsed into RegistrationUrlResponse.
        final Gson gson = new Gson();
        return gson.fromJson(jsonString, RegistrationUrl.class);
    }

    /**
     * Holds only the access token and the target service.
     */
    public static class Builder extends RaeRequestBuilder<Builder> {
        private String mAccessToken;
        private Service mService;

    }
}
