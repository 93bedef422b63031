/*
 * Wraps the SlideLoggingStatus that Gson finds under "results", and parceling nests that status
 * inside one Bundle under the same key, so the reader and the writer share that key string.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideLoggingResult implements Parcelable, Gsonable {

    @SerializedName("results")
    private SlideLoggingStatus results;

    public static final Creator<SlideLoggingResult> CREATOR = new Creator<SlideLoggingResult>() {
        public SlideLoggingResult createFromParcel(Parcel in) {
            return new SlideLoggingResult(in);
        }

        public SlideLoggingResult[] newArray(int size) {
            return new SlideLoggingResult[size];
        }
    };

    public SlideLoggingResult() {
        super();
    }

    public SlideLoggingResult(final Parcel in) {
        super();

        // The class loader lets the bundle rebuild the nested SlideLoggingStatus; a missing key
        // leaves results null.
        final Bundle data = in.readBundle(getClass().getClassLoader());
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
