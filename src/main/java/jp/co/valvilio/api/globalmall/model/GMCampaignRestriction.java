/*
 * Holds two string lists, filled by Gson from the JSON keys "members" and "rcategories", and
 * passes them between Android components inside one Bundle that uses those same strings as keys.
 * writeToParcel puts both lists into the Bundle and the Parcel constructor reads them back by key,
 * so a list that was null goes out and comes back null.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GMCampaignRestriction implements Parcelable {

    /**
     * Each key is both the Gson JSON name and the Bundle key, so changing one string changes the
     * JSON mapping and the parcel layout together.
     */
    private static final String KEY_MEMBERS = "members";
    private static final String KEY_RCATEGORIES = "rcategories";

    public static final Creator<GMCampaignRestriction> CREATOR = new Creator() {

        public GMCampaignRestriction createFromParcel(Parcel parcel) {
            return new GMCampaignRestriction(parcel);
        }

        public GMCampaignRestriction[] newArray(int size) {
            return new GMCampaignRestriction[size];
        }
    };

    @SerializedName(KEY_MEMBERS)
    private ArrayList<String> members;

    @SerializedName(KEY_RCATEGORIES)
    private ArrayList<String> rcategories;

    public GMCampaignRestriction(Parcel parcel) {

        Bundle bundle = parcel.readBundle();

        members= bundle.getStringArrayList(KEY_MEMBERS);
        rcategories = bundle.getStringArrayList(KEY_RCATEGORIES);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {

        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_MEMBERS, members);
        bundle.putStringArrayList(KEY_RCATEGORIES, rcategories);
        parcel.writeBundle(bundle);
    }
}
