/*
 * Data model for one service entry, filled from JSON by Gson through the @SerializedName keys and
 * passed between Android components as a Parcelable. writeToParcel packs every field into a
 * Bundle, and the Parcel constructor reads the same Bundle keys back, so the two must stay in
 * step. Identity rests on id and location alone, and equals and hashCode agree on that.
 */
package jp.co.valvilio.api.r360.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class R3Service implements Parcelable, Gsonable {
    /**
     * These defaults stay in place on objects built with the no-arg constructor until a value is
     * assigned, for example when a JSON key is absent.
     */
    @SerializedName("id") int id = -1;
    @SerializedName("name") String name = "";
    @SerializedName("location") String location = "";
    @SerializedName("subtitle") String subtitle = "";
    @SerializedName("icon") String iconUrl = "";
    @SerializedName("description") String description = "";
    @SerializedName("initialLetter") String nameInitial = "?";

    @SerializedName("isDefault") boolean isDefault;
    @SerializedName("colour") String color;
    @SerializedName("isPublished") boolean isPublished;

    public R3Service() {}

    /**
     * The Bundle keys here are the writeToParcel names, not the JSON names: "iconUrl" and "color"
     * versus "icon" and "colour".
     */
    public R3Service(Parcel in) {
        Bundle b = in.readBundle(getClass().getClassLoader());
        this.id = b.getInt("id");
        this.name = b.getString("name");
        this.location = b.getString("location");
        this.subtitle = b.getString("subtitle");
        this.iconUrl = b.getString("iconUrl");
        this.description = b.getString("description");

        this.isDefault = b.getBoolean("isDefault");
        this.color = b.getString("color");
        this.isPublished = b.getBoolean("isPublished");

        this.nameInitial = b.getString("nameInitial");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof R3Service)) return false;

        R3Service other = (R3Service) o;
        // Only id and location are compared, so two entries that differ only in name or colour are
        // equal.
        if (id != other.id) return false;
        if (!location.equals(other.location)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // For example, id 3 and location "a" give 3 * 31 + 97 = 190.
        return id * 31 + location.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // A keyed Bundle means the constructor may read the fields in any order.
        Bundle b = new Bundle();

        b.putInt("id", id);
        b.putString("name", name);
        b.putString("location", location);
        b.putString("subtitle", subtitle);
        b.putString("iconUrl", iconUrl);
        b.putString("description", description);
        b.putBoolean("isDefault", isDefault);
        b.putString("color", color);
        b.putBoolean("isPublished", isPublished);
        b.putString("nameInitial", nameInitial);

        dest.writeBundle(b);
    }

    public static final Creator<R3Service> CREATOR = new Creator<R3Service>() {
        @Override
        public R3Service createFromParcel(Parcel in) {
            return new R3Service(in);
        }

        @Override
        public R3Service[] newArray(int size) {
            return new R3Service[size];
        }
    };
}
