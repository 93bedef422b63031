/*
 * Carries one tag's id, name, type, item count and parent id between Android components.
 * writeToParcel packs the five fields into a single Bundle under keys equal to their JSON names.
 * The Parcel constructor, reached through CREATOR, unpacks that Bundle, so both sides must keep
 * the same keys. Identity is the tag id alone: equals and hashCode ignore every other field.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Tag as sent by the Velrizo API. Gson fills it from JSON, and it is passed between Android
 * components as a Parcelable.
 */
public class VelrizoTag implements Parcelable, Gsonable {

    @SerializedName(value = "tagId")
    private final int tagId;

    @SerializedName(value = "tagName")
    private final String tagName;

    @SerializedName(value = "tagType")
    private final int tagType;

    @SerializedName(value = "itemCount")
    private final int itemCount;

    @SerializedName(value = "parentTagId")
    private final int parentTagId;

    public VelrizoTag(Parcel in) {
        final Bundle b = in.readBundle(getClass().getClassLoader());
        // Any key missing from the Bundle gives 0 for getInt and null for getString, so the tag is
        // still built, just with default values.
        tagId = b.getInt("tagId");
        tagName = b.getString("tagName");
        tagType = b.getInt("tagType");
        itemCount = b.getInt("itemCount");
        parentTagId = b.getInt("parentTagId");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VelrizoTag other = (VelrizoTag) obj;
        // Only tagId is compared, so 5: Food and 5: Drinks count as equal.
        if (tagId != other.tagId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses tagId as the hash so it agrees with equals, which also looks only at tagId.
        return tagId;
    }

    @Override
    public String toString() {
        return tagId + ": " + tagName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final Bundle b = new Bundle();
        b.putInt("tagId", tagId);
        b.putString("tagName", tagName);
        b.putInt("tagType", tagType);
        b.putInt("itemCount", itemCount);
        b.putInt("parentTagId", parentTagId);
        dest.writeBundle(b);
    }

    /**
     * Creator for Parcelable implementation
     */
    public static final Parcelable.Creator<VelrizoTag> CREATOR = new Parcelable.Creator<VelrizoTag>() {
        public VelrizoTag createFromParcel(Parcel in) {
            return new VelrizoTag(in);
        }

        public VelrizoTag[] newArray(int size) {
            return new VelrizoTag[size];
        }
    };
}
