/*
 * Parses item ranking responses into a VelrizoItemRankingResponse, and turns an HTTP 404 into an
 * empty successful response. Gson maps the top-level fields from the raw text. Each "Items" entry
 * is then unwrapped from its "Item" wrapper and mapped on its own, and its image URLs are
 * flattened into a string array. deliverError overrides error delivery, so a 404 reaches the
 * listener as a response with no items rather than as an error.
 */
package jp.co.valvilio.api.velrizo.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.velrizo.model.VelrizoItemRankingResponse;
import jp.co.valvilio.api.velrizo.model.VelrizoRankingItem;
import jp.co.valvilio.api.velrizo.model.type.AgeType;
import jp.co.valvilio.api.velrizo.model.type.GenderType;
import jp.co.valvilio.api.velrizo.util.VelrizoJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a request which fetches the latest item rankings.
 */
public class VelrizoItemRankingRequest extends BaseRequest {

    private static final String PATH = "engine/api/IchibaItem/Ranking/20120927";

    /**
     * Builder for {@link VelrizoItemRankingRequest}.
     */
    public static class Builder extends RaeRequestBuilder<Builder> {

        /**
         * genreId, age and sex are final and set only by the constructor. The public no-argument
         * constructor passes genreId 0 and a null age and sex. page starts at 1 and realtime at
         * false.
         */
        private final int genreId;
        private final AgeType age;
        private final GenderType sex;
        private int page = 1;
        private boolean realtime = false;

        /**
         * Default constructor.
         */
        public Builder() {
            this(0, null, null);
        }

        /**
         * Private constructor.
         *
         * @param genreId the genre id.
         * @param age the age type.
         * @param sex the gender type.
         */
        private Builder(int genreId, AgeType age, GenderType sex) {
            super();
            this.genreId = genreId;
            this.age = age;
            this.sex = sex;
        }
    }

    @Override
    protected Object parseBody(String response) throws VolleyError, JSONException {
        return parseRankingResponse(response);
    }

    protected VelrizoItemRankingResponse parseRankingResponse(String response)
            throws VolleyError, JSONException {

        ArrayList<VelrizoRankingItem> items = new ArrayList<>();

        JSONObject responseObj = new JSONObject(response);

        // Runs before Gson, so an error body is never mapped into a ranking response.
        VelrizoJsonUtils.throwIfError(responseObj);

        Gson gson = new Gson();

        // Gson maps the header fields from the raw body; the item list is rebuilt by hand below
        // and replaced with setItems.
        VelrizoItemRankingResponse rankingResponse =
                gson.fromJson(response, VelrizoItemRankingResponse.class);

        JSONArray jsonArray = responseObj.getJSONArray("Items");
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each array entry holds its data under "Item", and that wrapper is removed before
            // mapping.
            JSONObject item = jsonArray.getJSONObject(i).getJSONObject("Item");
            VelrizoRankingItem velrizoItem
                    = gson.fromJson(item.toString(), VelrizoRankingItem.class);
            JSONArray mediumImageUrls = item.getJSONArray("mediumImageUrls");
            // mediumImageUrls must be present, or getJSONArray throws. Each entry is an object
            // whose "imageUrl" is copied, so [{"imageUrl":"x"},{"imageUrl":"y"}] becomes
            // {"x","y"}. An empty array leaves the value Gson mapped unchanged.
            if (mediumImageUrls.length() > 0) {
                String[] images = new String[mediumImageUrls.length()];
                for (int j = 0; j < mediumImageUrls.length(); j++) {
                    images[j] = mediumImageUrls.getJSONObject(j).getString("imageUrl");
                }

                velrizoItem.setMediumImageUrls(images);
            }
            items.add(velrizoItem);
        }

        rankingResponse.setItems(items);
        return rankingResponse;
    }

    /**
     * Default constructor.
     */
    protected VelrizoItemRankingRequest() {
        super(null, null, null);
    }

    @Override
    public void deliverError(VolleyError error) {
        // Only a network response with status 404 is turned into success. An empty response, with
        // the current time and an empty title, is passed to deliverResponse. Errors with no
        // network response, and all other status codes, take the normal error path.
        if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
            VelrizoItemRankingResponse response = new VelrizoItemRankingResponse();
            response.setLastBuildDate(new Date());
            response.setTitle("");
            response.setItems(new ArrayList<VelrizoRankingItem>());
            super.deliverResponse(response);
        } else {
            super.deliverError(error);
        }
    }
}
