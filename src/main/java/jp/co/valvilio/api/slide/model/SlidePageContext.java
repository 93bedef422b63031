/*
 * Keeps four paging counts (total records, records per page, offset and limit), set through
 * setters and carried between components as a Parcelable. It has no SerializedName keys and does
 * not implement Gsonable, so it is filled in code rather than from JSON. Each count travels as an
 * int in one Bundle keyed by its field name.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data object class for the page context data
 */

public class SlidePageContext implements Parcelable {

    private int totalRecords;

    private int recordsPerPage;

    private int offset;

    private int limit;

    public static final Creator<SlidePageContext> CREATOR = new Creator<SlidePageContext>() {
        public SlidePageContext createFromParcel(Parcel in) {
            return new SlidePageContext(in);
        }

        public SlidePageContext[] newArray(int size) {
            return new SlidePageContext[size];
        }
    };

    public SlidePageContext() {
        super();
    }

    public SlidePageContext(final Parcel in) {
        super();

        // Absent keys read back as 0, so a context whose setters were never called parcels and
        // unparcels as all zeros.
        final Bundle data = in.readBundle(getClass().getClassLoader());
        totalRecords = data.getInt("totalRecords");
        recordsPerPage = data.getInt("recordsPerPage");
        offset = data.getInt("offset");
        limit = data.getInt("limit");
    }

    /**
     * No range check is made: any int, negative included, is stored and parceled as is.
     */
    public void setTotalRecords(final int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setRecordsPerPage(final int recordsPerPage) {
        this.recordsPerPage = recordsPerPage;
    }

    public void setOffset(final int offset) {
        this.offset = offset;
    }

    public void setLimit(final int limit) {
        this.limit = limit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle data = new Bundle();
        data.putInt("totalRecords", totalRecords);
        data.putInt("recordsPerPage", recordsPerPage);
        data.putInt("offset", offset);
        data.putInt("limit", limit);

        dest.writeBundle(data);
    }

}
