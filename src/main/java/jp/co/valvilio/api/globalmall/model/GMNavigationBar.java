/*
 * Carries a navigation bar's enabled flag, layout, style and link list, filled by Gson through the
 * annotated fields or rebuilt from a Parcel. The public KEY_ constants serve both as the JSON
 * names and as the keys of the single Bundle that writeToParcel writes and the Parcel constructor
 * reads. Each link travels inside that Bundle as a nested GMNavigationLinks Parcelable.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * NavigationBar object
 */

public class GMNavigationBar implements Parcelable {

    public static final Creator<GMNavigationBar> CREATOR = new Parcelable.Creator<GMNavigationBar>() {
        @Override
        public GMNavigationBar createFromParcel(Parcel source) {
            return new GMNavigationBar(source);
        }

        @Override
        public GMNavigationBar[] newArray(int size) {
            return new GMNavigationBar[size];
        }
    };

    public static final String KEY_IS_ENABLED = "isEnabled";
    public static final String KEY_LAYOUT = "layout";
    public static final String KEY_STYLE = "style";
    public static final String KEY_NAVIGATION_LINKS = "navigationLinks";

    @SerializedName(KEY_IS_ENABLED) private boolean isEnabled;
    @SerializedName(KEY_LAYOUT) private String layout;
    @SerializedName(KEY_STYLE) private String style;
    @SerializedName(KEY_NAVIGATION_LINKS) private List<GMNavigationLinks> navigationLinks;

    public GMNavigationBar() {
    }

    /**
     * Constructor which accepts a Parcel and convert it to the object
     *
     * @param in Parcel data
     */
    public GMNavigationBar(Parcel in) {
        // The class loader lets the Bundle find the GMNavigationLinks class when it unpacks the
        // nested list; a missing flag reads as false.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        isEnabled = bundle.getBoolean(KEY_IS_ENABLED);
        layout = bundle.getString(KEY_LAYOUT);
        style = bundle.getString(KEY_STYLE);
        navigationLinks = bundle.getParcelableArrayList(KEY_NAVIGATION_LINKS);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_ENABLED, isEnabled);
        bundle.putString(KEY_LAYOUT, layout);
        bundle.putString(KEY_STYLE, style);
        // The cast needs navigationLinks to be null or an ArrayList; Gson fills a List field with
        // an ArrayList, but any other List implementation here would throw ClassCastException.
        bundle.putParcelableArrayList(KEY_NAVIGATION_LINKS, (ArrayList<? extends Parcelable>) navigationLinks);
        dest.writeBundle(bundle);
    }
}
