package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Holds a list of slides for a carousel.
 */
public class GMSlideShowBanner implements Parcelable {
	
	/**
	 * The JSON name is "banners" while the field is slideBannerList. The same key is used in the
	 * Bundle.
	 */
	private static final String KEY_BANNERS = "banners";

	/**
	 * The list of slides to be displayed in the slide carousel.
	 */
	@SerializedName(value = KEY_BANNERS)
	private ArrayList<GMSlideBanner> slideBannerList;

	/**
	 * Default constructor
	 */
	public GMSlideShowBanner() {
		// do nothing
	}
	
	/**
	 * Parcelable Constructor (for creating instances from Parcelable objects)
	 * @param parcel
	 *          parcelable object
	 */
	public GMSlideShowBanner(Parcel parcel) {
	    
	    //retrieve the bundle from the parcel
		Bundle data = parcel.readBundle(getClass().getClassLoader());
		
		//extract and set the values from the bundle
	    this.slideBannerList = data.getParcelableArrayList(KEY_BANNERS);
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
		// The list is written as a Parcelable ArrayList. The Parcel constructor passes this
		// class's loader so each GMSlideBanner can be rebuilt, and a null list reads back as null.
		Bundle data = new Bundle();

		// Add the values to the bundle
	    data.putParcelableArrayList(KEY_BANNERS, this.slideBannerList);

		dest.writeBundle(data);
	}

	/**
	 * Parcelable Creator...for creating instances of Parcelable objects from a parcel.
	 */
	public static final Parcelable.Creator<GMSlideShowBanner> CREATOR = new Parcelable.Creator<GMSlideShowBanner>() {

		/**
		 * Creates an instance from a Parcel initialization
		 * @param parcel The Parcel to create the object from
		 * @return The created object
		 */
		@Override
		public GMSlideShowBanner createFromParcel(Parcel parcel) {
            // Each nested banner in the list is rebuilt through GMSlideBanner.CREATOR.
            return new GMSlideShowBanner(parcel);
		}

		/**
		 * Create a new array of this object.
		 * @param size Size of the array
		 * @return Array of objects
		 */
		@Override
        public GMSlideShowBanner[] newArray(int size) {
            return new GMSlideShowBanner[size];
		}
	};
}
