/*
 * Wraps the SlidePointsInfo found under the JSON key "results" in a field named info, and parcels
 * it as a nested Parcelable inside one Bundle under that same "results" key.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlidePointsInfoResult implements Parcelable, Gsonable {

    @SerializedName("results")
    private SlidePointsInfo info;

    public static final Creator<SlidePointsInfoResult> CREATOR = new Creator<SlidePointsInfoResult>() {
        public SlidePointsInfoResult createFromParcel(Parcel in) {
            return new SlidePointsInfoResult(in);
        }

        public SlidePointsInfoResult[] newArray(int size) {
            return new SlidePointsInfoResult[size];
        }
    };

    public SlidePointsInfoResult() {
        super();
    }

    public SlidePointsInfoResult(final Parcel in) {
        super();

        final Bundle data = in.readBundle(getClass().getClassLoader());
        // The key is "results", not the field name, to match writeToParcel; with no entry, or with
        // a null info written, info comes back null.
        info = data.getParcelable("results");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle data = new Bundle();
        data.putParcelable("results", info);

        dest.writeBundle(data);
    }

}
