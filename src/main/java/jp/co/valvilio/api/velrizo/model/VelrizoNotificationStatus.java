/*
 * Holds a status code and message parsed by Gson, exposed through two getters and parceled through
 * a Bundle under the keys code and message. Its Parcel constructor is package-private and is
 * reached through CREATOR.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Status code and message of a notification response. It is parceled nested inside the Bundle of
 * VelrizoNotificationResponse.
 */
public class VelrizoNotificationStatus implements Parcelable, Gsonable {

    @SerializedName(value = "code")
    private int code;

    @SerializedName(value = "message")
    private String message;

    public VelrizoNotificationStatus() {

    }

    VelrizoNotificationStatus(Parcel parcel) {
        // Reading must use the same keys writeToParcel writes. A missing code reads as 0 and a
        // missing message as null, so a caller of getCode cannot tell an absent code from 0.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        code = bundle.getInt("code");
        message = bundle.getString("message");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putInt("code", code);
        bundle.putString("message", message);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<VelrizoNotificationStatus> CREATOR =
            new Creator<VelrizoNotificationStatus>() {
                @Override
                public VelrizoNotificationStatus createFromParcel(Parcel source) {
                    return new VelrizoNotificationStatus(source);
                }

                @Override
                public VelrizoNotificationStatus[] newArray(int size) {
                    return new VelrizoNotificationStatus[size];
                }
            };
}
