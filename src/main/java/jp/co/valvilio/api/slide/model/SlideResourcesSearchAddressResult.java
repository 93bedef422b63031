/*
 * Wraps the "results" object of an address search response, a SlideResourcesSearchAddressStatus,
 * for Gson mapping and Parcelable transport. The nested object is written as a Parcelable in a
 * Bundle and rebuilt through its CREATOR. This class adds no fields of its own to the parcel.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideResourcesSearchAddressResult implements Parcelable, Gsonable {

    @SerializedName("results")
    private SlideResourcesSearchAddressStatus results;

    /** 空のコンストラクタ */
    public SlideResourcesSearchAddressResult() {
    }

    /** Parcelableからのコンストラクタ */
    public SlideResourcesSearchAddressResult(Parcel in) {
        // The loader lets the Bundle find SlideResourcesSearchAddressStatus when it unpacks the
        // nested value.
        Bundle bundle = in.readBundle(this.getClass().getClassLoader());

        // Returns null when null was written.
        this.results = bundle.getParcelable("results");

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        // results can be null here, as after the empty constructor.
        bundle.putParcelable("results", results);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<SlideResourcesSearchAddressResult> CREATOR =
            new Parcelable.Creator<SlideResourcesSearchAddressResult>() {
                public SlideResourcesSearchAddressResult createFromParcel(Parcel in) {
                    return new SlideResourcesSearchAddressResult(in);
                }

                public SlideResourcesSearchAddressResult[] newArray(int size) {
                    return new SlideResourcesSearchAddressResult[size];
                }
            };
}
