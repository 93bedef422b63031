/*
 * Holds a currency description parsed by Gson: a code string, a nested GMCurrencyDigit and a
 * minimum-unit string. It carries these between Android components as a Parcel. writeToParcel
 * packs every field into one Bundle, and the Parcel constructor reads them back under the same
 * keys; the nested digit object goes through its own Parcelable methods. Equality and hashing both
 * work on the object's Gson JSON text.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GMCurrency implements Parcelable {

    private static final String CURRENCY_CODE = "currencyCode";
    private static final String DIGIT = "digit";
    private static final String MINIMUM_UNIT = "minimumUnit";

    /** ==========Result parameter from response. ========== */
    @SerializedName(value = CURRENCY_CODE)
    private String currencyCode;
    @SerializedName(value = DIGIT)
    private GMCurrencyDigit digit;
    @SerializedName(value = MINIMUM_UNIT)
    private String minimumUnit;

    public GMCurrency() {
    }

    public GMCurrency(Parcel in) {
        // The class loader is passed so the Bundle can unmarshal the nested GMCurrencyDigit entry.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        currencyCode = bundle.getString(CURRENCY_CODE);
        digit = bundle.getParcelable(DIGIT);
        minimumUnit = bundle.getString(MINIMUM_UNIT);
    }

    public static final Creator<GMCurrency> CREATOR = new Creator<GMCurrency>() {
        @Override
        public GMCurrency createFromParcel(Parcel in) {
            return new GMCurrency(in);
        }

        @Override
        public GMCurrency[] newArray(int size) {
            return new GMCurrency[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof GMCurrency)) {
            return false;
        }

        final GMCurrency currency = (GMCurrency) o;
        // Objects are equal only when their JSON texts match character for character. Gson writes
        // fields in declaration order and leaves null fields out by default, so objects with the
        // same field values always produce the same text.
        final Gson gson = new Gson();
        String json = gson.toJson(this).toString();
        String rhsJson = gson.toJson(currency, GMCurrency.class).toString();

        return json.equals(rhsJson);
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON text that equals compares, so equal objects share a hash.
        return new Gson().toJson(this).hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(CURRENCY_CODE, currencyCode);
        bundle.putParcelable(DIGIT, digit);
        bundle.putString(MINIMUM_UNIT, minimumUnit);
        dest.writeBundle(bundle);
    }
}
