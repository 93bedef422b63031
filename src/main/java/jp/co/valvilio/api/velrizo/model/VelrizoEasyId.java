package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * VelrizoEasyId model containing the mapping of the web service response to an
 * object which can be easily serialized/de-serialized.
 */
public class VelrizoEasyId implements Parcelable, Gsonable {

    /** Easy ID. */
    @SerializedName("easyId")
    String mEasyId;

    /**
     * Default constructor.
     */
    public VelrizoEasyId() {

        super();
    }

    /**
     * Parcelable constructor.
     *
     * @param inVal parameters to construct with.
     */
    @SuppressWarnings("SyntheticAccessor")
    public VelrizoEasyId(Parcel inVal) {

        // The Bundle key matches the JSON name, not the field name. A missing key leaves mEasyId
        // null.
        Bundle extras = inVal.readBundle(getClass().getClassLoader());
        this.mEasyId = extras.getString("easyId");
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel outVal, int flags) {

        // The single value is wrapped in a Bundle to match the Parcel constructor, which reads
        // exactly one Bundle.
        final Bundle extras = new Bundle();
        extras.putString("easyId", this.mEasyId);
        outVal.writeBundle(extras);
    }

    /**
     * Android finds this creator by the exact name CREATOR.
     */
    public static final Creator<VelrizoEasyId> CREATOR =
            new Creator<VelrizoEasyId>() {

                @Override
                public VelrizoEasyId createFromParcel(Parcel inval) {

                    return new VelrizoEasyId(inval);
                }

                @Override
                public VelrizoEasyId[] newArray(int size) {

                    return new VelrizoEasyId[size];
                }
            };
}
