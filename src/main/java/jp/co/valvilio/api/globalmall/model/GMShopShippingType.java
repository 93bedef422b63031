/*
 * Pairs a shipping type name with a shipping calculation method id, both filled by Gson from the
 * keys in the KEY constants. Parceling writes the two strings into a Bundle under the same keys
 * and the Parcel constructor reads them back. equals and hashCode both cover exactly these two
 * fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Global mall shop shipping type.
 */
public class GMShopShippingType implements Parcelable {
    private static final String KEY_NAME = "name";
    private static final String KEY_SHIPPING_CALCULATION_METHOD_ID = "shippingCalculationMethodId";

    @SerializedName(KEY_NAME)
    private String name;

    @SerializedName(KEY_SHIPPING_CALCULATION_METHOD_ID)
    private String shippingCalculationMethodId;

    public GMShopShippingType() {
        super();
    }

    public GMShopShippingType(final Parcel in) {
        // Strings are read by key, so a missing entry comes back null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        name = bundle.getString(KEY_NAME);
        shippingCalculationMethodId = bundle.getString(KEY_SHIPPING_CALCULATION_METHOD_ID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_NAME, name);
        bundle.putString(KEY_SHIPPING_CALCULATION_METHOD_ID, shippingCalculationMethodId);
        dest.writeBundle(bundle);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<GMShopShippingType> CREATOR = new Parcelable.Creator<GMShopShippingType>() {
        @Override
        public GMShopShippingType createFromParcel(final Parcel in) {
            return new GMShopShippingType(in);
        }

        @Override
        public GMShopShippingType[] newArray(final int size) {
            return new GMShopShippingType[size];
        }
    };

    @Override
    public boolean equals(final Object other) {
        // Returns false for null or other types. Otherwise both strings are compared and the
        // results ANDed.
        boolean result = false;
        if (other != null) {
            if (other == this) {
                result = true;
            } else if (other instanceof GMShopShippingType) {
                final GMShopShippingType that = (GMShopShippingType) other;
                result = true;
                result &= ModelUtils.equalsNullSafe(name, that.name);
                result &= ModelUtils.equalsNullSafe(shippingCalculationMethodId, that.shippingCalculationMethodId);
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        // Example: name "a" (hash 97) and a null id give 31 * 97 + 0 = 3007. Swapping the two
        // values gives 0 * 31 + 97 = 97, because only the first field is multiplied by 31.
        result = 31 * result + (shippingCalculationMethodId != null ? shippingCalculationMethodId.hashCode() : 0);
        return result;
    }
}
