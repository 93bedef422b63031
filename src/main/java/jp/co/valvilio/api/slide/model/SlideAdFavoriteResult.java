/*
 * Wraps a favorite reply: Gson maps the reply's "results" object into a SlideAdFavoriteStatus. The
 * parcel form stores that one object under the same key in a Bundle.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideAdFavoriteResult implements Parcelable, Gsonable {

    @SerializedName("results")
    private SlideAdFavoriteStatus results;

    public SlideAdFavoriteResult() {
        super();
    }

    /**
     * If the Bundle lacks "results", the field comes back null. The class loader lets the Bundle
     * rebuild SlideAdFavoriteStatus.
     */
    public SlideAdFavoriteResult(Parcel in) {

        Bundle bundle = in.readBundle((getClass().getClassLoader()));

        results = (SlideAdFavoriteStatus)bundle.getParcelable("results");

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("results", results);
        dest.writeBundle(bundle);
    }

    /**
     * Used by Android to recreate the result from a parcel.
     */
    public static final Creator<SlideAdFavoriteResult> CREATOR = new Creator<SlideAdFavoriteResult>() {

        @Override
        public SlideAdFavoriteResult createFromParcel(Parcel source) {
            return new SlideAdFavoriteResult(source);
        }

        @Override
        public SlideAdFavoriteResult[] newArray(int size) {

            return new SlideAdFavoriteResult[size];
        }
    };
};
