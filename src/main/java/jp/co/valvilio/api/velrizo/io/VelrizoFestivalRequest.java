/*
 * Fetches festival banners and returns them as VelrizoBanner objects stamped with the file's
 * last-updated time. parseBody calls parseBanners, which runs VelrizoJsonUtils.throwIfError on the
 * response. It then reads "payload", maps each element of "banners" with Gson, and gives every
 * banner the "last_updated_utc" value parsed as a Date.
 */
package jp.co.valvilio.api.velrizo.io;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.velrizo.model.VelrizoBanner;
import jp.co.valvilio.api.velrizo.util.VelrizoJapanDateUtils;
import jp.co.valvilio.api.velrizo.util.VelrizoJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VelrizoFestivalRequest extends BaseRequest {

    private static final String PATH = "/com/inc/dist/smart/app/android/info/banners/festival/festival_v01.json";

    /**
     * Builder for VelrizoFestivalRequests
     */
    public static class Builder {
    }

    @Override
    protected Object parseBody(final String response) throws VolleyError, JSONException {
        return parseBanners(response);
    }

    protected List<VelrizoBanner> parseBanners(final String response)
            throws VolleyError, JSONException {

        final List<VelrizoBanner> festivalBanners = new ArrayList<>();

        final Gson gson = new Gson();

        final JSONObject json = new JSONObject(response);

        VelrizoJsonUtils.throwIfError(json);

        // Both "banners" and "last_updated_utc" are read from inside "payload", not from the
        // top-level object.
        final JSONObject payload = json.getJSONObject("payload");

        final JSONArray jsonArray = payload.getJSONArray("banners");

        // The timestamp is read once, before the loop, so a missing key throws JSONException even
        // when the banner list is empty.
        final String lastUpdated = payload.getString("last_updated_utc");

        for (int i = 0; i < jsonArray.length(); i++) {
            final VelrizoBanner banner = gson.fromJson(jsonArray.get(i).toString(), VelrizoBanner.class);
            // An empty timestamp skips the date step, and the banners keep whatever lastUpdated
            // value Gson mapped.
            if (!TextUtils.isEmpty(lastUpdated)) {
                // The same string is parsed again for each banner, so every banner gets a Date for
                // the same instant. In the pattern, Z is quoted and so is matched as a literal
                // letter.
                final Date date = VelrizoJapanDateUtils.parseStrictDate("yyyy-MM-dd'T'HH:mm:ss'Z'", lastUpdated);
                banner.setLastUpdated(date);
            }
            festivalBanners.add(banner);
        }

        return festivalBanners;
    }

    protected VelrizoFestivalRequest() {
        super(null, null, null);
    }

}
