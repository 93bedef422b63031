/*
 * Sends a JSON body that asks for several sub-resources at once and turns the combined reply into
 * one GMCompositeGetResult. getBody serializes mParams into a JSON object and rebuilds its
 * resources entry as an array, and getHeaders adds the Authorization header. parseBody passes the
 * reply text to parseCompositeGetResult. That method walks the reply's resources array, skips
 * entries whose response carries a non-200 status, and routes each remaining entry by its name to
 * a setter, using the name constants declared in Builder. deliverError runs the same parser on a
 * 400 reply, so a partial result still reaches the listener as a normal response.
 */
package jp.co.valvilio.api.globalmall.io;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.co.valvilio.api.globalmall.Config;
import jp.co.valvilio.api.globalmall.GMBaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMCategoryListResult;
import jp.co.valvilio.api.globalmall.model.GMCompositeGetResult;
import jp.co.valvilio.api.globalmall.model.GMOrderCountResult;
import jp.co.valvilio.api.globalmall.model.GMResource;
import jp.co.valvilio.api.globalmall.model.GMShopGetResult;
import jp.co.valvilio.api.globalmall.model.GMShopFindResult;
import jp.co.valvilio.api.globalmall.model.GMShopItem;
import jp.co.valvilio.api.globalmall.model.GMShopMerchant;
import jp.co.valvilio.api.globalmall.model.GMShopPageLayout;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * CompositeGet request class.
 * 
 */
public class GMCompositeGetRequest extends GMBaseRequest {

    private static final String TAG = GMCompositeGetRequest.class.getSimpleName();
    private static final String PATH = "engine/api/GlobalShopping/CompositeGet";
    /**
     * Parameters read by getBody. Entries whose value is null or renders as empty text are left
     * out of the body. Without a resources entry the array conversion fails and getBody returns
     * null.
     */
    private Bundle mParams = new Bundle();

    @Override
    protected Object parseBody(String jsonString) {
        return parseCompositeGetResult(jsonString);
    }

