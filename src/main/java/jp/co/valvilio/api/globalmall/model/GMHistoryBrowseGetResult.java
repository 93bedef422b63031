/*
 * Carries a status, message, enable flag, update time and a nested list of strings named bh, read
 * from JSON by Gson and moved between components as a Parcelable in one Bundle. The bh lists pass
 * through ModelUtils into and out of a nested Bundle, while the transient data list takes no part
 * in parceling, equality or hashing.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMHistoryBrowseGetResult implements Parcelable {

    private static final String KEY_STATUS="status";
    private static final String KEY_MESSAGE="message";
    private static final String KEY_ENABLE="enable";
    private static final String KEY_UPDATE_TIME="updateTime";
    private static final String KEY_BH="bh";
    private static final String KEY_BROWSE_DATA="browseData";

    @SerializedName(KEY_STATUS)
    private int status;

    @SerializedName(KEY_MESSAGE)
    private String message;

    @SerializedName(KEY_ENABLE)
    private boolean enable;

    @SerializedName(KEY_UPDATE_TIME)
    private String updateTime;

    @SerializedName(KEY_BH)
    private ArrayList<ArrayList<String>> bh;

    /**
     * Gson skips transient fields under its default settings, and writeToParcel never stores this
     * list, so an instance rebuilt from a Parcel has it null.
     */
    @SerializedName(KEY_BROWSE_DATA)
    private transient ArrayList<GMBrowseData> data;

    public static final Creator<GMHistoryBrowseGetResult> CREATOR = new Creator<GMHistoryBrowseGetResult>() {
        @Override
        public GMHistoryBrowseGetResult createFromParcel(final Parcel in) {
            return new GMHistoryBrowseGetResult(in);
        }

        @Override
        public GMHistoryBrowseGetResult[] newArray(final int size) {
            return new GMHistoryBrowseGetResult[size];
        }
    };


    public GMHistoryBrowseGetResult() {
    }

    public GMHistoryBrowseGetResult(final Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        // Missing entries fall back to 0 for status, false for enable and null for the strings.
        status = bundle.getInt(KEY_STATUS, 0);
        message = bundle.getString(KEY_MESSAGE);
        enable = bundle.getBoolean(KEY_ENABLE);
        updateTime = bundle.getString(KEY_UPDATE_TIME);
        // bh sits under its own key as a nested Bundle; ModelUtils.fromBundle must read back the
        // layout that ModelUtils.toBundle writes in writeToParcel, so the two change together.
        bh = ModelUtils.fromBundle(bundle.getBundle(KEY_BH));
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
            } else if(obj instanceof GMHistoryBrowseGetResult) {
                final GMHistoryBrowseGetResult otherModel = (GMHistoryBrowseGetResult)obj;

                // Two models are equal when Gson gives both the same JSON form
                final Gson gson = new Gson();
                final String objStr = gson.toJsonTree(this).toString();
                final String modelStr = gson.toJsonTree(otherModel, GMHistoryBrowseGetResult.class).toString();
                result = objStr.equals(modelStr);
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Uses the same Gson string as equals, so equal models share a hash code.
        return new Gson().toJsonTree(this).toString().hashCode();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Each field goes under its JSON key, matching the gets in the Parcel constructor.
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATUS, status);
        bundle.putString(KEY_MESSAGE, message);
        bundle.putBoolean(KEY_ENABLE, enable);
        bundle.putString(KEY_UPDATE_TIME, updateTime);
        bundle.putBundle(KEY_BH, ModelUtils.toBundle(bh));

        dest.writeBundle(bundle);
    }
}
