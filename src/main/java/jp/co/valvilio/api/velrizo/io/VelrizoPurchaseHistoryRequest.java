/*
 * Reads a member's purchase history as a page of orders. After the server error check, each
 * "orders" entry is unwrapped from "order" and mapped with Gson, and each of its "items" entries
 * is unwrapped from "item". Each item's "imageUrls" array of objects is flattened into a String
 * array before the items are attached to their order. The "summary" object then supplies the page,
 * hits and total for the paginated result. The Builder keeps the filter values, including a
 * date-time range.
 */
package jp.co.valvilio.api.velrizo.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.velrizo.model.VelrizoPaginatedResult;
import jp.co.valvilio.api.velrizo.model.VelrizoPurchaseHistoryItem;
import jp.co.valvilio.api.velrizo.model.VelrizoPurchaseHistoryOrder;
import jp.co.valvilio.api.velrizo.util.VelrizoJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VelrizoPurchaseHistoryRequest extends BaseRequest implements TokenableRequest {
    public static final String ENCODING = "UTF-8";
    private static final String TAG = VelrizoPurchaseHistoryRequest.class.getSimpleName();
    private static final String PATH = "engine/api/PurchaseHistory/List/20131010";

    @Override
    protected Object parseBody(final String body) throws VolleyError, JSONException {
        return parsePurchaseHistory(body);
    }

    protected VelrizoPaginatedResult<VelrizoPurchaseHistoryOrder> parsePurchaseHistory(final String body)
            throws VolleyError, JSONException {

        JSONObject jOrder;
        JSONArray jItems;
        JSONArray jImageUrls;

        ArrayList<VelrizoPurchaseHistoryItem> items;
        VelrizoPurchaseHistoryItem item;

        final JSONObject jsonResponse = new JSONObject(body);

        // The error check runs before any field is read, so a server error surfaces as an
        // exception and not as a missing-key JSONException.
        VelrizoJsonUtils.throwIfError(jsonResponse);

        final Gson gson = new Gson();

        String tmp;

        // Parse the order itself
        final JSONArray jPoHistory = jsonResponse.getJSONArray("orders");
        final List<VelrizoPurchaseHistoryOrder> orders =
                new ArrayList<VelrizoPurchaseHistoryOrder>();
        for (int i = 0; i < jPoHistory.length(); i++) {
            // A new list per order keeps items from piling up across orders.
            items = new ArrayList<VelrizoPurchaseHistoryItem>();
            jOrder = jPoHistory.getJSONObject(i).getJSONObject("order");
            // Every order must have an "items" array, even an empty one, or the parse fails with
            // JSONException.
            jItems = jOrder.getJSONArray("items");
            // Order information
            final VelrizoPurchaseHistoryOrder order = gson.fromJson(jOrder.toString(),
                    VelrizoPurchaseHistoryOrder.class);

            for (int j = 0; j < jItems.length(); j++) {
                final JSONObject jItem = jItems.getJSONObject(j).getJSONObject("item");
                // Item details
                item = gson.fromJson(jItem.toString(), VelrizoPurchaseHistoryItem.class);
                // Every item must have "imageUrls", or the whole history fails to parse.
                jImageUrls = jItem.getJSONArray("imageUrls");
                // Set all the images associated with that item
                final List<String> urls = new ArrayList<String>();
                for (int k = 0; k < jImageUrls.length(); k++) {
                    // Each URL sits in its own object, so [{"imageUrl":"a"},{"imageUrl":"b"}]
                    // becomes {"a","b"}.
                    tmp = jImageUrls.getJSONObject(k).getString("imageUrl");
                    urls.add(tmp);
                }
                // The list is sized first so toArray fills the given array instead of allocating
                // another.
                item.setImageUrls(urls.toArray(new String[urls.size()]));
                items.add(item);
            }
            // The items built from the wrappers are set explicitly, so they do not depend on how
            // Gson mapped the raw "items" array.
            order.setItems(items);
            orders.add(order);
        }
        // Summary results for the entire query
        final JSONObject summary = jsonResponse.getJSONObject("summary");
        // All three summary fields are required. For example, total 45, hits 20 and page 2
        // describe the second page of 20 out of 45 orders.
        final int total = summary.getInt("total");
        final int hits = summary.getInt("hits");
        final int page = summary.getInt("page");

        final VelrizoPaginatedResult<VelrizoPurchaseHistoryOrder> paginatedResult =
                new VelrizoPaginatedResult<VelrizoPurchaseHistoryOrder>();
        paginatedResult.setPage(page);
        // The server's hits is the page size, not a count of matches. Only page, page size and
        // total are set, and no total page count is computed here.
        paginatedResult.setItemsPerPage(hits);
        paginatedResult.setTotalItems(total);
        paginatedResult.setItems(orders);

        return paginatedResult;
    }

    protected VelrizoPurchaseHistoryRequest() {
        super(null, null, null);
    }

    public static class Builder extends RaeRequestBuilder<Builder> {

        /**
         * The formatter is static and shared by every Builder. Locale.ENGLISH keeps the digits
         * ASCII whatever the device locale is.
         */
        private static final SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        private String mAccessToken;
        private String mOrderNumber;
        private String mSenderName;
        private String mItemName;
        private String mShopName;
        /**
         * Both stay 0 unless they are set, since they are primitives.
         */
        private int mHits;
        private int mPage;
        /**
         * Both bounds stay null until set.
         */
        private Date minDateTime;
        private Date maxDateTime;

        public Builder() {
        }

    }
}
