/*
 * Records one shipped package of an order, holding shipping method ids, campaign id, shipping date
 * and tracking number, all as strings. Gson fills the fields from JSON under the public KEY_
 * names. The same names key the single Bundle that writeToParcel writes and the Parcel constructor
 * reads, so both sides must use matching keys. equals and hashCode both work from the Gson JSON
 * text of the object.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 *
 * OrderPackage object
 *
 */
public class GMOrderPackage implements Parcelable {

    /**
     * Changing one of these public names alters both the JSON field name and the Parcel key.
     */
    public static final String KEY_SHOP_SHIPPING_METHOD_ID = "shopShippingMethodId";
    public static final String KEY_SHIPPING_METHOD_ID = "shippingMethodId";
    public static final String KEY_CAMPAIGN_ID = "campaignId";
    public static final String KEY_SHIPPING_DATE = "shippingDate";
    public static final String KEY_TRACKING_NUMBER = "trackingNumber";

    public static final Parcelable.Creator<GMOrderPackage> CREATOR = new Parcelable.Creator<GMOrderPackage>() {
        @Override
        public GMOrderPackage createFromParcel(Parcel in) {
            return new GMOrderPackage(in);
        }

        @Override
        public GMOrderPackage[] newArray(int size) {
            return new GMOrderPackage[size];
        }
    };

    @SerializedName(KEY_SHOP_SHIPPING_METHOD_ID) private String shopShippingMethodId;
    @SerializedName(KEY_SHIPPING_METHOD_ID) private String shippingMethodId;
    @SerializedName(KEY_CAMPAIGN_ID) private String campaignId;
    /**
     * The shipping date is kept as text; nothing here parses or checks its format.
     */
    @SerializedName(KEY_SHIPPING_DATE) private String shippingDate;
    @SerializedName(KEY_TRACKING_NUMBER) private String trackingNumber;


    public GMOrderPackage() {
    }

    /**
     * Constructor which accepts a Parcel and convert it to the object
     *
     * @param in Parcel data
     */
    public GMOrderPackage(Parcel in) {
        // Each getString returns null for a missing key, so a Bundle without trackingNumber gives
        // a null field.
        Bundle data = in.readBundle(getClass().getClassLoader());
        shopShippingMethodId = data.getString(KEY_SHOP_SHIPPING_METHOD_ID);
        shippingMethodId = data.getString(KEY_SHIPPING_METHOD_ID);
        campaignId = data.getString(KEY_CAMPAIGN_ID);
        shippingDate = data.getString(KEY_SHIPPING_DATE);
        trackingNumber = data.getString(KEY_TRACKING_NUMBER);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nulls are written too, so each field comes back unchanged through the Parcel
        // constructor.
        Bundle data = new Bundle();
        data.putString(KEY_SHOP_SHIPPING_METHOD_ID, shopShippingMethodId);
        data.putString(KEY_SHIPPING_METHOD_ID, shippingMethodId);
        data.putString(KEY_CAMPAIGN_ID, campaignId);
        data.putString(KEY_SHIPPING_DATE, shippingDate);
        data.putString(KEY_TRACKING_NUMBER, trackingNumber);
        dest.writeBundle(data);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;

        if(o != null){
            if(o == this){
                result = true;
            } else if(o instanceof GMOrderPackage){
                GMOrderPackage target = (GMOrderPackage)o;
                Gson gson = new Gson();
                // Gson omits null fields, so a package with only trackingNumber set serializes to
                // that one entry. It equals another package only if that one has the same single
                // field with the identical string.
                JsonElement objectValue = gson.toJsonTree(this);
                JsonElement targetValue = gson.toJsonTree(target, GMOrderPackage.class);
                result = (objectValue.toString().equals(targetValue.toString()));
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Same text as equals, so equal packages get equal hash codes.
        return new Gson().toJsonTree(this).toString().hashCode();
    }

}
