/*
 * Describes one campaign: banner image and link, title, caption, three time strings, a hide time
 * and a type, filled by Gson from the JSON names. Instances travel as a single Bundle;
 * writeToParcel and the package-private Parcel constructor use the same nine keys, so the two must
 * change together. Only the title has a getter here, and it may be null.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;
import jp.co.valvilio.api.velrizo.model.type.CampaignType;

/**
 * Campaign response object.
 *
 */
public class VelrizoCampaign implements Parcelable, Gsonable {
    /* Response members */
    @SerializedName(value = "bannerimg")
    private String bannerimg;
    @SerializedName(value = "bannerurl")
    private String bannerurl;
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "caption")
    private String caption;
    @SerializedName(value = "starttime")
    private String starttime;
    @SerializedName(value = "endtime")
    private String endtime;
    @SerializedName(value = "firetime")
    private String firetime;
    /**
     * Stays 0 when the JSON has no hide_time, since an int field gets no other default.
     */
    @SerializedName(value = "hide_time")
    private int hide_time;
    /**
     * Gson keeps this initial value when the JSON has no type field, so such a campaign reads as
     * the browser type; an explicit JSON null replaces it with null.
     */
    @SerializedName(value = "type")
    private String type = CampaignType.BROWSER.getValue();/* This will be browser by default */

    /**
     * Gson uses this no-argument constructor when present, which is what lets the field
     * initializers, such as the default type, take effect.
     */
    public VelrizoCampaign() {}

    /**
     * Returns the title of the campaign, please note this can be null
     * 
     * @return campaign title
     */
    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("bannerimg", bannerimg);
        bundle.putString("bannerurl", bannerurl);
        bundle.putString("title", title);
        bundle.putString("caption", caption);
        bundle.putString("starttime", starttime);
        bundle.putString("endtime", endtime);
        bundle.putString("firetime", firetime);
        bundle.putInt("hide_time", hide_time);
        bundle.putString("type", type);
        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<VelrizoCampaign> CREATOR =
            new Creator<VelrizoCampaign>() {
                public VelrizoCampaign createFromParcelBundle(Parcel in) {
                    return new VelrizoCampaign(in);
                }

                public VelrizoCampaign[] newCampaignArray(int size) {
                    return new VelrizoCampaign[size];
                }

                @Override
                public VelrizoCampaign createFromParcel(Parcel source) {
                    return createFromParcelBundle(source);
                }

                @Override
                public VelrizoCampaign[] newArray(int size) {
                    return newCampaignArray(size);
                }
            };

    /**
     * Package-private, so only code in this package, such as CREATOR, builds campaigns from a
     * parcel. The type read here is whatever was written, so the browser default is not applied
     * again.
     */
    VelrizoCampaign(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        bannerimg = bundle.getString("bannerimg");
        bannerurl = bundle.getString("bannerurl");
        title = bundle.getString("title");
        caption = bundle.getString("caption");
        starttime = bundle.getString("starttime");
        endtime = bundle.getString("endtime");
        firetime = bundle.getString("firetime");
        hide_time = bundle.getInt("hide_time");
        type = bundle.getString("type");
    }
}
