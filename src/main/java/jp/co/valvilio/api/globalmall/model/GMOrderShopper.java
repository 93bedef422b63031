/*
 * Extends the recipient with one member id, parcelled as a second Bundle written after the
 * parent's bundle and read back in that same order. Equality and hashing come from the parent,
 * whose runtime-class Gson JSON includes this field.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class GMOrderShopper extends GMOrderRecipient {

    private static final String KEY_RAKUTEN_MEMBER_ID = "rakutenMemberId";

    @SerializedName(KEY_RAKUTEN_MEMBER_ID)
    private String rakutenMemberId;

    public static final Creator<GMOrderShopper> CREATOR = new Creator<GMOrderShopper>() {

        @Override
        public GMOrderShopper createFromParcel(Parcel source) {
            return new GMOrderShopper(source);
        }

        @Override
        public GMOrderShopper[] newArray(int size) {
            return new GMOrderShopper[size];
        }

    };

    public GMOrderShopper() {
    }

    public GMOrderShopper(Parcel parcel) {
        super(parcel);
        // The parent constructor has already consumed the first bundle, so this read gets the
        // second one; swapping the order here or in writeToParcel would read the wrong bundle.
        Bundle bundle = parcel.readBundle(super.getClass().getClassLoader());
        rakutenMemberId = bundle.getString(KEY_RAKUTEN_MEMBER_ID);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_RAKUTEN_MEMBER_ID, rakutenMemberId);
        parcel.writeBundle(bundle);
    }

}
