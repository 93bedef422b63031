package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Holds an arbitrary bit of information that the merchant wishes to display on
 * the shop page. The type of content is informed by the value in Type.
 * If the content is multi-lingual, then ContentMultiLang will contain it
 * instead of Content.
 * 
 */
public class GMShopSummary implements Parcelable {
	
	/**
	 * These keys are used twice: as JSON field names through SerializedName, and as Bundle keys in
	 * the parcel form. Renaming one changes both the API mapping and the parcel layout.
	 */
	private static final String KEY_TYPE = "type";
	private static final String KEY_CONTENT = "content";
	private static final String KEY_CONTENT_MULTILANG = "contentMultiLang";
	private static final String KEY_LOGO_IMAGE_URL = "logoImageUrl";
	private static final String KEY_LOGO_IMAGE_URL_MULTILANG = "logoImageUrlMultiLang";
	
	/**
	* The type of data in the "content" field.
	*/
	@SerializedName(value = KEY_TYPE)
	private String type;
	
	/**
	 * The data intended to be displayed.
	 */
	
	@SerializedName(value = KEY_CONTENT)
	private String content;

	/**
	 * The content in each language supported by this shop.
	 */
	@SerializedName(value = KEY_CONTENT_MULTILANG)
	private MultiLang contentMultiLang;

	/**
	 * The URL of logo image, when Type is LOGO_IMAGE.
	 */
	@SerializedName(value = KEY_LOGO_IMAGE_URL)
	private String logoImageUrl;

	/**
	 * The logo image data in each language supported by this shop, when Type is
	 * LOGO_IMAGE.
	 * 
	 */
	@SerializedName(value = KEY_LOGO_IMAGE_URL_MULTILANG)
	private MultiLang logoImageUrlMultiLang;	

	/**
	 * Default constructor
	 */
	public GMShopSummary() {
		// do nothing
	}

	/**
	 * Parcelable constructor
	 *
	 * @param in
	 *		  Parcelable object
	 */
	public GMShopSummary(Parcel in) {
		// The class loader is passed so the Bundle can rebuild the nested MultiLang values.
		// Without one, it may not find app classes.
		Bundle data = in.readBundle(getClass().getClassLoader());

		// Values are looked up by key, so the read order need not match the write order. A missing
		// key reads back as null.
		this.type = data.getString(KEY_TYPE);
		this.content = data.getString(KEY_CONTENT);
		this.contentMultiLang = (MultiLang) data.getParcelable(KEY_CONTENT_MULTILANG);
		this.logoImageUrl = data.getString(KEY_LOGO_IMAGE_URL);
		this.logoImageUrlMultiLang = (MultiLang) data.getParcelable(KEY_LOGO_IMAGE_URL_MULTILANG);
	}

	/**
	 * Implemented from Parcelable
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Implemented from Parcelable
	 */
	public void writeToParcel(Parcel dest, int flags) {
		// All fields go into one Bundle, which the Parcel constructor reads back with the same
		// keys.
		Bundle data = new Bundle();

		data.putString(KEY_TYPE, type);
		data.putString(KEY_CONTENT, content);
		data.putParcelable(KEY_CONTENT_MULTILANG, contentMultiLang);
		data.putString(KEY_LOGO_IMAGE_URL, logoImageUrl);
		data.putParcelable(KEY_LOGO_IMAGE_URL_MULTILANG, logoImageUrlMultiLang);

		dest.writeBundle(data);
	}

	/**
	 * Parcelable Creator (for Parceling)
	 */
	public static final Parcelable.Creator<GMShopSummary> CREATOR = new Parcelable.Creator<GMShopSummary>() {
		
		/**
		 * Creates a new instance of this class
		 */
		public GMShopSummary createFromParcel(Parcel parcel) {
			return new GMShopSummary(parcel);
		}

		/**
		 * Creates a new instance of GMShopSummary array
		 */
		public GMShopSummary[] newArray(int size) {
			return new GMShopSummary[size];
		}
	};	
}
