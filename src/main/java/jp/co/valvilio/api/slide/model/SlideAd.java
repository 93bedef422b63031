/*
 * Represents one ad, mapped by Gson through the SerializedName keys. It moves between Android
 * components by packing every field into a single Bundle inside the parcel, with the nested
 * detail, image and status objects travelling as their own Parcelables.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideAd implements Parcelable, Gsonable {

    @SerializedName("adId")
    private long adId;

    @SerializedName("viewingRank")
    private int viewingRank;

    @SerializedName("detail")
    private SlideAdDetail detail;

    @SerializedName("imageUrl")
    private SlideAdImageSet imageUrl;

    @SerializedName("status")
    private SlideAdStatus status;

    public SlideAd() {
        super();
    }

    /**
     * Bundle keys here must match those in writeToParcel. A missing key yields 0 for the numbers
     * and null for the nested objects. The class loader is passed so the Bundle can rebuild the
     * nested Parcelable types.
     */
    public SlideAd(Parcel in) {
        Bundle bundle = in.readBundle((getClass().getClassLoader()));

        adId = bundle.getLong("adId");
        viewingRank = bundle.getInt("viewingRank");
        detail = (SlideAdDetail)bundle.getParcelable("detail");
        imageUrl = (SlideAdImageSet)bundle.getParcelable("imageUrl");
        status = (SlideAdStatus)bundle.getParcelable("status");

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        Bundle bundle = new Bundle();
        bundle.putLong("adId", adId);
        bundle.putInt("viewingRank", viewingRank);
        bundle.putParcelable("detail", detail);
        bundle.putParcelable("imageUrl", imageUrl);
        bundle.putParcelable("status", status);
        dest.writeBundle(bundle);
    }

    /**
     * Android uses this to rebuild instances and arrays from a parcel.
     */
    public static final Creator<SlideAd> CREATOR = new Creator<SlideAd>() {

        @Override
        public SlideAd createFromParcel(Parcel source) {
            return new SlideAd(source);
        }

        @Override
        public SlideAd[] newArray(int size) {
            return new SlideAd[size];
        }
    };

}
