package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Holds a list of frames as well as the desired height of the assembled
 * carousel
 * 
 */
public class GMSlideBanner implements Parcelable {
	

	/**
	 * These keys serve as both JSON names and Bundle keys.
	 */
	private static final String KEY_FRAMES = "frames";
	private static final String KEY_HEIGHT = "height";


	/**
	 * The frames of the carousel
	 */
	@SerializedName(value = KEY_FRAMES)
	private ArrayList<GMFrame> frames;

	/**
	 * The desired height of the carousel.
	 */
	
	@SerializedName(value = KEY_HEIGHT)
	private int height;

    /**
     * Parcelable constructor
     */
    private GMSlideBanner(Parcel parcel) {
        // retrieve the bundle from the parcel
        Bundle data = parcel.readBundle(getClass().getClassLoader());

        // extract and set the values from the bundle
        this.frames = data.getParcelableArrayList(KEY_FRAMES);
        // getInt returns 0 when the key is absent, so a missing height reads back as 0.
        this.height = data.getInt(KEY_HEIGHT);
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
		// Frames are written as a Parcelable ArrayList, so each GMFrame is rebuilt through its own
		// CREATOR. That needs the class loader passed to readBundle.
		Bundle data = new Bundle();

		// Add the values to the bundle
		data.putParcelableArrayList(KEY_FRAMES, this.frames);
		data.putInt(KEY_HEIGHT, this.height);

		dest.writeBundle(data);
	}

	/**
     * Parcelable Creator...for creating instances of Parcelable objects from a parcel.
	 */
    public static final Parcelable.Creator<GMSlideBanner> CREATOR = new Parcelable.Creator<GMSlideBanner>() {

		/**
		 * Creates an instance from a Parcel initialization
		 * @param parcel The Parcel to create the object from
		 * @return The created object
		 */
		@Override
		public GMSlideBanner createFromParcel(Parcel parcel) {
            // The Parcel constructor is private, so this CREATOR is the only way to build an
            // instance from a parcel.
            return new GMSlideBanner(parcel);
		}

		/**
		 * Create a new array of this object.
		 * @param size Size of the array
		 * @return Array of objects
		 */
		@Override
        public GMSlideBanner[] newArray(int size) {
            return new GMSlideBanner[size];
		}
	};
}
