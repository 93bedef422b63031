/*
 * Holds one genre entry of an ad: a single "lv1" value and a list of "lv2" values. Gson fills it,
 * and it is parceled through a Bundle.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideAdGenreId implements Parcelable, Gsonable {

    /**
     * The Bundle keys are levelOne and levelTwo, not the JSON names lv1 and lv2. Both parcel
     * methods must keep using the same keys.
     */
    @SerializedName("lv1")
    private int levelOne;

    @SerializedName("lv2")
    private ArrayList<Integer> levelTwo = new ArrayList<Integer>();

    public SlideAdGenreId() {
        super();
    }

    /**
     * A missing levelTwo key reads back as null, replacing the empty list the field starts with.
     */
    public SlideAdGenreId(Parcel in) {
        Bundle bundle = in.readBundle((getClass().getClassLoader()));

        levelOne = bundle.getInt("levelOne");
        levelTwo = bundle.getIntegerArrayList("levelTwo");

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        Bundle bundle = new Bundle();
        bundle.putInt("levelOne", levelOne);
        bundle.putIntegerArrayList("levelTwo", levelTwo);

        dest.writeBundle(bundle);
    }

    public static final Creator<SlideAdGenreId> CREATOR = new Creator<SlideAdGenreId>() {

        @Override
        public SlideAdGenreId createFromParcel(Parcel source) {
            return new SlideAdGenreId(source);
        }

        @Override
        public SlideAdGenreId[] newArray(int size) {

            return new SlideAdGenreId[size];
        }
    };

}
