/*
 * Holds one order payment as string fields that Gson maps to the JSON keys in the constants, and
 * moves it between Android components by packing every field into a single Bundle. writeToParcel
 * and the Parcel constructor use the same keys, so the two must change together. Equality and
 * hashing both come from Gson's JSON text of the object, so they agree with each other and cover
 * exactly the fields Gson serializes.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GMOrderPayment implements Parcelable {

    private static final String KEY_TRANSACTION_NUMBER = "transactionNumber";
    private static final String KEY_PAYMENT_METHOD_ID = "paymentMethodId";
    private static final String KEY_SHOP_PAYMENT_METHOD_ID = "shopPaymentMethodId";
    private static final String KEY_CAMPAIGN_ID = "campaignId";
    private static final String KEY_POINT_AMOUNT = "pointAmount";
    private static final String KEY_CASH_AMOUNT = "cashAmount";
    private static final String KEY_CURRENCY_CODE = "currencyCode";
    private static final String KEY_PAYMENT_FEE = "paymentFee";

    /**
     * Fee used when nothing sets it; Gson builds objects through the no-arg constructor when one
     * exists, so JSON without a paymentFee key leaves "0" here.
     */
    private static final String DEFAULT_PAYMENT_FEE = "0";

    @SerializedName(KEY_TRANSACTION_NUMBER)
    private String transactionNumber;

    @SerializedName(KEY_PAYMENT_METHOD_ID)
    private String paymentMethodId;

    @SerializedName(KEY_SHOP_PAYMENT_METHOD_ID)
    private String shopPaymentMethodId;

    @SerializedName(KEY_CAMPAIGN_ID)
    private String campaignId;

    /**
     * Amounts stay text, so comparison is textual: a cashAmount of "100" and one of "100.00" make
     * two otherwise identical payments unequal.
     */
    @SerializedName(KEY_POINT_AMOUNT)
    private String pointAmount;

    @SerializedName(KEY_CASH_AMOUNT)
    private String cashAmount;

    @SerializedName(KEY_CURRENCY_CODE)
    private String currencyCode;

    @SerializedName(KEY_PAYMENT_FEE)
    private String paymentFee = DEFAULT_PAYMENT_FEE;

    public static final Creator<GMOrderPayment> CREATOR = new Creator<GMOrderPayment>() {

        @Override
        public GMOrderPayment createFromParcel(Parcel source) {
            return new GMOrderPayment(source);
        }

        @Override
        public GMOrderPayment[] newArray(int size) {
            return new GMOrderPayment[size];
        }

    };

    public GMOrderPayment() {
    }

    public GMOrderPayment(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        shopPaymentMethodId = bundle.getString(KEY_SHOP_PAYMENT_METHOD_ID);
        paymentMethodId = bundle.getString(KEY_PAYMENT_METHOD_ID);
        currencyCode = bundle.getString(KEY_CURRENCY_CODE);
        cashAmount = bundle.getString(KEY_CASH_AMOUNT);
        transactionNumber = bundle.getString(KEY_TRANSACTION_NUMBER);
        pointAmount = bundle.getString(KEY_POINT_AMOUNT);
        campaignId = bundle.getString(KEY_CAMPAIGN_ID);
        // Unlike the no-arg path, this overwrites the "0" default with whatever the bundle holds,
        // which is null if that key was never written.
        paymentFee = bundle.getString(KEY_PAYMENT_FEE);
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

        if (!(otherObject instanceof GMOrderPayment)) {
            return false;
        }

        // Equality is decided by comparing the toString of the gson.toJsonTree results for both
        // objects, not by comparing fields one at a time.
        GMOrderPayment other = (GMOrderPayment) otherObject;
        Gson gson = new Gson();
        // Gson leaves null fields out of the tree by default, so two payments with only
        // transactionNumber "T1" and the default fee both render as
        // {"transactionNumber":"T1","paymentFee":"0"} and compare equal.
        return gson.toJsonTree(this).toString().equals(gson.toJsonTree(other, GMOrderPayment.class).toString());
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON text that equals builds for this side, so payments that equals
        // accepts share a hash code; a new Gson is built on each call.
        return new Gson().toJsonTree(this).toString().hashCode();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SHOP_PAYMENT_METHOD_ID, shopPaymentMethodId);
        bundle.putString(KEY_PAYMENT_METHOD_ID, paymentMethodId);
        bundle.putString(KEY_CURRENCY_CODE, currencyCode);
        bundle.putString(KEY_CASH_AMOUNT, cashAmount);
        bundle.putString(KEY_TRANSACTION_NUMBER, transactionNumber);
        bundle.putString(KEY_POINT_AMOUNT, pointAmount);
        bundle.putString(KEY_CAMPAIGN_ID, campaignId);
        bundle.putString(KEY_PAYMENT_FEE, paymentFee);
        // The whole object travels as one bundle, so the Parcel constructor must read back exactly
        // one bundle with these same keys.
        parcel.writeBundle(bundle);
    }

}
