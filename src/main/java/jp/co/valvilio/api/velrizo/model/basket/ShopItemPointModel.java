/*
 * Holds an item's point start and end dates and a status code as Gson-mapped fields, with no logic
 * of its own.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class ShopItemPointModel implements Serializable, Gsonable {

	/**
	 * Changing this id makes instances serialized under the old id fail to deserialize.
	 */
	private static final long serialVersionUID = -2883390130299785606L;

	/**
	 * Dates stay as raw JSON strings, and nothing here checks their format.
	 */
	@SerializedName("itemPointEndDate")
	protected String itemPointEndDate;
	
	@SerializedName("itemPointStartDate")
	protected String itemPointStartDate;

	@SerializedName("itemPointStatus")
	protected short itemPointStatus;
	

}
