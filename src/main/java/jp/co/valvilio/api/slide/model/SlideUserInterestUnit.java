/*
 * Holds a pair of integer levels, where a second level of zero means there is no second level.
 * toLevelString renders the pair as text for callers that join several units into one string. The
 * Parcelable members copy both ints through a Bundle under fixed keys.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideUserInterestUnit implements Parcelable, Gsonable{

    private int firstLevel;
    private int secondLevel;

    public SlideUserInterestUnit(int firstLvl, int secondLvl) {
        // These zero assignments are overwritten at once by the arguments below.
        this.firstLevel = 0;
        this.secondLevel = 0;
        this.firstLevel = firstLvl;
        this.secondLevel = secondLvl;
    }

    public int getFirstLevel() {
        return this.firstLevel;
    }

    public int getSecondLevel() {
        return this.secondLevel;
    }

    public String toLevelString() {
        // Worked cases: (3, 0) gives "3" and (3, 5) gives "3-5". A negative second level still
        // takes the dash form, so (3, -1) gives "3--1".
        if (secondLevel == 0) {
            return Integer.toString(firstLevel);
        } else {
            return (Integer.toString(firstLevel) + "-" + Integer.toString(secondLevel));
        }
    }

    /**
     * for Parcelable interface
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SlideUserInterestUnit> CREATOR = new Parcelable.Creator<SlideUserInterestUnit>() {
        public SlideUserInterestUnit createFromParcel(Parcel src) {
            return new SlideUserInterestUnit(src);
        }

        public SlideUserInterestUnit[] newArray(int size) {
            return new SlideUserInterestUnit[size];
        }
    };

    public SlideUserInterestUnit(Parcel src) {
        Bundle bundle = src.readBundle(getClass().getClassLoader());

        // The keys must match writeToParcel. Bundle.getInt returns 0 for a missing key, which
        // toLevelString then treats as having no second level.
        this.firstLevel = bundle.getInt("firstLevel");
        this.secondLevel = bundle.getInt("secondLevel");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("firstLevel", getFirstLevel());
        bundle.putInt("secondLevel", getSecondLevel());
        dest.writeBundle(bundle);
    }
}
