/*
 * Holds name parts from a JSON response: last, first and middle names plus first and last kana
 * readings. It carries them across Parcels in a Bundle keyed by the JSON names. Equality and
 * hashing use the Gson JSON text, and toString prints all five fields in a fixed order.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GMGetNameResult implements Parcelable {

    private static final String KEY_FIRST_NAME = "firstName";
    private static final String KEY_MIDDLE_NAME = "middleName";
    private static final String KEY_LAST_NAME = "lastName";
    private static final String KEY_FIRST_NAME_KATAKANA = "firstNameKana";
    private static final String KEY_LAST_NAME_KATAKANA = "lastNameKana";

    /** ==========Result parameter from response. ========== */
    @SerializedName(value = KEY_LAST_NAME)
    private String lastName;
    @SerializedName(value = KEY_FIRST_NAME)
    private String firstName;
    @SerializedName(value = KEY_MIDDLE_NAME)
    private String middleName;
    /**
     * The katakana fields map to the JSON keys "firstNameKana" and "lastNameKana", not to keys
     * ending in "Katakana".
     */
    @SerializedName(value = KEY_FIRST_NAME_KATAKANA)
    private String firstNameKatakana;
    @SerializedName(value = KEY_LAST_NAME_KATAKANA)
    private String lastNameKatakana;

    public GMGetNameResult() {
    }

    public GMGetNameResult(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        lastName = bundle.getString(KEY_LAST_NAME);
        firstName = bundle.getString(KEY_FIRST_NAME);
        middleName = bundle.getString(KEY_MIDDLE_NAME);
        firstNameKatakana = bundle.getString(KEY_FIRST_NAME_KATAKANA);
        lastNameKatakana = bundle.getString(KEY_LAST_NAME_KATAKANA);
    }

    public static final Creator<GMGetNameResult> CREATOR = new Creator<GMGetNameResult>() {
        @Override
        public GMGetNameResult createFromParcel(Parcel in) {
            return new GMGetNameResult(in);
        }

        @Override
        public GMGetNameResult[] newArray(int size) {
            return new GMGetNameResult[size];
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
        if (!(o instanceof GMGetNameResult)) {
            return false;
        }

        final GMGetNameResult rhs = (GMGetNameResult) o;
        final Gson gson = new Gson();
        // Gson writes the fields in declaration order, starting with the last name, and leaves
        // nulls out. Two objects therefore match only when every name part is equal or null on
        // both sides.
        String json = gson.toJson(this).toString();
        String rhsJson = gson.toJson(rhs, GMGetNameResult.class).toString();
        return json.equals(rhsJson);
    }

    @Override
    public int hashCode() {
        return new Gson().toJson(this).hashCode();
    }

    @Override
    public String toString() {
        // Null parts print as "null". For example, lastName "A", firstName "B" and the rest null
        // give "lastName=A firstName=B middleName=null firstNameKatakana=null
        // lastNameKatakana=null".
        return "lastName=" + lastName
                + " firstName="
                + firstName
                + " middleName="
                + middleName
                + " firstNameKatakana="
                + firstNameKatakana
                + " lastNameKatakana="
                + lastNameKatakana;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LAST_NAME, lastName);
        // These puts run in a different order from the constructor's reads, which does no harm
        // because Bundle entries are looked up by key, not by position.
        bundle.putString(KEY_MIDDLE_NAME, middleName);
        bundle.putString(KEY_FIRST_NAME, firstName);
        bundle.putString(KEY_FIRST_NAME_KATAKANA, firstNameKatakana);
        bundle.putString(KEY_LAST_NAME_KATAKANA, lastNameKatakana);
        dest.writeBundle(bundle);
    }
}
