/*
 * Holds a return policy's type and content strings along with a MultiLang value under
 * contentMultiLang, read by Gson from the "type", "content" and "contentMultiLang" properties. The
 * object parcels as one Bundle, and the MultiLang value is written inside it as a nested
 * Parcelable, so MultiLang must provide its own parcel support.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Return policy model
 */
public class GMReturnPolicy implements Parcelable {

    private static final String KEY_TYPE = "type";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_CONTENT_MULTILANG = "contentMultiLang";

    @SerializedName(value=KEY_TYPE)
    private String type;
    @SerializedName(value=KEY_CONTENT)
    private String content;
    @SerializedName(value=KEY_CONTENT_MULTILANG)
    private MultiLang contentMultiLang;

    /**
     * Default constructor
     */
    public GMReturnPolicy() {

    }

    /**
     * Internal constructor
     * @param in Parcel from which to read the object.
     */
    public GMReturnPolicy(Parcel in) {
        // The loader lets the Bundle rebuild the nested MultiLang; type and content are plain
        // strings and stay null when they are absent.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        type = bundle.getString(KEY_TYPE);
        content = bundle.getString(KEY_CONTENT);
        contentMultiLang = bundle.getParcelable(KEY_CONTENT_MULTILANG);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // All fields share one Bundle under the same keys the Parcel constructor reads.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        bundle.putString(KEY_CONTENT, content);
        bundle.putParcelable(KEY_CONTENT_MULTILANG, contentMultiLang);
        // The Bundle is the only entry written, and the Parcel constructor reads it back with
        // readBundle.
        out.writeBundle(bundle);
    }

    /**
     * Factory for generating Parcelables
     */
    public static final Creator<GMReturnPolicy> CREATOR = new Creator<GMReturnPolicy>() {

        public GMReturnPolicy parseParcel(Parcel in) {
            return new GMReturnPolicy(in);
        }

        public GMReturnPolicy[] createArray(int size) {
            return new GMReturnPolicy[size];
        }

        @Override
        public GMReturnPolicy createFromParcel(Parcel in) {
            // Delegates to parseParcel, which runs the Parcel constructor.
            return parseParcel(in);
        }

        @Override
        public GMReturnPolicy[] newArray(int size) {
            return createArray(size);
        }

    };
}
