/*
 * Holds a sequence id and an item name for a party entry, parsed by Gson and parceled through a
 * Bundle keyed seqId and partyItemName. The public Parcel constructor reads back exactly what
 * writeToParcel writes, and a missing seqId reads as 0 and a missing name as null. Both fields are
 * private and have no accessors here.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class VelrizoPartyDetail implements Parcelable, Gsonable {

    @SerializedName(value = "seqId")
    private int seqId;

    @SerializedName(value = "partyItemName")
    private String partyItemName;

    public VelrizoPartyDetail() {

    }

    public VelrizoPartyDetail(Parcel parcel) {
        // The two keys must match those in writeToParcel. A renamed key does not fail; it only
        // leaves the field at 0 or null.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        seqId = bundle.getInt("seqId");
        partyItemName = bundle.getString("partyItemName");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putInt("seqId", seqId);
        bundle.putString("partyItemName", partyItemName);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<VelrizoPartyDetail> CREATOR =
            new Parcelable.Creator<VelrizoPartyDetail>() {
                @Override
                public VelrizoPartyDetail createFromParcel(Parcel source) {
                    return new VelrizoPartyDetail(source);
                }

                @Override
                public VelrizoPartyDetail[] newArray( int size) {
                    return new VelrizoPartyDetail[size];
                }
            };

}
