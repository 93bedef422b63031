/*
 * Carries the boolean outcome of a member update, which Gson maps from the "result" key and which
 * is parcelled as a one-entry Bundle. Equality and hashing rest on that one flag.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * @class GMUserMemberUpdateResult
 * <p/>
 * Mimic the "member/update" result.
 */
public class GMUserMemberUpdateResult implements Parcelable {

    private final static String KEY_RESULT = "result";
    private final static String KEY_SECURITY_PARAMETERS = "security_parameters";

    @SerializedName(KEY_RESULT)
    private boolean result;

    public GMUserMemberUpdateResult() {
        // default constructor
    }

    public GMUserMemberUpdateResult(Parcel in) {
        // A Bundle without the result entry yields false, which looks the same as a stored false.
        Bundle input = in.readBundle(getClass().getClassLoader());
        result = input.getBoolean(KEY_RESULT);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (o == null) {
            equal = false;
        } else if (o == this) {
            equal = true;
        } else if (!(o instanceof GMUserMemberUpdateResult)) {
            equal = false;
        } else {
            GMUserMemberUpdateResult other = (GMUserMemberUpdateResult) o;
            // Both values are primitives, so neither side can be null here.
            equal &= ModelUtils.equalsNullSafe(this.result, other.result);
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the hash depends only on the
        // flag.
        return Boolean.valueOf(result).hashCode();
    }

    public static final Creator<GMUserMemberUpdateResult> CREATOR = new Creator<GMUserMemberUpdateResult>() {
        @Override
        public GMUserMemberUpdateResult createFromParcel(Parcel parcel) {
            return new GMUserMemberUpdateResult(parcel);
        }

        @Override
        public GMUserMemberUpdateResult[] newArray(int size) {
            return new GMUserMemberUpdateResult[size];
        }
    };


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle output = new Bundle();
        // This write uses putBoolean so that the constructor's getBoolean finds the flag under the
        // same key.
        output.putBoolean(KEY_RESULT, result);
        parcel.writeBundle(output);
    }
}
