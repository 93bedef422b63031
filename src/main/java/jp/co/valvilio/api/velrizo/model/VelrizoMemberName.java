/*
 * Holds a member's nickname, last and first names and their katakana forms as Gson reads them, and
 * parcels them through one Bundle. The JSON keys are camelCase, such as firstNameKataKana. The
 * Bundle keys are separate strings such as firstname_kata, written in writeToParcel and read in
 * the Parcel constructor, so a change to one key has to be made in both places.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Represents name information for a member.
 */
public class VelrizoMemberName implements Parcelable, Gsonable {

    @SerializedName(value = "nickName")
    String nickname;

    @SerializedName(value = "lastName")
    String lastname;

    @SerializedName(value = "firstName")
    String firstname;

    @SerializedName(value = "firstNameKataKana")
    String firstname_kata;

    @SerializedName(value = "lastNameKataKana")
    String lastname_kata;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        Bundle bundle = new Bundle();
        // Null names are stored as null and come back as null; nothing substitutes an empty
        // string.
        bundle.putString("nickname", nickname);
        bundle.putString("lastname", lastname);
        bundle.putString("firstname", firstname);
        bundle.putString("firstname_kata", firstname_kata);
        bundle.putString("lastname_kata", lastname_kata);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<VelrizoMemberName> CREATOR = new Parcelable.Creator<VelrizoMemberName>() {
        @Override
        public VelrizoMemberName createFromParcel(Parcel parcel) {
            return new VelrizoMemberName(parcel);
        }

        @Override
        public VelrizoMemberName[] newArray(int size) {
            return new VelrizoMemberName[size];
        }
    };

    /**
     * @exclude
     */
    public VelrizoMemberName() {
        // hidden
    }

    /**
     * @exclude
     */
    public VelrizoMemberName(Parcel parcel) {
        // Only string values are read, so no custom class needs to be loaded from this Bundle.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        nickname = bundle.getString("nickname");
        lastname = bundle.getString("lastname");
        firstname = bundle.getString("firstname");
        firstname_kata = bundle.getString("firstname_kata");
        lastname_kata = bundle.getString("lastname_kata");
    }

}
