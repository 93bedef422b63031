/*
 * Holds two point-rate values, reward and currencyExchange, as strings that Gson maps from JSON
 * and that are parceled in one Bundle under the same keys. Equality and hashing both use the Gson
 * JSON string of the object, so two rates match exactly when both strings match.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * GMPointRate
 *
 * Rate point information to use in apply payment mode
 *
 */
public class GMPointRate implements Parcelable {

    private static final int DECIMAL_SCALE = 2;

    private static final String REWARD = "reward";
    private static final String CURRENCY_EXCHANGE = "currencyExchange";

    /**
     * Both values stay as the strings received; nothing here converts them to numbers or checks
     * their range.
     */
    @SerializedName(REWARD)
    private String reward;
    @SerializedName(CURRENCY_EXCHANGE)
    private String currencyExchange;

    public GMPointRate() {}

    /**
     * Rebuilds the two strings from the Bundle written by writeToParcel; a missing key gives null.
     */
    public GMPointRate(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        reward = bundle.getString(REWARD);
        currencyExchange = bundle.getString(CURRENCY_EXCHANGE);
    }

    /**
     * Equal only when the toString of gson.toJsonTree matches for both rates.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof GMPointRate)) {
            return false;
        }
        GMPointRate rate = (GMPointRate) o;
        Gson gson = new Gson();
        return gson.toJsonTree(this)
                .toString()
                .equals(gson.toJsonTree(rate, GMPointRate.class).toString());
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON text that equals compares, which keeps hashCode consistent with
        // equals.
        return new Gson().toJsonTree(this).toString().hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes both values under the keys the Parcel constructor reads, so the two must stay in
        // step.
        Bundle bundle = new Bundle();
        bundle.putString(REWARD, reward);
        bundle.putString(CURRENCY_EXCHANGE, currencyExchange);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMPointRate> CREATOR =
            new Parcelable.Creator<GMPointRate>() {
        @Override
        public GMPointRate createFromParcel(Parcel source) {
            return new GMPointRate(source);
        }

        @Override
        public GMPointRate[] newArray(int size) {
            return new GMPointRate[size];
        }
    };
}
