/*
 * Holds the list of level-1 genres that Gson fills from the "lv1" JSON key, and parcels it as a
 * Parcelable ArrayList in a Bundle. The Bundle key is "lv1List" rather than the JSON name.
 * writeToParcel and the Parcel constructor both use that key, so a change on one side needs the
 * same change on the other.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideResourceInterestsStatus implements Parcelable, Gsonable {

    @SerializedName("lv1")
    private ArrayList<SlideResourceInterestsLv1> lv1List;

    /** コンストラクタ */
    public SlideResourceInterestsStatus(){
        // Starts as an empty list, not null, for a fresh instance.
        this.lv1List = new ArrayList<SlideResourceInterestsLv1>();
    }

    /** Parcelableからのコンストラクタ */
    public SlideResourceInterestsStatus(Parcel in) {
        Bundle bundle = in.readBundle(this.getClass().getClassLoader());
        // Reads the Bundle key "lv1List", not the JSON key "lv1", and returns null when null was
        // written.
        this.lv1List = bundle.getParcelableArrayList("lv1List");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // Each SlideResourceInterestsLv1 element also writes its own nested level-2 list.
        bundle.putParcelableArrayList("lv1List", lv1List);
        dest.writeBundle(bundle);
    }


    public static final Parcelable.Creator<SlideResourceInterestsStatus> CREATOR =
            new Parcelable.Creator<SlideResourceInterestsStatus>() {
                public SlideResourceInterestsStatus createFromParcel(Parcel in) {
                    return new SlideResourceInterestsStatus(in);
                }

                public SlideResourceInterestsStatus[] newArray(int size) {
                    return new SlideResourceInterestsStatus[size];
                }
            };
}
