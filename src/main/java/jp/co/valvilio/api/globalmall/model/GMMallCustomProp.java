/*
 * Holds mall-specific custom settings as Gson reads them from the config JSON: a map location, the
 * required shipping-address fields as one string, a native-cart flag and a raeUrl string. It
 * parcels through a single Bundle keyed by the JSON names and defines equality by Gson JSON text,
 * while hashing the four fields directly.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * This class represents the Mall Custom Property information.
 */
public class GMMallCustomProp implements Parcelable {
    private static final String MAP_LOCATION = "mapLocation";
    private static final String REQUIRED_SHIPPINGADDRESS_INFO = "requiredShippingAddressInfo";
    private static final String IS_NATIVE_CART_ENABLED = "isNativeCartEnabled";
    private static final String RAE_URL = "raeUrl";

    /**
     * Map location
     */
    @SerializedName(value = MAP_LOCATION)
    private String mapLocation;

    /**
     * required shipping address fields
     */
    @SerializedName(value = REQUIRED_SHIPPINGADDRESS_INFO)
    private String requiredShippingAddressFields;

    /**
     * Is Native cart enable or not
     */
    @SerializedName(value = IS_NATIVE_CART_ENABLED)
    private boolean isNativeCartEnabled;

    /**
     * RAE Url
     */
    @SerializedName(value = RAE_URL)
    private String raeUrl;

    /**
     * Creates an empty instance with null strings and a false flag; Gson can also use it when
     * deserializing.
     */
    public GMMallCustomProp() {
    }

    /**
     * A missing key yields null for the strings and false for isNativeCartEnabled.
     */
    public GMMallCustomProp(Parcel source) {
        Bundle bundle = source.readBundle(getClass().getClassLoader());
        mapLocation = bundle.getString(MAP_LOCATION);
        requiredShippingAddressFields = bundle.getString(REQUIRED_SHIPPINGADDRESS_INFO);
        isNativeCartEnabled = bundle.getBoolean(IS_NATIVE_CART_ENABLED);
        raeUrl = bundle.getString(RAE_URL);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        Bundle bundle = new Bundle();

        bundle.putString(MAP_LOCATION, mapLocation);
        bundle.putString(REQUIRED_SHIPPINGADDRESS_INFO, requiredShippingAddressFields);
        bundle.putBoolean(IS_NATIVE_CART_ENABLED, isNativeCartEnabled);
        bundle.putString(RAE_URL, raeUrl);

        dest.writeBundle(bundle);
    }

    /**
     * Used when GMMallConfig reads customProperties back with getParcelable.
     */
    public static final Parcelable.Creator<GMMallCustomProp> CREATOR = new Parcelable.Creator<GMMallCustomProp>() {
        @Override
        public GMMallCustomProp createFromParcel(Parcel source) {
            return new GMMallCustomProp(source);
        }

        @Override
        public GMMallCustomProp[] newArray(int size) {
            return new GMMallCustomProp[size];
        }
    };


    /**
     * Two instances are equal when they render to the same Gson JSON. With four flat fields this
     * amounts to comparing each field, and null strings are left out of both texts.
     */
    @Override
    public boolean equals(Object obj) {
        // Perform a null check
        boolean isEqual = false;
        if(null == obj) {
            return isEqual;
        }
        if(obj == this) {
            return true;
        }
        // Perform an instance check
        if (obj instanceof GMMallCustomProp) {
            // Typecast accordingly
            GMMallCustomProp entity = (GMMallCustomProp) obj;
            Gson gson = new Gson();
            // Compare both properties by their Gson representation
            isEqual = gson.toJsonTree(this).toString().equals(gson.toJsonTree(entity, GMMallCustomProp.class).toString());
        }
        return isEqual;
    }

    /**
     * Hashes the same four fields that make up the JSON compared in equals, so equal objects get
     * equal hashes. For example, two instances with only isNativeCartEnabled set to true both hash
     * the array null, null, true, null.
     */
    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
                mapLocation, requiredShippingAddressFields, isNativeCartEnabled, raeUrl});
    }
}
