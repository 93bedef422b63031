/*
 * Cart fetch request carrying a single shop id under the key requirePointRateShopId.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/*
 * Request Model to Get Cart information.
 *
 */
public class GetCartRequestModel implements Serializable, Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = -8294740141121092646L;
	/**
	 * This is a primitive long, so leaving it unset sends 0 rather than omitting the key.
	 */
	@SerializedName("requirePointRateShopId")
	protected long requirePointRateShopId;
	
}
