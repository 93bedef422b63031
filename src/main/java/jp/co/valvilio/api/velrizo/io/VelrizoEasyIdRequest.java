/*
 * A token-based request whose parseBody hands the body to parseEasyId, which maps the whole JSON
 * body to a VelrizoEasyId with a single Gson call. The Builder holds a token.
 */
package jp.co.valvilio.api.velrizo.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.velrizo.model.VelrizoEasyId;

/**
 * Maps the whole response body into VelrizoEasyId with Gson. No error-payload check is done here.
 */
public class VelrizoEasyIdRequest extends BaseRequest implements TokenableRequest {

    private static final String REQUEST_PATH = "engine/api/IdInformation/GetEncryptedEasyId/20140617";
    /**
     * Builder for VelrizoEasyIdRequest
     */
    public static class Builder extends RaeRequestBuilder<Builder> {
        private String mToken;
    }

    @Override
    protected Object parseBody(final String response) {
        return parseEasyId(response);
    }

    protected VelrizoEasyId parseEasyId(final String response) {
        final Gson gson = new Gson();
        // JSON fields without a matching member in VelrizoEasyId are ignored, and members without
        // a matching field keep their default values. An empty body makes Gson return null.
        return gson.fromJson(response, VelrizoEasyId.class);
    }


    protected VelrizoEasyIdRequest() {
        super(null, null, null);
    }
}
