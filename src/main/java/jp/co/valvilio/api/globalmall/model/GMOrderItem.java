/*
 * Describes one ordered item, with its ids, campaign references, name, URL, quantity, category and
 * variant, so Gson can read it from JSON and Android can pass it as a Parcelable. The annotated
 * fields travel through one Bundle keyed by the KEY_ names, which double as the JSON names. The
 * two transient lists are neither parcelled nor serialized by Gson. Because equals and hashCode
 * compare Gson JSON text, they see only the annotated fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *
 * OrderItem object
 *
 */
public class GMOrderItem implements Parcelable {

    private static final String KEY_ITEM_ID = "itemId";
    private static final String KEY_BASE_SKU = "baseSKU";
    private static final String KEY_NAME = "name";
    private static final String KEY_ITEM_URL = "itemUrl";
    private static final String KEY_QUANTITY = "quantity";
    private static final String KEY_CAMPAIGN_ID = "campaignId";
    private static final String KEY_CAMPAIGN_IDS = "campaignIds";
    private static final String KEY_RAKUTEN_CATEGORY_ID = "rakutenCategoryId";
    private static final String KEY_ITEM_VARIANT = "itemVariant";

    public static final Parcelable.Creator<GMOrderItem> CREATOR = new Parcelable.Creator<GMOrderItem>() {
        @Override
        public GMOrderItem createFromParcel(Parcel in) {
            return new GMOrderItem(in);
        }

        @Override
        public GMOrderItem[] newArray(int size) {
            return new GMOrderItem[size];
        }
    };

    @SerializedName(KEY_ITEM_ID) private String itemId;
    @SerializedName(KEY_CAMPAIGN_ID) private String campaignId;
    @SerializedName(KEY_CAMPAIGN_IDS) private String[] campaignIds;
    @SerializedName(KEY_BASE_SKU) private String baseSKU;
    @SerializedName(KEY_NAME) private MultiLang name;
    @SerializedName(KEY_ITEM_URL) private String itemUrl;
    /**
     * Quantity is held as a String, so equals compares its text: an item with "1" and one with
     * "01" are not equal.
     */
    @SerializedName(KEY_QUANTITY) private String quantity;
    @SerializedName(KEY_RAKUTEN_CATEGORY_ID) private String rakutenCategoryId;
    @SerializedName(KEY_ITEM_VARIANT) private GMOrderVariant itemVariant;


    // Mall-Wide Campaign Data
    private transient List<String> mallCampaignIds;

    // Shipping Campaign Data
    private transient List<GMBridgeCampaign> shippingCampaigns;

    public GMOrderItem() {
    }

    /**
     * Constructor which accepts a Parcel and convert it to the object
     *
     * @param in Parcel data
     */
    public GMOrderItem(Parcel in) {
        // The class loader lets the Bundle rebuild the nested MultiLang name and GMOrderVariant.
        Bundle data = in.readBundle(getClass().getClassLoader());
        itemId = data.getString(KEY_ITEM_ID);
        campaignId = data.getString(KEY_CAMPAIGN_ID);
        campaignIds = data.getStringArray(KEY_CAMPAIGN_IDS);
        baseSKU = data.getString(KEY_BASE_SKU);
        name = data.getParcelable(KEY_NAME);
        itemUrl = data.getString(KEY_ITEM_URL);
        quantity = data.getString(KEY_QUANTITY);
        rakutenCategoryId = data.getString(KEY_RAKUTEN_CATEGORY_ID);
        itemVariant = data.getParcelable(KEY_ITEM_VARIANT);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The transient mallCampaignIds and shippingCampaigns are not written, so a copy made
        // through the Parcel constructor starts with both null.
        Bundle data = new Bundle();
        data.putString(KEY_ITEM_ID, itemId);
        data.putString(KEY_CAMPAIGN_ID, campaignId);
        data.putStringArray(KEY_CAMPAIGN_IDS, campaignIds);
        data.putString(KEY_BASE_SKU, baseSKU);
        data.putParcelable(KEY_NAME, name);
        data.putString(KEY_ITEM_URL, itemUrl);
        data.putString(KEY_QUANTITY, quantity);
        data.putString(KEY_RAKUTEN_CATEGORY_ID, rakutenCategoryId);
        data.putParcelable(KEY_ITEM_VARIANT, itemVariant);
        dest.writeBundle(data);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;

        if(o != null){
            if(o == this){
                result = true;
            } else if(o instanceof GMOrderItem){
                GMOrderItem target = (GMOrderItem)o;
                Gson gson = new Gson();
                // Gson skips transient fields, so two items that differ only in mallCampaignIds or
                // shippingCampaigns are equal. Null fields are left out of the JSON, so a null
                // campaignIds matches another null but not an empty array.
                JsonElement objectValue = gson.toJsonTree(this);
                JsonElement targetValue = gson.toJsonTree(target, GMOrderItem.class);
                result = (objectValue.toString().equals(targetValue.toString()));
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Uses the same JSON text that equals compares, so equal items share a hash code.
        return new Gson().toJsonTree(this).toString().hashCode();
    }

}
