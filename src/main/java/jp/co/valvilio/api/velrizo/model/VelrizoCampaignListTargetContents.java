/*
 * Holds one entry of a campaign list: banner URL, landing URL and alternative text, read by Gson
 * from snake_case JSON names. Parcelling stores the three strings in a Bundle under camelCase
 * keys, and the creator makes an empty instance and fills its private fields from that bundle.
 * Only the banner URL has a getter and setter; the other two fields are set only by Gson and the
 * parcel.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Response target content object of the campaign list.
 *
 */
public class VelrizoCampaignListTargetContents implements Parcelable, Gsonable {
    /* Response members */
    @SerializedName(value = "banner_url")
    private String bannerUrl;
    @SerializedName(value = "landing_url")
    private String landingUrl;
    /**
     * Set by Gson from alt_string and null when that name is absent.
     */
    @SerializedName(value = "alt_string")
    private String altString;

    /**
     * Returns the bannerUrl of the Campaign List Result
     * 
     * @return String bannerUrl
     */
    public String getBannerUrl() {
        return bannerUrl;
    }

    /**
     * Setter for bannerUrl
     * 
     * @param bannerUrl banner_url
     */
    public void setBannerUrl(String bannerUrl) {
        // Replaces the value Gson set; whatever is given, null included, is what gets parcelled.
        this.bannerUrl = bannerUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("bannerUrl", bannerUrl);
        bundle.putString("landingUrl", landingUrl);
        bundle.putString("altString", altString);
        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<VelrizoCampaignListTargetContents> CREATOR =
            new Creator<VelrizoCampaignListTargetContents>() {
                public VelrizoCampaignListTargetContents createFromParcelBundle(Parcel in) {
                    VelrizoCampaignListTargetContents contents = new VelrizoCampaignListTargetContents();
                    // Read back the bundle written by writeToParcel
                    Bundle bundle = in.readBundle(VelrizoCampaignListTargetContents.class.getClassLoader());
                    // When readBundle returns null the three fields are left null, and that empty
                    // instance is still returned.
                    if (bundle != null) {
                        contents.bannerUrl = bundle.getString("bannerUrl");
                        contents.landingUrl = bundle.getString("landingUrl");
                        contents.altString = bundle.getString("altString");
                    }
                    return contents;
                }

                // The public newArray override calls this helper; both give an array of nulls of
                // the requested size.
                public VelrizoCampaignListTargetContents[] newTargetContentsArray(int size) {
                    return new VelrizoCampaignListTargetContents[size];
                }

                @Override
                public VelrizoCampaignListTargetContents createFromParcel(Parcel source) {
                    return createFromParcelBundle(source);
                }

                @Override
                public VelrizoCampaignListTargetContents[] newArray(int size) {
                    return newTargetContentsArray(size);
                }
            };
}
