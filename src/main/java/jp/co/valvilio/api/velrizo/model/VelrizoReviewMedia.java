/*
 * Parcels one review media entry by storing its URL, thumbnail URL and title as strings in a
 * single Bundle, which the Parcel constructor reads back under the same keys.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Image or video attached to a review. VelrizoReviewItem keeps one list of each.
 */
public class VelrizoReviewMedia implements Parcelable, Gsonable {

    @SerializedName("url") private String url;
    @SerializedName("thumbnail_url") private String thumbnailUrl;
    @SerializedName("title") private String title;

    /**
     * Needs a Parcel holding the Bundle from writeToParcel; a missing key leaves its field null.
     * With no no-argument constructor, Gson allocates instances without calling any constructor.
     */
    public VelrizoReviewMedia(final Parcel parcel) {
        final Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        url = bundle.getString("url");
        thumbnailUrl = bundle.getString("thumbnailUrl");
        title = bundle.getString("title");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // The key is "thumbnailUrl" in the parcel but "thumbnail_url" in JSON.
        bundle.putString("thumbnailUrl", thumbnailUrl);
        bundle.putString("title", title);
        dest.writeBundle(bundle);
    }

    /**
     * VelrizoReviewItem's Bundle uses this when it unpacks its media lists.
     */
    public static final Creator<VelrizoReviewMedia> CREATOR = new Creator<VelrizoReviewMedia>() {
        @Override
        public VelrizoReviewMedia createFromParcel(final Parcel in) {
            return new VelrizoReviewMedia(in);
        }

        @Override
        public VelrizoReviewMedia[] newArray(final int size) {
            return new VelrizoReviewMedia[size];
        }
    };

}