    /**
     * Returns an empty GMCompositeGetResult for null or empty text. Otherwise it fills only the
     * fields whose resource entry is found and accepted, so any setter that is not reached leaves
     * its field at its default. Malformed JSON makes the parser throw JsonSyntaxException, which
     * deliverError catches.
     */
    protected GMCompositeGetResult parseCompositeGetResult(String jsonString) {
        GMCompositeGetResult compositeResult = new GMCompositeGetResult();
        if (!TextUtils.isEmpty(jsonString)) {
            // record the start time of parsing
            long startTime = System.nanoTime();
            Log.v(TAG, "New parsing start");
            JsonParser parser = new JsonParser();
            Gson gson = new Gson();
            JsonObject jsonObject = null;

            // The top level must be a JSON object, because getAsJsonObject throws
            // IllegalStateException for an array or primitive.
            jsonObject = parser.parse(jsonString).getAsJsonObject();

            // Without a resources key, no setter is called and the result stays empty apart from
            // the timing log.
            if (jsonObject != null
                    && jsonObject.has("resources")) {
                JsonArray resources = jsonObject.getAsJsonArray("resources");

                // Entries are handled in array order, so if two entries share a name, the later
                // one overwrites the field set by the earlier one.
                for (int i = 0; i < resources.size(); i++) {
                    JsonObject element = resources.get(i).getAsJsonObject();
                    // An entry that lacks either name or response is skipped silently.
                    if (element.has("name") && element.has("response")) {
                        JsonObject response = element.getAsJsonObject("response");
                        // A missing status counts as success, and only an explicit non-200 value
                        // drops the entry. For example, status 404 on shop/get leaves the shop
                        // result unset while later entries are still parsed.
                        if (response.has("status")
                                && response.get("status").getAsInt() != 200) {
                            continue;
                        }
                        // Names are compared exactly and case-sensitively against the Builder
                        // constants. A name that matches none of them falls through every branch
                        // and is ignored.
                        if (element.get("name").getAsString()
                                .equals(GMCompositeGetRequest.Builder.SHOP_GET_NAME)
                                && response.has("shop")) {
                            // Only the nested shop object is mapped, not the surrounding response
                            // object.
                            GMShopGetResult result = gson.fromJson(
                                    response.getAsJsonObject("shop"),
                                    GMShopGetResult.class);
                            compositeResult.setShopGetResult(result);
                        }
                        else if (element.get("name").getAsString().equals(
                                GMCompositeGetRequest.Builder.SHOP_ITEM_CAMPAIGN_GET_NAME)
                                && response.has("shopItem")) {
                            GMShopItem result = gson
                                    .fromJson(response.getAsJsonObject("shopItem"), GMShopItem.class);
                            compositeResult.setShopItem(result);
                        }
                        else if (element.get("name").getAsString()
                                .equals(GMCompositeGetRequest.Builder.SHOP_FIND_NAME)) {
                            // Unlike the other branches, shop/find is stored even when neither
                            // merchant nor shop is present. In that case the caller gets an empty
                            // GMShopFindResult rather than no value.
                            GMShopFindResult shopFindResult = new GMShopFindResult();
                            GMShopMerchant shopMerchant = new GMShopMerchant();
                            GMShopGetResult shop = new GMShopGetResult();
                            if (response != null && response.has("merchant")) {
                                shopMerchant = gson.fromJson(
                                        response.getAsJsonObject("merchant"),
                                        GMShopMerchant.class);
                                shopFindResult.setMerchant(shopMerchant);
                            }
                            if (response != null && response.has("shop")) {
                                shop = gson.fromJson(response
                                        .getAsJsonObject("shop"),
                                        GMShopGetResult.class);
                                shopFindResult.setShop(shop);
                            }

                            compositeResult.setShopFindResult(shopFindResult);
                        }
                        else if (element.get("name").getAsString()
                                .equals(GMCompositeGetRequest.Builder.CATEGORY_LIST_NAME)
                                && response.has("categories")) {
                            // Each category object becomes one GMCategoryListResult, kept in array
                            // order. An empty categories array still sets an empty holder.
                            CategoryHolder categoryHolder = new CategoryHolder();
                            JsonArray jsonArray = response.getAsJsonArray("categories");
                            for (int j = 0; j < jsonArray.size(); j++) {
                                categoryHolder.addResult(gson.fromJson(
                                        jsonArray.get(j)
                                                .getAsJsonObject(), GMCategoryListResult.class));
                            }
                            compositeResult.setCategories(categoryHolder);
                        }

                        else if (element.get("name").getAsString()
                                .equals(Builder.ORDER_COUNT_NAME)) {
                            // The whole response object is mapped onto GMOrderCountResult,
                            // including its status key if present. No key check guards this
                            // branch.
                            GMOrderCountResult result = gson.fromJson(
                                    response,
                                    GMOrderCountResult.class);
                            compositeResult.setOrderCountResult(result);
                        }

                        else if (element.get("name").getAsString()
                                .equals(GMCompositeGetRequest.Builder.PAGE_DESIGN_NAME)
                                && response.has("layout")) {
                            // The layout object is mapped only when it is present. Otherwise the
                            // page layout stays unset.
                            GMShopPageLayout result = gson.fromJson(response.getAsJsonObject("layout"),
                                    GMShopPageLayout.class);
                            compositeResult.setShopPageLayout(result);
                        }
                    }
                }
            }

            // log the total time of parsing
            long totalTime = TimeUnit.MILLISECONDS.convert(System.nanoTime() - startTime,
                    TimeUnit.NANOSECONDS);
            // The logged time is in whole milliseconds, because TimeUnit.convert truncates. For
            // example, 2,500,000 ns logs as 2.
            Log.v(TAG, "Parsing end. Time: " + totalTime);
        }
        return compositeResult;
    }

    /**
     * Ordered list of category results. writeToParcel writes the count first and then each entry,
     * so a reader must read that int before reading that many parcelables.
     */
    public class CategoryHolder implements Parcelable {
        private ArrayList<GMCategoryListResult> contents;

        public CategoryHolder() {
            contents = new ArrayList<GMCategoryListResult>();
        }

        public void addResult(GMCategoryListResult result) {
            contents.add(result);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The size written here tells the reader how many parcelables follow, e.g. 3 followed
            // by three entries.
            out.writeInt(contents.size());

            for (int i = 0; i < contents.size(); i++) {
                out.writeParcelable(contents.get(i), flags);
            }
        }
    }

