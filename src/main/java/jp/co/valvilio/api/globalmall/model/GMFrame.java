/*
 * Holds the "imageUrlMultiLang" and "urlMultiLang" values as MultiLang objects parsed by Gson, and
 * moves them across Parcels inside a Bundle.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMFrame implements Parcelable {

    private static final String KEY_IMAGE_URL_MULTI_LANG = "imageUrlMultiLang";
    private static final String KEY_URL_MULTI_LANG = "urlMultiLang";

    /** ==========Result parameter from response. ========== */
    @SerializedName(value = KEY_IMAGE_URL_MULTI_LANG)
    private MultiLang imageUrlMultiLang;
    @SerializedName(value = KEY_URL_MULTI_LANG)
    private MultiLang urlMultiLang;

    /**
     * This constructor is private, so outside code gets instances from CREATOR when unparcelling.
     * The class loader lets the Bundle rebuild the MultiLang values.
     */
    private GMFrame(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        imageUrlMultiLang = bundle.getParcelable(KEY_IMAGE_URL_MULTI_LANG);
        urlMultiLang = bundle.getParcelable(KEY_URL_MULTI_LANG);
    }

    public static final Creator<GMFrame> CREATOR = new Creator<GMFrame>() {
        @Override
        public GMFrame createFromParcel(Parcel in) {
            return new GMFrame(in);
        }

        @Override
        public GMFrame[] newArray(int size) {
            return new GMFrame[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // Either value may be null; a null is stored as null and read back as null.
        bundle.putParcelable(KEY_IMAGE_URL_MULTI_LANG, imageUrlMultiLang);
        bundle.putParcelable(KEY_URL_MULTI_LANG, urlMultiLang);
        dest.writeBundle(bundle);
    }
}
