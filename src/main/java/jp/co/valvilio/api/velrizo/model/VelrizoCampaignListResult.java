/*
 * Holds a target id and a list of target contents from a campaign list response. Gson fills it
 * from target_id and target_content; for parcelling, writeToParcel packs both into a Bundle under
 * camelCase keys and the creator rebuilds the object through the default constructor, setting the
 * private fields directly since it lives inside the class. Each list entry is written and read by
 * the creator of VelrizoCampaignListTargetContents.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Campaign list response object.
 *
 */
public class VelrizoCampaignListResult implements Parcelable, Gsonable {
    /* Response members */
    @SerializedName(value = "target_id")
    private int targetId;
    /**
     * No default, so this is null when the JSON has no target_content, and getTargetContent then
     * returns null.
     */
    @SerializedName(value = "target_content")
    private ArrayList<VelrizoCampaignListTargetContents> targetContent;

    /**
     * Returns the targetContent of the Campaign List Result
     * 
     * @return list of VelrizoCampaignListTargetContents
     */
    public ArrayList<VelrizoCampaignListTargetContents> getTargetContent() {
        return targetContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("targetId", targetId);
        bundle.putParcelableArrayList("targetContent", targetContent);
        out.writeBundle(bundle);
    }

    public static Parcelable.Creator<VelrizoCampaignListResult> CREATOR =
            new Creator<VelrizoCampaignListResult>() {
                public VelrizoCampaignListResult createFromParcelBundle(Parcel in) {
                    VelrizoCampaignListResult result = new VelrizoCampaignListResult();
                    // Read back the bundle written by writeToParcel
                    Bundle bundle = in.readBundle(VelrizoCampaignListResult.class.getClassLoader());
                    // If readBundle returns null, the result keeps its defaults: targetId 0 and
                    // targetContent null.
                    if (bundle != null) {
                        result.targetId = bundle.getInt("targetId");
                        result.targetContent = bundle.getParcelableArrayList("targetContent");
                    }
                    return result;
                }

                public VelrizoCampaignListResult[] newListResultArray(int size) {
                    return new VelrizoCampaignListResult[size];
                }

                @Override
                public VelrizoCampaignListResult createFromParcel(Parcel source) {
                    return createFromParcelBundle(source);
                }

                @Override
                public VelrizoCampaignListResult[] newArray(int size) {
                    return newListResultArray(size);
                }
            };
}
