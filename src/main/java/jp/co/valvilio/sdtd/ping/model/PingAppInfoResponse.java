/*
 * A deprecated Parcelable that holds no data: every getter returns null, or 0 for the app id, and
 * the parcel methods write and read nothing. The CREATOR rebuilds an instance by calling the
 * package-private constructor, which ignores the Parcel, so an unparcelled object behaves like any
 * other instance.
 */
package jp.co.valvilio.sdtd.ping.model;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Locale;

@SuppressWarnings("unused")
@Deprecated
public class PingAppInfoResponse implements Parcelable {

    @Nullable
    public String getId() {
        return null;
    }

    @Nullable
    public String getName() {
        return null;
    }

    @Nullable
    public String getDescription() {
        return null;
    }

    public int getAppId() {
        return 0;
    }

    @Nullable
    public String getGroup() {
        return null;
    }

    @Nullable
    public List<PingAppVersion> getVersions() {
        return null;
    }

    /**
     * Both getVersion overloads ignore their platform and locale arguments and return null.
     */
    @Nullable
    public PingAppVersion getVersion(String platform) {
        return null;
    }

    @Nullable
    public PingAppVersion getVersion(String platform, @Nullable Locale locale) {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {}

    PingAppInfoResponse(Parcel in) {}

    public static final Creator<PingAppInfoResponse> CREATOR = new Creator<PingAppInfoResponse>() {
        @Override
        public PingAppInfoResponse createFromParcel(Parcel in) {
            return new PingAppInfoResponse(in);
        }

        @Override
        public PingAppInfoResponse[] newArray(int size) {
            return new PingAppInfoResponse[size];
        }
    };
}
