/*
 * Fetches campaign point data and maps the "data" array of the JSON response to a list of
 * VelrizoCampaignPoint with Gson. parseBody passes the body to parsePoints, which applies
 * VelrizoJsonUtils.throwIfError, requires a "data" key, and deserializes the array using a generic
 * list type.
 */
package jp.co.valvilio.api.velrizo.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.velrizo.model.VelrizoCampaignPoint;
import jp.co.valvilio.api.velrizo.util.VelrizoJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VelrizoCampaignPointRequest extends BaseRequest {

    private static final String TAG = VelrizoCampaignPointRequest.class.getSimpleName();

    private static final String BASE_URL = "https://point.mall.example/club/inc/output/sp/grpcampaignlist_gtw.json";

    public static class Builder {
    }

    @Override
    protected Object parseBody(final String response) throws VolleyError, JSONException {
        return parsePoints(response);
    }

    protected List<VelrizoCampaignPoint> parsePoints(final String response)
            throws VolleyError, JSONException {


        final JSONObject json = new JSONObject(response);

        VelrizoJsonUtils.throwIfError(json);

        // Testing for "data" explicitly turns a missing key into a VolleyError with a readable
        // message instead of the JSONException getJSONArray would throw. A "data" value that is
        // present but not an array still throws JSONException.
        if (!json.has("data")) {
            throw new VolleyError("Invalid response format");
        }

        final JSONArray jsonArray = json.getJSONArray("data");

        final Gson gson = new GsonBuilder().create();
        // The anonymous TypeToken subclass keeps the element type, so Gson builds
        // VelrizoCampaignPoint objects rather than untyped maps.
        final Type velrizoCampaignPointListType
                = new TypeToken<List<VelrizoCampaignPoint>>() {}.getType();

        return gson.fromJson(jsonArray.toString(), velrizoCampaignPointListType);
    }

    protected VelrizoCampaignPointRequest() {
        super(null, null, null);
    }

}
