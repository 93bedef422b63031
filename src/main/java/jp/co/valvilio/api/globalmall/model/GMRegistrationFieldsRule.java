/*
 * Holds registration field rules for date of birth and gender as maps from String to Integer,
 * filled by Gson from the "pr_dob" and "pr_gender" properties. Both maps travel through a Parcel
 * as Serializable values inside one Bundle, and the Parcel constructor casts them back to maps.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class GMRegistrationFieldsRule implements Parcelable {
    
    private static final String KEY_PR_DOB = "pr_dob";
    private static final String KEY_PR_GENDER = "pr_gender";
    
    private static final String KEY_REQUIRED = "required";
    
    @SerializedName(value=KEY_PR_DOB)
    private Map<String, Integer> dob;
    @SerializedName(value=KEY_PR_GENDER)
    private Map<String, Integer> gender;
    
    /**
     * Default constructor.
     */
    public GMRegistrationFieldsRule() {
        
    }
    
    /**
     * Internal constructor. Should not be used manually.
     * 
     * @param in Parcelable from which to read the object.
     */
    @SuppressWarnings("unchecked")
    public GMRegistrationFieldsRule(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // The casts are unchecked: the stored value is treated as Map<String, Integer> without its
        // entries being checked, and a missing key leaves the field null.
        dob = (Map<String, Integer>) bundle.getSerializable(KEY_PR_DOB);
        gender = (Map<String, Integer>) bundle.getSerializable(KEY_PR_GENDER);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        // The cast to Serializable requires the map instances held here to implement Serializable;
        // a map that does not makes this line throw ClassCastException.
        bundle.putSerializable(KEY_PR_DOB, (Serializable) dob);
        bundle.putSerializable(KEY_PR_GENDER, (Serializable) gender);
        out.writeBundle(bundle);
    }

    /**
     * Factory for generating Parcelables
     */
    public static final Creator<GMRegistrationFieldsRule> CREATOR = new Creator<GMRegistrationFieldsRule>() {

        public GMRegistrationFieldsRule parseParcel(Parcel in) {
            return new GMRegistrationFieldsRule(in);
        }

        public GMRegistrationFieldsRule[] createArray(int size) {
            return new GMRegistrationFieldsRule[size];
        }

        @Override
        public GMRegistrationFieldsRule createFromParcel(Parcel in) {
            // Delegates to parseParcel, which builds the object through the Parcel constructor.
            return parseParcel(in);
        }

        @Override
        public GMRegistrationFieldsRule[] newArray(int size) {
            return createArray(size);
        }

    };

}
