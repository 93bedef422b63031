/*
 * Holds one campaign banner's text, link, image, title and service as public fields that Gson
 * fills from matching JSON names and callers read directly. writeToParcel stores all five as
 * strings in one Bundle and the Parcel constructor reads them back under the same keys, so a key
 * missing from the bundle comes back as null.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Campaign banner sub response object.
 *
 */
public class VelrizoCampaignBanner implements Parcelable, Gsonable {
    /* Response members */
    @SerializedName(value = "text")
    public String text;
    @SerializedName(value = "link")
    public String link;
    @SerializedName(value = "image")
    public String image;
    @SerializedName(value = "title")
    public String title;
    @SerializedName(value = "service")
    public String service;

    /**
     * Used by Gson and by callers who fill the public fields themselves; every field starts null.
     */
    public VelrizoCampaignBanner() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        bundle.putString("link", link);
        bundle.putString("image", image);
        bundle.putString("title", title);
        bundle.putString("service", service);
        out.writeBundle(bundle);
    }

    /**
     * A raw Creator is assigned to the typed field, an unchecked conversion; the overrides
     * delegate to the named helper methods, which are public and can also be called directly.
     */
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<VelrizoCampaignBanner> CREATOR =
            new Creator() {
                public VelrizoCampaignBanner createFromParcelBundle(Parcel in) {
                    return new VelrizoCampaignBanner(in);
                }

                public VelrizoCampaignBanner[] newBannerArray(int size) {
                    return new VelrizoCampaignBanner[size];
                }

                @Override
                public VelrizoCampaignBanner createFromParcel(Parcel source) {
                    return createFromParcelBundle(source);
                }

                @Override
                public VelrizoCampaignBanner[] newArray(int size) {
                    return newBannerArray(size);
                }
            };

    public VelrizoCampaignBanner(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        text = bundle.getString("text");
        link = bundle.getString("link");
        image = bundle.getString("image");
        title = bundle.getString("title");
        service = bundle.getString("service");
    }
}
