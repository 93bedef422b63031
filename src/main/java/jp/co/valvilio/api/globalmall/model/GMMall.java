/*
 * Holds a mall's id, a map of localized names, a flag image URL and a list of default country
 * strings, filled by Gson from JSON. For Parcel transfer, the fields are packed into one Bundle,
 * with the name map stored as a Serializable. getLocalizedName picks a name for a locale through
 * GMUtils, and LocaleComparator uses it to order malls by their name in the device's current
 * locale. equals and hashCode both work on the full Gson JSON of the mall.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

import jp.co.valvilio.api.globalmall.utils.GMUtils;

/**
 * Represents a Mall.
 */
public class GMMall implements Parcelable {
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String FLAG_URL = "flagUrl";
    private static final String DEFAULTED_COUNTRIES = "defaultedCountries";

    @SerializedName(ID) private String id;
    /**
     * Localized names keyed by locale strings; GMUtils looks a locale up in this map.
     */
    @SerializedName(NAME) private Map<String, String> names;
    @SerializedName(FLAG_URL) private String flagUrl;
    @SerializedName(DEFAULTED_COUNTRIES) private String[] defaultedCountries;

    public static final Parcelable.Creator<GMMall> CREATOR = new Parcelable.Creator<GMMall>() {
        public GMMall createFromParcel(Parcel in) {
            return new GMMall(in);
        }

        public GMMall[] newArray(int size) {
            return new GMMall[size];
        }
    };

    public GMMall() {
    }

    public GMMall(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        id = bundle.getString(ID);
        // Unchecked cast back from the Serializable stored in writeToParcel.
        names = (Map<String, String>) bundle.getSerializable(NAME);
        flagUrl = bundle.getString(FLAG_URL);
        defaultedCountries = bundle.getStringArray(DEFAULTED_COUNTRIES);
    }

    public String getLocalizedName(Locale locale) {
        // Passes the requested locale, the name map and "en_US" (Locale.US.toString()) to
        // GMUtils.getLocalizedValue, which picks the string returned.
        return GMUtils.getLocalizedValue(locale, names, Locale.US.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual;

        if (obj == null) {
            isEqual = false;
        } else if (obj == this) {
            isEqual = true;
        } else if (!(obj instanceof GMMall)) {
            isEqual = false;
        } else {
            // Two malls are equal when their full Gson JSON strings match, so the id, the names,
            // the flag URL and the default countries must all agree.
            GMMall mall = (GMMall) obj;
            Gson gson = new Gson();
            String thisValue = gson.toJson(this).toString();
            String thatValue = gson.toJson(mall, GMMall.class).toString();
            isEqual = thisValue.equals(thatValue);
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        // Hashes the same Gson JSON that equals compares.
        return new Gson().toJson(this).hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        // The cast needs the runtime map to be Serializable, or it throws ClassCastException.
        bundle.putSerializable(NAME, (Serializable) names);
        bundle.putString(FLAG_URL, flagUrl);
        bundle.putStringArray(DEFAULTED_COUNTRIES, defaultedCountries);
        dest.writeBundle(bundle);
    }

    /**
     * Raw Comparator that casts both arguments to GMMall, so it suits only collections of malls.
     */
    public static class LocaleComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareNames((GMMall) o1, (GMMall) o2);
        }

        /**
         * Reads Locale.getDefault() on every call and compares while ignoring case, so "apple"
         * sorts before "Banana".
         */
        public int compareNames(GMMall mall1, GMMall mall2) {
            return mall1.getLocalizedName(Locale.getDefault())
                    .compareToIgnoreCase(mall2.getLocalizedName(Locale.getDefault()));
        }
    }
}
