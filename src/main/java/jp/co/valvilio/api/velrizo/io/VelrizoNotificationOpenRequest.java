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
 * Request to open a set of notifications
 */
public class VelrizoNotificationOpenRequest extends BaseRequest implements TokenableRequest {

    private static final String PATH = "engine/api/Notifier/Open/20140922";

    @Override
    protected Object parseBody(final String body) throws VelrizoException, JSONException {
        return parseOpenStatus(body);
    }

    /**
     * Parse the JSON for a status message from the open request
     *
     * @param body the JSON to parse
     * @return the parsed status
     * @throws JSONException     a parse error occurred
     * @throws VelrizoException an error code was returned by the server
     */
    protected VelrizoNotificationStatus parseOpenStatus(final String body) throws VelrizoException,
            JSONException {
        // Only the "status" object is parsed; a body without it throws JSONException.
        final JSONObject jOpenStatus = new JSONObject(body).getJSONObject("status");

        final VelrizoNotificationStatus openStatus = new Gson().fromJson(jOpenStatus.toString(),
                VelrizoNotificationStatus.class);

        // check the status for any errors
        final int code = openStatus.getCode();
        if ((code != 200) && (code != 201) && (code != 202)) {
            throw new VelrizoException(String.valueOf(code), openStatus.getMessage());
        }

        return openStatus;
    }

    protected VelrizoNotificationOpenRequest() {
        super(null, null, null);
    }

    public static class Builder extends RaeRequestBuilder<Builder> {

        private String mAccessToken;
        private int mLastId;

        public Builder() {

        }
    }

}
