/*
 * Request carrying itemUnitsDetailList and a canCalculatePrice flag, plus the shopId inherited
 * from ShopRequestModel, which Gson also maps.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

public class UnitsRequestModel extends ShopRequestModel implements Serializable, Gsonable {

	
	private static final long serialVersionUID = 1L;

	/**
	 * A primitive boolean, so an absent key reads as false.
	 */
	@SerializedName("canCalculatePrice")
	protected boolean canCalculatePrice;

	@SerializedName("itemUnitsDetailList")
	protected List<ItemUnitsDetailRequestModel> itemUnitsDetailList;

}
