package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Represents a campaign and any additional data associated with the inclusion
 * of the selected product in the campaign.
 * 
 */
public class GMTypeCampaign implements Parcelable {
	
	/**
	 * These keys serve as both JSON names and Bundle keys.
	 */
	private static final String KEY_CAMPAIGN_ID = "campaignId";
	private static final String KEY_COUPON_CODES = "couponCodes";

	/**
	 * Campaign Id.
	 */
	@SerializedName(value = KEY_CAMPAIGN_ID)
	private String campaignId;

	/**
	 * List of coupon (promo) codes for the campaign.
	 */
	@SerializedName(value = KEY_COUPON_CODES)
	private String[] couponCodes;
	
    /**
     * Parcelable constructor
     */
    public GMTypeCampaign(Parcel parcel) {
        
        //retrieve the bundle from the parcel
        Bundle data = parcel.readBundle(getClass().getClassLoader());
        
        //extract and set the values from the bundle
        this.campaignId = data.getString(KEY_CAMPAIGN_ID);
        // A null couponCodes array is stored as null and reads back as null, not as an empty
        // array.
        this.couponCodes = data.getStringArray(KEY_COUPON_CODES);        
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
			else if(obj instanceof GMTypeCampaign) {
				GMTypeCampaign compareTo = (GMTypeCampaign)obj;
				
				// Equality compares Gson JSON text, so coupon codes must match in content and in
				// order.
				Gson gson = new Gson();
				String original = gson.toJson(this).toString();
				String compare = gson.toJson(compareTo).toString();
				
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

		data.putString(KEY_CAMPAIGN_ID, campaignId);
		data.putStringArray(KEY_COUPON_CODES, couponCodes);
		
        dest.writeBundle(data);        
	}

	/**
	 * Parcelable Creator
	 */
	public static final Parcelable.Creator<GMTypeCampaign> CREATOR = new Parcelable.Creator<GMTypeCampaign>() {
		
		@Override
		public GMTypeCampaign createFromParcel(Parcel parcel) {
			// No no-arg constructor is declared, so the Parcel constructor is the only public one.
			return new GMTypeCampaign(parcel);
		}

		@Override
		public GMTypeCampaign[] newArray(int size) {
			return new GMTypeCampaign[size];
		}
	};
}
