/*
 * Wraps one GMAvailableLanguageMall, which Gson reads from the JSON key "mall" and which is
 * parceled inside a Bundle under that same key. equals and hashCode both work on the Gson JSON of
 * the object, so equal objects always produce the same hash. Two instances are equal when their
 * serialized mall data are equal.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GMAvailableLanguage implements Parcelable {

    private static final String MALL = "mall";

    @SerializedName(MALL)
    private GMAvailableLanguageMall languageMall;

    public GMAvailableLanguage() {}

    public GMAvailableLanguage(Parcel source) {
        // This class's loader lets getParcelable rebuild the nested GMAvailableLanguageMall. The
        // key read must match the one used in writeToParcel.
        final Bundle bundle = source.readBundle(getClass().getClassLoader());
        languageMall = bundle.getParcelable(MALL);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;
        if (!(o instanceof GMAvailableLanguage)) return false;

        final GMAvailableLanguage other = (GMAvailableLanguage) o;

        // Both sides are serialized the same way and compared as strings. Two instances whose
        // malls have the same default and the same language array in the same order match. The
        // same languages in a different order do not.
        final Gson gson = new Gson();
        final String thisJson = gson.toJson(this).toString();
        final String otherJson = gson.toJson(other, GMAvailableLanguage.class).toString();

        if (thisJson.equals(otherJson)) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return new Gson().toJson(this).hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(MALL, languageMall);
        dest.writeBundle(bundle);
    }

    /**
     * createFromParcel goes through readFromParcel to the Parcel constructor, and newArray goes
     * through newArrayOf, which returns an array typed as GMAvailableLanguage.
     */
    public static final Creator<GMAvailableLanguage> CREATOR = new Creator() {
        @Override
        public GMAvailableLanguage createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        public GMAvailableLanguage[] newArrayOf(int size) {
            return new GMAvailableLanguage[size];
        }

        public GMAvailableLanguage readFromParcel(Parcel source) {
            return new GMAvailableLanguage(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayOf(size);
        }
    };
}
