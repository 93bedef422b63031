/*
 * Parses a home-screen information reply into GMHomeScreenResult. The Builder holds only a URL
 * field.
 */
package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.model.GMHomeScreenResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request class for Home screen information.
 * 
 */
public class GMHomeScreenRequest extends BaseRequest {

    @Override
    protected Object parseBody(String response) throws JSONException {
        return parseHomeScreenResult(response);
    }

    /**
     * The body must be a JSON object, or org.json throws JSONException. The object is then
     * re-serialized and mapped by Gson.
     */
    protected GMHomeScreenResult parseHomeScreenResult(String body)
            throws JSONException {
        JSONObject obj = new JSONObject(body);
        Gson gson = new Gson();
        return gson.fromJson(obj.toString(),
                GMHomeScreenResult.class);
    }

    /**
     * Request builder for the Get Home screen request.
     */
    public static class Builder {
        private String mUrl;
    }

    /**
     * Constructor
     */
    protected GMHomeScreenRequest() {
        super(null, null, null);
    }

}
