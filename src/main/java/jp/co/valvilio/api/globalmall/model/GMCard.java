/*
 * Carries a card token, an amount and a security code, all as strings; Gson maps them to JSON, and
 * they are parcelled as one Bundle whose keys match the JSON names.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMCard implements Parcelable {

    private static final String KEY_CARD_TOKEN = "cardToken";
    private static final String KEY_AMOUNT = "amount";
    private static final String KEY_SECURITY_CODE = "securityCode";

    public static final Creator<GMCard> CREATOR = new Creator() {

        public GMCard createFromParcel(Parcel parcel) {
            return new GMCard(parcel);
        }

        public GMCard[] newArray(int size) {
            return new GMCard[size];
        }
    };

    @SerializedName(KEY_CARD_TOKEN)
    private String cardToken;
    /**
     * The amount is held as a string, so this class does no numeric parsing or rounding.
     */
    @SerializedName(KEY_AMOUNT)
    private String amount;
    @SerializedName(KEY_SECURITY_CODE)
    private String securityCode;

    /**
     * Leaves every field null until Gson or the Parcel constructor fills them.
     */
    public GMCard() {
    }

    public GMCard(Parcel parcel) {

        Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        cardToken = bundle.getString(KEY_CARD_TOKEN);
        amount = bundle.getString(KEY_AMOUNT);
        securityCode = bundle.getString(KEY_SECURITY_CODE);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {

        Bundle bundle = new Bundle();
        bundle.putString(KEY_CARD_TOKEN, cardToken);
        bundle.putString(KEY_AMOUNT, amount);
        bundle.putString(KEY_SECURITY_CODE, securityCode);
        parcel.writeBundle(bundle);
    }
}
