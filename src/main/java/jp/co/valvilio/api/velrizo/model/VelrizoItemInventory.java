/*
 * Holds an item's stock data as Gson reads it, and parcels it by putting every field into one
 * Bundle in writeToParcel and reading the same keys back in the Parcel constructor. The inventory
 * entries travel as a Parcelable list under the key inventoryList, while Gson reads them from
 * inventoryInfoItems. Three ints start at INVALID_VALUE, so a response that omits them can be told
 * apart from one that sends 0.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Represents inventory data for an Velrizo item.
 */
public class VelrizoItemInventory implements Parcelable, Gsonable {

    /**
     * Default for inventoryDisp, nokori and inventoryAxis. Because of the no-arg constructor, Gson
     * keeps this value when the key is absent from the JSON.
     */
    public static final int INVALID_VALUE = -1;

    @SerializedName(value = "inventoryFlag")
    private int inventoryFlag;

    /** Inventory (stock levels) display flag.*/
    @SerializedName(value = "inventoryDisp")
    private int inventoryDisp = INVALID_VALUE;

    @SerializedName(value = "horizontalName")
    private String horizontalName = "";

    /**
     * Replaced by Gson when inventoryInfoItems is present. setInventoryList stores the caller's
     * list by reference, without copying.
     */
    @SerializedName(value = "inventoryInfoItems")
    private List<VelrizoInventoryInfo> inventoryList = new ArrayList<VelrizoInventoryInfo>();

    @SerializedName(value = "nokori")
    private int nokori = INVALID_VALUE;

    @SerializedName(value = "verticalName")
    private String verticalName = "";

    @SerializedName(value = "inventoryAxis")
    private int inventoryAxis = INVALID_VALUE;

    /**
     * Sets the value of inventoryList.
     *
     * @param inventoryList value to set
     */
    public void setInventoryList(List<VelrizoInventoryInfo> inventoryList) {
        this.inventoryList = inventoryList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // The puts run in a different order from the field declarations. This is harmless because
        // the Bundle is read by key, not by position.
        Bundle bundle = new Bundle();
        bundle.putInt("inventoryDisp", inventoryDisp);
        bundle.putInt("inventoryFlag", inventoryFlag);
        bundle.putString("horizontalName", horizontalName);
        // The list is copied because putParcelableArrayList takes an ArrayList of Parcelable.
        bundle.putParcelableArrayList("inventoryList", new ArrayList<Parcelable>(inventoryList));
        bundle.putInt("nokori", nokori);
        bundle.putString("verticalName", verticalName);
        bundle.putInt("inventoryAxis", inventoryAxis);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<VelrizoItemInventory> CREATOR = new Parcelable.Creator<VelrizoItemInventory>() {
        @Override
        public VelrizoItemInventory createFromParcel(Parcel parcel) {
            return new VelrizoItemInventory(parcel);
        }

        @Override
        public VelrizoItemInventory[] newArray(int size) {
            return new VelrizoItemInventory[size];
        }
    };

    /**
     * @exclude
     */
    public VelrizoItemInventory() {
        // hidden
    }

    /**
     * @exclude
     */
    public VelrizoItemInventory(Parcel parcel) {
        // The class loader is needed to rebuild the VelrizoInventoryInfo entries. A missing key
        // reads as 0 or null, not -1.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        inventoryDisp = bundle.getInt("inventoryDisp");
        inventoryFlag = bundle.getInt("inventoryFlag");
        horizontalName = bundle.getString("horizontalName");
        inventoryList = bundle.getParcelableArrayList("inventoryList");
        nokori = bundle.getInt("nokori");
        verticalName = bundle.getString("verticalName");
        inventoryAxis = bundle.getInt("inventoryAxis");
    }

}
