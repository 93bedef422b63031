/*
 * Models a cart response made of a numeric status, a message, a shopper id and an array of
 * GMShopCart entries. Gson fills it from JSON, and it travels between Android components as a
 * single Bundle. equals and hashCode both work on the Gson JSON text of the whole object, nested
 * carts included, so the two methods always agree.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMCartResult implements Parcelable {

    /** Key */
    private static final String KEY_STATUS = "status";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_SHOPPER_ID = "shopperId";
    private static final String KEY_SHOP_CARTS = "shopCarts";

    /**
     * Parcelable Creator Object
     */
    public static final Creator<GMCartResult> CREATOR = new Creator() {

        /* (non-Javadoc)
         * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel) */
        public GMCartResult createFromParcel(Parcel parcel) {
            return new GMCartResult(parcel);
        }

        /* (non-Javadoc)
         * @see android.os.Parcelable.Creator#newArray(int) */
        public GMCartResult[] newArray(int size) {
            return new GMCartResult[size];
        }
    };

    // Associate variable
    @SerializedName(KEY_STATUS)
    private int status;
    @SerializedName(KEY_MESSAGE)
    private String message;
    @SerializedName(KEY_SHOPPER_ID)
    private String shopperId;
    @SerializedName(KEY_SHOP_CARTS)
    private GMShopCart[] shopCarts;

    /**
     * Constructor
     */
    public GMCartResult() {
    }

    /**
     * Constructor
     * @param parcel Parcel
     */
    public GMCartResult(Parcel parcel) {

        Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        // A missing status key reads as 0, the same value a new instance holds.
        status = bundle.getInt(KEY_STATUS, 0);
        message = bundle.getString(KEY_MESSAGE);
        shopperId = bundle.getString(KEY_SHOPPER_ID);
        shopCarts = ModelUtils.copyParcelableArray(GMShopCart.class, bundle.getParcelableArray(KEY_SHOP_CARTS));
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#describeContents() */
    @Override
    public int describeContents() {
        return 0;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object) */
    @Override
    public boolean equals(Object object) {

        if (object == null) {
            return false;
        }

        if (object == this) {
            return true;
        }

        if (!(object instanceof GMCartResult)) {
            return false;
        }

        // Both sides are serialised by the same Gson rules, which leave out null fields by
        // default. For example, two results with status 1, message "ok", a null shopper id and
        // equal carts produce the same JSON and compare equal.
        GMCartResult newsItemData = (GMCartResult)object;
        Gson gson = new Gson();
        return gson.toJsonTree(this).toString().equals(
                gson.toJsonTree(newsItemData, GMCartResult.class).toString());
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON string that equals compares, so equal objects get equal hash codes.
        // Each call builds a new Gson and serialises every cart.
        return new Gson().toJsonTree(this).toString().hashCode();
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int) */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATUS, status);
        bundle.putString(KEY_MESSAGE, message);
        bundle.putString(KEY_SHOPPER_ID, shopperId);
        bundle.putParcelableArray(KEY_SHOP_CARTS, shopCarts);
        parcel.writeBundle(bundle);
    }
}
