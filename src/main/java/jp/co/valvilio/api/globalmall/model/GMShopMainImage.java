/*
 * Holds a shop main image as a URL plus its MultiLang form. Gson fills it from JSON, and it is
 * parceled through a Bundle keyed by the same names, in the same way as GMShopLogoImage.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMShopMainImage implements Parcelable {

    /**
     * These keys are public and shared between the Gson mapping and the Bundle used for parceling.
     */
    public static final String KEY_IMAGE_URL = "imageUrl";
    public static final String KEY_IMAGE_URL_MULTI_LANG = "imageUrlMultiLang";

    @SerializedName(KEY_IMAGE_URL)
    private String imageUrl;
    @SerializedName(KEY_IMAGE_URL_MULTI_LANG)
    private MultiLang imageUrlMultiLang;

    public GMShopMainImage() {
    }

    public static final Creator<GMShopMainImage> CREATOR = new Creator<GMShopMainImage>() {
        @Override
        public GMShopMainImage createFromParcel(Parcel source) {
            return new GMShopMainImage(source);
        }

        @Override
        public GMShopMainImage[] newArray(int size) {
            return new GMShopMainImage[size];
        }
    };

    /**
     * Passing the class loader allows the nested MultiLang to be unmarshalled. Entries absent from
     * the Bundle come back as null.
     */
    public GMShopMainImage(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        this.imageUrl = bundle.getString(KEY_IMAGE_URL);
        this.imageUrlMultiLang = bundle.getParcelable(KEY_IMAGE_URL_MULTI_LANG);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_IMAGE_URL, this.imageUrl);
        bundle.putParcelable(KEY_IMAGE_URL_MULTI_LANG, this.imageUrlMultiLang);
        dest.writeBundle(bundle);
    }
}
