/*
 * Looks up address data for a zip code and maps the reply to SlideResourcesSearchAddressResult.
 * The reply must parse as a JSON object, pass the shared validator and contain results, with
 * JSONException or VolleyError thrown otherwise. Gson then builds the result from the parsed
 * object's text, and the Builder holds the zip code and token.
 */
package jp.co.valvilio.api.slide.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.slide.model.SlideResourcesSearchAddressResult;
import jp.co.valvilio.api.slide.util.SlideJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SlideResourceSearchAddressRequest extends BaseRequest implements TokenableRequest {

    /**
     * Protected; only this package or subclasses can create it, and all BaseRequest constructor
     * arguments are null.
     */
    protected SlideResourceSearchAddressRequest() {
        super(null, null, null);
    }

    @Override
    protected Object parseBody(String jsonBody) throws VolleyError, JSONException {
        return parseResourcesSearchAddressResult(jsonBody);
    }

    protected SlideResourcesSearchAddressResult parseResourcesSearchAddressResult(
            String jsonBody) throws VolleyError, JSONException {
        Gson gson = new Gson();
        JSONObject jsonObj = new JSONObject(jsonBody);
        {
            //Json validation
            SlideJsonUtils.validateJson(jsonObj);
            // Presence of the key is enough here; a null results value still passes.
            if (!jsonObj.has("results")) {
                throw new VolleyError("Invalid response format");
            }
        }
        // Gson reads the parsed JSONObject's text, not the raw body.
        return gson.fromJson(jsonObj.toString(), SlideResourcesSearchAddressResult.class);
    }

    public static class Builder {
        /**
         * The zip code is held as a String, so any leading zeros in it are kept.
         */
        String zipCode;
        String accessToken;
    }
}
