/*
 * Top-level home response: Gson places the object under "results" into a SlideHomeAggregate, and
 * the Parcelable form stores that object in a Bundle under the same key.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideHomeResult implements Parcelable, Gsonable {

    @SerializedName("results")
    private SlideHomeAggregate results;

    public static final Creator<SlideHomeResult> CREATOR = new Creator<SlideHomeResult>() {
        public SlideHomeResult createFromParcel(Parcel in) {
            return new SlideHomeResult(in);
        }

        public SlideHomeResult[] newArray(int size) {
            return new SlideHomeResult[size];
        }
    };

    public SlideHomeResult() {
        super();
    }

    public SlideHomeResult(final Parcel in) {
        super();

        final Bundle data = in.readBundle(getClass().getClassLoader());
        // Returns null when the key is absent, and also when the parcel was written with a null
        // results, since putParcelable accepts null.
        results = data.getParcelable("results");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle data = new Bundle();
        data.putParcelable("results", results);

        dest.writeBundle(data);
    }

}
