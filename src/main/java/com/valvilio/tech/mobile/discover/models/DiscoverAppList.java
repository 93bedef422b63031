/*
 * Holds a list of DiscoverApp entries and carries it across Parcel and Java serialization.
 * setApps, of and getAll copy the list, so callers cannot reach the held list through them, while
 * iterator walks the held list itself. Equality and hash code delegate to the held list, so two
 * instances with equal elements in the same order compare equal.
 */
package com.valvilio.tech.mobile.discover.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Container to hold some {@link DiscoverApp} objects.
 */
public class DiscoverAppList implements Parcelable, Iterable<DiscoverApp>, Serializable {
    private static final long serialVersionUID = -7806440382743754631L;

    // Model properties.
    private List<DiscoverApp> apps = Collections.emptyList();

    public DiscoverAppList(){}

    protected DiscoverAppList(Parcel in) {
        Bundle data = in.readBundle(getClass().getClassLoader());
        // Takes whatever list the bundle holds under "apps", the key writeToParcel uses.
        apps = data.getParcelableArrayList("apps");
    }

    public static DiscoverAppList of(List<DiscoverApp> discoverApps) {
        final DiscoverAppList result = new DiscoverAppList();
        result.setApps(discoverApps);

        return result;
    }

    public void setApps(List<DiscoverApp> discoverApps) {
        // Copies the argument into a new ArrayList, so later changes to the caller's list do not
        // show up here.
        apps = new ArrayList<>(discoverApps);
    }

    public int size() {
        return apps.size();
    }

    public DiscoverApp get(int index) {
        return apps.get(index);
    }

    public List<DiscoverApp> getAll() {
        return new ArrayList<>(apps);
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder result =
                new StringBuilder(DiscoverAppList.class.getSimpleName() + ":");

        // Only the count is printed, e.g. three apps give "DiscoverAppList:size=3"; no app details
        // appear.
        if (size() == 0) {
            return result.append("empty").toString();
        }

        return result.append("size=").append(size()).toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DiscoverAppList)) {
            return false;
        }
        DiscoverAppList that = (DiscoverAppList) o;
        return apps.equals(that.apps);
    }

    @Override
    public int hashCode() {
        return apps.hashCode();
    }

    @Override
    @NonNull
    public Iterator<DiscoverApp> iterator() {
        return apps.iterator();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        // Copied into an ArrayList because putParcelableArrayList takes that type, while apps may
        // still be the immutable empty list from the field initializer.
        data.putParcelableArrayList("apps", new ArrayList<>(apps));
        dest.writeBundle(data);
    }

    public static final Parcelable.Creator<DiscoverAppList>
            CREATOR = new Parcelable.Creator<DiscoverAppList>() {
        @Override
        public DiscoverAppList createFromParcel(Parcel in) {
            return new DiscoverAppList(in);
        }

        @Override
        public DiscoverAppList[] newArray(int size) {
            return new DiscoverAppList[size];
        }
    };
}
