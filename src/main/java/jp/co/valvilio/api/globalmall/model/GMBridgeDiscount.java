/*
 * Holds one discount, with its kind as an enum and its amount and point times as raw strings,
 * mapped from JSON by Gson and moved through Parcels. writeToParcel writes the fields into one
 * Bundle, storing the enum by name and skipping it when null. The Parcel constructor reverses
 * this. equals and hashCode use all four fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMBridgeDiscount implements Parcelable {

    /** Parcelable keys */
    private static final String
            KEY_DISCOUNT_TYPE = "discountType",
            KEY_VALUE = "value",
            KEY_POINT_REWARD_TIME = "pointRewardTime",
            KEY_POINT_EXPIRY_TIME = "pointExpiryTime";


    /**
     * Each constant's name matches its JSON name and is also the string stored when parcelling.
     * valueOf rejects any name not listed here.
     */
    public static enum Type {
        @SerializedName(value="PERCENT_OFF")
        PERCENT_OFF,

        @SerializedName(value="POINT_RATE")
        POINT_RATE,

        @SerializedName(value="AMOUNT_OFF")
        AMOUNT_OFF,

        @SerializedName(value="FREE_ITEM")
        FREE_ITEM,

        @SerializedName(value="FIXED_PRICE")
        FIXED_PRICE
    }

    @SerializedName(value = "discountType")
    private Type discountType;

    /**
     * The amount is kept as text and not parsed.
     */
    @SerializedName(value = "value")
    private String value;

    @SerializedName(value = "pointRewardTime")
    private String pointRewardTime;

    @SerializedName(value = "pointExpiryTime")
    private String pointExpiryTime;

    public GMBridgeDiscount () {
    }

    public GMBridgeDiscount(Parcel in) {
        // The class loader follows the same pattern as the other models, though every value read
        // here is a String.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // writeToParcel omits the type when it is null
        String discountTypeName = bundle.getString(KEY_DISCOUNT_TYPE);
        // For example, a stored "AMOUNT_OFF" gives Type.AMOUNT_OFF, and a missing key gives null.
        this.discountType = discountTypeName != null ? Type.valueOf(discountTypeName) : null;
        this.value = bundle.getString(KEY_VALUE);
        this.pointRewardTime = bundle.getString(KEY_POINT_REWARD_TIME);
        this.pointExpiryTime = bundle.getString(KEY_POINT_EXPIRY_TIME);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GMBridgeDiscount)) return false;

        GMBridgeDiscount that = (GMBridgeDiscount) o;

        // Enum constants are singletons, so != is a null-safe identity comparison.
        if (discountType != that.discountType) return false;
        if (pointExpiryTime != null ? !pointExpiryTime.equals(that.pointExpiryTime) : that.pointExpiryTime != null)
            return false;
        if (pointRewardTime != null ? !pointRewardTime.equals(that.pointRewardTime) : that.pointRewardTime != null)
            return false;
        if (value != null ? !value.equals(that.value) : that.value != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash combines all four fields with the factor 31, counting null as 0. With every
        // field null the result is 0.
        int result = discountType != null ? discountType.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (pointRewardTime != null ? pointRewardTime.hashCode() : 0);
        result = 31 * result + (pointExpiryTime != null ? pointExpiryTime.hashCode() : 0);
        return result;
    }

    public static final Creator<GMBridgeDiscount> CREATOR = new Creator<GMBridgeDiscount>() {
        @Override
        public GMBridgeDiscount createFromParcel(Parcel in) {
            return new GMBridgeDiscount(in);
        }

        @Override
        public GMBridgeDiscount[] newArray(int size) {
            return new GMBridgeDiscount[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle bundle = new Bundle();
        // The type is omitted rather than written when it is null, because name() needs an
        // instance.
        if (this.discountType != null) {
            bundle.putString(KEY_DISCOUNT_TYPE, this.discountType.name());
        }
        bundle.putString(KEY_VALUE, this.value);
        bundle.putString(KEY_POINT_REWARD_TIME, this.pointRewardTime);
        bundle.putString(KEY_POINT_EXPIRY_TIME, this.pointExpiryTime);

        parcel.writeBundle(bundle);
    }
}
