/*
 * Holds a list of CPC items and a cookie, filled by Gson from the itemList and dispcidCookie JSON
 * names and passed between Android components as a Parcelable. writeToParcel packs both fields
 * into one Bundle under fixed keys, and the Parcel constructor reads the same keys back, so a key
 * renamed on one side must be renamed on the other. Each item and the cookie are rebuilt by their
 * own creators when the bundle is read.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.common.model.Cookie;
import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Item list in Velrizo CPC item response model
 *
 */
public class VelrizoCPCItemResponse implements Parcelable, Gsonable {
    /* Gson parameters */
    @SerializedName(value = "itemList")
    private List<VelrizoCPCItem> mItemList = new ArrayList<VelrizoCPCItem>();
    /**
     * Has no default, so it stays null when the JSON has no dispcidCookie, and a null is parcelled
     * and restored as null.
     */
    @SerializedName(value = "dispcidCookie")
    private Cookie mDispcidCookie;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @param itemList the itemList to set
     */
    public void setItemList(List<VelrizoCPCItem> itemList) {
        this.mItemList = itemList;
    }

    /**
     * @param dispcidCookie the dispcidCookie to set
     */
    public void setDispcidCookie(Cookie dispcidCookie) {
        this.mDispcidCookie = dispcidCookie;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        // The cast needs the list to be an ArrayList at write time; the default list and the lists
        // Gson builds are, and setItemList callers must keep to that.
        bundle.putParcelableArrayList("itemList", (ArrayList<VelrizoCPCItem>) mItemList);
        bundle.putParcelable("dispcidCookie", mDispcidCookie);

        out.writeBundle(bundle);
    }

    /**
     * The creator is a raw Parcelable.Creator, so assigning it to this typed field is an unchecked
     * conversion, which the annotation silences.
     */
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<VelrizoCPCItemResponse> CREATOR =
            new Parcelable.Creator() {
                public VelrizoCPCItemResponse createFromParcelBundle(Parcel in) {
                    return new VelrizoCPCItemResponse(in);
                }

                public VelrizoCPCItemResponse[] newItemResponseArray(int size) {
                    return new VelrizoCPCItemResponse[size];
                }

                @Override
                public VelrizoCPCItemResponse createFromParcel(Parcel in) {
                    return createFromParcelBundle(in);
                }

                @Override
                public VelrizoCPCItemResponse[] newArray(int size) {
                    return newItemResponseArray(size);
                }
            };

    public VelrizoCPCItemResponse() {}

    public VelrizoCPCItemResponse(Parcel in) {
        // This class's loader lets the bundle rebuild the VelrizoCPCItem and Cookie entries.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.mItemList = bundle.getParcelableArrayList("itemList");
        this.mDispcidCookie = bundle.getParcelable("dispcidCookie");
    }
}
