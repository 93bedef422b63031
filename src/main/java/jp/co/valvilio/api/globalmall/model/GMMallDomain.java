package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * MallDomain object
 */
public class GMMallDomain implements Parcelable {

    /**
     * Bundle keys for writeToParcel. The JSON names on the fields are separate literals, so
     * renaming a constant does not change the JSON.
     */
    private static final String DOMAIN = "domain";
    private static final String SECURE = "secure";
    private static final String OPTIONAL_LANGUAGE_CODES = "optionalLanguageCodes";
    /**
     * Android finds this factory by the field name CREATOR when unparcelling, so the name must
     * stay.
     */
    public static final Parcelable.Creator<GMMallDomain> CREATOR = new Parcelable.Creator<GMMallDomain>() {
        @Override
        public GMMallDomain createFromParcel(Parcel in) {
            return new GMMallDomain(in);
        }
        @Override
        public GMMallDomain[] newArray(int size) {
            return new GMMallDomain[size];
        }
    };

    @SerializedName("domain") private String domain;
    @SerializedName("secure") private String secure;
    @SerializedName("optionalLanguageCodes") private String[] optionalLanguageCodes;

    public GMMallDomain() {}

    /**
     * Constructor which accepts a Parcel and convert it to the object
     *
     * @param parcel Parcel data
     */
    public GMMallDomain(Parcel parcel){
        // The whole object travels as one Bundle. A key missing from it reads back as null.
        Bundle data = parcel.readBundle(getClass().getClassLoader());
        domain = data.getString(DOMAIN);
        secure = data.getString(SECURE);
        optionalLanguageCodes = data.getStringArray(OPTIONAL_LANGUAGE_CODES);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putString(DOMAIN, domain);
        data.putString(SECURE, secure);
        data.putStringArray(OPTIONAL_LANGUAGE_CODES, optionalLanguageCodes);
        dest.writeBundle(data);
    }

    /**
     * Compares this instance with the specified object.
     * The result is true if and only if the argument is not null and is a GMMallDomain Object, and each member value are the same as it.
     *
     * @param o the object being compared
     * @return true when the specified object and this instance are equal, otherwise false
     */
    @Override
    public boolean equals(Object o){
        boolean result = false;

        if(o != null){
            if(o == this){
                result = true;
            } else if(o instanceof GMMallDomain){
                GMMallDomain target = (GMMallDomain)o;
                // Equality compares the Gson JSON text of both objects, so array order counts.
                // Gson leaves null fields out, so a null field only matches another null.
                Gson gson = new Gson();
                JsonElement objectValue = gson.toJsonTree(this);
                JsonElement targetValue = gson.toJsonTree(target, GMMallDomain.class);
                result = (objectValue.toString().equals(targetValue.toString()));
            }
        }

        return result;
    }

    /**
     * Returns a hash code based on the same Gson JSON text that equals compares.
     *
     * @return the hash code of this instance
     */
    @Override
    public int hashCode(){
        return new Gson().toJsonTree(this, GMMallDomain.class).toString().hashCode();
    }
}
