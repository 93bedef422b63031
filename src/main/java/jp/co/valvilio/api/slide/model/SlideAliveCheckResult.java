/*
 * Wraps the SlideAliveCheckStatus found under the JSON key "results", so a whole response can be
 * parsed by Gson and passed through a Parcel inside a Bundle.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * ローカルに持っているIDがまだ生きているかどうかを知る。
 *
 */
public class SlideAliveCheckResult implements Parcelable, Gsonable {

    @SerializedName(value = "results")
    private SlideAliveCheckStatus results;

    public SlideAliveCheckResult() {

    }

    public SlideAliveCheckResult(Parcel in) {
        // The class loader is supplied so the nested SlideAliveCheckStatus can be unmarshalled; if
        // "results" is missing the field becomes null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        this.results = bundle.getParcelable("results");
    }

    public static final Creator<SlideAliveCheckResult> CREATOR = new Creator<SlideAliveCheckResult>() {
        @Override
        public SlideAliveCheckResult createFromParcel(Parcel source) {
            return new SlideAliveCheckResult(source);
        }

        @Override
        public SlideAliveCheckResult[] newArray(int size) {
            return new SlideAliveCheckResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        // The nested status writes itself through its own writeToParcel when the Bundle is
        // flattened.
        bundle.putParcelable("results", this.results);

        dest.writeBundle(bundle);
    }
}
