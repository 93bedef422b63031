/*
 * Holds two lists of integer genre ids, one for liquor and one for medicine, filled by Gson from
 * JSON and carried through a Parcel inside a Bundle.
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
 * Lists of special genre ids for liquor and medicine.
 */
public class VelrizoSpecialGenres implements Parcelable, Gsonable {

    @SerializedName(value = "liquorGenres")
    private List<Integer> liquorGenres;

    @SerializedName(value = "medicineGenres")
    private List<Integer> medicineGenres;

    /**
     * Starting with empty lists lets writeToParcel copy them even when Gson found neither key.
     */
    public VelrizoSpecialGenres() {
        liquorGenres = new ArrayList<>();
        medicineGenres = new ArrayList<>();
    }

    /**
     * Private, so only CREATOR builds instances from a Parcel.
     */
    private VelrizoSpecialGenres(Parcel in) {
        Bundle b = in.readBundle(getClass().getClassLoader());
        liquorGenres = b.getIntegerArrayList("liquorGenres");
        medicineGenres = b.getIntegerArrayList("medicineGenres");
    }

    public static final Parcelable.Creator<VelrizoSpecialGenres> CREATOR =
            new Parcelable.Creator<VelrizoSpecialGenres>() {
                public VelrizoSpecialGenres createFromParcel(Parcel in) {
                    return new VelrizoSpecialGenres(in);
                }

                public VelrizoSpecialGenres[] newArray(int size) {
                    return new VelrizoSpecialGenres[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle b = new Bundle();
        // The fields are declared as List, but putIntegerArrayList needs an ArrayList, so each is
        // copied into a new one; for example, a list holding 5 and 7 is written as a new ArrayList
        // of 5 and 7.
        b.putIntegerArrayList("liquorGenres", new ArrayList<>(liquorGenres));
        b.putIntegerArrayList("medicineGenres", new ArrayList<>(medicineGenres));
        dest.writeBundle(b);
    }
}
