/*
 * A credit card record for Gson: id, number string, brand, owner, registration time, ordering and
 * status codes, brand id, flags, installment id and expiry.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/*
 * Model for CreditCard.
 *
 */
public class CreditCardModel implements Serializable,
		Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = -6573841721740216760L;
	/**
	 * Unlike in CreditCardRequestModel, the ids here are primitive ints, so a missing id reads as
	 * 0 rather than null.
	 */
	@SerializedName("cardId")
	protected int cardId;
	@SerializedName("cardNum")
	protected String cardNum;
	@SerializedName("cardBrandName")
	protected String cardBrandName;
	@SerializedName("ownerName")
	protected String ownerName;
	@SerializedName("regTime")
	protected String regTime;
	@SerializedName("orderBy")
	protected int orderBy;
	@SerializedName("status")
	protected int status;
	@SerializedName("brandId")
	protected int brandId;
	@SerializedName("cardBitFlag")
	protected int cardBitFlag;
	@SerializedName("installmentId")
	protected int installmentId;
	/**
	 * The three boolean flags read as false when their keys are absent, and the key registedCard
	 * is matched exactly as spelled.
	 */
	@SerializedName("registedCard")
	protected boolean registedCard;
	@SerializedName("rakutenCard")
	protected boolean rakutenCard;
	@SerializedName("rakutenKCCard")
	protected boolean rakutenKCCard;
	@SerializedName("expireDate")
	protected String expireDate;
}
