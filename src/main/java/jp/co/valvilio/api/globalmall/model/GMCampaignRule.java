/*
 * Describes one rule with a group name, a nested GMBridgeDiscount, item ids and a purchase
 * quantity range; Gson fills it and it is parcelled as one Bundle. writeToParcel stores each field
 * under its key and the Parcel constructor reads them back. The only asymmetry is the optional
 * maximum, which is written only when set and read back as null when its key is absent.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMCampaignRule implements Parcelable {

    private static final String KEY_GROUP_NAME = "groupName";
    private static final String KEY_DISCOUNT = "discount";
    private static final String KEY_ITEM_IDS = "itemIds";
    private static final String KEY_MINIMUM_PURCHASE_QUANTITY = "minimumPurchaseQuantity";
    private static final String KEY_MAXIMUM_PURCHASE_QUANTITY = "maximumPurchaseQuantity";

    public static final Creator<GMCampaignRule> CREATOR = new Creator() {

        public GMCampaignRule createFromParcel(Parcel parcel) {
            return new GMCampaignRule(parcel);
        }

        public GMCampaignRule[] newArray(int size) {
            return new GMCampaignRule[size];
        }
    };

    @SerializedName(KEY_GROUP_NAME)
    private String groupName;
    @SerializedName(KEY_DISCOUNT)
    private GMBridgeDiscount discount;
    @SerializedName(KEY_ITEM_IDS)
    private String[] itemIds;
    @SerializedName(KEY_MINIMUM_PURCHASE_QUANTITY)
    private int minimumPurchaseQuantity;
    /**
     * Boxed so that "no maximum" stays distinct from zero; the primitive minimum reads back as 0
     * when its key is missing.
     */
    @SerializedName(KEY_MAXIMUM_PURCHASE_QUANTITY)
    private Integer maximumPurchaseQuantity;

    public GMCampaignRule(Parcel parcel) {

        // Passing this class's loader lets the Bundle rebuild the nested discount parcelable when
        // that entry is unpacked.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        this.groupName = bundle.getString(KEY_GROUP_NAME);
        this.discount = bundle.getParcelable(KEY_DISCOUNT);
        this.itemIds = bundle.getStringArray(KEY_ITEM_IDS);
        this.minimumPurchaseQuantity = bundle.getInt(KEY_MINIMUM_PURCHASE_QUANTITY);
        // The maximum is optional; it stays null when it was not written
        this.maximumPurchaseQuantity= bundle.containsKey(KEY_MAXIMUM_PURCHASE_QUANTITY)
                ? bundle.getInt(KEY_MAXIMUM_PURCHASE_QUANTITY) : null;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {

        Bundle bundle = new Bundle();
        bundle.putString(KEY_GROUP_NAME, this.groupName);
        bundle.putParcelable(KEY_DISCOUNT, this.discount);
        bundle.putStringArray(KEY_ITEM_IDS, this.itemIds);
        bundle.putInt(KEY_MINIMUM_PURCHASE_QUANTITY, this.minimumPurchaseQuantity);
        // Leaving the key out, rather than storing a sentinel, is what lets the constructor's
        // containsKey check return null: a maximum of 5 is written and read back as 5, while null
        // writes nothing.
        if (this.maximumPurchaseQuantity != null) {
            bundle.putInt(KEY_MAXIMUM_PURCHASE_QUANTITY, this.maximumPurchaseQuantity);
        }
        parcel.writeBundle(bundle);
    }
}
