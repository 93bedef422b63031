package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Catalog choice object in Velrizo Catalog response object
 *
 */
public class VelrizoCatalogChoice implements Parcelable, Gsonable {

    @SerializedName(value = "choiceId")
    private int choiceId;

    @SerializedName(value = "choiceName")
    private String choiceName = "";

    @SerializedName(value = "choiceStyle")
    private int choiceStyle;

    @SerializedName(value = "orderBy")
    private int orderBy;

    /**
     * There is no default, so this is null when the JSON has no velrizoChoiceValues.
     */
    @SerializedName(value = "velrizoChoiceValues")
    private List<VelrizoCatalogChoiceValue> choiceValues;

    /**
     * @param choiceValues the choiceValues to set
     */
    public void setChoiceValues(List<VelrizoCatalogChoiceValue> choiceValues) {
        this.choiceValues = choiceValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("choiceId", choiceId);
        bundle.putString("choiceName", choiceName);
        bundle.putInt("choiceStyle", choiceStyle);
        bundle.putInt("orderBy", orderBy);
        // A null choiceValues is written as null, so it reads back as null. Gson or
        // setChoiceValues sets it when a list is present.
        bundle.putParcelableArrayList("choiceValues", choiceValues == null ? null
                : new ArrayList<VelrizoCatalogChoiceValue>(choiceValues));

        out.writeBundle(bundle);
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<VelrizoCatalogChoice> CREATOR =
            new Parcelable.Creator() {
                public VelrizoCatalogChoice createFromParcelBundle(Parcel in) {
                    return new VelrizoCatalogChoice(in);
                }

                public VelrizoCatalogChoice[] newCatalogChoiceArray(int size) {
                    return new VelrizoCatalogChoice[size];
                }

                @Override
                public VelrizoCatalogChoice createFromParcel(Parcel in) {
                    return createFromParcelBundle(in);
                }

                @Override
                public VelrizoCatalogChoice[] newArray(int size) {
                    return newCatalogChoiceArray(size);
                }
            };

    public VelrizoCatalogChoice(Parcel in) {
        // This class's loader resolves the VelrizoCatalogChoiceValue entries in the list.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.choiceId = bundle.getInt("choiceId");
        this.choiceName = bundle.getString("choiceName");
        this.choiceStyle = bundle.getInt("choiceStyle");
        this.orderBy = bundle.getInt("orderBy");
        this.choiceValues = bundle.getParcelableArrayList("choiceValues");
    }

    public VelrizoCatalogChoice() {}
}
