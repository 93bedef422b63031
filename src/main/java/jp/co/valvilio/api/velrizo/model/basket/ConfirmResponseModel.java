/*
 * Confirm response carrying a single boolean flag, mapped to JSON through Gson.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/*
 * Confirm Response Model
 */
public class ConfirmResponseModel implements Serializable, Gsonable {
	/**
	 * SerialVersionUID(Generated).
	 */
	private static final long serialVersionUID = -1763282653673170808L;
	/**
	 * This is a primitive, so a payload with no confirmed key reads as false.
	 */
	@SerializedName("confirmed")
	protected boolean confirmed;
}
