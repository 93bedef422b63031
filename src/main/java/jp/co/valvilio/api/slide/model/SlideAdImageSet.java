/*
 * Holds four image strings of an ad under the keys ldpi, mdpi, hdpi and logo. Gson fills them from
 * JSON, and the parcel form stores them in one Bundle under the same keys.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideAdImageSet implements Parcelable, Gsonable {

    @SerializedName("ldpi")
    private String ldpi;

    @SerializedName("mdpi")
    private String mdpi;

    @SerializedName("hdpi")
    private String hdpi;

    @SerializedName("logo")
    private String logo;

    public SlideAdImageSet() {
        super();
    }

    /**
     * Any string missing from the Bundle, or absent from the JSON, is null, so code choosing an
     * image must handle null for each of the four.
     */
    public SlideAdImageSet(Parcel in) {
        Bundle bundle = in.readBundle((getClass().getClassLoader()));

        ldpi = bundle.getString("ldpi");
        mdpi = bundle.getString("mdpi");
        hdpi = bundle.getString("hdpi");
        logo = bundle.getString("logo");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("ldpi", ldpi);
        bundle.putString("mdpi", mdpi);
        bundle.putString("hdpi", hdpi);
        bundle.putString("logo", logo);

        dest.writeBundle(bundle);
    }

    /**
     * Android's factory for rebuilding image sets and their arrays from a parcel.
     */
    public static final Creator<SlideAdImageSet> CREATOR = new Creator<SlideAdImageSet>() {

        @Override
        public SlideAdImageSet createFromParcel(Parcel source) {
            return new SlideAdImageSet(source);
        }

        @Override
        public SlideAdImageSet[] newArray(int size) {

            return new SlideAdImageSet[size];
        }
    };

};
