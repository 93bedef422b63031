/*
 * Holds a shipping method as two ids, a name, two time strings and two flags saying whether it is
 * domestic and whether it is international, all filled by Gson from the JSON names in
 * @SerializedName. One id comes from shippingMethodId and the other from shopShippingMethodId;
 * both are kept and both take part in equality. For Android parceling the seven fields go into one
 * Bundle under the same names, and the Parcel constructor that CREATOR calls reads them back. Here
 * equals compares the strings directly with String.equals and stops at the first mismatch.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMBridgeShopShippingMethod implements Parcelable {
    /**
     * The Java field is mallMethodId while the JSON and Bundle key is "shippingMethodId"; likewise
     * isInternational maps to "isIntl".
     */
    private static final String KEY_MALL_METHOD_ID = "shippingMethodId";
    private static final String KEY_SHOP_METHOD_ID = "shopShippingMethodId";
    private static final String KEY_NAME = "name";
    private static final String KEY_LIVE_END_TIME = "liveEndTime";
    private static final String KEY_INACTIVE_TIME = "inactiveTime";
    private static final String KEY_IS_DOMESTIC = "isDomestic";
    private static final String KEY_IS_INTERNATIONAL = "isIntl";

    @SerializedName(KEY_MALL_METHOD_ID)
    private String mallMethodId;

    @SerializedName(KEY_SHOP_METHOD_ID)
    private String shopMethodId;

    @SerializedName(KEY_NAME)
    private String name;

    @SerializedName(KEY_LIVE_END_TIME)
    private String liveEndTime;

    @SerializedName(KEY_INACTIVE_TIME)
    private String inactiveTime;

    @SerializedName(KEY_IS_DOMESTIC)
    private boolean isDomestic;

    @SerializedName(KEY_IS_INTERNATIONAL)
    private boolean isInternational;

    public GMBridgeShopShippingMethod() {

    }

    /**
     * Fields are read in a different order than writeToParcel writes them, which is harmless
     * because a Bundle is looked up by key, not by position. Missing booleans read as false and
     * missing strings as null.
     */
    public GMBridgeShopShippingMethod(final Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        shopMethodId = bundle.getString(KEY_SHOP_METHOD_ID);
        mallMethodId = bundle.getString(KEY_MALL_METHOD_ID);
        name = bundle.getString(KEY_NAME);
        liveEndTime = bundle.getString(KEY_LIVE_END_TIME);
        inactiveTime = bundle.getString(KEY_INACTIVE_TIME);
        isDomestic = bundle.getBoolean(KEY_IS_DOMESTIC);
        isInternational = bundle.getBoolean(KEY_IS_INTERNATIONAL);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object object) {
        // Starts true and only flips to false when a check fails, so the same-instance branch
        // returns true without comparing fields.
        boolean result = true;
        if (this == object) {
        } else if (!(object instanceof GMBridgeShopShippingMethod)) {
            result = false;
        } else {

            GMBridgeShopShippingMethod that = (GMBridgeShopShippingMethod) object;

            // The primitive flags are checked first; the else-if chain stops at the first
            // differing field, so later fields are not compared once one differs.
            if (isDomestic != that.isDomestic) {
                result = false;
            } else if (isInternational != that.isInternational) {
                result = false;
            } else if (inactiveTime != null ? !inactiveTime.equals(that.inactiveTime) : that.inactiveTime != null) {
                result = false;
            } else if (liveEndTime != null ? !liveEndTime.equals(that.liveEndTime) : that.liveEndTime != null) {
                result = false;
            } else if (mallMethodId != null ? !mallMethodId.equals(that.mallMethodId) : that.mallMethodId != null) {
                result = false;
            } else if (name != null ? !name.equals(that.name) : that.name != null) {
                result = false;
            } else if (shopMethodId != null ? !shopMethodId.equals(that.shopMethodId) : that.shopMethodId != null) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals in the 31-multiplier scheme, starting from
        // shopMethodId's hash, or 0 if it is null. Booleans add 1 or 0, so two objects differing
        // only in isInternational have hashes that differ by exactly 1.
        int result = shopMethodId != null ? shopMethodId.hashCode() : 0;
        result = 31 * result + (mallMethodId != null ? mallMethodId.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (liveEndTime != null ? liveEndTime.hashCode() : 0);
        result = 31 * result + (inactiveTime != null ? inactiveTime.hashCode() : 0);
        result = 31 * result + (isDomestic ? 1 : 0);
        result = 31 * result + (isInternational ? 1 : 0);
        return result;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MALL_METHOD_ID, mallMethodId);
        bundle.putString(KEY_SHOP_METHOD_ID, shopMethodId);
        bundle.putString(KEY_NAME, name);
        bundle.putString(KEY_LIVE_END_TIME, liveEndTime);
        bundle.putString(KEY_INACTIVE_TIME, inactiveTime);
        bundle.putBoolean(KEY_IS_DOMESTIC, isDomestic);
        bundle.putBoolean(KEY_IS_INTERNATIONAL, isInternational);
        dest.writeBundle(bundle);
    }

    public static final Creator<GMBridgeShopShippingMethod> CREATOR = new Creator<GMBridgeShopShippingMethod>() {
        public GMBridgeShopShippingMethod createFromParcel(final Parcel source) {
            return new GMBridgeShopShippingMethod(source);
        }

        public GMBridgeShopShippingMethod[] newArray(final int size) {
            return new GMBridgeShopShippingMethod[size];
        }
    };
}
