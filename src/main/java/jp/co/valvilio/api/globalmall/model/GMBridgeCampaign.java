/*
 * Holds one campaign decoded from JSON by Gson through the @SerializedName names, and lets it
 * cross Android component or process boundaries as a Parcelable. writeToParcel packs every field
 * into a single Bundle under the KEY_ constants and writes that Bundle. The Parcel constructor,
 * reached through CREATOR, reads the Bundle back and restores each field under the same key. Enum
 * fields travel as their constant names, and nested objects such as discount, parameters and the
 * MultiLang texts are Parcelables rebuilt by their own CREATORs. equals and hashCode draw on the
 * same twelve fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

public class GMBridgeCampaign implements Parcelable {

    private static final String TAG = GMBridgeCampaign.class.getSimpleName();

    /** Parcelable keys */
    private static final String
            KEY_CAMPAIGN_ID = "campaignId",
            KEY_NAME = "name",
            KEY_CAMPAIGN_TYPE = "campaignType",
            KEY_INACTIVE_TIME = "inactiveTime",
            KEY_DELETE_TIME = "deleteTime",
            KEY_LIVE_START_TIME = "liveStartTime",
            KEY_LIVE_END_TIME = "liveEndTime",
            KEY_MINIMUM_SPEND = "minimumSpend",
            KEY_DISCOUNT = "discount",
            KEY_PARAMETERS = "parameters",
            KEY_ITEM_IDS = "itemIds",
            KEY_SHOP_SHIPPING_METHOD_IDS = "shopShippingMethodIds",
            KEY_SHIPPING_METHOD_IDS = "shippingMethodIds",
            KEY_CAMPAIGN_URL = "campaignUrl",
            KEY_PRODUCT_PAGE_TAG = "productPageTag",
            KEY_SEARCH_RESULT_TAG = "searchResultTag",
            KEY_DESCRIPTION = "description",
            KEY_SHOP_IDS = "shopIds",
            KEY_SHOP_ITEM = "shopItem",
            KEY_CAMPAIGN_RULES = "campaignRules",
            KEY_APPLIED_TARGET = "appliedTarget";

    /**
     * The JSON names in the annotations match the Bundle key strings, but the two are separate:
     * Gson reads the annotations, and parcelling reads only the KEY_ constants.
     */
    @SerializedName(value = "campaignId")
    private String campaignId;

    @SerializedName(value = "name")
    private MultiLang name;

    /**
     * May be null, either from JSON or after a round trip through a Parcel. writeToParcel then
     * writes no entry and the constructor restores null.
     */
    @SerializedName(value = "campaignType")
    private Type campaignType;

    /**
     * The time fields are kept as raw strings. Nothing here parses or checks their format.
     */
    @SerializedName(value = "inactiveTime")
    private String inactiveTime;

    @SerializedName(value = "deleteTime")
    private String deleteTime;

    @SerializedName(value = "liveStartTime")
    private String liveStartTime;

    @SerializedName(value = "liveEndTime")
    private String liveEndTime;

    /**
     * The amount is kept as text, so equals compares it character by character. For example, "100"
     * and "100.0" are not equal.
     */
    @SerializedName(value = "minimumSpend")
    private String minimumSpend;

    @SerializedName(value = "discount")
    private GMBridgeDiscount discount;

    @SerializedName(value = "parameters")
    private GMBridgeCampaignParameters parameters;

    /**
     * The three id arrays are compared by content in equals, through Arrays.equals, not by
     * reference.
     */
    @SerializedName(value = "itemIds")
    private String[] itemIds;

    @SerializedName(value = "shopShippingMethodIds")
    private String[] shopShippingMethodIds;

    @SerializedName(value = "shippingMethodIds")
    private String[] shippingMethodIds;

    @SerializedName(value = "campaignUrl")
    private String campaignUrl;

    @SerializedName(value = "productPageTag")
    private MultiLang productPageTag;

    @SerializedName(value = "searchResultTag")
    private MultiLang searchResultTag;

    @SerializedName(value = "description")
    private MultiLang description;

    /**
     * Declared as an ArrayList rather than a List so it can be handed straight to
     * Bundle.putStringArrayList.
     */
    @SerializedName(value = "shopIds")
    private ArrayList<String> shopIds;

    @SerializedName(value = "shopItem")
    private GMShopItem shopItem;

    /**
     * Each element must itself be Parcelable for putParcelableArrayList to write the list.
     */
    @SerializedName(value = "campaignRules")
    private ArrayList<GMCampaignRule> campaignRules;

    /**
     * Handled like campaignType when parcelled: it is stored by name and omitted when null.
     */
    @SerializedName(value = "appliedTarget")
    private Target appliedTarget;


    /**
     * Each constant's name equals its JSON name, and name() is also the parcelled form. The Parcel
     * constructor's valueOf throws IllegalArgumentException for any stored name that is not a
     * constant here.
     */
    public static enum Type {
        @SerializedName(value="SHOP_SHIPPING")
        SHOP_SHIPPING,

        @SerializedName(value="SHOP_ITEM")
        SHOP_ITEM,

        @SerializedName(value="MALL_SHIPPING")
        MALL_SHIPPING,

        @SerializedName(value="MALL_POINT")
        MALL_POINT,

        @SerializedName(value="MALL_COUPON")
        MALL_COUPON,

        @SerializedName(value="GS_SHOP")
        GS_SHOP,

        @SerializedName(value="ITEM_REWARD")
        ITEM_REWARD,

        @SerializedName(value="MALL_BULK_COUPON")
        MALL_BULK_COUPON,

        @SerializedName(value="MALL_PAYMENT")
        MALL_PAYMENT,

        @SerializedName(value="SHOP_COUPON")
        SHOP_COUPON,

        @SerializedName(value="SHOP_BUNDLE")
        SHOP_BUNDLE,

        @SerializedName(value="MALL_INSTALLMENT_PAYMENT")
        MALL_INSTALLMENT_PAYMENT
    }

    /**
     * The JSON names for the appliedTarget values.
     */
    public static enum Target {
        @SerializedName(value="MARKETPLACE")
        MARKETPLACE,

        @SerializedName(value="SHOP")
        SHOP,

        @SerializedName(value="ITEM")
        ITEM;
    }

    /**
     * The JSON names for campaign status values. No field of this class has this type.
     */
    public static enum Status {
        @SerializedName(value="CURRENT_ACTIVE")
        CURRENT_ACTIVE,

        @SerializedName(value="FUTURE_ACTIVE")
        FUTURE_ACTIVE,

        @SerializedName(value="COMPLETED")
        COMPLETED,

        @SerializedName(value="DRAFT")
        DRAFT;
    }

    /**
     * Gson can build instances through this no-argument constructor and then fill the fields.
     * Fields absent from the JSON stay null.
     */
    public GMBridgeCampaign () {
    }

    public GMBridgeCampaign(Parcel in) {
        // Passing this class's loader lets the Bundle instantiate the nested custom Parcelables
        // read below. The read must sit at the same position in the Parcel where writeToParcel
        // wrote its Bundle.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.campaignId = bundle.getString(KEY_CAMPAIGN_ID);
        this.name = bundle.getParcelable(KEY_NAME);
        // writeToParcel omits the type when it is null
        String campaignTypeName = bundle.getString(KEY_CAMPAIGN_TYPE);
        // For example, a stored "SHOP_ITEM" becomes Type.SHOP_ITEM, and a missing key yields null.
        this.campaignType = campaignTypeName != null ? Type.valueOf(campaignTypeName) : null;
        this.inactiveTime = bundle.getString(KEY_INACTIVE_TIME);
        this.deleteTime = bundle.getString(KEY_DELETE_TIME);
        this.liveStartTime = bundle.getString(KEY_LIVE_START_TIME);
        this.liveEndTime = bundle.getString(KEY_LIVE_END_TIME);
        this.minimumSpend = bundle.getString(KEY_MINIMUM_SPEND);
        this.discount = bundle.getParcelable(KEY_DISCOUNT);
        this.itemIds = bundle.getStringArray(KEY_ITEM_IDS);
        this.parameters = bundle.getParcelable(KEY_PARAMETERS);
        this.shopShippingMethodIds = bundle.getStringArray(KEY_SHOP_SHIPPING_METHOD_IDS);
        this.shippingMethodIds = bundle.getStringArray(KEY_SHIPPING_METHOD_IDS);
        this.campaignUrl = bundle.getString(KEY_CAMPAIGN_URL);
        this.productPageTag = bundle.getParcelable(KEY_PRODUCT_PAGE_TAG);
        this.searchResultTag = bundle.getParcelable(KEY_SEARCH_RESULT_TAG);
        this.description = bundle.getParcelable(KEY_DESCRIPTION);
        this.shopIds = bundle.getStringArrayList(KEY_SHOP_IDS);
        this.shopItem = bundle.getParcelable(KEY_SHOP_ITEM);
        // This returns null when the list was null at write time.
        this.campaignRules = bundle.getParcelableArrayList(KEY_CAMPAIGN_RULES);
        // writeToParcel omits the target when it is null
        String appliedTargetName = bundle.getString(KEY_APPLIED_TARGET);
        this.appliedTarget = appliedTargetName != null ? Target.valueOf(appliedTargetName) : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes means an instance of a subclass never equals a plain GMBridgeCampaign.
        if (o == null || getClass() != o.getClass()) return false;

        GMBridgeCampaign that = (GMBridgeCampaign) o;

        // Each reference check passes when both sides are null, or when this side's value equals
        // the other side's.
        if (campaignId != null ? !campaignId.equals(that.campaignId) : that.campaignId != null) return false;
        if (campaignType != that.campaignType) return false;
        if (discount != null ? !discount.equals(that.discount) : that.discount != null) return false;
        if (inactiveTime != null ? !inactiveTime.equals(that.inactiveTime) : that.inactiveTime != null) return false;
        // Arrays.equals treats two null arrays as equal and compares non-null arrays element by
        // element in order.
        if (!Arrays.equals(itemIds, that.itemIds)) return false;
        if (liveEndTime != null ? !liveEndTime.equals(that.liveEndTime) : that.liveEndTime != null) return false;
        if (liveStartTime != null ? !liveStartTime.equals(that.liveStartTime) : that.liveStartTime != null) return false;
        if (minimumSpend != null ? !minimumSpend.equals(that.minimumSpend) : that.minimumSpend != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (parameters != null ? !parameters.equals(that.parameters) : that.parameters != null) return false;
        if (!Arrays.equals(shippingMethodIds, that.shippingMethodIds)) return false;
        if (!Arrays.equals(shopShippingMethodIds, that.shopShippingMethodIds)) return false;

        // deleteTime, campaignUrl, the tag and description texts, shopIds, shopItem, campaignRules
        // and appliedTarget are not compared. Campaigns differing only in these are equal.
        return true;
    }

    @Override
    public int hashCode() {
        // The hash folds in the same twelve fields as equals, with null counting as 0. For
        // example, if campaignId hashes to 2 and every other field is null, the eleven later steps
        // each multiply by 31 and wrap on int overflow.
        int result = campaignId != null ? campaignId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (campaignType != null ? campaignType.hashCode() : 0);
        result = 31 * result + (inactiveTime != null ? inactiveTime.hashCode() : 0);
        result = 31 * result + (liveStartTime != null ? liveStartTime.hashCode() : 0);
        result = 31 * result + (liveEndTime != null ? liveEndTime.hashCode() : 0);
        result = 31 * result + (minimumSpend != null ? minimumSpend.hashCode() : 0);
        result = 31 * result + (discount != null ? discount.hashCode() : 0);
        result = 31 * result + (itemIds != null ? Arrays.hashCode(itemIds) : 0);
        result = 31 * result + (shopShippingMethodIds != null ? Arrays.hashCode(shopShippingMethodIds) : 0);
        result = 31 * result + (shippingMethodIds != null ? Arrays.hashCode(shippingMethodIds) : 0);
        result = 31 * result + (parameters != null ? parameters.hashCode() : 0);
        return result;
    }

    /**
     * Android finds this public static field by name when it rebuilds the object, for example from
     * Bundle.getParcelable in an enclosing model.
     */
    public static final Creator<GMBridgeCampaign> CREATOR = new Creator<GMBridgeCampaign>() {
        @Override
        public GMBridgeCampaign createFromParcel(Parcel in) {
            return new GMBridgeCampaign(in);
        }

        @Override
        public GMBridgeCampaign[] newArray(int size) {
            return new GMBridgeCampaign[size];
        }
    };

    @Override
    public int describeContents() {
        // The flattened form holds no file descriptors, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CAMPAIGN_ID, this.campaignId);
        bundle.putParcelable(KEY_NAME, this.name);
        // Only a non-null enum is written, as its name, because name() cannot be called on null.
        if (this.campaignType != null) {
            bundle.putString(KEY_CAMPAIGN_TYPE, this.campaignType.name());
        }
        bundle.putString(KEY_INACTIVE_TIME, this.inactiveTime);
        bundle.putString(KEY_DELETE_TIME, this.deleteTime);
        bundle.putString(KEY_LIVE_START_TIME, this.liveStartTime);
        bundle.putString(KEY_LIVE_END_TIME, this.liveEndTime);
        bundle.putString(KEY_MINIMUM_SPEND, this.minimumSpend);
        bundle.putParcelable(KEY_DISCOUNT, this.discount);
        bundle.putParcelable(KEY_PARAMETERS, this.parameters);
        bundle.putStringArray(KEY_ITEM_IDS, this.itemIds);
        bundle.putStringArray(KEY_SHOP_SHIPPING_METHOD_IDS, this.shopShippingMethodIds);
        bundle.putStringArray(KEY_SHIPPING_METHOD_IDS, this.shippingMethodIds);
        bundle.putString(KEY_CAMPAIGN_URL, this.campaignUrl);
        bundle.putParcelable(KEY_PRODUCT_PAGE_TAG, this.productPageTag);
        bundle.putParcelable(KEY_SEARCH_RESULT_TAG, this.searchResultTag);
        bundle.putParcelable(KEY_DESCRIPTION, this.description);
        bundle.putStringArrayList(KEY_SHOP_IDS, this.shopIds);
        bundle.putParcelable(KEY_SHOP_ITEM, this.shopItem);
        bundle.putParcelableArrayList(KEY_CAMPAIGN_RULES, this.campaignRules);
        if (this.appliedTarget != null) {
            bundle.putString(KEY_APPLIED_TARGET, this.appliedTarget.name());
        }

        // The whole object becomes one Bundle entry. Any code reading a parcel that holds this
        // object must call readBundle at this point.
        parcel.writeBundle(bundle);
    }
}
