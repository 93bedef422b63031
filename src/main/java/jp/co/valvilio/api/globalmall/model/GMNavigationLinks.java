/*
 * Pairs a link URL with its link text, each held as a MultiLang, so one navigation entry can be
 * read from JSON by Gson or passed between components as a Parcelable. Both values travel as
 * nested Parcelables inside one Bundle, so MultiLang must itself be Parcelable.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * NavigationLinks object
 */

public class GMNavigationLinks implements Parcelable {

    public static final Parcelable.Creator<GMNavigationLinks> CREATOR = new Parcelable.Creator<GMNavigationLinks>() {
        @Override
        public GMNavigationLinks createFromParcel(Parcel in) {
            return new GMNavigationLinks(in);
        }
        @Override
        public GMNavigationLinks[] newArray(int size) {
            return new GMNavigationLinks[size];
        }
    };

    private static final String KEY_LINK_URL_MULTILANG = "linkUrlMultiLang";
    private static final String KEY_LINK_TEXT_MULTILANG = "linkTextMultiLang";

    @SerializedName(KEY_LINK_URL_MULTILANG) private MultiLang linkUrlMultiLang;
    @SerializedName(KEY_LINK_TEXT_MULTILANG) private MultiLang linkTextMultiLang;

    public GMNavigationLinks() {
    }

    /**
     * Constructor which accepts a Parcel and convert it to the object
     *
     * @param parcel Parcel data
     */
    public GMNavigationLinks(Parcel parcel) {
        // The class loader is what lets the Bundle rebuild the nested MultiLang objects; a key
        // that is absent yields a null field.
        Bundle data = parcel.readBundle(getClass().getClassLoader());
        this.linkUrlMultiLang = (MultiLang) data.getParcelable(KEY_LINK_URL_MULTILANG);
        this.linkTextMultiLang = (MultiLang) data.getParcelable(KEY_LINK_TEXT_MULTILANG);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        // A null MultiLang is stored as null and comes back as null after the Parcel round trip.
        data.putParcelable(KEY_LINK_URL_MULTILANG, this.linkUrlMultiLang);
        data.putParcelable(KEY_LINK_TEXT_MULTILANG, this.linkTextMultiLang);
        dest.writeBundle(data);
    }
}
