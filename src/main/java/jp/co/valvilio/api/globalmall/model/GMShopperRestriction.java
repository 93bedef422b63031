package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A shopper restriction: its id, the message for the shopper and the
 * verification data.
 */
public class GMShopperRestriction implements Parcelable {
	
    /**
     * These keys serve both the JSON mapping and the Bundle written to the parcel, so the read and
     * write sides must use the same key.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_VERIFICATION = "verification";

    /**
     * The checkout restriction state.
     */
    public static enum CheckoutRestrictionState {
        /**
         * No field of this class holds this state. It only names the possible outcomes of a
         * restriction.
         */
        IS_RESTRICTED,
        IS_NOT_RESTRICTED,
        REQUIRES_VERIFICATION
    }
	
	/**
	 * The id of the shopper restriction.
	 */
    @SerializedName(value = KEY_ID)
    private String id;
	
	/**
	 * The message to be displayed to the shopper.
	 */
    @SerializedName(value = KEY_MESSAGE)
    private GMShopperRestrictionMessage message;
	
	/**
	 * The age verification data, used when the shopper restriction state is 'REQUIRES_VERIFICATION'.
	 */
    @SerializedName(value = KEY_VERIFICATION)
    private GMShopperRestrictionVerification verification;
    
    /**
     * Parcelable Constructor (for creating instances from Parcelable objects)
     * @param parcel
     *          parcelable object
     */
	public GMShopperRestriction(Parcel parcel) {
        
        //retrieve the bundle from the parcel
		Bundle data = parcel.readBundle(GMShopperRestriction.class.getClassLoader());
		
		//extract and set the values from the bundle

        this.id = data.getString(KEY_ID);
        // Message and verification travel as nested Parcelables in the Bundle, so both classes
        // must keep their CREATOR fields for this read to rebuild them.
        this.message = data.getParcelable(KEY_MESSAGE);
        this.verification = data.getParcelable(KEY_VERIFICATION);
    }
    
    /**
     * Implemented from Parcelable
     */
	@Override
	public int describeContents() {
		return 0;
	}
    
    /**
     * Implemented from Parcelable
     */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Because values are stored by key, fields can be reordered here without shifting the
		// others, as long as writer and reader agree on keys.
		Bundle data = new Bundle();

		// Add the values to the bundle

        data.putString(KEY_ID, this.id);
        data.putParcelable(KEY_MESSAGE, this.message);
        data.putParcelable(KEY_VERIFICATION, this.verification);
				
		dest.writeBundle(data);
	}	

	/**
	 * Parcelable Creator...for creating instances of Parcelable objects from a parcel.
	 */
	public static final Parcelable.Creator<GMShopperRestriction> CREATOR = new Parcelable.Creator<GMShopperRestriction>() {
		
		/**
		 * Creates an instance from a Parcel initialization
		 * @param parcel The Parcel to create the object from
		 * @return The created object
		 */
		@Override
		public GMShopperRestriction createFromParcel(Parcel parcel) {
			return new GMShopperRestriction(parcel);
		}

		/**
		 * Create a new array of this object.
		 * @param size Size of the array
		 * @return Array of objects
		 */
		@Override
		public GMShopperRestriction[] newArray(int size) {
			return new GMShopperRestriction[size];
		}
	};
}
