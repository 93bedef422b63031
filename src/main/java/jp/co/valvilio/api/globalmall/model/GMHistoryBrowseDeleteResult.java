/*
 * Holds a status code and message, filled by Gson from the @SerializedName keys and passed between
 * Android components as a Parcelable. Parceling goes through a single Bundle keyed by the same
 * strings Gson uses, and equality and hashing both come from the Gson JSON form.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GMHistoryBrowseDeleteResult implements Parcelable {

    /**
     * Each key names both the JSON field and the Bundle entry, so changing one alters the JSON
     * mapping and the parcel layout together.
     */
    private static final String KEY_STATUS="status";
    private static final String KEY_MESSAGE="message";

    @SerializedName(KEY_STATUS)
    private int status;

    @SerializedName(KEY_MESSAGE)
    private String message;

    public static final Creator<GMHistoryBrowseDeleteResult> CREATOR = new Creator<GMHistoryBrowseDeleteResult>() {
        @Override
        public GMHistoryBrowseDeleteResult createFromParcel(final Parcel in) {
            return new GMHistoryBrowseDeleteResult(in);
        }

        @Override
        public GMHistoryBrowseDeleteResult[] newArray(final int size) {
            return new GMHistoryBrowseDeleteResult[size];
        }
    };


    public GMHistoryBrowseDeleteResult() {
    }

    public GMHistoryBrowseDeleteResult(final Parcel in) {
        // Entries are fetched by key, not by position, so the order of the puts in writeToParcel
        // need not match the order of the gets here.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        // A missing status falls back to 0 and a missing message reads as null.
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
                result = true;
            } else if(obj instanceof GMHistoryBrowseDeleteResult) {
                final GMHistoryBrowseDeleteResult otherModel = (GMHistoryBrowseDeleteResult)obj;

                // Two models are equal when Gson gives both the same JSON form
                final Gson gson = new Gson();
                final String objStr = gson.toJsonTree(this).toString();
                final String modelStr = gson.toJsonTree(otherModel, GMHistoryBrowseDeleteResult.class).toString();
                result = objStr.equals(modelStr);
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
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
