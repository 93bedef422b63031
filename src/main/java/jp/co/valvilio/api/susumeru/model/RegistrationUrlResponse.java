/*
 * Holds the ticket and authorization redirect URL that Gson reads from the response object nested
 * inside RegistrationUrl. It parcels both strings in a Bundle under their JSON key names, and the
 * Parcel constructor reverses that, so RegistrationUrl can carry it through putParcelable and
 * getParcelable.
 */
package jp.co.valvilio.api.susumeru.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RegistrationUrlResponse implements Parcelable {

    @SerializedName("ticket")
    private String mTicket;

    @SerializedName("auth_redirect_url")
    private String mRedirectUrl;

    public RegistrationUrlResponse(Parcel in) {
        // Either string reads as null when its key is absent.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        mTicket = bundle.getString("ticket");
        mRedirectUrl = bundle.getString("auth_redirect_url");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("ticket", mTicket);
        // Keys here must match the ones read in the constructor, or the value comes back null.
        bundle.putString("auth_redirect_url", mRedirectUrl);

        dest.writeBundle(bundle);
    }

    /**
     * Used by the enclosing Bundle to rebuild this object from the response key.
     */
    public static final Parcelable.Creator<RegistrationUrlResponse> CREATOR = new Parcelable.Creator() {
        public RegistrationUrlResponse readParcel(Parcel in) {
            return new RegistrationUrlResponse(in);
        }

        public RegistrationUrlResponse[] newArrayOf(int size) {
            return new RegistrationUrlResponse[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return readParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayOf(size);
        }
    };
}
