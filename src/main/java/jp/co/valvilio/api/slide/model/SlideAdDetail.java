/*
 * Holds the descriptive part of an ad: ids, type codes, filler text, landing page URL, genre ids,
 * incentive and period. Gson fills it from JSON using the SerializedName keys. The Parcelable side
 * copies each field through one Bundle so the object can be passed between Android components.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideAdDetail implements Parcelable, Gsonable {

    @SerializedName("clientId")
    private long clientId;

    @SerializedName("advertiserId")
    private long advertiserId;

    @SerializedName("adType")
    private int adType;

    @SerializedName("viewType")
    private int viewType;

    @SerializedName("fillerTitle")
    private String fillerTitle;

    @SerializedName("fillerBody")
    private String fillerBody;

    /**
     * The JSON key is "lpUrl" but the Bundle key is "landingPageUrl". Both parcel methods use the
     * latter, so renaming one without the other loses the value.
     */
    @SerializedName("lpUrl")
    private String landingPageUrl;

    /**
     * Starts empty, so a JSON reply without "adGenreId" leaves an empty list, because Gson uses
     * the no-argument constructor. The parcel constructor replaces it with whatever the Bundle
     * holds.
     */
    @SerializedName("adGenreId")
    private ArrayList<SlideAdGenreId> adGenreId = new ArrayList<SlideAdGenreId>();

    @SerializedName("incentive")
    private SlideAdIncentive incentive;

    @SerializedName("period")
    private SlideTimePeriod period;

    public SlideAdDetail() {
        super();
    }

    /**
     * Reads the same keys writeToParcel writes. Absent numbers read as 0, and absent strings,
     * lists and objects read as null.
     */
    public SlideAdDetail(Parcel in) {
        Bundle bundle = in.readBundle((getClass().getClassLoader()));

        clientId = bundle.getLong("clientId");
        advertiserId = bundle.getLong("advertiserId");
        adType = bundle.getInt("adType");
        viewType = bundle.getInt("viewType");
        fillerTitle = bundle.getString("fillerTitle");
        fillerBody = bundle.getString("fillerBody");
        landingPageUrl = bundle.getString("landingPageUrl");
        adGenreId = bundle.getParcelableArrayList("adGenreId");

        incentive = (SlideAdIncentive)bundle.getParcelable("incentive");

        period = (SlideTimePeriod)bundle.getParcelable("period");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        Bundle bundle = new Bundle();
        bundle.putLong("clientId", clientId);
        bundle.putLong("advertiserId", advertiserId);
        bundle.putInt("adType", adType);
        bundle.putInt("viewType", viewType);
        bundle.putString("fillerTitle", fillerTitle);
        bundle.putString("fillerBody", fillerBody);
        bundle.putString("landingPageUrl", landingPageUrl);
        bundle.putParcelableArrayList("adGenreId", adGenreId);
        bundle.putParcelable("incentive", incentive);
        bundle.putParcelable("period", period);

        dest.writeBundle(bundle);
    }

    /**
     * Android calls this to rebuild instances from a parcel.
     */
    public static final Creator<SlideAdDetail> CREATOR = new Creator<SlideAdDetail>() {

        @Override
        public SlideAdDetail createFromParcel(Parcel source) {
            return new SlideAdDetail(source);
        }

        @Override
        public SlideAdDetail[] newArray(int size) {

            return new SlideAdDetail[size];
        }
    };

}
