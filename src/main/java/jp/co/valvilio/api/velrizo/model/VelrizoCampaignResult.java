package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;
import jp.co.valvilio.api.velrizo.util.VelrizoDateUtils;

/**
 * Campaign result response object.
 *
 */
public class VelrizoCampaignResult implements Parcelable, Gsonable {
    /* Response members */
    @SerializedName(value = "update")
    private String update;
    @SerializedName(value = "campaign")
    private List<VelrizoCampaign> campaign = new ArrayList<VelrizoCampaign>();

    /**
     * Returns the update date of the campaign
     * 
     * @return update date
     */
    public Date getUpdateDate() {
        // The stored string is parsed on every call, and no Date is kept.
        return VelrizoDateUtils.parseIsoDateTime(update);
    }

    /**
     * Returns the list of campaigns of this result
     * 
     * @return List of {@link VelrizoCampaign}
     */
    public List<VelrizoCampaign> getCampaign() {
        return campaign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("update", update);
        // The List is copied into a new ArrayList because putParcelableArrayList takes an
        // ArrayList. A null campaign is stored as null.
        bundle.putParcelableArrayList("campaign", campaign == null ? null
                : new ArrayList<VelrizoCampaign>(campaign));
        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<VelrizoCampaignResult> CREATOR =
            new Creator<VelrizoCampaignResult>() {
                public VelrizoCampaignResult createFromParcelBundle(Parcel in) {
                    return new VelrizoCampaignResult(in);
                }

                public VelrizoCampaignResult[] newCampaignResultArray(int size) {
                    return new VelrizoCampaignResult[size];
                }

                @Override
                public VelrizoCampaignResult createFromParcel(Parcel source) {
                    return createFromParcelBundle(source);
                }

                @Override
                public VelrizoCampaignResult[] newArray(int size) {
                    return newCampaignResultArray(size);
                }
            };

    VelrizoCampaignResult(Parcel in) {
        // The parcel must hold a bundle at this position, and writeToParcel always writes one.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        update = bundle.getString("update");
        // The ArrayList stored in the bundle replaces the empty default.
        campaign = bundle.getParcelableArrayList("campaign");
    }

    public VelrizoCampaignResult() {}
}
