/*
 * Request body that selects a credit card installment option by id.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/*
 * Request model for Credit Card Installment.
 *
 */
public class CreditCardInstallmentRequestModel implements Serializable, Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = -1978747352270682094L;
	/**
	 * This is a boxed Integer, so it stays null when unset; with Gson's default settings a null
	 * field is left out of the JSON.
	 */
	@SerializedName("installmentId")
	protected Integer installmentId;
	
}
