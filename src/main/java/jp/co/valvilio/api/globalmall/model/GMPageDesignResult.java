/*
 * Holds a status code and a map from widget name to raw JSON, leaving each widget's content as an
 * untyped JsonElement. Because JsonElement is not parcelable, writeToParcel turns each widget into
 * its JSON text inside a nested Bundle and the Parcel constructor parses that text back with Gson.
 * Equality and hashing compare the status and the map directly instead of going through Gson.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class GMPageDesignResult implements Parcelable {

    private static final String KEY_STATUS = "status";
    private static final String KEY_WIDGETS = "widgets";

    private enum WidgetType {
        FEATURED_PRODUCTS,
        SHOP_LOGO_IMAGE,
        SHOP_TOP_MAIN_IMAGE,
        SHOP_SUMMARY,
        SHOP_OVERVIEW,
        RETURN_POLICY,
        PROMOTIONAL_INFO,
        NAVIGATION_BAR,
        SLIDESHOW_BANNER,
        SHOP_TOP_MAIN_DESCRIPTION;
    }

    @SerializedName(KEY_STATUS)
    private int status;

    @SerializedName(KEY_WIDGETS)
    private HashMap<String, JsonElement> widgets;

    public static final Creator<GMPageDesignResult> CREATOR = new Creator<GMPageDesignResult>() {

        @Override
        public GMPageDesignResult createFromParcel(Parcel parcel) {
            return new GMPageDesignResult(parcel);
        }

        @Override
        public GMPageDesignResult[] newArray(int size) {
            return new GMPageDesignResult[size];
        }

    };

    public GMPageDesignResult() { }

    public GMPageDesignResult(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        // Falls back to 0 if the bundle has no status entry.
        status = bundle.getInt(KEY_STATUS, 0);
        Bundle widgetBundle = bundle.getBundle(KEY_WIDGETS);
        // A missing nested bundle means widgets was null when written, so it stays null here
        // rather than becoming an empty map.
        if (widgetBundle != null) {
            Gson gson = new Gson();
            widgets = new HashMap<String, JsonElement>();
            for (String key : widgetBundle.keySet()) {
                String json = widgetBundle.getString(key);
                // Each text is parsed back into a JsonElement; a key written with a null value
                // keeps a null entry instead of being dropped, so the key set survives the round
                // trip.
                widgets.put(key, json == null ? null : gson.fromJson(json, JsonElement.class));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof GMPageDesignResult)) {
            return false;
        }

        GMPageDesignResult that = (GMPageDesignResult) o;

        if (status != that.status) {
            return false;
        }

        // JsonElement compares by structure, so a widget parsed back from {"a":1} equals the
        // element it was written from.
        if (widgets != null ? !widgets.equals(that.widgets) : that.widgets != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = status;
        // Standard 31-based mix: status 200 with null widgets gives 31 * 200 + 0 = 6200.
        result = 31 * result + (widgets != null ? widgets.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATUS, status);
        if (widgets != null) {
            Bundle widgetBundle = new Bundle();
            for (Map.Entry<String, JsonElement> entry : widgets.entrySet()) {
                JsonElement value = entry.getValue();
                // toString gives compact JSON, e.g. an object with field a of 1 becomes {"a":1},
                // which the Parcel constructor parses back with Gson.
                widgetBundle.putString(entry.getKey(), value == null ? null : value.toString());
            }
            bundle.putBundle(KEY_WIDGETS, widgetBundle);
        }
        parcel.writeBundle(bundle);
    }
}
