/*
 * Holds a product identifier together with its type, which JSON spells ITEMID or VARIANTID, and
 * carries both across Parcels in a Bundle. Across the Parcel the enum travels as its constant name
 * and is restored with valueOf, so the Parcel form of the type differs from its JSON form.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class GMFeaturedProductId implements Parcelable {

    private static final String KEY_TYPE_OF_ID = "typeOfId";
    private static final String KEY_ID = "id";

    /** ==========Result parameter from response. ========== */
    @SerializedName(value = KEY_TYPE_OF_ID)
    private Type typeOfId;
    @SerializedName(value = KEY_ID)
    private String id;

    /**
     * Enum to indicate the type of id queried.
     */
    public enum Type {
        /**
         * The JSON spellings differ from the constant names: Gson maps "ITEMID" to ITEM_ID and
         * "VARIANTID" to VARIANT_ID.
         */
        @SerializedName(value = "ITEMID")
        ITEM_ID,
        @SerializedName(value = "VARIANTID")
        VARIANT_ID
    }

    public GMFeaturedProductId(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // A null type is never written, so the key is absent and getString returns null. typeOfId
        // then stays null instead of valueOf failing on it.
        if (!TextUtils.isEmpty(bundle.getString(KEY_TYPE_OF_ID))) {
            typeOfId = GMFeaturedProductId.Type.valueOf(bundle.getString(KEY_TYPE_OF_ID));
        }
        id = bundle.getString(KEY_ID);
    }

    public static final Creator<GMFeaturedProductId> CREATOR = new Creator<GMFeaturedProductId>() {
        @Override
        public GMFeaturedProductId createFromParcel(Parcel in) {
            return new GMFeaturedProductId(in);
        }

        @Override
        public GMFeaturedProductId[] newArray(int size) {
            return new GMFeaturedProductId[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        if (typeOfId != null) {
            // Writes name(), for example "ITEM_ID" rather than the JSON "ITEMID", because the
            // constructor decodes the value with valueOf.
            bundle.putString(KEY_TYPE_OF_ID, typeOfId.name());
        }
        bundle.putString(KEY_ID, id);

        dest.writeBundle(bundle);
    }
}
