/*
 * Holds one boolean flag that Gson reads from the "result" JSON field, and carries it between
 * Android components inside a Bundle wrapped in a Parcel. The same key string names the JSON field
 * and the Bundle entry, so writeToParcel and the Parcel constructor must keep using that one key.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMCreateRegSystemResult implements Parcelable {

    private static final String KEY_RESULT = "result";
    private static final String KEY_SECURITY_PARAMETERS = "security_parameters";


    /** ==========Result parameter from response. ========== */
    @SerializedName(value = KEY_RESULT)
    private boolean result;


    public GMCreateRegSystemResult() {
    }

    /**
     * Rebuilds the flag from the Bundle that writeToParcel wrote; if the key is missing,
     * getBoolean returns false.
     */
    public GMCreateRegSystemResult(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        result = bundle.getBoolean(KEY_RESULT);
    }

    public static final Creator<GMCreateRegSystemResult> CREATOR = new Creator<GMCreateRegSystemResult>() {
        @Override
        public GMCreateRegSystemResult createFromParcel(Parcel in) {
            return new GMCreateRegSystemResult(in);
        }

        @Override
        public GMCreateRegSystemResult[] newArray(int size) {
            return new GMCreateRegSystemResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        if (o == this) {
            return true;
        }

        if (! (o instanceof GMCreateRegSystemResult)) {
            return false;
        }

        GMCreateRegSystemResult rhs = (GMCreateRegSystemResult) o;

        // Both operands are autoboxed from primitive booleans, so neither can be null here.
        return ModelUtils.equalsNullSafe(result, rhs.result);
    }

    @Override
    public int hashCode() {
        // Agrees with equals because equal flags always give the same hash: 1 for true and 0 for
        // false.
        return result ? 1 : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_RESULT, result);
        dest.writeBundle(bundle);

    }
}
