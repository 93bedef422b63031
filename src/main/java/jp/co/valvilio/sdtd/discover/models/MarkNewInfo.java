/*
 * Describes the time window in which an app is flagged as new, read from the start and end JSON
 * keys. Both dates are parceled as Serializable values in one Bundle. isNew compares the current
 * time against the window each time it is called.
 */
package jp.co.valvilio.sdtd.discover.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class MarkNewInfo implements Parcelable, Serializable {
  public static final Creator<MarkNewInfo> CREATOR = new Creator<MarkNewInfo>() {
    @Override
    public MarkNewInfo createFromParcel(Parcel in) {
      return new MarkNewInfo(in);
    }

    @Override
    public MarkNewInfo[] newArray(int size) {
      return new MarkNewInfo[size];
    }
  };

  @SerializedName("start")
  private Date startDate;

  @SerializedName("end")
  private Date endDate;

  /**
   * A missing key gives a null date, and isNew treats a null end as not new.
   */
  private MarkNewInfo(Parcel parcel) {
    Bundle bundle = parcel.readBundle(getClass().getClassLoader());
    this.startDate = (Date) bundle.getSerializable("startDate");
    this.endDate = (Date) bundle.getSerializable("endDate");
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("startDate", startDate);
    bundle.putSerializable("endDate", endDate);
    parcel.writeBundle(bundle);
  }

  public Date getStartDate() {
    return startDate;
  }

  public Date getEndDate() {
    return endDate;
  }

  /**
   * An end date is required. With a start date, now must be strictly after start and strictly
   * before end; without one, only the end is checked. For example, a null start with an end of
   * tomorrow gives true, and a null end gives false whatever the start is.
   */
  public boolean isNew() {
    if (getEndDate() != null) {
      Date today = new Date();
      return (getStartDate() != null && today.after(getStartDate()) &&
              today.before(getEndDate())) ||
             (getStartDate() == null && today.before(getEndDate()));
    }
    return false;
  }
}
