/*
 * Describes, for each of six shipping address parts, whether it is required, not required or
 * optional, read by Gson from the "is...Required" properties as Constraint values. Each Constraint
 * travels through a Parcel as a Serializable inside one Bundle. Equality and hashing both work on
 * the Gson JSON text of the whole object, so two instances are equal when their JSON strings
 * match, and equal instances share a hash code.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Required shipping address fields model
 */
public class GMRequiredShippingAddressFields implements Parcelable {
    
    private static final String COUNTRYCODE = "isCountryCodeRequired";
    private static final String POSTALCODE = "isPostalCodeRequired";
    private static final String STATECODE = "isStateCodeRequired";
    private static final String CITYCODE = "isCityCodeRequired";
    private static final String STREETADDRESS = "isStreetAddressRequired";
    private static final String TELEPHONE = "isTelephoneRequired";
    
    /**
     * Gson reads and writes each value by its constant name, such as "OPTIONAL", because the
     * constants carry no SerializedName.
     */
    public static enum Constraint {NOT_REQUIRED, REQUIRED, OPTIONAL};
    
    @SerializedName(value=COUNTRYCODE)
    private Constraint countryCodeRequired;
    @SerializedName(value=POSTALCODE)
    private Constraint postalCodeRequired;
    @SerializedName(value=STATECODE)
    private Constraint stateCodeRequired;
    @SerializedName(value=CITYCODE)
    private Constraint cityCodeRequired;
    @SerializedName(value=STREETADDRESS)
    private Constraint streetAddressRequired;
    @SerializedName(value=TELEPHONE)
    private Constraint telephoneRequired;
    
    /**
     * Internal constructor. Should not be used manually.
     * 
     * @param in Parcelable from which to read the object.
     */
    public GMRequiredShippingAddressFields(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // Enums are Serializable, so each constraint is recovered by casting the stored value; an
        // absent key leaves that field null.
        countryCodeRequired = (Constraint) bundle.getSerializable(COUNTRYCODE );
        postalCodeRequired = (Constraint) bundle.getSerializable(POSTALCODE );
        stateCodeRequired = (Constraint) bundle.getSerializable(STATECODE );
        cityCodeRequired = (Constraint) bundle.getSerializable(CITYCODE );
        streetAddressRequired = (Constraint) bundle.getSerializable(STREETADDRESS );
        telephoneRequired = (Constraint) bundle.getSerializable(TELEPHONE);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof GMRequiredShippingAddressFields)) {
            return false;
        }
        GMRequiredShippingAddressFields obj = (GMRequiredShippingAddressFields) o;
        // Gson serializes both sides with the same class, so the fields appear in the same order
        // and the strings line up field by field. Gson leaves out null fields by default, so two
        // null constraints compare equal, while null against REQUIRED does not.
        Gson gson = new Gson();
        return gson.toJson(this).toString().equals(gson.toJson(obj, GMRequiredShippingAddressFields.class).toString());
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON text that equals compares, which keeps hashCode consistent with
        // equals.
        return new Gson().toJson(this).hashCode();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(COUNTRYCODE, countryCodeRequired);
        bundle.putSerializable(POSTALCODE, postalCodeRequired);
        bundle.putSerializable(STATECODE, stateCodeRequired);
        bundle.putSerializable(CITYCODE, cityCodeRequired);
        bundle.putSerializable(STREETADDRESS, streetAddressRequired);
        bundle.putSerializable(TELEPHONE, telephoneRequired);
        out.writeBundle(bundle);
    }

    /**
     * Factory for generating Parcelables
     */
    public static final Creator<GMRequiredShippingAddressFields> CREATOR = new Creator<GMRequiredShippingAddressFields>() {

        public GMRequiredShippingAddressFields parseParcel(Parcel in) {
            return new GMRequiredShippingAddressFields(in);
        }

        public GMRequiredShippingAddressFields[] createArray(int size) {
            return new GMRequiredShippingAddressFields[size];
        }

        @Override
        public GMRequiredShippingAddressFields createFromParcel(Parcel in) {
            // Delegates to parseParcel, which runs the Parcel constructor.
            return parseParcel(in);
        }

        @Override
        public GMRequiredShippingAddressFields[] newArray(int size) {
            return createArray(size);
        }

    };

}
