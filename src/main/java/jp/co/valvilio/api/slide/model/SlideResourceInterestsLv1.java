/*
 * Models a level-1 genre with its id, its name and a list of level-2 genres. Gson maps these from
 * "lv1GenreId", "lv1GenreName" and "lv2". The no-argument constructor sets id 0, an empty name and
 * an empty list, so a fresh instance has no null fields. Parceling writes all three into one
 * Bundle, with the sublist stored as Parcelable SlideResourceInterestsLv2 entries. The Parcel
 * constructor reads them back under the same keys.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideResourceInterestsLv1 implements Parcelable, Gsonable {

    @SerializedName("lv1GenreId")
    private int lv1GenreId; // 商品のレベル1ジャンルID

    @SerializedName("lv1GenreName")
    private String lv1GenreName; // 商品のレベル1ジャンル名

    /**
     * The field is named lv2List, but both the JSON key and the Bundle key are "lv2".
     */
    @SerializedName("lv2")
    private ArrayList<SlideResourceInterestsLv2> lv2List;

    /** コンストラクタ */
    public SlideResourceInterestsLv1(){
        this.lv1GenreId = 0;
        this.lv1GenreName = new String();
        this.lv2List = new ArrayList<SlideResourceInterestsLv2>();
    }

    /** Parcelableからのコンストラクタ */
    public SlideResourceInterestsLv1(Parcel in) {
        // The loader is passed so the Bundle can build the SlideResourceInterestsLv2 elements.
        Bundle bundle = in.readBundle(this.getClass().getClassLoader());
        this.lv1GenreId = bundle.getInt("lv1GenreId");
        this.lv1GenreName = bundle.getString("lv1GenreName");
        // Unlike after the no-argument constructor, this can be null if null was written.
        this.lv2List = bundle.getParcelableArrayList("lv2");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("lv1GenreId", lv1GenreId);
        bundle.putString("lv1GenreName", lv1GenreName);
        // Each level-2 entry is written through its own writeToParcel.
        bundle.putParcelableArrayList("lv2", lv2List);
        dest.writeBundle(bundle);
    }


    public static final Parcelable.Creator<SlideResourceInterestsLv1> CREATOR =
            new Parcelable.Creator<SlideResourceInterestsLv1>() {
                public SlideResourceInterestsLv1 createFromParcel(Parcel in) {
                    return new SlideResourceInterestsLv1(in);
                }

                public SlideResourceInterestsLv1[] newArray(int size) {
                    return new SlideResourceInterestsLv1[size];
                }
            };
}
