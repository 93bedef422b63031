package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Message holds the message strings that will be displayed to the shopper when verification is required.
 */
public class GMShopperRestrictionMessage implements Parcelable {
	
	/**
	 * These keys are used both as JSON names and as Bundle keys for the parcel form.
	 */
	private static final String KEY_BODY = "body";
	private static final String KEY_HEADING = "heading";

	/**
     * Heading of the message.
     */
	@SerializedName(value = KEY_HEADING)
	private MultiLang heading;

	/**
	 * The message body.
	 */
	@SerializedName(value = KEY_BODY)
	private MultiLang body;
	
	/**
	 * Parcelable Constructor (for creating instances from Parcelable objects)
	 * @param parcel
	 *          parcelable object
	 */
	public GMShopperRestrictionMessage(Parcel parcel) {
	    
	    //retrieve the bundle from the parcel
		Bundle data = parcel.readBundle(MultiLang.class.getClassLoader());
		
		//extract and set the values from the bundle
	    this.body = data.getParcelable(KEY_BODY);
	    // Reading in a different order from the declarations is harmless, since values are looked
	    // up by key. A missing key leaves the field null.
	    this.heading = data.getParcelable(KEY_HEADING);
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
		// Heading and body are nested MultiLang Parcelables, each stored under its own key, so
		// MultiLang must keep its CREATOR for them to come back.
		Bundle data = new Bundle();

		// Add the values to the bundle
	    data.putParcelable(KEY_BODY, this.body);
	    data.putParcelable(KEY_HEADING, this.heading);

		dest.writeBundle(data);
	}

	/**
	 * Parcelable Creator...for creating instances of Parcelable objects from a parcel.
	 */
	public static final Parcelable.Creator<GMShopperRestrictionMessage> CREATOR = new Parcelable.Creator<GMShopperRestrictionMessage>() {

		/**
		 * Creates an instance from a Parcel initialization
		 * @param parcel The Parcel to create the object from
		 * @return The created object
		 */
		@Override
		public GMShopperRestrictionMessage createFromParcel(Parcel parcel) {
			return new GMShopperRestrictionMessage(parcel);
		}

		/**
		 * Create a new array of this object.
		 * @param size Size of the array
		 * @return Array of objects
		 */
		@Override
		public GMShopperRestrictionMessage[] newArray(int size) {
			return new GMShopperRestrictionMessage[size];
		}
	};
}
