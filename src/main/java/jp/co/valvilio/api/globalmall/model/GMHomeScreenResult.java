/*
 * Holds a mall id and its list of sections as read by Gson, and moves them between components as a
 * Parcelable. The sections list is stored as a Parcelable list inside one Bundle, so each Section
 * element parcels and rebuilds itself through its own code. Equality and hashing use the Gson JSON
 * form of the whole tree, sections included.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GMHomeScreenResult implements Parcelable {
    private static final String KEY_MALL_ID = "mallId";
    private static final String SECTIONS = "sections";

    @SerializedName(KEY_MALL_ID)
    String mallId;

    @SerializedName(SECTIONS)
    List<Section> sections;

    public static final Creator<GMHomeScreenResult> CREATOR = new Creator<GMHomeScreenResult>() {
        @Override
        public GMHomeScreenResult createFromParcel(final Parcel in) {
            return new GMHomeScreenResult(in);
        }

        @Override
        public GMHomeScreenResult[] newArray(final int size) {
            return new GMHomeScreenResult[size];
        }
    };

    /**
     * Constructs GMHomeScreenResult objects from a {@link Parcel}
     *
     * @param in The {@link Parcel} containing the mall id and sections
     */
    public GMHomeScreenResult(final Parcel in) {
        // The class loader lets the Bundle locate the Section class when it rebuilds the list.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        mallId = bundle.getString(KEY_MALL_ID);
        // A Bundle without this entry leaves sections null.
        sections = bundle.getParcelableArrayList(SECTIONS);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object obj) {
        boolean result = false;
        if (obj != null) {
            if (obj == this) {
                result = true;
            } else if (obj instanceof GMHomeScreenResult) {
                final GMHomeScreenResult otherModel = (GMHomeScreenResult) obj;

                // Two models are equal when Gson gives both the same JSON form
                final Gson gson = new Gson();
                final String objStr = gson.toJsonTree(this).toString();
                final String modelStr = gson.toJsonTree(otherModel, GMHomeScreenResult.class).toString();
                result = objStr.equals(modelStr);
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Matches equals, so equal models share a hash code.
        return new Gson().toJsonTree(this).toString().hashCode();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MALL_ID, mallId);
        // The cast requires sections to be an ArrayList, which is what Gson creates for a List
        // field by default; a null list is stored as null.
        bundle.putParcelableArrayList(SECTIONS, (ArrayList<? extends Parcelable>) sections);

        dest.writeBundle(bundle);
    }
}
