/*
 * Holds an order's minimum cash amount and minimum order total as strings, read from JSON by Gson
 * and passed between components as a Parcelable in one Bundle. equals and hashCode both work on
 * the Gson JSON text of these two fields.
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
 * OrderLimit object.
 *
 */
public class GMOrderLimit implements Parcelable {

    /**
     * These names serve both as the Bundle keys and, through SerializedName, as the JSON field
     * names, so renaming one changes both formats.
     */
    private static final String MIN_CASH_AMOUNT = "minCashAmount";
    private static final String MIN_ORDER_TOTAL = "minOrderTotal";

    public static final Parcelable.Creator<GMOrderLimit> CREATOR = new Parcelable.Creator<GMOrderLimit>() {
        @Override
        public GMOrderLimit createFromParcel(Parcel in) {
            return new GMOrderLimit(in);
        }

        @Override
        public GMOrderLimit[] newArray(int size) {
            return new GMOrderLimit[size];
        }
    };

    /**
     * The amounts stay as text, so equality compares their spelling: "1000" and "1000.0" make
     * different limits.
     */
    @SerializedName(MIN_CASH_AMOUNT) private String minCashAmount;
    @SerializedName(MIN_ORDER_TOTAL) private String minOrderTotal;

    public GMOrderLimit() {
    }


    /**
     * Constructor which accepts a Parcel and convert it to the object.
     *
     * @param parcel Parcel data
     */
    public GMOrderLimit(Parcel parcel) {
        Bundle data = parcel.readBundle(getClass().getClassLoader());
        // A key absent from the Bundle leaves the field null.
        this.minCashAmount = data.getString(MIN_CASH_AMOUNT);
        this.minOrderTotal = data.getString(MIN_ORDER_TOTAL);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putString(MIN_CASH_AMOUNT, minCashAmount);
        data.putString(MIN_ORDER_TOTAL, minOrderTotal);
        dest.writeBundle(data);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;

        if (o != null) {
            if (o == this) {
                result = true;
            } else if (o instanceof GMOrderLimit) {
                GMOrderLimit target = (GMOrderLimit) o;
                Gson gson = new Gson();
                JsonElement objectValue = gson.toJsonTree(this);
                // Gson drops null fields, so two limits with both fields null each serialize to {}
                // and are equal. A limit with only minOrderTotal set serializes to just that one
                // field.
                JsonElement targetValue = gson.toJsonTree(target, GMOrderLimit.class);
                result = (objectValue.toString().equals(targetValue.toString()));
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Built from the same JSON text as equals, so equal limits have equal hash codes.
        return new Gson().toJsonTree(this).toString().hashCode();
    }

}
