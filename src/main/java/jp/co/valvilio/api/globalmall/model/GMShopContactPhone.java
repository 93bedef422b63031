/*
 * Holds one shop contact entry as five strings: ID, name, description, phone number and email
 * address. Gson fills it from JSON, or the Parcel constructor rebuilds it from a Parcel. Each KEY_
 * constant is both the JSON name through @SerializedName and the Bundle key used by writeToParcel
 * and the Parcel constructor, so JSON and parcel stay in step only while both use the same
 * constants.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Dataclass of GlobalMall ShopContactPhone object.
 */
public class GMShopContactPhone implements Parcelable {

    private static final String KEY_SHOP_CONTACT_ID = "shopContactId";
    private static final String KEY_NAME = "name";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_PHONE_NUMBER = "phoneNumber";
    private static final String KEY_EMAIL_ADDRESS = "emailAddress";

    @SerializedName(KEY_SHOP_CONTACT_ID)
    private String shopContactId;

    @SerializedName(KEY_NAME)
    private String name;

    @SerializedName(KEY_DESCRIPTION)
    private String description;

    @SerializedName(KEY_PHONE_NUMBER)
    private String phoneNumber;

    @SerializedName(KEY_EMAIL_ADDRESS)
    private String emailAddress;

    public GMShopContactPhone() {
        // empty constructor for deserialization with Gson
    }

    public GMShopContactPhone(Parcel in) {
        // Reads the single Bundle that writeToParcel wrote. Bundle.getString returns null for a
        // key that is absent, so a missing entry leaves its field null rather than failing.
        Bundle b = in.readBundle(getClass().getClassLoader());
        this.shopContactId = b.getString(KEY_SHOP_CONTACT_ID);
        this.name = b.getString(KEY_NAME);
        this.description = b.getString(KEY_DESCRIPTION);
        this.phoneNumber = b.getString(KEY_PHONE_NUMBER);
        this.emailAddress = b.getString(KEY_EMAIL_ADDRESS);
    }

    @Override
    public int describeContents() {
        // Only strings are written, so no special-content flag such as a file descriptor is
        // reported.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = (obj != null);
        if (result) {
            if (obj == this) {
                result = true;
            } else if (!(obj instanceof GMShopContactPhone)) {
                result = false;
            } else {
                GMShopContactPhone that = (GMShopContactPhone) obj;
                // The non-short-circuit & runs all five field comparisons even after one has
                // failed, and the result is true only if every comparison returns true.
                result = ModelUtils.equalsNullSafe(this.shopContactId, that.shopContactId)
                        & ModelUtils.equalsNullSafe(this.name, that.name)
                        & ModelUtils.equalsNullSafe(this.description, that.description)
                        & ModelUtils.equalsNullSafe(this.phoneNumber, that.phoneNumber)
                        & ModelUtils.equalsNullSafe(this.emailAddress, that.emailAddress);
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode depends on element order and counts a null as 0, so an object with all
        // five fields null hashes to 31^5 = 28629151. It uses the same five fields as equals, so
        // objects that equals accepts get the same hash.
        return Arrays.hashCode(new Object[] {
                shopContactId, name, description, phoneNumber, emailAddress
        });
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle b = new Bundle();
        b.putString(KEY_SHOP_CONTACT_ID, this.shopContactId);
        b.putString(KEY_NAME, this.name);
        b.putString(KEY_DESCRIPTION, this.description);
        b.putString(KEY_PHONE_NUMBER, this.phoneNumber);
        b.putString(KEY_EMAIL_ADDRESS, this.emailAddress);
        // The whole object goes out as one Bundle, which the Parcel constructor reads back by key;
        // a new field must be put here and read there.
        dest.writeBundle(b);
    }

    public static final Parcelable.Creator<GMShopContactPhone> CREATOR =
            new Parcelable.Creator<GMShopContactPhone>() {
                public GMShopContactPhone createFromParcel(Parcel in) {
                    return new GMShopContactPhone(in);
                }

                public GMShopContactPhone[] newArray(int size) {
                    return new GMShopContactPhone[size];
                }
            };

}
