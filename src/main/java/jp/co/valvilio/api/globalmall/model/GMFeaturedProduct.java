/*
 * Holds a featured-product section from JSON: a title, its multi-language form, two flags and a
 * list of GMFeaturedProductId entries. writeToParcel and the Parcel constructor move all five
 * values through one Bundle, using the public key constants that also name the JSON fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GMFeaturedProduct implements Parcelable {

    public static final String KEY_TITLE = "title";
    public static final String KEY_TITLE_MULTI_LANG = "titleMultiLang";
    public static final String KEY_IS_ENABLED = "isEnabled";
    public static final String KEY_SHOW_OUT_OF_STOCK = "showOutOfStock";
    public static final String KEY_LIST = "list";

    /** ==========Result parameter from response. ========== */
    @SerializedName(value = KEY_TITLE)
    private String title;
    @SerializedName(value = KEY_TITLE_MULTI_LANG)
    private MultiLang titleMultiLang;
    @SerializedName(value = KEY_IS_ENABLED)
    private boolean isEnabled;
    @SerializedName(value = KEY_SHOW_OUT_OF_STOCK)
    private boolean showOutOfStock;
    @SerializedName(value = KEY_LIST)
    private List<GMFeaturedProductId> featuredProductIdList;

    public GMFeaturedProduct() {
    }

    public GMFeaturedProduct(Parcel in) {
        // The class loader lets the Bundle rebuild the nested MultiLang and GMFeaturedProductId
        // objects.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        title = bundle.getString(KEY_TITLE);
        titleMultiLang = bundle.getParcelable(KEY_TITLE_MULTI_LANG);
        // A boolean missing from the Bundle reads as false.
        isEnabled = bundle.getBoolean(KEY_IS_ENABLED);
        showOutOfStock = bundle.getBoolean(KEY_SHOW_OUT_OF_STOCK);
        // A null list is written as null and read back as null.
        featuredProductIdList = bundle.getParcelableArrayList(KEY_LIST);
    }

    public static final Creator<GMFeaturedProduct> CREATOR = new Creator<GMFeaturedProduct>() {
        @Override
        public GMFeaturedProduct createFromParcel(Parcel in) {
            return new GMFeaturedProduct(in);
        }

        @Override
        public GMFeaturedProduct[] newArray(int size) {
            return new GMFeaturedProduct[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putParcelable(KEY_TITLE_MULTI_LANG, titleMultiLang);
        bundle.putBoolean(KEY_IS_ENABLED, isEnabled);
        bundle.putBoolean(KEY_SHOW_OUT_OF_STOCK, showOutOfStock);
        // At run time the list must be an ArrayList, or this cast throws ClassCastException. Gson
        // fills List fields with an ArrayList by default, and the Parcel constructor also restores
        // an ArrayList.
        bundle.putParcelableArrayList(KEY_LIST, (ArrayList<? extends Parcelable>) featuredProductIdList);
        dest.writeBundle(bundle);
    }
}
