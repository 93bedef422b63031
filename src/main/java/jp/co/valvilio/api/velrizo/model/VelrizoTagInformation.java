/*
 * Holds the list of tag groups and carries it between Android components in one Bundle. Groups
 * passed through the List constructor or setTagGroups lose any group that has no tags. The Parcel
 * constructor keeps the list exactly as it was written.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

public class VelrizoTagInformation implements Parcelable, Gsonable {

    @SerializedName(value = "tagGroups")
    ArrayList<VelrizoTagGroup> tagGroups = new ArrayList<>();

    public VelrizoTagInformation() {
    }

    public VelrizoTagInformation(Parcel in) {
        Bundle b = in.readBundle(getClass().getClassLoader());
        tagGroups = b.getParcelableArrayList("tagGroups");
    }

    public VelrizoTagInformation(List<VelrizoTagGroup> tagGroups) {
        setTagGroups(tagGroups);
    }

    public void setTagGroups(List<VelrizoTagGroup> tagGroups) {
        this.tagGroups = new ArrayList<>();
        // Keeps the input order and drops groups whose tags are null or empty, e.g. groups with 2,
        // 0 and 3 tags leave two entries; a null input list throws NullPointerException here.
        for (VelrizoTagGroup velrizoTagGroup : tagGroups) {
            if (velrizoTagGroup.getTags() == null || velrizoTagGroup.getTags().size() == 0) {
                continue;
            }
            this.tagGroups.add(velrizoTagGroup);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle b = new Bundle();
        b.putParcelableArrayList("tagGroups", tagGroups);
        dest.writeBundle(b);
    }

    /**
     * Creator for Parcelable implementation
     */
    public static final Parcelable.Creator<VelrizoTagInformation> CREATOR = new Parcelable.Creator<VelrizoTagInformation>() {
        public VelrizoTagInformation createFromParcel(Parcel in) {
            return new VelrizoTagInformation(in);
        }

        public VelrizoTagInformation[] newArray(int size) {
            return new VelrizoTagInformation[size];
        }
    };
}
