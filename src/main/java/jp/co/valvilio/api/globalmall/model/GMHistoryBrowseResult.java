/*
 * Holds a status code and message, mapped from JSON by Gson and passed between components as a
 * Parcelable wrapped in a Bundle, with equality and hashing taken from the Gson JSON text of the
 * two fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GMHistoryBrowseResult implements Parcelable {

    private static final String KEY_STATUS="status";
    private static final String KEY_MESSAGE="message";

    @SerializedName(KEY_STATUS)
    private int status;

    @SerializedName(KEY_MESSAGE)
    private String message;

    /**
     * Android uses CREATOR to rebuild instances from a Parcel; newArray supplies typed arrays when
     * arrays of this model are parceled.
     */
    public static final Creator<GMHistoryBrowseResult> CREATOR = new Creator<GMHistoryBrowseResult>() {
        @Override
        public GMHistoryBrowseResult createFromParcel(final Parcel in) {
            return new GMHistoryBrowseResult(in);
        }

        @Override
        public GMHistoryBrowseResult[] newArray(final int size) {
            return new GMHistoryBrowseResult[size];
        }
    };


    public GMHistoryBrowseResult() {
    }

    public GMHistoryBrowseResult(final Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        // Without a status entry the value is 0, the same as a field never set; without a message
        // it is null.
        status = bundle.getInt(KEY_STATUS, 0);
        message = bundle.getString(KEY_MESSAGE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object obj) {
        boolean result = false;
        if(obj != null) {
            if(obj == this) {
                // The identity check returns true without serializing either object.
                result = true;
            } else if(obj instanceof GMHistoryBrowseResult) {
                final GMHistoryBrowseResult otherModel = (GMHistoryBrowseResult)obj;

                // Two models are equal when Gson gives both the same JSON form
                final Gson gson = new Gson();
                final String objStr = gson.toJsonTree(this).toString();
                final String modelStr = gson.toJsonTree(otherModel, GMHistoryBrowseResult.class).toString();
                result = objStr.equals(modelStr);
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Gson leaves null fields out by default, so any instance with status 0 and no message
        // hashes the text {"status":0}.
        return new Gson().toJsonTree(this).toString().hashCode();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATUS, status);
        bundle.putString(KEY_MESSAGE, message);

        dest.writeBundle(bundle);
    }
}
