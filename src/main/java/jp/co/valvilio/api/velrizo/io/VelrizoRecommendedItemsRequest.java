/*
 * Gets recommended items from a separate recommendation service, addressed by a full URL rather
 * than a relative engine path. Parsing runs the shared error check, then accepts only a "Success"
 * or "NotFound" status, and finally maps the "item" array to a list with Gson. Its Builder does
 * not extend RaeRequestBuilder and holds item, shop and genre ids plus a media type.
 */
package jp.co.valvilio.api.velrizo.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.velrizo.model.VelrizoRecommendedItem;
import jp.co.valvilio.api.velrizo.model.type.RecommendItemMediaType;
import jp.co.valvilio.api.velrizo.util.VelrizoException;
import jp.co.valvilio.api.velrizo.util.VelrizoJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VelrizoRecommendedItemsRequest extends BaseRequest {

    private static final String TAG = VelrizoRecommendedItemsRequest.class.getSimpleName();

    private static final String BASE_URL = "http://recommend.api.example/geap/v1/velrizo/rcmd/recommend_velrizo.json";

    @Override
    protected Object parseBody(final String body) throws VolleyError, JSONException {
        return parseRecommendedItems(body);
    }

    protected List<VelrizoRecommendedItem> parseRecommendedItems(final String body)
            throws VolleyError, JSONException {

        final Gson gson = new Gson();
        final JSONObject jResult = new JSONObject(body);

        // The status check must pass before the item array is read, so a failed reply raises
        // VelrizoException instead of mapping whatever "item" holds.
        checkStatus(jResult);

        // Parse a list of velrizo items, based on the JSON reply and Item model
        final Type type = new TypeToken<List<VelrizoRecommendedItem>>() {
        }.getType();

        // Even a "NotFound" reply must include an "item" array, or getJSONArray throws
        // JSONException.
        return gson.fromJson(jResult.getJSONArray("item").toString(), type);
    }

    private void checkStatus(final JSONObject jResult) throws VolleyError, JSONException {
        VelrizoJsonUtils.throwIfError(jResult);

        // A missing "status" throws JSONException here rather than VelrizoException.
        final String status = jResult.getString("status");
        if (!"Success".equals(status) && !"NotFound".equals(status)) {
            // Any other status, such as "Error", is reported with code "-1".
            throw new VelrizoException(String.valueOf(-1), "Invalid response");
        }
    }

    protected VelrizoRecommendedItemsRequest() {
        super(null, null, null);
    }

    public static class Builder {
        /**
         * Marks an id that was not supplied.
         */
        private static final long UNKNOWN_VALUE = -1;

        /**
         * mItemId and mShopId start at 0, not UNKNOWN_VALUE, because the constructor sets only the
         * genre and the media type.
         */
        private long mItemId;
        private RecommendItemMediaType mMediaType;
        private long mShopId;
        private long mGenreId;

        public Builder() {
            // Media type and genre start as unknown until they are set.
            mMediaType = RecommendItemMediaType.UNKNOWN;
            mGenreId = UNKNOWN_VALUE;
        }

    }

}
