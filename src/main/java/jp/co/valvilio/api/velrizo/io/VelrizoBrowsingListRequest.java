/*
 * Parses a browsing-history list response into VelrizoBrowsingItem objects, keeping only entries
 * whose "itemType" appears in ALLOWED_ITEMS. parseBody hands the raw body to parseBrowsingItems.
 * That method reads the "items" array with org.json, checks each entry's type, and maps the
 * entries that match with Gson. The Builder holds the request inputs (sort type, browsing date,
 * genre, page, access token), and the class is marked as a TokenableRequest.
 */
package jp.co.valvilio.api.velrizo.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.velrizo.model.VelrizoBrowsingItem;
import jp.co.valvilio.api.velrizo.model.type.BrowsingHistorySortType;
import jp.co.valvilio.api.velrizo.util.VelrizoJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VelrizoBrowsingListRequest extends BaseRequest implements TokenableRequest {

    private static final String PATH = "engine/api/BrowsingHistory/List/20140312";

    private static final String DATE_FORMAT = "yymmddhhmmss";

    /**
     * Allowed item type in json response
     */
    private final static int[] ALLOWED_ITEMS = {1, 5};

    /**
     * Builder for VelrizoBrowsingListRequests
     */
    public static class Builder extends RaeRequestBuilder<Builder> {
        private int mSid;
        private BrowsingHistorySortType mSort;
        private String mBrowsingDate;
        private int mGenreId;
        private int mPage;
        private String mAccessToken;
    }

    @Override
    protected Object parseBody(final String response) throws VolleyError, JSONException {
        return parseBrowsingItems(response);
    }

    /**
     * Parses the response body json and returns a list of BrowsingItems
     *
     * @param json the json response to parse
     * @return a list of BrowsingItems parsed from th response
     * @throws VolleyError
     * @throws JSONException
     */
    protected List<VelrizoBrowsingItem> parseBrowsingItems(String json)
            throws VolleyError, JSONException {

        final GsonBuilder builder = new GsonBuilder();
        // Double-typed fields of VelrizoBrowsingItem are read through
        // VelrizoJsonUtils.DoubleNanDeserializer rather than Gson's default Double handling.
        builder.registerTypeAdapter(Double.class, new VelrizoJsonUtils.DoubleNanDeserializer());
        final Gson gson = builder.create();

        final List<VelrizoBrowsingItem> searchItems = new ArrayList<>();

        JSONObject response = new JSONObject(json);
        // The response is passed to VelrizoJsonUtils.throwIfError before "items" is read. A
        // missing "items" key would still raise JSONException from getJSONArray.
        VelrizoJsonUtils.throwIfError(response);

        JSONArray items = response.getJSONArray("items");

        for (int i = 0; i < items.length(); i++) {

            JSONObject object = items.getJSONObject(i);

            // Only items whose type is in ALLOWED_ITEMS are deserialized
            if (object.has("itemType")) {
                // An entry without "itemType" is skipped silently. A non-integer "itemType" makes
                // getInt throw JSONException, which aborts the whole parse.
                int itemType = object.getInt("itemType");
                // The values in ALLOWED_ITEMS are distinct, so each entry is added at most once.
                // For example, itemType 5 matches the second value and is added, while itemType 2
                // matches neither and is dropped.
                for (int typeVal : ALLOWED_ITEMS) {
                    if (typeVal == itemType) {
                        VelrizoBrowsingItem item = gson.fromJson(object.toString(), VelrizoBrowsingItem.class);
                        searchItems.add(item);
                    }
                }
            }
        }
        return searchItems;
    }

    protected VelrizoBrowsingListRequest() {
        super(null, null, null);
    }
}
