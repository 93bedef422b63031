package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Data Class that represents the Search Suggest results
 */
public class GMSearchSuggestResult implements Parcelable {
    /**
     * Used both as the JSON field name and as the Bundle key, so renaming it changes both the wire
     * format and the parcel layout.
     */
    private static final String RESULT = "result";

    @SerializedName(RESULT)
    private ArrayList<String> result;

    /**
     * ArrayList of suggestions
     */
    public GMSearchSuggestResult(ArrayList<String> result) {
        this.result = result;
    }

    /**
     * Reads the single Bundle written by writeToParcel. A null list written there comes back as
     * null.
     */
    public GMSearchSuggestResult(Parcel in) {
        Bundle data = in.readBundle(getClass().getClassLoader());
        this.result = data.getStringArrayList(RESULT);
    }

    /**
     * Returning 0 declares that no file descriptors are among the parcelled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serializes this object into a {@link Parcel}
     * @param out the {@link Parcel} object where this object should be written
     * @param flags Additional flags about how the object should be written.
    It may be 0 or {@link Parcelable#PARCELABLE_WRITE_RETURN_VALUE}. But this parameter is not used.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle data = new Bundle();
        data.putStringArrayList(RESULT, result);
        out.writeBundle(data);
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<GMSearchSuggestResult> CREATOR = new Creator<GMSearchSuggestResult>() {

        public GMSearchSuggestResult createFromParcel(Parcel source) {
            return new GMSearchSuggestResult(source);
        }

        public GMSearchSuggestResult[] newArray(int size) {
            return new GMSearchSuggestResult[size];
        }

    };
}
