/*
 * Holds one value of a catalog choice: its id, text and sort order, set by Gson. writeToParcel
 * stores the three fields in a Bundle and the Parcel constructor reads them back under the same
 * keys. VelrizoCatalogChoice keeps a list of these and depends on this creator to rebuild each
 * entry when its own bundle is read.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Catalog choice value object in Velrizo Catalog response object
 *
 */
public class VelrizoCatalogChoiceValue implements Parcelable, Gsonable {

    @SerializedName(value = "valueId")
    private int valueId;

    /**
     * Starts as an empty string, but a JSON null or a parcelled null still replaces it with null.
     */
    @SerializedName(value = "value")
    private String value = "";

    /**
     * Kept as sent; when the JSON has no orderBy it is 0.
     */
    @SerializedName(value = "orderBy")
    private int orderBy;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("valueId", valueId);
        bundle.putString("value", value);
        bundle.putInt("orderBy", orderBy);
        out.writeBundle(bundle);
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<VelrizoCatalogChoiceValue> CREATOR =
            new Parcelable.Creator() {
                public VelrizoCatalogChoiceValue createFromParcelBundle(Parcel in) {
                    return new VelrizoCatalogChoiceValue(in);
                }

                public VelrizoCatalogChoiceValue[] newCatalogChoiceValueArray(int size) {
                    return new VelrizoCatalogChoiceValue[size];
                }

                @Override
                public VelrizoCatalogChoiceValue createFromParcel(Parcel in) {
                    return createFromParcelBundle(in);
                }

                @Override
                public VelrizoCatalogChoiceValue[] newArray(int size) {
                    return newCatalogChoiceValueArray(size);
                }
            };

    public VelrizoCatalogChoiceValue(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.valueId = bundle.getInt("valueId");
        this.value = bundle.getString("value");
        this.orderBy = bundle.getInt("orderBy");
    }

    /**
     * Used by Gson and by plain construction; the fields start as 0, an empty string and 0.
     */
    public VelrizoCatalogChoiceValue() {}
}
