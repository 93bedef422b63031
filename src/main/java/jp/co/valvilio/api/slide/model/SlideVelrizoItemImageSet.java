/*
 * Holds four image URLs of an item, parsed by Gson and parceled as strings in one Bundle that
 * reuses the JSON keys. The key-to-field mapping is shifted by one: the JSON key "imageUrl80"
 * feeds mediumImageUrl and the JSON key "mediumImageUrl" feeds largeImageUrl, and the parcel code
 * keeps that same pairing.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideVelrizoItemImageSet implements Parcelable, Gsonable {

    @SerializedName("smallImageUrl")
    private String smallImageUrl;

    /**
     * The reader and the writer must both keep "imageUrl80" on this field and "mediumImageUrl" on
     * largeImageUrl; swapping the keys in only one place would exchange the two URLs after
     * unparceling.
     */
    @SerializedName("imageUrl80")
    private String mediumImageUrl;

    @SerializedName("mediumImageUrl")
    private String largeImageUrl;

    @SerializedName("originalImageUrl")
    private String originalImageUrl;

    public static final Creator<SlideVelrizoItemImageSet> CREATOR = new Creator<SlideVelrizoItemImageSet>() {
        public SlideVelrizoItemImageSet createFromParcel(Parcel in) {
            return new SlideVelrizoItemImageSet(in);
        }

        public SlideVelrizoItemImageSet[] newArray(int size) {
            return new SlideVelrizoItemImageSet[size];
        }
    };

    public SlideVelrizoItemImageSet() {
        super();
    }

    public SlideVelrizoItemImageSet(final Parcel in) {
        super();

        // Absent keys leave their fields null.
        final Bundle data = in.readBundle(getClass().getClassLoader());
        smallImageUrl = data.getString("smallImageUrl");
        mediumImageUrl = data.getString("imageUrl80");
        largeImageUrl = data.getString("mediumImageUrl");
        originalImageUrl = data.getString("originalImageUrl");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle data = new Bundle();
        data.putString("smallImageUrl", smallImageUrl);
        data.putString("imageUrl80", mediumImageUrl);
        data.putString("mediumImageUrl", largeImageUrl);
        data.putString("originalImageUrl", originalImageUrl);

        dest.writeBundle(data);
    }

}
