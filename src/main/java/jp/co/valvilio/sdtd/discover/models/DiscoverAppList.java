/*
 * Wraps an ordered list of DiscoverApp entries so it can be parceled as one Bundle, iterated and
 * compared by content. setApps copies its input and getAll returns a copy, so callers cannot
 * change the held list through either method. equals and hashCode follow the elements in order.
 */
package jp.co.valvilio.sdtd.discover.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DiscoverAppList implements Parcelable, Iterable<DiscoverApp>, Serializable {
  /**
   * Starts as the immutable empty list, so a fresh instance reports size 0; setApps replaces it
   * with a mutable copy.
   */
  private List<DiscoverApp> apps = Collections.emptyList();

  public static final Creator<DiscoverAppList> CREATOR = new Creator<DiscoverAppList>() {
    @Override
    public DiscoverAppList createFromParcel(Parcel in) {
      return new DiscoverAppList(in);
    }

    @Override
    public DiscoverAppList[] newArray(int size) {
      return new DiscoverAppList[size];
    }
  };

  public DiscoverAppList() {
  }

  /**
   * Restores the list from the apps key that writeToParcel wrote; the class loader lets the
   * DiscoverApp elements be rebuilt.
   */
  private DiscoverAppList(Parcel parcel) {
    Bundle bundle = parcel.readBundle(getClass().getClassLoader());
    this.apps = bundle.getParcelableArrayList("apps");
  }

  /**
   * For example, passing a three-element list yields an instance of size 3 that later changes to
   * the argument do not affect.
   */
  public static DiscoverAppList of(List<DiscoverApp> services) {
    DiscoverAppList serviceArrayList = new DiscoverAppList();
    serviceArrayList.setApps(services);
    return serviceArrayList;
  }

  /**
   * A null argument throws NullPointerException from the ArrayList copy constructor.
   */
  public void setApps(List<DiscoverApp> apps) {
    this.apps = new ArrayList<>(apps);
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
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(DiscoverAppList.class.getSimpleName()).append(":");
    if (size() == 0) {
      builder.append("empty");
    } else {
      builder.append("size=").append(size());
    }

    return builder.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof DiscoverAppList)) return false;
    DiscoverAppList that = (DiscoverAppList) o;
    return apps.equals(that.apps);
  }

  @Override
  public int hashCode() {
    return apps.hashCode();
  }

  @Override
  public Iterator<DiscoverApp> iterator() {
    return apps.iterator();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    Bundle bundle = new Bundle();
    // Copies into an ArrayList because putParcelableArrayList takes that type, while the field is
    // only a List.
    bundle.putParcelableArrayList("apps", new ArrayList<>(apps));
    parcel.writeBundle(bundle);
  }
}
