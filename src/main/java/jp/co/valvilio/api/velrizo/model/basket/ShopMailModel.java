/*
 * Pairs a prdctId with a prdctMail string, which Gson fills and writes through the SerializedName
 * keys.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class ShopMailModel implements Serializable, Gsonable {

	@SerializedName("prdctId")
	protected int prdctId;

	@SerializedName("prdctMail")
	protected String prdctMail;


	private static final long serialVersionUID = -5851317099068509380L;

}
