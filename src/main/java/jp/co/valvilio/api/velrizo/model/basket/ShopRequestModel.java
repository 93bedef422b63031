/*
 * Request body that carries only a shopId; UnitsRequestModel and UsePointRequestModel extend it to
 * inherit that field.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class ShopRequestModel implements Serializable, Gsonable {

	/**
	 * The boxed Long stays null when shopId is absent, where a primitive long would read as 0.
	 */
	@SerializedName("shopId")
	protected Long shopId;

	private static final long serialVersionUID = -932066166644913029L;
	
	
}
