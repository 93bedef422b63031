package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Data Object to represent a Shop Contact Fax.
 */
public class GMShopContactFax implements Parcelable{
    /**
     * Each key is both the JSON field name and the Bundle key.
     */
    private static final String KEY_SHOP_CONTACT_ID = "shopContactId";
    private static final String KEY_NAME = "name";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_FAX_NUMBER = "faxNumber";
    /**
     * The contact ID to refer to this contact.
     */
    @SerializedName(KEY_SHOP_CONTACT_ID)
    private String shopContactId;
    /**
     * The name associated with the contact.
     */
    @SerializedName(KEY_NAME)
    private String name;
    /**
     * The description of the contact.
     */
    @SerializedName(KEY_DESCRIPTION)
    private String description;
    /**
     * The fax number of the contact.
     */
    @SerializedName(KEY_FAX_NUMBER)
    private String faxNumber;

    public GMShopContactFax() {
    }

    /**
     * Any key absent from the Bundle leaves the matching field null.
     */
    public GMShopContactFax(Parcel in) {
        Bundle data = in.readBundle(getClass().getClassLoader());
        this.shopContactId = data.getString(KEY_SHOP_CONTACT_ID);
        this.name = data.getString(KEY_NAME);
        this.description = data.getString(KEY_DESCRIPTION);
        this.faxNumber = data.getString(KEY_FAX_NUMBER);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null) {
            if (o == this) {
                return true;
            } else if (o instanceof GMShopContactFax) {
                GMShopContactFax that = (GMShopContactFax) o;
                // All four fields are compared null-safely. The & operator evaluates each
                // comparison instead of stopping at the first mismatch, with the same result as
                // &&. A field added later must be included here and in both parcel methods.
                return ModelUtils.equalsNullSafe(this.shopContactId, that.shopContactId)
                    & ModelUtils.equalsNullSafe(this.name, that.name)
                    & ModelUtils.equalsNullSafe(this.description, that.description)
                    & ModelUtils.equalsNullSafe(this.faxNumber, that.faxNumber);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {shopContactId, name, description, faxNumber});
    }

    /**
     * Serializes this object into a {@link Parcel}
     * @param out the {@link Parcel} object where this object should be written
     * @param flags Additional flags about how the object should be written.
    It may be 0 or {@link Parcelable#PARCELABLE_WRITE_RETURN_VALUE}. But this parameter is not used.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the same four keys the Parcel constructor reads, in any order.
        Bundle data = new Bundle();
        data.putString(KEY_SHOP_CONTACT_ID, this.shopContactId);
        data.putString(KEY_NAME, this.name);
        data.putString(KEY_DESCRIPTION, this.description);
        data.putString(KEY_FAX_NUMBER, this.faxNumber);
        out.writeBundle(data);
    }

    /**
     * Android finds this field by name when unparcelling.
     */
    public static final Creator<GMShopContactFax> CREATOR = new Creator<GMShopContactFax>() {
        @Override
        public GMShopContactFax createFromParcel(Parcel in) {
            return new GMShopContactFax(in);
        }

        @Override
        public GMShopContactFax[] newArray(int size) {
            return new GMShopContactFax[size];
        }
    };
}
