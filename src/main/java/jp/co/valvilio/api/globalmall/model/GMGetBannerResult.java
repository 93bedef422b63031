/*
 * Holds a mall identifier and an array of GMBanner objects parsed by Gson, and carries them across
 * Parcels. The banners travel as a Parcelable array in a Bundle. Bundle returns such arrays typed
 * as Parcelable[], so the constructor passes the element class to ModelUtils.copyParcelableArray
 * to get a GMBanner[] back. Equality and hashing both use the Gson JSON text.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMGetBannerResult implements Parcelable {

    private static final String KEY_MALLID = "mallId";
    private static final String KEY_BANNERS = "banners";

    /** ==========Result parameter from response. ========== */
    @SerializedName(value = KEY_MALLID)
    private String mallId;
    @SerializedName(value = KEY_BANNERS)
    private GMBanner[] banners;

    public GMGetBannerResult() {}

    public GMGetBannerResult(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        mallId = bundle.getString(KEY_MALLID);
        banners = ModelUtils.copyParcelableArray(GMBanner.class,
                bundle.getParcelableArray(KEY_BANNERS));
    }

    public static final Creator<GMGetBannerResult> CREATOR = new Creator<GMGetBannerResult>() {
        @Override
        public GMGetBannerResult createFromParcel(Parcel source) {
            return new GMGetBannerResult(source);
        }

        @Override
        public GMGetBannerResult[] newArray(int size) {
            return new GMGetBannerResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof GMGetBannerResult)) {
            return false;
        }

        final GMGetBannerResult rhs = (GMGetBannerResult) o;
        // The JSON comparison goes into the banner array element by element. Two results are
        // therefore equal when their mallId values match and their banners serialize identically,
        // even though the two arrays are separate objects.
        final Gson gson = new Gson();
        String json = gson.toJson(this).toString();
        String rhsJson = gson.toJson(rhs, GMGetBannerResult.class).toString();
        return json.equals(rhsJson);
    }

    @Override
    public int hashCode() {
        // Uses the same JSON text as equals, so equal objects always have equal hashes.
        return new Gson().toJson(this).hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MALLID, mallId);
        bundle.putParcelableArray(KEY_BANNERS, banners);
        dest.writeBundle(bundle);
    }
}
