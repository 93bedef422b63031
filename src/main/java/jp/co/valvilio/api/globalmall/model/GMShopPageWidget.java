/*
 * Holds one shop-page widget as a type string, a content string and a MultiLang variant of the
 * content, filled by Gson from the JSON keys in the KEY constants. The same constants key the
 * Bundle that writeToParcel builds and the Parcel constructor reads back, so renaming one changes
 * both the JSON field and the parcel layout. CREATOR is the entry Android uses to rebuild
 * instances from a Parcel.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Global mall shop page widget.
 */
public class GMShopPageWidget implements Parcelable {
    private static final String KEY_TYPE = "type";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_CONTENT_MULTILANG = "contentMultiLang";

    @SerializedName(KEY_TYPE)
    private String type;

    @SerializedName(KEY_CONTENT)
    private String content;

    @SerializedName(KEY_CONTENT_MULTILANG)
    private MultiLang contentMultiLang;

    public GMShopPageWidget() {
        super();
    }

    public GMShopPageWidget(final Parcel in) {
        // The class loader is what the Bundle uses to find MultiLang when it unpacks the nested
        // Parcelable, and reading by key means the field order here need not match writeToParcel.
        final Bundle bundle = in.readBundle(getClass().getClassLoader());
        type = bundle.getString(KEY_TYPE);
        content = bundle.getString(KEY_CONTENT);
        contentMultiLang = bundle.getParcelable(KEY_CONTENT_MULTILANG);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        bundle.putString(KEY_CONTENT, content);
        bundle.putParcelable(KEY_CONTENT_MULTILANG, contentMultiLang);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMShopPageWidget> CREATOR = new Parcelable.Creator<GMShopPageWidget>() {
        @Override
        public GMShopPageWidget createFromParcel(final Parcel in) {
            return new GMShopPageWidget(in);
        }

        @Override
        public GMShopPageWidget[] newArray(final int size) {
            return new GMShopPageWidget[size];
        }
    };
}
