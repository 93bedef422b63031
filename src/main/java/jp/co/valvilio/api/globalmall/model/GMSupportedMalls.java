package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Holds the supported malls for an app together with the revision of the
 * response.
 * 
 */
public class GMSupportedMalls implements Parcelable {
	
	/**
	 * These constants name the JSON fields and also serve as Bundle keys.
	 */
	private static final String REVISION = "revision";
	private static final String APP = "app";
	private static final String MALLS = "malls";

	/**
	 * Container of GMMall object.
	 */
	@SerializedName(value = MALLS)
	private GMMall[] malls;

	/**
	 * Application ID.
	 */
	@SerializedName(value = APP)
	private String app;

	/**
	 * Revision number of API response.
	 */
	@SerializedName(value = REVISION)
	private String revisionNo;

	/**
	 * Default constructor
	 */
	public GMSupportedMalls() {
	}

	/**
	 * Parcelable Constructor (for creating instances from Parcelable objects)
	 * 
	 * @param in
	 *            parcelable object
	 */
	public GMSupportedMalls(Parcel in) {

		// retrieve the bundle from the parcel
		Bundle data = in.readBundle(getClass().getClassLoader());

		// extract and set the values from the bundle
		this.app = data.getString(APP);
		this.revisionNo = data.getString(REVISION);
		// getParcelableArray returns a Parcelable[], which cannot be cast to GMMall[], so the
		// elements are carried over into a typed array through ModelUtils.
		this.malls = ModelUtils.copyParcelableArray(GMMall.class,
				data.getParcelableArray(MALLS));
	}

	/**
	 * Implemented from Parcelable
	 */
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object obj) {
		boolean equal = false;
		if(obj != null) {
			if(obj == this) {			
				equal = true;				
			} else if(obj instanceof GMSupportedMalls) {
			
				GMSupportedMalls compareTo = (GMSupportedMalls)obj;
				
				// Equality compares the Gson JSON text of both objects, so malls must match in
				// content and in order. A new Gson is built on every call.
				Gson gson = new Gson();
				String original = gson.toJson(this).toString();
				String compare = gson.toJson(compareTo, GMSupportedMalls.class).toString();
				
				equal = original.equals(compare);
			}
		}
		return equal;
	}

	@Override
	public int hashCode() {
		return new Gson().toJson(this).hashCode();
	}
	

	/**
	 * Implemented from Parcelable
	 */
	public void writeToParcel(Parcel dest, int flags) {
		Bundle data = new Bundle();

		// Add the values to the bundle
		data.putString(APP, this.app);
		data.putString(REVISION, this.revisionNo);
		// Malls are written as a Parcelable array. The Parcel constructor passes this class's
		// loader so each GMMall can be rebuilt.
		data.putParcelableArray(MALLS, this.malls);

		dest.writeBundle(data);
	}

	/**
	 * Parcelable Creator...for creating instances of Parcelable objects from a
	 * parcel.
	 */
	public static final Parcelable.Creator<GMSupportedMalls> CREATOR = new Parcelable.Creator<GMSupportedMalls>() {

		/**
		 * Creates an instance from a Parcel initialization
		 * 
		 * @param parcel
		 *            The Parcel to create the object from
		 * @return The created object
		 */
		@Override
		public GMSupportedMalls createFromParcel(Parcel parcel) {
			return new GMSupportedMalls(parcel);
		}

		/**
		 * Create a new array of this object.
		 * 
		 * @param size
		 *            Size of the array
		 * @return Array of objects
		 */
		@Override
		public GMSupportedMalls[] newArray(int size) {
			return new GMSupportedMalls[size];
		}
	};
}
