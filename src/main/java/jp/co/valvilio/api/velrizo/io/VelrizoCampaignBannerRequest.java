/*
 * Fetches the campaign banner list and maps the "data" array of the JSON response to a list of
 * VelrizoCampaignBanner with Gson. parseBody passes the body to parseBanners, which first hands
 * the response object to VelrizoJsonUtils.throwIfError.
 */
package jp.co.valvilio.api.velrizo.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.velrizo.model.VelrizoCampaignBanner;
import jp.co.valvilio.api.velrizo.util.VelrizoJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VelrizoCampaignBannerRequest extends BaseRequest {

    private static final String BASE_URL = "https://point.mall.example/club/inc/output/sp/grpcampaignlist_app.json";

    /**
     * Builder for VelrizoCampaignBannerRequest
     */
    public static class Builder {
    }

    @Override
    protected Object parseBody(final String response) throws VolleyError, JSONException {
        return parseBanners(response);
    }

    protected List<VelrizoCampaignBanner> parseBanners(final String response)
            throws VolleyError, JSONException {

        final JSONObject json = new JSONObject(response);

        VelrizoJsonUtils.throwIfError(json);

        // The anonymous TypeToken subclass captures the full generic type
        // List<VelrizoCampaignBanner>. Gson needs that type to create banner objects rather than
        // untyped maps.
        final Type velrizoCampaignBannerListType
                = new TypeToken<List<VelrizoCampaignBanner>>() {}.getType();

        final Gson gson = new Gson();

        final JSONArray jsonArray = json.getJSONArray("data");

        // The array is turned back into a string so Gson can map it. If "data" is missing,
        // getJSONArray throws JSONException first.
        return gson.fromJson(jsonArray.toString(), velrizoCampaignBannerListType);
    }

    protected VelrizoCampaignBannerRequest() {
        super(null, null, null);
    }
}
