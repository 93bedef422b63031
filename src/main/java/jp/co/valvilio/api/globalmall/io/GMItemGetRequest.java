/*
 * Reads the item object from an item-get reply and copies selected fields into one
 * GMItemGetResult, which is returned inside a single-element list. item and item.name are
 * required, while every other field falls back to an empty string when its key is absent. The
 * Builder declares item ID and merchant ID keys and fields.
 */
package jp.co.valvilio.api.globalmall.io;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMItemGetResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for obtaining item information
 * 
 */
public class GMItemGetRequest extends BaseRequest {

    private static final String TAG = GMItemGetRequest.class.getSimpleName();
    private static final String PATH = "engine/api/GlobalShopping/ItemGet";

    @Override
    protected Object parseBody(String response) throws JSONException {
        return parseItemGetResults(response);
    }

    /**
     * getJSONObject throws JSONException when item, or its name object, is missing. When no
     * exception is thrown, the list always holds exactly one result.
     */
    protected List<GMItemGetResult> parseItemGetResults(String body)
            throws JSONException {
        List<GMItemGetResult> itemGetResultList = new ArrayList<GMItemGetResult>();
        JSONObject obj = new JSONObject(body);
        JSONObject item = obj.getJSONObject("item");
        JSONObject itemName = item.getJSONObject("name");

        GMItemGetResult itemGetResult = new GMItemGetResult();
        // Each optional key is checked with has(), so an absent key becomes an empty string.
        // getString turns numbers and booleans into text, e.g. isFreeShipping true becomes "true".
        itemGetResult.setName(itemName.has("value") ? itemName
                .getString("value") : "");
        itemGetResult.setMerchantId(item.has("merchantId") ? item
                .getString("merchantId") : "");
        itemGetResult.setBaseSku(item.has("baseSku") ? item.getString("baseSku")
                : "");
        itemGetResult.setItemId(item.has("itemId") ? item.getString("itemId")
                : "");
        itemGetResult.setDescriptionHtml(item.has("descriptionHtml") ? item
                .getString("descriptionHtml") : "");
        itemGetResult.setBrand(item.has("brand") ? item.getString("brand")
                : "");
        itemGetResult.setIsFreeShipping(item.has("isFreeShipping") ? item
                .getString("isFreeShipping") : "");
        itemGetResult
                .setSearchableStartTime(item.has("searchableStartTime") ? item
                        .getString("searchableStartTime") : "");
        itemGetResult.setShippingStartTime(item.has("shippingStartTime") ? item
                .getString("shippingStartTime") : "");
        itemGetResult.setRakutenCategoryId(item.has("rakutenCategoryId") ? item
                .getString("rakutenCategoryId") : "");

        // Each image overwrites the previous location and alt. With three images only the third
        // image's values remain, and an empty or absent array leaves both unset.
        if (item.has("images")) {
            JSONArray itemImages = item.getJSONArray("images");
            for (int i = 0; i < itemImages.length(); i++) {
                // getJSONObject throws JSONException if an element of images is not an object.
                JSONObject image = itemImages.getJSONObject(i);

                itemGetResult.setImagesLocation(image.has("location") ? image
                        .getString("location") : "");
                itemGetResult.setImagesAlt(image.has("alt") ? image
                        .getString("alt") : "");
            }
        }

        itemGetResult.setLastModified(item.has("lastModified") ? item
                .getString("lastModified") : "");
        // The list wraps the single parsed item, so callers index it at 0.
        itemGetResultList.add(itemGetResult);
        return itemGetResultList;
    }

    /**
     * Request builder for the Get Item request.
     */
    public static class Builder extends GMRequestBuilder<Builder> {

        /**
         * Parameter key names for the itemId and merchantId fields below.
         */
        private static final String ITEM_ID = "itemId";
        private static final String MERCHANT_ID = "merchantId";

        private String itemId;
        private String merchantId;
    }

    /**
     * Constructor
     */
    protected GMItemGetRequest() {
        super(null, null, null);
    }

}
