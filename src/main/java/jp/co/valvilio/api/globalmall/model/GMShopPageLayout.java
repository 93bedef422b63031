/*
 * Holds the widgets of a shop page's center area. They are mapped from the JSON key center into
 * the field area and parceled as a Parcelable array inside a Bundle under that same key.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.google.gson.annotations.SerializedName;

public class GMShopPageLayout implements Parcelable {

    private static final String KEY_CENTER = "center";
    private static final String KEY_SHOP_RET_POLICY = "RETURN_POLICY";

    /**
     * The JSON name center differs from the field name area.
     */
    @SerializedName(KEY_CENTER)
    private GMShopPageWidget[] area;

    public GMShopPageLayout() {
    }

    public static final Creator<GMShopPageLayout> CREATOR = new Creator<GMShopPageLayout>() {
        @Override
        public GMShopPageLayout createFromParcel(Parcel source) {
            return new GMShopPageLayout(source);
        }

        @Override
        public GMShopPageLayout[] newArray(int size) {
            return new GMShopPageLayout[size];
        }
    };

    public GMShopPageLayout(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        // The Bundle returns a Parcelable[], which cannot be cast to GMShopPageWidget[].
        // Arrays.copyOf with the target array class builds a typed copy of the same length, and a
        // null array stays null. An element that is not a GMShopPageWidget makes copyOf throw
        // ArrayStoreException.
        Parcelable[] parcelables = bundle.getParcelableArray(KEY_CENTER);
        this.area = parcelables == null ? null
                : Arrays.copyOf(parcelables, parcelables.length, GMShopPageWidget[].class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // A null area is stored as null, and the constructor's null check turns it back into a
        // null field.
        bundle.putParcelableArray(KEY_CENTER, this.area);
        dest.writeBundle(bundle);
    }
}
