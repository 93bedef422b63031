/*
 * Models a level-2 genre as an int id and a name. Gson maps them from "lv2GenreId" and
 * "lv2GenreName", and they are parceled as a two-entry Bundle. This is the element type of the lv2
 * list in SlideResourceInterestsLv1, so that list's parceling calls this class's writeToParcel and
 * CREATOR for each entry.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideResourceInterestsLv2 implements Parcelable, Gsonable {

    @SerializedName("lv2GenreId")
    private int lv2GenreId; // 商品のレベル2ジャンルID

    @SerializedName("lv2GenreName")
    private String lv2GenreName; // 商品のレベル2ジャンル名


    /** コンストラクタ */
    public SlideResourceInterestsLv2(){
        // The no-argument constructor gives id 0 and an empty name, so neither field starts null.
        this.lv2GenreId = 0;
        this.lv2GenreName = new String();
    }

    /** Parcelableからのコンストラクタ */
    public SlideResourceInterestsLv2(Parcel in) {
        Bundle bundle = in.readBundle(this.getClass().getClassLoader());
        // A missing key reads as 0 for the id and null for the name.
        this.lv2GenreId = bundle.getInt("lv2GenreId");
        this.lv2GenreName = bundle.getString("lv2GenreName");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // These keys must match those read in the Parcel constructor.
        bundle.putInt("lv2GenreId", lv2GenreId);
        bundle.putString("lv2GenreName", lv2GenreName);
        dest.writeBundle(bundle);
    }


    public static final Parcelable.Creator<SlideResourceInterestsLv2> CREATOR =
            new Parcelable.Creator<SlideResourceInterestsLv2>() {
                public SlideResourceInterestsLv2 createFromParcel(Parcel in) {
                    return new SlideResourceInterestsLv2(in);
                }

                public SlideResourceInterestsLv2[] newArray(int size) {
                    return new SlideResourceInterestsLv2[size];
                }
            };
}
