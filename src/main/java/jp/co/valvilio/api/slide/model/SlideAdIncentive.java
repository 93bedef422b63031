/*
 * Holds the incentive terms of an ad: an occur flag plus pointUnit, condition and viewTime
 * integers. Gson maps them from JSON, and they are parceled through a single Bundle.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideAdIncentive implements Parcelable, Gsonable {

    @SerializedName("occur")
    private boolean occur;

    @SerializedName("pointUnit")
    private int pointUnit;

    @SerializedName("condition")
    private int condition;

    @SerializedName("viewTime")
    private int viewTime;

    public SlideAdIncentive() {
        super();
    }

    /**
     * Reads back the keys writeToParcel writes. An absent key gives false for occur and 0 for the
     * integers, which cannot be told apart from a real 0 in the JSON.
     */
    public SlideAdIncentive(Parcel in) {
        Bundle bundle = in.readBundle((getClass().getClassLoader()));

        occur = bundle.getBoolean("occur");
        pointUnit = bundle.getInt("pointUnit");
        condition = bundle.getInt("condition");
        viewTime = bundle.getInt("viewTime");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("occur", occur);
        bundle.putInt("pointUnit", pointUnit);
        bundle.putInt("condition", condition);
        bundle.putInt("viewTime", viewTime);
        dest.writeBundle(bundle);
    }

    /**
     * Android uses this to recreate incentives from a parcel and to allocate typed arrays.
     */
    public static final Creator<SlideAdIncentive> CREATOR = new Creator<SlideAdIncentive>() {

        @Override
        public SlideAdIncentive createFromParcel(Parcel source) {
            return new SlideAdIncentive(source);
        }

        @Override
        public SlideAdIncentive[] newArray(int size) {
            return new SlideAdIncentive[size];
        }
    };

}
