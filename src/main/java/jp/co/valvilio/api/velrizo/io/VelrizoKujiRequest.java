/*
 * Reads the first banner from a JSON document's payload.banners array into a VelrizoBanner, after
 * VelrizoJsonUtils.throwIfError has checked the body.
 */
package jp.co.valvilio.api.velrizo.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.velrizo.model.VelrizoBanner;
import jp.co.valvilio.api.velrizo.util.VelrizoJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds request to get information about the latest Velrizo Kuji information.
 */
public class VelrizoKujiRequest extends BaseRequest {

    private static final String PATH = "/com/inc/dist/smart/app/common/appkuji_v01.JSON";

    /**
     * Builder for {@link VelrizoKujiRequest}.
     */
    public static class Builder {
    }

    @Override
    protected Object parseBody(String response) throws VolleyError, JSONException {
        return parseBanner(response);
    }

    protected VelrizoBanner parseBanner(String response) throws VolleyError, JSONException {
        Gson gson = new Gson();

        JSONObject kuji = new JSONObject(response);

        VelrizoJsonUtils.throwIfError(kuji);

        // "payload" and "banners" are both required; if either is missing, getJSONObject or
        // getJSONArray throws JSONException.
        JSONArray banner = kuji.getJSONObject("payload").getJSONArray("banners");

        // Only the first banner is returned and any further entries are ignored. An empty array
        // makes get(0) throw JSONException.
        VelrizoBanner velrizoBanner =
                gson.fromJson(banner.get(0).toString(), VelrizoBanner.class);

        return velrizoBanner;
    }

    /**
     * Default constructor.
     */
    protected VelrizoKujiRequest() {
        super(null, null, null);
    }
}
