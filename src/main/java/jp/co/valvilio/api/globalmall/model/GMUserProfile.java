/*
 * Holds a user's profile as read from JSON by Gson, where @SerializedName binds each field to a
 * key, and carries it between Android components as a Parcelable. writeToParcel packs every field
 * into one Bundle under the same key constants used for JSON. The Parcel constructor, reached
 * through CREATOR, reads the fields back by key, so both sides must keep the same key-to-field
 * pairing. Gender travels through the Bundle as its constant name rather than as its JSON id.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMUserProfile implements Parcelable {

    private static final String KEY_EMAIL = "email";
    private static final String KEY_LAST_NAME = "lastName";
    private static final String KEY_FIRST_NAME = "firstName";
    /**
     * This constant's text matches the firstNameKana field, and that field is the one it keys in
     * both JSON and the Bundle; KEY_FIRST_NAME_KANA likewise keys lastNameKana.
     */
    private static final String KEY_LAST_NAME_KANA = "firstNameKana";
    private static final String KEY_FIRST_NAME_KANA = "lastNameKana";
    private static final String KEY_MIDDLE_NAME = "middleName";
    private static final String KEY_DOB = "dob";
    private static final String KEY_DOB_YYYY = "dob_yyyy";
    private static final String KEY_DOB_MM = "dob_mm";
    private static final String KEY_DOB_DD = "dob_dd";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_REG_SYSTEM_ID = "reg_system_id";
    private static final String KEY_UPDT_SYSTEM_ID = "updt_system_id";
    private static final String KEY_UPDATED_DATE_TIME = "updatedDatetime";
    private static final String KEY_REGISTERED_DATE_TIME = "registeredDatetime";
    @SerializedName(value = KEY_EMAIL)
    private String email;
    @SerializedName(value = KEY_LAST_NAME)
    private String lastName;
    @SerializedName(value = KEY_FIRST_NAME)
    private String firstName;
    // The kana fields are deliberately bound to the crossed-over keys.
    @SerializedName(value = KEY_FIRST_NAME_KANA)
    private String lastNameKana;
    @SerializedName(value = KEY_LAST_NAME_KANA)
    private String firstNameKana;
    @SerializedName(value = KEY_MIDDLE_NAME)
    private String middleName;
    @SerializedName(value = KEY_DOB)
    private String dob;
    @SerializedName(value = KEY_DOB_YYYY)
    private String dobYear;
    @SerializedName(value = KEY_DOB_MM)
    private String dobMonth;
    @SerializedName(value = KEY_DOB_DD)
    private String dobDay;
    @SerializedName(value = KEY_GENDER)
    private Gender gender;
    @SerializedName(value = KEY_REG_SYSTEM_ID)
    private String registeredSystemId;
    @SerializedName(value = KEY_UPDT_SYSTEM_ID)
    private String updatedSystemId;
    @SerializedName(value = KEY_UPDATED_DATE_TIME)
    private String updatedDateTime;
    @SerializedName(value = KEY_REGISTERED_DATE_TIME)
    private String registeredDateTime;

    /**
     * Leaves every field null; Gson fills the fields from JSON after construction.
     */
    public GMUserProfile() {

        super();
    }

    /**
     * Rebuilds a profile from the single Bundle that writeToParcel wrote; any key that is missing
     * leaves its field null.
     */
    public GMUserProfile(final Parcel source) {

        super();
        // No class loader is passed here, and the Bundle holds only strings.
        final Bundle bundle = source.readBundle();
        this.email = bundle.getString(KEY_EMAIL);
        this.lastName = bundle.getString(KEY_LAST_NAME);
        this.firstName = bundle.getString(KEY_FIRST_NAME);
        this.lastNameKana = bundle.getString(KEY_FIRST_NAME_KANA);
        this.firstNameKana = bundle.getString(KEY_LAST_NAME_KANA);
        this.middleName = bundle.getString(KEY_MIDDLE_NAME);
        this.dob = bundle.getString(KEY_DOB);
        this.dobYear = bundle.getString(KEY_DOB_YYYY);
        this.dobMonth = bundle.getString(KEY_DOB_MM);
        this.dobDay = bundle.getString(KEY_DOB_DD);
        final String genderName = bundle.getString(KEY_GENDER);
        // Gender was written as name(), e.g. "FEMALE", so valueOf restores the constant. A null
        // name stays null, while a name that matches no constant makes valueOf throw
        // IllegalArgumentException.
        this.gender = genderName == null ? null : Gender.valueOf(genderName);
        this.registeredSystemId = bundle.getString(KEY_REG_SYSTEM_ID);
        this.updatedSystemId = bundle.getString(KEY_UPDT_SYSTEM_ID);
        this.updatedDateTime = bundle.getString(KEY_UPDATED_DATE_TIME);
        this.registeredDateTime = bundle.getString(KEY_REGISTERED_DATE_TIME);
    }

    /**
     * Android's unparcelling entry point: createFromParcel delegates to the Parcel constructor,
     * and newArray allocates a typed array of null slots.
     */
    public static final Creator<GMUserProfile> CREATOR = new Creator<GMUserProfile>() {

        @Override
        public GMUserProfile createFromParcel(final Parcel source) {

            return new GMUserProfile(source);
        }

        @Override
        public GMUserProfile[] newArray(final int size) {

            return new GMUserProfile[size];
        }
    };
    private static final String DOB_FORMAT = "yyyyMMdd";
    private static final int DOB_LENGTH = DOB_FORMAT.length();

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        final Bundle bundle = new Bundle();
        bundle.putString(KEY_EMAIL, email);
        bundle.putString(KEY_LAST_NAME, lastName);
        bundle.putString(KEY_FIRST_NAME, firstName);
        // Keeps the same crossed pairing as the field annotations, so the Parcel constructor reads
        // lastNameKana back from KEY_FIRST_NAME_KANA.
        bundle.putString(KEY_FIRST_NAME_KANA, lastNameKana);
        bundle.putString(KEY_LAST_NAME_KANA, firstNameKana);
        bundle.putString(KEY_MIDDLE_NAME, middleName);
        bundle.putString(KEY_DOB, dob);
        bundle.putString(KEY_DOB_YYYY, dobYear);
        bundle.putString(KEY_DOB_MM, dobMonth);
        bundle.putString(KEY_DOB_DD, dobDay);
        // Stores the constant name, e.g. MALE rather than its id "0", because the Parcel
        // constructor restores it with Gender.valueOf.
        bundle.putString(KEY_GENDER, gender == null ? null : gender.name());
        bundle.putString(KEY_REG_SYSTEM_ID, registeredSystemId);
        bundle.putString(KEY_UPDT_SYSTEM_ID, updatedSystemId);
        bundle.putString(KEY_UPDATED_DATE_TIME, updatedDateTime);
        bundle.putString(KEY_REGISTERED_DATE_TIME, registeredDateTime);
        dest.writeBundle(bundle);
    }

    public enum Gender {

        @SerializedName(value = "0")
        MALE("0"),

        @SerializedName(value = "1")
        FEMALE("1"),

        @SerializedName(value = "")
        NOT_SET("");
        public final String id;

        Gender(String value) {

            id = value;
        }
    }
}
