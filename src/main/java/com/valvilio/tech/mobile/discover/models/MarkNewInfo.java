package com.valvilio.tech.mobile.discover.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Model class of markNew json parameter.
 *
 */
public class MarkNewInfo implements Parcelable, Serializable {
    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = -7806440382743754631L;

    // Model properties.
    @SerializedName("start") private Date startDate;
    @SerializedName("end") private Date endDate;

    protected MarkNewInfo(Parcel in) {
        final Bundle data = in.readBundle(getClass().getClassLoader());
        // A null Bundle leaves both dates null, so isNew() returns false.
        if (data != null) {
            startDate = (Date) data.getSerializable("startDate");
            endDate = (Date) data.getSerializable("endDate");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        // Dates travel as Serializable values; null dates are stored as null.
        data.putSerializable("startDate", startDate);
        data.putSerializable("endDate", endDate);
        dest.writeBundle(data);
    }

    /**
     * For {@code NEW} icon start time
     */
    public Date getStartDate() {
        // Returns a copy, so callers can't change the stored Date.
        return startDate != null ? new Date(startDate.getTime()) : null;
    }

    /**
     * For {@code NEW} icon end time
     */
    public Date getEndDate() {
        return endDate != null ? new Date(endDate.getTime()) : null;
    }

    /**
     * Check if current time is valid to add new icon
     *
     * @return true if news is enabled and current date exist in between start and end date, otherwise false.
     */
    public boolean isNew() {
        // Without an end date the app is never new. Without a start date it is new until the end.
        // Both bounds are exclusive: with start 10:00 and end 12:00, exactly 10:00 and exactly
        // 12:00 both give false.
        if (getEndDate() != null) {
            Date currentDate = new Date();

            if (getStartDate() != null) {
                return currentDate.after(getStartDate()) && currentDate.before(getEndDate());
            } else {
                return currentDate.before(getEndDate());
            }
        }

        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MarkNewInfo>
            CREATOR = new Parcelable.Creator<MarkNewInfo>() {
        @Override
        public MarkNewInfo createFromParcel(Parcel in) {
            return new MarkNewInfo(in);
        }

        @Override
        public MarkNewInfo[] newArray(int size) {
            return new MarkNewInfo[size];
        }
    };
}
