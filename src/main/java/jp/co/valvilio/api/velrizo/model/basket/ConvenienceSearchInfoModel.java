/*
 * Search criteria for finding convenience stores: a postcode split into two parts, address
 * strings, and integer search mode, level, result cap and paging values, each bound to a JSON key
 * of the same name.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/*
 * Model for convenience store search info.
 */
public class ConvenienceSearchInfoModel implements
		Serializable, Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = 2320865286729875626L;
	/**
	 * zip1 and zip2 are separate strings, so a leading zero in either part is kept.
	 */
	@SerializedName("zip1")
	protected String zip1;
	@SerializedName("zip2")
	protected String zip2;
	@SerializedName("prefecture")
	protected String prefecture;
	@SerializedName("city")
	protected String city;
	@SerializedName("street")
	protected String street;
	/**
	 * If any of these int keys is missing from the JSON, the field reads as 0, and Gson cannot
	 * tell that apart from an explicit 0.
	 */
	@SerializedName("searchBy")
	protected int searchBy;
	@SerializedName("searchLevel")
	protected int searchLevel;
	@SerializedName("maxCount")
	protected int maxCount;
	@SerializedName("pageNo")
	protected int pageNo;
	@SerializedName("pageCount")
	protected int pageCount;
}
