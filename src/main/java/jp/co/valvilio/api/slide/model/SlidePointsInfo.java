/*
 * Holds four point totals parsed by Gson into long fields whose names are shorter than their JSON
 * keys, and parcels them in one Bundle. The bundle reuses the JSON key strings, not the field
 * names; for example, earned is stored and read under "earnedPoints". Renaming a field changes
 * neither key, but a key edit must be made in both writeToParcel and the constructor.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlidePointsInfo implements Parcelable, Gsonable {

    /**
     * Using long lets totals above Integer.MAX_VALUE (2147483647) survive both JSON parsing and
     * parceling; absent keys read back as 0.
     */
    @SerializedName("earnedPoints")
    private long earned;

    @SerializedName("targetPoints")
    private long target;

    @SerializedName("thisMonthTotalPoints")
    private long thisMonth;

    @SerializedName("thisWeekTotalPoints")
    private long thisWeek;

    public static final Creator<SlidePointsInfo> CREATOR = new Creator<SlidePointsInfo>() {
        public SlidePointsInfo createFromParcel(Parcel in) {
            return new SlidePointsInfo(in);
        }

        public SlidePointsInfo[] newArray(int size) {
            return new SlidePointsInfo[size];
        }
    };

    public SlidePointsInfo() {
        super();
    }

    public SlidePointsInfo(final Parcel in) {
        super();

        final Bundle data = in.readBundle(getClass().getClassLoader());
        earned = data.getLong("earnedPoints");
        target = data.getLong("targetPoints");
        thisMonth = data.getLong("thisMonthTotalPoints");
        thisWeek = data.getLong("thisWeekTotalPoints");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle data = new Bundle();
        data.putLong("earnedPoints", earned);
        data.putLong("targetPoints", target);
        data.putLong("thisMonthTotalPoints", thisMonth);
        data.putLong("thisWeekTotalPoints", thisWeek);

        dest.writeBundle(data);
    }

}
