/*
 * Holds a limit, an acquired count and a float rate, plus nested SlideAdGlobalCounter and
 * SlideAdUserAction objects, all mapped from JSON by Gson. Parceling packs all five values into
 * one Bundle under the JSON key names. The two nested objects are written and rebuilt by their own
 * Parcelable code.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideAdStatus implements Parcelable, Gsonable {

    @SerializedName(value = "limit")
    private int limit;

    @SerializedName(value = "acquired")
    private int acquired;

    @SerializedName(value = "rate")
    private float rate;

    @SerializedName(value = "globalCounter")
    private SlideAdGlobalCounter globalCounter;

    @SerializedName(value = "userAction")
    private SlideAdUserAction userAction;

    public SlideAdStatus() {
    }

    public SlideAdStatus(Parcel in) {
        // The class loader lets the Bundle rebuild SlideAdGlobalCounter and SlideAdUserAction;
        // without it the default loader may not find these classes.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        this.limit = bundle.getInt("limit");

        this.acquired = bundle.getInt("acquired");

        this.rate = bundle.getFloat("rate");

        // Absent nested entries come back as null, while missing numeric keys fall back to 0 or
        // 0.0f.
        this.globalCounter = bundle.getParcelable("globalCounter");

        this.userAction = bundle.getParcelable("userAction");
    }

    public static final Creator<SlideAdStatus> CREATOR = new Creator<SlideAdStatus>() {
        @Override
        public SlideAdStatus createFromParcel(Parcel source) {
            return new SlideAdStatus(source);
        }

        @Override
        public SlideAdStatus[] newArray(int size) {
            return new SlideAdStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putInt("limit", this.limit);

        bundle.putInt("acquired", this.acquired);

        bundle.putFloat("rate", this.rate);

        bundle.putParcelable("globalCounter", this.globalCounter);

        bundle.putParcelable("userAction", this.userAction);

        dest.writeBundle(bundle);
    }
}
