/*
 * A page of ads: SlideAbstractListResult supplies the page context, and this class adds the
 * "results" list of SlideAd items mapped by Gson. In a parcel the parent's Bundle comes first and
 * this class's Bundle second.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideAdListResult extends SlideAbstractListResult implements Parcelable, Gsonable {

    @SerializedName("results")
    private ArrayList<SlideAd> results;

    public SlideAdListResult() {
        super();
        results = new ArrayList<SlideAd>();
    }

    /**
     * The super(in) call reads the parent's Bundle first, so this second readBundle gets the one
     * holding "results". A missing key leaves results null rather than empty.
     */
    public SlideAdListResult(Parcel in) {
        super(in);

        Bundle bundle = in.readBundle((getClass().getClassLoader()));

        results = bundle.getParcelableArrayList("results");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Written before this class's Bundle to match the read order in the parcel constructor.
        super.writeToParcel(dest, flags);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("results", results);

        dest.writeBundle(bundle);
        
    }

    public static final Creator<SlideAdListResult> CREATOR = new Creator<SlideAdListResult>() {

        @Override
        public SlideAdListResult createFromParcel(Parcel source) {
            return new SlideAdListResult(source);
        }

        @Override
        public SlideAdListResult[] newArray(int size) {
            return new SlideAdListResult[size];
        }
    };

}
