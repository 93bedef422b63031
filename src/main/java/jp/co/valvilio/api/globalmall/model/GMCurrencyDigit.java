/*
 * Holds the "standard" and "subsidiary" strings parsed by Gson and carries them across Parcels in
 * a Bundle keyed by the JSON field names. GMCurrency nests it, writing and reading it as a
 * Parcelable entry inside its own Bundle.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GMCurrencyDigit implements Parcelable {

    private static final String STANDARD = "standard";
    private static final String SUBSIDIARY = "subsidiary";

    /** ==========Result parameter from response. ========== */
    @SerializedName(value = STANDARD)
    private String standard;
    @SerializedName(value = SUBSIDIARY)
    private String subsidiary;

    public GMCurrencyDigit() {
    }

    public GMCurrencyDigit(Parcel in) {
        // Reads the Bundle produced by writeToParcel; keys absent from it leave the matching
        // fields null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        standard = bundle.getString(STANDARD);
        subsidiary = bundle.getString(SUBSIDIARY);
    }

    public static final Creator<GMCurrencyDigit> CREATOR = new Creator<GMCurrencyDigit>() {
        @Override
        public GMCurrencyDigit createFromParcel(Parcel in) {
            return new GMCurrencyDigit(in);
        }

        @Override
        public GMCurrencyDigit[] newArray(int size) {
            return new GMCurrencyDigit[size];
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
        if (!(o instanceof GMCurrencyDigit)) {
            return false;
        }

        final GMCurrencyDigit currency = (GMCurrencyDigit) o;
        // Compares the Gson JSON of both objects. With two string fields in a fixed order, the
        // texts match only when both fields are equal or both null. For example, {"standard":"2"}
        // differs from {"standard":"2","subsidiary":"0"}, because the null subsidiary is left out
        // of the first.
        final Gson gson = new Gson();
        String json = gson.toJson(this).toString();
        String rhsJson = gson.toJson(currency, GMCurrencyDigit.class).toString();

        return json.equals(rhsJson);
    }

    @Override
    public int hashCode() {
        // Built from the same Gson JSON string that equals compares.
        return new Gson().toJson(this).hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(STANDARD, standard);
        bundle.putString(SUBSIDIARY, subsidiary);
        dest.writeBundle(bundle);
    }
}
