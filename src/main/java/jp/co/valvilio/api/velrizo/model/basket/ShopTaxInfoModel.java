/*
 * Carries a shop's tax settings: two int type codes and a taxRate, which Gson reads from JSON.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

import jp.co.valvilio.api.common.model.Gsonable;

public class ShopTaxInfoModel implements Serializable, Gsonable {

	@SerializedName("calcType")
	protected int calcType;

	@SerializedName("taxFlactType")
	protected int taxFlactType;

	/**
	 * BigDecimal keeps the JSON number exact, so 0.1 stays exactly 0.1 rather than the nearest
	 * double.
	 */
	@SerializedName("taxRate")
	protected BigDecimal taxRate;


	private static final long serialVersionUID = -8810216719733713890L;

}