    /**
     * Declares the resource names that parseCompositeGetResult matches against, along with the key
     * names used for request parameters.
     */
    public static class Builder extends GMRequestBuilder<Builder> {

        private GMResource[] resources;
        private String merchantId;
        private String shopId;
        private String mallId;
        private String optimizedType;

        /**
         * getBody turns the value under this key into a JSON array instead of a nested object.
         */
        private static final String RESOURCES = "resources";
        private static final String MALL_ID = "mallId";
        private static final String OPTIMIZED_TYPE = "optimizedType";
        private static final String MERCHANT_ID = "merchantId";
        private static final String SHOP_ID = "shopId";
        /**
         * Each resource name must equal the name field of a reply entry for that entry to be
         * routed to its setter.
         */
        public static final String SHOP_GET_NAME = "shop/get";
        public static final String SHOP_ITEM_CAMPAIGN_GET_NAME = "shop-item/get";
        public static final String SHOP_FIND_NAME = "shop/find";
        public static final String CATEGORY_LIST_NAME = "shop-category/list";
        public static final String PAGE_DESIGN_NAME = "shop-page/get";
        public static final String ORDER_COUNT_NAME = "myorder/count";

    }

    /**
     * A 400 reply still carries a composite body, so it is parsed and delivered as a success. If
     * parsing throws JsonSyntaxException, that exception is wrapped in a new VolleyError. Other
     * status codes, and errors without a network response, go straight to the base error path.
     */
    @Override
    public void deliverError(VolleyError error) {
        if (error.networkResponse != null
                && error.networkResponse.statusCode == 400) {
            try {
                // The bytes are decoded with the platform default charset.
                GMCompositeGetResult result = parseCompositeGetResult(new String(
                        error.networkResponse.data));

                super.deliverResponse(result);
            } catch (JsonSyntaxException e) {
                super.deliverError(new VolleyError(e));
            }
        }
        else {
            super.deliverError(error);
        }
    }

    /**
     * Get request body data.
     * 
     * @see com.android.volley.Request#getBody()
     */
    @Override
    public byte[] getBody() {
        // Stays null, and is returned as null, when any step below throws, for example when the
        // resources conversion fails.
        byte[] bodyContent = null;
        JSONObject finalObject = new JSONObject();

        Map<String, Object> hmParam = new HashMap<String, Object>();
        for (String key : mParams.keySet()) {
            Object value = mParams.get(key);
            // String.valueOf is used only for the emptiness check, and the original object is
            // stored. For example, an empty string is dropped but the number 0 is kept, since it
            // renders as "0".
            if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
                hmParam.put(key, mParams.get(key));
            }
        }
        try {
            Gson gson = new Gson();
            // resources is serialized by Gson and reparsed as an org.json array. It is then
            // removed so the remaining parameters serialize as a flat object, and is attached back
            // under the same key.
            JSONArray jsonArray = new JSONArray(gson.toJson(hmParam.get(Builder.RESOURCES)));
            hmParam.remove(Builder.RESOURCES);
            JSONObject jsonObject = new JSONObject(gson.toJson(hmParam));
            jsonObject.put(Builder.RESOURCES, jsonArray);
            // Encoded as UTF-8 to match the charset declared in getBodyContentType.
            bodyContent = jsonObject.toString().getBytes("utf-8");

        } catch (Exception e) {
            Log.e(TAG, e.toString());
            e.printStackTrace();
        }

        return bodyContent;
    }

    @Override
    public String getBodyContentType() {
        return "application/json;charset=utf-8";
    }

    @Override
    public Map<String, String> getHeaders() {
        // The base headers may be null or empty; equals matches any empty map, including the
        // immutable one. In those cases a fresh HashMap is made before Authorization is added,
        // while a non-empty base map is written to directly.
        Map<String, String> map = super.getHeaders();
        if (map == null || map.equals(Collections.emptyMap())) {
            map = new HashMap<String, String>();
        }

        // Set on every call and overwrites any Authorization value that came from the base
        // headers.
        map.put("Authorization", Config.ACCESS_TOKEN);

        return map;
    }
}
