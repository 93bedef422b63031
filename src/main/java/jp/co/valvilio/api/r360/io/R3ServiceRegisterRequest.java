package jp.co.valvilio.api.r360.io;

import java.util.List;

import jp.co.valvilio.api.r360.R3Config;

/**
 * Sends a JSON body through R3BaseJsonRequest; the content of the response is never used.
 */
public class R3ServiceRegisterRequest extends R3BaseJsonRequest {

    /**
     * Same URL as the registered-service list request.
     */
    private static final String URL = R3Config.AZURE_DOMAIN + R3Config.URL_AZ_USER_REGISTER_SERVICE;

    public static class Builder {

        private String mUserId;
        private List<Integer> mServiceIds;
        private boolean mIsRegister;
    }

    @Override
    protected Object parseBody(String body) {
        return parseRegisterResponse(body);
    }

    /**
     * Ignores the response body and always returns null
     *
     * @param body a JSON string
     * @return always null
     */
    protected Void parseRegisterResponse(String body) {
        return null;
    }
}
