package jp.co.valvilio.api.velrizo.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.velrizo.model.VelrizoNotificationStatus;
import jp.co.valvilio.api.velrizo.util.VelrizoException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request to click on a notification.
 */
public class VelrizoNotificationClickRequest extends BaseRequest implements TokenableRequest {

    private static final String PATH = "engine/api/Notifier/Click/20140922";

    @Override
    protected Object parseBody(final String body) throws VelrizoException, JSONException {
        return parseClickStatus(body);
    }

    /**
     * Parse the JSON for a status message from the click request
     *
     * @param body the JSON to parse
     * @return the parsed status
     * @throws JSONException     a parse error occurred
     * @throws VelrizoException an error code was returned by the server
     */
    protected VelrizoNotificationStatus parseClickStatus(final String body) throws VelrizoException,
            JSONException {
        // Only the "status" object is parsed; a body without it throws JSONException before any
        // code check.
        final JSONObject jClickStatus = new JSONObject(body).getJSONObject("status");

        final VelrizoNotificationStatus clickStatus = new Gson().fromJson(jClickStatus.toString(),
                VelrizoNotificationStatus.class);

        // check the status for any errors
        final int code = clickStatus.getCode();
        // Same success codes as the open and get requests; keep them in step.
        if ((code != 200) && (code != 201) && (code != 202)) {
            throw new VelrizoException(String.valueOf(code), clickStatus.getMessage());
        }

        return clickStatus;
    }

    protected VelrizoNotificationClickRequest() {
        super(null, null, null);
    }

    public static class Builder extends RaeRequestBuilder<Builder> {

        private String mAccessToken;
        private int mId;

        public Builder() {

        }
    }
}
