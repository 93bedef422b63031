/*
 * Groups a named set of tags under one group id and carries it between Android components. The
 * name, id and tag list go into one Bundle, with the tags stored as a Parcelable list that each
 * VelrizoTag writes through its own writeToParcel. The Parcel constructor reverses this. As with
 * VelrizoTag, equality and hash code depend on the id alone.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

public class VelrizoTagGroup implements Parcelable, Gsonable {

    @SerializedName(value = "tagGroupName")
    private final String tagGroupName;

    @SerializedName(value = "tagGroupId")
    private final int tagGroupId;

    @SerializedName(value = "tags")
    private final ArrayList<VelrizoTag> tags;

    /**
     * The class loader given to readBundle is what lets the nested VelrizoTag entries of "tags" be
     * rebuilt.
     */
    public VelrizoTagGroup(Parcel in) {
        Bundle b = in.readBundle(getClass().getClassLoader());
        tagGroupName = b.getString("tagGroupName");
        tagGroupId = b.getInt("tagGroupId");
        // Gets null when the Bundle has no tags entry.
        tags = b.getParcelableArrayList("tags");
    }

    public List<VelrizoTag> getTags() {
        // Returns a read-only view: callers cannot add or remove tags, but the view still reflects
        // the list held here.
        return Collections.unmodifiableList(tags);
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
        VelrizoTagGroup other = (VelrizoTagGroup) obj;
        // The name and tag list are ignored, so groups with the same id compare equal.
        if (tagGroupId != other.tagGroupId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return tagGroupId;
    }

    @Override
    public String toString() {
        // Prints each tag through VelrizoTag.toString, e.g. 3: Genre [12: Sale, 15: New].
        return tagGroupId + ": " + tagGroupName + " " + tags.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final Bundle b = new Bundle();
        b.putString("tagGroupName", tagGroupName);
        b.putInt("tagGroupId", tagGroupId);
        b.putParcelableArrayList("tags", tags);
        dest.writeBundle(b);
    }

    /**
     * Creator for Parcelable implementation
     */
    public static final Parcelable.Creator<VelrizoTagGroup> CREATOR = new Parcelable.Creator<VelrizoTagGroup>() {
        public VelrizoTagGroup createFromParcel(Parcel in) {
            return new VelrizoTagGroup(in);
        }

        public VelrizoTagGroup[] newArray(int size) {
            return new VelrizoTagGroup[size];
        }
    };
}
