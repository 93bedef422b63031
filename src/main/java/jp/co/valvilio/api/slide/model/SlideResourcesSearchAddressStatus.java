/*
 * Holds an address result as an int state code plus state and city names. Gson maps them from
 * "stateCode", "state" and "city". writeToParcel writes the three fields into one Bundle under
 * those keys, and the Parcel constructor reads them under the same keys.
 * SlideResourcesSearchAddressResult parcels this class as its nested value.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideResourcesSearchAddressStatus implements Parcelable, Gsonable {

    /**
     * Because this is a primitive int, it reads 0 when the JSON or the Bundle lacks the key.
     */
    @SerializedName("stateCode")
    private int stateCode;

    @SerializedName("state")
    private String state;

    @SerializedName("city")
    private String city;

    /** 空のコンストラクタ */
    public SlideResourcesSearchAddressStatus() {
    }

    /** Parcelableからのコンストラクタ */
    public SlideResourcesSearchAddressStatus(Parcel in) {
        Bundle bundle = in.readBundle(this.getClass().getClassLoader());

        // getInt gives 0 and getString gives null for absent keys.
        this.stateCode = bundle.getInt("stateCode");
        this.state = bundle.getString("state");
        this.city = bundle.getString("city");

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        // These keys must match those read in the Parcel constructor.
        bundle.putInt("stateCode", stateCode);
        bundle.putString("state", state);
        bundle.putString("city", city);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<SlideResourcesSearchAddressStatus> CREATOR =
            new Parcelable.Creator<SlideResourcesSearchAddressStatus>() {
                public SlideResourcesSearchAddressStatus createFromParcel(Parcel in) {
                    return new SlideResourcesSearchAddressStatus(in);
                }

                public SlideResourcesSearchAddressStatus[] newArray(int size) {
                    return new SlideResourcesSearchAddressStatus[size];
                }
            };
}
