/*
 * Holds three image strings of a slide coupon (couponImage, eyecatchImage and logo), filled by
 * Gson through the SerializedName keys and passed between Android components as a Parcelable.
 * Writing and reading both pack the fields into one Bundle under the same keys as the JSON, so the
 * two methods must use identical key strings.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideCouponImageSet implements Parcelable, Gsonable {

    @SerializedName("couponImage")
    private String couponImage;

    @SerializedName("eyecatchImage")
    private String eyecatchImage;

    @SerializedName("logo")
    private String logo;

    public static final Creator<SlideCouponImageSet> CREATOR = new Creator<SlideCouponImageSet>() {
        public SlideCouponImageSet createFromParcel(Parcel in) {
            return new SlideCouponImageSet(in);
        }

        public SlideCouponImageSet[] newArray(int size) {
            return new SlideCouponImageSet[size];
        }
    };

    public SlideCouponImageSet() {
        super();
    }

    public SlideCouponImageSet(final Parcel in) {
        super();

        // A key missing from the bundle leaves its field null, since Bundle.getString returns null
        // for absent keys.
        final Bundle data = in.readBundle(getClass().getClassLoader());
        couponImage = data.getString("couponImage");
        eyecatchImage = data.getString("eyecatchImage");
        logo = data.getString("logo");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle data = new Bundle();
        data.putString("couponImage", couponImage);
        data.putString("eyecatchImage", eyecatchImage);
        data.putString("logo", logo);

        dest.writeBundle(data);
    }

}
