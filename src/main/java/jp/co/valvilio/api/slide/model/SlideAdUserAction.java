/*
 * Records five boolean flags, delivery, impression, click, engagement and favorite, parsed by Gson
 * from JSON keys of the same names. writeToParcel stores each flag in a Bundle under that key and
 * the Parcel constructor reads them back by key, so the two methods must use identical strings.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideAdUserAction implements Parcelable, Gsonable {

    @SerializedName(value = "delivery")
    private boolean delivery;

    @SerializedName(value = "impression")
    private boolean impression;
    
    @SerializedName(value = "click")
    private boolean click;
    
    @SerializedName(value = "engagement")
    private boolean engagement;
    
    @SerializedName(value = "favorite")
    private boolean favorite;

    public SlideAdUserAction() {
    }

    public SlideAdUserAction(Parcel in) {
        // Because values are read by key, write order does not matter, and any flag missing from
        // the Bundle reads as false.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        this.delivery = bundle.getBoolean("delivery");

        this.impression = bundle.getBoolean("impression");

        this.click = bundle.getBoolean("click");

        this.engagement = bundle.getBoolean("engagement");

        this.favorite = bundle.getBoolean("favorite");
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and typed arrays from a
     * Parcel.
     */
    public static final Creator<SlideAdUserAction> CREATOR = new Creator<SlideAdUserAction>() {
        @Override
        public SlideAdUserAction createFromParcel(Parcel source) {
            return new SlideAdUserAction(source);
        }

        @Override
        public SlideAdUserAction[] newArray(int size) {
            return new SlideAdUserAction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putBoolean("delivery", this.delivery);

        bundle.putBoolean("impression", this.impression);

        bundle.putBoolean("click", this.click);

        bundle.putBoolean("engagement", this.engagement);

        bundle.putBoolean("favorite", this.favorite);

        dest.writeBundle(bundle);
    }
}
