/*
 * Holds the status code, status message and error text returned for a post request, filled by Gson
 * from the SerializedName keys and passed between components as a Parcelable. Parceling wraps the
 * fields in a single Bundle whose keys match the JSON names; the constructor below unwraps the
 * same Bundle, so writer and reader must agree on every key.
 */
package jp.co.valvilio.api.susumeru.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PostToSns implements Parcelable {

    @SerializedName("status_code")
    private int mStatusCode;

    @SerializedName("status_message")
    private String mStatusMessage;

    @SerializedName("error")
    private String mError;

    public PostToSns(Parcel in) {
        // Missing keys leave mStatusCode at 0 and the two strings null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        mStatusCode = bundle.getInt("status_code");
        mStatusMessage = bundle.getString("status_message");
        mError = bundle.getString("error");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("status_code", mStatusCode);
        bundle.putString("status_message", mStatusMessage);
        bundle.putString("error", mError);

        dest.writeBundle(bundle);
    }

    /**
     * createFromParcel and newArray forward to readParcel and newArrayOf, which build PostToSns
     * objects and arrays.
     */
    public static final Parcelable.Creator<PostToSns> CREATOR = new Parcelable.Creator() {
        public PostToSns readParcel(Parcel in) {
            return new PostToSns(in);
        }

        public PostToSns[] newArrayOf(int size) {
            return new PostToSns[size];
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
