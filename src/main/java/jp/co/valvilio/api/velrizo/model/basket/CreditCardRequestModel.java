/*
 * Request body carrying a card number, owner, expiry month and year, and two card ids.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/*
 * Request Model for CreditCard.
 *
 */
public class CreditCardRequestModel implements Serializable,
		Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = 1409172766360765199L;
	@SerializedName("cardNo")
	protected String cardNo;
	@SerializedName("cardOwner")
	protected String cardOwner;
	/**
	 * All numeric fields are boxed Integers, so a null value is distinct from 0 and, under Gson's
	 * default settings, is omitted when serialized.
	 */
	@SerializedName("cardExpMonth")
	protected Integer cardExpMonth;
	@SerializedName("cardExpYear")
	protected Integer cardExpYear;
	@SerializedName("cardId")
	protected Integer cardId;
	@SerializedName("cardInfoId")
	protected Integer cardInfoId;
}
