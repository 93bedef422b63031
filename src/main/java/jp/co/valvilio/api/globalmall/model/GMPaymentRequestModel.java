/*
 * Assembles a full payment request: mall, merchant, shop and payment ids, currency, gross amount,
 * a card and a GMPaymentOrder. Gson maps it to JSON by the key constants, and it is parcelled as
 * one Bundle holding the strings plus the card and order as nested Parcelables. Equality and
 * hashing come from Gson's JSON text, so they take in the whole nested order, items and shipping
 * address included.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GMPaymentRequestModel implements Parcelable {

    public static final int DECIMAL_DIGITS_LIMIT = 2;

    private static final String KEY_ORDER = "order";
    private static final String KEY_GROSS_AMOUNT = "grossAmount";
    private static final String KEY_CURRENCY_CODE = "currencyCode";
    private static final String KEY_CARD = "card";
    private static final String KEY_MALL_ID = "mallId";
    private static final String KEY_SHOP_ID = "shopId";
    private static final String KEY_PAYMENT_ID = "paymentId";
    private static final String KEY_MERCHANT_ID = "merchantId";

    @SerializedName(KEY_MALL_ID)
    private String mallId;

    @SerializedName(KEY_MERCHANT_ID)
    private String merchantId;

    @SerializedName(KEY_SHOP_ID)
    private String shopId;

    @SerializedName(KEY_PAYMENT_ID)
    private String paymentId;

    @SerializedName(KEY_ORDER)
    private GMPaymentOrder order;

    @SerializedName(KEY_CURRENCY_CODE)
    private String currencyCode;

    /**
     * Kept as text, so equals compares it character by character: "10.5" and "10.50" make two
     * requests unequal.
     */
    @SerializedName(KEY_GROSS_AMOUNT)
    private String grossAmount;

    @SerializedName(KEY_CARD)
    private GMCard card;

    public static final Creator<GMPaymentRequestModel> CREATOR = new Creator<GMPaymentRequestModel>() {

        @Override
        public GMPaymentRequestModel createFromParcel(Parcel source) {
            return new GMPaymentRequestModel(source);
        }

        @Override
        public GMPaymentRequestModel[] newArray(int size) {
            return new GMPaymentRequestModel[size];
        }

    };

    public GMPaymentRequestModel() {
    }

    public GMPaymentRequestModel(Parcel parcel) {

        // The class loader lets the bundle rebuild the nested card and order objects when they are
        // read below.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        mallId = bundle.getString(KEY_MALL_ID);
        merchantId = bundle.getString(KEY_MERCHANT_ID);
        shopId = bundle.getString(KEY_SHOP_ID);
        paymentId = bundle.getString(KEY_PAYMENT_ID);
        currencyCode = bundle.getString(KEY_CURRENCY_CODE);
        grossAmount = bundle.getString(KEY_GROSS_AMOUNT);
        card = bundle.getParcelable(KEY_CARD);
        // A key missing from the bundle leaves the nested object null, which Gson then omits from
        // the JSON used by equals and hashCode.
        order = bundle.getParcelable(KEY_ORDER);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object otherObject) {
        if (otherObject == null) {
            return false;
        }

        if (otherObject == this) {
            return true;
        }

        if (!(otherObject instanceof GMPaymentRequestModel)) {
            return false;
        }

        // Equality compares the toString of the gson.toJsonTree results for both objects, so the
        // nested card and order take part through those results.
        GMPaymentRequestModel other = (GMPaymentRequestModel) otherObject;
        Gson gson = new Gson();
        return gson.toJsonTree(this).toString()
                .equals(gson.toJsonTree(other, GMPaymentRequestModel.class).toString());
    }

    @Override
    public int hashCode() {
        // Hashes the same runtime-class JSON text that equals builds for this side, so requests
        // that equals accepts share a hash; each call builds a new Gson and serializes the whole
        // nested tree.
        return new Gson().toJsonTree(this).toString().hashCode();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MALL_ID, mallId);
        bundle.putString(KEY_MERCHANT_ID, merchantId);
        bundle.putString(KEY_SHOP_ID, shopId);
        bundle.putString(KEY_PAYMENT_ID, paymentId);
        bundle.putString(KEY_CURRENCY_CODE, currencyCode);
        bundle.putString(KEY_GROSS_AMOUNT, grossAmount);
        bundle.putParcelable(KEY_CARD, card);
        bundle.putParcelable(KEY_ORDER, order);
        // All eight keys go into one bundle, mirroring the Parcel constructor key for key.
        parcel.writeBundle(bundle);
    }

}
