/*
 * Describes one store with codes, names, a postal address, coordinates, opening and closing times,
 * a distance and a note. Gson reads it from JSON, and it is passed between components as one
 * Bundle. All 18 fields are final: 17 are strings and only the distance is an int. The no-argument
 * constructor sets empty strings and zero, while the Parcel constructor restores each value from
 * the key written by writeToParcel. Several Bundle keys spell out what the JSON abbreviates, for
 * example "cvsCode" in JSON becomes "convenienceStoreCode" in the Bundle, so the put and get calls
 * must be edited as a pair.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Store information
 *
 */
public class BookStore implements Parcelable {

	@SerializedName("cvsIndex")
	private final String mConvenienceStoreIndex;
	
	@SerializedName("cvsCode")
	private final String mConvenienceStoreCode;
	
	@SerializedName("cvsName")
	private final String mConvenienceStoreName;

	@SerializedName("storeGenreCode")
	private final String mStoreGenreCode;
	
	@SerializedName("storeCode")
	private final String mStoreCode;
	
	@SerializedName("storeName")
	private final String mStoreName;
	
	@SerializedName("postalCode")
	private final String mPostalCode;
	
	@SerializedName("state")
	private final String mState;
	
	@SerializedName("cityStreet")
	private final String mCityStreet;
	
	@SerializedName("distance")
	private final int mDistance;
	
	/**
	 * Latitude and longitude are kept as strings, so any numeric use requires parsing them first.
	 */
	@SerializedName("latitude")
	private final String mLatitude;
	
	@SerializedName("longitude")
	private final String mLongitude;
	
	@SerializedName("areaCode")
	private final String mAreaCode;
	
	@SerializedName("depotCode")
	private final String mDepotCode;
	
	@SerializedName("openingTime")
	private final String mOpeningTime;
	
	@SerializedName("closingTime")
	private final String mClosingTime;
	
	/**
	 * Gson fills this from "withinSphere", but the Bundle stores it under
	 * "distanceFromCardinalPoint"; only the Bundle key must match between the two parcel methods.
	 */
	@SerializedName("withinSphere")
	private final String mDistanceFromCardinalPoint;
	
	@SerializedName("note")
	private final String mNote;
	
	/**
	 * Gives every string an empty value and the distance 0, so an instance built here has no null
	 * fields.
	 */
	public BookStore() {
		mConvenienceStoreIndex = "";
		mConvenienceStoreCode = "";
		mConvenienceStoreName ="";
		mStoreGenreCode = "";
		mStoreCode = "";
		mStoreName = "";
		mPostalCode = "";
		mState = "";
		mCityStreet = "";
		mDistance = 0;
		mLatitude = "";
		mLongitude = "";
		mAreaCode = "";
		mDepotCode = "";
		mOpeningTime = "";
		mClosingTime = "";
		mDistanceFromCardinalPoint = "";
		mNote = "";
	}
	
	public BookStore(Parcel in) {
		// Reading with this class's loader lets the Bundle be unmarshalled; each getString yields
		// null for an absent key.
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		
		mConvenienceStoreIndex = bundle.getString("convenienceStoreIndex");
		mConvenienceStoreCode = bundle.getString("convenienceStoreCode");
		mConvenienceStoreName = bundle.getString("convenienceStoreName");
		
		mStoreGenreCode = bundle.getString("storeGenreCode");
		mStoreCode = bundle.getString("storeCode");
		mStoreName = bundle.getString("storeName");
		
		mPostalCode = bundle.getString("postalCode");
		mState = bundle.getString("state");
		mCityStreet = bundle.getString("cityStreet");
		// The explicit default 0 matches the Bundle's own int default, so a missing distance
		// becomes 0 while a missing string field becomes null.
		mDistance = bundle.getInt("distance", 0);
		mLatitude = bundle.getString("latitude");
		mLongitude = bundle.getString("longitude");
		
		mAreaCode = bundle.getString("areaCode");
		mDepotCode = bundle.getString("depotCode");
		mOpeningTime = bundle.getString("openingTime");
		mClosingTime = bundle.getString("closingTime");
		mDistanceFromCardinalPoint = bundle.getString("distanceFromCardinalPoint");
		mNote = bundle.getString("note");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The puts are grouped for readability only; entries are found by key, so their order does
		// not have to match the constructor's reads.
		Bundle bundle = new Bundle();
		
		bundle.putString("convenienceStoreIndex", mConvenienceStoreIndex);
		bundle.putString("convenienceStoreCode", mConvenienceStoreCode);
		bundle.putString("convenienceStoreName", mConvenienceStoreName);

		bundle.putString("storeGenreCode", mStoreGenreCode);
		bundle.putString("storeCode", mStoreCode);
		bundle.putString("storeName", mStoreName);
		
		bundle.putString("postalCode", mPostalCode);
		bundle.putString("state", mState);
		bundle.putString("cityStreet", mCityStreet);
		bundle.putInt("distance", mDistance);
		bundle.putString("latitude", mLatitude);
		bundle.putString("longitude", mLongitude);
		
		bundle.putString("areaCode", mAreaCode);
		bundle.putString("depotCode", mDepotCode);
		bundle.putString("openingTime", mOpeningTime);
		bundle.putString("closingTime", mClosingTime);
		bundle.putString("distanceFromCardinalPoint", mDistanceFromCardinalPoint);
		bundle.putString("note", mNote);

		dest.writeBundle(bundle);
	}

	/**
	 * Android finds this field by the name CREATOR; createFromParcel delegates to the Parcel
	 * constructor, and newArray returns an array of nulls.
	 */
	public static final Parcelable.Creator<BookStore> CREATOR = new Parcelable.Creator<BookStore>() {
		public BookStore createFromParcel(Parcel in) {
			return new BookStore(in);
		}

		public BookStore[] newArray(int size) {
			return new BookStore[size];
		}
	};
}
