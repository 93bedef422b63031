/*
 * Describes one convenience store returned by a search: codes, postcode, coordinates, name,
 * address parts, hours and a distance, each bound by Gson to a JSON key of the same name.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/*
 * Model for Convenience Store.
 */
public class ConvenienceStoreModel implements
		Serializable, Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = 8787723847281126474L;
	@SerializedName("storeCode")
	protected String storeCode;
	@SerializedName("storeZip")
	protected String storeZip;
	/**
	 * Coordinates are stored as strings, so callers must parse them before doing any arithmetic.
	 */
	@SerializedName("latitude")
	protected String latitude;
	@SerializedName("longitude")
	protected String longitude;
	@SerializedName("cvsCode")
	protected String cvsCode;
	@SerializedName("storeName")
	protected String storeName;
	@SerializedName("storePrefecture")
	protected String storePrefecture;
	@SerializedName("storeAddress")
	protected String storeAddress;
	@SerializedName("storeGenreCode")
	protected String storeGenreCode;
	@SerializedName("bikou")
	protected String bikou;
	/**
	 * Opening and closing times are plain strings, and no format is checked here.
	 */
	@SerializedName("openTime")
	protected String openTime;
	@SerializedName("closeTime")
	protected String closeTime;
	@SerializedName("areaCode")
	protected String areaCode;
	@SerializedName("depo")
	protected String depo;
	/**
	 * distance is the only numeric field and reads as 0 when absent. searchLevel below is a
	 * string, unlike the int searchLevel in ConvenienceSearchInfoModel.
	 */
	@SerializedName("distance")
	protected int distance;
	@SerializedName("searchLevel")
	protected String searchLevel;
}
