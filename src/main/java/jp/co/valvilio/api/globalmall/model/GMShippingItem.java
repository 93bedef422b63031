package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Data class containing shipping information on an Item.
 */
public class GMShippingItem implements Parcelable {
    /**
     * Each key is both the JSON field name and the Bundle key.
     */
    private static final String KEY_ITEM_VARIANT_ID = "itemVariantId";
    private static final String KEY_QUANTITY = "quantity";
    /**
     * Item Variant ID.
     */
    @SerializedName(KEY_ITEM_VARIANT_ID)
    private String itemVariantId;
    /**
     * The quantity of the item to be ordered.
     */
    @SerializedName(KEY_QUANTITY)
    private int quantity;

    public GMShippingItem() {
    }

    /**
     * A quantity absent from the Bundle reads as 0, and a missing variant ID reads as null.
     */
    public GMShippingItem(Parcel in) {
        Bundle data = in.readBundle(getClass().getClassLoader());
        this.itemVariantId = data.getString(KEY_ITEM_VARIANT_ID);
        this.quantity = data.getInt(KEY_QUANTITY, 0);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Equality is decided only by comparing the toString results of gson.toJsonTree for each
        // side. A new Gson is created per call.
        if (o != null) {
            if (o == this) {
                return true;
            } else if (o instanceof GMShippingItem) {
                GMShippingItem that = (GMShippingItem) o;
                Gson gson = new Gson();
                String thisJson = gson.toJsonTree(this).toString();
                String thatJson = gson.toJsonTree(that, GMShippingItem.class).toString();
                return thisJson.equals(thatJson);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return new Gson().toJsonTree(this).toString().hashCode();
    }

    /**
     * Serializes this object into a {@link Parcel}
     * @param out the {@link Parcel} object where this object should be written
     * @param flags Additional flags about how the object should be written.
    It may be 0 or {@link Parcelable#PARCELABLE_WRITE_RETURN_VALUE}. But this parameter is not used.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the same two keys the Parcel constructor reads; order inside the Bundle does not
        // matter.
        Bundle data = new Bundle();
        data.putString(KEY_ITEM_VARIANT_ID, this.itemVariantId);
        data.putInt(KEY_QUANTITY, this.quantity);
        out.writeBundle(data);
    }

    public static final Creator<GMShippingItem> CREATOR = new Creator<GMShippingItem>() {
        @Override
        public GMShippingItem createFromParcel(Parcel source) {
            return new GMShippingItem(source);
        }

        @Override
        public GMShippingItem[] newArray(int size) {
            return new GMShippingItem[size];
        }
    };
}
