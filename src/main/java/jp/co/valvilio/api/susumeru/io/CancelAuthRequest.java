package jp.co.valvilio.api.susumeru.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.susumeru.model.CancelAuth;
import jp.co.valvilio.api.susumeru.model.Service;

/**
 * Request class to Remove sns access permission from the user's account
 */
public class CancelAuthRequest extends BaseRequest implements TokenableRequest {
    private static final String TAG = RegistrationUrlRequest.class.getSimpleName();
    private static final String RAE_URL = "engine/api/Susumeru/Cancel/";

    /**
     * Protected, so code outside this package only reaches it through a subclass. All three base
     * arguments are null.
     */
    protected CancelAuthRequest() {
        super(null, null, null);
    }

    /**
     * Sends the base class hook to the typed parser, so callers of parseBody get a CancelAuth.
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
    public CancelAuth parse(String jsonString) {
        // Gson returns null for null or empty input and throws JsonSyntaxException on malformed
        // JSON. Keys missing from the JSON leave fields at 0 or null.
        final Gson gson = new Gson();
        return gson.fromJson(jsonString, CancelAuth.class);
    }

    /**
     * The self type lets inherited builder methods return this Builder.
     */
    public static class Builder extends RaeRequestBuilder<Builder> {
        private String mAccessToken;
        private Service mService;
    }
}
