/*
 * Carries a single flag, showCompanyName, from JSON via Gson and across a Parcel inside a
 * one-entry Bundle.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMShopOverview implements Parcelable {

    private static final String KEY_SHOW_COMPANY_NAME = "showCompanyName";

    @SerializedName(KEY_SHOW_COMPANY_NAME)
    private boolean showCompanyName;

    public GMShopOverview() {
    }

    public static final Creator<GMShopOverview> CREATOR = new Creator<GMShopOverview>() {
        @Override
        public GMShopOverview createFromParcel(Parcel source) {
            return new GMShopOverview(source);
        }

        @Override
        public GMShopOverview[] newArray(int size) {
            return new GMShopOverview[size];
        }
    };

    public GMShopOverview(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        // A Bundle without this key yields false, which is the same value the field has when Gson
        // leaves it unset.
        this.showCompanyName = bundle.getBoolean(KEY_SHOW_COMPANY_NAME);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // Wrapping even one boolean in a Bundle keeps this class on the same read and write
        // pattern as the other models.
        bundle.putBoolean(KEY_SHOW_COMPANY_NAME, this.showCompanyName);
        dest.writeBundle(bundle);
    }
}
