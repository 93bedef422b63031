/*
 * Turns a shop-category reply into a list of GMShopCategory. When status is 200, each object in
 * the "categories" array is mapped with Gson in array order; any other status gives an empty list.
 * A missing status, or a missing categories key on a 200 reply, makes org.json throw a
 * JSONException.
 */
package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMShopCategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GMShopCategoryRequest is the Request Class for Shop Category Request to
 * Global Mall API
 */
public class GMShopCategoryRequest extends BaseRequest {

    private static final String TAG = GMShopCategoryRequest.class.getSimpleName();

    /**
     * API request path
     */
    private static final String PATH = "engine/api/GlobalShopping/ShopCategoryList";

    /**
     * A {@link GMRequestBuilder} subclass used to build
     * {@link GMShopCategoryRequest}s.
     */
    public static class Builder extends GMRequestBuilder<Builder> {

        /**
         * Query parameter names for the shop-category call.
         */
        private static final String KEY_SHOP_ID = "shopId";
        private static final String KEY_SHOP_CATEGORY_KEY = "shopCategoryKey";
        private static final String KEY_DEPTH = "depth";
        private static final String KEY_SORT_ORDER = "sortOrder";
        private static final String KEY_SHOW_HIDDEN = "showHidden";

        private String mShopId;
        private String mShopCategoryKey;
        private int mDepth;
        private String mSortOrder;
        private boolean mShowHidden;

    }

    @Override
    protected Object parseBody(String data) throws JSONException {
        return parseResponse(data);
    }

    protected List<GMShopCategory> parseResponse(String data) throws JSONException {
        List<GMShopCategory> shopCategory = new ArrayList<GMShopCategory>();
        JSONObject jsObj = new JSONObject(data);
        if (jsObj != null) {
            int status = jsObj.getInt("status");
            if (status == 200) {
                // getJSONArray throws if categories is missing or is not an array; an empty array
                // leaves the list empty.
                JSONArray categories = jsObj.getJSONArray("categories");
                if (categories != null) {
                    for (int index = 0; index < categories.length(); index++) {
                        JSONObject category = categories.getJSONObject(index);
                        // Each element must be a JSON object, or getJSONObject throws.
                        shopCategory.add(new Gson().fromJson(category.toString(), GMShopCategory.class));
                    }
                }
            }
        }
        return shopCategory;
    }

    protected GMShopCategoryRequest() {
        super(null, null, null);
    }

}
