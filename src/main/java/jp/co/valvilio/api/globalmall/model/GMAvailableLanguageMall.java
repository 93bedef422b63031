/*
 * Holds a string array read by Gson from the JSON key "all" and a single string from "default".
 * Both are parceled inside one Bundle under the same keys. Equality compares the Gson JSON of both
 * objects, and hashCode hashes that same JSON, so the two methods agree.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GMAvailableLanguageMall implements Parcelable {

    private static final String ALL = "all";
    private static final String DEFAULT = "default";

    @SerializedName(ALL) private String[] allAvailableLanguages;
    @SerializedName(DEFAULT) private String defaultLanguage;

    public GMAvailableLanguageMall() {}

    public GMAvailableLanguageMall(Parcel source) {
        // The keys must match writeToParcel. A key missing from the Bundle leaves its field null.
        final Bundle bundle = source.readBundle(getClass().getClassLoader());

        allAvailableLanguages = bundle.getStringArray(ALL);
        defaultLanguage = bundle.getString(DEFAULT);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;
        if (!(o instanceof GMAvailableLanguageMall)) return false;

        final GMAvailableLanguageMall other = (GMAvailableLanguageMall) o;

        // The array is compared element by element in order. ["en","ja"] and ["ja","en"] serialize
        // to different strings, so the objects are unequal even with the same default. Gson leaves
        // null fields out, so two objects with only nulls both serialize to "{}" and are equal.
        final Gson gson = new Gson();
        final String thisJson = gson.toJson(this).toString();
        final String otherJson = gson.toJson(other, GMAvailableLanguageMall.class).toString();

        if (thisJson.equals(otherJson)) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same Gson JSON that equals compares.
        return new Gson().toJson(this).hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final Bundle bundle = new Bundle();
        // A null array is stored as null and read back as null, so the round trip keeps "no list"
        // apart from an empty list.
        bundle.putStringArray(ALL, allAvailableLanguages);
        bundle.putString(DEFAULT, defaultLanguage);
        dest.writeBundle(bundle);
    }

    /**
     * Delegates to the Parcel constructor and returns typed arrays from newArray.
     */
    public static final Creator<GMAvailableLanguageMall> CREATOR = new Creator() {
        @Override
        public GMAvailableLanguageMall createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        public GMAvailableLanguageMall[] newArrayOf(int size) {
            return new GMAvailableLanguageMall[size];
        }

        public GMAvailableLanguageMall readFromParcel(Parcel source) {
            return new GMAvailableLanguageMall(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayOf(size);
        }
    };
}
