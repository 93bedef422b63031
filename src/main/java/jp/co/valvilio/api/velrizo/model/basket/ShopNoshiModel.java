/*
 * One shopNoshi choice with an id, a name and a dispOrder integer, bound to JSON by Gson field
 * names.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class ShopNoshiModel implements Serializable, Gsonable {

	/**
	 * A missing dispOrder reads as 0.
	 */
	@SerializedName("dispOrder")
	protected int dispOrder;

	@SerializedName("shopNoshiId")
	protected long shopNoshiId;

	@SerializedName("shopNoshiName")
	protected String shopNoshiName;


	private static final long serialVersionUID = -6099810177785692039L;

}
