/*
 * Holds a shop payment method: its id, a name and two time strings, liveEndTime and inactiveTime,
 * that Gson fills from the JSON names in @SerializedName. For Android parceling, writeToParcel
 * stores the four strings in one Bundle under those names and the Parcel constructor, created
 * through CREATOR, reads them back. The field shopMethodId maps to the JSON and Bundle key
 * shopPaymentMethodId, so the Java name and the wire name differ. The times are kept as plain
 * strings and are not parsed here.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMBridgeShopPaymentMethod implements Parcelable {
    /**
     * The key is "shopPaymentMethodId"; changing this one constant changes both the JSON mapping
     * and the Bundle key together.
     */
    private static final String KEY_SHOP_METHOD_ID = "shopPaymentMethodId";
    private static final String KEY_NAME = "name";
    private static final String KEY_LIVE_END_TIME = "liveEndTime";
    private static final String KEY_INACTIVE_TIME = "inactiveTime";

    @SerializedName(KEY_SHOP_METHOD_ID)
    private String shopMethodId;

    @SerializedName(KEY_NAME)
    private String name;

    @SerializedName(KEY_LIVE_END_TIME)
    private String liveEndTime;

    @SerializedName(KEY_INACTIVE_TIME)
    private String inactiveTime;

    public GMBridgeShopPaymentMethod() {

    }

    /**
     * Missing keys in the Bundle leave the matching field null.
     */
    public GMBridgeShopPaymentMethod(final Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        shopMethodId = bundle.getString(KEY_SHOP_METHOD_ID);
        name = bundle.getString(KEY_NAME);
        liveEndTime = bundle.getString(KEY_LIVE_END_TIME);
        inactiveTime = bundle.getString(KEY_INACTIVE_TIME);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object object) {
        boolean result = false;
        // Starts false, so a null argument and an object of another type both fall through to
        // false.
        if (object == null) {
        } else if (object == this) {
            result = true;
        } else if (object instanceof GMBridgeShopPaymentMethod) {
            GMBridgeShopPaymentMethod other = (GMBridgeShopPaymentMethod) object;
            // Compares in the reverse of declaration order, but & evaluates all four comparisons
            // regardless, so the order has no effect on the result.
            result = ModelUtils.equalsNullSafe(inactiveTime, other.inactiveTime)
                    & ModelUtils.equalsNullSafe(liveEndTime, other.liveEndTime)
                    & ModelUtils.equalsNullSafe(name, other.name)
                    & ModelUtils.equalsNullSafe(shopMethodId, other.shopMethodId);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Covers the same four fields as equals, keeping equal objects at equal hashes.
        return Arrays.hashCode(new Object[] {shopMethodId, name, liveEndTime, inactiveTime});
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SHOP_METHOD_ID, shopMethodId);
        bundle.putString(KEY_NAME, name);
        bundle.putString(KEY_LIVE_END_TIME, liveEndTime);
        bundle.putString(KEY_INACTIVE_TIME, inactiveTime);
        dest.writeBundle(bundle);
    }

    public static final Creator<GMBridgeShopPaymentMethod> CREATOR = new Creator<GMBridgeShopPaymentMethod>() {
        public GMBridgeShopPaymentMethod createFromParcel(final Parcel source) {
            return new GMBridgeShopPaymentMethod(source);
        }

        public GMBridgeShopPaymentMethod[] newArray(final int size) {
            return new GMBridgeShopPaymentMethod[size];
        }
    };
}
