/*
 * Describes how a reviewer's name is shown: a display mode from JSON and a count of visible
 * characters, parcelled through a Bundle. CREATOR creates the object with the implicit constructor
 * and fills its fields straight from the Bundle, so there is no Parcel constructor.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReviewerName implements Parcelable {

    private static final String CHARS_VISIBLE = "visibleChars";
    private static final String DISPLAY_MODE = "displayMode";
    @SerializedName(value = CHARS_VISIBLE)
    private int numCharsVisible;
    @SerializedName(value = DISPLAY_MODE)
    private DisplayMode displayMode;

    public static final Creator<ReviewerName> CREATOR = new Creator<ReviewerName>() {
        @Override
        public ReviewerName createFromParcel(Parcel source) {

            final Bundle bundle = source.readBundle(ReviewerName.class.getClassLoader());
            final ReviewerName reviewerName = new ReviewerName();
            // A null Bundle leaves the defaults in place: numCharsVisible 0 and displayMode null.
            if (bundle != null) {
                reviewerName.numCharsVisible = bundle.getInt(CHARS_VISIBLE);
                // writeToParcel stored the enum as a Serializable, so this cast restores the
                // DisplayMode, and a null mode comes back null.
                reviewerName.displayMode = (DisplayMode) bundle.getSerializable(DISPLAY_MODE);
            }
            return reviewerName;
        }

        @Override
        public ReviewerName[] newArray(int size) {

            return new ReviewerName[size];
        }
    };

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        final Bundle bundle = new Bundle();
        bundle.putInt(CHARS_VISIBLE, numCharsVisible);
        bundle.putSerializable(DISPLAY_MODE, displayMode);
        dest.writeBundle(bundle);

    }

    public enum DisplayMode {

        @SerializedName(value = "masked")
        MASKED,

        @SerializedName(value = "full")
        FULL,

        @SerializedName(value = "anonymous")
        ANONYMOUS
    }
}
