package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The age verification data, used when the shopper restriction state is 'REQUIRES_VERIFICATION'.
 */
public class GMShopperRestrictionVerification implements Parcelable {
	
    /**
     * These keys are both JSON names and Bundle keys. The snake-case "error_message" must match
     * the JSON field exactly, or errorMessage stays null.
     */
    private static final String KEY_ERROR_MESSAGE = "error_message";
    private static final String KEY_OPERAND = "operand";
    private static final String KEY_OPERATOR = "operator";
    private static final String KEY_TARGET = "target";

    /**
     * Represents basic comparison operators.
     */
    public static enum Operator {
        /**
         * Gson maps the JSON string "GREATER_THAN_EQUAL" to this constant. Any other operator
         * string in a response deserializes to a null operator.
         */
        @SerializedName(value = "GREATER_THAN_EQUAL")
        GREATER_THAN_EQUAL
    }

	/**
	 * Error message.
	 */
    @SerializedName(value = KEY_ERROR_MESSAGE)
    private MultiLang errorMessage;
	
	/**
	 * The literal value to compare against the target when performing evaluation.
	 */
    @SerializedName(value = KEY_OPERAND)
    private String operand;
	
	/**
	 * The condition for the shopper restriction.
	 */
    @SerializedName(value = KEY_OPERATOR)
    private Operator operator;
	
	/**
	 * This will be compared against the operand to either succeed or fail the shopper restriction.
	 */
    @SerializedName(value = KEY_TARGET)
    private String target;
	
	/**
     * Parcelable Constructor (for creating instances from Parcelable objects)
     * @param parcel
     *          parcelable object
     */
	public GMShopperRestrictionVerification(Parcel parcel) {
        
        //retrieve the bundle from the parcel
		Bundle data = parcel.readBundle(GMShopperRestrictionVerification.class.getClassLoader());
		
		//extract and set the values from the bundle

        this.errorMessage = data.getParcelable(KEY_ERROR_MESSAGE);
        this.operand = data.getString(KEY_OPERAND);
        // This reads back the constant name written by writeToParcel. A missing name means the
        // operator was null when the object was parceled.
        this.operator = data.getString(KEY_OPERATOR) == null ? null : Operator.valueOf(data.getString(KEY_OPERATOR));
        this.target = data.getString(KEY_TARGET);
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
		Bundle data = new Bundle();

		// Add the values to the bundle

        data.putParcelable(KEY_ERROR_MESSAGE, this.errorMessage);
        data.putString(KEY_OPERAND, this.operand);
        // The enum is stored as its name() string and turned back with Operator.valueOf. A null
        // operator is stored as a null string.
        data.putString(KEY_OPERATOR, this.operator == null ? null : this.operator.name());
        data.putString(KEY_TARGET, this.target);
				
		dest.writeBundle(data);
	}	

	/**
	 * Parcelable Creator...for creating instances of Parcelable objects from a parcel.
	 */
	public static final Parcelable.Creator<GMShopperRestrictionVerification> CREATOR = new Parcelable.Creator<GMShopperRestrictionVerification>() {
		
		/**
		 * Creates an instance from a Parcel initialization
		 * @param parcel The Parcel to create the object from
		 * @return The created object
		 */
		@Override
		public GMShopperRestrictionVerification createFromParcel(Parcel parcel) {
			return new GMShopperRestrictionVerification(parcel);
		}

		/**
		 * Create a new array of this object.
		 * @param size Size of the array
		 * @return Array of objects
		 */
		@Override
		public GMShopperRestrictionVerification[] newArray(int size) {
			return new GMShopperRestrictionVerification[size];
		}
	};
}
