/*
 * Holds a campaign point entry with link, image, title, text and service, filled by Gson and typed
 * as an Article. writeToParcel and the Parcel constructor share a Bundle whose keys follow the
 * field names (url, imgUrl, description) and not the JSON names (link, image, text), so a key
 * renamed on one side breaks the round trip.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Article;
import jp.co.valvilio.api.common.model.Gsonable;

public class VelrizoCampaignPoint implements Article, Gsonable {

    /**
     * The fields are package-private with no getters here, so code in this package reads them
     * directly.
     */
    @SerializedName(value = "link")
    String url;

    @SerializedName(value = "image")
    String imgUrl;

    @SerializedName(value = "title")
    String title;

    @SerializedName(value = "text")
    String description;

    @SerializedName(value = "service")
    String service;

    public VelrizoCampaignPoint() {

    }
    
    public VelrizoCampaignPoint(Parcel parcel) {
        // No class loader is passed; the bundle holds only strings, which need none to be read
        // back.
        Bundle bundle = parcel.readBundle();
        url = bundle.getString("url");
        imgUrl = bundle.getString("imgUrl");
        title = bundle.getString("title");
        description = bundle.getString("description");
        service = bundle.getString("service");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("imgUrl", imgUrl);
        bundle.putString("title", title);
        bundle.putString("description", description);
        bundle.putString("service", service);
        dest.writeBundle(bundle);
    }
    
    public static final Parcelable.Creator<VelrizoCampaignPoint> CREATOR =
            new Parcelable.Creator<VelrizoCampaignPoint>() {
                public VelrizoCampaignPoint createFromParcelBundle(Parcel in) {
                    return new VelrizoCampaignPoint(in);
                }

                public VelrizoCampaignPoint[] newCampaignPointArray(int size) {
                    return new VelrizoCampaignPoint[size];
                }

                @Override
                public VelrizoCampaignPoint createFromParcel(Parcel source) {
                    return createFromParcelBundle(source);
                }

                @Override
                public VelrizoCampaignPoint[] newArray(int size) {
                    return newCampaignPointArray(size);
                }
            };
}
