/*
 * A deprecated Parcelable with no stored state: the string getters return null, while platform and
 * status code return fixed non-null defaults. Parceling writes nothing and the constructor used by
 * CREATOR reads nothing, so the two stay in step.
 */
package jp.co.valvilio.sdtd.ping.model;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Nullable;

import com.valvilio.tech.mobile.ping.PingStatusCode;

@SuppressWarnings("unused")
@Deprecated
public class PingAppVersion implements Parcelable {

    @Nullable
    public String getVersionId() {
        return null;
    }

    /**
     * Always ANDROID, so comparing platforms never meets null.
     */
    public PingPlatformType getPlatform() {
        return PingPlatformType.ANDROID;
    }

    @Nullable
    public String getVersion() {
        return null;
    }

    /**
     * Always UNKNOWN rather than null, so a switch on the result never meets a null value.
     */
    public PingStatusCode getStatusCode() {
        return PingStatusCode.UNKNOWN;
    }

    @Nullable
    public String getLink() {
        return null;
    }

    @Nullable
    public String getMessage() {
        return null;
    }

    @Nullable
    public String getData() {
        return null;
    }

    @Nullable
    public String getLocale() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {}

    PingAppVersion(Parcel in) {}

    public static final Creator<PingAppVersion> CREATOR = new Creator<PingAppVersion>() {
        @Override
        public PingAppVersion createFromParcel(Parcel in) {
            return new PingAppVersion(in);
        }

        @Override
        public PingAppVersion[] newArray(int size) {
            return new PingAppVersion[size];
        }
    };
}
