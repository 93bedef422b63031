package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * This object holds the status of the shop as well as the time it was last
 * modified.
 * 
 */
public class GMStatus implements Parcelable {
	
	/**
	 * These keys serve as both JSON names and Bundle keys.
	 */
	private static final String KEY_STATUS_ID = "statusId";
	private static final String KEY_NAME = "name";
	private static final String KEY_LAST_MODIFIED_TIME = "lastModifiedTime";	

    /**
     * Represents the shop status
     */
    public static enum ShopStatus {
    	/**
    	 * These strings are the JSON forms. The parcel form uses the constant name instead, for
    	 * example SUSPENDED_BY_MERCHANT rather than "Suspended (by Merchant)".
    	 */
    	@SerializedName(value = "Setup")
        SETUP,
    	
        @SerializedName(value = "Staging")
        STAGING,
    	
        @SerializedName(value = "Live")
        LIVE,
    	
        @SerializedName(value = "Suspended (by Merchant)")
        SUSPENDED_BY_MERCHANT,
    	
        @SerializedName(value = "Suspended (by Rakuten)")
        SUSPENDED_BY_RAKUTEN,
    	
        @SerializedName(value = "Closed")
        CLOSED,
        
        @SerializedName(value = "Deleted")
        DELETED;
        
        /**
         * Every constant appears in values(), so this returns true for any non-null argument and
         * false only for null.
         */
        public static boolean isValidShopStatus(ShopStatus statusName) {
        	if(statusName != null) {
        		for(ShopStatus validStatusName : ShopStatus.values()) {
        			if(validStatusName == statusName) {
        				return true;
        			}
        		}
        	} 
        	return false;
        }
    }

	/**
	 * The key for this different status is being tracked on.
	 */
	@SerializedName(value = KEY_STATUS_ID)
	private String statusId;

	/**
	 * The name of the status.
	 */
	@SerializedName(value = KEY_NAME)
	private ShopStatus statusName;

	/**
	 * The last time this shop was modified.
	 */
	@SerializedName(value = KEY_LAST_MODIFIED_TIME)
	private String lastModifiedTime;

	/**
	 * Default constructor
	 */
	public GMStatus() {
		// do nothing
	}

	/**
	 * Parcelable constructor
	 * 
	 * @param in
	 *            Parcelable object
	 */
	public GMStatus(Parcel in) {
		Bundle data = in.readBundle(getClass().getClassLoader());

		this.statusId = data.getString(KEY_STATUS_ID);		
		// the name is only written when set
		String name = data.getString(KEY_NAME);
		// valueOf needs the constant name written by writeToParcel, not the JSON form. An unknown
		// name throws IllegalArgumentException.
		this.statusName = name != null ? ShopStatus.valueOf(name) : null;
		this.lastModifiedTime = data.getString(KEY_LAST_MODIFIED_TIME);		
	}
	
	/**
     * Getter for lastModifiedTime.
     * @return String containing lastModifiedTime
     */
    public String getLastModifiedTime() {
        return lastModifiedTime;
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
			}
			else if(obj instanceof GMStatus) {
			
				GMStatus compareTo = (GMStatus)obj;
				
				// The objects are equal only when statusId, statusName and lastModifiedTime all
				// match.
				equal = ModelUtils.equalsNullSafe(this.statusId, compareTo.statusId);
				equal &= ModelUtils.equalsNullSafe(this.statusName, compareTo.statusName);
				equal &= ModelUtils.equalsNullSafe(this.lastModifiedTime, compareTo.getLastModifiedTime());
			}
		}
		return equal;
	}	

	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[] {statusId, statusName, lastModifiedTime});
	}
	
	/**
	 * Implemented from Parcelable
	 */
	public void writeToParcel(Parcel dest, int flags) {
		Bundle data = new Bundle();

		data.putString(KEY_STATUS_ID, statusId);		
		
		// The name is left out when null, since name() cannot be called on null. The reader then
		// gets null for the missing key.
		if(statusName != null){
			data.putString(KEY_NAME, statusName.name());
		}
		
		data.putString(KEY_LAST_MODIFIED_TIME, lastModifiedTime);
		
		dest.writeBundle(data);
	}

	/**
	 * Parcelable Creator
	 */
	public static final Parcelable.Creator<GMStatus> CREATOR = new Parcelable.Creator<GMStatus>() {		
		public GMStatus createFromParcel(Parcel parcel) {
			return new GMStatus(parcel);
		}		
		public GMStatus[] newArray(int size) {
			return new GMStatus[size];
		}
	};
}
