/*
 * Holds one name/value string pair from JSON and parcels it as a single Bundle keyed "name" and
 * "value". VelrizoProductItem keeps a list of these and rebuilds it through CREATOR, which calls
 * the Parcel constructor to read back what writeToParcel wrote.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class VelrizoProductDetail implements Parcelable, Gsonable {
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "value")
    private String value;

    public static final Creator<VelrizoProductDetail> CREATOR
            = new Creator<VelrizoProductDetail>() {
        public VelrizoProductDetail createFromParcel(Parcel in) {
            return new VelrizoProductDetail(in);
        }

        public VelrizoProductDetail[] newArray(int size) {
            return new VelrizoProductDetail[size];
        }
    };

    public VelrizoProductDetail() {
    }

    public VelrizoProductDetail(Parcel in) {
        Bundle temp = in.readBundle(getClass().getClassLoader());
        name = temp.getString("name");
        // Either string comes back null when it was written as null or its key is absent.
        value = temp.getString("value");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle temp = new Bundle();
        temp.putString("name", name);
        temp.putString("value", value);
        dest.writeBundle(temp);
    }
}
