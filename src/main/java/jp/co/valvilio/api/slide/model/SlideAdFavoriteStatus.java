/*
 * Carries the favorite state of one ad, its id and a flag. Gson reads it from JSON, and it is
 * copied to and from a parcel through a single Bundle.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideAdFavoriteStatus implements Parcelable, Gsonable {

    @SerializedName("adId")
    private long adId;

    @SerializedName("favorite")
    private boolean favorite;

    public SlideAdFavoriteStatus() {
        super();
    }

    /**
     * Reads the keys writeToParcel wrote. A missing key gives 0 for the id and false for the flag,
     * so an empty Bundle yields a non-favorite ad with id 0.
     */
    public SlideAdFavoriteStatus(Parcel in) {
        Bundle bundle = in.readBundle((getClass().getClassLoader()));

        adId = bundle.getLong("adId");
        favorite = bundle.getBoolean("favorite");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putLong("adId", adId);
        bundle.putBoolean("favorite", favorite);

        dest.writeBundle(bundle);
    }

    /**
     * Android's factory for rebuilding it from a parcel.
     */
    public static final Creator<SlideAdFavoriteStatus> CREATOR = new Creator<SlideAdFavoriteStatus>() {

        @Override
        public SlideAdFavoriteStatus createFromParcel(Parcel source) {
            return new SlideAdFavoriteStatus(source);
        }

        @Override
        public SlideAdFavoriteStatus[] newArray(int size) {
            return new SlideAdFavoriteStatus[size];
        }
    };

};
