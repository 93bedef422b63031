package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Class to represent a time zone.
 * 
 */
public class GMTimeZone implements Parcelable {

	/**
	 * These keys serve as both JSON names and Bundle keys. The field serializedTimeZone is stored
	 * under "timeZoneSerializedValue".
	 */
	private static final String NAME = "name";
	private static final String TIME_ZONE_ID = "timeZoneId";
	private static final String OFFSET = "offset";
	private static final String DAYLIGHT_SAVING_TIME = "daylightSavingTime";
	private static final String TIME_ZONE_SERIALIZED_VALUE = "timeZoneSerializedValue";


	/**
	 * Name of the time zone in use, for example "JST" for Japan Standard Time.
	 */
	@SerializedName(value = NAME)
	private String name;

	/**
	 * ZoneId that is used to lookup the Mall's time zone.
	 */
	@SerializedName(value = TIME_ZONE_ID)
	private String timeZoneId;

	/**
	 * Default offset from UTC, for example, +08:30
	 */
	@SerializedName(value = OFFSET)
	private String offset;

	/**
	 * DaylightSavings related information of the time zone
	 */
	@SerializedName(value = DAYLIGHT_SAVING_TIME)
	private GMDaylightSavingTime daylightSavingTime;

	/**
	 * Serialized representation of the time zone object
	 */
	@SerializedName(value = TIME_ZONE_SERIALIZED_VALUE)
	private String serializedTimeZone;

	/**
	 * Default constructor
	 */
	public GMTimeZone() {
	}

	/**
	 * Parcelable constructor
	 * 
	 * @param in
	 *            Parcelable object
	 */
	public GMTimeZone(Parcel in) {
		Bundle data = in.readBundle(getClass().getClassLoader());

		this.name = data.getString(NAME);
		this.timeZoneId = data.getString(TIME_ZONE_ID);
		this.offset = data.getString(OFFSET);
		// The nested GMDaylightSavingTime relies on the class loader passed to readBundle above to
		// be rebuilt.
		this.daylightSavingTime = data.getParcelable(DAYLIGHT_SAVING_TIME);
		this.serializedTimeZone = data.getString(TIME_ZONE_SERIALIZED_VALUE);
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

		if (obj != null) {
			if (obj == this) {
				equal = true;
			} else if (obj instanceof GMTimeZone) {

				GMTimeZone compareTo = (GMTimeZone) obj;

				// Equality is by Gson JSON text, so the nested daylightSavingTime is compared by
				// its serialized fields, not by its own equals.
				Gson gson = new Gson();
				String original = gson.toJson(this).toString();
				String compare = gson.toJson(compareTo, GMTimeZone.class).toString();
				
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

		// Every field is stored by key, so the order of puts here need not match the reads in the
		// Parcel constructor.
		data.putString(NAME, name);
		data.putString(TIME_ZONE_ID, timeZoneId);
		data.putString(OFFSET, offset);
		data.putParcelable(DAYLIGHT_SAVING_TIME, daylightSavingTime);
		data.putString(TIME_ZONE_SERIALIZED_VALUE, serializedTimeZone);

		dest.writeBundle(data);
	}

	/**
	 * Parcelable Creator
	 */
	public static final Parcelable.Creator<GMTimeZone> CREATOR = new Parcelable.Creator<GMTimeZone>() {

		@Override
		public GMTimeZone createFromParcel(Parcel in) {
			return new GMTimeZone(in);
		}

		@Override
		public GMTimeZone[] newArray(int size) {
			return new GMTimeZone[size];
		}
	};
}
