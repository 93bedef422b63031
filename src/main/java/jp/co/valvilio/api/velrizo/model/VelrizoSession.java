/*
 * Holds an access token response, filled by Gson from the JSON keys in @SerializedName and carried
 * through a Parcel as one Bundle.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * This class represents an Velrizo session object.
 */
public class VelrizoSession implements Parcelable, Gsonable {

    public VelrizoSession() {
    }

    public VelrizoSession(Parcel in) {
        Bundle b = in.readBundle(getClass().getClassLoader());
        // The Bundle keys are short names such as access, refresh and token, not the JSON keys,
        // and must match writeToParcel; a missing string key reads as null.
        this.accessToken = b.getString("access");
        this.refreshToken = b.getString("refresh");
        this.tokenType = b.getString("token");
        this.expires = b.getInt("expires");
        this.scope = b.getString("scope");
    }

    public static final Parcelable.Creator<VelrizoSession> CREATOR =
            new Parcelable.Creator<VelrizoSession>() {
        public VelrizoSession createFromParcel(Parcel in) {
            return new VelrizoSession(in);
        }

        public VelrizoSession[] newArray(int size) {
            return new VelrizoSession[size];
        }
    };

    /**
     * These fields are package-private, so other classes in this package can read or set them
     * directly.
     */
    @SerializedName(value = "access_token")
    String accessToken;

    @SerializedName(value = "refresh_token")
    String refreshToken;

    @SerializedName(value = "token_type")
    String tokenType;

    /**
     * Held as an int; if the value is missing from the JSON or the Bundle, it is 0.
     */
    @SerializedName(value = "expires_in")
    int expires;

    @SerializedName(value = "scope")
    String scope;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Put order is free, since the constructor reads each value by key.
        Bundle b = new Bundle();
        b.putString("access", this.accessToken);
        b.putString("refresh", this.refreshToken);
        b.putString("token", this.tokenType);
        b.putInt("expires", this.expires);
        b.putString("scope", this.scope);

        dest.writeBundle(b);
    }
}
