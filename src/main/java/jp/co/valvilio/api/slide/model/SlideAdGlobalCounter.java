/*
 * Holds five integer counters for an ad: delivery, impression, click, engagement and favorite.
 * Gson fills them from JSON, and they are copied through one Bundle when parceled.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideAdGlobalCounter implements Parcelable, Gsonable {

    /**
     * All counters are int, so a JSON count beyond the int range, such as 3000000000, makes Gson
     * fail with a JsonSyntaxException instead of storing it.
     */
    @SerializedName("delivery")
    private int delivery;

    @SerializedName("impression")
    private int impression;

    @SerializedName("click")
    private int click;

    @SerializedName("engagement")
    private int engagement;

    @SerializedName("favorite")
    private int favorite;

    public SlideAdGlobalCounter() {
        super();
    }

    /**
     * Keys must match writeToParcel; any counter missing from the Bundle reads back as 0.
     */
    public SlideAdGlobalCounter(Parcel in) {
        Bundle bundle = in.readBundle((getClass().getClassLoader()));

        delivery = bundle.getInt("delivery");
        impression = bundle.getInt("impression");
        click = bundle.getInt("click");
        engagement = bundle.getInt("engagement");
        favorite = bundle.getInt("favorite");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        Bundle bundle = new Bundle();
        bundle.putInt("delivery", delivery);
        bundle.putInt("impression", impression);
        bundle.putInt("click", click);
        bundle.putInt("engagement", engagement);
        bundle.putInt("favorite", favorite);

        dest.writeBundle(bundle);
    }

    /**
     * Android calls this factory to rebuild counters from a parcel and to size arrays of them.
     */
    public static final Creator<SlideAdGlobalCounter> CREATOR = new Creator<SlideAdGlobalCounter>() {

        @Override
        public SlideAdGlobalCounter createFromParcel(Parcel source) {
            return new SlideAdGlobalCounter(source);
        }

        @Override
        public SlideAdGlobalCounter[] newArray(int size) {

            return new SlideAdGlobalCounter[size];
        }
    };

}
