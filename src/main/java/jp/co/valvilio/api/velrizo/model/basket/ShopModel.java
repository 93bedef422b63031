/*
 * Describes one shop as Gson maps it to and from JSON, with a nested HolidayModel, a
 * ShopTaxInfoModel and a list of ShopMailModel entries.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

public class ShopModel implements Serializable, Gsonable {

	@SerializedName("dispDlvApp")
	protected boolean dispDlvApp;

	@SerializedName("dlvAppExplan")
	protected String dlvAppExplan;

	@SerializedName("mobileCarrierType")
	protected short mobileCarrierType;

	@SerializedName("mobileStatus")
	protected short mobileStatus;

	@SerializedName("objectTime")
	protected String objectTime;

	/**
	 * Nested objects stay null when their key is absent from the JSON, so readers must check them
	 * before use.
	 */
	@SerializedName("shopHoliday")
	protected HolidayModel shopHoliday;

	@SerializedName("shopId")
	protected long shopId;

	/**
	 * An empty JSON array gives an empty list, and a missing key gives null.
	 */
	@SerializedName("shopMailList")
	protected List<ShopMailModel> shopMailList;

	@SerializedName("shopName")
	protected String shopName;

	@SerializedName("shopTax")
	protected ShopTaxInfoModel shopTax;

	@SerializedName("shopUrl")
	protected String shopUrl;

	private static final long serialVersionUID = 1546164116228974734L;

}
