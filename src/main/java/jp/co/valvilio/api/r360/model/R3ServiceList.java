/*
 * Parcelable, iterable wrapper around a list of R3Service entries, so the whole list can travel
 * between Android components as one object. It starts as an empty immutable list, takes a caller's
 * list through fromServices or setServices, and stores it in a Bundle under the key "services" for
 * parcelling.
 */
package jp.co.valvilio.api.r360.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class R3ServiceList implements Parcelable, Iterable<R3Service> {
    /**
     * Collections.emptyList() is immutable, so a new instance iterates over nothing until
     * setServices replaces the list.
     */
    List<R3Service> services = Collections.emptyList();

    public R3ServiceList() {}

    public R3ServiceList(Parcel in) {
        Bundle b = in.readBundle(getClass().getClassLoader());
        services = b.getParcelableArrayList("services");
    }

    public static R3ServiceList fromServices(List<R3Service> services) {
        R3ServiceList serviceList = new R3ServiceList();
        serviceList.setServices(services);
        return serviceList;
    }

    public void setServices(List<R3Service> services) {
        // The caller's list object itself is stored, so later changes to it show through this
        // wrapper.
        this.services = services;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof R3ServiceList)) return false;

        R3ServiceList other = (R3ServiceList) o;
        // List equality compares elements in order using R3Service.equals, so only each entry's id
        // and location matter.
        if (!services.equals(other.services)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return services.hashCode();
    }

    @Override
    public Iterator<R3Service> iterator() {
        return services.iterator();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle b = new Bundle();

        // The list is copied into an ArrayList because putParcelableArrayList accepts only that
        // type, and the stored list may be any List.
        b.putParcelableArrayList("services", new ArrayList<>(services));

        dest.writeBundle(b);
    }

    public static final Creator<R3ServiceList> CREATOR = new Creator<R3ServiceList>() {
        @Override
        public R3ServiceList createFromParcel(Parcel in) {
            return new R3ServiceList(in);
        }

        @Override
        public R3ServiceList[] newArray(int size) {
            return new R3ServiceList[size];
        }
    };
}
